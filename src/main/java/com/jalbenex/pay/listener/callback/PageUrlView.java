/*
 * Receives the payment page address on success; failures arrive through the inherited BaseView
 * callbacks.
 */
package com.jalbenex.pay.listener.callback;

import com.jalbenex.pay.base.BaseView;
import com.jalbenex.pay.presenter.entity.TFGetPageUrlBackBean;

/**
 * 获取支付H5页面的链接
 */
public interface PageUrlView extends BaseView {

    void onGetPageUrlSuccess(TFGetPageUrlBackBean tfGetPageUrlBackBean);
}
