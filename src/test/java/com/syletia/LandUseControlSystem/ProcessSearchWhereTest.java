/*
 * Tests ProcessSearchWhere in mode 2 on a phone. An address is built by picking province, county,
 * dong or road initial, and lot type in successive list dialogs, then searching a number. The test
 * checks the where, addressCode, addressType and mail-number extras of the result. The static
 * helpers until, choose, offersNothing and search are shared with the other screen tests. Time
 * advances only through Screens.run, so dialogs and answers from background threads appear only
 * while these helpers loop. Recent picks come from the KEY_WHERE_SEARCH_LOG property saved through
 * CommonUtil.
 */
package com.syletia.LandUseControlSystem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone address picker, started as InterestLandNumberActivity starts it (mode 2, request 101). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProcessSearchWhereTest {

    private Activity screen;

    @Before
    public void setUp() {
        Screens.device("phone");
        CommonUtil.startService(RuntimeEnvironment.getApplication());
    }

    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessSearchWhere.class).putExtra("mode", 2);
        screen = Robolectric.buildActivity(ProcessSearchWhere.class, intent).setup().get();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // 300 ms lets work posted by the click, and any server answer, settle before the next
        // step.
        Screens.run(300);
    }

    /** Runs the looper until ok holds (the server stand-in answers in real threads). */
    public static void until(BooleanSupplier ok) {
        // Polls every 100 ms of looper time for up to 30 s of wall time; the final assert repeats
        // the check, so a timeout fails instead of passing silently.
        for (long end = System.currentTimeMillis() + 30000; !ok.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Screens.run(100);
        }
        assertTrue(ok.getAsBoolean());
    }

    /** Clicks the view, waits for the list dialog it opens and picks the named row there. */
    public static void choose(View view, String name) {
        // Remembered so that a dialog left from an earlier pick is not taken for the new one; the
        // wait needs a different dialog that also has a list view.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        view.performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf lets adapters whose items are not Strings be matched by their text.
            if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                shadowOf(list).performItemClick(i);
                Screens.run(200);
                return;
            }
        }
        // Reached when no row matches; the dialog is left open.
        throw new AssertionError(name + " not offered");
    }

    /** Clicks the view and checks that nothing is asked or offered. */
    public static void offersNothing(View view) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        view.performClick();
        // A fixed 1.5 s run gives a late dialog time to appear before the same-dialog check.
        Screens.run(1500);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    private void choose(int id, String name) {
        choose(screen.findViewById(id), name);
    }

    /** Types the number into the field (which then has the focus) and presses the keyboard's search key. */
    public static void search(Activity screen, EditText edit, String number) {
        // The field is focused before the action, so it is the current focus when the search key
        // is handled.
        shadowOf(screen).setCurrentFocus(edit);
        edit.setText(number);
        // Calls onEditorAction directly with IME_ACTION_SEARCH rather than dispatching a key
        // event.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(300);
    }

    private void search(String number) {
        search(screen, (EditText) screen.findViewById(R.id.mail_number1_edit), number);
    }

    private String extra(String key) {
        return shadowOf(screen).getResultIntent().getStringExtra(key);
    }

    @Test
    public void returnsLotRoadAndRecentPicks() {
        start();
        choose(R.id.province_text, "서울특별시");
        choose(R.id.county_text, "종로구");
        choose(R.id.dong_text, "청운동");
        choose(R.id.lot_text, "산");
        // A lot search finishes the screen at once with RESULT_OK; the road search below lists
        // results to pick from.
        search("12");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("서울 종로구 청운동 산 12", extra("where"));
        assertEquals("11110101", extra("addressCode"));
        assertEquals("2", extra("addressType"));
        assertEquals("12", extra("mailNumber1"));

        start();
        click(R.id.road_btn);
        choose(R.id.province_text, "서울특별시");
        choose(R.id.county_text, "강남구");
        choose(R.id.ri_text, "ㅌ");
        choose(R.id.lot_text, "테헤란로");
        search("152");
        ListView results = screen.findViewById(R.id.search_result_list);
        // The second road result is picked, and its numbers come back padded to four digits: 825-1
        // gives 0825 and 0001.
        until(() -> results.getAdapter().getCount() == 2);
        shadowOf(results).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("서울특별시 강남구 역삼동 825-1", extra("where"));
        assertEquals("1168010100", extra("addressCode"));
        assertEquals("1", extra("addressType"));
        assertEquals("0825", extra("mailNumber1"));
        assertEquals("0001", extra("mailNumber2"));

        // an entry of the recent log, as ProcessGuideActivity writes it
        CommonUtil.saveProperty("KEY_WHERE_SEARCH_LOG", "서울 종로구 청운동 1;1111010100100010000;1;1;0;:");
        start();
        shadowOf((ListView) screen.findViewById(R.id.recent_log_list)).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("서울 종로구 청운동 1", extra("where"));
        assertEquals("1111010100100010000", extra("addressCode"));
        assertEquals("1", extra("mailNumber1"));

        // an entry whose second number is empty keeps four fields
        CommonUtil.saveProperty("KEY_WHERE_SEARCH_LOG", "서울 종로구 청운동 2;1111010100100020000;1;2;:");
        start();
        shadowOf((ListView) screen.findViewById(R.id.recent_log_list)).performItemClick(0);
        assertEquals("2", extra("mailNumber1"));
        assertEquals("", extra("mailNumber2"));
    }

    @Test
    public void newPickClearsWhatLiesBelow() {
        // re-picking the dong puts the type back to 일반, in text and in the returned type
        start();
        choose(R.id.province_text, "서울특별시");
        choose(R.id.county_text, "종로구");
        choose(R.id.dong_text, "청운동");
        choose(R.id.lot_text, "산");
        // Picking a new dong after choosing 산 drops 산 from where and returns addressType 1.
        choose(R.id.dong_text, "신교동");
        search("5");
        assertEquals("서울 종로구 신교동 5", extra("where"));
        assertEquals("11110102", extra("addressCode"));
        assertEquals("1", extra("addressType"));

        // a new province, reset or tab switch leaves no parcel chosen
        for (int clear : new int[] {R.id.province_text, R.id.erase_button, R.id.road_btn}) {
            start();
            choose(R.id.province_text, "서울특별시");
            choose(R.id.county_text, "종로구");
            choose(R.id.dong_text, "청운동");
            if (clear == R.id.province_text) {
                choose(clear, "경기도");
            } else {
                click(clear);
                click(R.id.lot_btn);
            }
            // The dong field must open no dialog, because the clear left no county to list dongs
            // for.
            offersNothing(screen.findViewById(R.id.dong_text));
            search("1");
            assertFalse(screen.isFinishing());
            // A search with too few picks shows this alert and keeps the screen open.
            assertEquals("검색 요소가 부족합니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }
}
