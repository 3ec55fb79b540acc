/*
 * Tests the phone term dictionary screen and provides public static helpers for it: opening,
 * clicking, reading the result list, searching, opening rows, following WebView links, walking the
 * tree and downloading a newer dictionary. Every test starts and ends with freshProcess, so a
 * dictionary parsed or downloaded in one test does not carry into the next. The helpers idle the
 * main looper after each action, so work the screen has posted is done before the test reads it.
 * Pages are checked through the HTML last passed to loadDataWithBaseURL.
 */
package com.syletia.LandUseControlSystem;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import region.DictionaryLoader;
import region.LandApi;
import region.TermIndex;
import util.CommonUtil;
import util.LandTreeView;
import util.TermBodyView;
import util.TermDetailView;
import util.TermFooterView;
import util.TermSectionView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone term dictionary: search, term page and its links, tree, back, a downloaded dictionary, menu. */
@RunWith(RobolectricTestRunner.class)
public class TermDictionaryActivityTest {

    /**
     * The four terms of the dictionary shipped with the app, in the order the unfiltered list
     * shows them.
     */
    public static final List<String> SHIPPED = Arrays.asList("용도지역", "용도지구", "용도구역", "지구단위계획구역");

    @Before
    public void setUp() throws Exception {
        Screens.device("phone");
        freshProcess();
    }

    @After
    public void tearDown() throws Exception {
        freshProcess();
    }

    /** A new process: no dictionary parsed yet, settings store closed. */
    public static void freshProcess() throws Exception {
        // The private static field "instance" is nulled by reflection, so the next
        // DictionaryLoader.getInstance parses the dictionary again.
        Field instance = DictionaryLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        CommonUtil.stopService();
    }

