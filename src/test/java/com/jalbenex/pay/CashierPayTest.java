/*
 * Exercises TFPayFactory.pay through the cashier counter against PayServer, with a fresh caller
 * activity and server setup before each test. openCounter waits for the order amount, picks card
 * payment and presses pay. The main test types the password and checks the masked phone number on
 * the SMS prompt. It then taps the server's last SMS code, reaches the result screen after
 * queryOrder, and finishes with exactly one callback intent. Other tests check that a rejected
 * password shows the server's message in a dialog, and that an empty order or a null callback
 * returns -1. A last test checks that network-layer failures still reach callbacks: a failed
 * handshake reports its message before onFinish, and a dispatcher fed "404" still ends in
 * onFinish.
 */
package com.jalbenex.pay;

import static com.jalbenex.pay.PayTestSupport.await;
import static com.jalbenex.pay.PayTestSupport.next;
import static com.jalbenex.pay.PayTestSupport.tapText;
import static com.jalbenex.pay.PayTestSupport.typeOnKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jalbenex.pay.api.imp.TFPayFactory;
import com.jalbenex.pay.network.CallbackDispatcher;
import com.jalbenex.pay.network.RequestPlugin;
import com.jalbenex.pay.network.callback.RequestModelCallBack;
import com.jalbenex.pay.network.callback.RequestStringCallBack;
import com.jalbenex.pay.ui.activity.TFPayMainActivity;
import com.jalbenex.pay.ui.activity.TFPayResultActivity;
import com.jalbenex.pay.ui.activity.TFPayStartActivity;
import com.lorvatix.mobile.sipedit.grid.GridSipEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.pay.PayServer;

/** TFPayFactory.pay from a caller, through the cashier counter, password, SMS code, polling and result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierPayTest {
    /**
     * The order every test pays; its total_fee 25.00 is what the counter must show before the test
     * goes on, and what the result screen shows as ¥25.00.
     */
    private static final String ORDER = "{\"outmemberno\":\"M100\",\"partner\":\"P1\",\"partnerno\":\"200100\","
            + "\"sign\":\"s\",\"sign_type\":\"RSA\",\"sub_appid\":\"\",\"transaction_id\":\"TX1001\",\"total_fee\":\"25.00\"}";
    private final List<Intent> results = new ArrayList<>();
    /**
     * The activity that calls into the SDK; rebuilt before each test so no screen stack carries
     * over.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        // Starts PayServer and resets the SDK's double-click guard, whose remembered click time
        // would otherwise swallow this test's first clicks.
        PayTestSupport.setUp();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Waits until the price reads 25.00, i.e. the order has come back from the server, before
     * picking a payment method and pressing pay.
     */
    private TFPayMainActivity openCounter() throws Exception {
        assertEquals(0, TFPayFactory.getInstance().pay(caller, ORDER, results::add));
        next(TFPayStartActivity.class);
        TFPayMainActivity main = next(TFPayMainActivity.class);
        await(() -> "25.00".equals(((TextView) main.findViewById(R.id.tv_prices)).getText().toString()));
        main.findViewById(R.id.cl_card_pay).performClick(); // a card payment asks for an SMS code
        main.findViewById(R.id.button_pay).performClick();
        return main;
    }

    /**
     * The field is looked up again after the wait, so the caller gets the view that holds the
     * now-shown keyboard.
     */
    private GridSipEditText passwordField(TFPayMainActivity main) throws Exception {
        await(() -> PayTestSupport.keyboardShown(main.findViewById(R.id.pwd_input)));
        return main.findViewById(R.id.pwd_input);
    }

    @Test
    public void anOrderPaidAtTheCounterComesBackUnpaid() throws Exception {
        TFPayMainActivity main = openCounter();
        typeOnKeyboard(passwordField(main), PayServer.PASSWORD);
        // The SMS keyboard view exists only once the password was accepted and the SMS step began.
        await(() -> main.findViewById(R.id.view_keyboard) != null);
        // The SMS prompt shows the phone number masked, middle digits replaced by asterisks.
        assertTrue(((TextView) main.findViewById(R.id.send_ok)).getText().toString().contains("138****1234"));
        for (char c : PayServer.lastSmsCode.toCharArray()) {
            tapText(main.findViewById(R.id.view_keyboard), String.valueOf(c));
        }
        TFPayResultActivity result = next(TFPayResultActivity.class);
        // The result screen opens only after the order query reached the server.
        assertTrue(PayServer.REQUESTS.contains("/epaygate/sdk/queryOrder"));
        assertEquals("¥25.00", ((TextView) result.findViewById(R.id.tv_sum_v)).getText().toString());
        result.findViewById(R.id.btn_finish).performClick();
        // Pressing finish delivers exactly one intent, and for this order its retCode is the empty
        // string.
        assertEquals(1, results.size());
        assertEquals("", results.get(0).getStringExtra("retCode"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        TFPayMainActivity main = openCounter();
        // A password PayServer rejects; the message it answers with must appear in a shown dialog.
        typeOnKeyboard(passwordField(main), "111111");
        await(() -> PayTestSupport.shownText("支付密码错误，请重新输入"));
    }

    @Test
    public void badArgumentsAreRefused() {
        // An empty order string and a null callback are each refused with -1.
        assertEquals(-1, TFPayFactory.getInstance().pay(caller, "", results::add));
        assertEquals(-1, TFPayFactory.getInstance().pay(caller, ORDER, null));
    }

    @Test
    public void failuresOfTheNetworkLayerReachTheCaller() throws Exception {
        List<String> events = new ArrayList<>();
        // a handshake whose server can't be reached
        RequestPlugin.getInstance().shakeHands(caller, null, new RequestStringCallBack(caller) {
            @Override
            public void onFailure(String msg) {
                events.add(msg);
            }

            @Override
            public void onFinish() {
                events.add("finished");
            }
        });
        // The failure message is recorded before onFinish, so it must be the first event.
        await(() -> events.contains("finished"));
        assertEquals("shankhands failed", events.get(0));

        // a model request whose failure text is the intercept code
        events.clear();
        // Only onFinish is overridden; the test passes once dispatching the "404" string still
        // ends in onFinish.
        new CallbackDispatcher<Object>(caller, new RequestModelCallBack<Object>(caller) {
            @Override
            public void onFinish() {
                events.add("finished");
            }
        }).dispatchStringResult("404");
        await(() -> events.contains("finished"));
    }
}
