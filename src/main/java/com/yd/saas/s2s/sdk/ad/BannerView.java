/*
 * Fetches one ad through NativeReq, then builds a FrameLayout holding an ImageView of the ad's
 * image, wires up click and exposure reporting, and hands the container to the listener. Clicks
 * are debounced by CommonUtil, reported, and then open the ad's target. Exposure is reported once,
 * the first time the container is drawn on screen. destroy clears the listener, which stops this
 * class's later callbacks, and cancels the pending exposure.
 */
package com.yd.saas.s2s.sdk.ad;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.ImageLoadManager;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CommJumpHelper;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.ViewVisibleHelper;
import com.yd.saas.s2s.sdk.util.CommonUtil;

import java.util.function.BooleanSupplier;

/** A banner of the SDK's own server: the first ad's image, which opens its target on a click. */
public class BannerView {
    private final Context context;
    private final String key;
    private final BooleanSupplier isCache;
    private OnYqAdListener listener;
    private ViewVisibleHelper visibleHelper;

    public BannerView(Context context, String key, OnYqAdListener listener, BooleanSupplier isCache) {
        this.context = context;
        this.key = key;
        this.listener = listener;
        this.isCache = isCache;
    }

    public void loadAd(int width, int height, AdSource adSource) {
        // count is 1, so ads holds exactly one element by the time this runs.
        NativeReq.fetch(adSource, 1, ads -> {
            // A destroy that comes before the answer drops the result here.
            if (listener == null) return;
            listener.onNativeAdReceived(ads);
            AdInfoPoJo ad = ads.get(0);
            FrameLayout container = new FrameLayout(context);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(image, new FrameLayout.LayoutParams(width, height));
            ImageLoadManager.getInstance().loadImage(ad.img_url, image);
            image.setOnClickListener(v -> {
                if (listener == null || !CommonUtil.isValidClick()) return;
                CommReportHelper.getInstance().reportClick(ad);
                CommJumpHelper.getInstance().jump(context, ad);
                listener.onAdClick(key);
            });
            // realWidth and realHeight are read at the first visible draw, when the container has
            // its laid-out size, and they go into the display report.
            visibleHelper = ViewVisibleHelper.bind(container, () -> {
                ad.realWidth = container.getWidth();
                ad.realHeight = container.getHeight();
                CommReportHelper.getInstance().reportDisplay(ad, isCache.getAsBoolean());
                if (listener != null) listener.onADExposure();
            });
            listener.onAdViewReceived(container);
        }, listener);
    }

    public void destroy() {
        if (visibleHelper != null) visibleHelper.destroy();
        listener = null;
    }
}
