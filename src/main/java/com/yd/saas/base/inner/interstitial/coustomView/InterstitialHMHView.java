/*
 * Inflates an interstitial layout holding an image slot, a media container, title, description and
 * call-to-action text, and fills them through setters that return this same view for chaining.
 * setMediaView shows either the media container or the image, never both, while bindActionView
 * overlays an extra action view at the bottom of the outer container. The action view is sized
 * against whichever of the two is visible when its posted task runs, so media set before then
 * decides the reference size.
 */
package com.yd.saas.base.inner.interstitial.coustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.saas.base.inner.InnerNativeCustomView;
import com.yd.saas.base.inner.interstitial.InterstitialViewHelper;
import com.yd.saas.base.innterNative.BindActionView;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.mob.sdk.R;

public class InterstitialHMHView implements InterstitialCustomView, BindActionView {

    private final ImageView mainImageView;
    private final View adView;
    private final FrameLayout mediaContainer;
    private final TextView titleView;
    private final TextView desView;
    private final TextView CATView;
    private final Context mContext;

    public InterstitialHMHView(Context context) {
        this.mContext = context;
        // All child views come from this one inflated layout and are found once, so every setter
        // writes into the same tree that getAdView returns.
        adView = ViewHelper.inflate(context, R.layout.yd_saas_interstitial_h_material_h);
        mainImageView = adView.findViewById(R.id.yd_saas_interstitial_img);
        mediaContainer = adView.findViewById(R.id.yd_saas_interstitial_media_container);
        titleView = adView.findViewById(R.id.tv_yd_saas_interstitial_title);
        desView = adView.findViewById(R.id.tv_yd_saas_interstitial_des);
        CATView = adView.findViewById(R.id.tv_yd_saas_interstitial_cta);
    }

    @Override
    public InnerNativeCustomView setMediaView(View mediaView, Drawable placeholder) {

        if (mediaView != null) {
            mediaContainer.removeAllViews();
            // Width fills the container (-1) and height wraps (-2), unless a placeholder below
            // gives a fixed height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);

            if (placeholder != null) {
                int maxWidth = InterstitialViewHelper.getInterstitialSize().first;
                int placeholderWidth = placeholder.getIntrinsicWidth();
                int placeholderHeight = placeholder.getIntrinsicHeight();
                // Height keeps the placeholder's aspect ratio at the interstitial width, e.g.
                // width 900 with a 1280x720 placeholder gives round(900*720/1280) = 506.
                params.height = Math.round((float) maxWidth * placeholderHeight / placeholderWidth);
            }

            mediaContainer.addView(mediaView, params);

            mediaContainer.setVisibility(View.VISIBLE);
            mainImageView.setVisibility(View.GONE);
        } else if (placeholder != null) {
            mainImageView.setImageDrawable(placeholder);
            mediaContainer.setVisibility(View.GONE);
            mainImageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public InnerNativeCustomView setCAT(String text) {
        ViewHelper.setTextView(CATView, text);
        return this;
    }

    @Override
    public InnerNativeCustomView setTitle(String title) {
        ViewHelper.setTextView(titleView, title);
        return this;
    }

    @Override
    public InnerNativeCustomView setDes(String sec) {
        ViewHelper.setTextView(desView, sec);
        return this;
    }

    @Override
    public Consumer<Bitmap> loadIcon() {
        // The constructor looks up no icon view in this layout, so null is returned instead of a
        // bitmap consumer.
        return null;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public View getCATView() {
        return CATView;
    }

    @Override
    public void bindActionView(View actionView) {
        if (actionView == null) {
            return;
        }

        // A view can have only one parent, so it is detached first; otherwise the later addView
        // would fail.
        ViewHelper.removeParent(actionView);

        // Posted so that the widths and heights read below come after layout, when they are no
        // longer zero.
        mainImageView.post(() -> {
            View sizeView = mainImageView.getVisibility() == View.GONE ? mediaContainer : mainImageView;
            int layoutWidth = sizeView.getWidth();
            int layoutHeight = sizeView.getHeight();

            int[] size = ViewHelper.selfMeasure(actionView);
            int viewWidth = size[0];
            int viewHeight = size[1];

            int margin = DeviceUtil.dip2px(10);

            // If margin comes out as 30 px and the reference view is 900x1200, maxWidth is 900-300
            // = 600 and maxHeight is min(1200-150, 300) = 300.
            int maxWidth = layoutWidth - 10 * margin;
            int maxHeight = Math.min(layoutHeight - 5 * margin, Math.round(layoutWidth * 1 / 3f));

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // Shrink the action view around its bottom center when it does not fit
            if (maxWidth < viewWidth || maxHeight < viewHeight) {
                actionView.setPivotY(viewHeight);
                actionView.setPivotX(viewWidth / 2f);
                // Uses the tighter of the two ratios, e.g. an 800x200 view against 600x300 limits
                // gives min(0.75, 1.5) = 0.75, so it shrinks to 600x150.
                float f = Math.min(maxWidth / (float) viewWidth, maxHeight / (float) viewHeight);
                actionView.setScaleY(f);
                actionView.setScaleX(f);
            }
            // One margin unit is kept between the action view and the bottom edge.
            params.setMargins(0, 0, 0, margin * 1);
            ((FrameLayout) adView.findViewById(R.id.yd_saas_interstitial_container)).addView(actionView, params);
        });
    }
}
