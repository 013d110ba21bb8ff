package com.yd.saas.base.inner;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.yd.saas.common.util.feature.Consumer;

/** A layout the SDK fills with a native ad's material. */
public interface InnerNativeCustomView {
    InnerNativeCustomView setMediaView(View mediaView, Drawable mainImage);

    InnerNativeCustomView setCAT(String text);

    InnerNativeCustomView setTitle(String text);

    InnerNativeCustomView setDes(String text);

    /** Where a loaded icon goes, or null when the layout has no icon. */
    Consumer<Bitmap> loadIcon();

    View getAdView();

    View getCATView();
}
