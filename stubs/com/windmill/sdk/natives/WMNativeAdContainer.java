// Stand-in for the WindMill (ToBid) mediation SDK: the container a self-rendered native ad goes in.
package com.windmill.sdk.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WMNativeAdContainer extends FrameLayout {
    public WMNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
