/*
 * Drives the tablet MainActivity the way its map page does. page passes a "command:args" string to
 * the JavaScript interface registered as android and then runs the looper, so the handler and any
 * work it starts can finish before the assertions. Results are read from the map WebView's last
 * loaded URL (the JavaScript calls the screen sends back), the HTML loaded into the sheet and
 * table WebViews, toasts, the latest alert dialog and properties saved through CommonUtil. setUp
 * builds the screen for tablet and lets the looper run so the startup requests settle. sheet
 * expects a parcel already picked with an m_infoPop call.
 */
package com.syletia.LandUseControlSystem.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syletia.LandUseControlSystem.Luris.LandContentProvider;
import com.syletia.LandUseControlSystem.R;
import com.syletia.LandUseControlSystem.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tablet map screen (MainActivity): its jobs against the server stand-in, the page's calls made as the page makes them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView map;

    @Before
    public void setUp() {
        Screens.device("tablet");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // map_web_view holds the page whose JavaScript interface and loaded URLs every test below
        // works through.
        map = activity.findViewById(R.id.map_web_view);
        Screens.run(1000);
    }

    /** What the page does: window.android.callAndroid("cmd:args"). */
    private void page(String message) {
        ((MainActivity.MapScriptBridge) shadowOf(map).getJavascriptInterface("android")).callAndroid(message);
        // The looper runs after every call, because a command may post work or start a request.
        Screens.run(1500);
    }

    /** Runs the looper until the condition holds (at most 10 s). */
    private static void until(java.util.function.BooleanSupplier done) {
        // The condition is checked before each round, so one that already holds costs no looper
        // time; after 50 rounds the loop returns without failing and leaves the caller's next
        // assertion to report.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Screens.run(200);
        }
    }

    /** The page's info button asks for the sheet of the parcel tapped (reply 3000). */
    private String sheet() {
        // Callers pick a parcel with m_infoPop before this; the page command then asks for that
        // parcel's sheet.
        page("m_WhatBt");
        WebView sheet = activity.findViewById(R.id.guide_web_view);
        // The wait is for any loaded data, so a second call in the same test would return at once
        // with the earlier sheet.
        until(() -> shadowOf(sheet).getLastLoadDataWithBaseURL() != null);
        return shadowOf(sheet).getLastLoadDataWithBaseURL().data;
    }

    private static int fill(View swatch) {
        // The swatch background is a layer list, and its fill colour sits in the
        // gradient2BackLayer layer.
        LayerDrawable layers = (LayerDrawable) swatch.getBackground();
        return ((GradientDrawable) layers.findDrawableByLayerId(R.id.gradient2BackLayer)).getColor().getDefaultColor();
    }

    private String lastUrl() {
        return shadowOf(map).getLastLoadedUrl();
    }

    private String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert dialog has been shown yet.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void mapPageProviderTabsAndParcelHandedOver() {
        assertNotNull(shadowOf(map).getJavascriptInterface("android"));
        // Switching map provider loads that provider's page and saves the choice under MapType.
        activity.findViewById(R.id.kakao_map_type_button).performClick();
        assertTrue(lastUrl(), lastUrl().contains("/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp"));
        assertEquals("kakao", CommonUtil.getProperty("MapType", ""));
        activity.findViewById(R.id.gis_map_type_button).performClick();
        assertTrue(lastUrl(), lastUrl().contains("/web/api/map/LvsMapMainViewV1GisAppPhone.jsp"));

        // 도구 opens the layer menu and closes it again; its own 닫기 closes it too.
        View layers = activity.findViewById(R.id.action_dialog);
        activity.findViewById(R.id.gis_tool_button3).performClick();
        assertTrue(layers.isShown());
        activity.findViewById(R.id.gis_tool_button3).performClick();
        assertFalse(layers.isShown());
        // The menu is reopened so that its satellite button can be tapped.
        activity.findViewById(R.id.gis_tool_button3).performClick();
        activity.findViewById(R.id.satellite_map_button).performClick();
        // Satellite sends 'S' to the page and also keeps it under the Map property.
        assertEquals("javascript:$.fn.chageMapTypeId('S')", lastUrl());
        assertEquals("S", CommonUtil.getProperty("Map", ""));
        // Layer menu: cadastral and zone layers on, then the base map off sends all three tiles.
        activity.findViewById(R.id.gis_layer_toggle_b).performClick();
        assertEquals("javascript:$.fn.ChangeMapLayer('tile3,tile5')", lastUrl());
        activity.findViewById(R.id.gis_layer_toggle_c).performClick();
        activity.findViewById(R.id.base_map_button).performClick();
        assertEquals("javascript:$.fn.ChangeMapLayer('tile7,tile5,tile6')", lastUrl());
        // Called directly with a null view, it closes the layer menu.
        activity.mapguidebackClick(null);
        assertFalse(layers.isShown());

        // Another screen hands over a 10-digit code: it is padded to 19 and searched on the map.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("pnu", "1111010100"));
        // The ten-digit code gains nine zeros: 1111010100 becomes 1111010100000000000.
        assertEquals("javascript:$.fn.searchFunc('1111010100000000000')", lastUrl());

        // When the page has loaded again, the pending parcel is searched.
        shadowOf(map).getWebViewClient().onPageFinished(map, region.LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp");
        assertTrue(lastUrl(), lastUrl().startsWith("javascript:$.fn.searchFunc('1111010100"));

        // A load error shows the connection-failure toast and replaces the page with about:blank.
        shadowOf(map).getWebViewClient().onReceivedError(map, -2, "down", lastUrl());
        assertEquals("서버와의 연결에 실패하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("about:blank", lastUrl());
    }

    @Test
    public void parcelTappedThenSheetAndRescale() {
        View popup = activity.findViewById(R.id.land_info_tab);
        assertFalse(popup.isShown());
        // m_infoPop carries code and address separated by a semicolon; it opens the info popup and
        // hides the side menu.
        page("m_infoPop:1111010100100010000;서울특별시 종로구 청운동 1");
        assertTrue(popup.isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.side_menu).getVisibility());
        assertEquals("서울특별시 종로구 청운동 1", ((TextView) activity.findViewById(R.id.content_text)).getText().toString());
        // The address also fills the search field.
        assertEquals("서울특별시 종로구 청운동 1", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());

        // The info button of the page asks for the parcel sheet (reply 3000).
        String html = sheet();
        assertTrue(html, html.contains("523.4"));
        assertNotNull(((ImageView) activity.findViewById(R.id.map_image)).getDrawable());
        EditText scale = activity.findViewById(R.id.scale_edit);
        // The sheet reply puts a scale of 600 in the scale box.
        assertEquals("600", scale.getText().toString());
        // The reply shows the sheet with its map image and scale; the sheet tab hides and shows them.
        View sheet = activity.findViewById(R.id.guide_web_view);
        ImageView image = activity.findViewById(R.id.map_image);
        assertTrue(sheet.isShown() && image.isShown());
        // list_tab toggles: one tap hides both the sheet and the image, the next tap brings them
        // back.
        activity.findViewById(R.id.list_tab).performClick();
        assertFalse(sheet.isShown() || image.isShown());
        activity.findViewById(R.id.list_tab).performClick();
        assertTrue(sheet.isShown() && image.isShown());

        // The recent-parcel list (help tab) holds the parcel; a tap moves the map there.
        activity.findViewById(R.id.help_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_log_layout).getVisibility());
        android.widget.ListView recent = activity.findViewById(R.id.info_list_view);
        // The list holds one entry, the parcel picked above.
        assertEquals(1, recent.getAdapter().getCount());
        shadowOf(recent).performItemClick(0);
        assertTrue(lastUrl(), lastUrl().contains("1111010100"));
        // The row is built through the adapter's getView just to tap its delete button; the
        // deletion then shows in the adapter's count.
        recent.getAdapter().getView(0, null, recent).findViewById(R.id.log_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.run(200);
        assertEquals(0, recent.getAdapter().getCount());
        // Removing the last entry stores an empty string under the key; the "x" default shows that
        // the key is still there.
        assertEquals("", CommonUtil.getProperty("KEY_WHERE_SEARCH_LOG", "x"));
        page("m_infoPop:1111010100100010000;서울특별시 종로구 청운동 1");

        // Above 3000 and below 1, the apply button raises alerts just as the tablet map view does.
        scale.setText("5000");
        activity.findViewById(R.id.scale_apply_button).performClick();
        assertEquals("최대 3000까지 입력 가능합니다.", alert());
        scale.setText("0");
        activity.findViewById(R.id.scale_apply_button).performClick();
        assertEquals("축척값을 1이상으로 입력하세요.", alert());
        // The drawable object is kept so the wait ends when a new one is set; at 1200 the image is
        // narrower than before.
        BitmapDrawable before = (BitmapDrawable) image.getDrawable();
        scale.setText("1200");
        activity.findViewById(R.id.scale_apply_button).performClick();
        until(() -> image.getDrawable() != before);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() < before.getBitmap().getWidth());

        // An m_info call closes the info popup.
        page("m_info:3;37.5;127.0;x;G");
        assertFalse(popup.isShown());
    }

    @Test
    public void addressSearchOneSeveralNone() {
        EditText search = activity.findViewById(R.id.search_edit);
        // An empty search stops at a toast.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("검색어를 입력하세요.", ShadowToast.getTextOfLatestToast());

        search.setText("청운동 1");
        View ok = activity.findViewById(R.id.btn_search_ok);
        // The OK button shows once the field has text.
        assertTrue(ok.isShown());
        ok.performClick();
        Screens.run(1500);
        assertTrue(lastUrl(), lastUrl().contains("1111010100100010000"));
        // A single match moves the map and adds the parcel with its code to the recent log.
        assertTrue(CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").contains("1111010100100010000"));

        search.setText("청운동");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(1500);
        android.widget.ListView list = activity.findViewById(R.id.result_list_view);
        // Two matches show a list, and picking row 1 moves the map to 2-3.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertTrue(lastUrl(), lastUrl().contains("1111010100100020003"));

        search.setText("없는동");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(1500);
        // When nothing matches, an alert opens whose message begins with the address DB update
        // text.
        assertTrue(alert(), alert().startsWith("주소 검색 DB업데이트"));
    }

    @Test
    public void pickersThenRegulationTableConditionAndPage() {
        // The how picker is refused until a land-use act has been chosen.
        activity.findViewById(R.id.how_search_button).performClick();
        assertEquals("먼저 '토지이용행위'를 입력하세요.", alert());
        // 무엇을 before any parcel asks for nothing.
        activity.findViewById(R.id.what_search_button).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("what", "단독주택").putExtra("what_code", "LU0101").putExtra("what_is_exist_rg", true));
        Screens.run(500);
        WebView table = activity.findViewById(R.id.register_web_view);
        assertNull(shadowOf(table).getLastLoadDataWithBaseURL());

        // Once a parcel and its sheet exist, the same what result loads the regulation table.
        page("m_infoPop:1111010100100010000;서울특별시 종로구 청운동 1");
        sheet();
        activity.findViewById(R.id.what_search_button).performClick();
        Intent what = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProcessSearchWhat.class.getName(), what.getComponent().getClassName());
        shadowOf(activity).receiveResult(what, Activity.RESULT_OK, new Intent().putExtra("what", "단독주택")
                .putExtra("what_code", "LU0101").putExtra("what_is_exist_rg", true));
        until(() -> shadowOf(table).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(table).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("제1종일반주거지역"));
        assertTrue(table.isShown());
        // The chosen act's name is shown in bookmark_count_text.
        assertEquals("단독주택", ((TextView) activity.findViewById(R.id.bookmark_count_text)).getText().toString());

        // A condition button of the table shows its condition text.
        Matcher link = Pattern.compile("condition://[^'\"]+").matcher(html);
        assertTrue(html, link.find());
        assertTrue(shadowOf(table).getWebViewClient().shouldOverrideUrlLoading(table, link.group()));
        assertTrue(alert(), alert().contains("높이"));

        activity.findViewById(R.id.how_search_button).performClick();
        Intent how = shadowOf(activity).getNextStartedActivity();
        // The how picker receives the chosen act's code.
        assertEquals("LU0101", how.getStringExtra("what_code"));
        shadowOf(activity).receiveResult(how, Activity.RESULT_OK, new Intent().putExtra("business", "주택건설사업계획승인")
                .putExtra("rgcd", "RG0001").putExtra("rgexecdt", "2024-03-01"));
        assertEquals("주택건설사업계획승인", ((TextView) activity.findViewById(R.id.bookmark_title_text)).getText().toString());
        // The regulation page URL is built from the area code, which is the first ten digits of
        // the parcel code, together with rgcd and rgexecdt from the how result.
        activity.findViewById(R.id.land_use_search_button).performClick();
        WebView page = activity.findViewById(R.id.bookmark_web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl()
                .contains("/web/regguide/rgservice/TabletAppRgServiceIframe.jsp?selSggCd=1111010100&selRgCd=RG0001&selRgExecDt=2024-03-01"));
        assertEquals(View.VISIBLE, page.getVisibility());
        // Resetting the conditions clears the act, so the how picker is refused again.
        activity.findViewById(R.id.condition_reset_button).performClick();
        activity.findViewById(R.id.how_search_button).performClick();
        assertEquals("먼저 '토지이용행위'를 입력하세요.", alert());

        activity.findViewById(R.id.where_search_button).performClick();
        Intent where = shadowOf(activity).getNextStartedActivity();
        // The where picker is started with mode 1.
        assertEquals(1, where.getIntExtra("mode", 0));
        shadowOf(activity).receiveResult(where, Activity.RESULT_OK, new Intent().putExtra("where", "역삼동 가")
                .putExtra("addressCode", "1168010100").putExtra("addressType", "1")
                .putExtra("mailNumber1", "가").putExtra("mailNumber2", ""));
        // A lot number that is not digits gives the wrong-format toast.
        assertEquals("잘못된 주소형태입니다.", ShadowToast.getTextOfLatestToast());
        // An area without a lot number moves the map to the area.
        shadowOf(activity).receiveResult(where, Activity.RESULT_OK, new Intent().putExtra("where", "경기도 가평군 설악면")
                .putExtra("addressCode", "41820253").putExtra("addressType", "1")
                .putExtra("mailNumber1", "").putExtra("mailNumber2", ""));
        // The eight-digit code 41820253 is padded with two zeros to ten, giving 4182025300.
        assertEquals("javascript:$.fn.searchFunc('4182025300')", lastUrl());
        shadowOf(activity).receiveResult(where, Activity.RESULT_OK, new Intent().putExtra("where", "서울특별시 강남구 역삼동 825")
                .putExtra("addressCode", "1168010100").putExtra("addressType", "1")
                .putExtra("mailNumber1", "825").putExtra("mailNumber2", ""));
        assertTrue(lastUrl(), lastUrl().contains("1168010100"));
        // A full address moves the map and writes the address into the search field.
        assertEquals("서울특별시 강남구 역삼동 825", ((EditText) activity.findViewById(R.id.search_edit)).getText().toString());
    }

    @Test
    public void interestAddAndPanel() {
        activity.findViewById(R.id.btn_address_book).performClick();
        // With no parcel picked, adding to interests is refused.
        assertEquals("선택된 지번이 존재하지 않습니다.", alert());
        page("m_infoPop:1111010100100010000;서울특별시 종로구 청운동 1");
        activity.findViewById(R.id.btn_address_book).performClick();
        assertEquals("관심지역 변경내역에 등록되었습니다.", alert());
        // A second press finds the parcel already stored and refuses the duplicate.
        activity.findViewById(R.id.btn_address_book).performClick();
        assertEquals("이미 추가된 지번입니다.", alert());
        // The stored row keeps the root address, which is the full address without its last word:
        // 서울특별시 종로구 청운동.
        try (Cursor c = activity.getContentResolver().query(LandContentProvider.CONTENT_URI,
                null, "pnu = ?", new String[]{"1111010100100010000"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("서울특별시 종로구 청운동", c.getString(c.getColumnIndexOrThrow("root_address")));
        }

        // The interest button toggles the panel open and then shut.
        activity.findViewById(R.id.interest_button).performClick();
        assertTrue(activity.findViewById(R.id.interest_layout).isShown());
        activity.findViewById(R.id.interest_button).performClick();
        assertFalse(activity.findViewById(R.id.interest_layout).isShown());
    }

    @Test
    public void collapseSettingReachesTheMapPage() {
        // The settings screen saves the collapse choice, and the main screen sends it to the page
        // on resume.
        SettingActivity_pad settings = Robolectric.buildActivity(SettingActivity_pad.class).setup().get();
        ((android.widget.CheckBox) settings.findViewById(R.id.cb_collapse)).setChecked(false);
        controller.pause().resume();
        // Unchecked sends '1' and checked sends '0'.
        assertEquals("javascript:viewCollapseArea('1')", lastUrl());
        ((android.widget.CheckBox) settings.findViewById(R.id.cb_collapse)).setChecked(true);
        controller.pause().resume();
        assertEquals("javascript:viewCollapseArea('0')", lastUrl());
    }

    @Test
    public void gpsButtonTurnsOnAndOff() {
        ImageButton gps = activity.findViewById(R.id.gps_button);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        gps.performClick();
        assertTrue(gps.isSelected());
        // Turning GPS on registers two location update listeners.
        assertEquals(2, shadowOf(manager).getLocationUpdateListeners().size());
        // the updates a pause removes come back when the screen resumes with GPS on
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller.pause();
        // A pause removes every listener.
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
        controller.resume();
        assertEquals(2, shadowOf(manager).getLocationUpdateListeners().size());
        gps.performClick();
        assertFalse(gps.isSelected());
        // Turning GPS off removes the listeners and tells the page to close its GPS marker.
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
        assertEquals("javascript:$.fn.GpsSearchMarkInfoClose();", lastUrl());
    }

    @Test
    public void recentHistoryTapAndDeleteAll() {
        // One entry is stored in the form address;code;:, which is what the list reads.
        CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", "서울특별시 종로구 청운동 1;1111010100100010000;:");
        EditText search = activity.findViewById(R.id.search_edit);
        // Focusing the search field shows the recent panel with the stored entry.
        search.requestFocus();
        android.widget.ListView history = activity.findViewById(R.id.recent_list_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recent_panel).getVisibility());
        assertEquals(1, history.getAdapter().getCount());
        shadowOf(history).performItemClick(0);
        assertTrue(lastUrl(), lastUrl().contains("1111010100"));

        // Called with a null view; the deletion happens only when the dialog's positive button is
        // pressed.
        activity.removeAllClick(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.run(200);
        assertEquals("검색지번을 삭제하였습니다.", ShadowToast.getTextOfLatestToast());
        // Clearing stores an empty string under the key.
        assertEquals("", CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "x"));
    }

    @Test
    public void menuLinksAndPrintPage() {
        activity.findViewById(R.id.menu_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.side_menu).getVisibility());
        // A tap on the side menu itself closes it.
        activity.findViewById(R.id.side_menu).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.side_menu).getVisibility());
        activity.findViewById(R.id.menu_button).performClick();
        activity.findViewById(R.id.menu_term).performClick();
        // Each menu item starts its screen and closes the menu.
        assertEquals(TermDictionarytabletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.side_menu).getVisibility());
        activity.findViewById(R.id.menu_notice).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("/web/gs/gv/gvGosiList.jsp?mobile_yn=Y"));
        activity.findViewById(R.id.menu_interest).performClick();
        assertEquals(InterestLandNumbertabletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.menu_settings).performClick();
        assertEquals(SettingActivity_pad.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With a parcel picked, the guide item passes that parcel's code along with type1.
        page("m_infoPop:1111010100100010000;서울특별시 종로구 청운동 1");
        activity.findViewById(R.id.menu_guide1).performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals("type1", guide.getStringExtra("type"));
        assertEquals("1111010100100010000", guide.getStringExtra("pnu"));
        activity.findViewById(R.id.land_use_print_button).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("ArLandUsePrintFrame.jsp?pnu=1111010100100010000"));
        WebView sheet = activity.findViewById(R.id.guide_web_view);
        assertTrue(shadowOf(sheet).getWebViewClient().shouldOverrideUrlLoading(sheet, "coops://goPcWebSite"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("ArLandUsePrintFrame.jsp?pnu=1111010100100010000"));
        shadowOf(sheet).getWebViewClient().shouldOverrideUrlLoading(sheet, "coops://showGisImage");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        // gojiPress, called with a null view, opens the map board list page.
        activity.gojiPress(null);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/web/actreg/mapboard/ArMapBoardList.jsp"));
        // Tapping map_panel loads the guide list into chart_web_view.
        activity.findViewById(R.id.map_panel).performClick();
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.chart_web_view)).getLastLoadedUrl().endsWith("/web/regguide/apprgservice/appRgGuideList.jsp"));
    }

    @Test
    public void addressDbUpdateStaysOnThisScreen() {
        // The address update at start saves the new version and writes its database file under the
        // app's address folder.
        until(() -> CommonUtil.getProperty("KEY_ADDRESS_VERSION", "").equals("2019010101"));
        assertEquals("2019010101", CommonUtil.getProperty("KEY_ADDRESS_VERSION", ""));
        assertTrue(new java.io.File(activity.getFilesDir().getParentFile(), "address/2019010101.db").exists());
        // No other screen is started for the update.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverDownLeavesTheScreenUp() {
        Screens.offline(() -> {
            // Neither the layer list nor the address version can be read.
            MainActivity down = Robolectric.buildActivity(MainActivity.class).setup().get();
            Screens.run(1500);
            assertEquals("Parsing Error", ShadowToast.getTextOfLatestToast());
            // Reset so the search's own toast is what gets checked, not the startup one.
            ShadowToast.reset();
            // A search that fails shows no result, and no document read before stands in for it.
            for (MainActivity a : new MainActivity[]{down, activity}) {
                // The latest dialog is kept to prove that the failed search opens none.
                AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
                EditText search = a.findViewById(R.id.search_edit);
                search.setText("청운동");
                search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                Screens.run(1500);
                assertEquals("Parsing Error", ShadowToast.getTextOfLatestToast());
                assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
            }
        });
    }

    @Test
    public void addressDbDownloadFailureIsTold() throws InterruptedException {
        // An older stored version makes start-up go on from reading the version to downloading the
        // database.
        CommonUtil.saveProperty("KEY_ADDRESS_VERSION", "2018080701");
        // The version is read from the server; the database download after it finds the server gone.
        CountDownLatch hold = new CountDownLatch(1);
        // A blocking task on AsyncTask's serial executor holds back everything queued after it, so
        // the screen's tasks wait until the latch opens.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Robolectric.buildActivity(MainActivity.class).setup();
        // Released only after setup, so the screen's tasks are already queued behind it.
        hold.countDown();
        CountDownLatch versionRead = new CountDownLatch(1);
        // A task queued now runs only after the version read queued before it, so awaiting it
        // means the version was read while still online.
        AsyncTask.SERIAL_EXECUTOR.execute(versionRead::countDown);
        versionRead.await();
        // Only the database download runs offline, so that is the step that fails.
        Screens.offline(() -> Screens.run(1500));
        assertEquals("주소 업데이트에 실패하였습니다.", ShadowToast.getTextOfLatestToast());
        // On failure the progress dialog is closed and the stored version is left unchanged.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2018080701", CommonUtil.getProperty("KEY_ADDRESS_VERSION", ""));
    }

    @Test
    public void backTwiceExits() {
        // Other keys, volume among them, keep their own use and never lead to the exit.
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        assertNull(Screens.exit(() -> {
            activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume);
            activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume);
        }));
        assertFalse(activity.isFinishing());
        // The first back press only shows the toast; the second one exits.
        activity.onBackPressed();
        assertEquals("뒤로 버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("exit 0", Screens.exit(activity::onBackPressed));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageLegendGpsAndCentre() {
        // m_ucode carries comma-separated zone codes; the legend gets a 용도지역 header row and one
        // swatch per code, tagged 3000 and 3001 in order.
        page("m_ucode:11_UQA121,21_UQB110");
        LinearLayout legend = activity.findViewById(R.id.legend_layout);
        assertTrue(legend.getChildCount() > 0);
        assertEquals("용도지역", ((TextView) legend.getChildAt(0)).getText().toString());
        // Tapping the header clears the page's polygon.
        legend.getChildAt(0).performClick();
        assertEquals("javascript:$.fn.removePoly();", lastUrl());
        // Each zone's swatch has its own colour, in the page's legend and in the console's.
        assertEquals(Color.rgb(255, 240, 120), fill(legend.findViewWithTag(3000)));
        assertEquals(Color.rgb(190, 230, 250), fill(legend.findViewWithTag(3001)));
        // The console message carries a fixed prefix followed by two codes, and those codes
        // replace the swatch colours.
        shadowOf(map).getWebChromeClient().onConsoleMessage(new ConsoleMessage("\uc13c\ud130\uc774\ub3d92,13_UQA430,31_UNE200",
                "", 0, ConsoleMessage.MessageLevel.LOG));
        assertEquals(Color.rgb(150, 210, 140), fill(legend.findViewWithTag(3000)));
        assertEquals(Color.rgb(220, 200, 240), fill(legend.findViewWithTag(3001)));
        // A list of one code, or of none, replaces the rows of the list before.
        page("m_ucode:21_UQB110");
        assertEquals(Color.rgb(190, 230, 250), fill(legend.findViewWithTag(3000)));
        assertNull(legend.findViewWithTag(3001));
        // The prefix with no codes clears the legend completely, header included.
        shadowOf(map).getWebChromeClient().onConsoleMessage(new ConsoleMessage("\uc13c\ud130\uc774\ub3d92",
                "", 0, ConsoleMessage.MessageLevel.LOG));
        assertEquals(0, legend.getChildCount());

        // m_select:Y selects the land mode button, and m_gps with Y or N sets the GPS button.
        page("m_select:Y");
        assertTrue(activity.findViewById(R.id.land_mode_button).isSelected());
        page("m_gps:Y");
        assertTrue(activity.findViewById(R.id.gps_button).isSelected());
        page("m_gps:N");
        assertFalse(activity.findViewById(R.id.gps_button).isSelected());
        // m_xy_gis gives longitude then latitude, and the second value is saved as G_LATITUDE.
        page("m_xy_gis:126.97,37.58");
        assertEquals("37.58", CommonUtil.getProperty("G_LATITUDE", ""));
        page("m_info:3;37.5;127.0;x;G");
        // The first field of m_info is saved as LAVEL.
        assertEquals("3", CommonUtil.getProperty("LAVEL", ""));
    }

    @Test
    public void regionSpinnersAndApply() {
        // The province is found by name rather than by a fixed position in the adapter.
        Spinner sido = activity.findViewById(R.id.sido_spinner);
        int seoul = 0;
        while (!"서울특별시".equals(sido.getAdapter().getItem(seoul))) {
            seoul++;
        }
        sido.setSelection(seoul);
        Spinner sigungu = activity.findViewById(R.id.sigungu_spinner);
        until(() -> sigungu.getAdapter() != null);
        assertEquals("강남구", sigungu.getAdapter().getItem(1));
        // The listener is called directly with position 1, which is 강남구.
        sigungu.getOnItemSelectedListener().onItemSelected(sigungu, null, 1, 0);
        Spinner dong = activity.findViewById(R.id.eupmyeon_spinner);
        until(() -> dong.getAdapter() != null);
        assertEquals("역삼동", dong.getAdapter().getItem(0));
        dong.getOnItemSelectedListener().onItemSelected(dong, null, 0, 0);
        Screens.run(1500);
        // 역삼동 has no ri, so the ri spinner is empty.
        assertEquals(0, ((Spinner) activity.findViewById(R.id.ri_spinner)).getAdapter().getCount());
        ((EditText) activity.findViewById(R.id.main_number_edit)).setText("825");
        ((EditText) activity.findViewById(R.id.sub_number_edit)).setText("1");
        activity.findViewById(R.id.address_search_button).performClick();
        // The 19-digit code is 1168010100, then 1, then 0825, then 0001.
        assertTrue(lastUrl(), lastUrl().contains("1168010100108250001"));
        // 특별시 is dropped from the address; a dong with no ri is named once.
        String address = ((EditText) activity.findViewById(R.id.search_edit)).getText().toString().replaceAll(" +", " ");
        assertEquals("서울 강남구 역삼동 825-1", address.trim());
        // The recent log holds the parcel in parts: 11680101, 1, 825 and 1, separated by
        // semicolons.
        assertTrue(CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", ""),
                CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").contains(";11680101;1;825;1;"));
    }
}
