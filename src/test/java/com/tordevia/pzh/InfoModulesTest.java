/*
 * Robolectric tests that open the advertising, driving-school and maintenance activities directly
 * and check their list sizes, shown image resources and screens they lead to. Each call button is
 * pressed, its confirmation dialog accepted, and the next started intent must be an ACTION_CALL to
 * a fixed tel: number. CALL_PHONE is granted on the application shadow before every test.
 */
package com.tordevia.pzh;

import static com.tordevia.pzh.UiSubSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordevia.pzh.ui.activity.ShowImageActivity;
import com.tordevia.pzh.ui.activity.advertisement.AdvertisementMainActivity;
import com.tordevia.pzh.ui.activity.driverschool.DriverSchoolActivity;
import com.tordevia.pzh.ui.activity.maintenance.MaintenanceMainActivity;
import com.tordevia.pzh.ui.activity.maintenance.PeopleIntroduceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The advertising, driving-school and maintenance screens, opened as the home tiles open them. */
@RunWith(RobolectricTestRunner.class)
public class InfoModulesTest {

    @Before
    public void grantCall() {
        // Grants the permission before the activities are created, so any permission check made
        // while dialling finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /**
     * Expects the id to name a RecyclerView with an adapter set; otherwise this throws.
     */
    private static int items(android.app.Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    private static void assertDialled(String number) {
        // Takes the next started intent, so it must be called right after the dialog is confirmed,
        // with no other activity started in between.
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    @Test
    public void advertisingShowsMediaOpensAPriceSheetAndCallsSales() {
        AdvertisementMainActivity ad = open(AdvertisementMainActivity.class);
        assertEquals(19, items(ad, R.id.recycler_view));
        assertEquals(19, items(ad, R.id.recycler_view1));
        assertEquals(14, items(ad, R.id.recycler_view2));
        RecyclerView quotes = ad.findViewById(R.id.recycler_view3);
        assertEquals(4, quotes.getAdapter().getItemCount());

        // The fourth quote (index 3) must open ShowImageActivity with imageId 3, which must show
        // the station_quotation1 resource.
        click(quotes.getChildAt(3));
        ShowImageActivity sheet = next(ShowImageActivity.class);
        assertEquals(3, sheet.getIntent().getIntExtra("imageId", -1));
        ImageView image = sheet.findViewById(R.id.image);
        assertEquals(R.mipmap.station_quotation1, shadowOf(image.getDrawable()).getCreatedFromResId());

        click(ad.findViewById(R.id.ll_call));
        // The dial intent starts only after the dialog's call button is pressed.
        clickInDialog(ad.getString(R.string.call_phone));
        assertDialled("00005550123");
    }

    @Test
    public void drivingSchoolShowsPhotosAndCallsToEnrol() {
        DriverSchoolActivity school = open(DriverSchoolActivity.class);
        assertEquals(4, items(school, R.id.recycler_view));
        click(school.findViewById(R.id.tv_baoming1));
        clickInDialog(school.getString(R.string.call_phone));
        assertDialled("08125550100");
    }

    @Test
    public void maintenanceCallsToBookAndShowsAStaffProfile() {
        MaintenanceMainActivity shop = open(MaintenanceMainActivity.class);
        click(shop.findViewById(R.id.tv_reservation));
        clickInDialog(shop.getString(R.string.call_phone));
        assertDialled("00001234567");

        // The people_two card must open a profile with that title, the introduce5 text and the
        // caoyu picture.
        click(shop.findViewById(R.id.people_two));
        PeopleIntroduceActivity profile = next(PeopleIntroduceActivity.class);
        assertEquals("赵六", text(profile, R.id.toolbar_title));
        assertEquals(profile.getString(R.string.introduce5), text(profile, R.id.text3));
        assertEquals(R.mipmap.caoyu, shadowOf(((ImageView) profile.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
    }
}
