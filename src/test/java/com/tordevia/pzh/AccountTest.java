/*
 * Drives the account screens under Robolectric against the local BackendServer: each test starts
 * from the SettingSPUtils store that MainSupport.fresh() returns, taps views, follows the activity
 * each tap starts, and checks stored login data, toasts, the clipboard, started intents or what
 * the server kept. The Mine tab is reached through mine(), which opens a new MainActivity on every
 * call, so a view taken from an earlier call belongs to an older screen. setUp replaces the main
 * thread's uncaught-exception handler with one that rethrows as AssertionError, and keepCrashes
 * puts the earlier handler back after each test.
 */
package com.tordevia.pzh;

import static com.tordevia.pzh.MainSupport.login;
import static com.tordevia.pzh.MainSupport.toast;
import static com.tordevia.pzh.MainSupport.type;
import static com.tordevia.pzh.UiSubSupport.click;
import static com.tordevia.pzh.UiSubSupport.clickInDialog;
import static com.tordevia.pzh.UiSubSupport.idle;
import static com.tordevia.pzh.UiSubSupport.next;
import static com.tordevia.pzh.UiSubSupport.open;
import static com.tordevia.pzh.UiSubSupport.started;
import static com.tordevia.pzh.UiSubSupport.text;
import static com.tordevia.pzh.UiSubSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tordevia.pzh.ui.activity.FeedbackActivity;
import com.tordevia.pzh.ui.activity.InvitationCodeActivity;
import com.tordevia.pzh.ui.activity.LoginActivity;
import com.tordevia.pzh.ui.activity.MainActivity;
import com.tordevia.pzh.ui.activity.RegisterActivity;
import com.tordevia.pzh.ui.activity.WebViewActivity;
import com.tordevia.pzh.utils.SettingSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** Log in, register, log out, cancel account, invitation code, feedback, web pages, hotline. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Preference store reset before each test; the login flag, phone, token, user id and CardId
     * are read back from it.
     */
    private SettingSPUtils sp;

    /**
     * Handler that was on the thread before setUp replaced it, kept so keepCrashes can restore it.
     */
    private Thread.UncaughtExceptionHandler crashes;

    @Before
    public void setUp() {
        sp = MainSupport.fresh();
        // a crash on the main thread, e.g. the Home tab's late reply after the Mine tab replaced it, fails the test
        crashes = Thread.currentThread().getUncaughtExceptionHandler();
        // Turns any uncaught main-thread throwable into an AssertionError, so a crash in posted UI
        // work surfaces as a test failure.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> {
            throw new AssertionError(e);
        });
    }

    @After
    public void keepCrashes() {
        // Without this restore, the next setUp would save the rethrowing handler as the one to
        // keep.
        Thread.currentThread().setUncaughtExceptionHandler(crashes);
    }

    /** The Mine tab of a freshly opened main screen. */
    private View mine() {
        // Selecting tab index 1 swaps the fragment container to the Mine fragment; idle() lets
        // that transaction and any posted work run, and started() takes one started intent off the
        // queue so later next() or started() calls see only what a tap starts. requireView fails
        // at once if the fragment has no view yet.
        MainActivity main = open(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        started();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    @Test
    public void loginStoresTheUserAndTheMineTabShowsIt() {
        click(mine().findViewById(R.id.tv_login));
        next(LoginActivity.class);
        login("13800000001");
        assertTrue(sp.isLogin());
        assertEquals("13800000001", sp.getString("userPhone", ""));
        assertFalse(sp.getString("token", "").isEmpty());
        assertFalse(sp.getString("userId", "").isEmpty());
        // The default "x" tells a stored empty string apart from a missing key; a freshly
        // logged-in user has an empty CardId.
        assertEquals("", sp.getString("CardId", "x"));
        // mine() opens a new main screen here, so this checks what a fresh Mine tab reads after
        // login.
        assertEquals(View.GONE, mine().findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void aShortPhoneNumberIsRefusedBeforeAnyRequest() {
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.et_input_phoneNum, "1380000");
        click(a.findViewById(R.id.bt_countdown));
        // Seven digits are refused locally: the check_phone toast shows and the server holds no
        // SMS code for that number, so no request went out.
        assertEquals(a.getString(R.string.check_phone), toast());
        assertNull(BackendServer.lastSmsCode("1380000"));
    }

    @Test
    public void registerWithAnInvitationCode() {
        login("13800000002");
        InvitationCodeActivity code = open(InvitationCodeActivity.class);
        waitFor("the share code", () -> text(code, R.id.tv_invitation_code).contains("："));
        // The text holds a label and the code split by a full-width colon; index 1 is the part
        // after it.
        String shareCode = text(code, R.id.tv_invitation_code).split("：")[1];
        // Clearing the flag directly frees the login and register screens for a second number
        // without logging out through the UI.
        sp.setIsLogin(false);

        LoginActivity login = open(LoginActivity.class);
        click(login.findViewById(R.id.tv_register));
        RegisterActivity r = next(RegisterActivity.class);
        type(r, R.id.et_input_phoneNum, "13800000003");
        click(r.findViewById(R.id.bt_countdown));
        // The typed code is the one the server issued for this number, so registration only passes
        // with the server's real code.
        waitFor("the SMS code", () -> BackendServer.lastSmsCode("13800000003") != null);
        type(r, R.id.et_input_verifyCode, BackendServer.lastSmsCode("13800000003"));
        type(r, R.id.et_input_invitationCode, shareCode);
        click(r.findViewById(R.id.ll_agree));
        click(r.findViewById(R.id.btn_register));
        // The register screen finishing marks the server's acceptance; the toast and stored phone
        // then show the new user is the one logged in.
        waitFor("registration", r::isFinishing);
        assertEquals(r.getString(R.string.register_success), toast());
        assertTrue(sp.isLogin());
        assertEquals("13800000003", sp.getString("userPhone", ""));
    }

    @Test
    public void logoutClearsTheLoginFlag() {
        login("13800000004");
        View mine = mine();
        click(mine.findViewById(R.id.tv_exit_login));
        // The exit asks for confirmation; the dialog's button is found by its localized confirm
        // text.
        clickInDialog(RuntimeEnvironment.getApplication().getString(R.string.confirm));
        assertFalse(sp.isLogin());
        // The same Mine view is reused, so this checks it updated in place after logout.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        // Once logged out, tv_other leads to the login screen, while the feedback test shows it
        // opens FeedbackActivity for a logged-in user.
        click(mine.findViewById(R.id.tv_other));
        next(LoginActivity.class);
    }

    @Test
    public void aCardInUseCannotBeCancelled() {
        login("13800000005");
        // Opening the wallet first leaves this user with a card, which is what the cancellation
        // below is refused for.
        MainSupport.openWallet();
        View mine = mine();
        click(mine.findViewById(R.id.tv_account_cancel));
        // The refusal is recognised as the latest dialog holding the cancel_content text; the
        // login flag still set shows the account stayed.
        waitFor("the cannot-cancel dialog", () -> ShadowDialog.getLatestDialog() != null
                && UiSubSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.cancel_content)) != null);
        assertTrue(sp.isLogin());
    }

    @Test
    public void invitationCodeShownAsTextAndQrAndCopied() {
        login("13800000006");
        click(mine().findViewById(R.id.tv_invitationCode_item));
        InvitationCodeActivity a = next(InvitationCodeActivity.class);
        // The QR image arrives asynchronously, so the copy waits until a drawable is set.
        waitFor("the QR code", () -> ((android.widget.ImageView) a.findViewById(R.id.im_invitation_code)).getDrawable() != null);
        click(a.findViewById(R.id.copy));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        String code = cm.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must be the tail of the shown text, the code after its label.
        assertTrue(text(a, R.id.tv_invitation_code).endsWith(code));
    }

    @Test
    public void feedbackReachesTheServerAndEmptyTextIsRefused() {
        login("13800000007");
        click(mine().findViewById(R.id.tv_other));
        FeedbackActivity a = next(FeedbackActivity.class);
        // Picks the suggestion type and fills only the contact number, leaving the feedback text
        // empty.
        click(a.findViewById(R.id.tv_suggestion));
        type(a, R.id.et_contract_number, "13800000007");
        click(a.findViewById(R.id.btn_commit));
        // With no feedback text, commit only toasts input_feedback.
        assertEquals(a.getString(R.string.input_feedback), toast());
        // The count before submitting is the index of the new entry, even if earlier tests left
        // feedback on the server.
        int before = BackendServer.kept("feedback").size();
        type(a, R.id.et_input_feedback, "车站需要更多座椅");
        click(a.findViewById(R.id.btn_commit));
        waitFor("the feedback", a::isFinishing);
        JsonObject kept = BackendServer.kept("feedback").get(before).getAsJsonObject();
        // Both the typed text and the contact number must appear in the JSON the server kept.
        assertTrue(kept.toString().contains("车站需要更多座椅"));
        assertTrue(kept.toString().contains("13800000007"));
    }

    @Test
    public void privacyPageOpensWithItsTitle() {
        click(mine().findViewById(R.id.tv_privacy_agreement));
        WebViewActivity a = next(WebViewActivity.class);
        assertEquals(a.getString(R.string.privacy_agreement1), text(a, R.id.toolbar_title));
        // Robolectric's WebView shadow records the last URL passed to loadUrl; it must be the
        // server base followed by app/YinSi.html.
        String url = shadowOf((WebView) a.findViewById(R.id.web_base)).getLastLoadedUrl();
        assertEquals(BackendServer.start() + "app/YinSi.html", url);
    }

    @Test
    public void hotlineIsDialled() {
        // ACTION_CALL needs CALL_PHONE, so it is granted before the hotline is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(mine().findViewById(R.id.tv_phone_num));
        clickInDialog(RuntimeEnvironment.getApplication().getString(R.string.call_phone));
        // After confirming, the next started intent must be a direct call to the hotline number.
        Intent call = started();
        assertNotNull(call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:00001234567", call.getDataString());
    }
}
