/*
 * Robolectric tests of the phone interest-land list, driven through the real picker round trip and
 * the server answers. add clicks a screen's add button, checks the picker intent, feeds back a
 * picker result and returns the first alert; settle runs the looper until no progress dialog
 * shows; rows renders the list as text lines. The tests cover grouping and duplicates, the item
 * buttons, deletes that clear stored dates, notice and hearing links that store dates, and the
 * ten-area limit.
 */
package com.syletia.LandUseControlSystem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.syletia.LandUseControlSystem.Luris.LandContentProvider;

import util.CommonUtil;
import util.OptionRowView;
import util.RelativeRowView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone interest list: add through the picker, groups with the server's counts, delete, notice and hearing links.
 * Its static steps serve the tablet tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestLandNumberActivityTest {

    /**
     * Area code used for 청운동 in every test; two parcels share it, so they group together.
     */
    public static final String CHEONGUN = "1111010100";
    /**
     * Today's date in the yyyy-MM-dd form the screen stores when a notice or hearing page is
     * opened.
     */
    public static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private ActivityController<InterestLandNumberActivity> controller;
    private InterestLandNumberActivity screen;

    @Before
    public void setUp() {
        Screens.device("phone");
        // mainActivity opens the settings store at start (CommonUtil.startService).
        CommonUtil.startService(RuntimeEnvironment.getApplication());
        // setup runs create, start and resume, so the screen begins loading its list before the
        // first settle.
        controller = Robolectric.buildActivity(InterestLandNumberActivity.class, new Intent()).setup();
        screen = controller.get();
        settle();
    }

    /** Picks a parcel in ProcessSearchWhere (mode 2) and comes back; returns the alert shown. */
    public static String add(Activity screen, ActivityController<?> controller, int button, Class<?> pickerClass,
                      String where, String code, String n1, String n2) {
        // Works for any screen whose button starts the picker for a result; the tablet tests pass
        // their own button and picker class.
        screen.findViewById(button).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(pickerClass.getName(), picker.getComponent().getClassName());
        // The picker must be asked for mode 2.
        assertEquals(2, picker.getIntExtra("mode", 0));
        // addressType is always "1"; n1 and n2 are the main and sub lot numbers, e.g. 2 and 3 for
        // 청운동 2-3.
        Intent data = new Intent().putExtra("where", where).putExtra("addressCode", code).putExtra("addressType", "1")
                .putExtra("mailNumber1", n1).putExtra("mailNumber2", n2);
        // The picker leaves the list of started screens.
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        // Pausing first matches Android's order, in which a result is delivered before the screen
        // resumes.
        controller.pause();
        // The number of dialogs shown before the result arrives, so the first dialog the result
        // raises sits at this index.
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
        // The first dialog shown is the app's alert; a new area also shows the request's progress dialog.
        String alert = shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(shown)).getMessage().toString();
        // Resuming may start a new request for the counts, which settle then waits for.
        controller.resume();
        settle();
        return alert;
    }

    /** Runs the looper until every server request (each shows a progress dialog) has answered. */
    public static void settle() {
        // At most 100 rounds of 200 ms; if a progress dialog still shows after that, it returns
        // anyway and the following asserts see the unfinished state.
        for (int t = 0; t < 100; t++) {
            Screens.run(200);
            boolean busy = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The shown list can hold dialogs that have already closed, so isShowing is what
                // separates a finished request from a running one.
                busy |= dialog instanceof ProgressDialog && dialog.isShowing();
            }
            if (!busy) {
                return;
            }
        }
    }

    private String add(String where, String code, String n1, String n2) {
        return add(screen, controller, R.id.imageButton_search, ProcessSearchWhere.class, where, code, n1, n2);
    }

    /** The list as text: a header "address hearings notices" per group, then "  parcel" per item. */
    private List<String> rows() {
        // Header rows give the address, hearing count and notice count, e.g. 서울 종로구 청운동 1 3; item
        // rows are indented by two spaces; a bare TextView is the empty-list message.
        List<String> rows = new ArrayList<>();
        ViewGroup list = screen.findViewById(R.id.change_linear_layout);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof RelativeRowView) {
                rows.add(text(row, R.id.address_text_view) + " " + text(row, R.id.value_text_view) + " " + text(row, R.id.rate_text_view));
            } else if (row instanceof OptionRowView) {
                rows.add("  " + text(row, R.id.item_address_text_view));
            } else if (row instanceof TextView) {
                rows.add(((TextView) row).getText().toString().trim());
            }
        }
        return rows;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The index counts every child, headers and items alike: with the 강남구 and 종로구 areas, rows 0
     * and 2 are headers and rows 1, 3 and 4 are parcels.
     */
    private View groupRow(int index) {
        ViewGroup list = screen.findViewById(R.id.change_linear_layout);
        return list.getChildAt(index);
    }

    /**
     * Adds two 청운동 parcels and one 역삼동 parcel, giving two groups and five rows in all.
     */
    private void addThree() {
        add("서울 종로구 청운동 1", CHEONGUN, "1", "0");
        add("서울 강남구 역삼동 825", "1168010100", "825", "0");
        add("서울 종로구 청운동 2-3", CHEONGUN, "2", "3");
    }

    public static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the positive button of the newest alert dialog, then gives its action 200 ms to
        // run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.run(200);
    }

    public static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // Only a down event at 0,0 is sent, with no up event, so it reaches listeners that act on
        // touch down rather than on a click.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void addsParcelsGroupedByAreaWithTheServersCounts() {
        // An empty list shows only its message row.
        assertEquals(List.of("등록된 관심지역이 없습니다."), rows());

        assertEquals("관심지역 변경내역에 등록되었습니다.", add("서울 종로구 청운동 1", CHEONGUN, "1", "0"));
        assertEquals("관심지역 변경내역에 등록되었습니다.", add("서울 강남구 역삼동 825", "1168010100", "825", "0"));
        // Hearings since 5 years: 종로구 1, 강남구 0; notices: 종로구/청운동 3, 강남구 1.
        assertEquals(List.of("서울 강남구 역삼동 0 1", "  서울 강남구 역삼동 825", "서울 종로구 청운동 1 3", "  서울 종로구 청운동 1"), rows());

        assertEquals("관심지역 변경내역에 등록되었습니다.", add("서울 종로구 청운동 2-3", CHEONGUN, "2", "3"));
        assertEquals(List.of("서울 강남구 역삼동 0 1", "  서울 강남구 역삼동 825",
                "서울 종로구 청운동 1 3", "  서울 종로구 청운동 1", "  서울 종로구 청운동 2-3"), rows());

        // A parcel that is already stored is refused, and the list still has five rows.
        assertEquals("이미 추가된 지번입니다.", add("서울 종로구 청운동 1", CHEONGUN, "1", "0"));
        assertEquals(5, rows().size());

        // The store hands the parcels back in the order asked for: newest first.
        try (Cursor c = screen.getContentResolver().query(LandContentProvider.CONTENT_URI, new String[]{"address"}, null, null, "_id DESC")) {
            c.moveToFirst();
            assertEquals("서울 종로구 청운동 2-3", c.getString(0));
        }
    }

    @Test
    public void parcelButtonsOpenGuideAndMap() {
        add("서울 강남구 역삼동 825", "1168010100", "825", "0");
        View item = groupRow(1);
        // Row 0 is the 강남구 header and row 1 its only parcel; neither layout has the pathInfo or
        // addressValue8 views.
        assertNull(groupRow(0).findViewById(R.id.pathInfo));
        assertNull(item.findViewById(R.id.addressValue8));
        item.findViewById(R.id.item_guide_button).performClick();
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProcessGuideActivity.class.getName(), guide.getComponent().getClassName());
        // Both buttons pass the stored PNU, which begins with the picked area code 1168010100; the
        // guide also gets the where text as its address.
        assertEquals("1168010100108250000", guide.getStringExtra("pnu"));
        assertEquals("서울 강남구 역삼동 825", guide.getStringExtra("address"));
        item.findViewById(R.id.item_map_button).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapServiceActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("1168010100108250000", map.getStringExtra("pnu"));
    }

    @Test
    public void deletingTheLastParcelOfAnAreaClearsItsDates() {
        addThree();
        // Marks both 청운동 pages as read today, so the server's new counts for that area drop to 0.
        CommonUtil.saveProperty(CHEONGUN + "/gosi", TODAY);
        CommonUtil.saveProperty(CHEONGUN + "/listen", TODAY);

        // Row 3 is 청운동 1; once it is deleted the area still holds 2-3, so its gosi date stays.
        groupRow(3).findViewById(R.id.deleted_button).performClick();
        assertEquals("삭제하시겠습니까?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        settle();
        assertEquals(List.of("서울 강남구 역삼동 0 1", "  서울 강남구 역삼동 825", "서울 종로구 청운동 0 0", "  서울 종로구 청운동 2-3"), rows());
        assertEquals(TODAY, CommonUtil.getProperty(CHEONGUN + "/gosi", ""));

        // Row 3 is now 청운동 2-3, the area's last parcel; deleting it removes the group and clears
        // both stored dates.
        groupRow(3).findViewById(R.id.deleted_button).performClick();
        confirm();
        settle();
        assertEquals(List.of("서울 강남구 역삼동 0 1", "  서울 강남구 역삼동 825"), rows());
        assertEquals("", CommonUtil.getProperty(CHEONGUN + "/gosi", ""));
        assertEquals("", CommonUtil.getProperty(CHEONGUN + "/listen", ""));
    }

    @Test
    public void noticeAndHearingLinksOpenTheirPagesAndKeepTheDate() {
        addThree();
        View group = groupRow(2);

        // Touching the hearing count asks for confirmation first, then opens the area's hearing
        // page and stores today as its listen date.
        touch(group.findViewById(R.id.value_text_view));
        assertEquals("토지이음 모바일웹페이지로 이동합니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        String hearing = shadowOf(screen).getNextStartedActivity().getDataString();
        assertTrue(hearing, hearing.contains("/web/cp/hr/hrPeopleHearList.jsp?") && hearing.contains("selSggCd=" + CHEONGUN));
        assertEquals(TODAY, CommonUtil.getProperty(CHEONGUN + "/listen", ""));

        // The notice button opens the notice page directly, without confirmation, and stores today
        // as the gosi date.
        group.findViewById(R.id.gosi_button).performClick();
        String notice = shadowOf(screen).getNextStartedActivity().getDataString();
        assertTrue(notice, notice.contains("/web/gs/gv/gvGosiList.jsp?selSggCd=" + CHEONGUN + "&select2=1100000000&select3=1111000000"));
        assertEquals(TODAY, CommonUtil.getProperty(CHEONGUN + "/gosi", ""));

        // Back on the list, the server counts only what is newer than the kept dates.
        controller.pause().resume();
        settle();
        // With both dates set to today, 청운동's counts are 0 0 while 역삼동 keeps 0 1.
        assertEquals("서울 종로구 청운동 0 0", rows().get(2));
        assertEquals("서울 강남구 역삼동 0 1", rows().get(0));

        // 역삼동's notice count opens its notice page and stores only its gosi date.
        touch(groupRow(0).findViewById(R.id.rate_text_view));
        confirm();
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().contains("gvGosiList.jsp?selSggCd=1168010100"));
        assertEquals(TODAY, CommonUtil.getProperty("1168010100/gosi", ""));
        assertEquals("", CommonUtil.getProperty("1168010100/listen", ""));
    }

    @Test
    public void anEleventhAreaIsRefusedWhileItsOwnAreasStillTakeParcels() {
        for (int i = 0; i < 10; i++) {
            // Codes run from 1111010100 for i = 0 to 1111011000 for i = 9, so the first one is
            // CHEONGUN; each parcel code appends 100010000.
            String root = "11110" + (101 + i) + "00";
            CommonUtil.addConcern(RuntimeEnvironment.getApplication(), root, root + "100010000", "서울 종로구 동" + i, "서울 종로구 동" + i + " 1");
        }
        // A parcel in an eleventh area is refused, and its area is not stored.
        assertEquals("관심지역 행정구역 개수가 10개를 초과하였습니다.", add("서울 강남구 역삼동 825", "1168010100", "825", "0"));
        assertTrue(!CommonUtil.isRootConcernExists(screen, "1168010100"));
        // 청운동 is among the ten areas, so a new parcel there is still accepted.
        assertEquals("관심지역 변경내역에 등록되었습니다.", add("서울 종로구 청운동 2-3", CHEONGUN, "2", "3"));
    }
}
