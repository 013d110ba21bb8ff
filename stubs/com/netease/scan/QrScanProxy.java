// Stand-in for NetEase QR scan's QrScanProxy: holds the callback the scanning screen reports to.
package com.netease.scan;

public final class QrScanProxy {
    private static final QrScanProxy INSTANCE = new QrScanProxy();
    private IScanModuleCallBack mCallBack;

    private QrScanProxy() {
    }

    public static QrScanProxy getInstance() {
        return INSTANCE;
    }

    public void setCallBack(IScanModuleCallBack callBack) {
        mCallBack = callBack;
    }

    public IScanModuleCallBack getCallBack() {
        return mCallBack;
    }
}
