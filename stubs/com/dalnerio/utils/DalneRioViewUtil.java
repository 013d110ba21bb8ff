// Stand-in for the JgAds (dalnerio) ad SDK: layout helpers.
package com.dalnerio.utils;

import android.widget.RelativeLayout;

public class DalneRioViewUtil {
    /** Bottom-centred in its RelativeLayout, bottomMargin px above the bottom. */
    public static RelativeLayout.LayoutParams getCustomInterstitialLayoutParams(int width, int height, int bottomMargin) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = bottomMargin;
        return params;
    }
}
