/*
 * Exercises the tablet address picker ProcessSearchWhere_tablet in mode 2 under a paused looper,
 * on the tablet device. start builds it with the mode extra; choose and search hand this screen's
 * views to the shared ProcessSearchWhereTest helpers. One test seeds the saved search log before
 * the screen is built and returns a row from the recent list. The other walks province, city, town
 * and lot type, then checks that a new upper pick, the reset button or a mode switch clears the
 * town below it, so a search then lacks elements.
 */
package com.syletia.LandUseControlSystem.tablet;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.syletia.LandUseControlSystem.ProcessSearchWhereTest;
import com.syletia.LandUseControlSystem.ProcessSearchWhere_tablet;
import com.syletia.LandUseControlSystem.R;
import com.syletia.LandUseControlSystem.Screens;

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
import static org.robolectric.Shadows.shadowOf;

/** The tablet address picker, started as InterestLandNumbertabletActivity starts it (mode 2, request 101). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProcessSearchWhere_tabletTest {

    /**
     * Replaced by each start(); the helpers always act on the latest screen.
     */
    private Activity screen;

    @Before
    public void setUp() {
        Screens.device("tablet");
    }

    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessSearchWhere_tablet.class).putExtra("mode", 2);
        // setup() runs create through resume, so anything the screen reads on creation, such as
        // the saved search log, must be stored before this call.
        screen = Robolectric.buildActivity(ProcessSearchWhere_tablet.class, intent).setup().get();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // 300 ms of looper time lets the click's follow-up work finish before the next step.
        Screens.run(300);
    }

    private void choose(int id, String name) {
        ProcessSearchWhereTest.choose(screen.findViewById(id), name);
    }

    private void search(String number) {
        // The number goes into mainNumberInput; the screen is passed so the helper can submit the
        // search on it.
        ProcessSearchWhereTest.search(screen, (EditText) screen.findViewById(R.id.mainNumberInput), number);
    }

    @Test
    public void recentEntryWithoutSecondNumberIsReturned() {
        CommonUtil.startService(RuntimeEnvironment.getApplication());
        // Saved after the service is started and before the screen is built, so the recent list
        // opens with this one entry.
        CommonUtil.saveProperty("KEY_WHERE_SEARCH_LOG", "서울 종로구 청운동 2;1111010100100020000;1;2;:");
        start();
        shadowOf((ListView) screen.findViewById(R.id.recentListView)).performItemClick(0);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("2", result.getStringExtra("mailNumber1"));
        // assertEquals against "" fails on null, so the second number must be present as an empty
        // string, not missing.
        assertEquals("", result.getStringExtra("mailNumber2"));
    }

    @Test
    public void newPickClearsWhatLiesBelow() {
        start();
        choose(R.id.provinceValue, "서울특별시");
        choose(R.id.cityValue, "종로구");
        choose(R.id.townValue, "청운동");
        choose(R.id.lotTypeValue, "산");
        // The town is changed after the lot type was picked; the returned address and addressType
        // "1" show the result after that later pick.
        choose(R.id.townValue, "신교동");
        search("5");
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("서울 종로구 신교동 5", result.getStringExtra("where"));
        assertEquals("11110102", result.getStringExtra("addressCode"));
        assertEquals("1", result.getStringExtra("addressType"));

        // The same setup is cleared three ways: a new province, the reset button, and switching to
        // the second mode.
        for (int clear : new int[] {R.id.provinceValue, R.id.resetButton, R.id.secondModeButton}) {
            start();
            choose(R.id.provinceValue, "서울특별시");
            choose(R.id.cityValue, "종로구");
            choose(R.id.townValue, "청운동");
            if (clear == R.id.provinceValue) {
                choose(clear, "경기도");
            } else {
                click(clear);
                // Switching back to the first mode brings back the pickers whose cleared state is
                // checked below.
                click(R.id.firstModeButton);
            }
            ProcessSearchWhereTest.offersNothing(screen.findViewById(R.id.townValue));
            search("1");
            assertFalse(screen.isFinishing());
            // With the town cleared, a search shows an alert about missing elements and the screen
            // stays open.
            assertEquals("검색 요소가 부족합니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }
}
