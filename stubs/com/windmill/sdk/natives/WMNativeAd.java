// Stand-in for the WindMill (ToBid) mediation SDK: a native ad request, served by the custom
// adapters of the placement's waterfall in order (first one that loads wins).
package com.windmill.sdk.natives;

import android.content.Context;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.custom.WMCustomNativeAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WMNativeAd {

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    private final Context context;
    private final String placementId;
    private final Map<String, Object> options;
    private WMCustomNativeAdapter adapter;
    private List<WMNativeAdData> adList;
    private boolean destroyed;

    public WMNativeAd(Context context, String placementId, Map<String, Object> options) {
        this.context = context;
        this.placementId = placementId;
        this.options = options;
    }

    public void loadAd(final NativeAdLoadListener listener) {
        WindMillAd.sharedAds().whenReady(() -> tryNetwork(0, listener));
    }

    @SuppressWarnings("unchecked")
    private void tryNetwork(final int index, final NativeAdLoadListener listener) {
        List<WindMillAd.Entry> waterfall = WindMillAd.sharedAds().waterfall(placementId);
        if (destroyed) {
            return;
        }
        if (index >= waterfall.size()) {
            listener.onError(WindMillError.ERROR_AD_NO_FILL, placementId);
            return;
        }
        try {
            Map<String, Object> serverParams = new HashMap<>();
            final WMCustomNativeAdapter a = (WMCustomNativeAdapter) WindMillAd.newAdapter(waterfall.get(index), serverParams);
            a.attach((event, arg) -> {
                if ("loadSuccess".equals(event) && !destroyed) {
                    adapter = a;
                    adList = (List<WMNativeAdData>) arg;
                    listener.onFeedAdLoad(placementId);
                } else if ("loadFail".equals(event)) {
                    tryNetwork(index + 1, listener);
                }
            }, placementId);
            a.loadAd(context, options, serverParams);
        } catch (Exception e) {
            tryNetwork(index + 1, listener);
        }
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return adList;
    }

    public void destroy() {
        destroyed = true;
        if (adapter != null) {
            adapter.destroyAd();
            adapter = null;
        }
    }
}
