/*
 * Exercises the custom-bus screens: before every test the preferences are reset and a new phone
 * number logs in, then tests buy tickets, follow the order list, order detail, ticket detail and
 * route request form, and compare what is shown with what BackendServer was seeded with or kept.
 * orderOne() is the shared path to a single unpaid order, and orderDetail() follows the detail
 * screen its tap started. Station and time pickers are driven by opening PositionSearchActivity
 * with the caller's result request and handing its result back through receiveResult, since
 * Robolectric does not pass results between activities by itself.
 */
package com.tordevia.pzh;

import static com.tordevia.pzh.UiSubSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tordevia.pzh.entity.privatebus.StationInfo;
import com.tordevia.pzh.ui.activity.privatebus.BuiedTicketDetailActivity;
import com.tordevia.pzh.ui.activity.privatebus.BusLineDetailActivity;
import com.tordevia.pzh.ui.activity.privatebus.BusTicketActivity;
import com.tordevia.pzh.ui.activity.privatebus.BuyBusLineActivity;
import com.tordevia.pzh.ui.activity.privatebus.CustPublicTransportationActivity;
import com.tordevia.pzh.ui.activity.privatebus.PositionSearchActivity;
import com.tordevia.pzh.ui.activity.privatebus.PrivateBusMainActivity;
import com.tordevia.pzh.ui.activity.privatebus.PurchaseTicketOrderActivity;
import com.tordevia.pzh.ui.activity.privatebus.TicketOrderDetailActivity;
import com.tordevia.pzh.utils.SettingSPUtils;

import java.io.FileReader;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;

