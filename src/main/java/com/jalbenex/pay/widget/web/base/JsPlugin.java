/*
 * Base for plugins that handle calls from page JavaScript and answer back. execute must run first:
 * it records the activity and WebView, obtains a permission helper, and parses the JSON argument
 * into a map. The success, error and method names are then read from that map. Subclasses report
 * results with loadJsMethod, which escapes the values and posts a javascript: URL to the WebView.
 */
package com.jalbenex.pay.widget.web.base;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalbenex.pay.utils.RxPermissionsUtil;
import com.jalbenex.pay.widget.web.utils.JsJson2MapUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;

/**
 * description： Js插件基类
 */
public class JsPlugin {
    private static final String KEY_METHOD = "method";
    private static final String KEY_ERROR = "error";
    private static final String KEY_SUCCESS = "success";
    //plugin交互的WebView
    protected WebView mWebView = null;
    //与Js交互的HashMap
    protected HashMap<String, String> mHashMap;
    //Js回调传递过来的success方法名
    protected String success;
    //Js回调传递过来的error方法名
    protected String error;
    //Js回调传递过来的method方法名
    protected String method;
    //Activity
    protected AppCompatActivity mActivity = null;
    //动态权限申请类
    protected RxPermissions mRxPermissions = null;

    /**
     * Js事件解析
     */
    public void execute(AppCompatActivity activity, String string, WebView webView) {
        mActivity = activity;
        mWebView = webView;

        //动态权限申请
        mRxPermissions = RxPermissionsUtil
                .getInstance()
                .getPermissions(activity);
        //json格式解析
        mHashMap = JsJson2MapUtils.getMap(string);
        // Each of these is null when the parsed map lacks that key.
        success = mHashMap.get(KEY_SUCCESS);
        error = mHashMap.get(KEY_ERROR);
        method = mHashMap.get(KEY_METHOD);
    }

    /**
     * callJs传递Json到js端
     */
    protected void loadJsMethod(final String result, final String state, final String method) {
        // Does nothing until execute has set the WebView. The load is posted, so it runs on the
        // view's thread whichever thread calls this.
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the JavaScript function named by state with an object holding the
                    // escaped result and method. For example, state onOk, result 1 and method pay
                    // give onOk({'json':'1','method':'pay'}).
                    mWebView.loadUrl("javascript:" + state + "({'json':'" + escapeJsString(result) + "','method':'" + escapeJsString(method) + "'})");
                }
            });
        }
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003c"); break;
                case '>': sb.append("\\u003e"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
