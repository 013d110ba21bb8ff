/*
 * Receives WeChat Pay results and passes them to the app's payment callback. onCreate and
 * onNewIntent pass each intent to a WeChat API object built with the app id from TFPayFactory,
 * which calls onResp. For a COMMAND_PAY_BY_WX response, the errCode is mapped to a retCode and
 * message and handed to the callback on TFPayFactory. The activity then finishes and sends a local
 * EXIT_PAY_SDK broadcast. A back press, or a result for request code 2, also closes the activity.
 */
package com.jalbenex.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalbenex.pay.R;
import com.jalbenex.pay.api.imp.TFPayFactory;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = WXPayEntryActivity.class.getSimpleName();
    private IWXAPI api;

    /**
     * Sent after finish in each errCode branch; local broadcasts stay within this app's process.
     */
    private void sendExitBroadcast() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.EXIT_PAY_SDK");
        LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 closes the activity, reporting RESULT_OK whatever resultCode came
        // back; other codes are ignored.
        if (requestCode == 2) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // IWXAPI 是第三方app和微信通信的openapi接口
        api = WXAPIFactory.createWXAPI(this, TFPayFactory.getInstance().getAppId());
        // If the intent cannot be handled, the error is printed and no result reaches the
        // callback.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity without reporting any result to the callback; returning false
        // leaves the key event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent means later getIntent calls see the one now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.dTag(TAG, "onResp: " + baseResp.errCode + ", " + baseResp.getType());
        // Other response types are logged above and otherwise ignored.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 maps to success, -2 to cancel and -3 to fail. Any other code, for example -1,
            // falls to the default branch and is reported as unknown with the failure message.
            switch (baseResp.errCode) {
                case 0:
                    // With no callback registered the result is dropped, yet the activity still
                    // finishes and broadcasts.
                    if (TFPayFactory.getInstance().getCallback() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("retCode", "success");
                        intent.putExtra("retMsg", StringUtils.getString(R.string.sdk_pay_wx_success));
                        TFPayFactory.getInstance().getCallback().onPayResult(intent);
                    }
                    finish();
                    sendExitBroadcast();
                    break;
                case -2:
                    if (TFPayFactory.getInstance().getCallback() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("retCode", "cancel");
                        intent.putExtra("retMsg", StringUtils.getString(R.string.sdk_pay_wx_cancel));
                        TFPayFactory.getInstance().getCallback().onPayResult(intent);
                    }
                    finish();
                    sendExitBroadcast();
                    break;
                case -3:
                    if (TFPayFactory.getInstance().getCallback() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("retCode", "fail");
                        intent.putExtra("retMsg", StringUtils.getString(R.string.sdk_pay_wx_fail));
                        TFPayFactory.getInstance().getCallback().onPayResult(intent);
                    }
                    finish();
                    sendExitBroadcast();
                    break;
                default:
                    if (TFPayFactory.getInstance().getCallback() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("retCode", "unknown");
                        intent.putExtra("retMsg", StringUtils.getString(R.string.sdk_pay_wx_fail));
                        TFPayFactory.getInstance().getCallback().onPayResult(intent);
                    }
                    finish();
                    sendExitBroadcast();
                    break;
            }
        }
    }
}
