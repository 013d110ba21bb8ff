/*
 * Native ad adapter that requests server-side ads through NativeReq and turns each returned
 * AdInfoPoJo into a YdNativePojo for the host to render. Each pojo and the closures it creates
 * share its ad item and index. Touch listeners record press points and times on the item, click
 * listeners go through adViewClickDispose, and a visibility helper reports one exposure. Helpers
 * and video views are kept in adapter lists, so destroy can release the helpers and soundControl
 * can reach every video. biddingResult stamps the stored items with the settled price and reports
 * a win or a loss.
 */
package com.yd.saas.s2s;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.common.pojo.YdDownloadAppInfo;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.s2s.sdk.ad.NativeReq;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CommJumpHelper;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;
import com.yd.saas.s2s.sdk.helper.ViewVisibleHelper;
import com.yd.saas.s2s.sdk.util.CommonUtil;
import com.yd.saas.s2s.sdk.util.S2SVideoPlayListener;
import com.yd.saas.s2s.sdk.util.S2SVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务端对接原生基础适配器
 *
 */
@Advertiser(5)
public class S2SNativeAdapter extends AdViewNativeAdapter implements BiddingResult {
    //服务端广告对象
    private NativeReq nativeReq;
    /**
     * Filled by bindViewGroup; destroy destroys every helper and then clears the list.
     */
    private List<ViewVisibleHelper> visibleHelpers = new ArrayList<>();
    /**
     * One view is added per packaged ad, whether or not it has video. destroy does not clear this
     * list, so soundControl reaches every view this adapter has made.
     */
    private List<S2SVideoView> videoList = new ArrayList<S2SVideoView>();
    /**
     * The last list delivered by onNativeAdReceived, read by biddingResult.
     */
    private List<AdInfoPoJo> adData;

    @Override
    public void biddingResult(boolean isWinning, int ecpm, int sdkNumber, int reason) {
        if (adData != null && adData.size() != 0) {
            if (isWinning) { // 竞价成功
                for (AdInfoPoJo adinfo : adData) {
                    adinfo.price = ecpm;
                    CommReportHelper.getInstance().reportApiBidSuccess(adinfo);
                }
                // Returning here stops the loss reports below from also running after a win.
                return;
            }
            for (AdInfoPoJo adinfo : adData) {
                adinfo.price = ecpm;
                CommReportHelper.getInstance().reportApiBidFail(adinfo);
            }
        }
    }

    /**
     * 服务端对象销毁
     */
    @Override
    public void destroy() {
        super.destroy();
        // A cached request is kept for later display, while the visibility helpers are released
        // either way.
        if (nativeReq != null && !isCache()) {
            nativeReq = null;
        }
        for (ViewVisibleHelper helper : visibleHelpers) {
            helper.destroy();
        }
        visibleHelpers.clear();
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-S2S-Native", "handle");
        // getAdCount sets how many ads are requested. The exposure, click and close callbacks here
        // only log, because native show and click events come from the pojo bindings.
        nativeReq = new NativeReq(getAdSource(), activity, getKey(), getAdCount(), new OnYqAdListener() {
            @Override
            public void onADExposure() {
                LogcatUtil.d("YdSDK-S2S-Native", "onADExposure");
                // 广告被展示
            }

            @Override
            public void onAdClick(String clickType) {
                // 点击监测
                LogcatUtil.d("YdSDK-S2S-Native", "onAdClick");
            }

            @Override
            public void onAdClose(View view) {

            }

            @Override
            public void onAdFailed(S2SYdError error) {
                LogcatUtil.d("YdSDK-S2S-Native", "onAdFailed:"+error.toString());
                // The error is rebuilt as an ErrorInfo that also carries the ad source's
                // advertiser id and tag id, with the numbers turned into strings.
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.adv_id = getAdSource().adv_id + "";
                errorInfo.tagid = getAdSource().tagid;
                errorInfo.code = error.getCode() + "";
                errorInfo.msg = error.getMsg();
                disposeError(errorInfo);
            }

            @Override
            public void onAdViewReceived(View view) {
                LogcatUtil.d("YdSDK-S2S-Native", "onAdViewReceived");

            }

            @Override
            public void onNativeAdReceived(List<AdInfoPoJo> dataList) {
                LogcatUtil.d("YdSDK-S2S-Native", "onNativeAdReceived");
                adData = dataList;
                List<YdNativePojo> nativeList = new ArrayList<>();
                for (AdInfoPoJo adInfo : dataList) {
                    // The index passed on is found with indexOf, and each pojo uses it for its
                    // show and click events.
                    nativeList.add(packageObject(adInfo, dataList.indexOf(adInfo)));
                }
                // All pojos are delivered in one loaded event, in the order of dataList.
                onLoadedEvent(nativeList);
            }
        });
    }

