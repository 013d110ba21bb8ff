/*
 * Tests the Panda media layer against PandaServer, with WindMill as the ad SDK underneath. Class
 * setup points the manager at that server and maps app id "app-d1" to WindMill id "wm-d1". Init is
 * checked by WindMill's app id and the config cached in shared preferences. setBlackNum is checked
 * by the static isBlack flag and its stored copy for two user numbers. The interstitial and flow
 * tests initialize with their own ids, wait until WindMill has an app id, and record listener
 * callbacks through a dynamic proxy, comparing the exact order of callback names.
 */
package com.lanmevik.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanmevik.media.flow.PandaFlowManager;
import com.lanmevik.media.interaction.PandaInteractionManager;
import com.lanmevik.media.listener.PandaFlowListener;
import com.lanmevik.media.listener.PandaInteractionListener;
import com.windmill.sdk.WindMillAd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.panda.PandaServer;

/**
 * PandaMediaManager is a singleton with static state, so init and blacklist state can carry from
 * one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PandaAdsTest {

    @BeforeClass
    public static void server() throws Exception {
        PandaServer.useForApp();
        // The Panda app id "app-d1" is answered with WindMill app id "wm-d1", which is how the
        // first test knows its own config was applied.
        PandaServer.APPS.put("app-d1", "wm-d1");
    }

    /** Config fetched, cached, WindMill started with its app id; blacklist state per user. */
    @Test
    public void initStartsWindMillAndSetBlackNumStoresTheServersState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // isInitSdk is static and may be left true by another test, so it is cleared before this
        // init.
        PandaMediaManager.isInitSdk = false;
        PandaMediaManager.getInstance().init(app, "app-d1", "key-d1");
        waitFor(() -> "wm-d1".equals(WindMillAd.sharedAds().getAppId()));
        // The fetched config is cached under AD_MESSAGE_DATA in the PANDA_MEDIA_CACHE preferences.
        SharedPreferences sp = app.getSharedPreferences("PANDA_MEDIA_CACHE", 0);
        assertTrue(sp.getString("AD_MESSAGE_DATA", "").contains("wm-d1"));

        // PandaServer reports 10002 as blacklisted and 10001 as not. Each stored-flag check uses
        // the opposite default, so a missing ISBLACK key fails it.
        PandaMediaManager.setBlackNum("10002");
        waitFor(() -> PandaMediaManager.isBlack);
        assertTrue(sp.getBoolean("ISBLACK", false));
        PandaMediaManager.setBlackNum("10001");
        waitFor(() -> !PandaMediaManager.isBlack);
        assertFalse(sp.getBoolean("ISBLACK", true));
    }

    /** An interstitial loads through WindMill and the JgAds adapter, shows, counts a click, closes. */
    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        Activity activity = startAds();
        List<String> events = new ArrayList<>();
        PandaInteractionManager manager = new PandaInteractionManager(activity);
        manager.loadInteractionAd(activity, "YOUR_INTERACTION_AD_ID", record(PandaInteractionListener.class, events, null));
        waitFor(() -> events.contains("onAdLoaded"));
        manager.showInteractionAd(activity);
        // The click area counts onAdClicked; dismissing the dialog and idling the looper delivers
        // onAdClose.
        ShadowDialog.getLatestDialog().findViewById(R.id.dalnerio_interstitial_fl_click).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Loaded, exposed, clicked and closed must arrive exactly once each and in this order.
        assertEquals("[onAdLoaded, onAdExposed, onAdClicked, onAdClose]", events.toString());
    }

    /** A flow ad loads through WindMill and the bwt adapter into the host's slot; dislike closes it. */
    @Test
    public void flowAdFillsTheSlotAndCloses() throws Exception {
        Activity activity = startAds();
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);
        List<String> events = new ArrayList<>();
        // Requests a 360 by 100 ad; passing the slot makes the recording listener add the loaded
        // view to it, so the ad's views can be found there.
        new PandaFlowManager(activity).requestFlowAd(activity, "YOUR_FLOW_AD_ID", 360, 100, record(PandaFlowListener.class, events, slot));
        waitFor(() -> events.contains("onAdExposed"));
        // The title comes from the ad the bwt adapter served, which contains "bwt-flow".
        assertTrue(((TextView) slot.findViewById(R.id.tv_native_title)).getText().toString().contains("bwt-flow"));
        // Dislike closes the ad, giving onAdClose right after the exposure.
        slot.findViewById(R.id.iv_native_dislike).performClick();
        assertEquals("[onAdLoaded, onAdRenderSuccess, onAdExposed, onAdClose]", events.toString());
    }

    private static Activity startAds() throws Exception {
        PandaMediaManager.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_PANDA_APP_ID", "YOUR_PANDA_APP_KEY");
        PandaMediaManager.setBlackNum("");
        // Any app id means WindMill has been started, which the ad requests need.
        waitFor(() -> WindMillAd.sharedAds().getAppId() != null);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A listener that records its callbacks' names; onAdLoaded(View) puts the view in slot. */
    @SuppressWarnings("unchecked")
    private static <T> T record(Class<T> type, List<String> events, FrameLayout slot) {
        // Every listener call records its method name and returns null. This only works for void
        // methods, since a proxy returning null for a primitive return type throws
        // NullPointerException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            events.add(m.getName());
            // A View as first argument is the loaded flow ad; it goes into the slot only when one
            // was given.
            if (slot != null && args != null && args[0] instanceof View) {
                slot.addView((View) args[0]);
            }
            return null;
        });
    }

    /**
     * Polls up to 10 seconds, running the main looper between checks because answers arrive from
     * other threads; fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
