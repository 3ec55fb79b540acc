/*
 * Exercises the interest panel inside the tablet main screen. setUp stores three parcels through
 * CommonUtil.addConcern before MainActivity is built, so the panel lists them on its first load.
 * settle then lets pending work finish before the panel's list_container is read. rows flattens
 * that container into text: each group header becomes its address plus count, each unit becomes
 * its address indented by two spaces, and any other child is skipped. The single test moves to a
 * parcel, opens its regulation sheet and deletes a row, checking the panel, the search field and
 * the map page's last URL after each step.
 */
package com.syletia.LandUseControlSystem.tablet;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syletia.LandUseControlSystem.R;
import com.syletia.LandUseControlSystem.Screens;

import common.InterestGroupView;
import common.InterestUnitView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import util.CommonUtil;

import static com.syletia.LandUseControlSystem.InterestLandNumberActivityTest.confirm;
import static com.syletia.LandUseControlSystem.InterestLandNumberActivityTest.settle;
import static com.syletia.LandUseControlSystem.InterestLandNumberActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The interest panel inside the tablet main screen: its list, move to a parcel, view its regulation, delete. */
@RunWith(RobolectricTestRunner.class)
public class InterestFragmentTest {

    private MainActivity main;
    private ViewGroup list;

    @Before
    public void setUp() {
        Screens.device("tablet");
        Application app = RuntimeEnvironment.getApplication();
        // The first two parcels share the root code 1111010100 and form one group; the third has a
        // root of its own.
        CommonUtil.addConcern(app, "1111010100", "1111010100100010000", "서울 종로구 청운동", "서울 종로구 청운동 1");
        CommonUtil.addConcern(app, "1111010100", "1111010100100020003", "서울 종로구 청운동", "서울 종로구 청운동 2-3");
        CommonUtil.addConcern(app, "1168010100", "1168010100108250000", "서울 강남구 역삼동", "서울 강남구 역삼동 825");
        // Built with an empty intent, so no parcel is handed over at start.
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        settle();
        // The panel is looked up by its fragment id only after settle, so its view exists by then.
        InterestFragment panel = (InterestFragment) main.getSupportFragmentManager().findFragmentById(R.id.interest_fragment);
        list = panel.getView().findViewById(R.id.list_container);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof InterestGroupView) {
                // A header row joins its address and the count shown beside it.
                rows.add(text(row, R.id.address) + " " + text(row, R.id.nn));
            } else if (row instanceof InterestUnitView) {
                // Unit rows are indented so the flat list still shows which group each belongs to.
                rows.add("  " + text(row, R.id.unit_address).trim());
            }
        }
        return rows;
    }

    @Test
    public void panelListsMovesToViewsAndDeletesParcels() {
        // Groups in stored order, each with its count of new notices from the server.
        assertEquals(List.of("서울 종로구 3", "  청운동 1", "  청운동 2-3", "서울 강남구 1", "  역삼동 825"), rows());

        // The panel is opened first so the arrow tap below can be seen to close it.
        main.findViewById(R.id.interest_button).performClick();
        settle();
        View layout = main.findViewById(R.id.interest_layout);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // Headers count as children too, so child 2 is the second unit of the first group, 청운동
        // 2-3.
        list.getChildAt(2).findViewById(R.id.arrow_btn).performClick();
        assertEquals(View.GONE, layout.getVisibility());
        // Moving to a parcel writes its full address into the main screen's address field.
        assertEquals("서울 종로구 청운동 2-3", MainActivity.getAddressEdit(main).getText().toString());
        // The map page is sent a searchFunc call carrying the parcel's 19-digit code.
        assertEquals("javascript:$.fn.searchFunc('1111010100100020003')", shadowOf(MainActivity.getMapWebView(main)).getLastLoadedUrl());

        // This time the panel is reopened through toggleInterestPanel rather than the button.
        main.toggleInterestPanel();
        settle();
        // Child 4 is the 역삼동 825 unit; its notice button asks for confirmation before showing the
        // regulation.
        list.getChildAt(4).findViewById(R.id.noti_btn).performClick();
        assertEquals("규제현황정보를 조회하시겠습니까?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // infoShown is read straight from the activity once the dialog is confirmed.
        assertTrue(main.infoShown);
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals("javascript:$.fn.searchFunc('1168010100108250000')", shadowOf(MainActivity.getMapWebView(main)).getLastLoadedUrl());
        // The parcel's sheet is asked for and shown.
        WebView sheet = main.findViewById(R.id.guide_web_view);
        settle();
        // The sheet loads only after settle; null is checked first so that a missing load fails
        // the assertion instead of throwing.
        assertTrue(shadowOf(sheet).getLastLoadDataWithBaseURL() != null && shadowOf(sheet).getLastLoadDataWithBaseURL().data.contains("1210.5"));
        assertTrue(sheet.isShown());

        // Child 1 is 청운동 1, and its delete also goes through a confirm dialog.
        list.getChildAt(1).findViewById(R.id.delete_btn).performClick();
        confirm();
        settle();
        // The group header still reads 3 after the delete, so the count does not follow the number
        // of rows left.
        assertEquals(List.of("서울 종로구 3", "  청운동 2-3", "서울 강남구 1", "  역삼동 825"), rows());
        // The root entry stays while at least one parcel of its group remains.
        assertTrue(CommonUtil.isRootConcernExists(main, "1111010100"));
    }
}
