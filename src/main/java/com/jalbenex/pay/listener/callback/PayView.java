/*
 * Receives the response after a payment request succeeds; other outcomes go through BaseView.
 */
package com.jalbenex.pay.listener.callback;

import com.jalbenex.pay.base.BaseView;
import com.jalbenex.pay.presenter.entity.TFPayBackBean;

/**
 * 拉起支付通道的录入页面
 */
public interface PayView extends BaseView {

    void onPaySuccess(TFPayBackBean tfPayBackBean);
}
