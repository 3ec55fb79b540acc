/*
 * Runs the tablet SplashActivity's start-up jobs as mainActivity launches it: two permission asks,
 * the dictionary check and its prompt, the address database download, notices for interest areas
 * and a single hand-off to tablet MainActivity. setUp resets state that would otherwise carry over
 * between tests: the phone-state permission, CommonUtil's enabled flag, two SplashActivity flags
 * and the DictionaryLoader singleton. start builds mainActivity, follows its intent into the
 * splash, destroys mainActivity and answers both asks. mainOpened drains the started intents and
 * keeps a running count in opened, so checks stay right across several starts.
 */
package com.syletia.LandUseControlSystem.tablet;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.syletia.LandUseControlSystem.Screens;
import com.syletia.LandUseControlSystem.mainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import region.DictionaryLoader;
import util.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: the tablet splash's jobs, started as mainActivity starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;
    /**
     * Cumulative across calls, because each getNextStartedActivity call consumes the intent it
     * returns.
     */
    private int opened;

    @Before
    public void setUp() throws Exception {
        Screens.device("tablet");
        app = RuntimeEnvironment.getApplication();
        // phone state not yet allowed: the splash asks, and its checks run on the user's answers
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // a fresh process: checks not yet run, no dictionary loaded
        CommonUtil.setEnabled(true);
        // Both flags are set each time, so values left by an earlier test do not carry over.
        SplashActivity.setUpdateDone(true);
        SplashActivity.setNavigateAllowed(true);
        // The private static instance is nulled by reflection, so DictionaryLoader.getInstance
        // builds a new loader that reads the dictionary stored by this test.
        Field instance = DictionaryLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        CommonUtil.startService(app);
    }

    /** mainActivity hands over to the splash and is destroyed; the user allows both permission asks. */
    private SplashActivity start() {
        ActivityController<mainActivity> main = Robolectric.buildActivity(mainActivity.class).setup();
        // mainActivity must hand over to SplashActivity; its own intent is used to build the
        // splash so any extras come along.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Destroyed only after the splash is built, matching the hand-off; one test checks that
        // settings survive this.
        main.destroy();
        for (int ask = 0; ask < 2; ask++) {
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            // Granted in the shadow application too, so permission checks made after the answer
            // see the grant.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // answered as the framework answers: the result of the permission controller's screen
            Intent answer = new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED});
            // Delivered through the framework's "@android:requestPermissions:" result path with
            // the request's own code, so the splash gets the answer as it would on a device.
            shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
        }
        return splash;
    }

    /** The dictionary prompt, if shown (RequestTask's progress dialogs are AlertDialogs too). */
    private static AlertDialog prompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it is excluded to reach the prompt itself.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** How many times tablet MainActivity has been started so far (permission asks are started too). */
    private int mainOpened() {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Permission screens and implicit intents are counted out by the class name check; the
            // null check covers intents with no component.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                opened++;
            }
        }
        return opened;
    }

    /** Pumps the looper until the condition holds (at most 30 s of looper time). */
    private static void runUntil(BooleanSupplier condition) {
        // Stops once the condition holds or after 300 steps of 100 ms.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Screens.run(100);
        }
    }

    /** The splash leaves for tablet MainActivity, once. */
    private void assertMainOpenedOnce() {
        runUntil(() -> mainOpened() > 0);
        // A further 6 s gives a second, unwanted MainActivity start time to show up before the
        // count is checked.
        Screens.run(6000);
        assertEquals(1, mainOpened());
    }

    @Test
    public void upToDateOpensMainWithoutPrompt() {
        // Both versions are current, so the splash goes straight to MainActivity with no prompt.
        CommonUtil.saveProperty("KEY_DICTIONARY_VERSION", "10");
        CommonUtil.saveProperty("KEY_ADDRESS_VERSION", "2019010101");
        start();
        assertMainOpenedOnce();
        // "" (no newer dictionary) asks nothing; the settings survive mainActivity's onDestroy
        assertNull(prompt());
    }

    @Test
    public void newerDictionaryIsPromptedDownloadedAndRead() {
        // No dictionary version is stored, so a newer dictionary is offered.
        CommonUtil.saveProperty("KEY_ADDRESS_VERSION", "2019010101");
        start();
        runUntil(() -> prompt() != null);
        AlertDialog prompt = prompt();
        assertEquals("새로운 버전의 용어사전이 있습니다. 다운로드 받으시겠습니까?", shadowOf(prompt).getMessage().toString());
        // Approving starts the download; its reply stores version "10" and loads the dictionary
        // from the "10" image folder.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the approved download's reply loads the new dictionary and moves on
        assertMainOpenedOnce();
        assertEquals("10", CommonUtil.getProperty("KEY_DICTIONARY_VERSION", ""));
        DictionaryLoader dictionary = DictionaryLoader.getInstance(app);
        assertTrue(dictionary.getImagePath().endsWith("/10/image/"));
        assertNotNull(dictionary.getTerm("UNE200"));
    }

    @Test
    public void dictionaryDownloadedUnaskedOrNoServerStillOpensMainOnce() {
        // term updates without asking: the download's end opens main, not also the up-to-date address check
        CommonUtil.saveProperty("KEY_ADDRESS_VERSION", "2019010101");
        // With TermUpdate "false" the dictionary downloads without asking, and only the download's
        // end opens MainActivity.
        CommonUtil.saveProperty("TermUpdate", "false");
        start();
        assertMainOpenedOnce();
        assertNull(prompt());

        // no server: the address version cannot be read; the splash says so and moves on
        Screens.offline(() -> {
            // The enabled flag and the phone-state denial are reset so that the second start runs
            // its checks and asks again.
            CommonUtil.setEnabled(true);
            shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
            start();
            runUntil(() -> mainOpened() > 1);
        });
        assertEquals("Parsing Error", ShadowToast.getTextOfLatestToast());
        // Two counts the first run's start as well as this one's, so each run opened MainActivity
        // once.
        assertEquals(2, mainOpened());
    }

    @Test
    public void newerAddressDatabaseIsDownloadedThenMainOpens() {
        // The dictionary is current but no address version is stored, so the address database is
        // downloaded.
        CommonUtil.saveProperty("KEY_DICTIONARY_VERSION", "10");
        SplashActivity splash = start();
        assertMainOpenedOnce();
        assertEquals("2019010101", CommonUtil.getProperty("KEY_ADDRESS_VERSION", ""));
        File download = new File(app.getFilesDir().getParentFile(), "address/2019010101.db");
        assertTrue(download.exists());
        // The downloaded file and the database at address.db have the same length.
        assertEquals(download.length(), splash.getDatabasePath("address.db").length());
    }

    @Test
    public void interestAreaWithNewNoticesIsNotified() {
        CommonUtil.saveProperty("KEY_DICTIONARY_VERSION", "10");
        CommonUtil.saveProperty("KEY_ADDRESS_VERSION", "2019010101");
        // One interest area is stored, so notices for it and its district are looked up.
        CommonUtil.addConcern(app, "1111010100", "1111010100100010000", "서울특별시 종로구 청운동", "서울특별시 종로구 청운동 1");
        start();
        assertMainOpenedOnce();
        // 청운동: notices of 종로구 (2) and of 청운동 (1), one hearing of 종로구, all within five years
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        // The four notices are reported in a single notification rather than one each.
        assertEquals("새로운 알리미가 4건 있습니다.", shadowOf(shown.get(0)).getContentText().toString());
    }
}
