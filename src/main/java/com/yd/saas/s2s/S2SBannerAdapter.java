/*
 * Banner adapter that loads a server-side ad through BannerView and passes its callbacks on to the
 * base adapter's show, click, close, error and load events. handle builds the view with the
 * adapter key, a listener and an isCache supplier, then loads it at the configured size. Items
 * delivered through onNativeAdReceived are kept so that biddingResult can stamp each one with the
 * settled ecpm and report a bid win or loss. destroy keeps the banner when the adapter is cached.
 */
package com.yd.saas.s2s;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.s2s.sdk.ad.BannerView;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;

import java.util.List;

/**
 * 服务端对接banner型基础适配器
 *
 */
@Advertiser(5)
public class S2SBannerAdapter extends AdViewBannerAdapter implements BiddingResult {
    //服务端广告对象
    private BannerView banner = null;
    /**
     * Set by onNativeAdReceived; while it is null or empty, biddingResult reports nothing.
     */
    private List<AdInfoPoJo> adData;

    /**
     * 接收竞价结果
     *
     * @param isWinning 是否竞价成功，true竞价成功,false竞价失败
     */
    @Override
    public void biddingResult(boolean isWinning, int ecpm, int sdkNumber, int reason) {
        if (adData != null && adData.size() != 0) {
            if (isWinning) {
                for (AdInfoPoJo adinfo : adData) {
                    // Each item's price is overwritten with ecpm before it is reported, in both
                    // the win and the loss branch.
                    adinfo.price = ecpm;
                    CommReportHelper.getInstance().reportApiBidSuccess(adinfo);
                }
            } else {
                for (AdInfoPoJo adinfo : adData) {
                    adinfo.price = ecpm;
                    CommReportHelper.getInstance().reportApiBidFail(adinfo);
                }
            }
        }
    }

    /**
     * 服务端对象销毁
     */
    @Override
    public void destroy() {
        super.destroy();
        if (banner == null) {
            return;
        }
        // A cached adapter keeps its banner for later display; only an uncached one destroys it
        // and drops the reference.
        if (!isCache()) {
            banner.destroy();
            banner = null;
        }
    }
    @Override
    public void handle(Activity activity) {
        banner = new BannerView(getContext(), getKey(), new OnYqAdListener() {

            @Override
            public void onADExposure() {
                // 广告被展示
                LogcatUtil.d("YdSDK-S2S-Banner", "onADExposure");
                //上报展示
                onShowEvent();
            }

            @Override
            public void onAdClick(String clickType) {
                // 点击监测
                LogcatUtil.d("YdSDK-S2S-Banner", "onADClicked");
                //点击上报
                onClickedEvent();
            }

            @Override
            public void onAdClose(View view) {
                LogcatUtil.d("YdSDK-S2S-Banner", "onADClosed");
                onClosedEvent();
            }

            @Override
            public void onAdFailed(S2SYdError error) {
                // Rewraps the server error as a YdError with the same code and message for the
                // base adapter's error handling.
                disposeError(new YdError(error.getCode(), error.getMsg()));
            }

            @Override
            public void onAdViewReceived(View view) {
                LogcatUtil.d("YdSDK-S2S-Banner", "onADReceive");
                // A null view raises no loaded event.
                if (view != null) {
                    onLoadedEvent(view);
                }
            }

            @Override
            public void onNativeAdReceived(List<AdInfoPoJo> adInfoPoJos) {
                // Stored before the null check, so a null or empty result also replaces the items
                // kept for bidding.
                adData = adInfoPoJos;
                if (adInfoPoJos != null && adInfoPoJos.size() > 0) {
                    AdInfoPoJo adinfo = adInfoPoJos.get(0);
                    // Only the first item's creative id is copied to the ad source, and only when
                    // it is non-empty.
                    if (adinfo != null && adinfo.creative != null && !TextUtils.isEmpty(adinfo.creative.cid)) {
                        getAdSource().creative_id = adinfo.creative.cid;
                    }
                }
            }
        }, ()-> isCache());
        // A size of 0 falls back to 640, and other sizes are cut to int; for example, a width of 0
        // gives 640 and 320.7 gives 320.
        int adWidth = getWidth() == 0 ? 640 : (int) getWidth();
        int adHeight = getHeight() == 0 ? 640 : (int) getHeight();
        banner.loadAd(adWidth, adHeight, getAdSource());
    }

}
