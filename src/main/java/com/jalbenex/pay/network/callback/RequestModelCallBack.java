/*
 * Base class for callers that want a parsed model. Subclasses override onSuccess and onFailure,
 * while onBefore and onFinish show and dismiss one loading dialog, created on first use from the
 * constructor's context.
 */
package com.jalbenex.pay.network.callback;

import android.content.Context;

import com.jalbenex.pay.widget.loading.LoadingDialog;

public abstract class RequestModelCallBack<T> {
    private LoadingDialog dialog = null;
    private final Context mContext;

    public RequestModelCallBack(Context context) {
        this.mContext = context;
    }

    public void onSuccess(T data) {

    }

    public void onFailure(String msg) {

    }

    public void onBefore(boolean isShow) {
        if (isShow) {
            if (dialog == null) {
                dialog = new LoadingDialog(mContext);
            }
            dialog.show();
        }
    }

    public void onFinish() {
        // Only a dialog that exists and is showing is dismissed, so calling onFinish without
        // onBefore does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
