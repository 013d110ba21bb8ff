/*
 * Hands the device identifier to the web page: once READ_PHONE_STATE is granted, it reads the id
 * from DeviceIdUtil and calls the page's onGetIMEIBack function with it as a quoted string. A
 * refusal shows a toast and sends the page nothing.
 */
package com.jalbenex.pay.widget.web.plugin;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.jalbenex.pay.R;
import com.jalbenex.pay.network.security.DeviceIdUtil;
import com.jalbenex.pay.widget.web.base.JsPlugin;

/**
 * Android获取IMEI
 */
public class ImeiJsPlugin extends JsPlugin {

    private void checkPermission(AppCompatActivity activity) {
        activity.runOnUiThread(() -> mRxPermissions
                .request("android.permission.READ_PHONE_STATE")
                .subscribe(granted -> {
                    if (granted) {
                        getIMEIJsBack();
                    } else {
                        ToastUtils.showShort(R.string.tf_permission);
                    }
                }));
    }

    private void getIMEIJsBack() {
        String imei = DeviceIdUtil.getImei();
        // post moves the script call onto the WebView's thread, where evaluateJavascript must run;
        // the returned value is ignored.
        mWebView.post(() -> mWebView.evaluateJavascript("javascript:onGetIMEIBack('" + imei + "')", value -> {

        }));
    }

    @Override
    public void execute(AppCompatActivity activity, String params, WebView webView) {
        super.execute(activity, params, webView);
        checkPermission(activity);

    }
}
