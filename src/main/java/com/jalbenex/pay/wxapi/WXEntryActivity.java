/*
 * Receives the results WeChat returns after the app launches a mini program and turns them into a
 * payment result. onCreate and onNewIntent pass each incoming intent to the WeChat API object,
 * which calls onResp. onResp reads the mini program's extMsg as an integer and maps it to a
 * retCode for the callback registered on TFPayFactory. Each handled response then finishes this
 * activity and sends a local EXIT_PAY_SDK broadcast.
 */
package com.jalbenex.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalbenex.pay.R;
import com.jalbenex.pay.api.imp.TFPayFactory;
import com.jalbenex.pay.utils.wx.WeChatUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * LocalBroadcastManager delivers only within this app's process, so only receivers registered
     * there get it.
     */
    private void sendExitBroadcast() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.EXIT_PAY_SDK");
        LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // IWXAPI 是第三方app和微信通信的openapi接口
        api = WXAPIFactory.createWXAPI(this, WeChatUtils.APP_ID, false);

        // A failure while handling the launch intent is printed, and the activity stays open with
        // no result delivered.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, since the running activity is
        // reused instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are not handled; only responses matter here.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d("respType" + baseResp.getType() + ";resp:" + GsonUtils.toJson(baseResp));
        // Responses of any other type are logged and otherwise ignored, leaving the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProResp.extMsg;
            LogUtils.d("extraData: " + extraData);
            // -3 is the default, so an empty or missing extMsg is reported as a failure. For
            // example, "0" gives success, "-2" gives cancel and "5" reaches the default branch as
            // unknown.
            int extra = -3;
            if (!TextUtils.isEmpty(extraData)) {
                extra = Integer.parseInt(extraData);
            }

            switch (extra) {
                case 0:
                    // With no callback registered the result is dropped, but the activity still
                    // finishes and the broadcast is still sent.
                    if (TFPayFactory.getInstance().getCallback() != null) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("retCode", "success");
                        intent1.putExtra("retMsg", StringUtils.getString(R.string.sdk_pay_wx_success));
                        TFPayFactory.getInstance().getCallback().onPayResult(intent1);
                    }
                    finish();
                    sendExitBroadcast();
                    break;
                case -2:
                    if (TFPayFactory.getInstance().getCallback() != null) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("retCode", "cancel");
                        intent1.putExtra("retMsg", StringUtils.getString(R.string.sdk_pay_wx_cancel));
                        TFPayFactory.getInstance().getCallback().onPayResult(intent1);
                    }
                    finish();
                    sendExitBroadcast();
                    break;
                case -3:
                    if (TFPayFactory.getInstance().getCallback() != null) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("retCode", "fail");
                        intent1.putExtra("retMsg", StringUtils.getString(R.string.sdk_pay_wx_fail));
                        TFPayFactory.getInstance().getCallback().onPayResult(intent1);
                    }
                    finish();
                    sendExitBroadcast();
                    break;
                // Unrecognised codes get retCode unknown but reuse the failure message text.
                default:
                    if (TFPayFactory.getInstance().getCallback() != null) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("retCode", "unknown");
                        intent1.putExtra("retMsg", StringUtils.getString(R.string.sdk_pay_wx_fail));
                        TFPayFactory.getInstance().getCallback().onPayResult(intent1);
                    }
                    finish();
                    sendExitBroadcast();
                    break;
            }
        }
    }
}
