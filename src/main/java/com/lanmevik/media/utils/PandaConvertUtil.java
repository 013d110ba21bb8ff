package com.lanmevik.media.utils;

import com.lanmevik.media.data.YTAdMsgData;
import com.lanmevik.media.data.YTAdRespData;

/**
 * Turns the server's app info into the ad configuration the SDK start uses.
 */
public class PandaConvertUtil {

    /**
     * The first data entry carries the app's settings; an empty response gives an empty
     * configuration (no WindMill app id, so the ad SDK is not started).
     */
    public static YTAdMsgData response2DataNew(YTAdRespData respData) {
        YTAdMsgData msgData = new YTAdMsgData();
        if (respData != null && respData.data != null && !respData.data.isEmpty()) {
            YTAdRespData.DataBean bean = respData.data.get(0);
            msgData.adAppData.sigMobAppId = bean.sigMobAppId == null ? "" : bean.sigMobAppId;
        }
        return msgData;
    }
}
