package com.jalbenex.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvatix.mobile.sipedit.grid.GridSipEditText;
import com.lorvatix.mobile.sipkeyboard.SipKey;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the pay SDK's screens under Robolectric against the stand-in pay server. */
public final class PayTestSupport {

    /** Idles the main looper until the condition holds (network answers come from other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Starts the stand-in pay server and forgets the last click. */
    public static void setUp() throws Exception {
        standin.pay.PayServer.start();
        resetClicks();
    }

    /** Forgets the last click: the SDK's double-click guard keeps it across tests, whose clocks restart. */
    private static void resetClicks() throws Exception {
        Field f = com.jalbenex.pay.utils.ClickUtil.class.getDeclaredField("lastClick");
        f.setAccessible(true);
        f.setLong(null, -1000);
    }

    /** Forgets FileProvider's roots: it keeps each authority's statically, and every test has its own folders. */
    public static void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    /** True when a shown dialog has a view with this text. */
    public static boolean shownText(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) return true;
        }
        return false;
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The controller of the activity next() created last. */
    public static org.robolectric.android.controller.ActivityController<? extends Activity> last;

    /** Waits for the next activity the app starts and creates it as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent[] intent = new Intent[1];
        await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && !type.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            intent[0] = i;
            return i != null;
        });
        last = Robolectric.buildActivity(type, intent[0]).setup();
        return (T) last.get();
    }

    /** A field's value, declared in the object's class or a superclass. */
    public static Object field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** True once the field's secure keyboard is up (after the server random came). */
    public static boolean keyboardShown(GridSipEditText field) {
        try {
            Object keyboard = field == null ? null : field(field, "keyboard");
            return keyboard != null && (Boolean) keyboard.getClass().getMethod("isShown").invoke(keyboard);
        } catch (Exception e) {
            return false;
        }
    }

    /** Types digits on the secure keyboard of a grid password field, one touch per key. */
    @SuppressWarnings("unchecked")
    public static void typeOnKeyboard(GridSipEditText field, String digits) throws Exception {
        View view = (View) field(field(field, "keyboard"), "keyboardView");
        Object layout = field(view, "keyboard");
        List<SipKey> keys = (List<SipKey>) layout.getClass().getMethod("getKeys").invoke(layout);
        for (char digit : digits.toCharArray()) {
            for (SipKey key : keys) {
                if (key.getKeyCode() == digit) {
                    float x = key.getBounds().exactCenterX(), y = key.getBounds().exactCenterY();
                    long t = SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    break;
                }
            }
        }
    }

    /** Touches the keyboard's done area (the right end of its top band). */
    public static void pressDone(GridSipEditText field) throws Exception {
        View view = (View) field(field(field, "keyboard"), "keyboardView");
        Object layout = field(view, "keyboard");
        int width = layout.getClass().getField("width").getInt(layout);
        int height = layout.getClass().getField("height").getInt(layout);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, width * 0.95f, height * 0.05f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of a view tree that shows this text. */
    public static void tapText(View root, String text) {
        find(root, text).performClick();
    }
}
