/*
 * Base class for callers that want raw reply text, tied to an Activity. onBefore shows one loading
 * dialog, created on first use, and onFinish dismisses it; onSuccess and onFailure are empty and
 * meant to be overridden.
 */
package com.jalbenex.pay.network.callback;

import android.app.Activity;

import com.jalbenex.pay.widget.loading.LoadingDialog;

public abstract class RequestStringCallBack {
    private LoadingDialog dialog = null;
    private final Activity mContext;

    public RequestStringCallBack(Activity mContext) {
        this.mContext = mContext;
    }


    public void onSuccess(String msg) {
    }

    public void onFailure(String msg) {

    }

    public void onBefore(boolean isShow) {
        if (isShow) {
            if (dialog == null) {
                dialog = new LoadingDialog(mContext);
            }
            // The dialog is created even when the activity is finishing, but it is shown only if
            // the activity is not.
            if (!mContext.isFinishing()) {
                dialog.show();
            }
        }
    }

    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            // Dismissal is skipped once the activity is destroyed.
            if (!mContext.isDestroyed()) {
                dialog.dismiss();
            }
        }

    }
}
