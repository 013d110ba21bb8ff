// Stand-in for the app API server (qrcode_platform_app_api), the app-system survey/quiz API, the points-mall server
// and the app's web pages (privacy, notice detail, points mall).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.backend.BackendServer.Fail;
import standin.backend.BackendServer.Page;
import standin.backend.BackendServer.Req;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.BackendServer.*;

final class AppApi {
    static final class User {
        String id, phone, token, shareCode, boundCode;
        int points;
        final List<String> scenesDone = new ArrayList<>();
        Card card;
        final List<JsonObject> recharges = new ArrayList<>();
        final List<JsonObject> bills = new ArrayList<>();
    }

    static final class Card {
        String cardNo, cardId, state = "1", validDate;
        long fen;
    }

    static final Map<String, String> SMS = new HashMap<>();
    static final Map<String, User> BY_PHONE = new LinkedHashMap<>();
    static final Map<String, User> BY_ID = new HashMap<>();
    static final Map<String, JsonArray> KEPT = new HashMap<>();
    static JsonArray notices, survey;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long seq = 1;

    static void register() {
        notices = seed("notices.json").getAsJsonArray();
        survey = seed("survey.json").getAsJsonArray();
        for (String k : new String[]{"feedback", "surveyAnswers", "quizCorrect"}) KEPT.put(k, new JsonArray());
        String p = "qrcode_platform_app_api/api/";
        ROUTES.put(p + "getVerifyCode", AppApi::verifyCode);
        ROUTES.put(p + "loginForRegister", AppApi::login);
        ROUTES.put(p + "getParm", r -> obj("versionNoNow", latestVersion, "isUpdate", "0",
                "apiUrlNow", base + "app/download/pzh-" + latestVersion + ".apk", "publicKey", "", "tKey", ""));
        ROUTES.put(p + "getNotice", AppApi::notice);
        ROUTES.put(p + "applyCard", AppApi::applyCard);
        ROUTES.put(p + "getBalance", r -> cardJson(card(r)));
        ROUTES.put(p + "getAuthorize", AppApi::authorize);
        ROUTES.put(p + "cardCancel", AppApi::cancelCard);
        ROUTES.put(p + "recharge", AppApi::recharge);
        ROUTES.put(p + "getRecharge", r -> obj("rechargeCount", String.valueOf(user(r).recharges.size()),
                "rechargeList", page(newestFirst(user(r).recharges), r, "pageNo")));
        ROUTES.put(p + "rechargeCallback", r -> {
            JsonObject o = findRecharge(user(r), r.str("orderNo"));
            return obj("orderNo", r.str("orderNo"), "rechargeState", o.get("rechargeState").getAsString());
        });
        ROUTES.put(p + "getBill", r -> obj("billCount", String.valueOf(user(r).bills.size()),
                "billList", page(newestFirst(user(r).bills), r, "pageNo")));
        ROUTES.put(p + "getShareCode", r -> obj("shareCode", shareCode(user(r))));
        ROUTES.put(p + "addShareActivityBind", AppApi::bindShareCode);
        ROUTES.put(p + "saveFeedback", AppApi::feedback);
        ROUTES.put("app-system-api/system/questionnaireSubject", r -> survey.get(0));
        ROUTES.put("app-system-api/system/questionnaireAnswer", AppApi::surveyAnswer);
        ROUTES.put("app-system-api/system/answerCorrectUser", r -> {
            KEPT.get("quizCorrect").add(obj("userId", user(r).id, "time", fmt(now(), "yyyy-MM-dd HH:mm:ss")));
            return null;
        });
        ROUTES.put("promotion", AppApi::promotion);
        ROUTES.put("app/YinSi.html", r -> html("隐私政策", "<p>本应用仅在提供乘车码、充值、定制公交和年审服务时使用您的手机号、"
                + "乘车卡号与位置信息；这些信息只保存在服务端，用于完成您请求的业务，不会提供给第三方。</p>"
                + "<p>您可以在“我的”页面退出登录或注销乘车卡。</p>"));
        ROUTES.put("app/notice.html", AppApi::noticePage);
        ROUTES.put("app/img/notice.png", AppApi::image);
        ROUTES.put("app/download/", AppApi::download);
        ROUTES.put("points/mall.html", AppApi::mallPage);
    }

    // ---------------------------------------------------------------- users

