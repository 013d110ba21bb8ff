/*
 * Driven by its loader and by adapters reporting through AdViewAdapter. requestSdkAd or
 * preloadSdkAd builds the queue, next starts one adapter at a time, and the adapter callbacks
 * either advance the queue or end the load. The waitBid, finished and destroyed flags gate each
 * callback, so late results after a win or after destroy are dropped. A main-looper handler
 * delivers the bid timeout.
 */
package com.yd.saas.base.manager.loader;

import android.os.Handler;
import android.os.Looper;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.PreloadDoneCallback;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The waterfall of one load. A cached ad of the place wins at once. Otherwise, when the place bids,
 * the own-API bid goes first (until it fails or api_timeout passes); then the client-bid, normal
 * and bottom sources are tried one at a time in config order. The first ad that loads is shown
 * (or cached, when preloading); when none loads the loader reports the last failure.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AdViewManager {
    private static final String TAG = "YdSDK-AdViewManager";
    private static final int MSG_BID_TIMEOUT = 6;

    private final BaseLoader loader;
    // Built on the main looper, so a timeout runs onSDKBidFailed on the main thread.
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_BID_TIMEOUT) onSDKBidFailed(new YdError("bid timeout"));
        return true;
    });
    private final List<AdSource> queue = new ArrayList<>();
    private String key;
    private AdPlace adPlace;
    private PreloadDoneCallback preloadCallback;
    // current is the adapter now loading; winner is the one shown or cached.
    private AdapterAPI current, winner;
    private YdError lastError;
    // waitBid holds the queue for the own-API bid. finished marks a win or an empty queue.
    // destroyed stops all further work.
    private boolean waitBid, finished, destroyed;

    public AdViewManager(BaseLoader loader) {
        this.loader = loader;
    }

    public void setKey(String key) {
        this.key = key;
    }

    // Must be called before requestSdkAd; otherwise the queue starts at once without waiting for
    // the bid.
    public void hasSdkBid() {
        waitBid = true;
    }

    // Only MSG_BID_TIMEOUT is acted on; the handler consumes and ignores other codes.
    public void sendMessageDelayed(int what, int delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void requestSdkAd(AdPlace place) {
        adPlace = place;
        // The cache is skipped when preloading, so a preload always loads a fresh ad to push into
        // it.
        if (place.isOpenCache && preloadCallback == null) {
            AdapterAPI cached = loader.popCacheAdapter(place.place_id, place.cacheValidTime);
            if (cached != null) {
                win(cached);
                return;
            }
        }
        for (AdSource source : place.c2s_bid_ad_sources) {
            // Client-bid sources go first. The flag lets AdViewAdapter.biddingRestAdSource reset
            // their price on a later load.
            source.isC2SBidAd = true;
            queue.add(source);
        }
        queue.addAll(place.ad_sources);
        queue.addAll(place.bottom_ad_sources);
        // While a bid is pending, the queue waits for onSDKBidFailed, or a bid win ends the load.
        if (!waitBid) next();
    }

    public void preloadSdkAd(AdPlace place, PreloadDoneCallback callback) {
        preloadCallback = callback;
        requestSdkAd(place);
    }

    public void onSDKBidFailed(YdError error) {
        LogcatUtil.d(TAG, key + " bid failed: " + error);
        // Once the bid has ended, whether by timeout or by a late error, any further bid failure
        // is ignored.
        if (!waitBid) return;
        waitBid = false;
        handler.removeMessages(MSG_BID_TIMEOUT);
        lastError = error;
        // If the bid fails before requestSdkAd, adPlace is still null. requestSdkAd then starts
        // the queue itself, because waitBid is now false.
        if (adPlace != null) next();
    }

    private void next() {
        if (finished || destroyed) return;
        while (!queue.isEmpty()) {
            AdSource source = queue.remove(0);
            AdapterAPI adapter = loader.createAdapter(source);
            if (adapter == null) {
                lastError = new YdError("no adapter for adv_id " + source.adv_id);
                continue;
            }
            current = adapter;
            adapter.setAdSource(source);
            // Returns at once; the result comes back through onAdapterLoaded or onAdapterFailed.
            loader.loadAdapter(adapter);
            return;
        }
        finished = true;
        // A preload ends quietly through onDone; a normal load reports the last error.
        if (preloadCallback != null) preloadCallback.onDone();
        else loader.onLoadFailed(lastError != null ? lastError : new YdError("no ad source"));
    }

    private void win(AdapterAPI adapter) {
        finished = true;
        winner = adapter;
        // Clears the pending bid timeout so it cannot fire after a win.
        handler.removeCallbacksAndMessages(null);
        loader.reportFullAd(adapter.getAdSource());
        if (preloadCallback != null) {
            // A preloaded ad goes into the cache for a later requestSdkAd to pop.
            loader.pushCacheAdapter(adapter);
            preloadCallback.onDone();
        } else {
            adapter.showAd();
        }
    }

    public void onAdapterLoaded(AdapterAPI adapter) {
        if (finished || destroyed) return;
        boolean bidAd = adapter.getAdSource() != null && adapter.getAdSource().isSDKBidAd;
        // For example, the bid's ad wins while the bid is still pending. A late load from a queue
        // adapter that already failed is ignored, because it is no longer current.
        if ((bidAd && waitBid) || adapter == current) win(adapter);
    }

    public void onAdapterFailed(AdapterAPI adapter, ErrorInfo error) {
        LogcatUtil.d(TAG, key + " adapter failed: " + error);
        YdError ydError = new YdError(error.code + ", " + error.msg);
        // After a win, a failure of the chosen ad goes to the app instead of the queue.
        if (adapter == winner) {
            loader.onAdFailed(ydError);
        } else if (adapter.getAdSource() != null && adapter.getAdSource().isSDKBidAd) {
            // A failure of the bid's adapter ends the wait and starts the queue.
            onSDKBidFailed(ydError);
        } else if (adapter == current) {
            lastError = ydError;
            next();
        }
    }

    public <T extends AdapterAPI> T getValidAdapter() {
        return destroyed ? null : (T) winner;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        // A winner that reports isCache is left alive here.
        if (current != null && current != winner) current.destroy();
        if (winner != null && !winner.isCache()) winner.destroy();
    }
}
