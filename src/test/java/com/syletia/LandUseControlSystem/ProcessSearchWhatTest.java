/*
 * Exercises ProcessSearchWhat, the keyword land-use picker. search builds a fresh activity, types
 * the keyword, submits it with either the search button or the Enter key, and waits for the result
 * list. The tests then tap rows and read the returned what, what_code and what_is_exist_rg extras.
 * Blank keywords and keywords with no hits must leave the list with no adapter, so stale rows
 * cannot be tapped.
 */
package com.syletia.LandUseControlSystem;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The keyword land-use picker (phone). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProcessSearchWhatTest {

    private Activity screen;

    @Before
    public void setUp() {
        Screens.device("phone");
    }

    /**
     * Builds a new screen on every call, so screen always belongs to the latest search.
     */
    private ListView search(String word, boolean enterKey) {
        screen = Robolectric.buildActivity(ProcessSearchWhat.class).setup().get();
        EditText input = screen.findViewById(R.id.txtSearchInput);
        input.setText(word);
        if (enterKey) {
            // Only an ACTION_UP Enter event is sent, which covers the key path instead of the
            // button.
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            screen.findViewById(R.id.btnSearch).performClick();
        }
        ListView list = screen.findViewById(R.id.listResults);
        // A blank word must set no adapter, so waiting for one would fail after 30 s; a fixed 1.5
        // s run instead gives a wrong search time to show up.
        if (word.trim().isEmpty()) {
            Screens.run(1500);
        } else {
            ProcessSearchWhereTest.until(() -> list.getAdapter() != null);
        }
        return list;
    }

    @Test
    public void returnsPickedLandUse() {
        ListView list = search("주택", false);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("다가구주택", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("다가구주택", result.getStringExtra("what"));
        assertEquals("LU0102", result.getStringExtra("what_code"));
        // The default of true makes a missing extra fail the check as well as a true value.
        assertFalse(result.getBooleanExtra("what_is_exist_rg", true));

        list = search("아파트", true);
        shadowOf(list).performItemClick(0);
        result = shadowOf(screen).getResultIntent();
        assertEquals("LU0103", result.getStringExtra("what_code"));
        // The default here is false for the same reason: only a real true passes.
        assertTrue(result.getBooleanExtra("what_is_exist_rg", false));
    }

    @Test
    public void searchWithoutHitsLeavesNoOldRowsToTap() {
        // The list is kept from the first search; the second search on the same screen must clear
        // its adapter rather than leave the earlier rows in place.
        ListView list = search("주택", false);
        ((EditText) screen.findViewById(R.id.txtSearchInput)).setText("없는말");
        screen.findViewById(R.id.btnSearch).performClick();
        ProcessSearchWhereTest.until(() -> "검색된 정보가 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(list.getAdapter());
    }

    @Test
    public void emptyKeywordIsNotSearched() {
        assertNull(search("  ", false).getAdapter());
        assertNull(search("", true).getAdapter());
        // Two blank searches, by button and by Enter, must not finish the screen either.
        assertFalse(screen.isFinishing());
    }
}