    /** The user named by userId whose token matches; anything else is a session that has expired. */
    static User user(Req r) {
        User u = BY_ID.get(r.str("userId"));
        if (u == null || u.token == null || !u.token.equals(r.str("token"))) throw new Fail(SESSION_EXPIRED, "登录已失效，请重新登录");
        return u;
    }

    private static Object verifyCode(Req r) {
        String phone = r.str("mobile");
        if (!phone.matches("1\\d{10}")) throw new Fail(500, "手机号格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(phone, code);
        // In this stub the code is only printed to standard output, not sent to the phone by SMS
        // as the real service does.
        System.out.println("[backend] SMS gateway: to " + phone + " code " + code);
        return null;
    }

    private static Object login(Req r) {
        String phone = r.str("userPhone");
        String code = SMS.get(phone);
        if (code == null || !code.equals(r.str("verifyCode"))) throw new Fail(500, "验证码错误");
        SMS.remove(phone);
        User u = BY_PHONE.get(phone);
        if (u == null) {
            u = new User();
            u.phone = phone;
            u.id = String.valueOf(10000 + BY_PHONE.size() + 1);
            BY_PHONE.put(phone, u);
            BY_ID.put(u.id, u);
        }
        u.token = md5(u.id + ":" + RANDOM.nextLong());
        JsonArray cards = new JsonArray();
        if (u.card != null && !"4".equals(u.card.state)) cards.add(cardJson(u.card));
        return obj("token", u.token, "userId", u.id, "userPhone", phone, "cardList", cards);
    }

    private static String shareCode(User u) {
        if (u.shareCode == null) u.shareCode = Long.toString(Long.parseLong(u.id) * 7919 + 1_000_000, 36).toUpperCase();
        return u.shareCode;
    }

    private static Object bindShareCode(Req r) {
        User u = user(r);
        String code = r.str("shareCode").trim().toUpperCase();
        User owner = null;
        for (User o : BY_ID.values()) if (code.equals(o.shareCode)) owner = o;
        if (owner == null) throw new Fail(500, "邀请码不存在");
        if (owner == u) throw new Fail(500, "不能绑定自己的邀请码");
        if (u.boundCode != null) throw new Fail(500, "已绑定过邀请码");
        u.boundCode = code;
        return null;
    }

    // ---------------------------------------------------------------- riding card

    private static Card card(Req r) {
        User u = user(r);
        if (u.card == null || !u.card.cardId.equals(r.str("cardId"))) throw new Fail(500, "乘车卡不存在");
        return u.card;
    }

    static JsonObject cardJson(Card c) {
        return obj("cardNo", c.cardNo, "cardId", c.cardId, "cardLimitMoney", "0.00", "cardMoney", yuan(c.fen),
                "cardState", c.state, "cardVdata", c.validDate);
    }

    private static Object applyCard(Req r) {
        User u = user(r);
        if (u.card == null || "4".equals(u.card.state)) {
            Card c = new Card();
            c.cardNo = "6170" + String.format("%012d", Long.parseLong(u.id) * 1000 + seq++);
            c.cardId = String.valueOf(Long.parseLong(u.id) * 100 + seq++);
            c.validDate = fmt(now().plusYears(5), "yyyyMMdd");
            u.card = c;
        }
        return cardJson(u.card);
    }

    private static Object authorize(Req r) {
        Card c = card(r);
        String x = r.str("keyX"), y = r.str("keyY");
        if (!"1".equals(c.state)) throw new Fail(500, "乘车卡不可用");
        if (!x.matches("[0-9A-Fa-f]{64}") || !y.matches("[0-9A-Fa-f]{64}")) throw new Fail(500, "公钥格式错误");
        long expiry = now().atZone(clock.getZone()).toEpochSecond() + 24 * 3600;
        String data = c.cardNo + x.toUpperCase() + y.toUpperCase() + String.format("%08X%08X", expiry, Math.max(0, c.fen));
        return obj("authorizeData", data + sha256(PUB_KEY + data).substring(0, 16), "cardId", c.cardId);
    }

    private static Object cancelCard(Req r) {
        Card c = card(r);
        if (c.fen != 0) throw new Fail(500, "卡内余额不为零，暂不能注销");
        c.state = "4";
        return null;
    }

    // ---------------------------------------------------------------- recharge and bills

    private static Object recharge(Req r) {
        User u = user(r);
        Card c = card(r);
        String payType = r.str("payType"), orderNo = r.str("orderNo");
        if (!"1".equals(payType) && !"2".equals(payType)) throw new Fail(500, "不支持的支付方式");
        JsonObject o;
        if (orderNo.isEmpty()) {
            if (!"1".equals(c.state)) throw new Fail(500, "乘车卡不可用");
            long fen = Math.round(Double.parseDouble(r.str("rechargeSum").isEmpty() ? "0" : r.str("rechargeSum")) * 100);
            if (fen <= 0) throw new Fail(500, "充值金额不正确");
            orderNo = fmt(now(), "yyyyMMddHHmmss") + String.format("%04d", seq++);
            o = obj("creatTime", fmt(now(), "yyyy-MM-dd HH:mm:ss"), "payType", payType, "rechargeId", orderNo,
                    "rechargeOwner", r.str("rechargeOwner"), "rechargeState", "0", "rechargeSum", yuan(fen),
                    "month", fmt(now(), "yyyy-MM"), "orderType", "1");
            u.recharges.add(o);
        } else {
            o = findRecharge(u, orderNo);
            if (!"0".equals(o.get("rechargeState").getAsString())) throw new Fail(500, "订单状态不可支付");
            o.addProperty("payType", payType);
        }
        return obj("orderNo", orderNo, "data", payData(payType, orderNo, o.get("rechargeSum").getAsString(), "乘车码充值", u.id));
    }

    /** The order the app hands to its pay SDK: an Alipay order string, or TF pay's sign parameters as JSON text. */
    static String payData(String payType, String orderNo, String amount, String subject, String userId) {
        if ("1".equals(payType)) {
            // In this stub the Alipay order string carries an MD5 sign over fixed test fields, not
            // the RSA signature that Alipay's app pay orders use.
            String s = "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + orderNo + "&total_amount=" + amount
                    + "&subject=" + subject;
            return s + "&sign=" + md5(PUB_KEY + s);
        }
        JsonObject p = obj("partner", "standin", "partnerno", "6170", "outmemberno", userId, "sub_appid", "com.tordevia.pzh",
                "transaction_id", orderNo, "total_fee", amount, "goods_name", subject, "sign_type", "MD5");
        p.addProperty("sign", md5(PUB_KEY + p));
        return p.toString();
    }

    private static JsonObject findRecharge(User u, String orderNo) {
        for (JsonObject o : u.recharges) if (o.get("rechargeId").getAsString().equals(orderNo)) return o;
        throw new Fail(500, "订单不存在");
    }

    static void ride(String phone, String lineNo, String busNo, long fen) {
        synchronized (LOCK) {
            User u = BY_PHONE.get(phone);
            if (u == null || u.card == null || !"1".equals(u.card.state)) throw new IllegalStateException("no usable card");
            u.card.fen -= fen;
            u.bills.add(obj("lineNo", lineNo, "busNo", busNo, "paid", yuan(fen), "ridingTime", fmt(now(), "yyyyMMddHHmmss")));
        }
    }

    private static JsonArray newestFirst(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) a.add(list.get(i));
        return a;
    }

