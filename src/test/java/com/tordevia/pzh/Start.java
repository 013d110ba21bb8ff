package com.tordevia.pzh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import standin.backend.BackendServer;
import standin.panda.PandaServer;
import standin.pay.PayServer;
import standin.yd.YdServer;

/**
 * The start: the stand-in servers, then the app from its launcher activity under Robolectric (privacy dialog agreed,
 * splash waited out, MainActivity's Home tab), its texts printed and target/screenshot.png written.
 * Run by `mvn -q -B test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Lets the class run outside a test runner: each failure's stack trace is printed and the
     * process exit code carries the result.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + BackendServer.useForApp());
        System.out.println("ads: " + PandaServer.useForApp());
        System.out.println("pay: " + PayServer.start());
        // The yd server's URL is published as the yd.server.url system property and then printed
        // from there.
        System.setProperty("yd.server.url", YdServer.start());
        System.out.println("yd.saas: " + System.getProperty("yd.server.url"));
        // The launch intent comes from the package manager, so it names whatever launcher activity
        // the manifest declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(launch);
        System.out.println("launched " + activity.getClass().getSimpleName());

        // Any DialogFragment with a live dialog is taken as the privacy dialog: its texts are
        // printed and its agree button clicked.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                System.out.println("privacy dialog: " + texts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
                ((DialogFragment) f).getDialog().findViewById(R.id.btn_agree).performClick();
                System.out.println("agreed");
            }
        }
        // Advances the main looper's clock 6 s, past the splash delay; the started activity, if
        // any, is then built, else the launched one is kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            activity = open(next);
        }
        System.out.println("now on " + activity.getClass().getSimpleName());
        // Five seconds of real time, idling every 50 ms, so results that background threads post
        // to the main looper are run; idleFor advances only scheduled time and does not wait for
        // them.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View close = dialog.isShowing() ? UiSubSupport.withText(dialog.getWindow().getDecorView(), "关闭") : null;
            if (close != null) {
                close.performClick();
                System.out.println("closed the interstitial ad");
            }
        }
        // Runs the work the close clicks posted before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        System.out.println("screen texts: " + texts(decor));
        // Sized from the decor view, so it must already be laid out; createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View d = dialog.getWindow().getDecorView();
                System.out.println("dialog texts: " + texts(d));
                canvas.save();
                // Centres each dialog: a 900-px-wide dialog on a 1080-px screen is shifted (1080 -
                // 900) / 2 = 90 px; save and restore undo the shift before the next dialog.
                canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
                canvas.restore();
            }
        }
        // The path is relative to the working directory; mkdirs creates target when it is missing.
        File png = new File("target/screenshot.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Resolves the activity class from the intent's component name, then setup runs create,
        // start and resume before the looper is idled so posted work has run.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped with its whole subtree, so texts under a hidden
        // parent are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is bracketed and followed by a space, in depth-first order.
            sb.append("[").append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
