// Stand-in for the JgAds (dalnerio) ad SDK: display helpers.
package com.dalnerio.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

public class DalneRioDisplayUtil {
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static boolean activityIsLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
