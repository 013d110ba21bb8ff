/*
 * Bridge whose annotated methods JavaScript in a WebView can call once the object is registered.
 * goTaskAction opens the line search or QR code screen, tagged with from=JS, for the two known
 * action strings and ignores anything else. backAction closes MyApplication.currentActivity.
 */
package com.tordevia.pzh.net;

import android.webkit.JavascriptInterface;

import com.tordevia.pzh.base.MyApplication;
import com.tordevia.pzh.ui.activity.SearchLineActivityNew;
import com.tordevia.pzh.ui.activity.ShowQrCodeActivity;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.logger.Logger;

public class JSApi {

    @JavascriptInterface
    public void goTaskAction(Object data) {
        Logger.e("goTaskAction--------" + data);
        if (data instanceof String) {
            String json_data = (String) data;
            switch (json_data) {
                case "SEARCH_BUS_V2":
                    ActivityUtils.startActivity(SearchLineActivityNew.class, "from", "JS");

                    break;
                case "OPEN_WALLET_V2":
                    ActivityUtils.startActivity(ShowQrCodeActivity.class, "from", "JS");

                    break;
            }
        }

    }

    @JavascriptInterface
    public void backAction(Object data) {
        // data is only logged; the call finishes the current activity whatever it holds.
        Logger.e("backAction--------" + data);
        MyApplication.currentActivity.finish();

    }
}
