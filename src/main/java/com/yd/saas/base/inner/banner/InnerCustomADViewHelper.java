/*
 * Builds plain Android view trees for self-rendered banners. The single-image layout puts the
 * image on the left with title and description to its right. The group-image layout stacks a
 * title, three images in a row and a description. Each layout is sized to the full screen width,
 * scaled horizontally to the requested container width, and then wrapped by addBannerContainer in
 * a FrameLayout that holds a close button and a logo added on first request. Callers fill the text
 * through chained setters, load pictures into getImageViews (bindImageViews does this from an ad's
 * URL list), and register a close listener that removes the whole container.
 */
package com.yd.saas.base.inner.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yd.saas.common.util.ImageLoadManager;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.mob.sdk.R;

import java.util.List;

/**
 * Holds no state; every member is a static factory, a nested interface or a static helper.
 */
public class InnerCustomADViewHelper {

    // 添加广告容器
    private static InnerADContainer addBannerContainer(Context context, View view) {
        return new InnerADContainer() {
            private final FrameLayout container;
            private ImageView logoView;
            private final View closeView;

            {
                container = new FrameLayout(context);
                // These RelativeLayout params take effect only if the container is added to a
                // RelativeLayout; otherwise they are replaced by the new parent's own params.
                container.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                container.addView(view);

                final ImageView closeImage = new ImageView(context);
                closeImage.setBackgroundColor(Color.TRANSPARENT);
                closeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The close icon is the SDK's own drawable resource, loaded through ContextCompat.
                closeImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.yd_sdk_ad_dialog_close));
                closeImage.setVisibility(View.VISIBLE);
                // 设置关闭按钮为 15dp
                final int with = DeviceUtil.dip2px(15);
                // A square button, 15dp on each side.
                final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(with, with);
                lp.gravity = Gravity.END | Gravity.TOP;
                final int margin = DeviceUtil.dip2px(5);
                // Keeps a 5dp gap from the top and end edges of the ad view.
                lp.setMargins(0, margin, margin, 0);
                // Added after the ad view, so the FrameLayout draws it on top of the ad.
                container.addView(closeImage, lp);
                closeView = closeImage;
            }

            @Override
            public View getClose() {
                return closeView;
            }

            @Override
            public ViewGroup getContainer() {
                return container;
            }

