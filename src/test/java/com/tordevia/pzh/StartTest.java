/*
 * Robolectric tests of the path from launch to the main screen: privacy consent, splash, update
 * check, tabs, the scan-to-ride login gate, the interstitial and flow ads, and the session-expired
 * dialog. Every test starts with fresh preferences and consent withdrawn; tests that need the home
 * screen agree in the dialog, set the flag, or use launch(), which replays the splash-to-main
 * handover. BackendServer.latestVersion is static, so each test that changes it restores "3.1.6"
 * in a finally block. Ads are found among Robolectric's shown dialogs.
 */
package com.tordevia.pzh;

import static com.tordevia.pzh.UiSubSupport.click;
import static com.tordevia.pzh.UiSubSupport.clickInDialog;
import static com.tordevia.pzh.UiSubSupport.idle;
import static com.tordevia.pzh.UiSubSupport.next;
import static com.tordevia.pzh.UiSubSupport.open;
import static com.tordevia.pzh.UiSubSupport.started;
import static com.tordevia.pzh.UiSubSupport.text;
import static com.tordevia.pzh.UiSubSupport.waitFor;
import static com.tordevia.pzh.UiSubSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.tordevia.pzh.ui.activity.LoginActivity;
import com.tordevia.pzh.ui.activity.MainActivity;
import com.tordevia.pzh.ui.activity.ShowQrCodeActivity;
import com.tordevia.pzh.ui.activity.SplashActivity;
import com.tordevia.pzh.ui.fragment.HomeFragmentNew;
import com.tordevia.pzh.ui.fragment.MineFragment;
import com.tordevia.pzh.utils.MyPandaInterActionListener;
import com.tordevia.pzh.utils.SettingSPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

import standin.backend.BackendServer;

