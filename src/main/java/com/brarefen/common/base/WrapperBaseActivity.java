package com.brarefen.common.base;

import androidx.databinding.ViewDataBinding;

/**
 * The same data-bound screen contract as BaseActivity, under the name the media screens use.
 */
public abstract class WrapperBaseActivity<VB extends ViewDataBinding, P extends BasePresenter> extends BaseActivity<VB, P> {
}
