package com.brarefen.common.base;

/**
 * What a presenter may ask of its screen. The base activities implement all of it.
 */
public interface BaseView {
    void showLoadingDialog();

    void hideLoading();

    void networkstateChange(boolean isConnect);
}
