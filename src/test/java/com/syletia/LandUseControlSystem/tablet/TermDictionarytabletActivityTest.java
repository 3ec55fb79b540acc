/*
 * Robolectric tests of the tablet term dictionary screen, which set the device to tablet and reset
 * the process around every test, then drive it through helpers shared statically from
 * TermDictionaryActivityTest. Each test clicks views or sends back keys and checks what follows:
 * the listed rows, the page HTML, the latest dialog, the view shown in contentView, or the
 * activity started next.
 */
package com.syletia.LandUseControlSystem.tablet;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syletia.LandUseControlSystem.R;
import com.syletia.LandUseControlSystem.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import util.CommonUtil;
import util.KoreanKeyboardView;
import util.LandTreeView;

import static com.syletia.LandUseControlSystem.TermDictionaryActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tablet term dictionary: search (shipped and downloaded), term page and back, tree, menu. */
@RunWith(RobolectricTestRunner.class)
public class TermDictionarytabletActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.device("tablet");
        freshProcess();
    }

    @After
    public void tearDown() throws Exception {
        // Resetting after each test as well as before keeps the newer dictionary downloaded in the
        // first test from carrying into whatever runs next.
        freshProcess();
    }

    /**
     * Calls onKeyDown directly with only an ACTION_DOWN event, so the activity's own back handling
     * runs with no key-up event and no dispatch through the window.
     */
    private static void back(TermDictionarytabletActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Takes the first child of contentView as the screen now shown; the tests check it for
     * KoreanKeyboardView (the search screen) or LandTreeView (the tree).
     */
    private static View shown(TermDictionarytabletActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.contentView)).getChildAt(0);
    }

    @Test
    public void consonantAndWordSearchListTheShippedThenTheDownloadedTerms() throws Exception {
        TermDictionarytabletActivity activity = open(TermDictionarytabletActivity.class);
        assertEquals(SHIPPED, listed(activity));
        click(activity, R.id.button_ieung);
        // The ieung button gives the three 용도 terms in this order, while searching 지구 next also
        // finds 지구단위계획구역, so the word search matches anywhere in a name.
        assertEquals(Arrays.asList("용도지역", "용도지구", "용도구역"), listed(activity));
        search(activity, "지구", true);
        assertEquals(Arrays.asList("용도지구", "지구단위계획구역"), listed(activity));

        downloadNewerDictionary(activity);
        freshProcess();
        CommonUtil.startService(RuntimeEnvironment.getApplication());
        activity = open(TermDictionarytabletActivity.class);
        click(activity, R.id.button_giyeok);
        assertEquals(Arrays.asList("가축사육제한구역"), listed(activity));
        search(activity, "주거", false);
        assertEquals(Arrays.asList("제1종일반주거지역"), listed(activity));
    }

    @Test
    public void termPageLinksWorkAndBackWalksTheHistory() {
        TermDictionarytabletActivity activity = open(TermDictionarytabletActivity.class);
        openRow(activity, "용도구역");
        assertTrue(page(activity).contains("<strong>용도구역</strong>"));
        assertTrue(page(activity).contains("class='indent2'><p class='content'><INDENT LEVEL='2'>개발제한구역"));
        link(activity, "code://UQA100");
        assertTrue(page(activity).contains("<strong>용도지역</strong>"));
        link(activity, "image://uqa100_01.png");
        assertTrue(page(activity).contains("file:///android_asset/dictionary/image/uqa100_01.png"));
        link(activity, "law:///법령/국토의계획및이용에관한법률");
        assertEquals("법제처 국가법령정보센터로 이동합니다.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        // The back button and the back key share one history: 용도지역, then 용도구역, then the keyboard
        // screen, and one more back key finishes the activity.
        click(activity, R.id.backButton);
        assertTrue(page(activity).contains("<strong>용도지역</strong>"));
        back(activity);
        assertTrue(page(activity).contains("<strong>용도구역</strong>"));
        click(activity, R.id.backButton);
        assertTrue(shown(activity) instanceof KoreanKeyboardView);
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyButtonOpensTheTreeAndItsRowsOpenTerms() {
        TermDictionarytabletActivity activity = open(TermDictionarytabletActivity.class);
        click(activity, R.id.button_history);
        assertTrue(shown(activity) instanceof LandTreeView);
        openTreeRow(activity, "개발제한구역");
        assertTrue(page(activity).contains("<strong>용도구역</strong>"));
        link(activity, "code://UQA100");
        // A term linked from a page opened in the tree is still undone by one back press, back to
        // the page it was linked from.
        click(activity, R.id.backButton);
        assertTrue(page(activity).contains("<strong>용도구역</strong>"));
        click(activity, R.id.backButton);
        assertTrue(shown(activity) instanceof LandTreeView);
        // the next term opened from the tree goes back straight to the tree, not to the earlier page
        openTreeRow(activity, "개발제한구역");
        back(activity);
        assertTrue(shown(activity) instanceof LandTreeView);
        // From the tree, the back button goes on to the keyboard search screen instead of
        // finishing the activity.
        click(activity, R.id.backButton);
        assertTrue(shown(activity) instanceof KoreanKeyboardView);
    }

    @Test
    public void menuOpensTheOtherScreens() {
        TermDictionarytabletActivity activity = open(TermDictionarytabletActivity.class);
        View panel = activity.findViewById(R.id.menuPanel);
        click(activity, R.id.menuToggleButton);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(activity, R.id.termDictionary);
        // Choosing the screen that is already open starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity, R.id.gosiInfo);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(EasyWebtabletActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(View.GONE, panel.getVisibility());
        // Home starts MainActivity and also finishes this activity.
        click(activity, R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
