/*
 * Adds nothing of its own; the constructor only passes the context up.
 */
package com.yd.saas.base.inner.interstitial.coustomView;

import android.content.Context;

/** Same layout as InterstitialHMHView. */
public class InterstitialVMHView extends InterstitialHMHView {
    public InterstitialVMHView(Context context) {
        super(context);
    }
}
