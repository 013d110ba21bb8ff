/*
 * Shows a web page in a WebView and takes the URL and toolbar title from the starting intent. The
 * page load callbacks drive a progress bar.
 */
package com.tordevia.pzh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.utils.OnWebViewLoad;
import com.tordevia.pzh.utils.WebViewTool;
import com.xuexiang.xutil.display.BarUtils;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_base)
    WebView webView;
    @BindView(R.id.pb_web_base)
    ProgressBar progressBar;


    /**
     * Default address, kept only when the activity has no intent; otherwise it is replaced by the
     * WEBVIEW_URL extra.
     */
    private String url = "https://www.baidu.com/";

    @Override
    public void initView() {
        //设置status bar的颜色
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));
        Intent intent = getIntent();
        if (null != intent) {
            url = intent.getStringExtra("WEBVIEW_URL");
            String title = intent.getStringExtra("WEBVIEW_TITLE");
            setToolBarTitle(title);
        }
        // The range is 0 to 100, so the newProgress values passed to onProgressChanged are treated
        // as percentages.
        progressBar.setMax(100);
        progressBar.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        WebViewTool.initWebView(this, webView, new OnWebViewLoad() {


            @Override
            public void onPageStarted() {
                // Shown at each page start and hidden again in onPageFinished, so it is visible
                // only while a load is running.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void shouldOverrideUrlLoading() {

            }

            @Override
            public void onProgressChanged(int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(String title) {
            }

            @Override
            public void onPageFinished() {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Loading starts only after initWebView has installed the callbacks, so the first page's
        // start and progress events reach the bar.
        webView.loadUrl(url);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

}
