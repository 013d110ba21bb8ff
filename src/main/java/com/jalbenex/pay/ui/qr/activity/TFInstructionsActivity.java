/*
 * Shows a help page: a screen with a toolbar whose navigation button closes it and a WebView that
 * loads a fixed page under the base address from TFHttpUtil, opened through start and built in
 * onCreate.
 */
package com.jalbenex.pay.ui.qr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.jalbenex.pay.R;
import com.jalbenex.pay.base.TFBaseActivity;
import com.jalbenex.pay.utils.TFHttpUtil;

/**
 * @Des 使用说明的页面
 */

public class TFInstructionsActivity extends TFBaseActivity {

    /**
     * Built once when the class loads, so the base address is read at that moment and later
     * changes to it are not picked up.
     */
    private static final String instructionsUrl = TFHttpUtil.getMainUrl() + "epaygate/mb/cloudwallet/paymentCodeExplain.html";

    public static void start(final Context context) {
        Intent intent = new Intent(context, TFInstructionsActivity.class);
        context.startActivity(intent);
    }

    public void initView() {
        setContentView(R.layout.tf_activity_qr_instructions);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        WebView webView = (WebView) findViewById(R.id.wv_content);
        webView.loadUrl(instructionsUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

}
