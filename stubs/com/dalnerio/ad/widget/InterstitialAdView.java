// Stand-in for the JgAds (dalnerio) ad SDK: the full-screen host of an interstitial ad. It lays out
// the picture template, counts the show, a tap on the picture as a click, and closes on "关闭" or back.
package com.dalnerio.ad.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnerio.ad.bean.InterstitialAdInfo;
import com.dalnerio.ad.listener.InterstitialAdListener;
import com.dalnerio.ad.widget.interstitialview.factory.InterstitialPicView;

public class InterstitialAdView extends FrameLayout {
    private final Activity activity;
    private final InterstitialAdInfo info;
    private final InterstitialAdListener listener;
    private final Dialog dialog;

    public InterstitialAdView(Activity activity, InterstitialAdInfo info, InterstitialAdListener listener) {
        super(activity);
        this.activity = activity;
        this.info = info;
        this.listener = listener;
        InterstitialPicView template = new InterstitialPicView(this, info);
        template.initView();
        template.setConfigView();
        addView(template.getView());
        template.getExposureView().setOnClickListener(v -> listener.onAdClick(info));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(0x42, 0x42, 0x42));
        close.setPadding(24, 12, 24, 12);
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(this);
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> listener.onAdClose(info));
    }

    public Activity getActivity() {
        return activity;
    }

    public void show() {
        dialog.show();
        listener.onAdExpose(info);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
