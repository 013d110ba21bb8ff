/*
 * A mutable record of one ad source. It holds public fields that callers set directly, and
 * parseJson fills the extra keys. getECPM gives the price used for ranking, and a short toString
 * is used in log lines.
 */
package com.yd.saas.common.saas.bean;

import org.json.JSONObject;

/** One ad network slot of an ad space, with its price. */
public class AdSource {
    public int adv_id, mAdv_id, bidfloor, price, count_down, button_size, sensitivity, sequence, adSizeH, adSizeW;
    public String app_id, app_key, slot_id, tagid, mTagid, skip, is_download, advName, req_id, group_id, place_id,
            test_id, track_id, customClassName, customParameJson, creative_id, token, buyer_id, sdk_info, opensdk_ver,
            closeButtonType;
    public boolean isPreload, isC2SBidAd, isCacheAd, isSDKBidAd;
    public long responseTime;
    /**
     * These are set only by parseJson and read through getAdStyle and getAdType.
     */
    private int adStyle, adType;

    public void setCloseButtonShow(String closeButtonType) {
        this.closeButtonType = closeButtonType;
    }

    /** The keys ConfigHelper does not read itself. */
    public void parseJson(JSONObject json) {
        // optString and optInt do not throw on a missing key; they yield an empty string or 0,
        // overwriting any earlier value.
        buyer_id = json.optString("buyer_id");
        sdk_info = json.optString("sdk_info");
        opensdk_ver = json.optString("opensdk_ver");
        token = json.optString("token");
        adStyle = json.optInt("ad_style");
        adType = json.optInt("ad_type");
        adSizeH = json.optInt("h");
        adSizeW = json.optInt("w");
    }

    /** The bid price when there is one, else the floor. */
    public int getECPM() {
        // A price of 0 or below counts as no bid. Price 0 with floor 50 gives 50, and price 80
        // gives 80 whatever the floor.
        return price > 0 ? price : bidfloor;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdType() {
        return adType;
    }

    @Override
    public String toString() {
        return "AdSource{adv_id=" + adv_id + ", tagid='" + tagid + "', place_id='" + place_id + "', price=" + price
                + ", bidfloor=" + bidfloor + "}";
    }
}
