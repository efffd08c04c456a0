/*
 * Placeholder page that loads the fra_main_03 layout and routes clicks to onClickCallback.
 * initView sets nothing up, and the iv case takes no action. MainActivity's pager does not include
 * this page.
 */
package com.jalsavo.newimgedit1.ui.mime.main.fra;

import android.view.View;

import com.igins.zpqwtyq.R;
import com.jalsavo.newimgedit1.databinding.FraMain03Binding;
import com.brarefen.common.base.BaseFragment;
import com.brarefen.common.base.BasePresenter;

public class ThreeMainFragment extends BaseFragment<FraMain03Binding, BasePresenter> {


    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_03;
    }

    @Override
    public void bindEvent() {

        binding.setOnClickListener(this::onClickCallback);

    }

    @Override
    public void initView() {


    }

    public static ThreeMainFragment newInstance() {
        return new ThreeMainFragment();
    }



    @Override
    public void onClickCallback(View view) {

        switch (view.getId()) {
            case R.id.iv:

                break;

        }
    }
}
