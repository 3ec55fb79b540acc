/*
 * Drives the phone settings screen under Robolectric and checks each setting through the screen
 * that reads it. The history switch and box are checked through a search on the guide screen, and
 * clearing history through the guide's recent list. The term-update box is checked through a new
 * start of mainActivity, the position box through LandServer.AGREEMENTS, and the notice box
 * through the interest screen's count. Each test writes the property it depends on before building
 * a settings screen, because the screen reads its check states when it is built.
 */
package com.syletia.LandUseControlSystem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import landserver.LandServer;
import util.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone settings screen: each setting changes what its readers do. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        // The phone layout is chosen and CommonUtil's service is started before any test reads or
        // writes a property.
        Screens.device("phone");
        CommonUtil.startService(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs a new SettingActivity through create, start and resume on each call. A second call
     * therefore shows the values saved by taps on the first screen instead of reusing its views.
     */
    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps the row around a checkbox (its android:onClick checkClickN). */
    private static void tapRow(SettingActivity screen, int boxId) {
        ((View) screen.findViewById(boxId).getParent()).performClick();
    }

    /** Searches 청운동 1 on the guide screen, as a user would; returns the saved history. */
    private static String searchAndReadHistory() {
        ProcessGuideActivity guide = Robolectric.buildActivity(ProcessGuideActivity.class,
                new Intent().putExtra("type", "type1")).setup().get();
        EditText box = guide.findViewById(R.id.edit_keyword);
        box.setText("청운동 1");
        // IME_ACTION_SEARCH is what the keyboard's search key sends. The history property is read
        // only after Screens.run(3000), so a save started by the search has had time to happen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(3000);
        return CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
    }

    @Test
    public void historySwitchAndBoxDecideWhetherSearchesAreSaved() {
        // History is emptied first so the first assertion can demand exactly an empty string. Any
        // entry saved while the switch is off would make it non-empty.
        CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
        SwitchCompat historySwitch = settings().findViewById(R.id.switch_recent_log);
        // The switch starts checked, and one click turns it off before the search.
        assertTrue(historySwitch.isChecked());
        historySwitch.performClick();
        assertEquals("", searchAndReadHistory());

        // The box shows the switch's saved "N" and writes the same "Y"/"N" its readers test.
        SettingActivity screen = settings();
        // This screen is built after the switch was turned off, so its box must start unchecked. A
        // tap on its row then writes "Y", and the next search must save 청운동.
        assertFalse(((android.widget.CheckBox) screen.findViewById(R.id.cb_recent_log)).isChecked());
        tapRow(screen, R.id.cb_recent_log);
        assertEquals("Y", CommonUtil.getProperty("RecentLog", ""));
        assertTrue(searchAndReadHistory().contains("청운동"));
    }

    @Test
    public void clearingHistoryEmptiesTheRecentListOfTheSearchScreenBehind() {
        // The saved history holds one entry, so the guide's recent list must show exactly one row
        // once the keyword box has focus.
        CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", "서울특별시 종로구 청운동 1;1111010100;:");
        ActivityController<ProcessGuideActivity> guide = Robolectric.buildActivity(ProcessGuideActivity.class,
                new Intent().putExtra("type", "type1")).setup();
        guide.get().findViewById(R.id.edit_keyword).requestFocus();
        ListView recent = guide.get().findViewById(R.id.listview_history);
        assertEquals(1, recent.getAdapter().getCount());
        // The guide is only paused and stopped, as a screen left behind on the back stack would
        // be. The ListView reference kept here is read again after the restart.
        guide.pause().stop();
        SettingActivity screen = settings();
        LinearLayout rows = screen.findViewById(R.id.ll_list_container);
        // Row 1 of the container holds the history delete button. Its confirmation dialog is
        // checked by message, and the history is cleared through the positive button.
        rows.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("규제열람이력을 삭제 하시겠습니까?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Screens.run(100);
        // Restarting and resuming the guide must refresh the same list: its adapter now reports
        // zero rows.
        guide.restart().resume();
        assertEquals(0, recent.getAdapter().getCount());
    }

    @Test
    public void termUpdateBoxDecidesWhetherStartPromptsForTheDictionary() {
        // TermUpdate starts as "true", so one tap writes "false". A start with an older dictionary
        // must then show no dictionary prompt.
        CommonUtil.saveProperty("TermUpdate", "true");
        tapRow(settings(), R.id.cb_term_update);
        assertEquals("false", CommonUtil.getProperty("TermUpdate", ""));
        assertNull(startWithOldDictionary());

        // A new screen reads "false" and shows the box unchecked. Tapping it again turns updates
        // back on, so the next start must prompt.
        SettingActivity screen = settings();
        assertFalse(((android.widget.CheckBox) screen.findViewById(R.id.cb_term_update)).isChecked());
        tapRow(screen, R.id.cb_term_update);
        AlertDialog prompt = startWithOldDictionary();
        assertTrue(shadowOf(prompt).getMessage().toString().contains("용어사전"));
    }

    /** Starts the app as a new process would, with a dictionary older than the server's. */
    private static AlertDialog startWithOldDictionary() {
        // Dialogs from earlier starts are cleared, so only this start's dialogs are searched.
        ShadowAlertDialog.reset();
        CommonUtil.setEnabled(true);
        // Version "1" keeps the stored dictionary below the version the server reports, which is
        // the case where a prompt is due.
        CommonUtil.saveProperty("KEY_DICTIONARY_VERSION", "1");
        Robolectric.buildActivity(mainActivity.class).setup();
        Screens.run(3000);
        // Only a showing AlertDialog whose message mentions 용어사전 counts. Null means no prompt
        // appeared.
        for (android.app.Dialog dialog : ShadowAlertDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains("용어사전")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void positionBoxSendsTheConsentToTheServer() {
        CommonUtil.saveProperty("PositionTrans", "true");
        SettingActivity screen = settings();
        // Counting from the list size before the taps keeps the check independent of entries left
        // by other tests.
        int before = LandServer.AGREEMENTS.size();
        tapRow(screen, R.id.cb_position_trans);
        // Starting from "true", the first tap withdraws consent and adds one entry ending in "=N".
        // Screens.run gives the request time to reach LandServer before the list is read.
        Screens.run(1000);
        assertEquals("false", CommonUtil.getProperty("PositionTrans", ""));
        assertEquals(before + 1, LandServer.AGREEMENTS.size());
        assertTrue(LandServer.AGREEMENTS.get(before).endsWith("=N"));
        tapRow(screen, R.id.cb_position_trans);
        Screens.run(1000);
        // The second tap gives consent again, and the following entry ends in "=Y".
        assertTrue(LandServer.AGREEMENTS.get(before + 1).endsWith("=Y"));
    }

    @Test
    public void noticeBoxDecidesWhetherInterestNoticesAreCounted() {
        CommonUtil.saveProperty("ChangeNoti", "true");
        // An interest parcel is added so the interest screen has something to count. With
        // ChangeNoti turned off the count must be "0", and once it is turned back on the count
        // must differ from "0".
        CommonUtil.addConcern(RuntimeEnvironment.getApplication(), "1111010100", "1111010100100010000",
                "서울특별시 종로구 청운동 1", "서울특별시 종로구 청운동 1");
        tapRow(settings(), R.id.cb_change_noti);
        assertEquals("0", noticeCount());
        tapRow(settings(), R.id.cb_change_noti);
        assertFalse("0".equals(noticeCount()));
    }

    /**
     * Builds a new interest screen each call and reads it after Screens.run(2000). The value
     * therefore reflects the ChangeNoti setting saved just before.
     */
    private static String noticeCount() {
        InterestLandNumberActivity interest = Robolectric.buildActivity(InterestLandNumberActivity.class).setup().get();
        Screens.run(2000);
        TextView count = interest.findViewById(R.id.change_linear_layout).findViewById(R.id.value_text_view);
        return count.getText().toString();
    }

    @Test
    public void rowsShowVersionsAndContactAndTheMenuOpensScreens() {
        CommonUtil.saveProperty("KEY_DICTIONARY_VERSION", "12");
        SettingActivity screen = settings();
        // Stored dictionary version "12" is shown in the header as "Ver 12.0".
        assertEquals("Ver 12.0", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());
        LinearLayout rows = screen.findViewById(R.id.ll_list_container);
        // Five rows: row 2 shows "Ver 1.0" and row 4 the contact address. The null checks show
        // that rows 0 to 2 lack the named switch or title views.
        assertEquals(5, rows.getChildCount());
        assertEquals("Ver 1.0", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("feedback@mail.example", ((TextView) rows.getChildAt(4).findViewById(R.id.tv_desc)).getText().toString());
        assertNull(rows.getChildAt(0).findViewById(R.id.switchSetting));
        assertNull(rows.getChildAt(1).findViewById(R.id.tvTitleSetting));
        assertNull(rows.getChildAt(2).findViewById(R.id.tvTitleSetting));

        View menu = screen.findViewById(R.id.menu_frame);
        // Opening the menu shows menu_frame. Choosing the dictionary entry starts
        // TermDictionaryActivity and hides the menu again.
        screen.findViewById(R.id.btn_menu).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        screen.findViewById(R.id.btn_term_dictionary).performClick();
        assertEquals(TermDictionaryActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, menu.getVisibility());
    }
}
