/*
 * Drives ProcessSearchHow under Robolectric on a phone configuration and checks the facility, land
 * and business extras it returns. Each start launches the screen with a what_code and waits until
 * the facility text fills in. A pick is then made in the business list dialog, followed by a
 * regulation name in SelectRgName. SelectRgName is not launched by the framework: selectRgName
 * builds it from the recorded intent and passes its result back by hand, so clicking, building,
 * picking and receiving have to happen in that order.
 */
package com.syletia.LandUseControlSystem;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The facility picker and SelectRgName, started with the what_code the land-use pickers return. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProcessSearchHowTest {

    /**
     * The activity under test; each start replaces it, so later helper calls act on the newest
     * screen.
     */
    private Activity screen;

    @Before
    public void setUp() {
        // Sets phone qualifiers, grants permissions and starts the local server before any
        // activity is built.
        Screens.device("phone");
    }

    private void start(String whatCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessSearchHow.class).putExtra("what_code", whatCode);
        screen = Robolectric.buildActivity(ProcessSearchHow.class, intent).setup().get();
        // The facility text is filled asynchronously, so waiting here stops later clicks from
        // running before the screen is ready.
        ProcessSearchWhereTest.until(() -> !text(R.id.facitityText).isEmpty());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the view that opens SelectRgName, picks the row there and hands its result back. */
    private void selectRgName(int id, int requestCode, String row) {
        screen.findViewById(id).performClick();
        // If the click started nothing for a result, started is null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Activity names = Robolectric.buildActivity(SelectRgName.class, started.intent).setup().get();
        ListView list = names.findViewById(R.id.listResult);
        // Every row equal to row is clicked; if none matches, nothing fails here and whatever
        // result SelectRgName already holds is handed back.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
        // Passes SelectRgName's result code and intent to the screen as if it had just returned,
        // which runs the screen's result handling.
        shadowOf(screen).receiveResult(started.intent, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
    }

    @Test
    public void returnsPickedFacilityLandAndBusiness() {
        start("LU0103");
        assertEquals("공동주택 > 아파트(30세대 이상)", text(R.id.facitityText));
        ProcessSearchWhereTest.choose(screen.findViewById(R.id.businessText), "계획입지");
        // The request codes are asserted: 3 for the regulation name opened from rgExecText, 4 for
        // the facility opened from confirmText.
        selectRgName(R.id.rgExecText, 3, "주택건설사업계획승인");
        // a new facility clears the land and business picked under the one before
        selectRgName(R.id.confirmText, 4, "공동주택 > 아파트(토지거래허가구역)");
        assertEquals("공동주택 > 아파트(토지거래허가구역)", text(R.id.facitityText));
        assertEquals("", text(R.id.landText));
        assertEquals("", text(R.id.rgNameText));
        ProcessSearchWhereTest.choose(screen.findViewById(R.id.businessText), "개별입지");
        selectRgName(R.id.rgExecText, 3, "사업계획승인 전 토지거래허가");
        screen.findViewById(R.id.backButton).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("공동주택 > 아파트(토지거래허가구역)", result.getStringExtra("facility"));
        assertEquals("개별입지", result.getStringExtra("land"));
        assertEquals("사업계획승인 전 토지거래허가", result.getStringExtra("business"));
        // rgcd and rgexecdt are checked only in the returned intent; no view in this test shows
        // them.
        assertEquals("RG0002", result.getStringExtra("rgcd"));
        assertEquals("2023-07-15", result.getStringExtra("rgexecdt"));

        // A second start replaces screen; here reset returns RESULT_OK with a reset flag of true.
        start("LU0401");
        screen.findViewById(R.id.resetButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(true, shadowOf(screen).getResultIntent().getBooleanExtra("reset", false));
    }
}
