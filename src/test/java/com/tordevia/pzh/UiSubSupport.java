package com.tordevia.pzh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordevia.pzh.ui.activity.privatebus.BuyBusLineActivity;
import com.tordevia.pzh.ui.activity.privatebus.PrivateBusMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Helpers of the custom-bus, inspection and info-module tests: open screens as the app does and drive them. */
final class UiSubSupport {
    private UiSubSupport() {
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The intent the app started last (null if none). */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the app just started, with the intent the app built. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> expected) {
        Intent i = started();
        if (i == null || !expected.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + i);
        }
        return open(expected, i);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network replies arrive on other threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /** The first view under root that shows this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the button or item with this text in the dialog shown last. */
    static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d == null ? null : withText(d.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in the last dialog");
        click(v);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    static int count(Activity a, int id) {
        RecyclerView rv = list(a, id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The custom-bus home tile's screen, once its first page of lines is shown. */
    static PrivateBusMainActivity lines() {
        PrivateBusMainActivity main = open(PrivateBusMainActivity.class);
        waitFor("open lines", () -> count(main, R.id.recycler_view_line) > 0);
        return main;
    }

    /** From the line list to the buy screen of the first line, filled up to the tickets left. */
    static BuyBusLineActivity buyScreen(PrivateBusMainActivity main) {
        click(list(main, R.id.recycler_view_line).getChildAt(0));
        BuyBusLineActivity buy = next(BuyBusLineActivity.class);
        waitFor("tickets left", () -> buy.findViewById(R.id.tv_buy).getVisibility() == View.VISIBLE
                && count(buy, R.id.recycler_time) > 0 && !text(buy, R.id.tv_buy_ticket).isEmpty());
        return buy;
    }

    /** Buys tickets of the first line with Alipay (its stand-in cancels each payment); returns the line list. */
    static PrivateBusMainActivity buyTickets(int n) {
        PrivateBusMainActivity main = lines();
        BuyBusLineActivity buy = buyScreen(main);
        for (int i = 0; i < n; i++) {
            int toasts = ShadowToast.shownToastCount();
            click(buy.findViewById(R.id.tv_buy));
            clickInDialog(buy.getString(R.string.ali_pay));
            waitFor("alipay result", () -> ShadowToast.shownToastCount() > toasts);
            assertEquals("取消订单", ShadowToast.getTextOfLatestToast());
        }
        return main;
    }
}
