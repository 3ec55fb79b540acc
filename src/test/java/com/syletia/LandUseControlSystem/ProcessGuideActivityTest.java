/*
 * Drives ProcessGuideActivity, the phone search screen, through shared helpers. open starts it
 * with a parcel code and address, openTab starts it on a tab, search types a keyword and fires the
 * editor's search action, and until pumps the looper until a condition holds. Results are read
 * back from the screen: table returns the last HTML loaded into the regulation WebView, alert
 * returns the latest dialog message, and press clicks a dialog button. Searches, history and
 * interest-list entries persist through CommonUtil properties, which is why setUp opens the
 * settings store and later assertions read those keys.
 */
package com.syletia.LandUseControlSystem;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import util.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone search screen: open with a parcel, searches, history, manual form, tabs, bottom bar, menu. */
@RunWith(RobolectricTestRunner.class)
public class ProcessGuideActivityTest {

    /**
     * Package-private so other tests in this package can open the same parcel.
     */
    static final String CHEONGUN = "1111010100100010000";

    @Before
    public void setUp() {
        Screens.device("phone");
        // the start screens open the settings store before any other screen
        CommonUtil.startService(RuntimeEnvironment.getApplication());
    }

    /** As InterestLandNumberActivity opens a saved parcel. */
    static ProcessGuideActivity open(String pnu, String address) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessGuideActivity.class);
        intent.putExtra("pnu", pnu);
        intent.putExtra("address", address);
        // Reset so the wait below sees only dialogs raised by this screen.
        ShadowAlertDialog.reset();
        ProcessGuideActivity a = Robolectric.buildActivity(ProcessGuideActivity.class, intent).setup().get();
        // the progress dialog of the request is an AlertDialog too
        until(() -> !table(a).isEmpty() || !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        return a;
    }

    /** As the menus open the search tab ("type1") or the plan tab ("type3"). */
    static ProcessGuideActivity openTab(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessGuideActivity.class);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(ProcessGuideActivity.class, intent).setup().get();
    }

    static void search(ProcessGuideActivity a, String word) {
        EditText box = a.findViewById(R.id.edit_keyword);
        box.setText(word);
        // IME_ACTION_SEARCH is the action the keyboard's search key sends, and the screen starts
        // its search from it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(2000);
    }

    /** Pumps the looper until the screen shows what is awaited (at most 20 s). */
    static void until(java.util.function.BooleanSupplier done) {
        // 100 rounds of 1 s each set the 20 s ceiling. On timeout it returns quietly, so callers
        // must assert the condition themselves afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Screens.run(1000);
        }
    }

    static Object selected(ProcessGuideActivity a, int spinner) {
        return ((Spinner) a.findViewById(spinner)).getSelectedItem();
    }

    /** Whether the regulation table shows the text, once the reply has come. */
    static boolean shows(ProcessGuideActivity a, String text) {
        until(() -> table(a).contains(text));
        // Checked again because until returns without failing when time runs out.
        return table(a).contains(text);
    }

    static String table(ProcessGuideActivity a) {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
        // Empty before any page is loaded, so contains checks fail instead of throwing.
        return page == null ? "" : page.data;
    }

    /** A search with no hit, then OK on the offer of the manual form. */
    static void manual(ProcessGuideActivity a) {
        // Reset so the wait below cannot match an earlier offer of the manual form.
        ShadowAlertDialog.reset();
        search(a, "없는동");
        // Matched by text so that another dialog does not count as the offer.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && alert().contains("수동으로"));
        press(DialogInterface.BUTTON_POSITIVE);
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void press(int button) {
        // Pumps 1.5 s after the click so the work the button starts can finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Screens.run(1500);
    }

    static String text(ProcessGuideActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void openWithParcelShowsItsRegulationTable() {
        ProcessGuideActivity a = open(CHEONGUN, "서울특별시 종로구 청운동 1");
        // The keyword box shows a shortened region name, while the table keeps the full address
        // given in the intent.
        assertEquals("서울 종로구 청운동 1", text(a, R.id.edit_keyword));
        assertTrue(shows(a, "서울특별시 종로구 청운동 1"));
        assertTrue(shows(a, "523.4"));
        assertTrue(shows(a, "제1종일반주거지역"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_bottom).getVisibility());
        // The log is a :-separated list of ;-separated fields led by the address and the parcel
        // code, with the newest entry first.
        assertTrue(CommonUtil.getProperty("KEY_WHERE_SEARCH_LOG", "").startsWith("서울특별시 종로구 청운동 1;" + CHEONGUN + ";1;1;0;:"));

        // a parcel the server does not know: its error text, no bottom bar
        ProcessGuideActivity b = open("1111010100199990000", "서울특별시 종로구 청운동 9999");
        // The error text from the reply's TermNote is shown as an alert.
        assertEquals("해당 필지의 정보가 없습니다.", alert());
        assertEquals(View.GONE, b.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void keywordSearchWithOneSeveralOrNoHits() {
        ProcessGuideActivity a = openTab("type1");
        assertEquals("'토지이용계획'을 열람할 주소를 검색해주세요.", text(a, R.id.guideTextView));
        // Input made only of spaces counts as empty.
        search(a, "  ");
        assertEquals("검색어를 입력하세요.", alert());

        // one hit: chosen at once; the table and the search log follow the chosen address
        search(a, "역삼동 825-1");
        assertTrue(shows(a, "서울특별시 강남구 역삼동 825-1"));
        assertEquals("서울특별시 강남구 역삼동 825-1", text(a, R.id.edit_keyword));
        // A value from the new parcel's reply shows the table was replaced, not left from before.
        assertTrue(shows(a, "37900000"));
        assertTrue(CommonUtil.getProperty("KEY_WHERE_SEARCH_LOG", "").startsWith("서울특별시 강남구 역삼동 825-1;1168010100108250001;"));
        // The recent log gets the same entry; it is the list the suggestion panel shows.
        assertTrue(CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").startsWith("서울특별시 강남구 역삼동 825-1;1168010100108250001;:"));

        // a search the server does not answer shows no earlier result
        Screens.offline(() -> {
            search(a, "청운동");
        });
        // A request that gets no answer is reported with a toast, and the keyword stays as typed.
        assertEquals("Parsing Error", ShadowToast.getTextOfLatestToast());
        assertEquals("청운동", text(a, R.id.edit_keyword));

        // several hits: a list; the picked one is shown
        search(a, "청운동");
        ListView list = a.findViewById(R.id.listview_resultlist);
        until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 picks the second of the two hits.
        list.performItemClick(null, 1, 1);
        assertTrue(shows(a, "서울특별시 종로구 청운동 2-3"));
        assertEquals("서울특별시 종로구 청운동 2-3", text(a, R.id.edit_keyword));
        assertTrue(shows(a, "198"));

        // no hit: the manual form is offered
        manual(a);
        // OK on the offer makes the manual form visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.result_layout).getVisibility());
    }

    @Test
    public void recentSearchesSearchAgainAndDelete() {
        ProcessGuideActivity a = openTab("type1");
        search(a, "역삼동 825-1");
        shows(a, "역삼동 825-1");
        search(a, "가평읍");
        shows(a, "가평읍 읍내리 12");
        EditText box = a.findViewById(R.id.edit_keyword);
        // Focus moves away and back so the box's focus change opens the suggestion panel.
        a.findViewById(R.id.btn_menu).requestFocus();
        box.requestFocus();
        assertEquals(View.VISIBLE, a.findViewById(R.id.suggestion_panel).getVisibility());
        ListView history = a.findViewById(R.id.listview_history);
        SearchLogAdapter log = (SearchLogAdapter) history.getAdapter();
        // Two searches give two entries, newest first.
        assertEquals(2, log.getCount());
        View newest = log.getView(0, null, history);
        assertEquals("경기도 가평군 가평읍 읍내리 12", ((TextView) newest.findViewById(R.id.log_text)).getText().toString());

        // Clicking the older entry puts its address into the box and searches it again.
        history.performItemClick(null, 1, 1);
        assertEquals("서울특별시 강남구 역삼동 825-1", box.getText().toString());
        assertTrue(shows(a, "서울특별시 강남구 역삼동 825-1"));

        // Deleting asks first; once confirmed, only the older entry remains in the adapter and at
        // the head of the stored recent log.
        newest.findViewById(R.id.log_delete).performClick();
        assertEquals("선택한 지번을 삭제하시겠습니까?", alert());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, log.getCount());
        assertTrue(CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").startsWith("서울특별시 강남구 역삼동 825-1;"));

        ((ViewGroup) a.findViewById(R.id.suggestion_panel)).getChildAt(0).performClick();
        assertEquals("모두 삭제하시겠습니까?", alert());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("검색지번을 삭제하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, log.getCount());
    }

    @Test
    public void manualFormBuildsTheParcel() {
        ProcessGuideActivity a = openTab("type1");
        manual(a);
        // 경기도 → 가평군 → 설악면 → 신천리, 산 100
        ((Spinner) a.findViewById(R.id.spinner_sido)).setSelection(9);
        until(() -> "가평읍".equals(selected(a, R.id.spinner_umd)));
        assertEquals("가평군", selected(a, R.id.spinner_sigungu));
        // the first dong's ri list has come before another dong is picked, as a user sees it
        until(() -> "읍내리".equals(selected(a, R.id.spinner_landuse)));
        ((Spinner) a.findViewById(R.id.spinner_umd)).setSelection(1);
        until(() -> "신천리".equals(selected(a, R.id.spinner_landuse)));
        ((Spinner) a.findViewById(R.id.spinner_land_type)).setSelection(1);
        Screens.run(1000);
        ((EditText) a.findViewById(R.id.edit_bonbun)).setText("100");
        a.findViewById(R.id.btn_search).performClick();
        assertEquals("경기도 가평군 설악면 신천리 산 100", text(a, R.id.edit_keyword));
        assertTrue(shows(a, "경기도 가평군 설악면 신천리 산 100"));
        assertTrue(shows(a, "15320"));
        // Searching from the form hides it again.
        assertEquals(View.GONE, a.findViewById(R.id.result_layout).getVisibility());

        // 서울특별시 → 강남구 → 역삼동 (no ri), 일반 825-1: the dong is named once; btn_permission1 closes the form
        manual(a);
        ((Spinner) a.findViewById(R.id.spinner_land_type)).setSelection(0);
        ((Spinner) a.findViewById(R.id.spinner_sido)).setSelection(1);
        until(() -> "청운동".equals(selected(a, R.id.spinner_umd)));
        ((Spinner) a.findViewById(R.id.spinner_sigungu)).setSelection(1);
        until(() -> "역삼동".equals(selected(a, R.id.spinner_umd)));
        Screens.run(1000);
        ((EditText) a.findViewById(R.id.edit_bonbun)).setText("825");
        ((EditText) a.findViewById(R.id.edit_bubun)).setText("1");
        a.findViewById(R.id.btn_search).performClick();
        // Two spaces before the lot number, where the ri name would stand for an area that has
        // one.
        assertEquals("서울 강남구 역삼동  825-1", text(a, R.id.edit_keyword));
        assertTrue(shows(a, "37900000"));
        // the same dong without a lot number: the dong's own code is asked for
        manual(a);
        ((EditText) a.findViewById(R.id.edit_bonbun)).setText("");
        ((EditText) a.findViewById(R.id.edit_bubun)).setText("");
        a.findViewById(R.id.btn_search).performClick();
        Screens.run(1500);
        // With no lot number the code is the 10-digit area code followed by nine zeros, so land
        // type, main number and sub number are all 0.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webview2)).getLastLoadedUrl().endsWith("pnu=1168010100000000000"));
        manual(a);
        a.findViewById(R.id.btn_permission1).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.result_layout).getVisibility());
    }

    @Test
    public void tabsSwitchBetweenTableAndPlanPage() {
        ProcessGuideActivity a = open(CHEONGUN, "서울특별시 종로구 청운동 1");
        WebView plan = a.findViewById(R.id.webview2);
        // Tab 2 shows the plan WebView and hides the table; the plan URL ends with the parcel
        // code.
        a.findViewById(R.id.btn_tab2).performClick();
        assertEquals(View.VISIBLE, plan.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.webview).getVisibility());
        assertTrue(shadowOf(plan).getLastLoadedUrl().endsWith("/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + CHEONGUN));
        a.findViewById(R.id.tab1Icon).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.webview).getVisibility());
        assertEquals(View.GONE, plan.getVisibility());
        // Coming back to the table still shows the parcel loaded before the switch.
        assertTrue(shows(a, "523.4"));
        assertTrue(PhonePagesTest.refusesBadCertificate(plan));

        // opened on the plan tab with no parcel: the guide asks for an address
        ProcessGuideActivity b = openTab("type3");
        assertEquals("'도시계획'을 열람할 주소를 검색해주세요.", text(b, R.id.guideTextView));
        search(b, "가평읍");
        until(() -> shadowOf((WebView) b.findViewById(R.id.webview2)).getLastLoadedUrl().contains("pnu="));
        // On the plan tab, the single hit's parcel code goes into the plan page URL.
        assertTrue(shadowOf((WebView) b.findViewById(R.id.webview2)).getLastLoadedUrl().endsWith("pnu=4182025021100120000"));
    }

    @Test
    public void bottomBarOpensMapViewMapAndWebPage() {
        ProcessGuideActivity a = open(CHEONGUN, "서울특별시 종로구 청운동 1");
        a.findViewById(R.id.btn_address_list).performClick();
        Intent gis = shadowOf(a).getNextStartedActivity();
        assertEquals(GisServiceActivity.class.getName(), gis.getComponent().getClassName());
        assertEquals(CHEONGUN, gis.getStringExtra("pnu"));
        // The map view gets the parcel code, scale 600 and the shortened address shown in the box.
        assertEquals("600", gis.getStringExtra("scale"));
        assertEquals("서울 종로구 청운동 1", gis.getStringExtra("address"));

        a.findViewById(R.id.btn_land).performClick();
        // Leaving for the outside web page asks first; after OK, an ACTION_VIEW intent carries the
        // parcel's land page URL.
        assertEquals("토지이음 모바일웹페이지로 이동합니다.", alert());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().contains("/web/ar/lu/luLandDet.jsp?selGbn=umd&mode=search&pnu=" + CHEONGUN));

        a.findViewById(R.id.btn_gis).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(MapServiceActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(CHEONGUN, map.getStringExtra("pnu"));
        // Opening the map also finishes this screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void addToInterestListWithDuplicateAndTenAreaChecks() {
        open(CHEONGUN, "서울특별시 종로구 청운동 1").findViewById(R.id.btn_add_interest_land).performClick();
        assertEquals("관심지역 변경내역에 등록되었습니다.", alert());
        ProcessGuideActivity a = open(CHEONGUN, "서울특별시 종로구 청운동 1");
        a.findViewById(R.id.btn_add_interest_land).performClick();
        assertEquals("이미 추가된 지번입니다.", alert());
        // another parcel of an area already listed
        open("1111010100100020003", "서울특별시 종로구 청운동 2-3").findViewById(R.id.btn_add_interest_land).performClick();
        // A second parcel of an area already on the list is accepted and stored.
        assertEquals("관심지역 변경내역에 등록되었습니다.", alert());
        assertTrue(CommonUtil.isConcernExists(a, "1111010100100020003"));

        // The codes "11" + i + "0000000" give nine more 10-digit areas; for example, i = 1 gives
        // 1110000000 with parcel 1110000000100010000. Together with the first area, the list then
        // holds ten areas.
        for (int i = 1; i < 10; i++) {
            String root = "11" + i + "0000000";
            CommonUtil.addConcern(a, root, root + "100010000", "area " + i, "area " + i);
        }
        open("1168010100108250000", "서울특별시 강남구 역삼동 825").findViewById(R.id.btn_add_interest_land).performClick();
        // An eleventh area is refused with an alert, and nothing is stored for it.
        assertEquals("관심지역 행정구역 개수가 10개를 초과하였습니다.", alert());
        assertTrue(!CommonUtil.isConcernExists(a, "1168010100108250000"));
    }

    @Test
    public void popupMenuOpensItsScreens() {
        ProcessGuideActivity a = openTab("type1");
        View popup = a.findViewById(R.id.view_popup);
        a.findViewById(R.id.btn_menu).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        // Entries and expected screens are paired by index.
        int[] entries = {R.id.btn_term_dictionary, R.id.btn_guide_book, R.id.btn_gosi, R.id.btn_petition,
                R.id.btn_interest_land, R.id.btn_setting, R.id.btn_map};
        Class<?>[] screens = {TermDictionaryActivity.class, EasyWebActivity.class, EasyWebActivity.class,
                EasyWebActivity.class, InterestLandNumberActivity.class, SettingActivity.class, MapServiceActivity.class};
        for (int i = 0; i < entries.length; i++) {
            a.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        a.findViewById(R.id.btn_menu).performClick();
        a.findViewById(R.id.btn_gosi).performClick();
        Intent gosi = shadowOf(a).getNextStartedActivity();
        assertEquals("고시정보 열람", gosi.getStringExtra("title"));
        assertTrue(gosi.getStringExtra("url").endsWith("/web/gs/gv/gvGosiList.jsp?mobile_yn=Y"));
        // Choosing an entry hides the popup.
        assertEquals(View.GONE, popup.getVisibility());
        a.findViewById(R.id.btn_menu).performClick();
        // menubackClick is called directly with the popup's first child and must hide the popup.
        a.menubackClick(((ViewGroup) popup).getChildAt(0));
        assertEquals(View.GONE, popup.getVisibility());
    }
}
