/*
 * Shows that each setting on the tablet SettingActivity_pad changes what another screen does. All
 * of them go through properties kept by CommonUtil, which setUp starts before each test. The
 * history switch and recent-log box decide whether a search on ProcessGuidetabletActivity writes
 * both logs. Deleting history empties the recent lists of stopped screens once they resume. The
 * term-update box decides whether SplashActivity prompts for the dictionary. The position box
 * posts a consent entry to LandServer.AGREEMENTS, and the notice box decides whether the interest
 * screen counts notices. Every check builds a fresh screen so that it reads the property as just
 * saved.
 */
package com.syletia.LandUseControlSystem.tablet;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.syletia.LandUseControlSystem.R;
import com.syletia.LandUseControlSystem.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import landserver.LandServer;
import util.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tablet settings screen: each setting changes what its readers do. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivity_padTest {

    @Before
    public void setUp() {
        Screens.device("tablet");
        // Started after the device is chosen and before any property is saved or read.
        CommonUtil.startService(RuntimeEnvironment.getApplication());
    }

    private static SettingActivity_pad settings() {
        // Each call is a new settings screen, so its boxes reflect the properties as they stand
        // now.
        return Robolectric.buildActivity(SettingActivity_pad.class).setup().get();
    }

    /** Taps the row around a checkbox (its android:onClick checkClickN). */
    private static void tapRow(Activity screen, int boxId) {
        ((View) screen.findViewById(boxId).getParent()).performClick();
    }

    private static ProcessGuidetabletActivity guide() {
        // The "type" extra "type1" opens the guide screen on the layout these tests search from.
        return Robolectric.buildActivity(ProcessGuidetabletActivity.class,
                new Intent().putExtra("type", "type1")).setup().get();
    }

    /** Searches 청운동 1 on the tablet guide screen; returns both history logs. */
    private static String searchAndReadHistory() {
        EditText box = guide().findViewById(R.id.search_edit);
        box.setText("청운동 1");
        // Sends the search action as the keyboard's search key would; the 3000 ms below lets the
        // search and its logging finish.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(3000);
        // The logs are joined with "|", so a search that saved nothing reads exactly "|".
        return CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "") + "|" + CommonUtil.getProperty("KEY_WHERE_SEARCH_LOG", "");
    }

    @Test
    public void historySwitchAndBoxDecideWhetherSearchesAreSaved() {
        // Both logs are emptied first, so anything found after the search came from it.
        CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
        CommonUtil.saveProperty("KEY_WHERE_SEARCH_LOG", "");
        SwitchCompat historySwitch = settings().findViewById(R.id.switchSetting);
        // History saving starts on; one click turns it off, and the search then leaves both logs
        // empty.
        assertTrue(historySwitch.isChecked());
        historySwitch.performClick();
        assertEquals("|", searchAndReadHistory());

        // The box shows the switch's saved "N"; turned on, both logs are written again.
        SettingActivity_pad screen = settings();
        // A new settings screen shows the box unchecked, matching the "N" the switch stored;
        // tapping its row stores "Y".
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_recent_log)).isChecked());
        tapRow(screen, R.id.cb_recent_log);
        assertEquals("Y", CommonUtil.getProperty("RecentLog", ""));
        // split takes a regex, so the pipe is escaped; logs[0] is the recent log and logs[1] the
        // search log.
        String[] logs = searchAndReadHistory().split("\\|");
        assertTrue(logs[0].contains("청운동"));
        assertTrue(logs[1].contains("1111010100100010000"));
    }

    @Test
    public void clearingHistoryEmptiesTheRecentListsOfTheSearchScreensBehind() {
        // One seeded entry that both screens list, so the two counts add up to 2.
        CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", "서울특별시 종로구 청운동 1;1111010100100010000;:");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<ProcessGuidetabletActivity> guide = Robolectric.buildActivity(ProcessGuidetabletActivity.class,
                new Intent().putExtra("type", "type1")).setup();
        // Focus is requested on each search box before its recent list is read.
        main.get().findViewById(R.id.search_edit).requestFocus();
        guide.get().findViewById(R.id.search_edit).requestFocus();
        ListView panel = main.get().findViewById(R.id.recent_list_view);
        ListView recent = guide.get().findViewById(R.id.recent_list_view);
        assertEquals(2, panel.getAdapter().getCount() + recent.getAdapter().getCount());
        // Both screens are stopped so that they sit behind the settings screen while history is
        // deleted, as when the user opens settings from them.
        main.pause().stop();
        guide.pause().stop();
        LinearLayout rows = settings().findViewById(R.id.settingList);
        // The second settings row's delete button asks for confirmation, and only the positive
        // button deletes.
        rows.getChildAt(1).findViewById(R.id.delBtn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("규제열람이력을 삭제 하시겠습니까?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Lets the deletion run before the screens come back.
        Screens.run(100);
        main.restart().resume();
        guide.restart().resume();
        // The same ListView objects are read after restart and resume, so their adapters must have
        // been reloaded from the emptied history.
        assertEquals(0, panel.getAdapter().getCount() + recent.getAdapter().getCount());
    }

    @Test
    public void termUpdateBoxDecidesWhetherTheSplashPromptsForTheDictionary() {
        CommonUtil.saveProperty("TermUpdate", "true");
        // With TermUpdate at "true", one tap stores "false" and the splash then shows no
        // dictionary prompt; a second tap on a fresh screen brings the prompt back.
        tapRow(settings(), R.id.cb_term_update);
        assertEquals("false", CommonUtil.getProperty("TermUpdate", ""));
        assertNull(splashWithOldDictionary());

        SettingActivity_pad screen = settings();
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_term_update)).isChecked());
        tapRow(screen, R.id.cb_term_update);
        assertTrue(splashWithOldDictionary() != null);
    }

    /** A first start, as a new process: the user answers the location and phone-state requests. */
    private static AlertDialog splashWithOldDictionary() {
        // Earlier dialogs are cleared so that only this splash's prompt can match.
        ShadowAlertDialog.reset();
        CommonUtil.setEnabled(true);
        // Dictionary version "1", lower than the "10" SplashActivityTest stores after a download,
        // so a newer dictionary is on offer.
        CommonUtil.saveProperty("KEY_DICTIONARY_VERSION", "1");
        // Location is denied while the splash is built so that it asks, then granted so the
        // answers below agree with the permission state.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        for (int answer = 0; answer < 2; answer++) {
            ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            // Each pass answers the latest request with one grant; reading the last request again
            // picks up the second ask that the first answer triggered.
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        Screens.run(3000);
        // Only a showing AlertDialog whose message mentions the dictionary counts; any other
        // dialog gives null.
        for (Dialog dialog : ShadowAlertDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains("용어사전")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void positionBoxSendsTheConsentToTheServer() {
        // Starting at "true", one tap stores "false" and adds an entry ending "=N"; a second tap
        // adds one ending "=Y".
        CommonUtil.saveProperty("PositionTrans", "true");
        SettingActivity_pad screen = settings();
        // AGREEMENTS is read relative to its size here, so entries left by earlier tests do not
        // shift the indices checked.
        int before = LandServer.AGREEMENTS.size();
        tapRow(screen, R.id.cb_position_trans);
        Screens.run(1000);
        assertEquals("false", CommonUtil.getProperty("PositionTrans", ""));
        assertEquals(before + 1, LandServer.AGREEMENTS.size());
        assertTrue(LandServer.AGREEMENTS.get(before).endsWith("=N"));
        tapRow(screen, R.id.cb_position_trans);
        Screens.run(1000);
        assertTrue(LandServer.AGREEMENTS.get(before + 1).endsWith("=Y"));
    }

    @Test
    public void interestMenuOpensSettingsWhoseNoticeBoxDecidesWhetherNoticesAreCounted() {
        CommonUtil.saveProperty("ChangeNoti", "true");
        // One interest area is stored so the interest screen has a first row whose notice count
        // can be read.
        CommonUtil.addConcern(RuntimeEnvironment.getApplication(), "1111010100", "1111010100100010000",
                "서울특별시 종로구 청운동 1", "서울특별시 종로구 청운동 1");
        InterestLandNumbertabletActivity interest = Robolectric.buildActivity(InterestLandNumbertabletActivity.class).setup().get();
        interest.findViewById(R.id.settingsButton).performClick();
        Intent opened = shadowOf(interest).getNextStartedActivity();
        // The settings button must open SettingActivity_pad; its intent is then used to build that
        // screen.
        assertEquals(SettingActivity_pad.class.getName(), opened.getComponent().getClassName());
        tapRow(Robolectric.buildActivity(SettingActivity_pad.class, opened).setup().get(), R.id.cb_change_noti);
        // With notices off the count shows "0"; turned back on, it shows something else.
        assertEquals("0", noticeCount());
        tapRow(settings(), R.id.cb_change_noti);
        assertFalse("0".equals(noticeCount()));
    }

    private static String noticeCount() {
        InterestLandNumbertabletActivity interest = Robolectric.buildActivity(InterestLandNumbertabletActivity.class).setup().get();
        // 2000 ms lets the notice lookup finish before the first row's gosiInfo text is read.
        Screens.run(2000);
        TextView count = interest.findViewById(R.id.landListLayout1).findViewById(R.id.gosiInfo);
        return count.getText().toString();
    }

    @Test
    public void rowsShowVersionAndContact() {
        LinearLayout rows = settings().findViewById(R.id.settingList);
        // Five rows, with the version in row 2 and the contact in row 4.
        assertEquals(5, rows.getChildCount());
        assertEquals("Ver 1.0", ((TextView) rows.getChildAt(2).findViewById(R.id.settingInfoValueTxt)).getText().toString());
        assertEquals("support@mail.example", ((TextView) rows.getChildAt(4).findViewById(R.id.settingInfoValueTxt)).getText().toString());
        // Row 0 has no recent-log switch and rows 1 and 2 no item title, so those rows use layouts
        // without those views.
        assertNull(rows.getChildAt(0).findViewById(R.id.switch_recent_log));
        assertNull(rows.getChildAt(1).findViewById(R.id.tv_item_title));
        assertNull(rows.getChildAt(2).findViewById(R.id.tv_item_title));
    }
}
