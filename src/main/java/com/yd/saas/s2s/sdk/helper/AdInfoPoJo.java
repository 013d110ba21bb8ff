package com.yd.saas.s2s.sdk.helper;

/**
 * One ad of the SDK's own server (the "ads" of its answer), plus the size, touch and video
 * progress facts recorded while it is shown.
 */
public class AdInfoPoJo {
    public String title, description, logo_icon, img_url, click_url, ac_type, video_url, advName, download_url,
            app_version, advertiser_name, privacy_agreement, permissions_url, app_name;
    public int VIDEO_TIME, price;
    public Creative creative;

    public int realWidth, realHeight, down_x, down_y, abs_down_x, abs_down_y, up_x, up_y, abs_up_x, abs_up_y;
    public long DOWN_TIME, UP_TIME, PROGRESS, PROGRESS_SEC;

    public static class Creative {
        /** Creative id; ctype 2 is a video. */
        public String cid;
        public int ctype;
    }

    @Override
    public String toString() {
        return "AdInfoPoJo{title='" + title + "', price=" + price + ", cid=" + (creative == null ? null : creative.cid) + "}";
    }
}
