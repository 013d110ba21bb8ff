package com.tordevia.pzh;

import static com.tordevia.pzh.UiSubSupport.click;
import static com.tordevia.pzh.UiSubSupport.idle;
import static com.tordevia.pzh.UiSubSupport.next;
import static com.tordevia.pzh.UiSubSupport.open;
import static com.tordevia.pzh.UiSubSupport.text;
import static com.tordevia.pzh.UiSubSupport.waitFor;
import static com.tordevia.pzh.UiSubSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.tordevia.pzh.ui.activity.LoginActivity;
import com.tordevia.pzh.ui.activity.MainActivity;
import com.tordevia.pzh.ui.activity.SplashActivity;
import com.tordevia.pzh.ui.fragment.HomeFragmentNew;
import com.tordevia.pzh.ui.fragment.MineFragment;
import com.tordevia.pzh.utils.SettingSPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

import standin.backend.BackendServer;

/** S1 (privacy consent, splash, main screen) and S2 (update check, tabs, scan-to-ride login gate). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private SettingSPUtils sp;

    @Before
    public void setUp() {
        sp = MainSupport.fresh();
        sp.setIsAgreePrivacy(false);
    }

    private static DialogFragment consent(FragmentActivity a) {
        idle();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("serviceItem");
    }

    private static Object fragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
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
        assertNull(consent(open(SplashActivity.class)));
    }

    @Test
    public void decliningEndsTheApp() {
        DialogFragment dialog = consent(open(SplashActivity.class));
        SecurityManager before = System.getSecurityManager();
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
        assertFalse(sp.isAgreePrivacy());
    }

    @Test
    public void updateCheckTabsAndScanToRideLoginGate() {
        sp.setIsAgreePrivacy(true);
        BackendServer.latestVersion = "3.2.0";
        MainActivity main;
        try {
            main = open(MainActivity.class);
            waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && withText(
                    ShadowDialog.getLatestDialog().getWindow().getDecorView(), "有新版本") != null);
        } finally {
            BackendServer.latestVersion = "3.1.6";
        }
        TabLayout tabs = main.findViewById(R.id.tabs);
        waitFor("the home notices", () -> !text(main, R.id.tv_coupon_top1).isEmpty());
        tabs.getTabAt(1).select();
        idle();
        assertTrue(fragment(main) instanceof MineFragment);
        tabs.getTabAt(0).select();
        idle();
        assertTrue(fragment(main) instanceof HomeFragmentNew);
        click(main.findViewById(R.id.ll_scan_qr_go_bus));
        next(LoginActivity.class);
    }
}
