/*
 * Screen that loads a given URL in a ProgressWebView, falling back to a bundled error page when no
 * path is passed or a load fails. The header shows the title taken from the current history entry.
 * In-page navigation stays in the same view, except that any URL containing the close-button page
 * name closes the screen. Back, from the header button or the key, steps back through web history
 * and finishes once there is none.
 */
package com.jalbenex.pay.widget.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalbenex.pay.R;
import com.jalbenex.pay.utils.ClickUtil;
import com.jalbenex.pay.utils.Logger;
import com.jalbenex.pay.utils.RxPermissionsUtil;
import com.jalbenex.pay.widget.web.utils.WebViewUtils;

public class WebActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Any URL containing this text finishes the activity instead of loading.
     */
    private static final String KEY_CLOSE_BTN = "close-btn.html";
    private static final String KEY_PATH = "path";
    private static final String ERROR_URL = "file:///android_asset/error/error.html";

    private TextView tvTitle;
    private ProgressWebView web = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tf_activity_web);
        findView();
        // An absent or empty extra loads the error page instead.
        String path = getIntent().getStringExtra(KEY_PATH);
        if (!TextUtils.isEmpty(path)) {
            setWeb(path);
        } else {
            setWeb(ERROR_URL);
        }
        //动态权限申请
        RxPermissionsUtil.getInstance().getPermissions(this);
    }

    private void findView() {
        findViewById(R.id.layout_top_left).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        web = (ProgressWebView) findViewById(R.id.web);
    }

    /**
     * 获取web页面title
     */
    private void getWebTitle() {
        // Reads the title from the current back/forward entry. The entry is null when nothing has
        // loaded, and then no title is set.
        WebBackForwardList bl = web.copyBackForwardList();
        WebHistoryItem item = bl.getCurrentItem();
        if (item != null) {
            setTitle(item.getTitle());
        }
    }

    private void goBack() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            finish();
        }
    }

    private void setTitle(String title) {
        tvTitle.setText(title);

    }

    private void setWeb(String url) {
        // The clients and the JavaScript bridge are installed before loadUrl, so the first page
        // already sees them.
        web.setWebViewClient(new MyWebViewClient());
        WebViewUtils.setDefaultWebSettings(web);
        // Page scripts reach the bridge object under the name android.
        web.addJavascriptInterface(new JavaScriptInterface(this, web), "android");

        // Subclasses the view's own chrome client, so its progress-bar handling keeps running
        // alongside the title update.
        web.setWebChromeClient(web.new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                //获取web页面title
                getWebTitle();
            }
        });
        web.loadUrl(url);
    }

    /**
     * Entry point for opening this screen: the URL is logged and carried in the path extra.
     */
    public static void start(Context context, String path) {
        Logger.d("WebActivity", "url : " + path);
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_PATH, path);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_top_left) {
            // Taps that ClickUtil reports as a fast double click are ignored, so one tap does not
            // step back twice.
            if (ClickUtil.isFastDoubleClick()) return;
            goBack();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the permission request made in onCreate.
        RxPermissionsUtil.getInstance().unregister();
        super.onDestroy();

    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both branches return true, so the WebView never loads the URL on its own. Other URLs
            // are loaded explicitly in this view, which keeps links inside the screen.
            if (url.contains(KEY_CLOSE_BTN)) {
                WebActivity.this.finish();
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webview, String url, Bitmap favicon) {

            super.onPageStarted(webview, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the failed page with the bundled error page.
            view.loadUrl(ERROR_URL);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to goBack, which steps back in web history or finishes the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }
}
