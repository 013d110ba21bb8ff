/*
 * Attaches a call-to-action view to a native ad layout.
 */
package com.yd.saas.base.innterNative;

import android.view.View;

public interface BindActionView {
    void bindActionView(View actionView);
}
