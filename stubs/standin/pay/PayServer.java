// Stand-in for the pay SDK's server (billing): key exchange, channels, password and SMS checks, orders that stay unpaid, payment codes, pages, uploads and the result websocket.
package standin.pay;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

/**
 * Answers every request of com.jalbenex.pay on 127.0.0.1. Bodies under /epaygate/ travel encrypted
 * with the session key the SDK sent in getSdkToken (found again by the tk header). An order keeps the
 * amount and subject (total_fee, goods_name) of the sign parameters it came with; a card (quick_pay)
 * payment asks for an SMS code, a wallet or purse one doesn't. Every order stays unpaid: reservatePay
 * answers "processing" and queryOrder "unpaid" (2) unless a test has put the order (or a payment
 * code) into PAID.
 */
public final class PayServer {
    /** The payment password of the stand-in's account. */
    public static final String PASSWORD = "123456";
    public static final String PHONE = "13800001234";
    /** Orders and payment codes that count as paid; only tests add to it. */
    public static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    /** The last SMS code "sent" (the stand-in SMS gateway). */
    public static volatile String lastSmsCode;
    /** The payment codes handed out, newest last. */
    public static final List<String> CODES = new CopyOnWriteArrayList<>();
    /** Files received by uploadFile: fileName part and size. */
    public static final Map<String, Integer> UPLOADS = new ConcurrentHashMap<>();
    /** Every path requested, in order. */
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    /** The sign parameters of each order, by transaction_id. */
    private static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    private static KeyPair rsa;
    private static String base;
    private static Results results;

    private static final class Session {
        byte[] key;
        String serverRandom = "";
    }

    /** Starts the HTTP server and the websocket; sets pay.server.url and pay.ws.url; returns the base URL. */
    public static synchronized String start() throws Exception {
        if (base != null) return base;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        rsa = generator.generateKeyPair();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", PayServer::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        results = new Results();
        results.setReuseAddr(true);
        results.start();
        results.ready.await();
        System.setProperty("pay.server.url", base);
        System.setProperty("pay.ws.url", "ws://127.0.0.1:" + results.getPort() + "/");
        return base;
    }

