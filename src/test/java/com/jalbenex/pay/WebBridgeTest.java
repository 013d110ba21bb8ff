/*
 * Drives the JavaScript bridge of the SDK's web screen as page script would, by calling the object
 * registered as "android" directly. The test grants the needed permissions, starts PayServer and
 * opens the bridge page. For takePhoto it catches the capture intent and writes a small JPEG in
 * the camera's place. It returns RESULT_OK and waits for the page's success function to be loaded
 * as a javascript: URL once the upload reached the server. getIMEI is answered through evaluated
 * script instead.
 */
package com.jalbenex.pay;

import static com.jalbenex.pay.PayTestSupport.await;
import static com.jalbenex.pay.PayTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.jalbenex.pay.widget.web.JavaScriptInterface;
import com.jalbenex.pay.widget.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

import standin.pay.PayServer;

/** An SDK page asks the bridge for a photo (uploaded to the server) and the IMEI; the page gets both back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebBridgeTest {

    @Test
    public void aPhotoIsUploadedAndThePageGetsItsId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the page opens, so the bridge has the permissions it uses for the camera,
        // storage and phone state.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        PayTestSupport.setUp();
        PayTestSupport.setUp();
        // FileProvider keeps each authority's roots statically, and each Robolectric test has its
        // own folders, so the cache is cleared before the photo file is shared.
        PayTestSupport.forgetFileProviderRoots();
        WebActivity.start(org.robolectric.Robolectric.buildActivity(Activity.class).setup().get(), PayServer.start() + "pages/bridge.html");
        WebActivity web = next(WebActivity.class);
        WebView view = web.findViewById(R.id.web);
        ShadowWebView page = shadowOf(view);
        JavaScriptInterface bridge = (JavaScriptInterface) page.getJavascriptInterface("android");

        // success and error name the page functions to call back; fileName is the key the upload
        // arrives under on the server.
        bridge.takePhoto("{\"method\":\"photo\",\"success\":\"done\",\"error\":\"fail\",\"fileName\":\"face.jpg\"}");
        // Peeking waits without consuming the intent, which the next line then takes.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent capture = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera: a small JPEG where the page asked for it
        try (FileOutputStream out = new FileOutputStream(new File(web.getExternalCacheDir(), "tempPhoto.jpg"))) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The photo is read from the file written above, so an empty result intent is enough.
        shadowOf(web).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // String.valueOf turns a null URL, before anything loaded, into "null" so startsWith can't
        // throw.
        await(() -> String.valueOf(page.getLastLoadedUrl()).startsWith("javascript:done("));
        assertTrue(PayServer.UPLOADS.containsKey("face.jpg"));
        // The success call carries a json argument whose value begins with F.
        assertTrue(page.getLastLoadedUrl().contains("'json':'F"));

        bridge.getIMEI("{}");
        // The IMEI answer goes through evaluateJavascript rather than loadUrl, so the last
        // evaluated script is checked.
        await(() -> page.getLastEvaluatedJavascript() != null);
        assertTrue(page.getLastEvaluatedJavascript().startsWith("javascript:onGetIMEIBack('"));
    }
}