            @Override
            public ImageView getLogo() {
                // The logo is created and attached only on the first call; later calls return the
                // same ImageView, so repeated calls never stack logos.
                if (logoView == null) {
                    logoView = new ImageView(context);
                    logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    final int height = DeviceUtil.dip2px(14);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            height);
                    // Bottom-end corner, opposite the close button at top-end; the height is fixed
                    // at 14dp and the width follows the image because adjustViewBounds is on.
                    lp.gravity = Gravity.END | Gravity.BOTTOM;
                    container.addView(logoView, lp);
                    logoView.setAdjustViewBounds(true);
                }
                return logoView;
            }

            @Override
            public void handleClose() {
                // Detaches the container from whatever view it was shown in, then removeAllViews
                // drops the ad view, the close button and the logo, so the views are not kept
                // alive through the container.
                final ViewParent parent = container.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(container);
                }
                container.removeAllViews();
            }
        };
    }

    /**
     * load group image
     *
     * @param context context
     */
    public static ImageBannerView loadGroupImageBanner(Context context, int containerWith, int containerHeight) {

        // Group layout: a vertical LinearLayout holding the title, a row of three equal images and
        // a description.
        return new ImageBannerView() {
            private final InnerADContainer mContainView;

            private final TextView titleView;
            private final TextView descView;
            // Exactly three slots, filled in display order; bindImageViews pairs them with URLs by
            // index.
            private final ImageView[] mImageViews = new ImageView[3];

            {
                // Everything is measured against the full screen width; the requested container
                // width only affects the horizontal scale applied at the end.
                final int realWith = DeviceUtil.getMobileWidth();
                //Create layout
                final LinearLayout layoutParent = new LinearLayout(context);
                final LinearLayout.LayoutParams parentParams =
                        new LinearLayout.LayoutParams(
                                realWith,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParent.setBackgroundColor(Color.WHITE);
                layoutParent.setOrientation(LinearLayout.VERTICAL);
                // 8dp of padding on every side of the white card; the same value is subtracted
                // twice from the image row width below.
                final int pading = DeviceUtil.dip2px(8);
                layoutParent.setPadding(pading, pading, pading, pading);
                layoutParent.setLayoutParams(parentParams);

                titleView = new TextView(context);
                // The title stays on one line and ends with an ellipsis; the description below may
                // take two lines.
                titleView.setSingleLine(true);
                titleView.setMaxLines(1);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setTextColor(android.graphics.Color.parseColor("#333333"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                final LinearLayout.LayoutParams titleParams =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                final int margin = DeviceUtil.dip2px(5f);
                titleParams.setMargins(0, 0, 0, margin);
                layoutParent.addView(titleView, titleParams);

                final LinearLayout groupImageLay = new LinearLayout(context);
                final LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                groupImageLay.setLayoutParams(groupParams);
                // Centers the image row horizontally inside the card.
                groupImageLay.setGravity(Gravity.CENTER_HORIZONTAL);
                groupImageLay.setOrientation(LinearLayout.HORIZONTAL);
                layoutParent.addView(groupImageLay);

                final int paddingImage = DeviceUtil.dip2px(5);
                // The row width is the screen width minus the card padding on both sides and four
                // image gaps, split three ways. For example, with a 1080 px screen, 24 px padding
                // and 15 px gaps: (1080 - 48 - 60) / 3 = 324 px per image.
                final int imageWidth = (realWith - pading * 2 - paddingImage * 4) / 3;
                // 3:2
                final int imageHeight = Long.valueOf(Math.round(imageWidth / 1.5)).intValue();

                for (int i = 0; i < 3; i++) {
                    final ImageView imageView = new ImageView(context);
                    final LinearLayout.LayoutParams imageParams =
                            new LinearLayout.LayoutParams(imageWidth, imageHeight);
                    // The first image has no left margin and the last has no right margin, so the
                    // gaps total 0+g, g+g, g+0 = 4g. This matches the four gaps subtracted when
                    // imageWidth was computed.
                    imageParams.setMargins(i == 0 ? 0 : paddingImage, 0, i == 2 ? 0 : paddingImage, 0);
                    imageView.setLayoutParams(imageParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    mImageViews[i] = imageView;
                    groupImageLay.addView(imageView);
                }
                descView = new TextView(context);
                final LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                descParams.setMargins(0, margin, 0, 0);
                descView.setLayoutParams(descParams);
                descView.setMaxLines(2);
                descView.setEllipsize(TextUtils.TruncateAt.END);
                descView.setTextColor(android.graphics.Color.parseColor("#808080"));
                descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                layoutParent.addView(descView);

                // Adjust the display size according to the container size
                final float scale = containerWith / (float) realWith;
                // At exactly 1 the default scale is left untouched.
                if (scale != 1) {
                    layoutParent.setScaleX(scale);
                }
                // Wrapped last, so the close button and logo sit on top of the finished card.
                mContainView = addBannerContainer(context, layoutParent);
            }


            @Override
            public ImageBannerView setTitle(String title) {
                titleView.setText(title);
                return this;
            }

            @Override
            public ImageBannerView setDesc(String desc) {
                descView.setText(desc);
                return this;
            }

            @Override
            public InnerADContainer getContain() {
                return mContainView;
            }

            @Override
            public ImageBannerView setCustomADEventListener(CustomADEventListener listener) {
                // Calls the caller's listener first, then removes the container, so the listener
                // runs while the banner is still attached.
                mContainView.getClose().setOnClickListener(v -> {
                    listener.onClickClosed();
                    mContainView.handleClose();
                });

                return this;
            }

            @Override
            public ImageView[] getImageViews() {
                return mImageViews;
            }
        };
    }

    /**
     * load single image
     *
     * @param context context
     */
    public static ImageBannerView loadSingleImageBanner(Context context, int containerWith, int containerHeight) {
        // Single-image layout: a white RelativeLayout whose height is derived from the screen
        // width, with the image on the left and a text column to its right.
        return new ImageBannerView() {
            private final InnerADContainer mContainView;
            private final TextView titleView;
            private final TextView descView;
            private final ImageView[] mImageViews = new ImageView[1];

            {
                final int realWith = DeviceUtil.getMobileWidth();
                final double height = realWith / 6.4;
                // For example, a 1080 px screen gives 1080 / 6.4 = 168.75, rounded to 169 px high.
                final int realHeight = Long.valueOf(Math.round(height)).intValue();
                // 创建布局
                final RelativeLayout layoutParent = new RelativeLayout(context);
                final RelativeLayout.LayoutParams parentParams =
                        new RelativeLayout.LayoutParams(
                                realWith,
                                realHeight);
                layoutParent.setBackgroundColor(Color.WHITE);
                layoutParent.setLayoutParams(parentParams);

                final ImageView mImageView = new ImageView(context);
                // The image width comes from the unrounded height. Continuing the example,
                // round(168.75 * 1.78) = round(300.375) = 300 px wide and 169 px high.
                final int imageView = Long.valueOf(Math.round(height * 1.78)).intValue();
                final RelativeLayout.LayoutParams imageParams =
                        new RelativeLayout.LayoutParams(imageView, realHeight);
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
                // A generated id is needed because the text column is placed RIGHT_OF this view by
                // id.
                mImageView.setId(View.generateViewId());
                mImageView.setLayoutParams(imageParams);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                layoutParent.addView(mImageView);
                mImageViews[0] = mImageView;

                LinearLayout textViewLay = new LinearLayout(context);
                textViewLay.setOrientation(LinearLayout.VERTICAL);
                RelativeLayout.LayoutParams textLayLp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textLayLp.addRule(RelativeLayout.CENTER_VERTICAL);
                textLayLp.addRule(RelativeLayout.RIGHT_OF, mImageView.getId());
                final int margin = DeviceUtil.dip2px(8);
                // 8dp from the image on the left and 15dp from the card's right edge; the text
                // column is centered vertically.
                textLayLp.setMargins(margin, 0, DeviceUtil.dip2px(15), 0);
                layoutParent.addView(textViewLay, textLayLp);

                titleView = new TextView(context);
                titleView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                titleView.setSingleLine(true);
                titleView.setMaxLines(1);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setTextColor(android.graphics.Color.parseColor("#333333"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                textViewLay.addView(titleView);

                descView = new TextView(context);
                descView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                descView.setMaxLines(2);
                descView.setEllipsize(TextUtils.TruncateAt.END);
                descView.setTextColor(android.graphics.Color.parseColor("#808080"));
                descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textViewLay.addView(descView);
                //Adjust the display size
                final float scale = containerWith / (float) realWith;
                if (scale != 1) {
                    layoutParent.setScaleX(scale);
                }
                mContainView = addBannerContainer(context, layoutParent);
            }

            @Override
            public ImageView[] getImageViews() {
                return mImageViews;
            }

            @Override
            public InnerADContainer getContain() {
                return mContainView;
            }

            @Override
            public ImageBannerView setTitle(String title) {
                titleView.setText(title);
                return this;
            }

            @Override
            public ImageBannerView setDesc(String desc) {
                descView.setText(desc);
                return this;
            }

            @Override
            public ImageBannerView setCustomADEventListener(CustomADEventListener listener) {
                // Same close order as the group layout: notify first, then detach and clear.
                mContainView.getClose().setOnClickListener(v -> {
                    listener.onClickClosed();
                    mContainView.handleClose();
                });
                return this;
            }
        };
    }

    /**
     * @see #loadGroupImageBanner(Context, int, int)
     * @see #loadSingleImageBanner(Context, int, int)
     */
    public interface ImageBannerView extends CustomADView<ImageBannerView>, GroupImageView, SetText<ImageBannerView> {
    }

    /**
     * Exposes the image slots in display order for binding pictures.
     */
    interface GroupImageView {
        /**
         * @return imageviews
         */
        ImageView[] getImageViews();
    }

    /**
     * T is the self type, so a setter can return the concrete view for chaining.
     */
    interface CustomADView<T> {

        /**
         * @param listener listener
         * @return T
         */
        T setCustomADEventListener(CustomADEventListener listener);

        /**
         * @return InnerADContainer
         */
        InnerADContainer getContain();
    }

    interface SetText<T> {
        /**
         * @param title title
         * @return T
         */
        T setTitle(String title);

        /**
         * @param desc desc
         * @return T
         */
        T setDesc(String desc);
    }

    /**
     * Called when the banner's close button is tapped, before the container is removed.
     */
    public interface CustomADEventListener {
        void onClickClosed();
    }

    /**
     * Loads the ad's image URLs into the views pairwise by index and stops at the shorter list.
     * For example, three URLs and one view load only the first URL. A null or empty list on either
     * side loads nothing.
     */
    public static void bindImageViews(InnerNativeAD ad, List<ImageView> imageViews) {
        List<String> urls = ad.getImageBindList();
        if (urls == null || urls.isEmpty() || imageViews == null || imageViews.isEmpty()) return;
        int count = Math.min(urls.size(), imageViews.size());
        for (int index = 0; index < count; index++) {
            ImageLoadManager.getInstance().loadImage(urls.get(index), imageViews.get(index));
        }
    }

}
