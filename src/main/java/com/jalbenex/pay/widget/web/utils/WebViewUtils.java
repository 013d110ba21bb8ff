/*
 * Enables JavaScript, DOM storage and file access on a WebView, and lays pages out to a wide
 * viewport zoomed out to fit the screen.
 */
package com.jalbenex.pay.widget.web.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {
    public static void setDefaultWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
