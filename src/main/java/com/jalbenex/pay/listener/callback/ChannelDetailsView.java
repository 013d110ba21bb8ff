/*
 * Receives the payment channel details on success; failures arrive through the inherited BaseView
 * callbacks.
 */
package com.jalbenex.pay.listener.callback;

import com.jalbenex.pay.base.BaseView;
import com.jalbenex.pay.presenter.entity.ChannelDetailsData;

/**
 * 获取支付通道的详细信息
 */
public interface ChannelDetailsView extends BaseView {

    void onChannelDetailsSuccess(ChannelDetailsData tfGetChannelsDetailsBackBean);
}
