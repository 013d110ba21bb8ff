package com.jalbenex.pay.utils;

import android.app.Activity;

import com.jalbenex.pay.R;
import com.jalbenex.pay.widget.dialog.NoticeDialog;
import com.jalbenex.pay.widget.dialog.NoticeListener;

/** Notices with a confirm and a cancel button. */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** A notice (e.g. incomplete user data) whose confirm leads on. */
    public void showNotification(Activity activity, String message, Callback callback) {
        show(activity, message, activity.getString(R.string.main_confirm), activity.getString(R.string.not_show_other), callback);
    }

    /** A failed payment's notice; confirm leads to the fix, cancel reports the failure. */
    public void showFailure(Activity activity, String message, Callback callback) {
        show(activity, message, activity.getString(R.string.main_confirm), activity.getString(R.string.quit), callback);
    }

    private void show(Activity activity, String message, String confirm, String cancel, Callback callback) {
        new NoticeDialog.Builder(activity, new NoticeListener() {
            @Override
            public void onConfirmClick() {
                callback.onConfirm();
            }

            @Override
            public void onCancelClick() {
                callback.onCancel();
            }
        }).setBody(message).setConfirmText(confirm).setCancelText(cancel).build().show();
    }
}
