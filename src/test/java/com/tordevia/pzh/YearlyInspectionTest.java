/*
 * Drives the yearly card inspection screens in order: the start screen reads the card when a tag
 * intent arrives and starts the photo screen, the photo screen takes a camera result and starts
 * the write screen, and a second tap on the write screen writes the card and finishes it. Each
 * test signs in fresh in `signIn` and clears the card file property in `cardOff`. The private
 * helpers chain together: `startAndRead` returns the photo intent, `facePhoto` turns it into the
 * write intent, and `writeScreen` opens that intent. Tags are built with the hidden
 * `Tag.createMockTag` and delivered as new intents.
 */
package com.tordevia.pzh;

import static com.tordevia.pzh.UiSubSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tordevia.pzh.ui.activity.inspection.GatherPhotoActivity;
import com.tordevia.pzh.ui.activity.inspection.YearlyInspectionActivity;
import com.tordevia.pzh.ui.activity.inspection.YearlyInspectionOrderActivity;
import com.tordevia.pzh.ui.activity.inspection.YearlyInspectionWriteCardActivity;
import com.tordevia.pzh.utils.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.backend.BackendServer;
import standin.card.CardStandIn;

/** The yearly card inspection, from tapping the card to the written card, on the card and backend stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class YearlyInspectionTest {
    /**
     * The card number the tests expect from the default card file; `otherCard` replaces exactly
     * this string to make a different card.
     */
    private static final String CARD_NO = "31041234567890123456";
    /**
     * Counts sign-ins across the tests in this class so each test gets a different phone number.
     */
    private static int users = 0;

    @Before
    public void signIn() {
        MainSupport.fresh();
        CardStandIn.reset();
        com.jalbenex.pay.PayTestSupport.forgetFileProviderRoots();
        // Builds an 11-digit number from the counter plus `nanoTime % 5000`, padded to four
        // digits; for example, the counter at 1 with a remainder of 1234 gives "13800001235". This
        // way a test is unlikely to reuse an account an earlier test left data on.
        MainSupport.login("1380000" + String.format("%04d", ++users + (int) (System.nanoTime() % 5000)));
    }

    @After
    public void cardOff() {
        // Undoes `otherCard`, so a test that fails before restoring still leaves the next test on
        // the default card file.
        System.clearProperty("stub.card.file");
        CardStandIn.reset();
    }

    /** A tag as Android hands it over: NfcA with the given SAK, plus IsoDep for a CPU card. */
    private static Tag tag(int sak) {
        // Android matches tech ids to extras bundles by index, so id 1 gets this NfcA bundle with
        // the SAK and ATQA, and id 3 gets the empty second bundle.
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) sak);
        nfcA.putByteArray("atqa", new byte[]{4, 0});
        // Called reflectively because `createMockTag` is hidden from the public SDK. The byte
        // array is the tag id and the long is the service handle.
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[]{1, 3}),
                ClassParameter.from(Bundle[].class, new Bundle[]{nfcA, new Bundle()}),
                ClassParameter.from(long.class, 1L));
    }

    private static void tap(ActivityController<?> screen, int sak) {
        // Delivers the tag through `onNewIntent`, the way foreground dispatch hands a tag to a
        // screen that is already open. The following `idle` runs whatever that handling posts to
        // the main looper.
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag(sak)));
        idle();
    }

    /** Puts another card on the reader: the stand-in card file with a different card number. */
    private static void otherCard() throws IOException {
        // The temp file is a copy of `card.json` with only the card number changed, so every other
        // file on the card matches the default card. The path is read relative to the test working
        // directory.
        File f = File.createTempFile("card", ".json");
        f.deleteOnExit();
        String json = new String(Files.readAllBytes(Paths.get("stubs/standin/card/card.json")), "UTF-8");
        Files.write(f.toPath(), json.replace(CARD_NO, "31049999999999999999").getBytes("UTF-8"));
        // The property is set before `CardStandIn.reset()`, the same order `cardOff` and the
        // restore in `anotherCardIsRefusedOnTheWriteScreen` use around the reset.
        System.setProperty("stub.card.file", f.getPath());
        CardStandIn.reset();
    }

    /** The home tile's screen; tapping the card runs the server-driven read and opens the next screen. */
    private static Intent startAndRead() {
        ActivityController<YearlyInspectionActivity> start = Robolectric.buildActivity(YearlyInspectionActivity.class).setup();
        // The tap is held back until the screen has filled `Const.terminalId`, so it arrives after
        // that setup has finished.
        waitFor("terminal id", () -> !Const.terminalId.isEmpty());
        tap(start, 0x28);
        // `peek` leaves the intent queued, so `started()` on the last line can still take it.
        waitFor("record found or made", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(start.get().isFinishing());
        return started();
    }

    /** The photo screen with the camera stand-in answering with a small JPEG; returns the write screen's intent. */
    private static Intent facePhoto(Intent toPhoto) throws IOException {
        // CAMERA is granted up front so the click can go straight on to the capture intent the
        // next lines expect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GatherPhotoActivity photo = open(GatherPhotoActivity.class, toPhoto);
        click(photo.findViewById(R.id.im_face_photo));
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen gets the result with null data, so the picture has to come from this file: a
        // blank 64x64 bitmap compressed to JPEG at quality 90 under the app's external Pictures
        // directory.
        File shot = new File(photo.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_face.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        // The hidden prompt shows the screen accepted the photo before upload is pressed.
        assertEquals(View.GONE, photo.findViewById(R.id.tv_take_photo).getVisibility());
        click(photo.findViewById(R.id.btn_up_and_open));
        // The photo screen finishes only after the face check round trip, and then the write
        // intent is queued.
        waitFor("face checked", photo::isFinishing);
        return started();
    }

    private static ActivityController<YearlyInspectionWriteCardActivity> writeScreen(Intent toWrite) {
        // Fails early with a clear message if the photo step started some other screen.
        assertEquals(YearlyInspectionWriteCardActivity.class.getName(), toWrite.getComponent().getClassName());
        return Robolectric.buildActivity(YearlyInspectionWriteCardActivity.class, toWrite).setup();
    }

    @Test
    public void tappingTheCardReadsItAndCreatesTheRecord() {
        Intent toPhoto = startAndRead();
        assertEquals(GatherPhotoActivity.class.getName(), toPhoto.getComponent().getClassName());
        assertEquals(CARD_NO, toPhoto.getStringExtra("cardNo"));
        // A positive id shows the backend returned a record for this card; 0 is the default when
        // the extra is missing.
        assertTrue(toPhoto.getLongExtra("id", 0) > 0);
    }

    @Test
    public void facePhotoIsCheckedAndOpensTheWriteScreen() throws IOException {
        // The size before the run gives the index of the new entry; with 3 faces kept before, the
        // new one is entry 3 and the size becomes 4.
        int faces = BackendServer.kept("faces").size();
        Intent toWrite = facePhoto(startAndRead());
        assertEquals(faces + 1, BackendServer.kept("faces").size());
        assertEquals(CARD_NO, BackendServer.kept("faces").get(faces).getAsJsonObject().get("cardNo").getAsString());
        writeScreen(toWrite);
    }

    @Test
    public void writeCardStoresTheNewInspectionDate() throws IOException {
        ActivityController<YearlyInspectionWriteCardActivity> write = writeScreen(facePhoto(startAndRead()));
        tap(write, 0x28);
        waitFor("written", () -> write.get().isFinishing());
        assertEquals(write.get().getString(R.string.inspection_success), ShadowToast.getTextOfLatestToast());
        // `nextDay` is read reflectively from the screen and must equal the first four bytes of
        // file 0x17 on the card, written as eight hex digits.
        String due = ReflectionHelpers.getField(write.get(), "nextDay");
        assertEquals(due, hex(CardStandIn.get().files.get(0x17)).substring(0, 8));
    }

    @Test
    public void anInspectedCardIsNotInspectedAgain() throws IOException {
        ActivityController<YearlyInspectionWriteCardActivity> write = writeScreen(facePhoto(startAndRead()));
        tap(write, 0x28);
        waitFor("written", () -> write.get().isFinishing());
        // Clears earlier starts, so the null check at the end sees only what the second start
        // screen launches.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<YearlyInspectionActivity> again = Robolectric.buildActivity(YearlyInspectionActivity.class).setup();
        tap(again, 0x28);
        waitFor("already inspected", () -> again.get().getString(R.string.mobile_to_management).equals(ShadowToast.getTextOfLatestToast()));
        // The already-inspected card leaves the screen open and starts nothing.
        assertFalse(again.get().isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * Writes each byte as two uppercase hex digits; `%02X` treats a byte as unsigned, so {0x0A,
     * (byte) 0xFF} gives "0AFF".
     */
    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    @Test
    public void mifareClassicCardIsRefused() {
        ActivityController<YearlyInspectionActivity> start = Robolectric.buildActivity(YearlyInspectionActivity.class).setup();
        // With SAK 0x08 the screen shows a dialog instead of reading; `tap` has already idled, so
        // the dialog is up.
        tap(start, 0x08);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickInDialog(start.get().getString(R.string.confirm));
        assertFalse(start.get().isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aCardWithoutNfcAIsRefused() {
        ActivityController<YearlyInspectionActivity> start = Robolectric.buildActivity(YearlyInspectionActivity.class).setup();
        // The tech list holds only id 3 with its one bundle, so the tag has no NfcA entry.
        Tag isoDepOnly = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[]{3}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ClassParameter.from(long.class, 1L));
        start.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, isoDepOnly));
        // There is no idle before this check, so the error toast must be shown during
        // `onNewIntent` itself.
        assertEquals(start.get().getString(R.string.read_card_error), ShadowToast.getTextOfLatestToast());
        assertFalse(start.get().isFinishing());
    }

    @Test
    public void anotherCardIsRefusedOnTheWriteScreen() throws IOException {
        ActivityController<YearlyInspectionWriteCardActivity> write = writeScreen(facePhoto(startAndRead()));
        otherCard();
        tap(write, 0x28);
        waitFor("refused", () -> write.get().getString(R.string.fail_tip).equals(ShadowToast.getTextOfLatestToast()));
        // A refused card leaves the write screen open, so the same screen can then accept the
        // right card.
        assertFalse(write.get().isFinishing());

        // Puts the default card back, so the second tap on the same screen must succeed.
        System.clearProperty("stub.card.file");
        CardStandIn.reset();
        tap(write, 0x28);
        waitFor("written after the right card", () -> write.get().isFinishing());
    }

    @Test
    public void inspectionOrdersArePaged() {
        // The 21 purchases give one order more than the 20 the first page holds, so a second page
        // is needed.
        buyTickets(21);
        YearlyInspectionActivity start = Robolectric.buildActivity(YearlyInspectionActivity.class).setup().get();
        click(start.findViewById(R.id.tv_inspection_order));
        YearlyInspectionOrderActivity orders = next(YearlyInspectionOrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.recycler_view_order);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 20);
        SmartRefreshLayout refresh = orders.findViewById(R.id.smart_refresh_layout);
        // `autoLoadMore` returns true only if it started a load. `mLoading` is then polled until
        // that load has ended.
        assertTrue(refresh.autoLoadMore());
        waitFor("page 2", () -> !(Boolean) ReflectionHelpers.getField(refresh, "mLoading"));
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
