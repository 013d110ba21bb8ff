/*
 * Receives the QR code bean when it is fetched and again when the code is reported paid, expired
 * or cancelled, with one callback per state.
 */
package com.jalbenex.pay.listener.callback;

import com.jalbenex.pay.base.BaseView;
import com.jalbenex.pay.presenter.entity.TFQrCodeBean;

/**
 * 获取当面付二维码
 */
public interface QrCodeView extends BaseView {

    void onQrCodeSuccess(TFQrCodeBean tfQrCodeBean);

    void onQrCodePaid(TFQrCodeBean tfQrCodeBean);

    void onQrCodeExpired(TFQrCodeBean tfQrCodeBean);

    void onQrCodeCancelled(TFQrCodeBean tfQrCodeBean);
}
