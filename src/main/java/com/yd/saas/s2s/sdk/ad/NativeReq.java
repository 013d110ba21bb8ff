/*
 * Requests ads for one source through ConfigHelper's bidding call with a timeout value of 5000,
 * and delivers either a trimmed list or a failure to the listener. The constructor starts the
 * fetch at once and hands the list to onNativeAdReceived; BannerView calls fetch directly with its
 * own consumer.
 */
package com.yd.saas.s2s.sdk.ad;

import android.app.Activity;

import com.google.gson.Gson;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.common.listener.SdkBidListener;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Asks the SDK's own server for up to count native ads of the source; starts at once. */
public class NativeReq {
    public NativeReq(AdSource adSource, Activity activity, String key, int count, OnYqAdListener listener) {
        fetch(adSource, count, listener::onNativeAdReceived, listener);
    }

    /** The server's ads for the source (its bidding call with that one source), or a failure. */
    static void fetch(AdSource adSource, int count, Consumer<List<AdInfoPoJo>> onAds, OnYqAdListener listener) {
        ConfigHelper.getInstance().reqSDKBid(Collections.singletonList(adSource), adSource.place_id, adSource.req_id, 5000, new SdkBidListener() {
            @Override
            public void onFailed(String msg) {
                listener.onAdFailed(new S2SYdError(-1, msg));
            }

            @Override
            public void onSuccess(JSONObject response) {
                JSONArray ads = response.optJSONArray("ads");
                // A missing or empty ads array counts as a failure, with the server's code or -1
                // when no code is given.
                if (ads == null || ads.length() == 0) {
                    listener.onAdFailed(new S2SYdError(response.optInt("code", -1), "no fill"));
                    return;
                }
                // Gson maps each ad's JSON fields onto the AdInfoPoJo fields of the same name.
                List<AdInfoPoJo> list = Arrays.asList(new Gson().fromJson(ads.toString(), AdInfoPoJo[].class));
                // count is clamped to at least 1 and at most the list size: count 3 with 5 ads
                // gives 3, count 0 with 5 ads gives 1, and count 3 with 2 ads gives 2.
                onAds.accept(list.subList(0, Math.min(Math.max(count, 1), list.size())));
            }
        });
    }
}
