/*
 * Tests the member payment-code screen opened by openQrCode against PayServer. The helper waits
 * until the QR image is drawn. The codes themselves are read from the server's list of issued
 * codes, whose last entry is the one on screen. One test checks the masked bar text and refreshes
 * until a new code shows. It then has the server report a scan of that code until the screen
 * finishes, and reads "unpaid" after finishing the result screen. The other leaves by back, runs
 * the screen's controller to destroy, and expects "cancel" as the latest callback intent.
 */
package com.jalbenex.pay;

import static com.jalbenex.pay.PayTestSupport.await;
import static com.jalbenex.pay.PayTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenex.pay.api.imp.TFPayFactory;
import com.jalbenex.pay.ui.activity.TFPayStartActivity;
import com.jalbenex.pay.ui.qr.activity.TFQrMainActivity;
import com.jalbenex.pay.ui.qr.activity.TFQrResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.pay.PayServer;

/** The member payment code, refreshed, with a result pushed over the websocket. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentCodeTest {
    /**
     * No order or amount, only the member; outmemberno M300 and partner P3 together form the
     * "M300-P3" key the scan below is reported under.
     */
    private static final String MEMBER = "{\"outmemberno\":\"M300\",\"partner\":\"P3\",\"partnerno\":\"200100\",\"sign\":\"s\"}";
    private final List<Intent> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        PayTestSupport.setUp();
    }

    private TFQrMainActivity openCode() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, TFPayFactory.getInstance().openQrCode(caller, MEMBER, results::add));
        next(TFPayStartActivity.class);
        TFQrMainActivity code = next(TFQrMainActivity.class);
        await(() -> ((ImageView) code.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        return code;
    }

    /**
     * The code PayServer issued most recently, which the screen should be showing; fails if no
     * code was issued yet.
     */
    private static String last() {
        return PayServer.CODES.get(PayServer.CODES.size() - 1);
    }

    @Test
    public void aPushedResultOpensTheResultScreen() throws Exception {
        TFQrMainActivity code = openCode();
        String first = last();
        // The bar shows the first four characters and masks the rest, e.g. a code starting 1234
        // shows "1234 **** **** ****".
        assertEquals(first.substring(0, 4) + " **** **** ****", ((TextView) code.findViewById(R.id.tv_bar)).getText().toString());
        code.findViewById(R.id.tv_code_update).performClick();
        // First waits for the server to issue a new code, then for the bar to show that code's
        // prefix.
        await(() -> !last().equals(first));
        await(() -> ((TextView) code.findViewById(R.id.tv_bar)).getText().toString().startsWith(last().substring(0, 4)));

        // The scan is reported again on each pass of the wait until the code screen is finishing,
        // so the test does not hang on one report arriving before the screen is listening.
        await(() -> { PayServer.scan("M300-P3", last()); return code.isFinishing(); });
        TFQrResultActivity result = next(TFQrResultActivity.class);
        result.findViewById(R.id.btn_finish).performClick();
        assertEquals("unpaid", results.get(0).getStringExtra("retCode"));
    }

    @Test
    public void leavingWithoutAResultReportsCancel() throws Exception {
        TFQrMainActivity code = openCode();
        code.onBackPressed();
        // last is the controller next() built for the code screen; running it through pause, stop
        // and destroy gives the SDK its chance to report.
        PayTestSupport.last.pause().stop().destroy();
        // Reads the newest intent, since the cancel is reported as the screen goes away.
        assertEquals("cancel", results.get(results.size() - 1).getStringExtra("retCode"));
    }
}