/** The custom-bus screens, from the home tile on, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CustomBusTest {
    /**
     * Counter that, with a nanoTime part, gives each test its own phone number so orders and
     * tickets from other tests do not show up.
     */
    private static int users = 0;

    @Before
    public void signIn() {
        MainSupport.fresh();
        // %04d pads to four digits: e.g. users 1 and a nanoTime remainder of 1234 give 1235 and
        // the number 13900001235; a sum of 7 would give 0007.
        MainSupport.login("1390000" + String.format("%04d", ++users + (int) (System.nanoTime() % 5000)));
    }

    /** Buys one ticket and opens the order list as its tile does; returns the first (newest) order's number. */
    private static long orderOne() {
        PrivateBusMainActivity main = buyTickets(1);
        click(main.findViewById(R.id.ll_ticket_order));
        PurchaseTicketOrderActivity orders = next(PurchaseTicketOrderActivity.class);
        waitFor("orders", () -> count(orders, R.id.recycler_view_order) > 0);
        // The newest order is the first row and must be waiting for payment.
        assertEquals(orders.getString(R.string.wait_pay), text(list(orders, R.id.recycler_view_order).getChildAt(0), R.id.tv_order_state));
        click(list(orders, R.id.recycler_view_order).getChildAt(0));
        // peekNextStartedActivity reads the detail intent without removing it, so orderDetail's
        // next() still finds it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getLongExtra("trade_no", 0);
    }

    /** The custom-bus lines the stand-in server was seeded with. */
    private static JsonArray seedLines() throws IOException {
        // The path is relative to the working directory the tests run from.
        try (FileReader in = new FileReader("stubs/standin/backend/custombus.json")) {
            return JsonParser.parseReader(in).getAsJsonArray();
        }
    }

    /** The order's detail as the order list opens it, once the server's reply is shown. */
    private static TicketOrderDetailActivity orderDetail(String state) {
        TicketOrderDetailActivity detail = next(TicketOrderDetailActivity.class);
        // The state text matching is the sign the server's reply has been drawn.
        waitFor("order detail", () -> state.equals(text(detail, R.id.tv_ticket_state)));
        return detail;
    }

    @Test
    public void openLinesArePagedAndLoadMoreKeepsThem() throws IOException {
        PrivateBusMainActivity main = lines();
        int first = count(main, R.id.recycler_view_line);
        // The first page holds every seeded line.
        assertEquals(seedLines().size(), first);
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh_layout);
        // autoLoadMore returns true once a load starts; the private mLoading flag is read through
        // ReflectionHelpers until the load ends.
        assertTrue(refresh.autoLoadMore());
        waitFor("page 2", () -> !(Boolean) ReflectionHelpers.getField(refresh, "mLoading"));
        // Page 2 adds nothing, the first page's rows stay, and the no-data panel stays hidden.
        assertEquals(first, count(main, R.id.recycler_view_line));
        assertEquals(View.GONE, main.findViewById(R.id.cl_no_data).getVisibility());
    }

    @Test
    public void lineDetailShowsStationsTimesPriceAndRuleAndBuysThatLine() throws IOException {
        BuyBusLineActivity buy = buyScreen(lines());
        // Kept to check that buying from the detail screen returns to the same line.
        long lineId = buy.getIntent().getLongExtra("line_id", 0);
        click(buy.findViewById(R.id.tv_help));
        BusLineDetailActivity detail = next(BusLineDetailActivity.class);
        waitFor("detail", () -> !text(detail, R.id.tv_times).isEmpty());
        JsonObject line = seedLines().get(0).getAsJsonObject();
        // The bought line is the first seeded one.
        assertEquals(line.get("id").getAsLong(), lineId);
        assertEquals(line.get("stations").getAsJsonArray().size(), count(detail, R.id.recycler_view_station));
        String seedTimes = line.get("schedules").toString();
        // Each comma-separated time shown must appear quoted in the seeded schedules JSON, e.g.
        // 08:00 as "08:00".
        for (String time : text(detail, R.id.tv_times).split(",")) assertTrue(seedTimes.contains("\"" + time + "\""));
        // The price is compared in Double's string form, e.g. 5 as 5.0.
        assertTrue(text(detail, R.id.tv_ticket_price).contains(String.valueOf(line.get("price").getAsDouble())));
        assertEquals(line.get("ticketRule").getAsString(), text(detail, R.id.tv_buy_tip));

        click(detail.findViewById(R.id.tv_buy_ticket));
        BuyBusLineActivity again = next(BuyBusLineActivity.class);
        assertEquals(lineId, again.getIntent().getLongExtra("line_id", 0));
        // The buy screen counts as filled once both stations and times have rows.
        waitFor("buy screen filled", () -> count(again, R.id.recycler_view_station) > 0 && count(again, R.id.recycler_time) > 0);
    }

    @Test
    public void buyingATicketLeavesAnUnpaidOrderInMyOrders() {
        long tradeNo = orderOne();
        TicketOrderDetailActivity detail = orderDetail(RuntimeEnvironment.getApplication().getString(R.string.wait_pay));
        assertEquals(String.valueOf(tradeNo), text(detail, R.id.tv_order_no));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_order_pay).getVisibility());
    }

    @Test
    public void issuedTicketIsListedAndShowsASignedCode() {
        // markOrderIssued turns the order into a ticket and returns its id; started() drops the
        // detail intent orderOne left queued.
        long ticketId = BackendServer.markOrderIssued(orderOne());
        started();
        BusTicketActivity tickets = open(BusTicketActivity.class);
        waitFor("tickets", () -> count(tickets, R.id.recycler_view_ticket) == 1);
        click(list(tickets, R.id.recycler_view_ticket).getChildAt(0));
        BuiedTicketDetailActivity ticket = next(BuiedTicketDetailActivity.class);
        assertEquals(ticketId, ticket.getIntent().getLongExtra("ticket_id", 0));
        ImageView qr = ticket.findViewById(R.id.im_pbqr_code);
        waitFor("QR code", () -> qr.getDrawable() != null);
        assertEquals(ticket.getString(R.string.ticket_not_use), text(ticket, R.id.tv_ticket_state));
        // Per-ticket entries are stored under keys built from the user id and ticket id, so two
        // tickets of one user get separate entries.
        String userId = SettingSPUtils.getInstance().getString("userId", "");
        assertTrue(SettingSPUtils.getInstance().getString(userId + "_" + ticketId, "").length() >= 388);
        assertEquals(128, SettingSPUtils.getInstance().getString("pubX" + userId + "_" + ticketId, "").length()
                + SettingSPUtils.getInstance().getString("pubY" + userId + "_" + ticketId, "").length());

        // a second ticket gets its own authorisation, which starts with its id, not the first one's
        long otherId = BackendServer.markOrderIssued(orderOne());
        // Opened directly with the second id rather than through the list.
        BuiedTicketDetailActivity other = open(BuiedTicketDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuiedTicketDetailActivity.class).putExtra("ticket_id", otherId));
        ImageView otherQr = other.findViewById(R.id.im_pbqr_code);
        waitFor("the other code", () -> otherQr.getDrawable() != null);
        // %016X writes the id as 16 upper-case hex digits, e.g. 42 gives 000000000000002A, so the
        // stored authorisation must start with this ticket's own id.
        assertTrue(SettingSPUtils.getInstance().getString(userId + "_" + otherId, "").startsWith(String.format("%016X", otherId)));
    }

    @Test
    public void unpaidOrderIsPaidAgainThenCancelled() {
        long tradeNo = orderOne();
        TicketOrderDetailActivity detail = orderDetail(RuntimeEnvironment.getApplication().getString(R.string.wait_pay));
        // The toast count before paying lets the wait end at the toast the payment attempt
        // produces.
        int toasts = ShadowToast.shownToastCount();
        click(detail.findViewById(R.id.tv_order_pay));
        waitFor("Alipay stand-in answers", () -> ShadowToast.shownToastCount() > toasts);
        // The detail must stay open after that toast, so the order can still be cancelled.
        assertEquals("取消订单", ShadowToast.getTextOfLatestToast());
        assertTrue(!detail.isFinishing());

        click(detail.findViewById(R.id.tv_order_cancel));
        waitFor("cancelled", () -> detail.getString(R.string.canceled).equals(text(detail, R.id.tv_ticket_state)));
        assertEquals(detail.getString(R.string.order_cancel), ShadowToast.getTextOfLatestToast());
    }

    /** Picks the first station near the map's centre after a drag, as the map's station picker returns it. */
    private static StationInfo pickStation(Activity caller, int field) {
        // Takes the caller's startActivityForResult request from its shadow and opens the picker
        // with it; the first station row is selected, then its select_station button confirms it
        // and must finish the picker.
        click(caller.findViewById(field));
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        PositionSearchActivity search = open(PositionSearchActivity.class, request);
        RecyclerView stations = list(search, R.id.rv_search_station);
        waitFor("stations", () -> count(search, R.id.rv_search_station) > 0);
        View row = stations.getChildAt(0);
        click(row);
        click(row.findViewById(R.id.select_station));
        assertTrue(search.isFinishing());
        Intent data = shadowOf(search).getResultIntent();
        // receiveResult delivers the picker's result code and data to the caller's
        // onActivityResult; idle() lets the form update.
        shadowOf(caller).receiveResult(request, shadowOf(search).getResultCode(), data);
        idle();
        return (StationInfo) data.getSerializableExtra("stationInfo");
    }

    /**
     * Confirms the time dialog with the system OK text, accepting its preset time; filledRequest
     * expects that to read 08:00.
     */
    private static void pickTime(Activity caller, int field) {
        click(caller.findViewById(field));
        clickInDialog(caller.getString(android.R.string.ok));
    }

    private static CustPublicTransportationActivity filledRequest() {
        // Granted before the form opens, since its picker searches stations around the current
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CustPublicTransportationActivity form = open(CustPublicTransportationActivity.class);
        // The on-position field must show the picked station's name.
        StationInfo on = pickStation(form, R.id.tv_get_on_position);
        assertEquals(on.getName(), text(form, R.id.tv_get_on_position));
        pickTime(form, R.id.tv_get_on_time);
        pickStation(form, R.id.tv_get_off_position);
        pickTime(form, R.id.tv_get_off_time);
        assertEquals("08:00", text(form, R.id.tv_get_on_time));
        return form;
    }

    @Test
    public void routeRequestIsKeptByTheServer() {
        CustPublicTransportationActivity form = filledRequest();
        // The kept busNeeds list must grow by one, and its last entry must carry the 08:00 start
        // time.
        int before = BackendServer.kept("busNeeds").size();
        click(form.findViewById(R.id.im_agree));
        click(form.findViewById(R.id.button_submit));
        waitFor("request kept", () -> BackendServer.kept("busNeeds").size() == before + 1);
        waitFor("form closes", form::isFinishing);
        JsonArray needs = BackendServer.kept("busNeeds");
        assertEquals("08:00", needs.get(needs.size() - 1).getAsJsonObject().get("startTime").getAsString());
    }

    @Test
    public void untickedAgreementIsRefused() {
        CustPublicTransportationActivity form = filledRequest();
        int before = BackendServer.kept("busNeeds").size();
        // Submitted without tapping im_agree, so only the agree_tip toast appears and nothing is
        // kept.
        click(form.findViewById(R.id.button_submit));
        assertEquals(form.getString(R.string.agree_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(before, BackendServer.kept("busNeeds").size());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void stationsAroundTheDraggedMapCentreGoBackToTheCaller() {
        // The picker answers with this requestCode as its result code.
        Intent request = new Intent(RuntimeEnvironment.getApplication(), PositionSearchActivity.class).putExtra("requestCode", 200);
        PositionSearchActivity search = open(PositionSearchActivity.class, request);
        waitFor("stations around the start point", () -> count(search, R.id.rv_search_station) > 0);
        View map = search.findViewById(R.id.bmapView);
        long t = SystemClock.uptimeMillis();
        // A down, a move 100 px left and 50 px up, and an up, 50 ms apart, drag the map so its
        // centre and the station list change.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 250, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 250, 0));
        RecyclerView stations = list(search, R.id.rv_search_station);
        // Checking getChildAt(0) also waits for the rows to be laid out, not just counted.
        waitFor("stations around the new centre", () -> count(search, R.id.rv_search_station) > 0
                && stations.getChildAt(0) != null);
        View row = stations.getChildAt(0);
        click(row);
        click(row.findViewById(R.id.select_station));
        assertEquals(200, shadowOf(search).getResultCode());
        assertNotNull(shadowOf(search).getResultIntent().getSerializableExtra("stationInfo"));
    }
}
