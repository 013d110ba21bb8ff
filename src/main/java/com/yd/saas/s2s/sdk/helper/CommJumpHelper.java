/*
 * A singleton that opens an ad's click_url through an ACTION_VIEW intent.
 */
package com.yd.saas.s2s.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.yd.saas.config.utils.LogcatUtil;

/** Opens an ad's click target. */
public class CommJumpHelper {
    private static final CommJumpHelper INSTANCE = new CommJumpHelper();

    public static CommJumpHelper getInstance() {
        return INSTANCE;
    }

    public void jump(Context context, AdInfoPoJo ad) {
        if (ad == null || TextUtils.isEmpty(ad.click_url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.click_url));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or the
        // platform throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // When no app can handle the URL, the failure is only logged and the caller is not
            // told.
            context.startActivity(intent);
        } catch (Exception e) {
            LogcatUtil.e("YdSDK-S2S", "cannot open " + ad.click_url);
        }
    }
}
