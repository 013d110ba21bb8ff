/*
 * Receives the queried payment result; errors arrive through the inherited BaseView callbacks.
 */
package com.jalbenex.pay.listener.callback;

import com.jalbenex.pay.base.BaseView;
import com.jalbenex.pay.presenter.entity.TFQueryPayResultBackBean;

/**
 * 获取支付结果回调
 */
public interface PayResultView extends BaseView {

    void onQueryPayResultSuccess(TFQueryPayResultBackBean tfQueryPayResultBackBean);
}
