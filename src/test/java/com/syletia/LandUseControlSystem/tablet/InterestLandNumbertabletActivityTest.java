/*
 * Tests the tablet interest list screen and reuses the phone test's helpers. add goes through
 * InterestLandNumberActivityTest.add with the tablet's button id and the tablet picker class, and
 * returns the alert message the add produced. The controller is kept so a test can pause and
 * resume the screen and watch the list rebuild. rows flattens landListLayout1 into text: a
 * RelativeRowView header gives the area, hearing count and notice count; an OptionRowView gives a
 * parcel address, indented; a plain TextView is the empty-list message. Dates saved under CHEONGUN
 * plus /gosi and /listen go with zero counts in the header, and deleting an area's last parcel
 * clears both dates.
 */
package com.syletia.LandUseControlSystem.tablet;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syletia.LandUseControlSystem.ProcessSearchWhere_tablet;
import com.syletia.LandUseControlSystem.R;
import com.syletia.LandUseControlSystem.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import util.CommonUtil;
import util.OptionRowView;
import util.RelativeRowView;

import static com.syletia.LandUseControlSystem.InterestLandNumberActivityTest.CHEONGUN;
import static com.syletia.LandUseControlSystem.InterestLandNumberActivityTest.TODAY;
import static com.syletia.LandUseControlSystem.InterestLandNumberActivityTest.confirm;
import static com.syletia.LandUseControlSystem.InterestLandNumberActivityTest.settle;
import static com.syletia.LandUseControlSystem.InterestLandNumberActivityTest.text;
import static com.syletia.LandUseControlSystem.InterestLandNumberActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tablet interest list: add through the tablet picker, groups with the server's counts, delete, links. */
@RunWith(RobolectricTestRunner.class)
public class InterestLandNumbertabletActivityTest {

    private ActivityController<InterestLandNumbertabletActivity> controller;
    private InterestLandNumbertabletActivity screen;

    @Before
    public void setUp() {
        Screens.device("tablet");
        // SplashActivity opens the settings store at start (CommonUtil.startService).
        CommonUtil.startService(RuntimeEnvironment.getApplication());
        // Built with an empty intent; settle lets the list's load finish before any test reads
        // rows.
        controller = Robolectric.buildActivity(InterestLandNumbertabletActivity.class, new Intent()).setup();
        screen = controller.get();
        settle();
    }

