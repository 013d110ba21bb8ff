// Stand-in for the real-time bus servers (real-time-bus-api and the signed BusService GETs): buses run the seed
// lines by the timetable, and their places are computed from the clock.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.backend.BackendServer.Fail;
import standin.backend.BackendServer.Req;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.BackendServer.*;

final class BusApi {
    /** A stop of the seed: id, name, position. */
    static final Map<Long, JsonObject> STOPS = new HashMap<>();
    static final List<JsonObject> LINES = new ArrayList<>();

    static void register() {
        JsonObject s = seed("lines.json").getAsJsonObject();
        for (JsonElement e : s.getAsJsonArray("stops")) STOPS.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        for (JsonElement e : s.getAsJsonArray("lines")) LINES.add(e.getAsJsonObject());
        ROUTES.put("real-time-bus-api/station/selectStationByGps", r -> obj("stationInfos",
                near(Double.parseDouble(r.str("lat")), Double.parseDouble(r.str("lon")), r.str("stationName"))));
        ROUTES.put("real-time-bus-api/station/selectLineByStationId", BusApi::linesAtStation);
        ROUTES.put("BusService/Query_AllSubRouteData/", BusApi::allRoutes);
        ROUTES.put("BusService/Query_RouteStatData/", BusApi::routeStations);
        ROUTES.put("BusService/Query_ByStationID/", r -> byStation(r, false));
        ROUTES.put("BusService/Query_ByStationIDReturnAll/", r -> byStation(r, true));
    }

    // A line runs direction 1 (the seed's stop order) and, unless it is a loop, direction 2 (reversed).
    // The station id of stop S in direction D is S*10+D, so the two sides of a road are two stations.

