// Stand-in for NetEase QR scan's CaptureActivity (the camera scanner): shows the configured tip on the mask colour and, when
// the system property stub.scan.text is set, "decodes" that text and hands it to QrScanProxy's callback with itself as context.
package com.netease.scan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.scan.IScanModuleCallBack;
import com.netease.scan.QrScan;
import com.netease.scan.QrScanConfiguration;
import com.netease.scan.QrScanProxy;

public class CaptureActivity extends Activity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QrScanConfiguration cfg = QrScan.getInstance().getConfiguration();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tip = new TextView(this);
        if (cfg != null) {
            setTitle(cfg.titleText);
            root.setBackgroundColor(ContextCompat.getColor(this, cfg.maskColorRes));
            tip.setText(cfg.tipText);
            tip.setTextSize(cfg.tipTextSize);
            tip.setTextColor(ContextCompat.getColor(this, cfg.tipTextColorRes));
            tip.setPadding(0, (int) (cfg.tipMarginTop * getResources().getDisplayMetrics().density), 0, 0);
        }
        root.addView(tip);
        setContentView(root);
        // In this stub the decoded text comes from the system property stub.scan.text rather than
        // from camera frames, which the library's scanner decodes, so nothing is reported while
        // that property is unset.
        String text = System.getProperty("stub.scan.text");
        IScanModuleCallBack callBack = QrScanProxy.getInstance().getCallBack();
        if (text != null && callBack != null) {
            root.post(() -> callBack.OnReceiveDecodeResult(this, text));
        }
    }
}
