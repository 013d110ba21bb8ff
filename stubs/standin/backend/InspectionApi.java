// Stand-in for the yearly-inspection server (yearly-inspection-api): it reads and writes the card through the
// app by APDU relay (card layout in WIRE.md), keeps the inspection records and the face photos.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.backend.BackendServer.Fail;
import standin.backend.BackendServer.Req;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.BackendServer.*;

final class InspectionApi {
    static final String SELECT = "00A4040008A000000632010105", READ_BASE = "00B095001E", READ_MGMT = "00B0970008",
            BALANCE = "805C000204";
    static final String TERMINAL_ID = "61700000000000000001";
    /** Card fields from the last read of each card number. */
    static final Map<String, JsonObject> CARDS = new HashMap<>();
    static final List<JsonObject> RECORDS = new ArrayList<>();
    static final JsonArray FACES = new JsonArray();
    private static long nextId = 1;

    static void register() {
        String p = "yearly-inspection-api/";
        ROUTES.put(p + "user/selectTerminalId", r -> {
            AppApi.user(r);
            return obj("terminalId", TERMINAL_ID);
        });
        ROUTES.put(p + "cpu/read", InspectionApi::read);
        ROUTES.put(p + "yearlyInspection/read", r -> {
            AppApi.user(r);
            JsonObject c = CARDS.get(r.str("cardno"));
            if (c == null || !c.get("ycdate").getAsString().equals(r.str("checkyearday"))) throw new Fail(500, "请先读卡");
            if (!"6170".equals(r.str("cityno")) || !c.get("citycode").getAsString().equals(r.str("cityno"))) throw new Fail(500, "非本市发行的卡");
            if (day(c.get("cvdate").getAsString()).isBefore(now().toLocalDate())) throw new Fail(500, "卡片已过有效期");
            return obj("nextcheckyeardate", next(c), "yearcheckvalue", "0");
        });
        ROUTES.put(p + "yearlyInspection/selectRecord", r -> {
            JsonObject rec = record(r, r.str("cardNo"), r.str("oldYearlyDate"));
            if (rec == null) throw new Fail(10080003, "无年审记录");
            return rec;
        });
        ROUTES.put(p + "yearlyInspection/createRecord", r -> {
            AppApi.User u = AppApi.user(r);
            if (!CARDS.containsKey(r.str("cardNo"))) throw new Fail(500, "请先读卡");
            if (record(r, r.str("cardNo"), r.str("oldYearlyDate")) != null) throw new Fail(500, "年审记录已存在");
            long id = nextId++;
            RECORDS.add(obj("id", id, "state", 0, "cardNo", r.str("cardNo"), "oldYearlyDate", r.str("oldYearlyDate"),
                    "userId", u.id, "face", false, "writtenDate", ""));
            return id;
        });
        ROUTES.put(p + "user/checkFace", r -> {
            AppApi.User u = AppApi.user(r);
            JsonObject rec = null;
            for (JsonObject o : RECORDS)
                if (o.get("cardNo").getAsString().equals(r.str("checkId")) && u.id.equals(o.get("userId").getAsString())) rec = o;
            if (rec == null) throw new Fail(500, "无年审记录");
            byte[] jpeg;
            try {
                jpeg = Base64.getMimeDecoder().decode(r.str("image"));
            } catch (IllegalArgumentException e) {
                jpeg = new byte[0];
            }
            if (jpeg.length < 4 || (jpeg[0] & 0xFF) != 0xFF || (jpeg[1] & 0xFF) != 0xD8) throw new Fail(500, "照片无效，请重新拍摄");
            rec.addProperty("face", true);
            FACES.add(obj("cardNo", r.str("checkId"), "userId", u.id, "bytes", jpeg.length));
            return null;
        });
        ROUTES.put(p + "yearlyInspection/updateRecord", r -> {
            AppApi.User u = AppApi.user(r);
            int state = (int) r.num("state");
            for (JsonObject o : RECORDS) {
                if (o.get("id").getAsLong() != r.num("id") || !u.id.equals(o.get("userId").getAsString())) continue;
                if (state == 1 && !o.get("face").getAsBoolean()) throw new Fail(500, "人脸核验未通过");
                if (state == 2 && o.get("writtenDate").getAsString().isEmpty()) throw new Fail(500, "写卡未完成");
                if (state != 1 && state != 2) throw new Fail(500, "状态错误");
                o.addProperty("state", state);
                return null;
            }
            throw new Fail(500, "无年审记录");
        });
        ROUTES.put(p + "yearlyInspection/write", InspectionApi::write);
    }

    private static JsonObject record(Req r, String cardNo, String oldDate) {
        String uid = AppApi.user(r).id;
        for (JsonObject o : RECORDS)
            if (o.get("cardNo").getAsString().equals(cardNo)
                    && (o.get("oldYearlyDate").getAsString().equals(oldDate) || o.get("writtenDate").getAsString().equals(oldDate))
                    && uid.equals(o.get("userId").getAsString())) return o;
        return null;
    }