    /**
     * Handles a click from any bound view. It reports the click, jumps only when a valid activity
     * is present, copies a non-empty creative id to the ad source, and then raises the base click
     * event for this ad's index.
     */
    private void adViewClickDispose(int index, AdInfoPoJo nativeInfoPoJo) {
        // 上报SDK点击事件
        CommReportHelper.getInstance().reportClick(nativeInfoPoJo);
        // 点击位置(跳转至第三方页面)
        getActivityValid().ifPresent(activity -> CommJumpHelper.getInstance().jump(activity, nativeInfoPoJo));
        if (nativeInfoPoJo != null && nativeInfoPoJo.creative != null && !TextUtils.isEmpty(nativeInfoPoJo.creative.cid)) {
            getAdSource().creative_id = nativeInfoPoJo.creative.cid;
        }
        onClickedEvent(index);
    }

    /**
     * Builds one pojo for one ad item. The video view and the one-element adVideo array exist
     * before the anonymous pojo so that it can capture them. adVideo is filled only after the pojo
     * is built, and getCustomVideo reads it when called.
     */
    private YdNativePojo packageObject(AdInfoPoJo adInfo, int index) {
        S2SVideoView videoView = new S2SVideoView(getContext());
        videoView.setSoundEnable(isSoundEnable());
        YdNativePojo.CustomizeVideo[] adVideo = new YdNativePojo.CustomizeVideo[1];
        YdNativePojo ydNativePojo = new YdNativePojo() {

            // Per-pojo flag so that exposure is reported once, even if the helper fires again or
            // the pojo is bound again.
            private boolean isReportExposure = false;
            private ViewVisibleHelper visibleHelper;

            @Override
            public void bindViewGroup(ViewGroup container) {
                // In manual report mode nothing is bound here, so no automatic exposure report or
                // container touch capture happens.
                if (!isManualReport()) {
                    //自动上报
                    if (visibleHelper == null) {
                        // The first call creates a helper and registers it for destroy; later
                        // calls rebind that same helper to the new container.
                        visibleHelper = ViewVisibleHelper.bind(container, () -> {
                            if (!isReportExposure) {
                                isReportExposure = true;
                                // The container's size at first visibility is stored as the ad's
                                // real size before the display report is sent.
                                adInfo.realWidth = container.getWidth();
                                adInfo.realHeight = container.getHeight();
                                CommReportHelper.getInstance().reportDisplay(adInfo, isCache());
                                if (adInfo.creative != null && !TextUtils.isEmpty(adInfo.creative.cid)) {
                                    getAdSource().creative_id = adInfo.creative.cid;
                                }
                                // The container's touch listener is installed only after exposure,
                                // so presses before then are not recorded.
                                container.setOnTouchListener((view, motionEvent) -> {
                                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                        // 获取相对坐标
                                        adInfo.down_x = (int) motionEvent.getX();
                                        adInfo.down_y = (int) motionEvent.getY();
                                        // 获取绝对坐标
                                        int[] localParams = new int[2];
                                        view.getLocationOnScreen(localParams);
                                        // Absolute point = view-relative point plus the view's
                                        // screen position; for example, a press at (10, 20) in a
                                        // view placed at (100, 300) stores (110, 320).
                                        adInfo.abs_down_x = adInfo.down_x + localParams[0];
                                        adInfo.abs_down_y = adInfo.down_y + localParams[1];
                                        // 按压时间
                                        adInfo.DOWN_TIME = DeviceUtil.getBootTime();

                                    }
                                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                        // 获取相对坐标
                                        adInfo.up_x = (int) motionEvent.getX();
                                        adInfo.up_y = (int) motionEvent.getY();
                                        // 获取绝对坐标
                                        int[] localParams = new int[2];
                                        view.getLocationOnScreen(localParams);
                                        adInfo.abs_up_x = adInfo.up_x + localParams[0];
                                        adInfo.abs_up_y = adInfo.up_y + localParams[1];
                                        // 按压时间
                                        adInfo.UP_TIME = DeviceUtil.getBootTime();
                                    }
                                    // Returning false leaves the event unconsumed, so the
                                    // container's normal touch and click handling still runs.
                                    return false;
                                });
                                // The base show event for this index fires once, right after the
                                // display report.
                                onShowEvent(index);
                            }
                        });
                        visibleHelpers.add(visibleHelper);
                    } else {
                        visibleHelper.bindView(container);
                    }
                }
            }