    static List<Long> stops(JsonObject line, int dir) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : line.getAsJsonArray("stops")) ids.add(e.getAsLong());
        if (dir == 2) java.util.Collections.reverse(ids);
        return ids;
    }

    static int directions(JsonObject line) {
        return line.has("loop") && line.get("loop").getAsBoolean() ? 1 : 2;
    }

    static JsonObject line(String routeId) {
        for (JsonObject l : LINES) if (l.get("id").getAsString().equals(routeId)) return l;
        throw new Fail(404, "no such route: " + routeId);
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    /** Stations near a point (within 3 km) or, with a name, all stations whose name holds it; nearest first. */
    static JsonArray near(double lat, double lng, String name) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject l : LINES)
            for (int d = 1; d <= directions(l); d++)
                for (long stop : stops(l, d)) {
                    JsonObject st = STOPS.get(stop);
                    String id = String.valueOf(stop * 10 + d);
                    long dist = Math.round(meters(lat, lng, st.get("lat").getAsDouble(), st.get("lng").getAsDouble()));
                    boolean seen = false;
                    for (JsonObject h : hits) seen |= h.get("outStationNo").getAsString().equals(id);
                    if (seen || (name.isEmpty() ? dist > 3000 : !st.get("name").getAsString().contains(name))) continue;
                    hits.add(obj("outStationId", String.format("617%016d", stop * 10 + d), "name", st.get("name").getAsString(),
                            "lon", st.get("lng").getAsString(), "lat", st.get("lat").getAsString(), "distance", dist, "outStationNo", id));
                }
        hits.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(20, hits.size()); i++) out.add(hits.get(i));
        return out;
    }

    private static Object linesAtStation(Req r) {
        String out = r.str("outStationId");
        if (!out.matches("617\\d{16}")) throw new Fail(500, "站点编号错误");
        long station = Long.parseLong(out.substring(3));
        long stop = station / 10;
        int dir = (int) (station % 10);
        JsonArray list = new JsonArray();
        for (JsonObject l : LINES) {
            if (dir > directions(l) || !stops(l, dir).contains(stop)) continue;
            List<Long> ids = stops(l, dir);
            String first = STOPS.get(ids.get(0)).get("name").getAsString(), last = STOPS.get(ids.get(ids.size() - 1)).get("name").getAsString();
            list.add(obj("routeid", l.get("id").getAsInt(), "routename", l.get("name").getAsString(),
                    "segmentid", String.valueOf(l.get("id").getAsLong() * 10 + dir), "rundirection", String.valueOf(dir - 1),
                    "rundirectionName", "开往" + last, "fststationid", String.valueOf(ids.get(0) * 10 + dir), "fststationName", first,
                    "lststationid", String.valueOf(ids.get(ids.size() - 1) * 10 + dir), "lststationName", last,
                    "fstsendtime", l.get("first").getAsString(), "lstsendtime", l.get("last").getAsString(),
                    "ticket", l.get("price").getAsString()));
        }
        return obj("lineList", list);
    }

    /** BusService queries carry PackageName, TimeStamp, Random and SignKey = md5(pubKey + TimeStamp + Random). */
    private static void checkSign(Req r) {
        if (!"com.tordevia".equals(r.str("PackageName")) || !r.str("Random").matches("\\d{3}")
                || !md5(PUB_KEY + r.str("TimeStamp") + r.str("Random")).equalsIgnoreCase(r.str("SignKey"))) {
            throw new Fail(403, "sign error");
        }
    }

    private static Object allRoutes(Req r) {
        checkSign(r);
        JsonArray list = new JsonArray();
        for (JsonObject l : LINES) {
            List<Long> ids = stops(l, 1);
            list.add(obj("RouteID", l.get("id").getAsInt(), "RouteName", l.get("name").getAsString(), "IsHaveSubRouteCombine", "0",
                    "RouteNameExt", STOPS.get(ids.get(0)).get("name").getAsString() + "-" + STOPS.get(ids.get(ids.size() - 1)).get("name").getAsString()));
        }
        return obj("TimeStamp", fmt(now(), "yyyyMMddHHmmss"), "IsNewData", "1", "RouteList", list);
    }

    private static Object routeStations(Req r) {
        checkSign(r);
        JsonObject l = line(decodeId(r.str("RouteID")));
        JsonArray segments = new JsonArray();
        for (int d = 1; d <= directions(l); d++) {
            List<Long> ids = stops(l, d);
            JsonArray stations = new JsonArray();
            for (int i = 0; i < ids.size(); i++) {
                JsonObject st = STOPS.get(ids.get(i));
                String id = String.valueOf(ids.get(i) * 10 + d);
                stations.add(obj("StationID", id, "StationName", st.get("name").getAsString(), "StationNO", id, "DualSerial", i + 1,
                        "StationPostion", obj("Latitude", st.get("lat").getAsDouble(), "Longitude", st.get("lng").getAsDouble())));
            }
            segments.add(obj("SegmentID", l.get("id").getAsLong() * 10 + d,
                    "SegmentName", STOPS.get(ids.get(0)).get("name").getAsString() + "-" + STOPS.get(ids.get(ids.size() - 1)).get("name").getAsString(),
                    "FirstTime", fmt(now(), "yyyy-MM-dd ") + l.get("first").getAsString(), "LastTime", fmt(now(), "yyyy-MM-dd ") + l.get("last").getAsString(), "RoutePrice", l.get("price").getAsString(),
                    "RunDirection", String.valueOf(d), "DrawType", "0", "StationList", stations));
        }
        JsonArray out = new JsonArray();
        out.add(obj("IsNewData", "1", "RouteID", l.get("id").getAsInt(), "RouteName", l.get("name").getAsString(), "RouteType", "0",
                "TimeStamp", fmt(now(), "yyyyMMddHHmmss"), "Ismainsub", "0", "SegmentList", segments));
        return out;
    }

    /**
     * Buses of a line and direction by the timetable: one leaves the first stop every "interval" minutes from
     * "first" to "last"; it stands 1 minute at each stop and needs "hop" minutes from stop to stop. A bus whose
     * departure is less than "interval" minutes ahead waits at the first stop. Each entry: {stop index, stopped?, bus}.
     */
    static List<double[]> buses(JsonObject l, int dir) {
        int n = stops(l, dir).size(), interval = l.get("interval").getAsInt(), hop = l.get("hop").getAsInt();
        LocalDateTime t = now();
        double nowMin = t.toLocalTime().toSecondOfDay() / 60.0;
        int first = LocalTime.parse(l.get("first").getAsString()).toSecondOfDay() / 60;
        int last = LocalTime.parse(l.get("last").getAsString()).toSecondOfDay() / 60;
        List<double[]> out = new ArrayList<>();
        for (int dep = first, k = 0; dep <= last; dep += interval, k++) {
            double run = nowMin - dep;
            if (run < -interval || run >= (n - 1) * hop + 1) continue;
            double idx = run < 0 ? 0 : Math.min(n - 1, Math.floor(run / hop));
            boolean stopped = run < 0 || run - idx * hop < 1 || idx == n - 1;
            double frac = stopped ? 0 : (run - idx * hop - 1) / (hop - 1);
            out.add(new double[]{idx, stopped ? 0 : 1, k, dep, frac, dep + interval > last ? 1 : 0});
        }
        return out;
    }

    private static Object byStation(Req r, boolean all) {
        checkSign(r);
        JsonObject l = line(decodeId(r.str("RouteID")));
        long station = Long.parseLong(decodeId(r.str("StationID")));
        int dir = (int) (station % 10);
        List<Long> ids = stops(l, dir);
        int at = ids.indexOf(station / 10);
        if (dir < 1 || dir > directions(l) || at < 0) throw new Fail(404, "station not on route");
        int hop = l.get("hop").getAsInt();
        List<double[]> list = buses(l, dir);
        list.sort((a, b) -> Double.compare(b[0] + b[1] * 0.5, a[0] + a[1] * 0.5));
        JsonArray infos = new JsonArray();
        for (double[] b : list) {
            int idx = (int) b[0];
            if (!all && idx > at) continue;
            JsonObject here = STOPS.get(ids.get(idx)), next = STOPS.get(ids.get(Math.min(idx + 1, ids.size() - 1)));
            double lat = here.get("lat").getAsDouble() + b[4] * (next.get("lat").getAsDouble() - here.get("lat").getAsDouble());
            double lng = here.get("lng").getAsDouble() + b[4] * (next.get("lng").getAsDouble() - here.get("lng").getAsDouble());
            int dep = (int) b[3];
            double arrive = Math.max(dep + (double) at * hop, now().toLocalTime().toSecondOfDay() / 60.0);
            infos.add(obj("BusID", String.format("%d%d%03d", l.get("id").getAsInt(), dir, (int) b[2]),
                    "BusName", String.format("云D%05d", l.get("id").getAsInt() * 1000 + dir * 100 + (int) b[2] % 100),
                    "ArriveStaName", here.get("name").getAsString(),
                    "ArriveTime", String.format("%02d:%02d", (int) arrive / 60 % 24, (int) arrive % 60),
                    "BusPostion", obj("Latitude", lat, "Longitude", lng), "StationID", String.valueOf(ids.get(idx) * 10 + dir),
                    "SpaceNum", Math.max(0, at - idx), "ISLast", (int) b[5], "LeaveOrStop", (int) b[1],
                    "DepartureState", dep * 60 > now().toLocalTime().toSecondOfDay() ? "0" : "1",
                    "ForeCastInfo1", String.format("%02d:%02d", dep / 60, dep % 60)));
        }
        JsonArray out = new JsonArray();
        out.add(obj("RouteID", l.get("id").getAsInt(), "StationID", String.valueOf(station), "StationName",
                STOPS.get(station / 10).get("name").getAsString(), "RouteName", l.get("name").getAsString(), "RealtimeInfoList", infos));
        return out;
    }
}
