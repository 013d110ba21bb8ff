// Stand-in for the Panda ad server and the WindMill mediation server (plain): the app's ad config
// (WindMill app id), the users' extra status (blacklist) and the WindMill waterfall that names the
// project's custom adapters, on a loopback port.
package standin.panda;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PandaServer {

    /** Panda app id -> WindMill app id. */
    public static final Map<String, String> APPS = new ConcurrentHashMap<>(Collections.singletonMap("YOUR_PANDA_APP_ID", "wm-pzh"));
    /** User ids on the blacklist. */
    public static final Set<String> BLACKLIST = ConcurrentHashMap.newKeySet();

    static {
        BLACKLIST.add("10002");
    }

    private static final String CUSTOM = "com.lanmevik.media.custom.";
    private static String baseUrl;

    public static synchronized String start() throws Exception {
        if (baseUrl != null) {
            return baseUrl;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/panda/app/info", ex -> {
            String wmAppId = APPS.get(query(ex).getOrDefault("appId", ""));
            Map<String, Object> resp = new LinkedHashMap<>();
            if (wmAppId == null) {
                resp.put("code", 1);
                resp.put("data", Collections.emptyList());
            } else {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("storeUrl", "");
                item.put("sigMobAppId", wmAppId);
                resp.put("code", 0);
                resp.put("data", Collections.singletonList(item));
            }
            reply(ex, resp);
        });
        server.createContext("/panda/user/extraStatus", ex -> {
            boolean listed = BLACKLIST.contains(query(ex).getOrDefault("userId", ""));
            reply(ex, Collections.singletonMap("results", Collections.singletonMap("respCode", listed ? 1 : 0)));
        });
        server.createContext("/windmill/config", ex -> {
            Map<String, Object> resp = new HashMap<>();
            if (APPS.containsValue(query(ex).getOrDefault("appId", ""))) {
                Map<String, String> jg = entry("JgAdsConfigAdapterProxy", null);
                jg.put("custom_info", "{\"appid\":\"jg-pzh\"}");
                resp.put("proxies", Collections.singletonList(jg));
                Map<String, List<Map<String, String>>> placements = new HashMap<>();
                for (String id : Arrays.asList("YOUR_INTERACTION_AD_ID", "YOUR_AD_PLACEMENT_ID")) {
                    placements.put(id, Collections.singletonList(entry("JgAdsInteractionAdapter", "jg-interstitial")));
                }
                for (String id : Arrays.asList("YOUR_FLOW_AD_ID", "YOUR_AD_SLOT_ID")) {
                    placements.put(id, Collections.singletonList(entry("BWTUAdsFlowAdapter", "bwt-flow")));
                }
                resp.put("placements", placements);
            }
            reply(ex, resp);
        });
        server.start();
        return baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the server and points the ad code at it. */
    public static String useForApp() throws Exception {
        System.setProperty("panda.server.url", start());
        return baseUrl;
    }

    private static Map<String, String> entry(String adapter, String placementId) {
        Map<String, String> e = new HashMap<>();
        e.put("adapter", CUSTOM + adapter);
        e.put("placementId", placementId);
        return e;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static void reply(HttpExchange ex, Object body) throws java.io.IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
