/*
 * Receives the fetched page address. TFPayFactory implements it and opens that address in
 * WebActivity.
 */
package com.jalbenex.pay.listener.callback;

import com.jalbenex.pay.base.BaseView;
import com.jalbenex.pay.presenter.entity.TFGetPageUrlBackBean;

/**
 * 获取外部传入的url
 */
public interface OuterPageUrlView extends BaseView {

    void onGetOuterPageUrlSuccess(TFGetPageUrlBackBean tfGetOuterUrlBackBean);
}
