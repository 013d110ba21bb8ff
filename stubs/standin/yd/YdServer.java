// Stand-in for the yd.saas ad server (plain): ad-space config, own-API bidding with a placeholder
// creative, and crash-log intake, on a loopback port. Bodies are AES text as the SDK sends them.
package standin.yd;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class YdServer {

    /** The ad spaces on sale: place id -> title of its ad. Any other place id gets no fill. */
    public static final Map<String, String> PLACES = new ConcurrentHashMap<>(Map.of(
            "yd_spread_start", "Bus pass: ride the whole month",
            "yd_native_home", "Night buses run till 1 am",
            "yd_template_list", "New line 88 opens Monday",
            "yd_mix_feed", "Park and ride at the terminus"));
    /** Crash logs received (their JSON text). */
    public static final List<String> CRASH_LOGS = new CopyOnWriteArrayList<>();

    private static final byte[] KEY = "yd-saas-2.7.1-k!".getBytes(StandardCharsets.UTF_8);
    private static String baseUrl;

    public static synchronized String start() throws Exception {
        if (baseUrl != null) return baseUrl;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/server/config", ex -> {
            JsonObject req = request(ex);
            String placeId = req.get("place_id").getAsString();
            JsonObject resp = new JsonObject();
            resp.addProperty("req_id", req.get("id").getAsString());
            if (!PLACES.containsKey(placeId)) {
                resp.addProperty("code", -1);
            } else {
                JsonObject source = new JsonObject();
                source.addProperty("adv_id", 5);
                source.addProperty("app_id", req.getAsJsonObject("app").get("app_id").getAsString());
                source.addProperty("tagid", placeId);
                source.addProperty("bidfloor", 100);
                JsonArray sources = new JsonArray();
                sources.add(source);
                JsonObject place = new JsonObject();
                place.addProperty("place_id", placeId);
                place.addProperty("group_id", "g-" + placeId);
                place.addProperty("cache_time", 0);
                place.add("ad_sources", sources);
                resp.addProperty("code", 0);
                resp.addProperty("crash_log_sts", "S");
                resp.add("adplace", place);
            }
            reply(ex, encrypt(resp.toString()));
        });
        server.createContext("/api/server_bidding", ex -> {
            JsonObject req = request(ex);
            JsonArray ads = new JsonArray();
            for (JsonElement imp : req.getAsJsonArray("imp")) {
                String tagId = imp.getAsJsonObject().get("tagid").getAsString();
                if (PLACES.containsKey(tagId)) ads.add(ad(tagId, imp.getAsJsonObject().get("bidfloor").getAsInt()));
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("code", ads.size() > 0 ? 0 : -1);
            resp.add("ads", ads);
            reply(ex, encrypt(resp.toString()));
        });
        server.createContext("/log/crash_log", ex -> {
            CRASH_LOGS.add(request(ex).toString());
            reply(ex, "ok");
        });
        server.createContext("/creative.png", ex -> {
            BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 360; y++) for (int x = 0; x < 640; x++) image.setRGB(x, y, 0x1E88E5);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            ex.getResponseHeaders().add("Content-Type", "image/png");
            send(ex, png.toByteArray());
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    /** The place's ad: its title over a plain placeholder image, priced just above the floor. */
    private static JsonObject ad(String placeId, int bidFloor) {
        JsonObject creative = new JsonObject();
        creative.addProperty("cid", placeId + "-1");
        creative.addProperty("ctype", 1);
        JsonObject ad = new JsonObject();
        ad.addProperty("tagid", placeId);
        ad.addProperty("title", PLACES.get(placeId));
        ad.addProperty("description", "An ad of the yd.saas stand-in server");
        ad.addProperty("img_url", baseUrl + "creative.png");
        ad.addProperty("click_url", baseUrl + "creative.png");
        ad.addProperty("ac_type", "0");
        ad.addProperty("advName", "YD");
        ad.addProperty("price", bidFloor + 20);
        ad.add("creative", creative);
        return ad;
    }

    private static JsonObject request(HttpExchange ex) throws java.io.IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            return JsonParser.parseString(new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(body)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new java.io.IOException("bad request body", e);
        }
    }

    private static String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }

    private static void reply(HttpExchange ex, String text) throws java.io.IOException {
        send(ex, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, byte[] body) throws java.io.IOException {
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
