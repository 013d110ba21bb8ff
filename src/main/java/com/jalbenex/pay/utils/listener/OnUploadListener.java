/*
 * UploadUtil calls exactly one of these methods per upload, on the main thread.
 */
package com.jalbenex.pay.utils.listener;

public interface OnUploadListener {
    void onFailure(String message);

    void onResponse(String body);
}
