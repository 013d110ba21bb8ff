/*
 * Page load events that WebViewTool forwards from its WebViewClient and WebChromeClient to the
 * caller.
 */
package com.tordevia.pzh.utils;

public interface OnWebViewLoad {
    void onPageStarted();

    void shouldOverrideUrlLoading();

    void onProgressChanged(int newProgress);

    void onReceivedTitle(String title);

    void onPageFinished();
}
