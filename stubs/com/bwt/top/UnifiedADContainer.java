// Stand-in for the bwt.top ad SDK: the container a unified ad is bound to.
package com.bwt.top;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedADContainer extends FrameLayout {
    public UnifiedADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
