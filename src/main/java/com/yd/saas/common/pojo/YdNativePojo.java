/*
 * Adds to the self-rendered ad data the app info, a video event listener and an abstract
 * getCustomVideo that supplies the video URL and playback reporting. VideoEventListener receives
 * starts, pauses, completion, errors and resumes, and each callback is given the ad it concerns.
 * This class only stores the listener and never calls it or the video reporter itself.
 */
package com.yd.saas.common.pojo;

public abstract class YdNativePojo extends InnerNativePoJo {

    /**
     * 广告应用信息
     */
    private NativeADAppMiitInfo appInfo;
    /**
     * 视频事件监听
     */
    private VideoEventListener videoEventListener;

    public abstract CustomizeVideo getCustomVideo();


    public NativeADAppMiitInfo getAppInfo() {
        return appInfo;
    }
    public void setAppInfo(NativeADAppMiitInfo appInfo) {
        this.appInfo = appInfo;
    }

    public VideoEventListener getVideoEventListener() {
        return videoEventListener;
    }

    public interface VideoEventListener {
        void onVideoStart(YdNativePojo nativePojo);

        void onVideoPaused(YdNativePojo nativePojo);

        void onVideoComplete(YdNativePojo pojo);

        void onVideoError(YdNativePojo pojo);

        void onVideoResumed(YdNativePojo nativePojo);
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }


    /**
     * Subclasses return their implementation through getCustomVideo; it pairs the video URL with
     * report calls for each playback event.
     */
    public interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoAutoStart();

        void reportVideoError(long positionMills, int errorCode, int extra);

        void reportVideoStartError(int errorCode, int extra);

        void reportVideoPause(long positionMills);

        void reportVideoContinue(long positionMills);

        void reportVideoBreak(long positionMills);

        void reportVideoFinish();

        void reportVideoStart();
    }

    /**
     * Shows only six fields, read through the getters, so unset strings print as null and
     * videoDuration as 0.0.
     */
    @Override
    public String toString() {
        return "YdNativePojo{" +
                "title='" + getTitle() + '\'' +
                ", desc='" + getDesc() + '\'' +
                ", iconUrl='" + getIconUrl() + '\'' +
                ", imgUrl='" + getImgUrl() + '\'' +
                ", btnText='" + getBtnText() + '\'' +
                ", videoDuration='" + getVideoDuration() + '\'' +
                '}';
    }
}
