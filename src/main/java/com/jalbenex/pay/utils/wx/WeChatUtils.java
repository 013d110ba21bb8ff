/*
 * Launches a WeChat mini program from four static settings, which callers must set before
 * launchMiniProgram. The instance holds no state. When WeChat is not installed, a toast is shown
 * and no request is sent.
 */
package com.jalbenex.pay.utils.wx;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.jalbenex.pay.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Opens the WeChat mini program the server named (app id, user name, path, type). */
public class WeChatUtils {
    public static String APP_ID;
    public static String USER_NAME;
    public static String PATH;
    public static int MINI_PROGRAM_TYPE;

    public static WeChatUtils newInstance() {
        return new WeChatUtils();
    }

    public void launchMiniProgram(Activity activity) {
        // The API object is built on each call from the current APP_ID, so a changed APP_ID takes
        // effect at the next launch.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(R.string.tf_not_install_chat);
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = USER_NAME;
        req.path = PATH;
        // If MINI_PROGRAM_TYPE was never set, the int default 0 is sent.
        req.miniprogramType = MINI_PROGRAM_TYPE;
        api.sendReq(req);
    }
}
