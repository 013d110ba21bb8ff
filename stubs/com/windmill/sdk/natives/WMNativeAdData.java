// Stand-in for the WindMill (ToBid) mediation SDK: one native ad as a custom adapter delivers it.
package com.windmill.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.windmill.sdk.models.AdInfo;

import java.util.List;

public abstract class WMNativeAdData {

    public interface NativeAdInteractionListener {
        void onADClicked(AdInfo adInfo);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
    }

    public interface AppDownloadListener {
    }

    public interface NativeADMediaListener {
    }

    public abstract void setDownloadListener(AppDownloadListener listener);

    public abstract int getInteractionType();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract List<String> getImageUrlList();

    public abstract String getIconUrl();

    public abstract String getCTAText();

    /** The ready-made view of an express ad. */
    public abstract View getExpressAdView();

    public abstract void render();

    public abstract void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes);

    public abstract void bindMediaView(Context context, ViewGroup mediaLayout);

    public abstract void stopVideo();

    public abstract void pauseVideo();

    public abstract void startVideo();

    public abstract void resumeVideo();

    public abstract void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render);

    public abstract boolean isExpressAd();

    public abstract boolean isNativeDrawAd();

    public abstract int getNetworkId();

    public abstract int getAdPatternType();

    public abstract void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View dislikeView);

    public abstract void setInteractionListener(NativeAdInteractionListener listener);

    public abstract void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    public abstract Bitmap getAdLogo();

    public abstract void setMediaListener(NativeADMediaListener listener);

    public abstract View getAdChoice();

    public abstract void setAdLogoParams(FrameLayout.LayoutParams params);

    public abstract void destroy();
}
