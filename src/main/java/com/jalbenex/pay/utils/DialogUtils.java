/*
 * Shows a one-button notice through NoticeDialog; the listener adds no code, so pressing the
 * button runs nothing from this class.
 */
package com.jalbenex.pay.utils;

import android.app.Activity;

import com.jalbenex.pay.R;
import com.jalbenex.pay.widget.dialog.NoticeDialog;
import com.jalbenex.pay.widget.dialog.NoticeListener;

public class DialogUtils {
    /** A message with one button that closes it. */
    public static void showDialog(Activity activity, String message) {
        // The anonymous NoticeListener overrides nothing and relies on the interface's own
        // methods.
        new NoticeDialog.Builder(activity, new NoticeListener() {
        }).setBody(message).setConfirmText(activity.getString(R.string.i_know)).build().show();
    }
}
