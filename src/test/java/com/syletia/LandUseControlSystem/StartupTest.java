/*
 * Checks mainActivity's phone start path: whether it prompts for a newer term dictionary and what
 * accepting does, the first-run permission and address-database steps, and the toast when the
 * address version can't be read. It also checks that MapServiceActivity is started exactly once.
 * setUp keeps the application and its LandUseControlSystem preferences, which tests write before
 * building the activity and read afterwards. The helpers read Robolectric's list of shown dialogs
 * and its queue of started intents.
 */
package com.syletia.LandUseControlSystem;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import region.DictionaryLoader;
import util.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** mainActivity on a phone: the dictionary update at start, the first-run checks, opening the main screen once. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Screens.device("phone");
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("LandUseControlSystem", 0);
        CommonUtil.setEnabled(true); // as in a new process
    }

    @Test
    public void newerDictionaryPromptsDownloadsAndIsReadByTheDictionary() throws Exception {
        prefs.edit().putString("KEY_DICTIONARY_VERSION", "1").commit(); // the shipped dictionary
        Robolectric.buildActivity(mainActivity.class).setup();
        Screens.run(3000);
        AlertDialog prompt = prompt();
        assertEquals("용어사전 업데이트가 있습니다. 업데이트 하시겠습니까?", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.run(3000);
        assertMapOpensOnce();
        // Accepting the prompt downloads the dictionary and stores version "10".
        assertEquals("10", prefs.getString("KEY_DICTIONARY_VERSION", ""));
        // Clearing the singleton makes getInstance parse again, so the term must come from the
        // downloaded files and not from the copy loaded earlier.
        Field instance = DictionaryLoader.class.getDeclaredField("instance"); // as in a new process
        instance.setAccessible(true);
        instance.set(null, null);
        // a term that only the download holds
        assertEquals("가축사육제한구역", DictionaryLoader.getInstance(app).getTerm("UNE200").getName());
    }

    @Test
    public void upToDateDictionaryDoesNotPromptAndTheMapOpensOnce() {
        prefs.edit().putString("KEY_DICTIONARY_VERSION", "10").commit(); // as the download stores it
        CommonUtil.startService(app);
        // An interest parcel is present at start. The test asserts only that no prompt appears and
        // that the map opens once.
        CommonUtil.addConcern(app, "1111010100", "1111010100100010000", "서울특별시 종로구 청운동", "서울특별시 종로구 청운동 1");
        Robolectric.buildActivity(mainActivity.class).setup();
        Screens.run(3000);
        assertNull(prompt());
        assertMapOpensOnce();
    }

    @Test
    public void firstRunChecksDictionaryAndUpdatesTheAddressDatabase() {
        firstRun();
        // The first run must reach the dictionary prompt. Declining it lets startup go on to the
        // address update, which stores version 2019010101, writes the versioned file and leaves
        // address.db the same length as the asset.
        Screens.run(5000);
        prompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // a new install is offered the dictionary
        Screens.run(1000);
        assertEquals("2019010101", prefs.getString("KEY_ADDRESS_VERSION", ""));
        assertTrue(new File(app.getApplicationInfo().dataDir, "address/2019010101.db").isFile());
        assertEquals(new File("src/main/assets/address.db").length(), app.getDatabasePath("address.db").length());
        assertMapOpensOnce();
    }

    @Test
    public void unreadableAddressVersionShowsAToast() {
        // The first run happens inside Screens.offline, where the address version can't be read,
        // so the latest toast must be "Parsing Error".
        Screens.offline(() -> {
            firstRun();
            Screens.run(3000);
        });
        assertEquals("Parsing Error", ShadowToast.getTextOfLatestToast());
    }

    /** Starts with no permission granted yet and grants each one asked for. */
    private void firstRun() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.POST_NOTIFICATIONS);
        mainActivity main = Robolectric.buildActivity(mainActivity.class).setup().get();
        // Three rounds, with request codes 1 to 3. Each round grants exactly the permissions last
        // requested and answers with a single GRANTED result, so the activity can go on to its
        // next request.
        for (int code = 1; code <= 3; code++) {
            String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
            shadowOf(app).grantPermissions(asked);
            main.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    /**
     * Returns the first shown AlertDialog whose message contains 용어사전, whether or not it is still
     * showing, or null. String.valueOf keeps a null message from throwing.
     */
    private static AlertDialog prompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains("용어사전")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private void assertMapOpensOnce() {
        int opened = 0;
        // Drains every queued started intent and counts those aimed at MapServiceActivity,
        // skipping intents without a component. Zero or two map starts both fail.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened += next.getComponent() != null && next.getComponent().getClassName().equals(MapServiceActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, opened);
    }
}