    private static LocalDate day(String yyyyMMdd) {
        return LocalDate.parse(yyyyMMdd, DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** The next inspection is due a year after the card's due date, or a year from today when that has passed. */
    private static String next(JsonObject card) {
        LocalDate due = day(card.get("ycdate").getAsString()), today = now().toLocalDate();
        return (due.isAfter(today) ? due : today).plusYears(1).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static JsonObject apdu(String cmd, String dataFlag) {
        return obj("APDUDATA", cmd, "ENCFLAG", "00", "DATAFLAG", dataFlag, "RETSW", "9000");
    }

    private static JsonObject batch(String last, JsonObject... apdus) {
        JsonArray a = new JsonArray();
        for (JsonObject o : apdus) a.add(o);
        return obj("LASTAPDU", last, "APDU", a);
    }

    /** The card's answer to one command of the uploaded batch: `len` bytes of data (a trailing 9000 is dropped). */
    private static byte[] answer(JsonElement inapdu, String cmd, int len) {
        JsonArray list = inapdu.isJsonObject() && inapdu.getAsJsonObject().has("APDU") ? inapdu.getAsJsonObject().getAsJsonArray("APDU") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String ret = o.has("RETDATA") && !o.get("RETDATA").isJsonNull() ? o.get("RETDATA").getAsString() : "";
            if (cmd.equalsIgnoreCase(o.get("APDUDATA").getAsString()) && ret.length() >= len * 2)
                return unhex(ret.substring(0, len * 2));
        }
        throw new Fail(500, "读卡数据不完整，请重新贴卡");
    }

    private static String bcd(byte[] b, int from, int n) {
        return hex(java.util.Arrays.copyOfRange(b, from, from + n));
    }

    private static Object read(Req r) {
        AppApi.user(r);
        if ("0".equals(r.str("step"))) {
            return obj("step", "-1", "outapdu", batch("01", apdu(SELECT, "00"), apdu(READ_BASE, "01"), apdu(READ_MGMT, "01"), apdu(BALANCE, "01")));
        }
        if (!"-1".equals(r.str("step"))) throw new Fail(500, "步骤错误");
        JsonElement in = r.json("inapdu");
        byte[] base = answer(in, READ_BASE, 30), mgmt = answer(in, READ_MGMT, 8), money = answer(in, BALANCE, 4);
        long fen = ((money[0] & 0xFFL) << 24) | ((money[1] & 0xFF) << 16) | ((money[2] & 0xFF) << 8) | (money[3] & 0xFF);
        JsonObject card = obj("appsid", bcd(base, 10, 10), "cmtype", bcd(base, 28, 2), "ycdate", bcd(mgmt, 0, 4),
                "cvdate", bcd(base, 24, 4), "csdate", bcd(base, 20, 4), "citycode", bcd(base, 0, 2), "oname", "", "oidno", "",
                "deposit", "", "cstype", "0", "cuf", "0", "wmoney", yuan(fen), "rctimes", "", "mtbalance", "", "mtsdate", "", "mtedate", "");
        try {
            day(card.get("ycdate").getAsString());
        } catch (RuntimeException e) {
            throw new Fail(500, "卡片年审信息无效");
        }
        CARDS.put(card.get("appsid").getAsString(), card);
        JsonObject out = card.deepCopy();
        out.addProperty("step", "0,0");
        out.add("outapdu", batch("", new JsonObject[0]));
        return out;
    }

    /** Step 0: the write batch (select, write the next inspection date, read it back). Step 1: check what the card answered. */
    private static Object write(Req r) {
        AppApi.User u = AppApi.user(r);
        String cardNo = r.str("appsid");
        JsonObject card = CARDS.get(cardNo), rec = null;
        for (JsonObject o : RECORDS)
            if (o.get("cardNo").getAsString().equals(cardNo) && u.id.equals(o.get("userId").getAsString()) && o.get("state").getAsInt() == 1) rec = o;
        if (card == null || rec == null) throw new Fail(500, "请先完成年审资料提交");
        if (!next(card).equals(r.str("nextcheckyeardate"))) throw new Fail(500, "年审日期不符");
        String write = "00D6970004" + r.str("nextcheckyeardate");
        switch (r.str("step")) {
            case "0":
                return obj("step", "1", "outapdu", batch("01", apdu(SELECT, "00"), apdu(write, "00"), apdu(READ_MGMT, "01")));
            case "1":
                byte[] mgmt = answer(r.json("inapdu"), READ_MGMT, 8);
                if (!bcd(mgmt, 0, 4).equals(r.str("nextcheckyeardate"))) throw new Fail(500, "写卡校验失败");
                card.addProperty("ycdate", r.str("nextcheckyeardate"));
                rec.addProperty("writtenDate", r.str("nextcheckyeardate"));
                return obj("step", "2", "outapdu", batch("", new JsonObject[0]));
            default:
                throw new Fail(500, "步骤错误");
        }
    }
}