            @Override
            public void bindClickViews(List<View> clickViews) {
                for (View view : clickViews) {
                    // Records press and release points like the container listener does, but times
                    // them with System.currentTimeMillis rather than DeviceUtil.getBootTime.
                    view.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // 获取相对坐标
                            adInfo.down_x = (int) event.getX();
                            adInfo.down_y = (int) event.getY();
                            // 获取绝对坐标
                            int[] localParams = new int[2];
                            v.getLocationOnScreen(localParams);
                            adInfo.abs_down_x = adInfo.down_x + localParams[0];
                            adInfo.abs_down_y = adInfo.down_y + localParams[1];
                            // 按压时间
                            adInfo.DOWN_TIME = System.currentTimeMillis();
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // 获取相对坐标
                            adInfo.up_x = (int) event.getX();
                            adInfo.up_y = (int) event.getY();
                            // 获取绝对坐标
                            int[] localParams = new int[2];
                            v.getLocationOnScreen(localParams);
                            adInfo.abs_up_x = adInfo.up_x + localParams[0];
                            adInfo.abs_up_y = adInfo.up_y + localParams[1];
                            // 按压时间
                            adInfo.UP_TIME = System.currentTimeMillis();
                        }
                        // Not consuming the touch lets the click listener below run after these
                        // values are recorded.
                        return false;
                    });
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When CommonUtil.isValidClick returns false, the click is dropped
                            // with no report and no jump.
                            if (!CommonUtil.isValidClick()) {
                                return;
                            }
                            if (adInfo != null) {
                                adViewClickDispose(index, adInfo);
                            }
                        }
                    });
                }
            }

            @Override
            public View getAdView() {
                if (adInfo == null || adInfo.creative == null) {
                    return null;
                }
                // A video view is returned only for an item with a non-empty video URL and
                // creative type 2; any other item gets null.
                if (!TextUtils.isEmpty(adInfo.video_url) && adInfo.creative.ctype == 2) {
                    videoView.setVideo(adInfo);
                    videoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Progress is stored both as read and divided by 1000, before the
                            // click is handled; for example, 12500 gives PROGRESS_SEC 12.
                            adInfo.PROGRESS = videoView.getProgress();
                            adInfo.PROGRESS_SEC = videoView.getProgress() / 1000L;
                            adViewClickDispose(index, adInfo);
                        }
                    });
                    return videoView;
                }
                return null;
            }

            @Override
            public void render() {

            }

            @Override
            public CustomizeVideo getCustomVideo() {
                return adVideo[0];
            }
        };

        ydNativePojo.setTitle(adInfo.title);
        ydNativePojo.setDesc(adInfo.description);
        ydNativePojo.setIconUrl(adInfo.logo_icon);
        ydNativePojo.setImgUrl(adInfo.img_url);
        ydNativePojo.setAppPage(adInfo.click_url);
        ydNativePojo.setAcType(adInfo.ac_type);
        // VIDEO_TIME is multiplied by 1000 here; for example, 15 is set as 15000.
        ydNativePojo.setVideoDuration(adInfo.VIDEO_TIME * 1000);
        // The corner mark is drawn from the advertiser name; any Throwable leaves the pojo without
        // one, and packaging goes on.
        try {
            ydNativePojo.setCornerMark(ImageUtils.textToAdLogo(adInfo.advName));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ydNativePojo.setAdOriginName(adInfo.advName);
        // The item's price is written to both price and bidfloor on the shared ad source. With
        // several items, the last one packaged sets them, and the value read just after becomes
        // this pojo's ecpm.
        getAdSource().price = adInfo.price;
        getAdSource().bidfloor = adInfo.price;
        ydNativePojo.setEcpm(getAdSource().bidfloor);
        // An ac_type of "1" gets the download button text, and any other value gets the
        // view-details text.
        ydNativePojo.setBtnText("1".equals(adInfo.ac_type) ? "开始下载" : "查看详情");
        // Video start, complete and error are passed to the pojo's video event listener, and only
        // when one is set.
        videoView.setVideoPlayListener(new S2SVideoPlayListener() {
            @Override
            public void onVideoPlayComplete() {
                if (ydNativePojo.getVideoEventListener() != null) {
                    ydNativePojo.getVideoEventListener().onVideoComplete(ydNativePojo);
                }
            }

            @Override
            public void onVideoPlayError(int errorCode, int errorMsg) {
                if (ydNativePojo.getVideoEventListener() != null) {
                    ydNativePojo.getVideoEventListener().onVideoError(ydNativePojo);
                }
            }

            @Override
            public void onVideoPlayStart() {
                if (ydNativePojo.getVideoEventListener() != null) {
                    ydNativePojo.getVideoEventListener().onVideoStart(ydNativePojo);
                }
            }
        });
        // Added even for items without video, so sound changes reach every view created.
        videoList.add(videoView);
        // Each pojo returns the video reporter made for its own ad.
        if (adInfo.creative != null && !TextUtils.isEmpty(adInfo.video_url) && adInfo.creative.ctype == 2) {
            // Only start and finish are reported, both with the item's VIDEO_TIME; the other hooks
            // do nothing.
            adVideo[0] = new YdNativePojo.CustomizeVideo() {
                @Override
                public void reportVideoStart() {
                    CommReportHelper.getInstance().reportVideoStart(adInfo, adInfo.VIDEO_TIME);
                }

                @Override
                public void reportVideoFinish() {
                    CommReportHelper.getInstance().reportVideoEnd(adInfo, adInfo.VIDEO_TIME);
                }

                @Override
                public void reportVideoError(long position, int what, int extra) {

                }

                @Override
                public void reportVideoStartError(int what, int extra) {

                }

                @Override
                public void reportVideoPause(long position) {

                }

                @Override
                public void reportVideoContinue(long position) {

                }

                @Override
                public void reportVideoBreak(long position) {

                }

                @Override
                public void reportVideoAutoStart() {
                }

                @Override
                public String getVideoUrl() {
                    return adInfo.video_url;
                }
            };
        }
        // App info is attached whenever download_url is non-null, even when it is empty.
        if (adInfo.download_url != null) {
            YdDownloadAppInfo appInfo = new YdDownloadAppInfo();
            appInfo.setAppVersion(adInfo.app_version);
            appInfo.setDevelopers(adInfo.advertiser_name);
            appInfo.setPrivacyProtocolUrl(adInfo.privacy_agreement);
            appInfo.setPermissionProtocolUrl(adInfo.permissions_url);
            appInfo.setAppName(adInfo.app_name);
            ydNativePojo.setAppInfo(appInfo);
        }
        return ydNativePojo;
    }

    @Override
    public void soundControl(boolean isSoundEnable) {
        // Applies to every view created so far; a view made later takes isSoundEnable() when it is
        // created in packageObject.
        if (videoList != null && videoList.size() > 0) {
            for (S2SVideoView videoView : videoList) {
                videoView.setSoundEnable(isSoundEnable);
            }
        }
    }
}
