// Stand-in for NetEase QR scan's QrScanConfiguration: the texts and colours (colour resource ids) of the scanning screen.
package com.netease.scan;

import android.content.Context;

public final class QrScanConfiguration {
    public final String titleText;
    public final String tipText;
    public final int tipTextSize;
    public final int tipMarginTop;
    public final int tipTextColorRes;
    public final int maskColorRes;

    private QrScanConfiguration(Builder b) {
        titleText = b.titleText;
        tipText = b.tipText;
        tipTextSize = b.tipTextSize;
        tipMarginTop = b.tipMarginTop;
        tipTextColorRes = b.tipTextColor;
        maskColorRes = b.maskColor;
    }

    public static final class Builder {
        private String titleText = "";
        private String tipText = "";
        private int tipTextSize = 14;
        private int tipMarginTop;
        private int tipTextColor = android.R.color.white;
        private int maskColor = android.R.color.black;

        public Builder(Context context) {
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setTipText(String text) {
            tipText = text;
            return this;
        }

        public Builder setTipTextSize(int sp) {
            tipTextSize = sp;
            return this;
        }

        public Builder setTipMarginTop(int dp) {
            tipMarginTop = dp;
            return this;
        }

        public Builder setTipTextColor(int colorRes) {
            tipTextColor = colorRes;
            return this;
        }

        /** There is no scan frame to draw corners on, so the corner colour is not kept. */
        public Builder setAngleColor(int colorRes) {
            return this;
        }

        public Builder setMaskColor(int colorRes) {
            maskColor = colorRes;
            return this;
        }

        /** There is no scan frame, so its size is not kept. */
        public Builder setScanFrameRectRate(float rate) {
            return this;
        }

        public QrScanConfiguration build() {
            return new QrScanConfiguration(this);
        }
    }
}
