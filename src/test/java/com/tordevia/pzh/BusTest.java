/*
 * Exercises the real-time bus screens against the local BackendServer, with both location
 * permissions granted in setUp. Most tests enter through search(), which opens MainActivity, taps
 * the travel tile and returns SearchLineActivityNew2 once nearby lines are listed; row() and
 * anyText() then find list rows and live-count texts. Detail tests read the stop and bus lists the
 * screens store in AppUtil's static fields. The reminder test moves time by replacing
 * BackendServer.clock, and resets it to the system clock in a finally block; the points test reads
 * the mall page over HTTP.
 */
package com.tordevia.pzh;

import static com.tordevia.pzh.MainSupport.login;
import static com.tordevia.pzh.MainSupport.type;
import static com.tordevia.pzh.UiSubSupport.click;
import static com.tordevia.pzh.UiSubSupport.next;
import static com.tordevia.pzh.UiSubSupport.open;
import static com.tordevia.pzh.UiSubSupport.started;
import static com.tordevia.pzh.UiSubSupport.text;
import static com.tordevia.pzh.UiSubSupport.waitFor;
import static com.tordevia.pzh.UiSubSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordevia.pzh.ui.activity.LineDetailActivityNew;
import com.tordevia.pzh.ui.activity.LineDetailVerticalActivity;
import com.tordevia.pzh.ui.activity.MainActivity;
import com.tordevia.pzh.ui.activity.SearchLineActivityNew;
import com.tordevia.pzh.ui.activity.SearchLineActivityNew2;
import com.tordevia.pzh.utils.AppUtil;
import com.tordevia.pzh.utils.SettingSPUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tordevia.pzh.net.RemindService;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.BackendServer;

/** Line and station search, nearby lines with live counts, line detail board and list, reminder, points task. */
@RunWith(RobolectricTestRunner.class)
public class BusTest {
    /**
     * Fresh preference store; the board test writes the layout choice into it before opening the
     * search.
     */
    private SettingSPUtils sp;

