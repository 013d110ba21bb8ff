/*
 * Shows the final outcome of a payment-code transaction and reports it to the host's pay callback.
 * start passes a status number and an optional TFPayBackBean; onCreate registers a local receiver,
 * reads both extras and builds the view, where showStatus picks the title, icon and message for
 * each status. The finish button turns the status into a retCode and message for the callback and
 * closes, while a broadcast with the user-info update action reports a failure and closes. The
 * back key is ignored, so those two are the only exits this class provides.
 */
package com.jalbenex.pay.ui.qr.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalbenex.pay.R;
import com.jalbenex.pay.api.imp.TFPayFactory;
import com.jalbenex.pay.base.TFBaseActivity;
import com.jalbenex.pay.broadcast.LocalBroadcastReceiver;
import com.jalbenex.pay.presenter.entity.TFPayBackBean;
import com.jalbenex.pay.widget.web.WebActivity;

import java.text.DecimalFormat;

/**
 * 支付结果
 */

public class TFQrResultActivity extends TFBaseActivity {

    private LocalBroadcastReceiver resultReceiver;
    private int payStatus;
    private TFPayBackBean payBean;
    private ImageView statusIcon;
    private TextView contentText;
    private TextView statusText;

    /**
     * Launched for a result with request code 0 from the calling activity.
     */
    public static void start(final Activity activity, final TFPayBackBean payBackBean, final int payStatus) {
        Intent intent = new Intent(activity, TFQrResultActivity.class);
        intent.putExtra("KEY_PAY_STATUS", payStatus);
        intent.putExtra("KEY_PAY_BACK", payBackBean);
        activity.startActivityForResult(intent, 0);
    }

    private void registerReceiver() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        // When this action arrives the page reports "fail" to the host callback, if one is
        // registered, and closes, whatever status is shown.
        filter.addAction("android.intent.action.updateUserInfoSuccess");
        resultReceiver = new LocalBroadcastReceiver(intent -> {
            if ("android.intent.action.updateUserInfoSuccess".equals(intent.getAction())) {
                Intent callBackIntent = new Intent();
                String retCode = "fail";
                String retMsg = StringUtils.getString(R.string.sdk_pay_fail);
                callBackIntent.putExtra("retCode", retCode);
                callBackIntent.putExtra("retMsg", retMsg);
                if (TFPayFactory.getInstance().getCallback() != null) {
                    TFPayFactory.getInstance().getCallback()
                            .onPayResult(callBackIntent);
                }
                finish();
            }
        });
        instance.registerReceiver(resultReceiver, filter);
    }

    public void initView() {
        setContentView(R.layout.tf_qr_result_activity);

        Button finishBtn = findViewById(R.id.btn_finish);
        statusIcon = findViewById(R.id.iv_done);
        contentText = findViewById(R.id.tv_pay_content);
        statusText = findViewById(R.id.tv_result);
        TextView sumMoney = findViewById(R.id.tv_sum_v);
        TextView name = findViewById(R.id.tv_name_v);

        // Without a bean, the amount and name keep their layout defaults. The fee is formatted
        // with two decimals, so 12.5 shows as 12.50.
        if (payBean != null) {
            DecimalFormat df = new DecimalFormat("0.00");
            sumMoney.setText(getString(R.string.rmb_str, df.format(payBean.getTotal_fee())));
            name.setText(payBean.getCustname());
        }

        finishBtn.setOnClickListener(v -> {
            // Status 0 maps to success, 1 to fail, 2 to unpaid and 3 to processing; any other
            // value, such as 4 or 6, reports fail with the fail message. Without a registered
            // callback the page just closes.
            if (TFPayFactory.getInstance().getCallback() != null) {
                Intent intent = new Intent();
                String retCode = "fail";
                String retMsg;
                switch (payStatus) {
                    case 0:
                        retCode = "success";
                        retMsg = StringUtils.getString(R.string.sdk_pay_success);
                        break;
                    case 1:
                        retCode = "fail";
                        retMsg = StringUtils.getString(R.string.sdk_pay_fail);
                        break;
                    case 2:
                        retCode = "unpaid";
                        retMsg = StringUtils.getString(R.string.sdk_pay_nope);
                        break;
                    case 3:
                        retCode = "processing";
                        retMsg = StringUtils.getString(R.string.sdk_pay_processing);
                        break;
                    default:
                        retMsg = StringUtils.getString(R.string.sdk_pay_fail);
                        break;
                }
                intent.putExtra("retCode", retCode);
                intent.putExtra("retMsg", retMsg);
                TFPayFactory.getInstance().getCallback().onPayResult(intent);
            }
            finish();
        });

        showStatus(payStatus);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
        Intent intent = getIntent();
        // A missing status falls back to 3, which shows the processing display and reports
        // processing.
        payStatus = intent.getIntExtra("KEY_PAY_STATUS", 3);
        // May be null; initView and showStatus check it before use.
        payBean = intent.getParcelableExtra("KEY_PAY_BACK");
        initView();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
        super.onDestroy();
    }

    // 结果页屏蔽返回键
    @Override
    public void onBackPressed() {

    }

    private void showStatus(int status) {
        // Status 0 hides the detail text; 1 and 2 show the bean's trade message when a bean
        // exists; 3, 4, 6 and unknown values all show the processing icon and text, with 4 and 6
        // setting their own titles, while 3 and unknown values keep the layout's default title.
        switch (status) {
            case 0:
                statusText.setText(R.string.commit_success);
                statusIcon.setImageResource(R.drawable.pay_done);
                contentText.setVisibility(View.GONE);
                break;
            case 1:
                statusText.setText(R.string.pay_result_fail);
                statusIcon.setImageResource(R.drawable.pay_failed);
                if (payBean != null) {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(payBean.getTrade_message());
                }
                // Defaults to true when nothing was cached, so the update button appears only when
                // false was stored; it opens the cached URL, or an empty one if none was stored.
                boolean isComplete = CacheMemoryStaticUtils.get("android.intent.action.updateUserInfoSuccess", true);
                if (!isComplete) {
                    Button update = findViewById(R.id.btn_update);
                    update.setVisibility(View.VISIBLE);
                    String elementUrl = CacheMemoryStaticUtils.get("UPDATE_USER_INFO_URL", "");
                    update.setOnClickListener(v -> WebActivity.start(v.getContext(), elementUrl));
                }
                break;
            case 2:
                statusText.setText(R.string.not_pay);
                statusIcon.setImageResource(R.drawable.pay_failed);
                if (payBean != null) {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(payBean.getTrade_message());
                }
                break;
            case 3:
                statusIcon.setImageResource(R.drawable.paying);
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(R.string.pay_result_process_content);
                break;
            case 4:
                statusText.setText(R.string.expired_pay);
                statusIcon.setImageResource(R.drawable.paying);
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(R.string.pay_result_process_content);
                break;
            case 6:
                //交易预判断失败
                statusText.setText(R.string.trading_prejudgment_failure);
                statusIcon.setImageResource(R.drawable.paying);
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(R.string.pay_result_process_content);
                break;
            default:
                // Unknown statuses are logged and shown like processing; the finish button reports
                // them as fail.
                Log.d("TFQrResultActivity", "bad_status:" + status);
                statusIcon.setImageResource(R.drawable.paying);
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(R.string.pay_result_process_content);
                break;
        }
    }
}
