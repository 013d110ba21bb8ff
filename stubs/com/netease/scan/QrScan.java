// Stand-in for NetEase QR scan's QrScan: keeps the screen configuration and closes the scanning screen.
package com.netease.scan;

import android.app.Activity;

public final class QrScan {
    private static final QrScan INSTANCE = new QrScan();
    private QrScanConfiguration mConfiguration;

    private QrScan() {
    }

    public static QrScan getInstance() {
        return INSTANCE;
    }

    public void init(QrScanConfiguration configuration) {
        mConfiguration = configuration;
    }

    public QrScanConfiguration getConfiguration() {
        return mConfiguration;
    }

    public void finishScan(Activity captureActivity) {
        captureActivity.finish();
    }
}
