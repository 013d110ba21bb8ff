/*
 * Drives the appointed-channel payment from payAppointed to the caller's callback, under
 * Robolectric against PayServer, once for a card channel and once for a wallet channel. The shared
 * pay helper builds an order whose channel and transaction id come from its argument. It steps
 * through the start and checkout screens and waits until the secure keyboard is up and the
 * inner-page URL has been requested. Only then does it type the password and press done. The card
 * test then goes through the SMS screen and the wallet test through the loading screen, and both
 * wait for the callback's first intent.
 */
package com.jalbenex.pay;

import static com.jalbenex.pay.PayTestSupport.await;
import static com.jalbenex.pay.PayTestSupport.next;
import static com.jalbenex.pay.PayTestSupport.tapText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jalbenex.pay.api.imp.TFPayFactory;
import com.jalbenex.pay.ui.activity.CheckOutActivity;
import com.jalbenex.pay.ui.activity.LoadingActivity;
import com.jalbenex.pay.ui.activity.SmsActivity;
import com.jalbenex.pay.ui.activity.TFPayStartActivity;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.pay.PayServer;

/** payAppointed through CheckOutActivity, the password, SmsActivity (card only) and the polling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppointedPayTest {
    /**
     * Every intent the SDK hands to the caller's callback, in arrival order; JUnit builds a fresh
     * test object per test, so each test starts with an empty list.
     */
    private final List<Intent> results = new ArrayList<>();

    /** Opens the cashier for a 3.50 order paid by this channel, checks the amount shown and enters the password. */
    private void pay(String channel) throws Exception {
        PayTestSupport.setUp();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The transaction id is "TX" plus the channel, e.g. "TXquick_pay", so the two tests send
        // different transactions for the same 3.50 amount.
        String order = "{\"outmemberno\":\"M200\",\"partner\":\"P2\",\"transaction_id\":\"TX" + channel
                + "\",\"trans_channel\":\"" + channel + "\",\"total_fee\":\"3.50\"}";
        // 0 is the accepted return; a refused call gives -1, as CashierPayTest shows.
        assertEquals(0, TFPayFactory.getInstance().payAppointed(caller, order, results::add));
        next(TFPayStartActivity.class);
        CheckOutActivity checkOut = next(CheckOutActivity.class);
        GridSipEditText password = checkOut.findViewById(R.id.pwd_input);
        // Both conditions are needed. Typing before the keyboard exists has no keys to touch, and
        // the checkout screen has not finished talking to the server until queryInnerPageUrl was
        // requested.
        await(() -> PayTestSupport.keyboardShown(password) && PayServer.REQUESTS.contains("/epaygate/sdk/queryInnerPageUrl"));
        assertEquals("3.50", ((TextView) checkOut.findViewById(R.id.tv_prices)).getText().toString());
        PayTestSupport.typeOnKeyboard(password, PayServer.PASSWORD);
        PayTestSupport.pressDone(password);
    }

    @Test
    public void aCardPaymentComesBackUnpaid() throws Exception {
        pay("quick_pay");
        // A card channel goes on to the SMS screen; its digit keyboard view appears later, so the
        // test waits for it.
        SmsActivity sms = next(SmsActivity.class);
        await(() -> sms.findViewById(R.id.view_keyboard) != null);
        // The code is whatever PayServer issued last, tapped digit by digit on the views showing
        // each digit's text.
        for (char c : PayServer.lastSmsCode.toCharArray()) {
            tapText(sms.findViewById(R.id.view_keyboard), String.valueOf(c));
        }
        await(() -> !results.isEmpty());
        // The polling ends with retCode "fail" for this order.
        assertEquals("fail", results.get(0).getStringExtra("retCode"));
    }

    @Test
    public void aWalletPaymentNeedsNoSmsCode() throws Exception {
        pay("wallet");
        // A wallet channel skips the SMS step and goes straight to the loading screen, whose
        // polling delivers the result.
        next(LoadingActivity.class);
        await(() -> !results.isEmpty());
        assertEquals("fail", results.get(0).getStringExtra("retCode"));
    }
}
