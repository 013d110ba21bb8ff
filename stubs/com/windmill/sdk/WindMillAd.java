// Stand-in for the WindMill (ToBid) mediation SDK entry: starting it fetches the app's waterfall
// from the ad stand-in server (setting panda.server.url), initialises the custom networks it names
// and then runs the ad loads, which wait for that.
package com.windmill.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.windmill.sdk.custom.WMCustomAdapterProxy;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WindMillAd {

    /** One network entry: the custom adapter class, its own placement id and its init info. */
    public static class Entry {
        public String adapter;
        public String placementId;
        public String custom_info;
    }

    static class Config {
        List<Entry> proxies = new ArrayList<>();
        Map<String, List<Entry>> placements = new HashMap<>();
    }

    private static final WindMillAd INSTANCE = new WindMillAd();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private String appId;
    private Config config;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void startWithAppId(Context context, final String appId) {
        this.appId = appId;
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            Config c;
            try (InputStreamReader in = new InputStreamReader(new URL(System.getProperty("panda.server.url", "http://panda.example/")
                    + "windmill/config?appId=" + URLEncoder.encode(appId, "UTF-8")).openStream(), "UTF-8")) {
                c = new Gson().fromJson(in, Config.class);
            } catch (Exception e) {
                Log.w("WindMillAd", "config fetch failed: " + e);
                c = new Config();
            }
            final Config fetched = c;
            main.post(() -> ready(app, fetched));
        }).start();
    }

    private void ready(Context context, Config c) {
        config = c;
        for (Entry e : c.proxies) {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("custom_info", e.custom_info);
                ((WMCustomAdapterProxy) Class.forName(e.adapter).newInstance()).initializeADN(context, params);
            } catch (Exception ex) {
                Log.w("WindMillAd", "network init failed: " + e.adapter + " " + ex);
            }
        }
        for (Runnable r : pending) {
            r.run();
        }
        pending.clear();
    }

    /** Runs r on the main thread once the waterfall is known (at once if it already is). */
    public void whenReady(Runnable r) {
        main.post(() -> {
            if (config != null) {
                r.run();
            } else {
                pending.add(r);
            }
        });
    }

    /** The network entries of a placement, in waterfall order (empty when none serve it). */
    public List<Entry> waterfall(String placementId) {
        List<Entry> list = config == null || config.placements == null ? null : config.placements.get(placementId);
        return list == null ? Collections.<Entry>emptyList() : list;
    }

    /** Creates the adapter an entry names, with the server params the adapters read. */
    public static Object newAdapter(Entry e, Map<String, Object> serverParams) throws Exception {
        serverParams.put("placementId", e.placementId);
        serverParams.put("custom_info", e.custom_info);
        return Class.forName(e.adapter).newInstance();
    }
}
