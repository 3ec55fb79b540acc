/*
 * Exercises MapServiceActivity on the phone profile: the map page loaded at start, the menu
 * panel's entries and the intents they start, and the back key. It also covers the where, what and
 * how picks, each of which starts a screen for a result and feeds that result into the map
 * WebView. Results are injected with receiveResult, so the pick screens themselves never run here.
 * The what pick needs looper time because its rules come from a request, and setUp turns term
 * updates off in shared preferences before any screen starts.
 */
package com.syletia.LandUseControlSystem;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone main screen: the map page, its menu, the picked parcel and the rules of a picked land use. */
@RunWith(RobolectricTestRunner.class)
public class MapServiceTest {

    @Before
    public void setUp() {
        Screens.device("phone");
        // term updates turned off, so the start does not stop at the dictionary's offer
        RuntimeEnvironment.getApplication().getSharedPreferences("LandUseControlSystem", 0).edit().putString("TermUpdate", "false").commit();
    }

    @Test
    public void startShowsTheMapAndEachMenuEntryOpensItsScreen() {
        // The cast relies on the map being the last of the screens launch returns.
        List<Activity> screens = Screens.launch("phone");
        MapServiceActivity map = (MapServiceActivity) screens.get(screens.size() - 1);
        assertTrue(shadowOf((WebView) map.findViewById(R.id.map_web)).getLastLoadedUrl().endsWith("/web/api/map/LvsMapMainViewV1GisAppPhone.jsp"));
        // Each row holds the menu button id, the expected screen class, the extra key to check (or
        // null) and its expected value.
        Object[][] entries = {
                {R.id.btn_guide1, ProcessGuideActivity.class, "type", "type1"},
                {R.id.btn_guide3, ProcessGuideActivity.class, "type", "type3"},
                {R.id.btn_term_dictionary, TermDictionaryActivity.class, null, null},
                {R.id.btn_guide_book, EasyWebActivity.class, "title", "쉬운 규제안내서"},
                {R.id.btn_gosi, EasyWebActivity.class, "title", "고시정보 열람"},
                {R.id.btn_petition, EasyWebActivity.class, "title", "주민의견청취공람"},
                {R.id.btn_interest_land, InterestLandNumberActivity.class, null, null},
                {R.id.btn_setting, SettingActivity.class, null, null},
                {R.id.btn_information, InformationActivity.class, null, null},
                {R.id.btn_confirm, MapServiceConfirm.class, null, null},
        };
        for (Object[] entry : entries) {
            map.findViewById(R.id.btn_menu).performClick();
            // The menu is clicked open again before every entry and must be visible (0 equals
            // View.VISIBLE).
            assertEquals(0, map.findViewById(R.id.menu_panel).getVisibility());
            map.findViewById((Integer) entry[0]).performClick();
            Intent started = shadowOf(map).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            if (entry[2] != null) {
                assertEquals(entry[3], started.getStringExtra((String) entry[2]));
            }
            // Each started screen is also built from its intent, so an intent its screen cannot
            // set up with fails here.
            Robolectric.buildActivity((Class<? extends Activity>) entry[1], started).setup();
        }
    }

    @Test
    public void pickedParcelAndLandUseShowTheRulesOfThatLandUse() {
        MapServiceActivity map = Robolectric.buildActivity(MapServiceActivity.class).setup().get();
        WebView web = map.findViewById(R.id.map_web);
        map.findViewById(R.id.btn_where).performClick();
        ShadowActivity.IntentForResult where = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(ProcessSearchWhere.class.getName(), where.intent.getComponent().getClassName());
        assertEquals(1, where.intent.getIntExtra("mode", 0));
        // The result carries the address text, area code, address type and lot numbers split into
        // main and sub parts.
        shadowOf(map).receiveResult(where.intent, Activity.RESULT_OK, new Intent().putExtra("where", "서울특별시 강남구 역삼동 825")
                .putExtra("addressCode", "1168010100").putExtra("addressType", "1").putExtra("mailNumber1", "825").putExtra("mailNumber2", ""));
        assertEquals("서울특별시 강남구 역삼동 825", ((TextView) map.findViewById(R.id.map_title)).getText().toString());
        // The parcel search is pushed only once the page reports finished. The javascript code is
        // the area code, then 1, then 825 as 0825, then the empty sub number as 0000.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("javascript:$.fn.searchFunc('1168010100108250000')", shadowOf(web).getLastLoadedUrl());

        map.findViewById(R.id.btn_what).performClick();
        ShadowActivity.IntentForResult what = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(processwheresearch.class.getName(), what.intent.getComponent().getClassName());
        shadowOf(map).receiveResult(what.intent, Activity.RESULT_OK, new Intent().putExtra("what", "일반숙박시설")
                .putExtra("what_code", "LU0301").putExtra("what_is_exist_rg", true));
        // The what result starts a rules request; three seconds of looper time let its reply be
        // rendered with loadDataWithBaseURL.
        Screens.run(3000);
        String rules = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(rules, rules.contains("일반상업지역") && rules.contains("건축가능"));

        map.findViewById(R.id.btn_how).performClick();
        ShadowActivity.IntentForResult how = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(ProcessSearchHow.class.getName(), how.intent.getComponent().getClassName());
        // The how pick receives the land-use code chosen in the what step.
        assertEquals("LU0301", how.intent.getStringExtra("what_code"));
        shadowOf(map).receiveResult(how.intent, Activity.RESULT_OK, new Intent().putExtra("business", "숙박업 신고")
                .putExtra("rgcd", "RG0201").putExtra("rgexecdt", "2022-05-20"));
        assertEquals("숙박업 신고", ((TextView) map.findViewById(R.id.map_title)).getText().toString());
        // The regulation URL combines the area code from the where pick with rgcd (used twice) and
        // rgexecdt from the how pick, an empty Hindpt and flag=m.
        assertEquals(Screens.server() + "/web/regguide/rgservice/TabletAppRgServiceIframe.jsp?selSggCd=1168010100&selRgCd=RG0201"
                + "&selRgExecDt=2022-05-20&Hindpt=&RG_CD=RG0201&flag=m", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void howSearchWithoutFacilitiesAlertsAndOpensNothing() {
        MapServiceActivity map = Robolectric.buildActivity(MapServiceActivity.class).setup().get();
        map.findViewById(R.id.btn_what).performClick();
        shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("what", "단독주택").putExtra("what_code", "LU0101").putExtra("what_is_exist_rg", false));
        map.findViewById(R.id.btn_how).performClick();
        assertEquals("먼저 '토지이용행위'를 입력하세요.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(map).getNextStartedActivityForResult());
    }

    @Test
    public void backWalksTheMapHistoryThenTwiceEndsTheApp() {
        List<Activity> screens = Screens.launch("phone");
        MapServiceActivity map = (MapServiceActivity) screens.get(screens.size() - 1);
        WebView web = map.findViewById(R.id.map_web);
        // With two history entries the page can go back once. The first back press uses that, the
        // second shows the exit toast, and a third ends the app, which Screens.exit reports as
        // exit 0.
        shadowOf(web).pushEntryToHistory("map");
        shadowOf(web).pushEntryToHistory("rules");
        map.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());
        map.onBackPressed();
        assertEquals("뒤로 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("exit 0", Screens.exit(map::onBackPressed));
        assertTrue(map.isFinishing());
    }
}