/**
 * Privacy consent, splash, main screen; update check, tabs, scan-to-ride login gate; interstitial ad;
 * home flow ad; and the session-expired dialog of a request with a wrong token.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Preferences from fresh(), used to set and read the consent flag, token and login state.
     */
    private SettingSPUtils sp;

    @Before
    public void setUp() {
        sp = MainSupport.fresh();
        // Withdrawn so SplashActivity shows its consent dialog.
        sp.setIsAgreePrivacy(false);
    }

    private static DialogFragment consent(FragmentActivity a) {
        // Idles first so the fragment transaction is committed before the lookup by tag; the
        // result is null when no consent dialog was added.
        idle();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("serviceItem");
    }

    private static Object fragment(MainActivity main) {
        // The fragment in the container is the one the selected tab shows.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The launcher's path with the terms agreed: SplashActivity, its 5 s splash, then MainActivity takes over. */
    private static ActivityController<MainActivity> launch() {
        SettingSPUtils.getInstance().setIsAgreePrivacy(true);
        // Resets the static ad flags and drains every pending started intent, so the next
        // started() is the one the splash starts.
        MyPandaInterActionListener.isHaveAd = MyPandaInterActionListener.isAdShow = false;
        while (started() != null) ;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // 5 s of looper time carries the splash past its delay; it is paused before MainActivity
        // is built from the started intent and destroyed only afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        splash.pause();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started()).setup();
        splash.stop().destroy();
        return main;
    }

    /** The interstitial ad's dialog, showing over this activity (null if none). */
    private static Dialog adOver(MainActivity main) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog counts only if it is showing, holds the interstitial's click view and
        // its base context is this MainActivity, so an ad shown over the splash gives null.
        return d != null && d.isShowing() && d.findViewById(R.id.dalnerio_interstitial_fl_click) != null
                && ((ContextWrapper) d.getContext()).getBaseContext() == main ? d : null;
    }

    @Test
    public void agreeingShowsSplashThenHomeAndIsRemembered() {
        SplashActivity splash = open(SplashActivity.class);
        click(consent(splash).requireView().findViewById(R.id.btn_agree));
        assertTrue(sp.isAgreePrivacy());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        MainActivity main = next(MainActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(fragment(main) instanceof HomeFragmentNew);
        // Consent is stored, so a second SplashActivity must not show the dialog again.
        assertNull(consent(open(SplashActivity.class)));
    }

    @Test
    public void decliningEndsTheApp() {
        DialogFragment dialog = consent(open(SplashActivity.class));
        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission but turns System.exit into a SecurityException, so
        // the disagree button's exit surfaces with its status instead of stopping the JVM; the old
        // manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SecurityException e = assertThrows(SecurityException.class,
                    () -> dialog.requireView().findViewById(R.id.btn_disagree).performClick());
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Declining must leave consent unset.
        assertFalse(sp.isAgreePrivacy());
    }

    @Test
    public void updateCheckTabsAndScanToRideLoginGate() {
        sp.setIsAgreePrivacy(true);
        // Set higher than the 3.1.6 that the same-version test treats as current, so the update
        // dialog must appear.
        BackendServer.latestVersion = "3.2.0";
        MainActivity main;
        try {
            main = open(MainActivity.class);
            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && withText(
                    ShadowDialog.getLatestDialog().getWindow().getDecorView(), "有新版本") != null);
            clickInDialog("升级");
            waitFor("the downloaded update's installer", () -> {
                Intent i = started();
                // The installer intent must be ACTION_VIEW on a file that is non-empty, proving
                // the download wrote bytes.
                return i != null && Intent.ACTION_VIEW.equals(i.getAction()) && new File(i.getData().getPath()).length() > 0;
            });
        } finally {
            BackendServer.latestVersion = "3.1.6";
        }
        TabLayout tabs = main.findViewById(R.id.tabs);
        waitFor("the home notices", () -> !text(main, R.id.tv_coupon_top1).isEmpty());
        // Tab 1 must show MineFragment and tab 0 HomeFragmentNew; each idle commits the switch
        // before the check.
        tabs.getTabAt(1).select();
        idle();
        assertTrue(fragment(main) instanceof MineFragment);
        tabs.getTabAt(0).select();
        idle();
        assertTrue(fragment(main) instanceof HomeFragmentNew);
        // With no one logged in, scan-to-ride must lead to LoginActivity.
        click(main.findViewById(R.id.ll_scan_qr_go_bus));
        next(LoginActivity.class);
    }

    @Test
    public void updateCheckWithTheSameVersionOpensNoDialog() {
        launch();
        // The logged version reply under tag "0000" shows the check finished; only after it can
        // the absence of a "有新版本" dialog be asserted.
        waitFor("the version check", () -> ShadowLog.getLogsForTag("0000").stream()
                .anyMatch(l -> l.msg.contains("\"versionNoNow\":\"3.1.6\"")));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull(withText(d.getWindow().getDecorView(), "有新版本"));
        }
    }

    @Test
    public void anOlderVersionWithALongerNumberOpensNoDialog() {
        // 3.0.10 is older than 3.1.6 part by part (0 is below 1 in the second part) although its
        // string is longer, so no update dialog may appear.
        BackendServer.latestVersion = "3.0.10";
        try {
            launch();
            waitFor("the version check", () -> ShadowLog.getLogsForTag("0000").stream()
                    .anyMatch(l -> l.msg.contains("\"versionNoNow\":\"3.0.10\"")));
        } finally {
            BackendServer.latestVersion = "3.1.6";
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull(withText(d.getWindow().getDecorView(), "有新版本"));
        }
    }

    @Test
    public void interstitialShowsOverMainAndAgainOnReturnAfterThreeMinutes() {
        ActivityController<MainActivity> main = launch();
        waitFor("the interstitial after the splash", () -> adOver(main.get()) != null);
        Dialog first = adOver(main.get());
        clickInDialog("关闭");
        // Closing the ad must clear the static isAdShow flag.
        assertFalse(MyPandaInterActionListener.isAdShow);
        main.pause().stop();
        // MyApplication times the absence with System.currentTimeMillis, which Robolectric leaves real in app
        // classes: the moment it went to the background is put 181 s back.
        Object app = RuntimeEnvironment.getApplication();
        // 181 000 ms back is just over three minutes (180 000 ms).
        long away = ReflectionHelpers.getField(app, "beforeRequestTime");
        ReflectionHelpers.setField(app, "beforeRequestTime", away - 181_000);
        main.restart().resume();
        waitFor("the interstitial on return", () -> adOver(main.get()) != null);
        // The ad on return must be a new dialog, not the first one still showing.
        assertNotSame(first, adOver(main.get()));
    }

    @Test
    public void homeFlowAdFillsItsSlot() {
        MainActivity main = launch().get();
        ViewGroup slot = main.findViewById(R.id.im_center_ad);
        // The slot counts as filled once the native title view exists inside it, and its text must
        // not be empty.
        waitFor("the flow ad", () -> slot.findViewById(R.id.tv_native_title) != null);
        assertFalse(text(slot, R.id.tv_native_title).isEmpty());
    }

    @Test
    public void aWrongTokenReachesTheSessionExpiredDialogAndItsLogin() {
        MainSupport.login("13500000001");
        // A real login is done first, then the token is overwritten so the wallet's request is
        // rejected.
        sp.putString("token", "not-a-token");
        MainActivity main = launch().get();
        click(main.findViewById(R.id.ll_scan_qr_go_bus));
        ShowQrCodeActivity wallet = next(ShowQrCodeActivity.class);
        waitFor("the session-expired dialog", () -> ShadowDialog.getLatestDialog() != null && withText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), wallet.getString(R.string.login_fail)) != null);
        clickInDialog(wallet.getString(R.string.to_login));
        // Confirming must log out, finish the wallet and open LoginActivity.
        assertFalse(sp.isLogin());
        assertTrue(wallet.isFinishing());
        next(LoginActivity.class);
    }
}
