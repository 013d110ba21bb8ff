package com.tordevia.pzh;

import static com.tordevia.pzh.UiSubSupport.click;
import static com.tordevia.pzh.UiSubSupport.open;
import static com.tordevia.pzh.UiSubSupport.waitFor;

import android.widget.EditText;

import com.tordevia.pzh.ui.activity.LoginActivity;
import com.tordevia.pzh.ui.activity.ShowQrCodeActivity;
import com.tordevia.pzh.utils.SettingSPUtils;

import com.lanmevik.media.PandaMediaManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;
import standin.panda.PandaServer;

/** Helpers of the start, account, home, bus and card tests (the generic ones are in UiSubSupport). */
final class MainSupport {
    private MainSupport() {
    }

    /**
     * Each test gets this test's preferences (SettingSPUtils keeps the first app's), the stand-in servers, and the
     * ad start-up that the splash runs once the privacy terms are agreed.
     */
    static SettingSPUtils fresh() {
        ReflectionHelpers.setStaticField(SettingSPUtils.class, "instance", null);
        BackendServer.useForApp();
        try {
            PandaServer.useForApp();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SettingSPUtils sp = SettingSPUtils.getInstance();
        sp.setIsAgreePrivacy(true);
        PandaMediaManager.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_PANDA_APP_ID", "YOUR_PANDA_APP_KEY");
        return sp;
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in on LoginActivity with the SMS code that the stand-in gateway sent. */
    static void login(String phone) {
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.et_input_phoneNum, phone);
        click(a.findViewById(R.id.bt_countdown));
        waitFor("the SMS code", () -> BackendServer.lastSmsCode(phone) != null);
        type(a, R.id.et_input_verifyCode, BackendServer.lastSmsCode(phone));
        click(a.findViewById(R.id.btn_login));
        waitFor("login", a::isFinishing);
    }

    /** Opens the riding wallet, which applies for a card when there is none, and waits for its balance. */
    static ShowQrCodeActivity openWallet() {
        ShowQrCodeActivity a = open(ShowQrCodeActivity.class);
        waitFor("the balance", () -> !UiSubSupport.text(a, R.id.tv_card_balance).isEmpty());
        return a;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