    public static <T extends Activity> T open(Class<T> type) {
        // Built with an explicit intent for the given class and run to resumed. The looper is then
        // idled so work posted during creation has finished.
        T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> listed(Activity activity) {
        ListView list = activity.findViewById(R.id.dictionary_result_list);
        List<String> names = new ArrayList<>();
        // Every adapter item in list order. The cast holds because this list's adapter yields
        // TermIndex items.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TermIndex) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    public static void search(Activity activity, String word, boolean imeAction) {
        EditText input = activity.findViewById(R.id.keyword_input);
        input.setText(word);
        // True sends the keyboard search action from the input, and false taps search_button, so
        // tests can cover both paths.
        if (imeAction) {
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            click(activity, R.id.search_button);
        }
    }

    public static void openRow(Activity activity, String name) {
        ListView list = activity.findViewById(R.id.dictionary_result_list);
        // The row is found by its position in listed, so the name must be in the current list.
        int row = listed(activity).indexOf(name);
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static WebView web(Activity activity) {
        return activity.findViewById(R.id.dictionary_web_view);
    }

    public static String page(Activity activity) {
        // Reads the data of the last loadDataWithBaseURL call, so the WebView must have been
        // loaded that way.
        return shadowOf(web(activity)).getLastLoadDataWithBaseURL().data;
    }

    public static void link(Activity activity, String url) {
        // A link is followed by handing its URL straight to the screen's WebViewClient. That is
        // the point a tap on the link would reach.
        shadowOf(web(activity)).getWebViewClient().shouldOverrideUrlLoading(web(activity), url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the given type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Pre-order depth-first search: root itself is tested first, then each child subtree in
        // order.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the title of the tree row showing title. */
    public static void openTreeRow(Activity activity, String title) {
        ViewGroup rows = activity.findViewById(R.id.treeContainer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = find(rows.getChildAt(i), TextView.class);
            // Tree titles are shown padded with one space on each side, so title 용도지역 matches "
            // 용도지역 ". Only the first TextView in each row is compared, and a missing row throws.
            if (text != null && text.getText().toString().equals(" " + title + " ")) {
                text.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tree row " + title);
    }

    /** Asks the server stand-in for a newer dictionary and downloads it, as the start screens do. */
    public static void downloadNewerDictionary(Activity activity) {
        CommonUtil.startService(RuntimeEnvironment.getApplication());
        final List<Message> answers = new ArrayList<>();
        // Both answers arrive on one main-looper Handler. Each message is copied because a handled
        // Message is recycled once handleMessage returns.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        };
        LandApi.requestCurrentVersion(CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "1"), handler, activity);
        // Each wait polls at most 50 times with Screens.run(500), stopping as soon as the expected
        // number of answers has arrived.
        for (int i = 0; i < 50 && answers.size() < 1; i++) {
            Screens.run(500);
        }
        assertEquals(6000, answers.get(0).what);
        // The first answer's obj is passed to requestFileDownload. After the second answer, the
        // stored version must be "10".
        LandApi.requestFileDownload((String) answers.get(0).obj, handler, activity);
        for (int i = 0; i < 50 && answers.size() < 2; i++) {
            Screens.run(500);
        }
        assertEquals(6001, answers.get(1).what);
        assertEquals("10", CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "1"));
    }

    @Test
    public void consonantAndWordSearchListTheShippedTerms() {
        Activity activity = open(TermDictionaryActivity.class);
        // With no filter the list is SHIPPED. ㅈ keeps only 지구단위계획구역 and marks its button, while ㄱ
        // matches nothing. A word search replaces the consonant filter and clears its mark. A word
        // with no match empties the list and shows a toast, and clear brings back all four terms.
        assertEquals(SHIPPED, listed(activity));
        click(activity, R.id.button_jieut);
        assertEquals(Arrays.asList("지구단위계획구역"), listed(activity));
        assertTrue(activity.findViewById(R.id.button_jieut).isSelected());
        click(activity, R.id.button_giyeok);
        assertEquals(0, listed(activity).size());
        search(activity, "구역", true);
        assertEquals(Arrays.asList("용도구역", "지구단위계획구역"), listed(activity));
        assertFalse(activity.findViewById(R.id.button_giyeok).isSelected());
        search(activity, "건축물", false);
        assertEquals(0, listed(activity).size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("검색 결과가 없습니다."));
        click(activity, R.id.button_clear);
        assertEquals(SHIPPED, listed(activity));
    }

    @Test
    public void termPageShowsItsPartsAndItsLinksWork() {
        TermDictionaryActivity activity = open(TermDictionaryActivity.class);
        openRow(activity, "용도지역");
        String html = page(activity);
        // Shipped terms load with the asset image folder as base URL, so a relative img src
        // resolves there.
        assertEquals("file:///android_asset/dictionary/image/", shadowOf(web(activity)).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(html.contains("<strong>용도지역</strong>"));
        assertTrue(html.contains("<a href='law:///법령/국토의계획및이용에관한법률'>·국토의 계획 및 이용에 관한 법률 제36조</a>"));
        assertTrue(html.contains("국토의 계획 및 이용에 관한 법률<br/>"));
        assertTrue(html.contains("class='indent1'><p class='content'><INDENT LEVEL='1'>토지의 이용과"));
        assertTrue(html.contains("<a href='code://UQA200'>용도지구</a>"));
        assertTrue(html.contains("<a href='image://uqa100_01.png'><img src='uqa100_01.png'"));
        assertTrue(html.contains("<td class='button'>세분</td>"));
        assertTrue(html.contains("class='indent2'><p class='referenceWord'><INDENT LEVEL='2'>도시지역, 관리지역"));
        assertTrue(html.contains("<p class='relationWord'>용도지구, 용도구역</p>"));

        // A code: link opens the linked term's page, and an image: link shows that image by its
        // absolute asset URL.
        link(activity, "code://UQA200");
        assertTrue(page(activity).contains("<strong>용도지구</strong>"));

        link(activity, "image://uqa100_01.png");
        assertTrue(page(activity).contains("<img src=\"file:///android_asset/dictionary/image/uqa100_01.png\">"));

        // A law: link first asks in a dialog. The positive button starts an ACTION_VIEW intent
        // whose URL is the link's path under the law site.
        link(activity, "law:///법령/국토의계획및이용에관한법률");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("법제처 국가법령정보센터로 이동합니다.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.law.go.kr/법령/국토의계획및이용에관한법률", browser.getData().toString());
    }

    @Test
    public void backLeavesTheImageThenWalksThePageHistoryToTheList() {
        // The page history is 용도지역, then 용도지구, then the image. Header back leaves the image for
        // 용도지구, and the back key steps to 용도지역. The next header back shows the list, and one more
        // finishes the activity.
        TermDictionaryActivity activity = open(TermDictionaryActivity.class);
        openRow(activity, "용도지역");
        link(activity, "code://UQA200");
        link(activity, "image://uqa100_01.png");
        click(activity, R.id.common_header_back);
        assertTrue(page(activity).contains("<strong>용도지구</strong>"));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page(activity).contains("<strong>용도지역</strong>"));
        click(activity, R.id.common_header_back);
        assertEquals(SHIPPED, listed(activity));
        click(activity, R.id.common_header_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyButtonOpensTheTreeWhoseRowsOpenTermsAndBackReturnsThroughThePages() {
        TermDictionaryActivity activity = open(TermDictionaryActivity.class);
        // The history button puts a LandTreeView first in main_content, labelled 용도지역 및 용도지구. Its
        // rows contain each of the four row view types.
        click(activity, R.id.button_history);
        ViewGroup content = activity.findViewById(R.id.main_content);
        assertTrue(content.getChildAt(0) instanceof LandTreeView);
        assertEquals("용도지역 및 용도지구", ((TextView) activity.findViewById(R.id.selectedLabel)).getText().toString());
        View rows = activity.findViewById(R.id.treeContainer);
        for (Class<? extends View> level : Arrays.asList(TermDetailView.class, TermBodyView.class, TermFooterView.class, TermSectionView.class)) {
            assertTrue(level.getSimpleName(), find(rows, level) != null);
        }

        // The description button opens a dialog titled with the term, whose message lists the
        // items one per line.
        find(rows, TermDetailView.class).findViewById(R.id.descriptionButton).performClick();
        AlertDialog note = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("용도지역", shadowOf(note).getTitle().toString());
        assertEquals("도시지역, 관리지역\n농림지역, 자연환경보전지역\n", shadowOf(note).getMessage().toString());

        // Picking item 1 in the list dialog from eumValueSelector3 switches the tree to 지구단위계획.
        click(activity, R.id.eumValueSelector3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("지구단위계획", ((TextView) activity.findViewById(R.id.selectedLabel)).getText().toString());

        // a term opened from the tree, a linked term, then back: the linked term's page history comes first
        openTreeRow(activity, "지구단위계획구역");
        assertTrue(page(activity).contains("<strong>지구단위계획구역</strong>"));
        link(activity, "code://UQA100");
        click(activity, R.id.common_header_back);
        assertTrue(page(activity).contains("<strong>지구단위계획구역</strong>"));
        click(activity, R.id.common_header_back);
        assertTrue(content.getChildAt(0) instanceof LandTreeView);

        // the next term opened from the tree goes back straight to the tree, not to the earlier page
        openTreeRow(activity, "용도지역");
        // The back key and the header button act alike here: the key returns to the tree, and the
        // button then returns to the list.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(content.getChildAt(0) instanceof LandTreeView);
        click(activity, R.id.common_header_back);
        assertEquals(SHIPPED, listed(activity));
    }

    @Test
    public void aDownloadedNewerDictionaryIsSearchedAndShownWithItsImages() throws Exception {
        TermDictionaryActivity first = open(TermDictionaryActivity.class);
        // The download runs from a first screen. freshProcess and startService then make the
        // second screen parse the downloaded dictionary. It lists five terms in its own order,
        // uses files/10/image/ as base URL and has unpacked its images there.
        downloadNewerDictionary(first);
        freshProcess();
        CommonUtil.startService(RuntimeEnvironment.getApplication());

        TermDictionaryActivity activity = open(TermDictionaryActivity.class);
        assertEquals(Arrays.asList("용도지역", "제1종일반주거지역", "용도지구", "자연경관지구", "가축사육제한구역"), listed(activity));
        openRow(activity, "자연경관지구");
        String images = "file://" + activity.getFilesDir() + "/10/image/";
        assertEquals(images, shadowOf(web(activity)).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(page(activity).contains("href='image://uqb110.png'"));
        assertTrue(new File(activity.getFilesDir(), "10/image/uqb110.png").isFile());
        assertTrue(new File(activity.getFilesDir(), "10/image/t_01.png").isFile());
        link(activity, "image://uqb110.png");
        assertTrue(page(activity).contains("<img src=\"" + images + "uqb110.png\">"));
    }

    @Test
    public void menuOpensTheOtherScreens() {
        TermDictionaryActivity activity = open(TermDictionaryActivity.class);
        View panel = activity.findViewById(R.id.panel_menu);
        // The header option shows panel_menu, and the dictionary entry starts a new
        // TermDictionaryActivity and hides the panel. The map entry starts MapServiceActivity with
        // extra "mn" naming this screen and finishes this one.
        click(activity, R.id.common_header_option);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(activity, R.id.menu_dictionary);
        assertEquals(TermDictionaryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, panel.getVisibility());
        click(activity, R.id.menu_map);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapServiceActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("TermDictionaryActivity", map.getStringExtra("mn"));
        assertTrue(activity.isFinishing());
    }
}
