// Stand-in for the JgAds (dalnerio) ad SDK: a loaded splash ad: a placeholder view that closes
// after 5 s.
package com.dalnerio.ad.bean;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dalnerio.ad.listener.SplashAdListener;

public class SplashAdInfo {
    private final SplashAdListener listener;
    private TextView view;

    public SplashAdInfo(Activity activity, SplashAdListener listener) {
        this.listener = listener;
        view = new TextView(activity);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(32);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        view.setOnClickListener(v -> listener.onAdClick(this));
    }

    public android.view.View getSplashAdView() {
        return view;
    }

    public void render() {
        listener.onAdExpose(this);
        view.postDelayed(() -> {
            if (view != null) {
                listener.onAdClose(this);
            }
        }, 5000);
    }

    public int getBidPrice() {
        return 0;
    }

    public void sendWinNotice(int price) {
    }

    public void sendLossNotice(int price, int reason) {
    }

    public void release() {
        view = null;
    }
}
