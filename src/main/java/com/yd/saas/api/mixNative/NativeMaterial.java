package com.yd.saas.api.mixNative;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

/** The creative of a native ad. getAdType() is 3 for a video (media view) ad. */
public interface NativeMaterial {
    View getAdMediaView();

    String getMainImageUrl();

    List<String> getImageUrlList();

    String getIconUrl();

    int getAdType();

    String getTitle();

    String getCallToAction();

    String getDescription();

    Bitmap getAdLogo();

    String getAdLogoUrl();
}