    @Before
    public void setUp() {
        sp = MainSupport.fresh();
        // Granted before any screen opens, since the search screens list lines near the current
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The search screen as Home's route tile opens it, once its nearby lines have loaded. */
    private static SearchLineActivityNew2 search() {
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.tv_travel));
        SearchLineActivityNew2 s = next(SearchLineActivityNew2.class);
        RecyclerView lines = s.findViewById(R.id.recycler_view_line);
        // Returning only after the adapter has items lets callers look rows up straight away.
        waitFor("the nearby lines", () -> lines.getAdapter().getItemCount() > 0);
        return s;
    }

    /**
     * Scans only attached children, so a matching row scrolled out of view gives null; the whole
     * child row is returned so it can be clicked.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose entire text matches regex; String.matches anchors
     * both ends, so a text with anything around the count does not match.
     */
    private static boolean anyText(View v, String regex) {
        if (v instanceof TextView && ((TextView) v).getText().toString().matches(regex)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (anyText(((ViewGroup) v).getChildAt(i), regex)) return true;
        }
        return false;
    }

    @Test
    public void typingFiltersLinesAndALineOpensItsDetail() {
        SearchLineActivityNew2 s = search();
        // Typing switches results to rv_poi_search; exactly one adapter item means the filter kept
        // only 5路.
        type(s, R.id.et_input_station, "5路");
        RecyclerView found = s.findViewById(R.id.rv_poi_search);
        waitFor("the filtered lines", () -> row(found, "5路") != null);
        assertEquals(1, found.getAdapter().getItemCount());
        click(row(found, "5路"));
        // With AppUtil.isVOrH not set to "H", the row starts the vertical list, carrying route id
        // 5 and direction "1".
        Intent detail = started();
        assertEquals(LineDetailVerticalActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("ROUTEID", 0));
        assertEquals("1", detail.getStringExtra("UPORDOWN"));
    }

    @Test
    public void nearbyStationLinesWithLiveCounts() {
        SearchLineActivityNew2 s = search();
        assertEquals("人民广场", text(s, R.id.tv_station_name));
        RecyclerView lines = s.findViewById(R.id.recycler_view_line);
        // A stop count, the arrived label or the no-bus label each show that a live count reached
        // the list.
        waitFor("a live count", () -> anyText(lines, "\\d+站|已到站|暂无车辆"));
    }

    @Test
    public void searchStationsByName() {
        SearchLineActivityNew2 s = search();
        type(s, R.id.et_input_station, "大学");
        RecyclerView stations = s.findViewById(R.id.rv_line_station);
        waitFor("the station", () -> row(stations, "大学城") != null);
    }

    @Test
    public void stationsTappedWhileCountsComeInShowTheirOwnCounts() {
        List<Throwable> crashes = new ArrayList<>();
        // RxJava sends errors no subscriber handled to this global handler; collecting them lets
        // the test assert none occurred.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            SearchLineActivityNew2 s = search();
            // Shows the nearby-station list rv_search_station next to the lines list.
            click(s.findViewById(R.id.tv_exchange_station));
            RecyclerView stations = s.findViewById(R.id.rv_search_station), lines = s.findViewById(R.id.recycler_view_line);
            // 人民广场's counts are still coming in when 中心市场 and, right after it, 滨江公园 are tapped
            row(stations, "中心市场").performClick();
            // performClick on 中心市场 does not wait, so 滨江公园 is tapped while replies for all three
            // stations can still arrive.
            click(row(stations, "滨江公园"));
            waitFor("滨江公园's line with its count", () -> lines.getAdapter().getItemCount() == 1
                    && row(lines, "5路") != null && anyText(lines, "\\d+站|已到站|暂无车辆"));
            // An empty list prints as "[]", so any collected Rx error fails here with its text.
            assertEquals("[]", crashes.toString());
        } finally {
            // Setting null restores RxJava's default handling for later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void horizontalBoardShowsTheStopsBusesAndSwitchesDirection() {
        // "H" under AppUtil.isVOrH makes the line row open the horizontal board
        // LineDetailActivityNew instead of the vertical list.
        sp.putString(AppUtil.isVOrH, "H");
        SearchLineActivityNew2 s = search();
        RecyclerView lines = s.findViewById(R.id.recycler_view_line);
        click(row(lines, "5路"));
        LineDetailActivityNew d = next(LineDetailActivityNew.class);
        assertEquals("5路", text(d, R.id.title));
        // The board fills the static AppUtil.busStopData and busData; the first stop's name is
        // kept to detect the direction change later.
        waitFor("the stops and buses", () -> !AppUtil.busStopData.isEmpty() && !AppUtil.busData.isEmpty());
        String firstStop = AppUtil.busStopData.get(0).getName();
        waitFor("the arrival", () -> anyText(d.findViewById(R.id.scroll1), "\\d+站|等待发车"));
        View board = d.findViewById(R.id.bv);
        // x = density × 44 × 2.5, e.g. 110 px at density 1.0, the middle of the third 44-dp slot;
        // the switch intent below must carry busStopData index 2.
        float x = board.getResources().getDisplayMetrics().density * 44 * 2.5f;
        // A down and an up at the same point make one tap on the board; idle() lets it be handled.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        UiSubSupport.idle();
        click(d.findViewById(R.id.tv_switch));
        // tv_switch starts a screen for the tapped stop, so its CURRENTSTATIONID must be that
        // stop's number.
        assertEquals(AppUtil.busStopData.get(2).getNo(), started().getStringExtra("CURRENTSTATIONID"));
        click(d.findViewById(R.id.change_line));
        // change_line loads the other direction, so its first stop's name must differ.
        assertTrue(!firstStop.equals(AppUtil.busStopData.get(0).getName()));
    }

    @Test
    public void verticalListShowsTheStopsOfTheDirection() {
        SearchLineActivityNew2 s = search();
        click(row(s.findViewById(R.id.recycler_view_line), "5路"));
        LineDetailVerticalActivity d = next(LineDetailVerticalActivity.class);
        RecyclerView stops = d.findViewById(R.id.recycler_view_station);
        waitFor("the stops", () -> stops.getAdapter().getItemCount() > 0);
        // The adapter must hold every stop in AppUtil.busStopDataVer, and one row must read 2人民广场.
        assertEquals(AppUtil.busStopDataVer.size(), stops.getAdapter().getItemCount());
        assertNotNull(row(stops, "2人民广场"));
    }

    @Test
    public void reminderTellsAsTheBusComesTwoOneAndNoStopsAway() {
        // Trace: the bus leaving the first stop at 10:00 passes stop 2 at 10:03, stop 3 at 10:06
        // and reaches stop 4 at 10:09, so 10:03:30, 10:06:30 and 10:09:30 find it two, one and no
        // stops away.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // 5路 leaves its first stop every 12 minutes and takes 3 minutes a stop; 新区管委会 (10091) is its 4th stop
        setClock(10, 3, 30);
        try {
            LineDetailVerticalActivity v = open(LineDetailVerticalActivity.class, new Intent(app, LineDetailVerticalActivity.class)
                    .putExtra("ROUTEID", 5).putExtra("ROUTENAME", "5路").putExtra("UPORDOWN", "1").putExtra("CURRENTSTATIONID", "10091"));
            RecyclerView stops = v.findViewById(R.id.recycler_view_station);
            // This direction of 5路 holds five stops.
            waitFor("the stops", () -> stops.getAdapter().getItemCount() == 5);
            // Tapping remind records the station and starts RemindService.
            click(v.findViewById(R.id.tv_remind));
            assertEquals("10091", AppUtil.currentRemindStationId);
            // Robolectric does not run started services by itself, so the recorded start intent is
            // used to create the service and call onStartCommand by hand.
            Robolectric.buildService(RemindService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            // The service must raise isRemind2, then isRemind1, then isRemind0 as the clock moves
            // on.
            waitFor("two stops", () -> AppUtil.isRemind2);
            assertEquals(app.getString(R.string.two_station), MainSupport.toast());
            setClock(10, 6, 30);
            waitFor("one stop", () -> AppUtil.isRemind1);
            setClock(10, 9, 30);
            waitFor("the arrival", () -> AppUtil.isRemind0);
        } finally {
            BackendServer.clock = Clock.systemDefaultZone();
        }
    }

    /**
     * Fixes the server clock at h:m:s today in the default zone, so arrivals are computed for a
     * known instant.
     */
    private static void setClock(int h, int m, int s) {
        ZoneId zone = ZoneId.systemDefault();
        BackendServer.clock = Clock.fixed(LocalDate.now().atTime(h, m, s).atZone(zone).toInstant(), zone);
    }

    @Test
    public void searchOpenedFromThePointsMallReportsTheTask() throws Exception {
        login("13600000001");
        String userId = sp.getString("userId", "");
        // The "from" extra "JS" is what makes the search report the points task.
        open(SearchLineActivityNew.class, new Intent(RuntimeEnvironment.getApplication(), SearchLineActivityNew.class)
                .putExtra("from", "JS"));
        // Matching the "<" after 10 keeps a larger number such as 100 from passing.
        waitFor("the points", () -> mallPage(userId).contains("我的积分：10<"));
    }

    @Test
    public void aStationWithoutLinesEndsTheLastStationsRefresh() throws Exception {
        SearchLineActivityNew s = open(SearchLineActivityNew.class);
        RecyclerView lines = s.findViewById(R.id.recycler_view_line);
        waitFor("the nearby lines", () -> lines.getAdapter().getItemCount() > 0);
        // Feeds the screen an empty lineList for the selectLineByStationId request, as if the last
        // station had no lines.
        s.loadDataSuccess("{\"lineList\":[]}", "selectLineByStationId");
        // the last station's 10 s refresh would read the first line of the empty list
        long end = System.currentTimeMillis() + 11000;
        // Waiting past 11 s lets a 10 s refresh tick run at least once; a crash in it fails the
        // test.
        waitFor("the last station's refresh tick", () -> System.currentTimeMillis() > end);
    }

    private static String mallPage(String userId) {
        // Any fetch failure becomes an AssertionError, so the test fails with its cause.
        try (InputStream in = new URL(BackendServer.start() + "points/mall.html?userId=" + userId).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
