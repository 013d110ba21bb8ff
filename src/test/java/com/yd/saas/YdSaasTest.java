/*
 * Runs the yd.saas SDK against a local server. `init` starts `YdServer` and passes its URL through
 * the `yd.server.url` system property before `YdConfig` is initialised with a bare Activity. Each
 * test builds a request with a listener that stores whichever callback arrives first in an
 * `AtomicReference`. `waitFor` then idles the main looper until that reference is set.
 */
package com.yd.saas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdNative;
import com.yd.saas.ydsdk.YdSpread;
import com.yd.saas.ydsdk.manager.YdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.yd.YdServer;

/** yd.saas loads against its stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YdSaasTest {
    private Activity activity;

    @Before
    public void init() throws Exception {
        // The property is set before `YdConfig.init`, so the SDK starts with the local server's
        // URL.
        System.setProperty("yd.server.url", YdServer.start());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YdConfig.getInstance().init(activity, "pzh-app");
    }

    @Test
    public void nativeAdSpaceOnSaleGetsItsAd() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        new YdNative.Builder(activity).setKey("yd_native_home").setNativeListener(new AdViewNativeListener() {
            // Success and failure both land in `result`, so a failure gives a `YdError` and the
            // cast to `List` below fails the test.
            public void onAdDisplay(List<YdNativePojo> ads) { result.set(ads); }
            public void onAdFailed(YdError error) { result.set(error); }
            public void onAdShow(int position) { }
            public void onAdClick(int position) { }
        }).build().requestNative();
        List<?> ads = (List<?>) waitFor(result);
        // Checks the first ad's title against what the server returns for `yd_native_home`.
        assertEquals("Night buses run till 1 am", ((YdNativePojo) ads.get(0)).getTitle());
    }

    @Test
    public void unknownAdSpaceGetsNoFill() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        new YdSpread.Builder(activity).setKey("yd_unknown_space").setSpreadListener(new AdViewSpreadListener() {
            public void onAdFailed(YdError error) { result.set(error); }
            public void onAdClose() { }
            // A display stores a String, so the `YdError` cast below fails if the unknown space
            // gets an ad.
            public void onAdDisplay() { result.set("display"); }
            public void onAdClick(String url) { }
        }).build().requestSpread();
        // "ret==-1" is the error message the SDK gives when the server has no fill for
        // `yd_unknown_space`.
        assertEquals("ret==-1", ((YdError) waitFor(result)).getMsg());
    }

    private static Object waitFor(AtomicReference<Object> result) throws InterruptedException {
        // Up to 200 rounds of idle plus a 25 ms sleep, about 5 seconds at least. On timeout it
        // returns null, so the caller's cast or `get` fails instead of passing.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result.get();
    }
}
