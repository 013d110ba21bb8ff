package com.yd.saas.base.inner.banner;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.yd.saas.common.saas.bean.AdSource;

import java.util.List;

/**
 * 自渲染Banner填充
 */
public interface InnerNativeAD extends InnerNativeMaterial {

    /**
     * @param activity activity
     * @param sdk sdk
     * @param width width
     * @param height height
     * @param adListener adListener
     */
    void load(Activity activity, AdSource sdk, float width, float height, InnerADListener adListener);

    /**
     * @param activity activity
     * @return container
     */
    View renderAdContainer(Activity activity, InnerADContainer adContainer);

    /**
     * Receives the banner's image views in order: three for a group layout, one for a single-image
     * layout.
     */
    void bindImageViews(List<ImageView> imageViews);

    /**
     * Called from the banner adapter's destroy, including after the close button is tapped.
     */
    void destroy();
}
