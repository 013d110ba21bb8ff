/*
 * Checks the riding-card screens: each test logs in a user, usually reaches ShowQrCodeActivity
 * through MainSupport.openWallet(), and follows the recharge, record and cancel flows against
 * BackendServer. recharge() types an amount, taps pay and waits until a started intent targets a
 * class under the com.jalbenex.pay prefix, where the checks stop; the resulting order is then
 * looked for as an unpaid row on page 1 of RecordActivity's view pager. find() searches a whole
 * activity window for a view with a given text.
 */
package com.tordevia.pzh;

import static com.tordevia.pzh.MainSupport.login;
import static com.tordevia.pzh.MainSupport.openWallet;
import static com.tordevia.pzh.MainSupport.toast;
import static com.tordevia.pzh.MainSupport.type;
import static com.tordevia.pzh.UiSubSupport.click;
import static com.tordevia.pzh.UiSubSupport.clickInDialog;
import static com.tordevia.pzh.UiSubSupport.next;
import static com.tordevia.pzh.UiSubSupport.open;
import static com.tordevia.pzh.UiSubSupport.started;
import static com.tordevia.pzh.UiSubSupport.text;
import static com.tordevia.pzh.UiSubSupport.waitFor;
import static com.tordevia.pzh.UiSubSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.tordevia.pzh.ui.activity.CancelCardActivity;
import com.tordevia.pzh.ui.activity.MainActivity;
import com.tordevia.pzh.ui.activity.RechargeActivity;
import com.tordevia.pzh.ui.activity.RecordActivity;
import com.tordevia.pzh.ui.activity.ShowQrCodeActivity;
import com.tordevia.pzh.utils.SettingSPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/** Riding QR wallet, recharge, riding and recharge records, card cancellation. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    /**
     * Fresh preference store; CardNo and CardId are read from it after login.
     */
    private SettingSPUtils sp;

    @Before
    public void setUp() {
        sp = MainSupport.fresh();
    }

    private static View find(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    /** Asks for a 20 yuan TF-pay recharge on the recharge screen; the pay SDK's cashier opens. */
    private static void recharge(RechargeActivity r) {
        type(r, R.id.et_recharge_money, "20");
        click(r.findViewById(R.id.btn_pay));
        // Each poll takes one started intent, so intents started before the pay class are passed
        // over until it appears.
        waitFor("the cashier", () -> {
            Intent i = started();
            return i != null && i.getComponent().getClassName().startsWith("com.jalbenex.pay");
        });
    }

    @Test
    public void walletShowsCardBalanceAndQrCode() {
        login("13900000001");
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.ll_scan_qr_go_bus));
        ShowQrCodeActivity w = next(ShowQrCodeActivity.class);
        waitFor("the QR code", () -> ((ImageView) w.findViewById(R.id.im_qr_code)).getDrawable() != null);
        // The "?" default makes a missing CardNo fail instead of matching an empty suffix.
        assertTrue(text(w, R.id.tv_card_no).endsWith(sp.getString("CardNo", "?")));
        // A new card shows a zero balance with two decimals.
        assertEquals("0.00元", text(w, R.id.tv_card_balance));
        // Both links are tapped on the same wallet screen; each next() checks the activity that
        // tap started.
        click(w.findViewById(R.id.tv_records));
        next(RecordActivity.class);
        click(w.findViewById(R.id.tv_cancel_account));
        next(CancelCardActivity.class);
    }

    @Test
    public void rechargeOpensTheCashierAndNoAmountIsRefused() {
        login("13900000002");
        ShowQrCodeActivity w = openWallet();
        click(w.findViewById(R.id.btn_recharge));
        RechargeActivity r = next(RechargeActivity.class);
        click(r.findViewById(R.id.btn_pay));
        // Paying with the amount empty only toasts input_recharge_money.
        assertEquals(r.getString(R.string.input_recharge_money), toast());
        type(r, R.id.et_recharge_money, "5");
        // Reduce tapped at 5 must leave 5 in the field.
        click(r.findViewById(R.id.im_reduce));
        assertEquals("5", text(r, R.id.et_recharge_money));
        recharge(r);
        // Page 1 of the pager holds recharge orders, where the one just made shows as unpaid.
        RecordActivity records = open(RecordActivity.class);
        ((ViewPager) records.findViewById(R.id.contentViewPager)).setCurrentItem(1);
        waitFor("the unpaid order", () -> find(records, "未付款") != null);
    }

    @Test
    public void ridingRecordsListTheServersBills() {
        login("13900000003");
        openWallet();
        // The server adds a riding bill for this phone; its row joins the line and the vehicle
        // number.
        BackendServer.rideBus("13900000003", "12路", "川D12345", 200);
        RecordActivity records = open(RecordActivity.class);
        waitFor("the bill", () -> find(records, "12路（车辆号:川D12345)") != null);
    }

    @Test
    public void anUnpaidRechargeIsPaidAgain() {
        login("13900000004");
        openWallet();
        recharge(open(RechargeActivity.class));
        RecordActivity records = open(RecordActivity.class);
        ((ViewPager) records.findViewById(R.id.contentViewPager)).setCurrentItem(1);
        waitFor("the unpaid order", () -> find(records, "未付款") != null);
        // Climbs from the text view to the RecyclerView's direct child, the whole row item that
        // the click goes to.
        View row = find(records, "未付款");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        // Tapping the unpaid row must open the cashier again.
        click(row);
        waitFor("the cashier", () -> {
            Intent i = started();
            return i != null && i.getComponent().getClassName().startsWith("com.jalbenex.pay");
        });
    }

    @Test
    public void cancelTheCardFromTheWallet() {
        login("13900000005");
        ShowQrCodeActivity w = openWallet();
        click(w.findViewById(R.id.tv_cancel_account));
        CancelCardActivity c = next(CancelCardActivity.class);
        assertTrue(text(c, R.id.tv_card_no).endsWith(sp.getString("CardNo", "?")));
        click(c.findViewById(R.id.btn_cancel_card));
        clickInDialog(c.getString(R.string.confirm));
        waitFor("the cancellation", c::isFinishing);
        assertEquals(c.getString(R.string.cancel_card_success), toast());
        // Logging in again reloads the user from the server, so an empty CardId shows the server
        // dropped the card, not just local state.
        login("13900000005");
        assertEquals("", sp.getString("CardId", "?"));
    }
}
