/*
 * Robolectric tests drive the tablet search screen the way a user would, then read back what it
 * shows. Each test builds the activity through open() with the same intent extras the app's
 * callers send. It then works the search box, result lists, dialogs, spinners and buttons, and
 * checks the results through small helpers: the HTML last loaded into the land-use WebView, the
 * URL last loaded into the city plan WebView, the newest alert, the next started intent, and the
 * values CommonUtil has stored. Stored logs and interest entries persist across open() calls
 * within a test, and later steps rely on them.
 */
package com.syletia.LandUseControlSystem.tablet;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syletia.LandUseControlSystem.PhonePagesTest;
import com.syletia.LandUseControlSystem.R;
import com.syletia.LandUseControlSystem.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import util.CommonUtil;

import static com.syletia.LandUseControlSystem.ProcessSearchWhereTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tablet search screen: open with a parcel, address search, recent searches, manual panel, tabs, menu, bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class ProcessGuidetabletActivityTest {

    /**
     * Parcel codes passed as the "pnu" extra; the map URLs, intents and interest checks expect
     * them back unchanged, so they and the expected texts must match the same server data.
     */
    static final String CHEONGUN = "1111010100100010000";
    static final String YEOKSAM = "1168010100108250000";

    /**
     * The activity built by the latest open(); each call replaces it, so the helpers always read
     * the screen opened last.
     */
    private ProcessGuidetabletActivity a;

    @Before
    public void setUp() {
        Screens.device("tablet");
        // the splash opens the settings store before any other screen
        CommonUtil.startService(RuntimeEnvironment.getApplication());
    }

    /** As MainActivity's guide buttons and the interest list open it. */
    private void open(String type, String pnu, String address) {
        // "type" picks the starting view: type1 shows the land-use table and type2 the city plan
        // map, as the hint texts asserted in the tests show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessGuidetabletActivity.class).putExtra("type", type);
        // Without a pnu the screen opens with only a hint and no bottom bar, waiting for a search.
        if (pnu != null) {
            // The tests pass the same full address as both "address" and "rootAddress".
            intent.putExtra("pnu", pnu).putExtra("address", address).putExtra("rootAddress", address);
        }
        // setup() runs the activity through its lifecycle up to visible, so the views and their
        // listeners exist before any helper reads them.
        a = Robolectric.buildActivity(ProcessGuidetabletActivity.class, intent).setup().get();
        Screens.run(1500);
    }

    private void search(String word) {
        EditText box = a.findViewById(R.id.search_edit);
        box.setText(word);
        // Fires the keyboard's search action, the path a user takes by pressing search on the
        // keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(2000);
    }

    private String table() {
        // The table arrives as HTML data, so only the latest loadDataWithBaseURL counts and an
        // earlier table cannot be checked here.
        return shadowOf((WebView) a.findViewById(R.id.land_use_web_view)).getLastLoadDataWithBaseURL().data;
    }

    private String map() {
        // The tests match only the end of this URL: the page path and its pnu query.
        return shadowOf((WebView) a.findViewById(R.id.city_plan_web_view)).getLastLoadedUrl();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    private static String alert() {
        // Reads the message of the most recent dialog only, so an older dialog still on screen is
        // never checked.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void press(int button) {
        // The int is a DialogInterface button constant such as BUTTON_POSITIVE, clicked on the
        // newest dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Screens.run(1500);
    }

    private String started() {
        // getNextStartedActivity takes intents from a queue one at a time, so each call returns
        // the next screen started and calls must follow the order of the clicks.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private Object selected(int spinner) {
        // Returns the selected item itself, which the manual panel test compares with place names.
        return ((Spinner) a.findViewById(spinner)).getSelectedItem();
    }

    @Test
    public void openWithParcelShowsTableOrMap() {
        open("type1", CHEONGUN, "서울특별시 종로구 청운동 1");
        // The box shows the short province form, while the table keeps the full address that was
        // passed in.
        assertEquals("서울 종로구 청운동 1", text(R.id.search_edit));
        assertTrue(table().contains("서울특별시 종로구 청운동 1"));
        assertTrue(table().contains("523.4"));
        assertTrue(table().contains("제1종일반주거지역"));
        assertEquals(View.VISIBLE, shown(R.id.bottom_bar));
        // Opening with a parcel also writes the where-search log; only its newest entry is
        // checked, with fields joined by ";" and the entry closed by ":".
        assertTrue(CommonUtil.getProperty("KEY_WHERE_SEARCH_LOG", "").startsWith("서울특별시 종로구 청운동 1;" + CHEONGUN + ";1;1;0;:"));

        open("type2", YEOKSAM, "서울특별시 강남구 역삼동 825");
        assertEquals("'도시계획'을 열람할 주소를 검색해주세요.", text(R.id.hint_text));
        // type2 loads the map page for the parcel and switches the hint to the city plan wording.
        assertTrue(map().endsWith("/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + YEOKSAM));
        assertEquals(View.VISIBLE, shown(R.id.city_plan_web_view));

        // a parcel the server does not know: its error text and the empty state
        open("type1", "1111010100199990000", "서울특별시 종로구 청운동 9999");
        // An unknown parcel brings the server's error text in a dialog, shows the empty state and
        // hides the bottom bar, so no bottom-bar action is offered for a parcel without data.
        assertEquals("해당 필지의 정보가 없습니다.", alert());
        assertEquals(View.VISIBLE, shown(R.id.empty_state_view));
        assertEquals(View.GONE, shown(R.id.bottom_bar));
    }

    @Test
    public void addressSearchWithOneSeveralOrNoHits() {
        open("type1", null, null);
        assertEquals("'토지이용계획'을 열람할 주소를 검색해주세요.", text(R.id.hint_text));
        assertEquals(View.GONE, shown(R.id.bottom_bar));
        // A word of only spaces is treated like an empty one and gets the prompt to enter a word.
        search("  ");
        assertEquals("검색어를 입력하세요.", alert());

        // one hit (a word with a space and a hyphen): shown at once, both logs written
        search("역삼동 825-1");
        // A single hit replaces the typed word with its full address.
        assertEquals("서울특별시 강남구 역삼동 825-1", text(R.id.search_edit));
        assertTrue(table().contains("서울특별시 강남구 역삼동 825-1"));
        assertTrue(table().contains("37900000"));
        // Both logs start with the newest entry; the recent log is the one the suggestion list
        // shows later.
        assertTrue(CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").startsWith("서울특별시 강남구 역삼동 825-1;1168010100108250001;:"));
        assertTrue(CommonUtil.getProperty("KEY_WHERE_SEARCH_LOG", "").startsWith("서울특별시 강남구 역삼동 825-1;1168010100108250001;1;825;1;:"));

        // several hits: a list; the tapped one is shown
        search("청운동");
        ListView list = a.findViewById(R.id.result_list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Item 1 is the second of the two hits; its address, not the first hit's, must end up in
        // the box and the table.
        shadowOf(list).performItemClick(1);
        Screens.run(1500);
        assertEquals("서울특별시 종로구 청운동 2-3", text(R.id.search_edit));
        assertTrue(table().contains("서울특별시 종로구 청운동 2-3"));
        assertTrue(table().contains("198"));

        // no hit: the manual panel is offered
        search("없는동");
        assertTrue(alert().contains("수동으로 주소를 직접 입력 하시겠습니까?"));
        // Confirming the dialog opens the manual panel, and its close button hides it again.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, shown(R.id.address_panel));
        a.findViewById(R.id.close_overlay_button).performClick();
        assertEquals(View.GONE, shown(R.id.address_panel));

        // on the map tab a hit loads the map page
        open("type2", null, null);
        search("가평읍");
        // On type2 a single hit goes straight to the map with that parcel's code.
        assertTrue(map().endsWith("pnu=4182025021100120000"));

        // a search that cannot reach the server says so and does not bring back the one before
        Screens.offline(() -> {
            search("청운동");
        });
        // The failure shows as a toast, not a dialog.
        assertEquals("Parsing Error", ShadowToast.getTextOfLatestToast());
        // The box keeps the typed word instead of falling back to the previous hit's address.
        assertEquals("청운동", text(R.id.search_edit));
    }

    @Test
    public void recentSearchesSearchAgain() {
        open("type1", null, null);
        search("역삼동 825-1");
        search("가평읍");
        // Moving focus away and back gives the search box a fresh focus, which is what opens the
        // suggestion panel.
        a.findViewById(R.id.menu_button).requestFocus();
        a.findViewById(R.id.search_edit).requestFocus();
        assertEquals(View.VISIBLE, shown(R.id.suggestion_panel));
        ListView recent = a.findViewById(R.id.recent_list_view);
        assertEquals(2, recent.getAdapter().getCount());
        // Item 1 is the older search, 역삼동 825-1, because the list puts the latest search, 가평읍,
        // first.
        shadowOf(recent).performItemClick(1);
        Screens.run(1500);
        assertEquals("서울특별시 강남구 역삼동 825-1", text(R.id.search_edit));
        assertTrue(table().contains("서울특별시 강남구 역삼동 825-1"));
        // A pick from the recent list loads both the table and the map for that parcel, then
        // closes the panel.
        assertTrue(map().endsWith("pnu=1168010100108250001"));
        assertEquals(View.GONE, shown(R.id.suggestion_panel));
    }

    @Test
    public void manualPanelBuildsTheParcel() {
        open("type1", null, null);
        search("없는동");
        press(DialogInterface.BUTTON_POSITIVE);
        // 경기도 → 가평군 → 설악면 → 신천리, 산 100
        ((Spinner) a.findViewById(R.id.sido_spinner)).setSelection(9);
        // Changing the province refills the sigungu and eupmyeon spinners with their first
        // entries; until holds the test on that condition before going on.
        until(() -> "가평읍".equals(selected(R.id.eupmyeon_spinner)));
        assertEquals("가평군", selected(R.id.sigungu_spinner));
        // the first dong's ri list has come before another dong is picked, as a user sees it
        until(() -> "읍내리".equals(selected(R.id.ri_spinner)));
        ((Spinner) a.findViewById(R.id.eupmyeon_spinner)).setSelection(1);
        until(() -> "신천리".equals(selected(R.id.ri_spinner)));
        ((Spinner) a.findViewById(R.id.lot_type_spinner)).setSelection(1);
        Screens.run(300);
        ((EditText) a.findViewById(R.id.main_number_edit)).setText("100");
        // The button builds the address and parcel code from the spinners and numbers, and the
        // panel closes once the parcel is shown.
        a.findViewById(R.id.address_search_button).performClick();
        Screens.run(1500);
        assertEquals("경기도 가평군 설악면 신천리 산 100", text(R.id.search_edit));
        assertTrue(table().contains("경기도 가평군 설악면 신천리 산 100"));
        assertTrue(table().contains("15320"));
        assertTrue(map().endsWith("pnu=4182025321201000000"));
        assertEquals(View.GONE, shown(R.id.address_panel));

        // 서울특별시 → 강남구 → 역삼동 (no ri), 일반 825-1: the dong is named once
        search("없는동");
        press(DialogInterface.BUTTON_POSITIVE);
        ((Spinner) a.findViewById(R.id.sido_spinner)).setSelection(1);
        until(() -> "청운동".equals(selected(R.id.eupmyeon_spinner)));
        ((Spinner) a.findViewById(R.id.sigungu_spinner)).setSelection(1);
        until(() -> "역삼동".equals(selected(R.id.eupmyeon_spinner)));
        ((Spinner) a.findViewById(R.id.lot_type_spinner)).setSelection(0);
        Screens.run(1000);
        ((EditText) a.findViewById(R.id.main_number_edit)).setText("825");
        ((EditText) a.findViewById(R.id.sub_number_edit)).setText("1");
        a.findViewById(R.id.address_search_button).performClick();
        Screens.run(1500);
        // With no ri the empty slot leaves two spaces before 825-1, so this exact text must change
        // along with the code that joins the address parts.
        assertEquals("서울 강남구 역삼동  825-1", text(R.id.search_edit));
        assertTrue(table().contains("37900000"));
        assertTrue(map().endsWith("pnu=1168010100108250001"));

        // the same dong without a lot number: the dong's own code is asked for (the server knows no such parcel)
        search("없는동");
        press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) a.findViewById(R.id.main_number_edit)).setText("");
        ((EditText) a.findViewById(R.id.sub_number_edit)).setText("");
        a.findViewById(R.id.address_search_button).performClick();
        Screens.run(1500);
        // With no lot numbers the code asked for ends in zeros, and the server's no-data text
        // follows in a dialog.
        assertTrue(map().endsWith("pnu=1168010100000000000"));
        assertEquals("해당 필지의 정보가 없습니다.", alert());
    }

    @Test
    public void tabsSwitchBetweenTableAndMap() {
        open("type1", CHEONGUN, "서울특별시 종로구 청운동 1");
        a.findViewById(R.id.city_plan_tab_icon).performClick();
        assertEquals(View.VISIBLE, shown(R.id.city_plan_web_view));
        assertEquals(View.GONE, shown(R.id.land_use_web_view));
        assertTrue(map().endsWith("pnu=" + CHEONGUN));
        a.findViewById(R.id.land_use_tab_icon).performClick();
        assertEquals(View.VISIBLE, shown(R.id.land_use_web_view));
        assertEquals(View.GONE, shown(R.id.city_plan_web_view));
        assertEquals("'토지이용계획'을 열람할 주소를 검색해주세요.", text(R.id.hint_text));

        // the map page hands popup and phone links to other apps; Back closes the screen
        WebView view = a.findViewById(R.id.city_plan_web_view);
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(view, "popup://url=http://example.org/notice"));
        assertEquals("http://example.org/notice", shadowOf(a).getNextStartedActivity().getDataString());
        // A tel link is handed on exactly as given.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:0212345678"));
        assertEquals("tel:0212345678", shadowOf(a).getNextStartedActivity().getDataString());
        // The page's own URL returns false, so the WebView keeps loading it itself.
        assertFalse(client.shouldOverrideUrlLoading(view, map()));
        assertTrue(PhonePagesTest.refusesBadCertificate(view));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void sideMenuOpensItsScreens() {
        open("type1", null, null);
        View menu = a.findViewById(R.id.side_menu);
        a.findViewById(R.id.menu_button).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The two arrays pair by index; three items share EasyWebtabletActivity, so the loop
        // cannot tell them apart and the notice extras are checked separately below.
        int[] items = {R.id.menu_term, R.id.menu_guide_book, R.id.menu_notice, R.id.menu_opinion, R.id.menu_interest, R.id.menu_settings};
        Class<?>[] screens = {TermDictionarytabletActivity.class, EasyWebtabletActivity.class, EasyWebtabletActivity.class,
                EasyWebtabletActivity.class, InterestLandNumbertabletActivity.class, SettingActivity_pad.class};
        for (int i = 0; i < items.length; i++) {
            a.findViewById(items[i]).performClick();
            // started() consumes one intent per click, so a click that starts nothing leaves the
            // next check reading the wrong intent.
            assertEquals(screens[i].getName(), started());
        }
        a.findViewById(R.id.menu_button).performClick();
        a.findViewById(R.id.menu_notice).performClick();
        Intent notice = shadowOf(a).getNextStartedActivity();
        assertEquals("고시정보 열람", notice.getStringExtra("title"));
        assertTrue(notice.getStringExtra("url").endsWith("/web/gs/gv/gvGosiList.jsp?mobile_yn=Y"));
        // Picking an item also closes the menu.
        assertEquals(View.GONE, menu.getVisibility());
        a.findViewById(R.id.menu_button).performClick();
        // A click on the menu view itself closes it as well.
        menu.performClick();
        assertEquals(View.GONE, menu.getVisibility());
        // guide2 switches this screen to the city plan wording without starting another screen.
        a.findViewById(R.id.menu_guide2).performClick();
        assertEquals("'도시계획'을 열람할 주소를 검색해주세요.", text(R.id.hint_text));
        a.findViewById(R.id.menu_main).performClick();
        assertEquals(MainActivity.class.getName(), started());
        // Going to the main screen also ends this one.
        assertTrue(a.isFinishing());
    }

    @Test
    public void bottomBarOpensMapViewMainMapWebPageAndAddsInterest() {
        open("type1", YEOKSAM, "서울특별시 강남구 역삼동 825");
        a.findViewById(R.id.gis_button).performClick();
        Intent gis = shadowOf(a).getNextStartedActivity();
        assertEquals(GisServiceTabletActivity.class.getName(), gis.getComponent().getClassName());
        assertEquals(YEOKSAM, gis.getStringExtra("pnu"));
        // The scale travels as a string extra, not a number.
        assertEquals("600", gis.getStringExtra("scale"));
        // The address extra uses the short form shown in the box, not the full form passed to
        // open().
        assertEquals("서울 강남구 역삼동 825", gis.getStringExtra("address"));

        a.findViewById(R.id.watch_button).performClick();
        assertEquals("관심지역 변경내역에 등록되었습니다.", alert());
        a.findViewById(R.id.watch_button).performClick();
        // A second tap on the same parcel is refused, so the interest list still holds it only
        // once.
        assertEquals("이미 추가된 지번입니다.", alert());
        assertTrue(CommonUtil.isConcernExists(a, YEOKSAM));

        a.findViewById(R.id.mobile_site_button).performClick();
        assertEquals("토지이음 모바일웹페이지로 이동합니다.", alert());
        // The web page opens only after the dialog is confirmed, as a VIEW intent for another app.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().contains("/web/ar/lu/luLandDet.jsp?selGbn=umd&mode=search&pnu=" + YEOKSAM));

        a.findViewById(R.id.main_map_button).performClick();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(YEOKSAM, main.getStringExtra("pnu"));
        // Like the side menu item, the main map button finishes this screen.
        assertTrue(a.isFinishing());

        // more than ten areas: a new area is refused
        for (int i = 1; i < 10; i++) {
            // For i = 1 the root is "1110000000" and the parcel "1110000000100010000"; each i
            // gives a distinct root.
            String root = "11" + i + "0000000";
            CommonUtil.addConcern(a, root, root + "100010000", "area " + i, "area " + i);
        }
        open("type1", CHEONGUN, "서울특별시 종로구 청운동 1");
        // These nine areas and the one stored by the earlier watch tap already fill the limit the
        // alert names, so CHEONGUN's area is refused and never stored.
        a.findViewById(R.id.watch_button).performClick();
        assertEquals("관심지역알림 행정구역 개수가 10개를 초과하였습니다.", alert());
        assertFalse(CommonUtil.isConcernExists(a, CHEONGUN));
    }
}
