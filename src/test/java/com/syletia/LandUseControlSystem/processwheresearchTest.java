/*
 * Drives the phone land-use picker under Robolectric with the looper paused. Every wait therefore
 * goes through ProcessSearchWhereTest.until, which polls until the result list's adapter reaches
 * the expected state. start must run before search, because search reads the screen and list
 * fields that start assigns. The first test calls start a second time to get a fresh screen for
 * the keyword path. A picked row is checked through the activity's result intent extras what,
 * what_code and what_is_exist_rg.
 */
package com.syletia.LandUseControlSystem;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category and keyword land-use picker (phone). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class processwheresearchTest {

    private Activity screen;
    private ListView list;

    @Before
    public void setUp() {
        Screens.device("phone");
    }

    private void start() {
        // setup() takes the activity through create, start and resume, but the category lists can
        // still be loading after it returns, which is why start then waits for an adapter.
        screen = Robolectric.buildActivity(processwheresearch.class).setup().get();
        list = screen.findViewById(R.id.result_list);
        ProcessSearchWhereTest.until(() -> list.getAdapter() != null);
    }

    private void search(String word, int count) {
        EditText input = screen.findViewById(R.id.what_search_input);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait is for an exact row count, so each caller must state how many matches its word
        // gives; a different count keeps the wait going rather than returning early.
        ProcessSearchWhereTest.until(() -> list.getAdapter().getCount() == count);
    }

    @Test
    public void returnsPickedLandUse() {
        start();
        // The button label carries its category's row count in brackets, and the first category's
        // 3 rows are what the list shows on arrival.
        assertEquals("주택(3)", ((Button) screen.findViewById(R.id.btn1)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("장례시설(1)", ((Button) screen.findViewById(R.id.btn9)).getText().toString());
        // Tapping a category swaps the list for that category's rows, here one funeral-facility
        // row.
        screen.findViewById(R.id.btn9).performClick();
        assertEquals("장례식장", list.getAdapter().getItem(0));
        // The tapped button becomes selected, and its first row is the one the item click below
        // returns.
        screen.findViewById(R.id.btn3).performClick();
        assertTrue(screen.findViewById(R.id.btn3).isSelected());
        assertEquals("일반숙박시설", list.getAdapter().getItem(0));
        // The item click sets the activity result, so getResultIntent then carries the row's name
        // and its code.
        shadowOf(list).performItemClick(0);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("일반숙박시설", result.getStringExtra("what"));
        assertEquals("LU0301", result.getStringExtra("what_code"));

        // A fresh screen, so the keyword search starts from the initial state and not from the
        // category picked above.
        start();
        search("음식", 1);
        // While keyword results are shown, the category bar is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.category_layout).getVisibility());
        shadowOf(list).performItemClick(0);
        result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("일반음식점", result.getStringExtra("what"));
        assertEquals("LU0202", result.getStringExtra("what_code"));
        // The default passed is false, so this assertion proves the screen itself put true in the
        // extra.
        assertTrue(result.getBooleanExtra("what_is_exist_rg", false));
    }

    @Test
    public void categoryTapBeforeTheListsHaveComeShowsNothing() {
        // The screen is built inside Screens.offline, so the test reaches the category tap with no
        // lists loaded.
        Screens.offline(() -> {
            screen = Robolectric.buildActivity(processwheresearch.class).setup().get();
            Screens.run(1000);
        });
        screen.findViewById(R.id.btn2).performClick();
        // The tap sets no adapter at all, rather than an empty one.
        assertNull(((ListView) screen.findViewById(R.id.result_list)).getAdapter());
    }

    @Test
    public void emptyKeywordShowsHintAndFirstCategory() {
        start();
        // A category other than the first is picked first, so the later return to btn1 shows the
        // reset really happened.
        screen.findViewById(R.id.btn2).performClick();
        search("음식", 1);
        // A keyword of a single space counts as empty: the category view comes back with the first
        // category selected and its 3 rows.
        search(" ", 3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.category_layout).getVisibility());
        assertTrue(screen.findViewById(R.id.btn1).isSelected());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("단독주택", list.getAdapter().getItem(0));
    }
}
