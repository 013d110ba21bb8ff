/*
 * Wraps one unified native ad from the network SDK as a single express-style native ad for the
 * mediation SDK. loadAd reads the placement id and an optional render size, reuses or inflates one
 * container view, and starts a request. When the SDK calls onADLoaded, the ad info is stored, a
 * bid may be reported, and renderView sizes and fills the container, binds it for clicks, builds
 * one WMNativeAdData and reports load success. The mediation side then sets its interaction and
 * dislike listeners through that data object and calls render(), which reports render success and
 * the show event, while clicks come back through the SDK listener.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bwt.top.UnifiedAD;
import com.bwt.top.UnifiedADContainer;
import com.bwt.top.UnifiedADListener;
import com.bwt.top.ad.bean.UnifiedAdInfo;
import com.bwt.top.exception.AdError;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomNativeAdapter;
import com.windmill.sdk.models.BidPrice;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;
import com.lanmevik.media.R;
import com.lanmevik.media.utils.PandaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BWTUAdsFlowAdapter extends WMCustomNativeAdapter {

    /**
     * The SDK request object, kept after loading because notifyBiddingResult sends the win and
     * loss notices through it.
     */
    private UnifiedAD mUnifiedAD;

    private RelativeLayout rl_native_container;
    private RelativeLayout rl_native_artical;
    private ImageView iv_native_ad_logo;
    private TextView tv_native_title;
    private TextView tv_native_desc;
    private ImageView iv_native_dislike;
    /**
     * Inflated once and reused by every later load; this one view is handed out as the express ad
     * view and bound to the SDK for clicks.
     */
    private UnifiedADContainer mAdView;
    private ImageView iv_native_img;
    private RelativeLayout rl_native_ad_img;

    /**
     * Set only in onADLoaded; isReady, the data object's getExpressAdView and render all check it
     * before acting.
     */
    private UnifiedAdInfo mUnifiedAdInfo;
    /**
     * Cleared and refilled by each renderView, so after a load it holds exactly one element, the
     * one passed to callNativeAdClick and callNativeAdShow.
     */
    private List<WMNativeAdData> wmNativeAdDataList = new ArrayList<>();
    /**
     * Set by the mediation SDK through the data object's setInteractionListener; until then it is
     * null and click and render notices to it are skipped.
     */
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener;

    /**
     * Set through the data object's setDislikeInteractionCallback and used by the dislike button
     * bound in renderView.
     */
    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;

    /**
     * The last bid price read from the SDK in onADLoaded.
     */
    private int price;

    // 渲染容器单位dp
    private float mWidthDp;
    private float mHeightDp;

    /**
     * Kept from loadAd for the dp conversions and image loads that renderView performs later on
     * the SDK callback.
     */
    private Context mContext;

    private float oldRate;
    private float newRate;

    @Override
    public void loadAd(Context context, Map<String, Object> localParams, Map<String, Object> serverParams) {
        try {
            mContext = context;
            // 从服务器约定好的广告位 ID
            String adId = (String) serverParams.get("placementId");
            // 渲染宽高默认值，可由本地请求参数覆盖
            mWidthDp = 340;
            // A height of 0 is the default and leaves renderView's custom sizing off, so the sizes
            // in the layout file are used.
            mHeightDp = 0;
            if (localParams != null) {
                try {
                    Object oWidthDp = localParams.get("ad_key_width");
                    // Each value is cast to Integer: a missing key or 0 keeps the default, and a
                    // value of another type throws ClassCastException, which the catch below turns
                    // into a reset of both sizes. Example: ad_key_width 300 and ad_key_height 90
                    // give mWidthDp 300 and mHeightDp 90.
                    if (oWidthDp != null && 0 != ((Integer) oWidthDp)) {
                        mWidthDp = Float.parseFloat(String.valueOf(oWidthDp));
                    }
                    Object oHeightDp = localParams.get("ad_key_height");
                    if (oHeightDp != null && 0 != ((Integer) oHeightDp)) {
                        mHeightDp = Float.parseFloat(String.valueOf(oHeightDp));
                    }
                } catch (Exception e) {
                    // ignore all exception
                    mWidthDp = 340;
                    mHeightDp = 0;
                }
            }

            // The layout's root must be a UnifiedADContainer for this cast to succeed.
            if (mAdView == null) {
                mAdView = (UnifiedADContainer) View.inflate(mContext, R.layout.bwt_uads_flow_container, null);
            }
            // Android rejects adding a view that already has a parent, so a container still
            // attached from an earlier show is detached before it is handed out again.
            if (mAdView.getParent() != null) {
                ((ViewGroup) (mAdView.getParent())).removeView(mAdView);
            }

            // The context must be an Activity; any other context throws ClassCastException here,
            // which the outer catch reports as a load failure.
            mUnifiedAD = new UnifiedAD((Activity) context);
            mUnifiedAD.setAdId(adId);
            // The price is read once the ad has loaded, and is the value reported as the bid.
            mUnifiedAD.setAdListener(new UnifiedADListener() {
                @Override
                public void onADLoaded(UnifiedAdInfo unifiedAdInfo) {
                    // A null info is ignored, so neither success nor failure is reported for that
                    // callback.
                    if (null != unifiedAdInfo) {
                        mUnifiedAdInfo = unifiedAdInfo;
                        // The price is read and reported only when getBiddingType() returns 1, and
                        // always before renderView reports load success.
                        if (getBiddingType() == 1) {
                            price = mUnifiedAD.getBidPrice();
                            callLoadBiddingSuccess(new BidPrice("" + price));
                        }
                        // renderView reads mUnifiedAdInfo, so the info must be stored before this
                        // call.
                        renderView();
                    }
                }

                @Override
                public void onAdFailed(AdError adError) {
                    super.onAdFailed(adError);
                    // Passes the SDK's own error code and message through unchanged.
                    WMAdapterError error = new WMAdapterError(adError.errorCode(), adError.errorMsg());
                    callLoadFail(error);
                }

                // Exposure is not forwarded from here; the show event is reported by the data
                // object's render().
                @Override
                public void onAdExpose(UnifiedAdInfo unifiedAdInfo) {

                }

                @Override
                public void onAdClose(UnifiedAdInfo unifiedAdInfo) {

                }

                @Override
                public void onAdClick(UnifiedAdInfo unifiedAdInfo, String s) {
                    // Notifies the mediation listener first and then the base adapter's click
                    // event, each only if its target is present.
                    if (mNativeAdInteractionListener != null) {
                        mNativeAdInteractionListener.onADClicked(getAdInFo());
                    }
                    if (!wmNativeAdDataList.isEmpty()) {
                        callNativeAdClick(wmNativeAdDataList.get(0));
                    }
                }
            });
            mUnifiedAD.loadAd();
        } catch (Throwable e) {
            // Any exception during setup, such as the Activity cast, is reported with the adapter
            // load error code and the exception message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Runs once per loaded ad: looks up the children of the reused container, optionally resizes
     * them, fills text and images, binds the container for clicks, and publishes a fresh
     * one-element data list through callLoadSuccess.
     */
    private void renderView() {
        rl_native_container = mAdView.findViewById(R.id.rl_native_container);
        rl_native_artical = mAdView.findViewById(R.id.rl_native_artical);
        tv_native_title = mAdView.findViewById(R.id.tv_native_title);
        tv_native_desc = mAdView.findViewById(R.id.tv_native_desc);
        iv_native_ad_logo = mAdView.findViewById(R.id.iv_native_ad_logo);
        iv_native_dislike = mAdView.findViewById(R.id.iv_native_dislike);
        iv_native_img = mAdView.findViewById(R.id.iv_native_img);
        rl_native_ad_img = mAdView.findViewById(R.id.rl_native_ad_img);
        // Custom sizing runs only for a nonzero width and a nonzero height of at most 100 dp;
        // otherwise the layout file's sizes stand.
        if (mHeightDp != 0 && mWidthDp != 0 && mHeightDp <= 100) {
            newRate = ((float) PandaUtils.dip2px(mContext, mWidthDp) / (float) PandaUtils.dip2px(mContext, mHeightDp));
            oldRate = ((float) PandaUtils.getScreenWidth(mContext) / (float) PandaUtils.dip2px(mContext, 100));

            FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The outer container takes the requested width and height exactly.
            containerLayoutParams.width = PandaUtils.dip2px(mContext, mWidthDp);
            containerLayoutParams.height = PandaUtils.dip2px(mContext, mHeightDp);
            rl_native_container.setLayoutParams(containerLayoutParams);

            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The image block is the container height minus 20 dp, three halves as wide as it is
            // high, right-aligned and vertically centred. Example: height 90 dp gives an image 70
            // dp high whose pixel width is that pixel height times 3, divided by 2 with
            // truncation.
            imageLayoutParams.width = PandaUtils.dip2px(mContext, mHeightDp - 20) * 3 / 2;
            imageLayoutParams.height = PandaUtils.dip2px(mContext, mHeightDp - 20);
            imageLayoutParams.rightMargin = PandaUtils.dip2px(mContext, 10);
            imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl_native_ad_img.setLayoutParams(imageLayoutParams);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = PandaUtils.dip2px(mContext, mHeightDp - 20);
            // The text area takes the remaining width: the pixels of width minus 20 dp, less the
            // image width, with 10 dp margins on every side. Example: width 340 and height 90
            // gives the pixels of 320 dp minus three halves of the pixels of 70 dp.
            layoutParams.width = PandaUtils.dip2px(mContext, mWidthDp - 20) - PandaUtils.dip2px(mContext, mHeightDp - 20) * 3 / 2;
            layoutParams.setMargins(PandaUtils.dip2px(mContext, 10), PandaUtils.dip2px(mContext, 10), PandaUtils.dip2px(mContext, 10), PandaUtils.dip2px(mContext, 10));
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rl_native_artical.setLayoutParams(layoutParams);
        }
        // The ad's description is written into the title view, with a fixed fallback text when it
        // is empty; the desc view is not filled here.
        if (!TextUtils.isEmpty(mUnifiedAdInfo.getDesc())) {
            tv_native_title.setText(mUnifiedAdInfo.getDesc());
        } else {
            tv_native_title.setText("点击查看详情");
        }
        if (!TextUtils.isEmpty(mUnifiedAdInfo.getIconUrl())) {
            Glide.with(mContext).load(mUnifiedAdInfo.getIconUrl()).into(iv_native_ad_logo);
        }
        // Image source order is the single image URL, then the first entry of the image list, then
        // a bundled placeholder drawable.
        if (!TextUtils.isEmpty(mUnifiedAdInfo.getImgUrl())) {
            Glide.with(mContext).load(mUnifiedAdInfo.getImgUrl()).into(iv_native_img);
        } else if (!mUnifiedAdInfo.getImgList().isEmpty()) {
            Glide.with(mContext).load(mUnifiedAdInfo.getImgList().get(0)).into(iv_native_img);
        } else {
            Glide.with(mContext).load(R.drawable.ytad_no_banner).into(iv_native_img);
        }

        // Only the whole container is registered as clickable, so a tap anywhere on it is handed
        // to the SDK's click handling.
        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(mAdView);
        mUnifiedAdInfo.bindAdToView(mContext, mAdView, clickViews);
        // The dislike button reports index 0 to the callback set through
        // setDislikeInteractionCallback and does nothing when none is set.
        iv_native_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDislikeInteractionCallback != null) {
                    mDislikeInteractionCallback.onSelected(0, "", true);
                }
            }
        });
        // Clearing first keeps the list at one element when a later load renders again.
        wmNativeAdDataList.clear();
        // Most of the interface returns empty values or does nothing because the ad is delivered
        // as a ready-built view: isExpressAd returns true and getExpressAdView supplies the
        // container.
        WMNativeAdData wmNativeAdData = new WMNativeAdData() {
            @Override
            public void setDownloadListener(AppDownloadListener appDownloadListener) {

            }

            @Override
            public int getInteractionType() {
                return 0;
            }

            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public String getDesc() {
                return "";
            }

            @Override
            public List<String> getImageUrlList() {
                return null;
            }

            @Override
            public String getIconUrl() {
                return "";
            }

            @Override
            public String getCTAText() {
                return "";
            }

            @Override
            public View getExpressAdView() {
                if (mUnifiedAdInfo != null) {
                    return mAdView;
                }
                return null;
            }

            @Override
            public void render() {
                if (mUnifiedAdInfo != null) {
                    if (null != mNativeAdInteractionListener) {
                        // Render success is reported with width and height 0, and the show event
                        // is emitted here because the SDK's exposure callback does nothing.
                        mNativeAdInteractionListener.onADRenderSuccess(getAdInFo(), mAdView, 0, 0);
                    }
                    if (!wmNativeAdDataList.isEmpty()) {
                        callNativeAdShow(wmNativeAdDataList.get(0));
                    }
                }
            }

            @Override
            public void bindImageViews(Context context, List<ImageView> list, int i) {

            }

            @Override
            public void bindMediaView(Context context, ViewGroup viewGroup) {

            }

            @Override
            public void stopVideo() {

            }

            @Override
            public void pauseVideo() {

            }

            @Override
            public void startVideo() {

            }

            @Override
            public void resumeVideo() {

            }

            @Override
            public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {

            }

            @Override
            public boolean isExpressAd() {
                return true;
            }

            @Override
            public boolean isNativeDrawAd() {
                return false;
            }

            @Override
            public int getNetworkId() {
                // Reports the channel id of the enclosing adapter as this ad's network id.
                return getChannelId();
            }

            @Override
            public int getAdPatternType() {
                return 0;
            }

            @Override
            public void bindViewForInteraction(Context context, View view, List<View> list, List<View> list1, View view1) {

            }

            @Override
            public void setInteractionListener(WMNativeAdData.NativeAdInteractionListener listener) {
                // Stored on the adapter so the SDK listener set in loadAd can forward clicks to
                // it.
                mNativeAdInteractionListener = listener;
            }

            @Override
            public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeInteractionCallback) {
                mDislikeInteractionCallback = dislikeInteractionCallback;
            }

            @Override
            public Bitmap getAdLogo() {
                return null;
            }

            @Override
            public void setMediaListener(NativeADMediaListener nativeADMediaListener) {

            }

            @Override
            public View getAdChoice() {
                return null;
            }

            @Override
            public void setAdLogoParams(FrameLayout.LayoutParams params) {

            }

            @Override
            public void destroy() {

            }
        };
        wmNativeAdDataList.add(wmNativeAdData);
        // Load success is reported only after the data object exists and the container has been
        // filled and bound.
        callLoadSuccess(wmNativeAdDataList);
    }

    @Override
    public boolean isReady() {
        // True once onADLoaded has stored an ad info.
        return null != mUnifiedAdInfo;
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        return wmNativeAdDataList;
    }

    @Override
    public void destroyAd() {

    }

    @Override
    public void notifyBiddingResult(boolean isWin, String winPrice) {
        // winPrice must be a plain integer string; anything else throws NumberFormatException out
        // of this method, and no notice is sent before loadAd has created the SDK object.
        if (mUnifiedAD != null) {
            if (isWin) {
                mUnifiedAD.sendWinNotice(Integer.parseInt(winPrice));
            } else {
                //竞胜方竞价
                mUnifiedAD.sendLossNotice(Integer.parseInt(winPrice));
            }

        }
    }

}
