/*
 * Checks the tablet map-view screen as a user reaches it. openFromSearch builds the tablet search
 * screen for a parcel, waits for its bottom bar, taps the map button and builds the next activity
 * from the very intent that tap queued, so the extras under test are the ones the search screen
 * passes on. map reads the drawable from imgMap, and alert reads the message of the latest alert
 * dialog. The image arrives asynchronously, so every read of it comes after a wait. The tests
 * cover the title, the shortened address, the scale, the legend rows, back, and the rescale
 * checks.
 */
package com.syletia.LandUseControlSystem.tablet;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syletia.LandUseControlSystem.R;
import com.syletia.LandUseControlSystem.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import util.CommonUtil;

import static com.syletia.LandUseControlSystem.ProcessSearchWhereTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tablet map view ("확인도면") opened from the search screen's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class GisServiceTabletActivityTest {

    @Before
    public void setUp() {
        Screens.device("tablet");
        // The settings store is opened before any screen is built, in the same order the app uses
        // at start.
        CommonUtil.startService(RuntimeEnvironment.getApplication());
    }

    /** Opens the tablet search screen on a parcel and follows its map-view button. */
    private static GisServiceTabletActivity openFromSearch(String pnu, String address) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessGuidetabletActivity.class)
                .putExtra("type", "type1").putExtra("pnu", pnu).putExtra("address", address);
        ProcessGuidetabletActivity search = Robolectric.buildActivity(ProcessGuidetabletActivity.class, intent).setup().get();
        // The map button is tapped only once the bar shows; before that the search screen has no
        // parcel data to pass on.
        until(() -> search.findViewById(R.id.bottom_bar).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.gis_button).performClick();
        // getNextStartedActivity hands back the intent the tap queued and removes it, so each call
        // to this helper consumes exactly one started intent.
        GisServiceTabletActivity a = Robolectric.buildActivity(GisServiceTabletActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // The map image is set after setup, and returning earlier would give callers a null from
        // map(a).
        until(() -> map(a) != null);
        return a;
    }

    private static BitmapDrawable map(GisServiceTabletActivity a) {
        return (BitmapDrawable) ((ImageView) a.findViewById(R.id.imgMap)).getDrawable();
    }

    private static String alert() {
        // Always reads the most recent alert, so each check must come right after the action that
        // raised it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void showsMapAndLegendOfTheParcel() {
        GisServiceTabletActivity a = openFromSearch("1111010100100010000", "서울특별시 종로구 청운동 1");
        assertEquals("확인도면", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        // The heading shows the address with the province shortened, so 서울특별시 appears as 서울.
        assertEquals("서울 종로구 청운동 1", ((TextView) a.findViewById(R.id.txtAddress)).getText().toString());
        // the search screen's scale (600, not the list's 1200) is shown and asked for
        assertEquals("600", ((EditText) a.findViewById(R.id.scaleInput_tablet)).getText().toString());
        // The first image is 500 pixels wide; the rescale test measures the next image against it.
        assertEquals(500, map(a).getBitmap().getWidth());
        ViewGroup legend = a.findViewById(R.id.left_area);
        // The legend holds three children; child 1 carries the zone name and has no caption view
        // in its layout.
        assertEquals(3, legend.getChildCount());
        assertEquals("자연경관지구", ((TextView) legend.getChildAt(1).findViewById(R.id.txt_left)).getText().toString());
        assertNull(legend.getChildAt(1).findViewById(R.id.caption));
        // The home button stays hidden on this screen.
        assertEquals(View.GONE, a.findViewById(R.id.btn_home).getVisibility());
        a.findViewById(R.id.backBtn).performClick();
        // Back finishes this screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void rescaleRequestsAgainWithinItsRange() {
        GisServiceTabletActivity a = openFromSearch("1111010100100010000", "서울특별시 종로구 청운동 1");
        EditText scale = a.findViewById(R.id.scaleInput_tablet);
        // 5000 gets past the box's filter, which allows up to 9999, but is above the screen's own
        // limit of 3000, so the search button answers with an alert.
        scale.setText("5000");
        a.findViewById(R.id.searchBtn_tablet).performClick();
        assertEquals("최대 3000까지 입력 가능합니다.", alert());

        // the range filter on the box keeps out a lone 0 and anything above 9999; deleting the 1 of 10 leaves 0
        scale.setText("0");
        assertEquals("", scale.getText().toString());
        scale.setText("10000");
        assertEquals("", scale.getText().toString());
        scale.setText("10");
        // The leading 1 is deleted straight from the editable, past the filter that blocks typing
        // a lone 0, so the button's own check for values below 1 is the one that fires.
        scale.getText().delete(0, 1);
        a.findViewById(R.id.searchBtn_tablet).performClick();
        assertEquals("축척값을 1이상으로 입력하세요.", alert());

        // The drawable object itself is kept, so the wait below ends when a new image replaces it.
        BitmapDrawable before = map(a);
        int width = before.getBitmap().getWidth();
        scale.setText("2400");
        a.findViewById(R.id.searchBtn_tablet).performClick();
        until(() -> map(a) != before);
        // At 2400 the returned image is narrower than the one shown at 600.
        assertTrue(map(a).getBitmap().getWidth() < width);
    }
}

