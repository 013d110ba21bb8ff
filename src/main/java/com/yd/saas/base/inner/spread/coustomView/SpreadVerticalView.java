/*
 * Builds a vertical splash ad view from an inflated layout whose only filled slot is the main
 * media. setMediaView either replaces the layout's content with a supplied media view or shows a
 * drawable in the layout's image view. The text and call-to-action setters do nothing and return
 * this, so chained builder calls still work. getCATView and loadIcon return null.
 */
package com.yd.saas.base.inner.spread.coustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yd.saas.base.inner.InnerNativeCustomView;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.mob.sdk.R;

public class SpreadVerticalView implements InnerNativeCustomView {
    private final FrameLayout adView;
    private final ImageView mainImageView;

    public SpreadVerticalView(Context context) {
        adView = (FrameLayout)ViewHelper.inflate(context, R.layout.yd_saas_spread_material_vertical);
        mainImageView = adView.findViewById(R.id.iv_yd_saas_custom_spread_vertical_img);
    }
    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public View getCATView() {
        return null;
    }

    @Override
    public Consumer<Bitmap> loadIcon() {
        return null;
    }

    @Override
    public InnerNativeCustomView setCAT(String text) {
        return this;
    }

    @Override
    public InnerNativeCustomView setDes(String text) {
        return this;
    }

    @Override
    public InnerNativeCustomView setMediaView(View mediaView, Drawable mainImage) {
        // A media view takes precedence over the drawable, and it replaces all of the layout's
        // children so that it fills the frame.
        if (mediaView != null) {
            adView.removeAllViews();
            adView.addView(mediaView, ViewHelper.getMatchParent());
            mainImageView.setVisibility(View.GONE);
        } else if (mainImage != null) {
            mainImageView.setImageDrawable(mainImage);
            mainImageView.setVisibility(View.VISIBLE);
        } else return this;
        return this;
    }

    @Override
    public InnerNativeCustomView setTitle(String text) {
        return this;
    }
}