    private String add(String where, String code, String n1, String n2) {
        // The phone helper takes the screen, its controller, the tablet's button id and the tablet
        // picker class, so both form factors share one add flow and the same returned message.
        return com.syletia.LandUseControlSystem.InterestLandNumberActivityTest.add(screen, controller,
                R.id.atlDismissButton1, ProcessSearchWhere_tablet.class, where, code, n1, n2);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        ViewGroup list = screen.findViewById(R.id.landListLayout1);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof RelativeRowView) {
                // A header row joins the area label with its hearing and notice counts, separated
                // by spaces.
                rows.add(text(row, R.id.pathInfo) + " " + text(row, R.id.landValueInfo) + " " + text(row, R.id.gosiInfo));
            } else if (row instanceof OptionRowView) {
                rows.add("  " + text(row, R.id.addressValue8).trim());
            } else if (row instanceof TextView) {
                // A bare TextView is the message shown when there are no parcels.
                rows.add(((TextView) row).getText().toString().trim());
            }
        }
        return rows;
    }

    private View row(int index) {
        // Indexes count headers and units together; after addThree the order is the 강남구 header,
        // 역삼동 825, the 종로구 header, 청운동 1, 청운동 2-3.
        return ((ViewGroup) screen.findViewById(R.id.landListLayout1)).getChildAt(index);
    }

    private void addThree() {
        // 청운동 1 and 2-3 share the CHEONGUN code and end up in one group even though 역삼동 is added
        // between them.
        add("서울 종로구 청운동 1", CHEONGUN, "1", "0");
        add("서울 강남구 역삼동 825", "1168010100", "825", "0");
        add("서울 종로구 청운동 2-3", CHEONGUN, "2", "3");
    }

    @Test
    public void addsParcelsGroupedByAreaWithTheServersCounts() {
        assertEquals(List.of("등록된 관심지역이 없습니다."), rows());

        assertEquals("관심지역 변경내역에 등록되었습니다.", add("서울 종로구 청운동 1", CHEONGUN, "1", "0"));
        assertEquals("관심지역 변경내역에 등록되었습니다.", add("서울 강남구 역삼동 825", "1168010100", "825", "0"));
        // The header shows the area without its last word, then hearings and notices.
        assertEquals(List.of("서울 강남구 0 1", "  역삼동 825", "서울 종로구 1 3", "  청운동 1"), rows());

        // The new parcel joins its existing group under 청운동 1, and 강남구 keeps its place ahead of
        // 종로구 although 종로구 was added first.
        assertEquals("관심지역 변경내역에 등록되었습니다.", add("서울 종로구 청운동 2-3", CHEONGUN, "2", "3"));
        assertEquals(List.of("서울 강남구 0 1", "  역삼동 825", "서울 종로구 1 3", "  청운동 1", "  청운동 2-3"), rows());

        // Adding the same parcel again is refused with the duplicate message, and the list stays
        // at five rows.
        assertEquals("이미 추가된 지번입니다.", add("서울 종로구 청운동 2-3", CHEONGUN, "2", "3"));
        assertEquals(5, rows().size());
    }

    @Test
    public void parcelButtonsOpenGuideAndMainMap() {
        add("서울 강남구 역삼동 825", "1168010100", "825", "0");
        // Tablet rows use their own view ids, so the phone ids are absent here.
        assertNull(row(0).findViewById(R.id.address_text_view));
        assertNull(row(1).findViewById(R.id.item_address_text_view));
        // The notice button opens the tablet guide with type1 and the 19-digit code: 1168010100,
        // then 1, then 825 padded to 0825, then 0 padded to 0000.
        row(1).findViewById(R.id.gosiButton8).performClick();
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProcessGuidetabletActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("1168010100108250000", guide.getStringExtra("pnu"));
        assertEquals("type1", guide.getStringExtra("type"));
        // The hearing button hands the parcel to MainActivity and finishes this screen.
        row(1).findViewById(R.id.listenButton8).performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("1168010100108250000", main.getStringExtra("pnu"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deletingTheLastParcelOfAnAreaClearsItsDates() {
        addThree();
        // Both dates are set first so the test can show which deletion clears them.
        CommonUtil.saveProperty(CHEONGUN + "/gosi", TODAY);
        CommonUtil.saveProperty(CHEONGUN + "/listen", TODAY);

        // Row 3 is 청운동 1, the first of the two 종로구 parcels.
        row(3).findViewById(R.id.deleteLandButton8).performClick();
        assertEquals("삭제하시겠습니까?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        settle();
        // With one parcel still in the area, the header reads 0 0 and the saved date stays.
        assertEquals(List.of("서울 강남구 0 1", "  역삼동 825", "서울 종로구 0 0", "  청운동 2-3"), rows());
        assertEquals(TODAY, CommonUtil.getProperty(CHEONGUN + "/listen", ""));

        // Row 3 is now 청운동 2-3, the area's last parcel, so deleting it removes the header as well.
        row(3).findViewById(R.id.deleteLandButton8).performClick();
        confirm();
        settle();
        assertEquals(List.of("서울 강남구 0 1", "  역삼동 825"), rows());
        assertEquals("", CommonUtil.getProperty(CHEONGUN + "/gosi", ""));
        assertEquals("", CommonUtil.getProperty(CHEONGUN + "/listen", ""));
    }

    @Test
    public void noticeAndHearingLinksOpenTheirPagesAndKeepTheDate() {
        addThree();
        View group = row(2);

        // The counts react to touch, not performClick; once confirmed, the screen opens the
        // hearing page with the area code and saves today's date under /listen.
        touch(group.findViewById(R.id.landValueInfo));
        confirm();
        String hearing = shadowOf(screen).getNextStartedActivity().getDataString();
        assertTrue(hearing, hearing.contains("/web/cp/hr/hrPeopleHearList.jsp?") && hearing.contains("selSggCd=" + CHEONGUN));
        assertEquals(TODAY, CommonUtil.getProperty(CHEONGUN + "/listen", ""));

        touch(group.findViewById(R.id.gosiInfo));
        confirm();
        String notice = shadowOf(screen).getNextStartedActivity().getDataString();
        // Besides the area code, the notice link carries 1100000000 and 1111000000: the first two
        // and the first four digits of 1111010100, each padded with zeros to ten.
        assertTrue(notice, notice.contains("/web/gs/gv/gvGosiList.jsp?selSggCd=" + CHEONGUN + "&select2=1100000000&select3=1111000000"));
        assertEquals(TODAY, CommonUtil.getProperty(CHEONGUN + "/gosi", ""));
        // The notice count reads 0 as soon as its page is opened, before any reload.
        assertEquals("0", text(group, R.id.gosiInfo));

        // Pause and resume rebuild the list from stored data, and both counts stay 0 while the
        // dates are saved.
        controller.pause().resume();
        settle();
        assertEquals(List.of("서울 강남구 0 1", "  역삼동 825", "서울 종로구 0 0", "  청운동 1", "  청운동 2-3"), rows());
    }
}
