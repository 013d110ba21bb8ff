/*
 * Shows the final payment result and hands it back to the TFPayFactory callback. start passes the
 * trade state as an int and the TFPayBackBean as a parcel. onCreate registers a local receiver,
 * reads both extras and builds the views. The status drives the icon and texts, and the code sent
 * when the done button is pressed. For a failed payment whose cached completeness flag is false,
 * it also shows a button that opens the cached URL in WebActivity. The screen leaves only through
 * the done button or the update broadcast, because back presses are ignored.
 */
package com.jalbenex.pay.ui.activity;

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
 *
 */
public class TFPayResultActivity extends TFBaseActivity {
    private TextView contentText;
    private TextView resultText;
    private ImageView statusImage;
    /**
     * Trade state from the intent, defaulting to 3 when the extra is absent. The switches below
     * handle 0 and 4 as success, 1 as failure and 3 as processing.
     */
    private int payStatus;
    private TFPayBackBean payBack;
    private LocalBroadcastReceiver updateReceiver;

    /**
     * payResult must be non-null. The result screen is started with request code 0, which is what
     * the calling activity's onActivityResult receives.
     */
    public static void start(Activity activity, TFPayBackBean payResult) {
        Intent intent = new Intent(activity, TFPayResultActivity.class);
        intent.putExtra("KEY_PAY_STATUS", payResult.getTrade_state());
        intent.putExtra("KEY_PAY_BACK", payResult);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * When the user-info update broadcast arrives, the callback, if set, gets retCode "fail" with
     * the failure message, and the screen closes.
     */
    private void registerUpdateReceiver() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter eIf = new IntentFilter();
        eIf.addAction("android.intent.action.updateUserInfoSuccess");
        updateReceiver = new LocalBroadcastReceiver(intent -> {
            String action = intent.getAction();
            if ("android.intent.action.updateUserInfoSuccess".equals(action)) {
                Intent resultIntent = new Intent();
                String retMsg = StringUtils.getString(R.string.sdk_pay_fail);
                String retCode = "fail";
                resultIntent.putExtra("retCode", retCode);
                resultIntent.putExtra("retMsg", retMsg);
                if (TFPayFactory.getInstance().getCallback() != null) {
                    TFPayFactory.getInstance().getCallback().onPayResult(resultIntent);
                }
                finish();
            }
        });
        lbm.registerReceiver(updateReceiver, eIf);
    }

    public void initViews() {
        setContentView(R.layout.tf_pay_result_activity);
        Button doneButton = findViewById(R.id.btn_finish);
        Button updateButton = findViewById(R.id.btn_update);
        statusImage = findViewById(R.id.iv_done);
        contentText = findViewById(R.id.tv_pay_content);
        resultText = findViewById(R.id.tv_result);
        TextView money = findViewById(R.id.tv_sum_v);
        TextView goodsName = findViewById(R.id.tv_name_v);
        TextView orderNo = findViewById(R.id.tv_sn_v);

        // Without a parcelled result, the amount, goods name and order number keep their layout
        // text. The fee is formatted to two decimals inside rmb_str, so 12.5 becomes "12.50".
        if (payBack != null) {
            DecimalFormat df = new DecimalFormat("0.00");
            String fee = df.format(payBack.getTotal_fee());
            money.setText(getString(R.string.rmb_str, fee));
            goodsName.setText(payBack.getGoods_name());
            orderNo.setText(payBack.getOut_trade_no());
        }

        updateStatusView(payStatus);
        // The status becomes the reported code: 0 and 4 give "success", 1 gives "fail", and 3
        // gives "processing". Any other value, such as 2, sends an empty code and message, because
        // retCode starts as "". The screen finishes whether or not a callback is set.
        doneButton.setOnClickListener(v -> {
            if (TFPayFactory.getInstance().getCallback() != null) {
                Intent intent = new Intent();
                String retMsg;
                String retCode = "";
                switch (payStatus) {
                    case 0:
                        retMsg = StringUtils.getString(R.string.sdk_pay_success);
                        retCode = "success";
                        break;
                    case 1:
                        retMsg = StringUtils.getString(R.string.sdk_pay_fail);
                        retCode = "fail";
                        break;
                    case 3:
                        retMsg = StringUtils.getString(R.string.sdk_pay_processing);
                        retCode = "processing";
                        break;
                    case 4:
                        retMsg = StringUtils.getString(R.string.sdk_pay_success);
                        retCode = "success";
                        break;
                    default:
                        retMsg = "";
                        break;
                }
                intent.putExtra("retCode", retCode);
                intent.putExtra("retMsg", retMsg);
                TFPayFactory.getInstance().getCallback().onPayResult(intent);
            }
            finish();
        });

        // A missing cache entry defaults to true, so the update button stays hidden unless
        // TFToPayPresenter cached false and the status is 1. If no URL is cached, WebActivity is
        // started with an empty string.
        boolean isUpdateSuccess = CacheMemoryStaticUtils.get("android.intent.action.updateUserInfoSuccess", Boolean.TRUE);
        if (!isUpdateSuccess && payStatus == 1) {
            updateButton.setVisibility(View.VISIBLE);
            String url = CacheMemoryStaticUtils.get("UPDATE_USER_INFO_URL", "");
            updateButton.setOnClickListener(v -> WebActivity.start(v.getContext(), url));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        registerUpdateReceiver();
        Intent intent = getIntent();
        // Read before initViews, which needs both payStatus and payBack to fill the views.
        payStatus = intent.getIntExtra("KEY_PAY_STATUS", 3);
        payBack = intent.getParcelableExtra("KEY_PAY_BACK");
        initViews();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * Status 3 and unknown values get the same processing icon and text; unknown values are also
     * logged. Only status 1 with a parcelled result shows the server's message.
     */
    private void updateStatusView(int result) {
        switch (result) {
            case 0:
                resultText.setText(R.string.commit_success);
                statusImage.setImageResource(R.drawable.pay_done);
                contentText.setVisibility(View.GONE);
                break;
            case 1:
                resultText.setText(R.string.pay_result_fail);
                statusImage.setImageResource(R.drawable.pay_failed);
                if (payBack != null) {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(payBack.getRetMsg());
                }
                break;
            case 3:
                statusImage.setImageResource(R.drawable.paying);
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(R.string.pay_result_process_content);
                break;
            case 4:
                resultText.setText(R.string.commit_success);
                statusImage.setImageResource(R.drawable.pay_done);
                contentText.setVisibility(View.GONE);
                break;
            default:
                Log.d("TFQrResultActivity", "bad_status:" + result);
                statusImage.setImageResource(R.drawable.paying);
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(R.string.pay_result_process_content);
                break;
        }
    }

    /**
     * Left empty and without calling super, so the back key never closes this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
