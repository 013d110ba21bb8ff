/*
 * Turns the callbacks of an app-supplied banner network into the adapter's events. mLoadListener
 * maps a data load and a load error. mImpressionEventListener maps show, click and close. The
 * subclass starts loading in loadCustomNetworkAd.
 */
package com.yd.saas.base.custom.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.config.exception.YdError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A banner from a network the app adds itself: it loads through loadCustomNetworkAd (the server
 * extras hold the config's "ext") and reports through the two listeners.
 */
public abstract class CustomBannerAdapter extends AdViewBannerAdapter {

    public interface ImpressionEventListener {
        void onBannerAdClose();

        void onBannerAdClicked();

        void onBannerAdShow();
    }

    public interface LoadListener {
        void onAdLoadError(String code, String message);

        void onAdDataLoaded();
    }

    protected final ImpressionEventListener mImpressionEventListener = new ImpressionEventListener() {
        @Override
        public void onBannerAdClose() {
            onClosedEvent();
        }

        @Override
        public void onBannerAdClicked() {
            onClickedEvent();
        }

        @Override
        public void onBannerAdShow() {
            onShowEvent();
        }
    };

    protected final LoadListener mLoadListener = new LoadListener() {
        @Override
        public void onAdLoadError(String code, String message) {
            // The code and message are joined as "code, message"; for example code 404 with
            // message timeout gives "404, timeout".
            disposeError(new YdError(code + ", " + message));
        }

        @Override
        public void onAdDataLoaded() {
            // The view is read at this moment, so getBannerView must already return it when the
            // network signals data loaded.
            onLoadedEvent(getBannerView());
        }
    };

    public abstract View getBannerView();

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras);

    @Override
    protected void handle(Activity activity) {
        // localExtras is a fresh mutable map. The server map is an immutable single-entry map.
        loadCustomNetworkAd(getContext(), new HashMap<>(), Collections.singletonMap("ext", getAdSource().customParameJson));
    }
}
