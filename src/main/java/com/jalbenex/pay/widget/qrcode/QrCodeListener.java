/*
 * Callback that reports which account item was chosen and at which position.
 */
package com.jalbenex.pay.widget.qrcode;

import com.jalbenex.pay.presenter.entity.TFQrCodeBean;

public interface QrCodeListener {

    void onSelected(int position, TFQrCodeBean.AccountItem accountItem);
}