    // ---------------------------------------------------------------- notices, feedback, survey, points

    private static Object notice(Req r) {
        JsonArray hits = new JsonArray();
        boolean top = "1".equals(r.str("isTop"));
        for (JsonElement e : notices) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("pinned").getAsBoolean() != top) continue;
            JsonObject out = n.deepCopy();
            out.remove("body");
            out.remove("pinned");
            out.addProperty("headerImage", base + "app/img/notice.png?id=" + n.get("id").getAsLong());
            hits.add(out);
        }
        return obj("noticeVOList", page(hits, r, "pageNo"));
    }

    private static JsonObject findNotice(String id) {
        for (JsonElement e : notices) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Fail(404, "notice not found");
    }

    private static Object noticePage(Req r) {
        JsonObject n = findNotice(r.str("id"));
        return html(n.get("title").getAsString(), "<p><small>" + esc(n.get("modifyTime").getAsString()) + "</small></p><p><b>"
                + esc(n.get("subTitle").getAsString()) + "</b></p><p>" + esc(n.get("body").getAsString()) + "</p>");
    }

    /** The notice's header picture: one solid colour per notice. */
    private static Object image(Req r) throws Exception {
        long id = Long.parseLong(findNotice(r.str("id")).get("id").getAsString());
        BufferedImage img = new BufferedImage(96, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((id * 0.17f) % 1f, 0.5f, 0.85f));
        g.fillRect(0, 0, 96, 48);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return new Page("image/png", bo.toByteArray());
    }

    /** An update the getParm offer names (pzh-<version>.apk): a small placeholder, not a real package. */
    private static Object download(Req r) {
        String name = r.path.substring("app/download/".length());
        if (!name.matches("pzh-[0-9.]+\\.apk")) throw new Fail(404, "no such file: " + name);
        return new Page("application/vnd.android.package-archive", ("placeholder " + name).getBytes(StandardCharsets.UTF_8));
    }

    private static Object feedback(Req r) {
        User u = user(r);
        if (r.str("body").trim().isEmpty()) throw new Fail(500, "反馈内容不能为空");
        KEPT.get("feedback").add(obj("userId", u.id, "type", r.str("type"), "body", r.str("body"),
                "contactNumber", r.str("contactNumber"), "time", fmt(now(), "yyyy-MM-dd HH:mm:ss")));
        return null;
    }

    private static Object surveyAnswer(Req r) {
        User u = user(r);
        JsonObject subject = survey.get(0).getAsJsonObject();
        if (r.num("subjectId") != subject.get("subjectId").getAsLong()) throw new Fail(500, "问卷不存在");
        JsonElement list = r.json("answerDetailList");
        JsonArray answers = list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
        for (JsonElement t : subject.getAsJsonArray("questionTitleVOList")) {
            JsonObject title = t.getAsJsonObject();
            JsonObject answer = null;
            for (JsonElement a : answers)
                if (a.isJsonObject() && a.getAsJsonObject().has("titleId")
                        && a.getAsJsonObject().get("titleId").getAsString().equals(title.get("titleId").getAsString())) answer = a.getAsJsonObject();
            if (answer == null) {
                if ("Y".equals(title.get("isRequired").getAsString())) throw new Fail(500, "请回答：" + title.get("titleName").getAsString());
                continue;
            }
            if ("option_level".equals(title.get("dictType").getAsString())) {
                boolean known = false;
                for (JsonElement d : title.getAsJsonArray("questionDictDataVOList"))
                    known |= answer.has("dictCode") && d.getAsJsonObject().get("dictCode").getAsString().equals(answer.get("dictCode").getAsString());
                if (!known) throw new Fail(500, "选项无效：" + title.get("titleName").getAsString());
            }
        }
        KEPT.get("surveyAnswers").add(obj("userId", u.id, "subjectId", subject.get("subjectId").getAsLong(), "answers", answers));
        return null;
    }

    private static Object promotion(Req r) {
        User u = BY_ID.get(r.str("userId"));
        if (u == null) throw new Fail(1002, "用户不存在");
        JsonElement datas = r.json("datas");
        String scene = datas.isJsonObject() && datas.getAsJsonObject().has("scene") ? datas.getAsJsonObject().get("scene").getAsString() : "";
        switch (r.str("reqType")) {
            case "MkScoreH5":
                return obj("scoreH5Url", base + "points/mall.html?userId=" + u.id);
            case "MkScoreTaskCompleteV2":
                String key = scene + "@" + fmt(now(), "yyyyMMdd");
                if (scene.isEmpty()) throw new Fail(1003, "任务场景为空");
                if (!u.scenesDone.contains(key)) {
                    u.scenesDone.add(key);
                    u.points += 10;
                }
                return obj("score", u.points);
            default:
                throw new Fail(1001, "未知请求类型");
        }
    }

    /** The points mall: the user's points and the two tasks; its buttons call JSApi through DSBridge. */
    private static Object mallPage(Req r) {
        User u = BY_ID.get(r.str("userId"));
        if (u == null) throw new Fail(404, "user not found");
        return html("积分商城", "<p id=\"score\">我的积分：" + u.points + "</p>"
                + "<p>每日任务：查询公交 +10，打开乘车码钱包</p>"
                + "<button onclick=\"callApp('goTaskAction','SEARCH_BUS_V2')\">去查公交</button> "
                + "<button onclick=\"callApp('goTaskAction','OPEN_WALLET_V2')\">打开钱包</button> "
                + "<button onclick=\"callApp('backAction','')\">返回</button>"
                + "<script>function callApp(m,a){if(window.dsBridge){dsBridge.call(m,a);}"
                + "else if(window._dsbridge){_dsbridge.call(m,JSON.stringify({data:a}));}}</script>");
    }
}
