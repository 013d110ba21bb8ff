/*
 * Covers the ways results come back outside the cashier's own screens: openPage, UnionPay's
 * activity result, and WeChat's pay and mini-program responses. openPage is checked by the URL
 * loaded into the WebView, built from PayServer's base address, and by the progress bar hiding at
 * 100 percent. The UnionPay test walks the counter to the UnionPay activity and hands that
 * activity's result back to the counter. The WeChat test calls onResp on both entry activities
 * directly after a pay call supplied the callback, and checks both intents in order.
 */
package com.jalbenex.pay;

import static com.jalbenex.pay.PayTestSupport.await;
import static com.jalbenex.pay.PayTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jalbenex.pay.api.imp.TFPayFactory;
import com.jalbenex.pay.ui.activity.TFPayMainActivity;
import com.jalbenex.pay.ui.activity.TFPayStartActivity;
import com.jalbenex.pay.widget.web.WebActivity;
import com.jalbenex.pay.wxapi.WXEntryActivity;
import com.jalbenex.pay.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.UPPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.pay.PayServer;

/** openPage, and the WeChat and UnionPay results reaching the caller's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayResultEntriesTest {
    /**
     * Same order shape as the cashier test, with its own transaction id and a 30.00 amount that
     * the counter must show before paying.
     */
    private static final String ORDER = "{\"outmemberno\":\"M100\",\"partner\":\"P1\",\"partnerno\":\"200100\","
            + "\"sign\":\"s\",\"sign_type\":\"RSA\",\"sub_appid\":\"\",\"transaction_id\":\"TX2001\",\"total_fee\":\"30.00\"}";
    private final List<Intent> results = new ArrayList<>();
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        PayTestSupport.setUp();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void openPageShowsThePageAskedFor() throws Exception {
        // The page name "wallet" becomes pages/wallet.html under the server's base address.
        assertEquals(0, TFPayFactory.getInstance().openPage(caller, "{\"page\":\"wallet\"}"));
        WebActivity web = next(WebActivity.class);
        android.webkit.WebView view = web.findViewById(R.id.web);
        // start() is used here for the base address it returns.
        assertEquals(PayServer.start() + "pages/wallet.html", shadowOf(view).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so progress is driven by calling the chrome client
        // with 100 directly.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(android.view.View.GONE, view.getChildAt(0).getVisibility()); // the progress bar
    }

    @Test
    public void unionPayAnswersCancelled() throws Exception {
        TFPayFactory.getInstance().pay(caller, ORDER, results::add);
        next(TFPayStartActivity.class);
        TFPayMainActivity main = next(TFPayMainActivity.class);
        await(() -> "30.00".equals(((TextView) main.findViewById(R.id.tv_prices)).getText().toString()));
        main.findViewById(R.id.cl_union_pay).performClick();
        main.findViewById(R.id.button_pay).performClick();
        UPPayActivity unionPay = next(UPPayActivity.class);
        ShadowActivity shadow = shadowOf(unionPay);
        // Robolectric does not return a started activity's result by itself. The result code and
        // intent UnionPay's activity set are handed to the counter as if it had finished.
        shadowOf(main).receiveResult(new Intent(main, UPPayActivity.class), shadow.getResultCode(), shadow.getResultIntent());
        // That result reaches the caller as retCode "cancel".
        assertEquals("cancel", results.get(0).getStringExtra("retCode"));
    }

    @Test
    public void weChatResultsAreMapped() throws Exception {
        // Only supplies the callback; the WeChat entry activities below report to it without any
        // screen being stepped through.
        TFPayFactory.getInstance().pay(caller, ORDER, results::add);
        PayResp pay = new PayResp();
        // errCode -2 comes back as retCode "cancel", the first intent.
        pay.errCode = -2;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(pay);
        WXLaunchMiniProgram.Resp mini = new WXLaunchMiniProgram.Resp();
        // A mini-program reply whose extMsg is "0" comes back as "success" with the
        // sdk_pay_wx_success text, the second intent.
        mini.extMsg = "0";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(mini);
        assertEquals("cancel", results.get(0).getStringExtra("retCode"));
        assertEquals("success", results.get(1).getStringExtra("retCode"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sdk_pay_wx_success), results.get(1).getStringExtra("retMsg"));
    }
}
