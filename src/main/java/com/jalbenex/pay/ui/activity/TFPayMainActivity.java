/*
 * Hosts the SDK checkout. onCreate shows a TFCheckoutCounterFragment built from the intent's sign
 * parameters and pay channels, and listens for a local exit broadcast. Results come back through
 * onActivityResult. A success result adds a CountTimeFragment built from values in the in-memory
 * cache. Fail, cancel or unknown results are reported to the TFPayFactory callback and close the
 * activity. Back presses on the root page report cancel; on a deeper stack they pop unless the
 * count-down page is visible.
 */
package com.jalbenex.pay.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalbenex.pay.R;
import com.jalbenex.pay.api.imp.TFPayFactory;
import com.jalbenex.pay.base.TFBaseActivity;
import com.jalbenex.pay.broadcast.LocalBroadcastReceiver;
import com.jalbenex.pay.presenter.entity.TFGetPayChannelsBackBean;
import com.jalbenex.pay.presenter.entity.TFPayBackBean;
import com.jalbenex.pay.ui.fragment.CountTimeFragment;
import com.jalbenex.pay.ui.fragment.TFCheckoutCounterFragment;
import com.jalbenex.pay.utils.FragmentUtils;

import java.util.Objects;

/**
 * sdk主界面
 *
 */
public class TFPayMainActivity extends TFBaseActivity {
    /**
     * Created and registered in registerExitReceiver during onCreate, and unregistered in
     * onDestroy. It finishes the activity when the exit action arrives.
     */
    private LocalBroadcastReceiver eRcv;

    /**
     * Replaces the container's content only while the back stack is empty; otherwise the call does
     * nothing. The keyboard is hidden only if the fragment already has a view at this point.
     */
    private void showFragment(Fragment fragment) {
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.tf_fragment_container, fragment);
        transaction.commit();
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (imm != null && fragment.getView() != null) {
            imm.hideSoftInputFromWindow(fragment.getView().getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * Walks the fragments in manager order and keeps the last visible one. The result is true only
     * when that fragment is a CountTimeFragment, and false when none is visible.
     */
    private boolean isCountTimeShowing() {
        Fragment result = null;
        for (Fragment child : getSupportFragmentManager().getFragments()) {
            if (child != null && child.isVisible()) {
                result = child;
            }
        }
        return result instanceof CountTimeFragment;
    }

    /**
     * Precondition: the cache must hold "TOTAL_FEE" as a Double, because casting and unboxing a
     * missing entry throws NullPointerException. The other three values may be null and are passed
     * on as they are.
     */
    private void showCountTimeFragment() {
        String transId = (String) CacheMemoryStaticUtils.get("transaction_id");
        double totalFee = (Double) CacheMemoryStaticUtils.get("TOTAL_FEE");
        String goodsName = (String) CacheMemoryStaticUtils.get("GOODS_NAME");
        String outTradeNo = (String) CacheMemoryStaticUtils.get("OUT_TRADE_NO");
        TFPayBackBean model = new TFPayBackBean();
        model.setTotal_fee(totalFee);
        model.setGoods_name(goodsName);
        model.setOut_trade_no(outTradeNo);
        FragmentUtils.addFragment(getSupportFragmentManager(),
                CountTimeFragment.newInstance(transId, getString(R.string.wait_result),
                        model),
                R.id.tf_fragment_container, false, true);
    }

    private void registerExitReceiver() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter eIf = new IntentFilter();
        eIf.addAction("android.intent.action.EXIT_PAY_SDK");
        // The lambda ignores the intent's contents; any broadcast with this action closes the
        // screen.
        eRcv = new LocalBroadcastReceiver(intent -> finish());
        lbm.registerReceiver(eRcv, eIf);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handlePayResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (TFPayFactory.getInstance().getCallback() != null) {
                Intent intent = new Intent();
                String ret = "cancel";
                String msg = StringUtils.getString(R.string.sdk_pay_cancel);
                intent.putExtra("retCode", ret);
                intent.putExtra("retMsg", msg);
                TFPayFactory.getInstance().getCallback().onPayResult(intent);
            }
            finish();
        } else {
            if (!isCountTimeShowing()) { // 倒计时页面显示时不响应返回键
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tf_activity_main);
        // Either extra may be missing, in which case null is passed to the fragment as read.
        String data = getIntent().getStringExtra("sign_params");
        TFGetPayChannelsBackBean bean = getIntent().getParcelableExtra("KEY_PAY_CHANNELS");
        showFragment(TFCheckoutCounterFragment.newInstance(data, bean));
        registerExitReceiver();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eRcv);
        super.onDestroy();
    }

    /**
     * Acts only for request code 10 with RESULT_OK and non-null data, and the extras must be
     * present or requireNonNull throws. pay_result is compared ignoring case, so "SUCCESS" also
     * shows the count-down. A null or unexpected value such as "done" reports "unknown". Except on
     * success, the callback gets only retCode, with no retMsg, and the activity finishes.
     */
    private void handlePayResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            String ret = Objects.requireNonNull(data.getExtras()).getString("pay_result");
            if ("success".equalsIgnoreCase(ret)) {
                showCountTimeFragment();
            } else if ("fail".equalsIgnoreCase(ret)) {
                if (TFPayFactory.getInstance().getCallback() != null) {
                    Intent intent = new Intent();
                    String retCode = "fail";
                    intent.putExtra("retCode", retCode);
                    TFPayFactory.getInstance().getCallback().onPayResult(intent);
                }
                finish();
            } else if ("cancel".equalsIgnoreCase(ret)) {
                if (TFPayFactory.getInstance().getCallback() != null) {
                    Intent intent = new Intent();
                    String retCode = "cancel";
                    intent.putExtra("retCode", retCode);
                    TFPayFactory.getInstance().getCallback().onPayResult(intent);
                }
                finish();
            } else {
                if (TFPayFactory.getInstance().getCallback() != null) {
                    Intent intent = new Intent();
                    String retCode = "unknown";
                    intent.putExtra("retCode", retCode);
                    TFPayFactory.getInstance().getCallback().onPayResult(intent);
                }
                finish();
            }
        }
    }
}
