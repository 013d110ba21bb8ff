/*
 * Shows a web page in a bridge-enabled WebView. initView reads the start URL from the "url" intent
 * extra, registers a JSApi object for page scripts and keeps navigation within the start URL's
 * host. onResume loads the current url whenever it is non-empty. Because in-host navigation
 * updates that url, resuming reloads the last page visited inside the host.
 */
package com.tordevia.pzh.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.tordevia.pzh.R;
import com.tordevia.pzh.base.BaseActivity;
import com.tordevia.pzh.base.IBaseView;
import com.tordevia.pzh.net.JSApi;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.BarUtils;

import wendu.dsbridge.DWebView;

public class PointsMallActivity extends BaseActivity implements IBaseView {

    @BindView(R.id.webview)
    DWebView webView;
    private String url;
    @Override
    public int getLayoutId() {
        return R.layout.points_mall_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));
        setToolBarTitle(getString(R.string.center));
        Intent intent = getIntent();
        // Without an intent, neither the URL nor the navigation rule is set, and onResume loads
        // nothing.
        if(intent!=null){
            url = intent.getStringExtra("url");
            // JSApi is registered with a null namespace, so page scripts call its methods without
            // a prefix.
            webView.addJavascriptObject(new JSApi(), null);
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only the mall's own host is loaded beside the JS bridge; other sites open in the browser.
                    if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(PointsMallActivity.this.url).getHost())) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    view.loadUrl(url);
                    // Storing the new URL makes the next onResume reload this page rather than the
                    // start page.
                    PointsMallActivity.this.url=url;
                    return true;
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void loadDataSuccess(String data, String method) {

    }

    @Override
    public void loadDataError(String code, String msg, String responseBody, String method) {

    }
}
