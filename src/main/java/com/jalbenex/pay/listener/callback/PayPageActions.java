/*
 * Actions a payment page offers its caller: showing and hiding the loading indicator, retry and
 * cancel.
 */
package com.jalbenex.pay.listener.callback;

import com.jalbenex.pay.base.BaseView;

/**
 * 支付页面操作的回调
 */
public interface PayPageActions extends BaseView {

    void showLoading();

    void hideLoading();

    void onRetry();

    void onCancel();
}
