package com.jalbenex.pay.widget.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalbenex.pay.widget.web.plugin.CameraJsPlugin;
import com.jalbenex.pay.widget.web.plugin.ImeiJsPlugin;
import com.jalbenex.pay.widget.web.plugin.VideoJsPlugin;

/**
 * The bridge the SDK's pages call as window.android: each method takes the page's JSON (method,
 * success, error and the plugin's own keys) and hands it to its plugin.
 */
public class JavaScriptInterface {
    private final AppCompatActivity activity;
    private final WebView webView;

    public JavaScriptInterface(AppCompatActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void takePhoto(String json) {
        new CameraJsPlugin().execute(activity, json, webView);
    }

    @JavascriptInterface
    public void takeVideo(String json) {
        new VideoJsPlugin().execute(activity, json, webView);
    }

    @JavascriptInterface
    public void getIMEI(String json) {
        new ImeiJsPlugin().execute(activity, json, webView);
    }
}
