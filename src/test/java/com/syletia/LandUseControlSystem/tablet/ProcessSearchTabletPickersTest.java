/*
 * Drives the tablet land-use picker (ProcessSearchWhat), the facility/land/business picker
 * (ProcessSearchHow) and SelectRgName under a paused looper, with the tablet device set before
 * every test. Each helper builds a fresh activity from an explicit intent into the shared screen
 * field. It then pumps the looper with Screens.run, or waits with until, so that asynchronous
 * replies fill the lists before anything is asserted. Results are read back from the shadow
 * activity's result code and result intent. selectRgName chains one screen's started-for-result
 * intent into a built SelectRgName and hands that activity's result back through receiveResult.
 */
package com.syletia.LandUseControlSystem.tablet;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syletia.LandUseControlSystem.R;
import com.syletia.LandUseControlSystem.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.syletia.LandUseControlSystem.ProcessSearchWhereTest.choose;
import static com.syletia.LandUseControlSystem.ProcessSearchWhereTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tablet what and how pickers and SelectRgName, started as the tablet MainActivity starts them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProcessSearchTabletPickersTest {

    /**
     * Always the most recently built activity; text, whatSearch and every assertion act on it, so
     * each what() or how() call replaces the screen that later steps talk to.
     */
    private Activity screen;

    @Before
    public void setUp() {
        // Runs before any activity is built, so every screen in a test is created under the tablet
        // setting.
        Screens.device("tablet");
    }

    private String text(int id) {
        // Throws ClassCastException if the id is not a TextView; callers pass only label ids.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private ListView what() {
        // setup() takes the activity through create, start and resume, so its category request is
        // already under way when this returns.
        screen = Robolectric.buildActivity(ProcessSearchWhat.class,
                new Intent(RuntimeEnvironment.getApplication(), ProcessSearchWhat.class)).setup().get();
        ListView list = screen.findViewById(R.id.SearchList_SearchBar_List);
        // The adapter is set only once the categories arrive, so this waits on that condition
        // rather than on a fixed time; reading earlier would give a null adapter.
        until(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Covers both ways a search is triggered: the Enter key when enterKey is true, the search
     * button otherwise.
     */
    private void whatSearch(String word, boolean enterKey) {
        EditText input = screen.findViewById(R.id.SearchList_SearchBar_Tx);
        input.setText(word);
        if (enterKey) {
            // Only a key-up of Enter is dispatched, so the screen's key handling must act on
            // ACTION_UP for this path to search.
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            screen.findViewById(R.id.SearchList_SearchBar_SearchButton).performClick();
        }
        // Gives the search reply and any toast time to land before the caller asserts.
        Screens.run(1500);
    }

    private static Object row(ListView list, int i) {
        // The index must be below the adapter's count; callers check the count first.
        return list.getAdapter().getItem(i);
    }

    @Test
    public void whatPickerListsCategoriesSearchesAndReturnsTheLandUse() {
        ListView list = what();
        // Each category button shows its name with the row count in parentheses; the first
        // category is the one listed on opening, hence its "(3)" matches the adapter's three rows.
        assertEquals("주택(3)", text(R.id.btn1));
        assertEquals("숙박·업무시설(2)", text(R.id.btn3));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("장례시설(1)", text(R.id.btn9));
        // A category click swaps the list to that category's rows and moves the selected state
        // between buttons.
        screen.findViewById(R.id.btn9).performClick();
        assertEquals("장례식장", row(list, 0));
        screen.findViewById(R.id.btn3).performClick();
        assertTrue(screen.findViewById(R.id.btn3).isSelected());
        assertFalse(screen.findViewById(R.id.btn1).isSelected());
        assertEquals("일반숙박시설", row(list, 0));

        // a search lists the hits with the word in red
        whatSearch("숙박", false);
        assertEquals(1, list.getAdapter().getCount());
        CharSequence shown = ((TextView) list.getAdapter().getView(0, null, list)).getText();
        // Exactly one ForegroundColorSpan in the first hit's text: the matched word is coloured
        // once, not the whole row.
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ForegroundColorSpan.class).length);
        // Clicking a hit finishes the picker with RESULT_OK and the what, what_code and
        // what_is_exist_rg extras.
        shadowOf(list).performItemClick(0);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("일반숙박시설", result.getStringExtra("what"));
        assertEquals("LU0301", result.getStringExtra("what_code"));
        // A default of false makes this pass only if the extra was really set to true; the
        // opposite default below does the same for false.
        assertTrue(result.getBooleanExtra("what_is_exist_rg", false));

        // A fresh picker, because the one before has already finished with its result.
        list = what();
        whatSearch("주택", true);
        assertEquals(2, list.getAdapter().getCount());
        // Picks the second of the two hits, so its code differs from the first row's.
        shadowOf(list).performItemClick(1);
        result = shadowOf(screen).getResultIntent();
        assertEquals("LU0102", result.getStringExtra("what_code"));
        assertFalse(result.getBooleanExtra("what_is_exist_rg", true));

        // an empty word searches nothing: back to the first category; a word with no hit empties the list and says so
        list = what();
        screen.findViewById(R.id.btn4).performClick();
        // A word of spaces counts as empty: selection returns to the first category, empty_Layout
        // shows and the list falls back to that category's rows.
        whatSearch("  ", false);
        assertTrue(screen.findViewById(R.id.btn1).isSelected());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_Layout).getVisibility());
        assertEquals("단독주택", row(list, 0));
        // A word with no hit clears the adapter and shows a toast, but the picker stays open.
        whatSearch("없는용도", false);
        assertEquals("검색된 정보가 없습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
        assertFalse(screen.isFinishing());

        // before the categories come a tab shows nothing
        Screens.offline(() -> {
            screen = Robolectric.buildActivity(ProcessSearchWhat.class,
                    new Intent(RuntimeEnvironment.getApplication(), ProcessSearchWhat.class)).setup().get();
            Screens.run(300);
        });
        // A tab clicked with no categories loaded leaves the adapter null instead of failing.
        screen.findViewById(R.id.btn2).performClick();
        assertNull(((ListView) screen.findViewById(R.id.SearchList_SearchBar_List)).getAdapter());

        screen.findViewById(R.id.SearchList_Header_Button_reset).performClick();
        // Reset answers with a boolean "reset" extra set to true.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("reset", false));
        // Close is checked on a loaded picker, and only that it finishes.
        what();
        screen.findViewById(R.id.SearchList_Header_Button_close).performClick();
        assertTrue(screen.isFinishing());
    }

    private void how(String whatCode) {
        // The what_code extra selects the land use whose facilities the picker loads; the 1500 ms
        // below lets that reply arrive.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessSearchHow.class).putExtra("what_code", whatCode);
        screen = Robolectric.buildActivity(ProcessSearchHow.class, intent).setup().get();
        Screens.run(1500);
    }

    /** Clicks the view that opens SelectRgName, picks the row there and hands its result back. */
    private void selectRgName(int id, int requestCode, String... rows) {
        // The click must start SelectRgName for a result with the given request code; the started
        // intent is used to build it, so its extras reach that screen unchanged. The rows must
        // match in count and order. The last row is always the one picked, so callers list the
        // wanted row last.
        screen.findViewById(id).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Activity names = Robolectric.buildActivity(SelectRgName.class, started.intent).setup().get();
        ListView list = names.findViewById(R.id.selectrgname_ListView_ListView);
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], row(list, i));
        }
        shadowOf(list).performItemClick(rows.length - 1);
        // Delivers SelectRgName's own result code and intent to the caller's onActivityResult, as
        // the framework would on return.
        shadowOf(screen).receiveResult(started.intent, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
    }

    @Test
    public void howPickerReturnsFacilityLandAndBusiness() {
        // With LU0103 the first facility is shown as the value before anything is picked.
        how("LU0103");
        assertEquals("공동주택 > 아파트(30세대 이상)", text(R.id.txt_how_facility_value));
        choose(screen.findViewById(R.id.txt_how_land_picker), "계획입지");
        // The business picker opens with request code 3; the facility picker below uses 4.
        selectRgName(R.id.txt_how_business_picker, 3, "주택건설사업계획승인");
        // a new facility clears the land and business picked under the one before
        selectRgName(R.id.txt_how_facility_picker, 4, "공동주택 > 아파트(30세대 이상)", "공동주택 > 아파트(토지거래허가구역)");
        assertEquals("공동주택 > 아파트(토지거래허가구역)", text(R.id.txt_how_facility_value));
        // Picking another facility empties both land and business, so they must be chosen again.
        assertEquals("", text(R.id.txt_how_land_value));
        assertEquals("", text(R.id.txt_how_business_value));
        choose(screen.findViewById(R.id.txt_how_land_picker), "개별입지");
        selectRgName(R.id.txt_how_business_picker, 3, "사업계획승인 전 토지거래허가");
        // Confirm returns the three shown values plus rgcd and rgexecdt belonging to the business
        // last picked.
        screen.findViewById(R.id.ima_how_confirm).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("공동주택 > 아파트(토지거래허가구역)", result.getStringExtra("facility"));
        assertEquals("개별입지", result.getStringExtra("land"));
        assertEquals("사업계획승인 전 토지거래허가", result.getStringExtra("business"));
        assertEquals("RG0002", result.getStringExtra("rgcd"));
        assertEquals("2023-07-15", result.getStringExtra("rgexecdt"));

        how("LU0401");
        screen.findViewById(R.id.ima_how_reset).performClick();
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("reset", false));
        how("LU0401");
        screen.findViewById(R.id.btn_how_close).performClick();
        assertTrue(screen.isFinishing());

        // no reply from the server: the pickers offer nothing and confirm returns what is shown
        Screens.offline(() -> how("LU0103"));
        screen.findViewById(R.id.txt_how_land_picker).performClick();
        screen.findViewById(R.id.ima_how_confirm).performClick();
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("facility"));

        // a land use with no facilities: the picker says so and closes
        how("LU0101");
        assertEquals("검색된 항목이 없습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
