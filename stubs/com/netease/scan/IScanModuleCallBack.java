// Stand-in for NetEase QR scan's IScanModuleCallBack: receives a decoded QR text and the scanning screen.
package com.netease.scan;

import android.content.Context;

public interface IScanModuleCallBack {
    void OnReceiveDecodeResult(Context context, String result);
}
