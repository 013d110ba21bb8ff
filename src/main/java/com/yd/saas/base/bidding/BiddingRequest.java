/*
 * Sends the place's bid sources to the server through ConfigHelper and reports back through
 * BiddingLoadEvent. onStart fires before the request, then either onFailed, or onSucc with the
 * winning source and the raw response.
 */
package com.yd.saas.base.bidding;

import android.content.Context;

import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.listener.SdkBidListener;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The own-API bid of an ad space: the server prices the place's bid sources and answers with its
 * ads ("ads", each with its "tagid" and "price"); the source of the first ad wins at that price.
 */
public class BiddingRequest {
    private final String key;
    private final BiddingLoadEvent event;

    public interface BiddingLoadEvent {
        void onStart();

        void onFailed(YdError error);

        void onSucc(AdSource adSource, Object backObj);
    }

    public BiddingRequest(String key, Context context, BiddingLoadEvent event) {
        this.key = key;
        this.event = event;
    }

    public void reqSdkBidAd(AdType type, AdPlace adPlace) {
        LogcatUtil.d("YdSDK-Bidding", "request " + key + ", type " + type);
        event.onStart();
        ConfigHelper.getInstance().reqSDKBid(adPlace.bid_ad_sources, adPlace.place_id, adPlace.req_id, adPlace.api_timeout, new SdkBidListener() {
            @Override
            public void onFailed(String msg) {
                event.onFailed(new YdError(msg));
            }

            @Override
            public void onSuccess(JSONObject response) {
                JSONArray ads = response.optJSONArray("ads");
                // A missing or empty "ads" array leaves ad null, which counts as no fill.
                JSONObject ad = ads == null ? null : ads.optJSONObject(0);
                if (ad == null) {
                    // The server's "code" is passed on when present; otherwise -1 is used.
                    event.onFailed(new YdError(response.optInt("code", -1), "bid no fill"));
                    return;
                }
                // Starting from the first bid source means an unmatched tagid still yields a
                // winner. When several sources match, the loop keeps the last one.
                AdSource winner = adPlace.bid_ad_sources.get(0);
                for (AdSource source : adPlace.bid_ad_sources) {
                    if (source.tagid.equals(ad.optString("tagid"))) winner = source;
                }
                // This overwrites any earlier price, and optInt gives 0 when the price is missing.
                // The isSDKBidAd flag lets AdViewManager accept this source's ad while the bid is
                // pending.
                winner.price = ad.optInt("price");
                winner.isSDKBidAd = true;
                event.onSucc(winner, response);
            }
        });
    }
}
