// Stand-in for the custom-bus server (private-bus-api): lines with dates, schedules and seats, orders that stay
// unpaid (billing), tickets of issued orders and their QR authorisation, and the new-route requests.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.backend.BackendServer.Fail;
import standin.backend.BackendServer.Req;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import static standin.backend.BackendServer.*;

final class PrivateBusApi {
    static JsonArray lines;
    static final List<JsonObject> ORDERS = new ArrayList<>();
    static final List<JsonObject> TICKETS = new ArrayList<>();
    static final JsonArray NEEDS = new JsonArray();
    private static long nextTradeNo = 880000001L, nextTicketId = 1;

    static void register() {
        lines = seed("custombus.json").getAsJsonArray();
        String p = "private-bus-api/";
        ROUTES.put(p + "searchAroundStation", r -> obj("stationInfos",
                BusApi.near(Double.parseDouble(r.str("lat")), Double.parseDouble(r.str("lon")), "")));
        ROUTES.put(p + "selectBusRouteInfo", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject();
                list.add(obj("id", l.get("id").getAsLong(), "name", l.get("name").getAsString(),
                        "startStation", station(l, 0).get("stationName").getAsString(), "endStation", station(l, -1).get("stationName").getAsString()));
            }
            return obj("busRouteInfo", page(list, r, "pageNum"));
        });
        ROUTES.put(p + "selectBusRouteDetail", PrivateBusApi::detail);
        ROUTES.put(p + "selectLinePurchasableDate", r -> {
            JsonArray list = new JsonArray();
            for (LocalDate d : dates(line(r.num("lineId")))) list.add(obj("date", d.toString()));
            return obj("dateInfo", list);
        });
        ROUTES.put(p + "selectLinePurchasableSchedule", r -> obj("scheduleInfo", schedules(line(r.num("lineId")), date(line(r.num("lineId")), r.str("searchTime")))));
        ROUTES.put(p + "getAmount", r -> {
            JsonObject l = line(r.num("lineId"));
            return obj("amount", left(l, date(l, r.str("searchTime")), schedule(l, r.num("scheduleId"))));
        });
        ROUTES.put(p + "pBusRecharge", PrivateBusApi::order);
        ROUTES.put(p + "selectUserOrdersInfo", r -> {
            String uid = AppApi.user(r).id;
            JsonArray list = new JsonArray();
            for (int i = ORDERS.size() - 1; i >= 0; i--) {
                JsonObject o = ORDERS.get(i);
                if (!uid.equals(o.get("userId").getAsString())) continue;
                list.add(obj("tradeNo", o.get("tradeNo"), "lineId", o.get("lineId"), "lineName", o.get("lineName"),
                        "payAmount", o.get("payAmount"), "timeCreate", o.get("timeCreate"), "tradeStatus", o.get("tradeStatus")));
            }
            return obj("userOrdersInfo", page(list, r, "pageNum"));
        });
        ROUTES.put(p + "selectOrderDetailInfo", r -> findOrder(r, r.num("tradeNo")));
        ROUTES.put(p + "cancelOrder", r -> {
            JsonObject o = findOrder(r, r.num("tradeNo"));
            if (o.get("tradeStatus").getAsInt() != 0) throw new Fail(500, "订单已支付或已取消，不能取消");
            o.addProperty("tradeStatus", 3);
            return null;
        });
        ROUTES.put(p + "selectUserTicketsInfo", r -> {
            String uid = AppApi.user(r).id;
            JsonArray list = new JsonArray();
            for (int i = TICKETS.size() - 1; i >= 0; i--) {
                JsonObject t = TICKETS.get(i);
                if (uid.equals(t.get("userId").getAsString()))
                    list.add(obj("id", t.get("id"), "lineName", t.get("lineName"), "createTime", t.get("createTime")));
            }
            return obj("userTickets", page(list, r, "pageNum"));
        });
        ROUTES.put(p + "selectUserTicketDetailInfo", r -> findTicket(r));
        ROUTES.put(p + "selectUserTicketQrcodeAuth", PrivateBusApi::qrAuth);
        ROUTES.put(p + "addBusNeedInfo", r -> {
            for (String k : new String[]{"phone", "startStationName", "startTime", "endStationName", "endTime"})
                if (r.str(k).trim().isEmpty()) throw new Fail(500, "缺少" + k);
            JsonObject need = r.f.deepCopy();
            need.remove("timestamp");
            need.addProperty("time", fmt(now(), "yyyy-MM-dd HH:mm:ss"));
            NEEDS.add(need);
            return null;
        });
    }

    // ---------------------------------------------------------------- lines, dates, schedules, seats

    private static JsonObject line(long id) {
        for (JsonElement e : lines) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        throw new Fail(500, "线路不存在");
    }

    private static JsonObject station(JsonObject l, int i) {
        JsonArray s = l.getAsJsonArray("stations");
        return s.get(i < 0 ? s.size() + i : i).getAsJsonObject();
    }

    private static JsonObject schedule(JsonObject l, long id) {
        for (JsonElement e : l.getAsJsonArray("schedules")) if (e.getAsJsonObject().get("scheduleId").getAsLong() == id) return e.getAsJsonObject();
        throw new Fail(500, "班次不存在");
    }

    private static LocalDateTime departure(LocalDate d, JsonObject s) {
        return d.atTime(LocalTime.parse(s.get("startTime").getAsString()));
    }

    /** Dates of the buying cycle (from today) on which the line runs and a departure is still ahead. */
    static List<LocalDate> dates(JsonObject l) {
        List<LocalDate> out = new ArrayList<>();
        LocalDate today = now().toLocalDate();
        for (int i = 0; i < l.get("buyingCycle").getAsInt(); i++) {
            LocalDate d = today.plusDays(i);
            boolean runs = false;
            for (JsonElement w : l.getAsJsonArray("days")) runs |= w.getAsInt() == d.getDayOfWeek().getValue();
            if (runs && !schedules(l, d).isEmpty()) out.add(d);
        }
        return out;
    }

    private static LocalDate date(JsonObject l, String s) {
        for (LocalDate d : dates(l)) if (d.toString().equals(s)) return d;
        throw new Fail(500, "该日期不可购票");
    }

    private static JsonArray schedules(JsonObject l, LocalDate d) {
        JsonArray out = new JsonArray();
        for (JsonElement e : l.getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (!departure(d, s).isAfter(now())) continue;
            int left = left(l, d, s);
            out.add(obj("scheduleId", s.get("scheduleId").getAsLong(), "startTime", s.get("startTime").getAsString(), "startDate", d.toString(),
                    "full", left == 0 ? "1" : "0", "persons", l.get("seats").getAsInt() - left,
                    "locationLat", station(l, 0).get("stationLat").getAsString(), "locationLon", station(l, 0).get("stationLon").getAsString()));
        }
        return out;
    }

    /** Seats left on a departure: the line's seats less its orders that are not cancelled. */
    private static int left(JsonObject l, LocalDate d, JsonObject s) {
        int sold = 0;
        for (JsonObject o : ORDERS)
            if (o.get("lineId").getAsLong() == l.get("id").getAsLong() && o.get("saleDate").getAsString().equals(d.toString())
                    && o.get("scheduleId").getAsLong() == s.get("scheduleId").getAsLong() && o.get("tradeStatus").getAsInt() != 3) sold++;
        return Math.max(0, l.get("seats").getAsInt() - sold);
    }

    private static Object detail(Req r) {
        JsonObject l = line(r.num("lineId"));
        JsonArray stations = new JsonArray();
        JsonArray all = l.getAsJsonArray("stations");
        for (int i = 0; i < all.size(); i++) {
            JsonObject s = all.get(i).getAsJsonObject().deepCopy();
            s.addProperty("orderNum", i + 1);
            s.addProperty("startStation", i < all.size() - 1 ? "1" : "0");
            s.addProperty("endStation", i > 0 ? "1" : "0");
            stations.add(s);
        }
        List<LocalDate> ds = dates(l);
        JsonArray schedules = ds.isEmpty() ? new JsonArray() : schedules(l, ds.get(0));
        int amount = schedules.size() == 0 ? 0 : l.get("seats").getAsInt() - schedules.get(0).getAsJsonObject().get("persons").getAsInt();
        JsonObject o = obj("id", l.get("id").getAsLong(), "name", l.get("name").getAsString(),
                "startStation", station(l, 0).get("stationName").getAsString(), "endStation", station(l, -1).get("stationName").getAsString(),
                "amount", amount, "buyingCycle", l.get("buyingCycle").getAsInt(), "hx_id", "", "tkic_id", "",
                "operateRule", l.get("operateRule").getAsString(), "price", l.get("price").getAsDouble(),
                "refundCycle", l.get("refundCycle").getAsInt(), "refundRule", l.get("refundRule").getAsString(),
                "state", "1", "stateName", "运营中", "ticketRule", l.get("ticketRule").getAsString(),
                "stationInfoList", stations, "schedulesInfoList", schedules);
        String[] names = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        for (int i = 0; i < 7; i++) {
            boolean runs = false;
            for (JsonElement w : l.getAsJsonArray("days")) runs |= w.getAsInt() == i + 1;
            o.addProperty("openPurchase" + names[i], runs ? l.get("open").getAsString() : "");
        }
        return o;
    }

    // ---------------------------------------------------------------- orders and tickets

    private static Object order(Req r) {
        AppApi.User u = AppApi.user(r);
        String mode = r.str("payMode");
        if (!"ALIAPPPAY".equals(mode) && !"TFPAY".equals(mode)) throw new Fail(500, "不支持的支付方式");
        JsonObject o;
        if (!r.str("orderNo").isEmpty()) {
            o = findOrder(r, Long.parseLong(r.str("orderNo")));
            if (o.get("tradeStatus").getAsInt() != 0) throw new Fail(500, "订单状态不可支付");
        } else {
            JsonObject l = line(r.num("lineId"));
            LocalDate d = date(l, r.str("takeOnTime"));
            JsonObject s = schedule(l, r.num("scheduleId"));
            if (!s.get("startTime").getAsString().equals(r.str("scheduleTime"))) throw new Fail(500, "班次时间不符");
            JsonObject st = null;
            for (JsonElement e : l.getAsJsonArray("stations"))
                if (e.getAsJsonObject().get("stationId").getAsLong() == r.num("stationId")) st = e.getAsJsonObject();
            if (st == null) throw new Fail(500, "上车站点不存在");
            if (left(l, d, s) == 0) throw new Fail(500, "该班次已售罄");
            String now = fmt(now(), "yyyy-MM-dd HH:mm:ss");
            o = obj("tradeNo", nextTradeNo++, "lineId", l.get("id").getAsLong(), "lineName", l.get("name").getAsString(),
                    "payAmount", l.get("price").getAsDouble(), "timeCreate", now, "tradeStatus", 0, "createTime", now,
                    "refundRule", l.get("refundRule").getAsString(), "saleDate", d.toString(), "stationName", st.get("stationName").getAsString(),
                    "startTime", s.get("startTime").getAsString(), "timeSuccess", "", "ticketState", 0, "payType", "",
                    "userId", u.id, "scheduleId", s.get("scheduleId").getAsLong(), "stationId", st.get("stationId").getAsLong());
            ORDERS.add(o);
        }
        o.addProperty("payType", "ALIAPPPAY".equals(mode) ? "2" : "1");
        String amount = yuan(Math.round(o.get("payAmount").getAsDouble() * 100));
        return obj("data", AppApi.payData("ALIAPPPAY".equals(mode) ? "1" : "2", o.get("tradeNo").getAsString(), amount,
                o.get("lineName").getAsString(), u.id));
    }

    private static JsonObject findOrder(Req r, long tradeNo) {
        String uid = AppApi.user(r).id;
        for (JsonObject o : ORDERS)
            if (o.get("tradeNo").getAsLong() == tradeNo && uid.equals(o.get("userId").getAsString())) return o;
        throw new Fail(500, "订单不存在");
    }

    private static JsonObject findTicket(Req r) {
        String uid = AppApi.user(r).id;
        for (JsonObject t : TICKETS)
            if (t.get("id").getAsLong() == r.num("ticketId") && uid.equals(t.get("userId").getAsString())) return t;
        throw new Fail(500, "车票不存在");
    }

    static long setPaid(long tradeNo, boolean issue) {
        synchronized (LOCK) {
            for (JsonObject o : ORDERS) {
                if (o.get("tradeNo").getAsLong() != tradeNo) continue;
                String now = fmt(now(), "yyyy-MM-dd HH:mm:ss");
                if (o.get("tradeStatus").getAsInt() == 0) {
                    o.addProperty("tradeStatus", 1);
                    o.addProperty("timeSuccess", now);
                }
                if (!issue || o.get("tradeStatus").getAsInt() != 1) return 0;
                o.addProperty("tradeStatus", 2);
                LocalDateTime dep = LocalDateTime.parse(o.get("saleDate").getAsString() + "T" + o.get("startTime").getAsString());
                long id = nextTicketId++;
                TICKETS.add(obj("id", id, "lineName", o.get("lineName"), "createTime", now, "tradeNo", tradeNo,
                        "lineId", o.get("lineId"), "startTime", o.get("saleDate").getAsString() + " " + o.get("startTime").getAsString(),
                        "stationName", o.get("stationName"), "state", 0, "useTime", "",
                        "deadlineRefundTime", fmt(dep.minusDays(1), "yyyy-MM-dd HH:mm"), "earliestBoardingTime", fmt(dep.minusMinutes(30), "yyyy-MM-dd HH:mm"),
                        "userId", o.get("userId"), "scheduleId", o.get("scheduleId"), "stationId", o.get("stationId")));
                return id;
            }
            throw new IllegalArgumentException("no order " + tradeNo);
        }
    }

    /**
     * The ticket's QR authorisation, hex: 376 characters of ticket, user, line, schedule, station, the user's
     * public key, issue time, order, date and the server's digest; then the expiry (epoch seconds, 8 hex) and the
     * code's refresh interval (seconds, 4 hex).
     */
    private static Object qrAuth(Req r) {
        AppApi.User u = AppApi.user(r);
        JsonObject t = findTicket(r);
        String x = r.str("userPublicKeyX"), y = r.str("userPublicKeyY");
        if (!"JT2018_81".equals(r.str("qrcodeVersion"))) throw new Fail(500, "二维码版本不支持");
        if (!x.matches("[0-9A-Fa-f]{64}") || !y.matches("[0-9A-Fa-f]{64}")) throw new Fail(500, "公钥格式错误");
        if (t.get("state").getAsInt() != 0) throw new Fail(500, "车票已使用");
        long issued = now().atZone(clock.getZone()).toEpochSecond();
        String body = String.format("%016X%016X%016X%016X%016X", t.get("id").getAsLong(), Long.parseLong(u.id), t.get("lineId").getAsLong(),
                t.get("scheduleId").getAsLong(), t.get("stationId").getAsLong()) + x.toUpperCase() + y.toUpperCase()
                + String.format("%08X%016X", issued, t.get("tradeNo").getAsLong()) + t.get("startTime").getAsString().substring(0, 10).replace("-", "")
                + "00000000";
        String d1 = sha256(PUB_KEY + body);
        String auth = body + d1 + sha256(d1 + PUB_KEY) + String.format("%08X%04X", issued + 30L * 24 * 3600, 60);
        return obj("qrcodeAuth", auth, "ticketId", t.get("id").getAsLong());
    }
}
