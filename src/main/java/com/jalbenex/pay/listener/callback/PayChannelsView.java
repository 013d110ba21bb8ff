/*
 * Receives the payment channel list on success, or onPayChannelsNone as a separate outcome when no
 * channel is returned.
 */
package com.jalbenex.pay.listener.callback;

import com.jalbenex.pay.base.BaseView;
import com.jalbenex.pay.presenter.entity.TFGetPayChannelsBackBean;

/**
 * 获取支付通道
 */
public interface PayChannelsView extends BaseView {

    void onGetPayChannelsSuccess(TFGetPayChannelsBackBean tfPayChannelsBackBean);

    void onPayChannelsNone();
}
