/*
 * Adds nothing of its own; the constructor only passes the context up.
 */
package com.yd.saas.base.inner.interstitial.coustomView;

import android.content.Context;

/** Same layout as InterstitialHMHView. */
public class InterstitialVMVView extends InterstitialHMHView {
    public InterstitialVMVView(Context context) {
        super(context);
    }
}
