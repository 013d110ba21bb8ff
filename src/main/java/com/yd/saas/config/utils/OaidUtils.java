/*
 * Keeps the device OAID in a static field. init first loads the value saved under "oaid" through
 * SPUtil, then starts an asynchronous DeviceID lookup whose callback replaces and saves the value.
 * getOaid returns whatever is held when it is called: empty before init, and the saved value until
 * the lookup completes.
 */
package com.yd.saas.config.utils;

import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.config.oaid.DeviceID;
import com.yd.saas.config.oaid.IGetter;

public class OaidUtils {
    private static String oaid = "";

    public static String getOaid() {
        return oaid;
    }

    public static void init(Context context) {
        try {
            oaid = SPUtil.getInstance().getString("oaid", "");
            load(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void load(Context context) {
        try {
            DeviceID.getOAID(context, new IGetter() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    // The value is written to the field and to storage only when the current one
                    // is empty or differs from the result, so a repeated identical result causes
                    // no write.
                    if (TextUtils.isEmpty(OaidUtils.oaid) || !OaidUtils.oaid.equals(oaid)) {
                        OaidUtils.oaid = oaid;
                        SPUtil.getInstance().putString("oaid", oaid);
                    }
                    LogcatUtil.d("YdSDK", "oaid: " + OaidUtils.oaid);
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    LogcatUtil.d("YdSDK", "oaidGetError: " + error.getMessage());
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
