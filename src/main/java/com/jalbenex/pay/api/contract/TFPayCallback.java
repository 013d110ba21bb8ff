package com.jalbenex.pay.api.contract;

import android.content.Intent;

/** Receives a payment's outcome: extras retCode (success, fail, cancel, processing, unpaid, ...) and retMsg. */
public interface TFPayCallback {
    void onPayResult(Intent data);
}
