/*
 * Robolectric tests for the parcel map view reached from the search screen. openFromSearch opens
 * the search screen for a parcel, clicks its map-view button, builds the map screen from the
 * started intent and waits until the map image arrives. The tests then check the header, address
 * and legend, and the scale input's range checks and rescaling.
 */
package com.syletia.LandUseControlSystem;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map view ("확인도면") opened from the search screen's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class GisServiceActivityTest {

    @Before
    public void setUp() {
        // Each test runs on the phone layout, with CommonUtil's service started before any screen
        // is built.
        Screens.device("phone");
        CommonUtil.startService(RuntimeEnvironment.getApplication());
    }

    /** Opens the search screen on a parcel and follows its map-view button. */
    static GisServiceActivity openFromSearch(String pnu, String address) {
        ProcessGuideActivity search = ProcessGuideActivityTest.open(pnu, address);
        search.findViewById(R.id.btn_address_list).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        // The map screen is built from the exact intent the search screen started, so its extras
        // are the ones the search screen sends.
        GisServiceActivity a = Robolectric.buildActivity(GisServiceActivity.class, intent).setup().get();
        ProcessGuideActivityTest.until(() -> map(a) != null);
        return a;
    }

    static BitmapDrawable map(GisServiceActivity a) {
        // Null until the server's map answer is drawn into the image view; openFromSearch waits on
        // that.
        return (BitmapDrawable) ((ImageView) a.findViewById(R.id.mapImage)).getDrawable();
    }

    @Test
    public void showsMapAndLegendOfTheParcel() {
        GisServiceActivity a = openFromSearch("1111010100100010000", "서울특별시 종로구 청운동 1");
        assertEquals("확인도면", ((TextView) a.findViewById(R.id.headerTextView)).getText().toString());
        // The full address given to the search screen appears shortened, with 서울특별시 becoming 서울.
        assertEquals("서울 종로구 청운동 1", ((TextView) a.findViewById(R.id.addressText)).getText().toString());
        ViewGroup legend = a.findViewById(R.id.concernListView);
        assertEquals(3, legend.getChildCount());
        assertEquals("자연경관지구", ((TextView) legend.getChildAt(1).findViewById(R.id.caption)).getText().toString());
        // The legend's second row has a caption, but its layout has no txt_left view.
        assertNull(legend.getChildAt(1).findViewById(R.id.txt_left));

        a.findViewById(R.id.closeButton).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rescaleRequestsAgainWithinItsRange() {
        GisServiceActivity a = openFromSearch("1111010100100010000", "서울특별시 종로구 청운동 1");
        EditText scale = a.findViewById(R.id.scaleInput);
        scale.setText("5000");
        a.findViewById(R.id.searchButton).performClick();
        // 5000 passes the input filter, but the search button rejects it against the 3000 maximum.
        assertEquals("최대 3000까지 입력 가능합니다.", ProcessGuideActivityTest.alert());

        // the range filter keeps a lone 0 out of the box; deleting the 1 of 10 leaves 0
        scale.setText("0");
        assertEquals("", scale.getText().toString());
        scale.setText("10");
        scale.getText().delete(0, 1);
        a.findViewById(R.id.searchButton).performClick();
        // A lone 0 reached by editing still gets to the button, whose own check asks for at least
        // 1.
        assertEquals("축척값을 1이상으로 입력하세요.", ProcessGuideActivityTest.alert());
        // the filter checks the text an edit leaves: 5 typed over a selected 9999 gives 5
        scale.setText("9999");
        scale.getText().replace(0, 4, "5");
        assertEquals("5", scale.getText().toString());

        // The current drawable is kept so that the wait ends only when a new one replaces it; at
        // scale 2400 the new bitmap is narrower than the first.
        BitmapDrawable before = map(a);
        int width = before.getBitmap().getWidth();
        scale.setText("2400");
        a.findViewById(R.id.searchButton).performClick();
        ProcessGuideActivityTest.until(() -> map(a) != before);
        assertTrue(map(a).getBitmap().getWidth() < width);
    }
}