    /** A terminal scans payment code qrno: its result (paid only if a test put the code into PAID) is pushed to the code's owner. */
    public static void scan(String owner, String qrno) {
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("trade_state", PAID.contains(qrno) ? 0 : 2);
        push.put("total_fee", 2.0);
        push.put("goods_name", "公交乘车");
        push.put("out_trade_no", "Q" + qrno);
        push.put("custname", "示例公交");
        push.put("element_complete", true);
        results.push(owner, GSON.toJson(push));
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            REQUESTS.add(path);
            byte[] in = read(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                send(ex, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/epaygate/sdk/")) {
                Session session = SESSIONS.get(String.valueOf(ex.getRequestHeaders().getFirst("tk")));
                if (session == null) {
                    send(ex, 401, "text/plain", "no session".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonObject body = JsonParser.parseString(new String(
                        crypto.secure.channel.handshake.core.CryptoUtil.decrypt(session.key, in), StandardCharsets.UTF_8)).getAsJsonObject();
                String reply = GSON.toJson(epaygate(path.substring("/epaygate/sdk/".length()), body, session));
                send(ex, 200, "application/octet-stream",
                        crypto.secure.channel.handshake.core.CryptoUtil.encrypt(session.key, reply.getBytes(StandardCharsets.UTF_8)));
            } else if (path.endsWith("/sdk/uploadFile")) {
                send(ex, 200, "application/json", GSON.toJson(upload(ex, in)).getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject body = JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
                send(ex, 200, "application/json", GSON.toJson(plain(path, body)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("retCode", "0000");
        m.put("retMsg", "成功");
        return m;
    }

    private static Map<String, Object> fail(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("retCode", code);
        m.put("retMsg", message);
        return m;
    }

    private static Map<String, Object> plain(String path, JsonObject body) throws Exception {
        Map<String, Object> m = ok();
        if (path.endsWith("/sdk/getSdkPublicKey")) {
            m.put("public_key", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
        } else if (path.endsWith("/sdk/getSdkToken")) {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            Session session = new Session();
            session.key = cipher.doFinal(Base64.getDecoder().decode(body.get("encrypt_key").getAsString()));
            String token = "T" + Long.toHexString(RANDOM.nextLong());
            SESSIONS.put(token, session);
            m.put("token", Base64.getEncoder().encodeToString(crypto.secure.channel.handshake.core.CryptoUtil.encrypt(
                    session.key, token.getBytes(StandardCharsets.UTF_8))));
        } else if (path.endsWith("/sdk/queryOutPageUrl")) {
            String page = str(signParams(body), "page");
            if (page.isEmpty()) return fail("4005", "未指定页面");
            m.put("page_url", base + "pages/" + page + ".html");
        } else {
            return fail("4004", "unknown request " + path);
        }
        return m;
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static JsonObject signParams(JsonObject body) {
        try {
            return JsonParser.parseString(str(body, "sign_params")).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private static boolean passwordOk(JsonObject body, Session session) {
        try {
            return PASSWORD.equals(SipPassword.decrypt(session.serverRandom, str(body, "clientRandom"), str(body, "encryptedValue")));
        } catch (Exception e) {
            return false;
        }
    }

    private static Map<String, Object> epaygate(String call, JsonObject body, Session session) {
        Map<String, Object> m = ok();
        String transactionId = str(body, "transaction_id");
        switch (call) {
            case "signAuth":
                return channels(signParams(body));
            case "signAuthAppointed":
                return appointed(signParams(body));
            case "getRandom":
                session.serverRandom = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
                m.put("serverRandom", session.serverRandom);
                return m;
            case "handlePwdAndSms":
                if (!passwordOk(body, session)) return fail("3132", "支付密码错误，请重新输入");
                boolean sms = "quick_pay".equals(str(body, "trans_channel"));
                if (sms) lastSmsCode = String.format("%06d", RANDOM.nextInt(1000000));
                m.put("is_send_sms", sms ? 0 : 1);
                m.put("phone", PHONE);
                m.put("rest_time", 60);
                return m;
            case "handleCode":
                if ("0".equals(str(body, "handletype"))) {
                    lastSmsCode = String.format("%06d", RANDOM.nextInt(1000000));
                    return m;
                }
                return str(body, "sms").equals(lastSmsCode) ? m : fail("3131", "短信验证码错误");
            case "reservatePay":
                if (!ORDERS.containsKey(transactionId)) return fail("3004", "订单不存在");
                m.putAll(order(transactionId));
                m.put("trade_state", 3);
                m.put("trade_message", "订单已受理");
                if ("wx".equals(str(body, "trans_channel"))) {
                    Map<String, Object> wx = new LinkedHashMap<>();
                    wx.put("appId", "wx00000000standin");
                    wx.put("partnerid", "1900000000");
                    wx.put("prepayid", "wx" + transactionId);
                    wx.put("packageStr", "Sign=WXPay");
                    wx.put("nonceStr", Long.toHexString(RANDOM.nextLong()));
                    wx.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                    wx.put("paySign", "standin");
                    m.put("returnMsg", GSON.toJson(wx));
                } else if ("unionpay_app".equals(str(body, "trans_channel"))) {
                    m.put("returnMsg", "{\"msg\":\"TN" + transactionId + "\"}");
                }
                return m;
            case "queryOrder":
                if (!ORDERS.containsKey(transactionId)) return fail("3004", "订单不存在");
                m.putAll(order(transactionId));
                m.put("trade_state", PAID.contains(transactionId) ? 0 : 2);
                m.put("trans_channel", "wallet");
                return m;
            case "getQRcode": {
                String qrno = "28" + String.format("%016d", Math.abs(RANDOM.nextLong()) % 10000000000000000L);
                CODES.add(qrno);
                m.put("qrno", qrno);
                m.put("element_complete", true);
                List<Map<String, String>> accounts = new ArrayList<>();
                accounts.add(account("0", "钱包"));
                accounts.add(account("1", "零钱"));
                m.put("account_list", accounts);
                return m;
            }
            case "openMemberPaymentCode":
            case "handlePwdAndCodePay":
                return passwordOk(body, session) ? m : fail("3132", "支付密码错误，请重新输入");
            case "queryInnerPageUrl":
                m.put("page_url", base + "pages/forgot.html");
                return m;
            default:
                return fail("4004", "unknown request " + call);
        }
    }

    private static Map<String, String> account(String type, String name) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("accountName", type);
        a.put("accountNumber", name);
        a.put("bankCode", name);
        a.put("bankName", "0");
        a.put("cardType", "");
        return a;
    }

    /** Remembers the order the sign parameters name; false when they name no amount. */
    private static boolean remember(JsonObject sign) {
        if (str(sign, "total_fee").isEmpty()) return false;
        ORDERS.put(str(sign, "transaction_id"), sign);
        return true;
    }

    /** The order's amount in yuan, two decimals. */
    private static BigDecimal fee(String transactionId) {
        return new BigDecimal(str(ORDERS.get(transactionId), "total_fee")).setScale(2, RoundingMode.HALF_UP);
    }

    private static Map<String, Object> order(String transactionId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("transaction_id", transactionId);
        m.put("total_fee", fee(transactionId).doubleValue());
        m.put("goods_name", str(ORDERS.get(transactionId), "goods_name"));
        m.put("out_trade_no", "O" + transactionId);
        m.put("custname", "示例公交");
        m.put("element_complete", true);
        m.put("element_url", base + "pages/element.html");
        return m;
    }

    private static Map<String, Object> channel(String name, int showDefault) {
        Map<String, Object> c = new HashMap<>();
        c.put("trans_channel", name);
        c.put("show_default", showDefault);
        return c;
    }

    private static Map<String, Object> channels(JsonObject sign) {
        if (!remember(sign)) return fail("3003", "订单金额缺失");
        Map<String, Object> m = ok();
        m.putAll(order(str(sign, "transaction_id")));
        List<Object> list = new ArrayList<>();
        list.add(channel("wallet", 0));
        list.add(channel("coin_purse", 1));
        list.add(channel("quick_pay", 1));
        list.add(channel("wx", 1));
        list.add(channel("unionpay_app", 1));
        m.put("trans_channels", list);
        m.put("wallet_useable", 0);
        m.put("purse_useable", 0);
        m.put("wallet_name", "钱包");
        m.put("purse_name", "零钱");
        m.put("wallet_balance", "100.00");
        m.put("purse_balance", "5.00");
        m.put("wallet_balance_not_enough", false);
        m.put("purse_balance_not_enough", true);
        m.put("wallet_url", base + "pages/wallet.html");
        m.put("purse_url", base + "pages/purse.html");
        m.put("wallet_recharge_url", base + "pages/recharge.html");
        m.put("purse_recharge_url", base + "pages/recharge.html");
        m.put("card_url", base + "pages/card.html");
        Map<String, Object> card = new HashMap<>();
        card.put("bank_name", "示例银行");
        card.put("card_type", 1);
        card.put("cardno", "6222000012341234");
        card.put("bank_logo_url", "");
        card.put("seqid", 1001);
        card.put("trans_channel", "quick_pay");
        card.put("useable", 0);
        List<Object> cards = new ArrayList<>();
        cards.add(card);
        m.put("card_infos", cards);
        return m;
    }

    private static Map<String, Object> appointed(JsonObject sign) {
        if (!remember(sign)) return fail("3003", "订单金额缺失");
        Map<String, Object> m = ok();
        String transactionId = str(sign, "transaction_id");
        String fee = fee(transactionId).toPlainString();
        String channel = sign.has("trans_channel") ? str(sign, "trans_channel") : "wallet";
        Map<String, Object> walletX = new HashMap<>();
        walletX.put("amount", "100.00");
        walletX.put("rechargeUrl", base + "pages/recharge.html");
        walletX.put("vaccAlias", "钱包");
        walletX.put("vaccBalance", "100.00");
        walletX.put("vaccType", "0");
        List<Object> walletList = new ArrayList<>();
        walletList.add(walletX);
        Map<String, Object> wallet = new HashMap<>();
        wallet.put("orderId", 1);
        wallet.put("walletAlias", "钱包");
        wallet.put("walletList", walletList);
        wallet.put("walletType", "0");
        wallet.put("amount", "100.00");
        Map<String, Object> card = new HashMap<>();
        card.put("bankName", "示例银行");
        card.put("cardNo", "6222000012341234");
        card.put("cardType", "1");
        card.put("bankLogoUrl", "");
        card.put("mobile", PHONE);
        card.put("seqId", 1001);
        card.put("useable", "0");
        List<Object> cards = new ArrayList<>();
        cards.add(card);
        Map<String, Object> quickPay = new HashMap<>();
        quickPay.put("addCardUrl", base + "pages/card.html");
        quickPay.put("amount", fee);
        quickPay.put("cardInfoList", cards);
        quickPay.put("orderId", 3);
        Map<String, Object> details = new HashMap<>();
        details.put("wallet", wallet);
        details.put("quick_pay", quickPay);
        m.put("channel_details", details);
        m.put("element_complete", true);
        m.put("element_data", "");
        m.put("element_url", base + "pages/element.html");
        m.put("fee_type", 1);
        m.put("goods_name", str(sign, "goods_name"));
        m.put("out_trade_no", "O" + transactionId);
        m.put("pwd_checked", "N");
        m.put("returnSerNo", "S" + transactionId);
        m.put("short_name", "示例公交");
        m.put("total_fee", fee);
        m.put("trans_channel", channel);
        m.put("transaction_id", transactionId);
        return m;
    }

    private static Map<String, Object> upload(HttpExchange ex, byte[] in) {
        String text = new String(in, StandardCharsets.ISO_8859_1);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String fileName = "";
        int size = 0;
        for (String part : text.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String data = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            if (head.contains("name=\"fileName\"")) fileName = data;
            if (head.contains("name=\"file\"")) size = data.length();
        }
        if (size == 0) return fail("5001", "没有收到文件");
        UPLOADS.put(fileName, size);
        Map<String, Object> m = ok();
        m.put("id", "F" + UPLOADS.size());
        m.put("returnSerNo", "U" + System.nanoTime());
        return m;
    }

    private static String page(String path) {
        String title = path.substring(path.lastIndexOf('/') + 1);
        String bridge = "";
        if (path.endsWith("bridge.html")) {
            bridge = "<script>function done(r){document.title='done:'+r.json;}function fail(r){document.title='fail:'+r.json;}"
                    + "function onGetIMEIBack(v){document.title='imei:'+v;}</script>"
                    + "<button onclick=\"android.takePhoto(JSON.stringify({method:'photo',success:'done',error:'fail',fileName:'face.jpg'}))\">拍照</button>"
                    + "<button onclick=\"android.takeVideo(JSON.stringify({method:'video',success:'done',error:'fail',fileName:'v.mp4'}))\">录像</button>"
                    + "<button onclick=\"android.getIMEI('{}')\">IMEI</button>";
        }
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + bridge + "<p><a href='" + base + "close-btn.html'>完成</a></p></body></html>";
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The result websocket: clients connect with ?token=<outmemberno>-<partner> and get pushed results. */
    private static final class Results extends WebSocketServer {
        final java.util.concurrent.CountDownLatch ready = new java.util.concurrent.CountDownLatch(1);
        final Map<String, WebSocket> owners = new ConcurrentHashMap<>();

        Results() {
            super(new InetSocketAddress("127.0.0.1", 0));
        }

        void push(String owner, String json) {
            WebSocket socket = owners.get(owner);
            if (socket != null) socket.send(json);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String d = handshake.getResourceDescriptor();
            owners.put(d.substring(d.indexOf("token=") + 6), conn);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            owners.values().remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            ready.countDown();
        }
    }
}
