/*
 * Tests the grid secure-keyboard password field and its keyboard. The key list is reached by
 * reflection through the field's keyboard, that keyboard's view and the view's layout, and a key
 * is pressed by a down and an up touch at its centre. One test sets a server random and types six
 * digits. It checks that the encrypted output differs from them yet decrypts back to them with
 * SipPassword, then that f() leaves the length at 0. The same test opens a shuffled keyboard twice
 * and expects a different key order. The other builds a SipKeyboard directly and expects shown
 * then hidden events.
 */
package com.lorvatix.mobile.sipedit.grid;

import static com.jalbenex.pay.PayTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorvatix.mobile.sipkeyboard.DisorderType;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;
import com.lorvatix.mobile.sipkeyboard.SipCallback;
import com.lorvatix.mobile.sipkeyboard.SipKey;
import com.lorvatix.mobile.sipkeyboard.SipKeyboard;
import com.lorvatix.mobile.sipkeyboard.SipParams;
import com.lorvatix.mobile.sipkeyboard.i;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.pay.SipPassword;

/** The grid password field as the pay keyboard sheet sets it up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridSipEditTextTest {

    /**
     * Only the disorder type varies between callers; making the field the content view puts it in
     * a window's view tree before its keyboard is opened.
     */
    private static GridSipEditText payField(Activity activity, DisorderType disorder) {
        GridSipEditText field = new GridSipEditText(activity);
        field.setOutputValueType(2);
        field.setMatchRegex(null);
        field.setInputRegex(null);
        field.setKeyAnimation(true);
        field.setEncryptState(true);
        field.setCipherType(0);
        field.setHasButtonClickSound(false);
        field.setOutSideDisappear(false);
        // NONE keeps the key order fixed; ALL is expected to reorder the keys on each opening.
        field.setDisorderType(disorder);
        field.setStorkeWidth(1);
        field.setGridColor(com.jalbenex.pay.R.color.tfb_line_gray);
        field.setGridStyle(GridSipEditText.GridStyle.GRID);
        field.setDoneKeyDisplay(true);
        field.setSipKeyBoardType(SIPKeyboardType.SIP_KEYBOARD_TYPE_NUMBER);
        activity.setContentView(field);
        return field;
    }

    @SuppressWarnings("unchecked")
    private static List<SipKey> keys(GridSipEditText field) throws Exception {
        // Three private fields deep: the field's keyboard, its view, and the view's key layout,
        // whose getKeys lists the SipKey objects.
        Object layout = field(field(field(field, "keyboard"), "keyboardView"), "keyboard");
        return (List<SipKey>) layout.getClass().getMethod("getKeys").invoke(layout);
    }

    /**
     * Key codes in layout order; two such lists from different openings are compared for
     * shuffling.
     */
    private static List<Integer> order(GridSipEditText field) throws Exception {
        List<Integer> codes = new ArrayList<>();
        for (SipKey key : keys(field)) codes.add(key.getKeyCode());
        return codes;
    }

    /**
     * A key's code is compared with the char, so a digit key's code is its character code, e.g.
     * '3' is 51. No touch is sent when no key matches. The 50 ms idle lets the key's handling run
     * before the next press.
     */
    private static void press(GridSipEditText field, char digit) throws Exception {
        View view = (View) field(field(field, "keyboard"), "keyboardView");
        for (SipKey key : keys(field)) {
            if (key.getKeyCode() == digit) {
                float x = key.getBounds().exactCenterX(), y = key.getBounds().exactCenterY();
                long t = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return;
            }
        }
    }

    @Test
    public void sixDigitsComeOutEncryptedWithTheServerRandom() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridSipEditText field = payField(activity, DisorderType.NONE);
        // The same random must be passed to decrypt below; a different one would not give the
        // digits back.
        field.setServerRandom("server-random-42");
        field.m();
        for (char c : "135790".toCharArray()) press(field, c);

        assertEquals(6, field.getInputLength());
        i data = field.getEncryptData();
        assertNotEquals("135790", data.a());
        // Decrypting with the server random and the two parts of the result must give back exactly
        // the six typed digits.
        assertEquals("135790", SipPassword.decrypt("server-random-42", data.b(), data.a()));

        field.f();
        // After f() no input remains.
        assertEquals(0, field.getInputLength());
        field.h();

        // with shuffling on, the digit keys change places between two openings
        GridSipEditText shuffled = payField(activity, DisorderType.ALL);
        shuffled.m();
        List<Integer> first = order(shuffled);
        shuffled.h();
        shuffled.m();
        assertNotEquals(first, order(shuffled));
    }

    @Test
    public void theKeyboardReportsBeingShownAndThenHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        SipParams params = new SipParams();
        params.setKeyboardType(SIPKeyboardType.SIP_KEYBOARD_TYPE_NUMBER);
        // The callback records only the shown and hidden events; 1080 by 1920 are the sizes the
        // keyboard is built with.
        SipKeyboard keyboard = new SipKeyboard(activity, new SipCallback() {
            public void onTextInput(String text) {
            }

            public void onDeleteCharacter() {
            }

            public void onKeyboardHidden() {
                events.add("hidden");
            }

            public void onKeyboardShown() {
                events.add("shown");
            }

            public void onInputCleared() {
            }
        }, 1080, 1920, params);
        keyboard.show();
        keyboard.onSpecialAreaTouched();
        // Exactly two events: shown from show(), then hidden from touching the special area.
        assertEquals(Arrays.asList("shown", "hidden"), events);
    }
}
