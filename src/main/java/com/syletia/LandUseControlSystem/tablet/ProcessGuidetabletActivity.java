/*
 * Finds a parcel by address and shows it two ways, chosen by tab: HTML built from a ParcelInfo in
 * one WebView, and a server page for the parcel's code in the other. The code reaches pnuCode from
 * the launching intent, a free-text search parsed by AddressSearchTask and settled in
 * showAddressResults, the recent-search list, or the manual spinner panel, whose lists arrive as
 * messages 1000 to 1002. resultHandler renders message 3000 on the main thread and logs the
 * search. resultReady and mapRequested mark which tab already shows the current code, so switching
 * tabs does not fetch it again.
 */
package com.syletia.LandUseControlSystem.tablet;

import region.LandApi;
import region.ParcelInfo;
import region.TermNote;
import region.TermPair;

import util.AddressAdapter;
import util.CommonUtil;
import util.LocationTracker;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.syletia.LandUseControlSystem.BaseActivity;
import com.syletia.LandUseControlSystem.ProcessSearchWhere;
import com.syletia.LandUseControlSystem.R;
import com.syletia.LandUseControlSystem.SearchLogAdapter;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ProcessGuidetabletActivity extends BaseActivity {
    /**
     * Property name whose value "N" turns off search logging. The two logging paths test it
     * differently: showAddressResults logs unless the value is "N", while the 3000 handler logs
     * only when it is exactly "Y". Both treat an unset property as "Y".
     */
    private static final String KEY_RECENT_LOG = "RecentLog";

    /**
     * Handles one finished address search. With exactly one hit it resolves at once. With several
     * hits it fills searchResultList and waits for a tap. With none it offers the manual address
     * panel. Every map in addrList must have the "code", "address" and "ADDRTYPE" keys;
     * onPostExecute of AddressSearchTask always puts them.
     */
    public void showAddressResults(ArrayList<HashMap<String, String>> addrList) {
        // A single hit skips the list. The search box takes the hit's address, the result panel
        // closes, and the code is requested at once for whichever tab is showing.
        if (addrList.size() == 1) {
            pnuResolved = false;
            String pnu = addrList.get(0).get("code");
            // intentAddress keeps the same listed text, so the result HTML and the logs show what
            // the box shows.
            searchInput.setText(addrList.get(0).get("address"));
            intentAddress = addrList.get(0).get("address");
            resultPanel.setVisibility(View.GONE);
            // For a hit marked LOAD, the display text is rebuilt from the SUB_FULL_STR part. For
            // example, SUB_FULL_STR "S", JUJIBUN "45" and BUJIBUN "2" give "S 45-2", while BUJIBUN
            // "0" leaves "S 45". Other hits show the address as listed.
            if (addrList.get(0).get("ADDRTYPE").equals("LOAD")) {
                displayAddress = addrList.get(0).get("SUB_FULL_STR") + " " + addrList.get(0).get("JUJIBUN");
                if (!addrList.get(0).get("BUJIBUN").equals("0")) {
                    displayAddress += "-" + addrList.get(0).get("BUJIBUN");
                }
            } else {
                displayAddress = addrList.get(0).get("address");
            }
            // The keyboard is closed through the search box's window token, the same view that
            // opened it, so the result view is not covered.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

            while (pnu.length() < 10) pnu += "0";
            // After the padding, a length of exactly ten means the hit carried a region code of
            // ten characters or fewer; for example, "11110" became "1111000000". Longer codes are
            // not touched by the padding and are split into their parts in the else branch.
            if (pnu.length() == 10) {
                // Each of the four branches runs the same steps: pad to 19 characters, store
                // pnuCode, and ask for the current tab. "1111000000" holds a run of six zeros, so
                // it lands in the second branch and becomes "1111000000000000000".
                if (pnu.contains("00000000")) {
                    while (pnu.length() < 19) pnu += "0";
                    pnuCode = pnu;
                    pnuResolved = true;
                    // Only the visible tab is fetched now. The other tab is fetched on its first
                    // switch, guided by resultReady and mapRequested.
                    if (currentTab.equals("tab1")) {
                        LandApi.requestRegulationStatus(pnu, "600", resultHandler, this);
                    } else {
                        // The map is marked as requested before it loads, so a later switch to the
                        // second tab does not load the same page again.
                        mapRequested = Boolean.TRUE;
                        mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                    }
                } else if (pnu.contains("00000")) {
                    while (pnu.length() < 19) pnu += "0";
                    pnuCode = pnu;
                    pnuResolved = true;
                    if (currentTab.equals("tab1")) {
                        LandApi.requestRegulationStatus(pnu, "600", resultHandler, this);
                    } else {
                        mapRequested = Boolean.TRUE;
                        mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                    }
                } else if (pnu.contains("000")) {
                    while (pnu.length() < 19) pnu += "0";
                    pnuCode = pnu;
                    pnuResolved = true;
                    if (currentTab.equals("tab1")) {
                        LandApi.requestRegulationStatus(pnu, "600", resultHandler, this);
                    } else {
                        mapRequested = Boolean.TRUE;
                        mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                    }
                } else {
                    while (pnu.length() < 19) pnu += "0";
                    pnuCode = pnu;
                    pnuResolved = true;
                    if (currentTab.equals("tab1")) {
                        LandApi.requestRegulationStatus(pnu, "600", resultHandler, this);
                    } else {
                        mapRequested = Boolean.TRUE;
                        mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                    }
                }
            } else {
                // Codes longer than ten are split into region (characters 0 to 10), one lot
                // character (10), main number (11 to 15) and sub number (15 to 19). substring
                // needs at least 19 characters here.
                String lot = pnu.substring(10, 11);
                String dong1 = pnu.substring(11, 15);
                String dong2 = pnu.substring(15, 19);
                String code = pnu.substring(0, 10);
                while (code.length() < 10) code += "0";
                if (dong1.length() > 0) {
                    // A non-digit main number, or sub number in the next check, stops the whole
                    // selection with a toast. No request is sent, the log is not written, and
                    // pnuCode keeps its earlier value.
                    boolean rule = Pattern.matches("^[0-9]+$", dong1);
                    if (!rule) {
                        CommonUtil.showToast(context, "잘못된 주소형태입니다.");
                        return;
                    }
                    // Parsing and reformatting with %04d keeps the four-digit form: "0012" parses
                    // to 12 and prints back as "0012".
                    dong1 = String.format("%04d", Integer.parseInt(dong1));
                }
                if (dong2.length() > 0) {
                    boolean rule = Pattern.matches("^[0-9]+$", dong2);
                    if (!rule) {
                        CommonUtil.showToast(context, "잘못된 주소형태입니다.");
                        return;
                    }
                    dong2 = String.format("%04d", Integer.parseInt(dong2));
                }
                String full = code + lot + dong1 + dong2;
                // code is always ten characters here, so pnuCode becomes the rebuilt 19-character
                // code, and any characters past position 19 in the hit are dropped. With code
                // "1111010100", lot "1", main "0012" and sub "0003", pnuCode is
                // "1111010100100120003".
                pnuCode = code.length() <= 10 ? full : code;
                if (currentTab.equals("tab1")) {
                    // The regulation request receives pnu as the hit gave it, while the map URL
                    // uses the rebuilt pnuCode. The two match for a hit of exactly 19 characters.
                    // pnuResolved stays false on this path.
                    LandApi.requestRegulationStatus(pnu, "600", resultHandler, this);
                } else {
                    mapRequested = Boolean.TRUE;
                    mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                }
            }
            // Records the pick in the recent-pick log, which the recent-search list under the
            // search box reads back when tapped.
            if (!CommonUtil.getProperty(KEY_RECENT_LOG, "Y").equals("N")) {
                // Entries are separated by ":" and their fields by ";". split drops trailing empty
                // strings, so the ":" that ends each saved list adds no empty entry. An empty
                // property yields one empty string, which the filter below skips.
                String[] log = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
                // The new entry holds two fields: the listed address and the code as padded or
                // kept above, e.g. "A;1111000000000000000;".
                String newData = String.format("%s;%s;", addrList.get(0).get("address"), pnu);

                StringBuilder sb = new StringBuilder();
                // The new entry is written first, so the stored list stays newest-first.
                sb.append(newData + ":");

                List temp = new ArrayList();
                for (String s : log) {
                    String[] word = s.split(";");
                    // Old entries with the same code as the new one are dropped, so a repeated
                    // pick moves to the front instead of appearing twice. Entries with fewer than
                    // two fields are dropped as well.
                    if (word.length > 1 && !pnu.equals(word[1])) {
                        temp.add(s);
                    }
                }
                for (int n = 0; n < temp.size(); n++) {
                    // At most 19 old entries follow the new one, so the stored list never exceeds
                    // 20. With log "A;P;:B;Q;:" and a new pick "C;Q;", the saved value is
                    // "C;Q;:A;P;:".
                    if (n > 18) break;
                    String s = (String) temp.get(n);
                    sb.append(s + ":");
                }
                CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", sb.toString());
            }
            return;
        } else if (addrList.size() > 1) {
            // Several hits fill the result list, which the keyboard's search action made visible
            // before searching. Nothing is requested until a row is tapped.
            AddressAdapter addrAdapter = new AddressAdapter(this, addrList);
            searchResultList.setAdapter(addrAdapter);
            // The listener is replaced on every multi-hit search and reads addrList from this
            // call, so a tap always indexes the list it was shown with.
            searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // A tap resolves the row the same way the single-hit path does, with two
                    // differences: displayAddress is not updated, and the search box text is set
                    // only after the request is sent.
                    final HashMap<String, String> addr = addrList.get(position);
                    pnuResolved = false;
                    String pnu = addr.get("code");
                    resultPanel.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                    while (pnu.length() < 10) pnu += "0";
                    // Same zero-run branches as the single-hit path: a region code of ten
                    // characters or fewer is padded to 19 and used for the current tab.
                    if (pnu.length() == 10) {
                        if (pnu.contains("00000000")) {
                            while (pnu.length() < 19) pnu += "0";
                            pnuCode = pnu;
                            pnuResolved = true;
                            if (currentTab.equals("tab1")) {
                                LandApi.requestRegulationStatus(pnu, "600", resultHandler, ProcessGuidetabletActivity.this);
                            } else {
                                mapRequested = Boolean.TRUE;
                                mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                            }
                        } else if (pnu.contains("00000")) {
                            while (pnu.length() < 19) pnu += "0";
                            pnuCode = pnu;
                            pnuResolved = true;
                            if (currentTab.equals("tab1")) {
                                LandApi.requestRegulationStatus(pnu, "600", resultHandler, ProcessGuidetabletActivity.this);
                            } else {
                                mapRequested = Boolean.TRUE;
                                mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                            }
                        } else if (pnu.contains("000")) {
                            while (pnu.length() < 19) pnu += "0";
                            pnuCode = pnu;
                            pnuResolved = true;
                            if (currentTab.equals("tab1")) {
                                LandApi.requestRegulationStatus(pnu, "600", resultHandler, ProcessGuidetabletActivity.this);
                            } else {
                                mapRequested = Boolean.TRUE;
                                mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                            }
                        } else {
                            while (pnu.length() < 19) pnu += "0";
                            pnuCode = pnu;
                            pnuResolved = true;
                            if (currentTab.equals("tab1")) {
                                LandApi.requestRegulationStatus(pnu, "600", resultHandler, ProcessGuidetabletActivity.this);
                            } else {
                                mapRequested = Boolean.TRUE;
                                mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                            }
                        }
                    } else {
                        // The long-code split and digit checks match the single-hit path. A
                        // non-digit number part ends the tap with a toast and leaves the search
                        // box text and the log untouched.
                        String lot = pnu.substring(10, 11);
                        String dong1 = pnu.substring(11, 15);
                        String dong2 = pnu.substring(15, 19);
                        String code = pnu.substring(0, 10);
                        while (code.length() < 10) code += "0";
                        if (dong1.length() > 0) {
                            boolean rule = Pattern.matches("^[0-9]+$", dong1);
                            if (!rule) {
                                CommonUtil.showToast(context, "잘못된 주소형태입니다.");
                                return;
                            }
                            dong1 = String.format("%04d", Integer.parseInt(dong1));
                        }
                        if (dong2.length() > 0) {
                            boolean rule = Pattern.matches("^[0-9]+$", dong2);
                            if (!rule) {
                                CommonUtil.showToast(context, "잘못된 주소형태입니다.");
                                return;
                            }
                            dong2 = String.format("%04d", Integer.parseInt(dong2));
                        }
                        String full = code + lot + dong1 + dong2;
                        pnuCode = code.length() <= 10 ? full : code;
                        if (currentTab.equals("tab1")) {
                            LandApi.requestRegulationStatus(pnu, "600", resultHandler, ProcessGuidetabletActivity.this);
                        } else {
                            mapRequested = Boolean.TRUE;
                            mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                        }
                    }

                    searchInput.setText(addr.get("address"));
                    intentAddress = addr.get("address");

                    // Logging follows the single-hit rules: the same key, the same removal of
                    // entries with the same code, and the same 20-entry cap.
                    if (!CommonUtil.getProperty(KEY_RECENT_LOG, "Y").equals("N")) {
                        String[] log = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
                        String newData = String.format("%s;%s;", addr.get("address"), pnu);

                        StringBuilder sb = new StringBuilder();
                        sb.append(newData + ":");

                        List temp = new ArrayList();
                        for (String s : log) {
                            String[] word = s.split(";");
                            if (word.length > 1 && !pnu.equals(word[1])) {
                                temp.add(s);
                            }
                        }
                        for (int n = 0; n < temp.size(); n++) {
                            if (n > 18) break;
                            String s = (String) temp.get(n);
                            sb.append(s + ":");
                        }
                        CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", sb.toString());
                    }
                }
            });
            return;
        } else {
            // With no hits, the dialog offers the manual panel. The suggestion and result panels
            // and the keyboard are closed as soon as the dialog is shown, whichever button is
            // pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("토지이음");
            builder.setMessage("주소 검색 DB업데이트 추가에 따라\n최근 분할 합병된 주소는 검색되지 않습니다.\n수동으로 주소를 직접 입력 하시겠습니까?");

            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Accepting only reveals addressPanel. Its spinners and search button, set up
                    // in onCreate, carry out the manual lookup.
                    addressPanel.setVisibility(View.VISIBLE);
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();

            suggestionPanel.setVisibility(View.GONE);
            resultPanel.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * Opens the parcel page for pnuCode outside the app. pnuCode must hold at least 19 digits,
     * because the main and sub number substrings are cut out and parsed with Integer.parseInt,
     * which throws otherwise.
     */
    public void openLandDetailPage() {
        int jibun = Integer.parseInt(pnuCode.substring(11, 15));
        String df = "";
        if (jibun > 0) {
            df = Integer.toString(Integer.parseInt(pnuCode.substring(11, 15)));
        }
        String bu = "";
        jibun = Integer.parseInt(pnuCode.substring(15, 19));
        if (jibun > 0) {
            bu = Integer.toString(Integer.parseInt(pnuCode.substring(15, 19)));
        }
        // %S inserts pnuCode upper-cased, which leaves a digit-only code unchanged. The server
        // prefix becomes part of the format string itself.
        String url = String.format(LandApi.getServer() + "/web/ar/lu/luLandDet.jsp?selGbn=umd&mode=search&pnu=%S&isNoScr=script&add=land#actcon0", pnuCode);
        // ACTION_VIEW hands the URL to whatever app handles it, so this screen stays underneath
        // and is still there on return.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    /**
     * Builds the client for mapWebView. Special schemes leave the WebView for other apps, cookies
     * are flushed after each page, and a page whose certificate fails is not shown.
     */
    public WebViewClient createWebViewClient() {
        return new WebViewClient() {
            // Returns true when the URI was handed to another app and WebView must not load it.
            // Returns false to let WebView load it in place.
            private boolean handleUri(final Uri uri) {
                final String scheme = uri.getScheme();
                final String strUri = uri.toString();
                if ("popup".equals(scheme)) {
                    String url = uri.toString().replace("popup://url=", "");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (scheme.equals("tel") || scheme.equals("sms") || scheme.equals("smsto") || scheme.equals("mms") || scheme.equals("mmsto")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUri));
                    startActivity(intent);
                    return true;
                } else if (strUri.contains("pdf")) {
                    String url = uri.toString();
                    mapWebView.loadUrl(url);
                    return false;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // flush writes the current cookies to storage at once, so a session the page set
                // survives the app being stopped.
                CookieManager.getInstance().flush();
            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // A page whose certificate fails is not loaded.
                handler.cancel();
            }

            // The string overload is the older callback. Both overloads pass the parsed URI to
            // handleUri, so they act the same.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                final Uri uri = Uri.parse(url);
                return handleUri(uri);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
                if (request == null && request.getUrl() == null) {
                    return false;
                }
                final Uri uri = request.getUrl();
                return handleUri(uri);
            }
        };
    }

    private LinearLayout tabContent = null;
    private Context appContext = null;
    /**
     * Which tab is showing: "tab1" for landUseWebView or "tab2" for mapWebView. Search results are
     * requested for this tab first.
     */
    private String currentTab = "tab1";
    private ImageButton backButton = null;
    private TextView statusText = null;
    private ImageButton menuButton = null;
    private ImageButton landUseTabButton = null;
    private ImageButton cityPlanTabButton = null;

    private ImageButton navMainButton = null;
    private ImageButton termButton;
    private ImageButton guideBookButton;
    private ImageButton publicNoticeButton;
    private ImageButton interestButton;
    private ImageButton settingsButton;

    /**
     * Set when message 3000 arrives and cleared when a new free-text or recent search starts.
     * While it is false, switching to the first tab requests pnuCode again.
     */
    private Boolean resultReady = Boolean.FALSE;
    /**
     * Set when mapWebView was told to load pnuCode and cleared when a new free-text or recent
     * search starts. While it is false, switching to the second tab loads the page.
     */
    private Boolean mapRequested = Boolean.FALSE;

    /**
     * Parsed reply of the last address search. AddressSearchTask writes it on its worker thread
     * and sets it to null before each attempt.
     */
    Document xmlDocument = null;
    /**
     * Address text that belongs with pnuCode. It is passed to LandApi.buildParcelHtml and stored
     * in both search logs.
     */
    public String intentAddress = "";

    private ImageButton gisButton = null;
    private ImageButton mainMapButton = null;
    private ImageButton mobileSiteButton = null;
    private ImageButton watchButton = null;
    private List searchLogEntries = new ArrayList();
    private boolean pnuResolved = false;

    private EditText searchInput = null;
    private TextView whatText = null;
    private TextView noticeText = null;

    private ImageButton searchButton;
    private ImageButton printButton = null;

    private ListView searchResultList;
    private ListView recentSearchList;

    private ImageButton landUseTabIcon;
    private ImageButton cityPlanTabIcon;

    private View.OnClickListener clickListener = null;
    private View.OnTouchListener touchListener = null;

    private LinearLayout bottomBar = null;

    private List monitorList = new ArrayList();
    /**
     * Last mode given to setLayoutMode. -1 matches no mode, so the first call with 0 or 1 always
     * applies.
     */
    private int layoutMode = -1;

    /**
     * Lists behind the sigungu, eupmyeon and ri spinners, replaced whenever messages 1000, 1001
     * and 1002 arrive. A spinner position indexes its list directly.
     */
    private List sigunguItems, eupmyeonItems;
    private List riItems = null;
    /**
     * Region code the manual search uses: the code held in searchParams when the search button is
     * pressed, padded to 19 there when no main number was entered.
     */
    private String selectedRegion;
    private String lastWord = "";

    /**
     * Receives every reply this screen asks for; onCreate defines what each message code does.
     */
    private Handler resultHandler = null;

    /**
     * Code of the parcel on display. The initial empty value means nothing is selected, and the
     * tab switches and bottom-bar buttons test for it.
     */
    public String pnuCode = "";
    /**
     * Lot type, main and sub numbers derived from pnuCode with leading zeros removed, e.g. "0012"
     * becomes "12".
     */
    public String landTypeCode = "";
    public String mainLotNumber = "";
    public String subLotNumber = "";

    private String whatCode = "";
    private String beforeActivity = "";

    /**
     * Last parcel result from message 3000. Its map image, scale and concern list are copied out
     * when it arrives.
     */
    private ParcelInfo addressResult = null;

    private View emptyStateView;
    private TextView hintText;

    /**
     * List delivered by message 2001.
     */
    List pendingList = null;

    private Bitmap captureBitmap = null;
    private String displayAddress = "";

    private String rootAddress = "";

    /**
     * Scale passed to the map screen. It is copied from each complete result, and gisButton falls
     * back to "1200" when it is unset.
     */
    private String mapScale = "";

    private ImageButton opinionButton;

    /**
     * Overlay holding the manual spinners. It is shown after an empty search is answered with OK
     * and hidden by the search and close buttons.
     */
    private RelativeLayout addressPanel;
    private ImageButton closeOverlayButton = null;
    private Spinner sidoSpinner, sigunguSpinner, eupmyeonSpinner, riSpinner;
    private Spinner typeSpinner;
    private EditText mainNumberInput, subNumberInput;
    /**
     * Collects the manual panel's picks. Each spinner writes its name and, for the region levels,
     * its code, and the search button reads them all back.
     */
    private LocationTracker searchParams = new LocationTracker();

    /**
     * sideMenuView, resultPanel and suggestionPanel are overlays switched by visibility; they are
     * never removed.
     */
    private View sideMenuView;
    private View resultPanel;
    private View suggestionPanel;

    /**
     * Sets up the window, the handler and all listeners, then opens the tab and the parcel that
     * the launching intent asks for.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; the framework throws if a window feature is requested
        // after content has been added, and on Android 5 after EdgeToEdge.enable.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.process_guide_tablet);
        // Pads the root view by the system bar insets, so content drawn edge to edge is not hidden
        // behind the status or navigation bar. Returning the insets unchanged passes them on to
        // the children.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return windowInsets;
        });

        appContext = this;

        // A Handler built with no Looper argument binds to the thread running onCreate, which is
        // the main thread. So handleMessage may touch views whatever thread sends the message.
        resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // resultReady is set before any check, so a note or empty result also counts
                    // as loaded, and a later switch to the first tab does not ask again.
                    case 3000: {
                        resultReady = Boolean.TRUE;
                        Object body = msg.obj;
                        // A TermNote reply replaces the result: the empty view returns, the bottom
                        // bar hides, and the note's value is shown in an alert.
                        if (body instanceof TermNote) {
                            emptyStateView.setVisibility(View.VISIBLE);
                            landUseWebView.setVisibility(View.GONE);
                            bottomBar.setVisibility(View.GONE);
                            TermNote note = (TermNote) body;
                            CommonUtil.showAlert(ProcessGuidetabletActivity.this, note.getValue());
                            return;
                        }
                        // Apart from TermNote, msg.obj must be a ParcelInfo or null; any other
                        // type makes this cast throw.
                        addressResult = (ParcelInfo) body;
                        emptyStateView.setVisibility(View.GONE);
                        landUseWebView.setVisibility(View.VISIBLE);
                        String parcelHtml = "";
                        // A null result, or one missing its getJimok, planning-zone or other-zone
                        // lists, is treated as no result. The empty view shows, the bottom bar
                        // hides, a toast appears, and nothing is logged.
                        if (addressResult == null) {
                            emptyStateView.setVisibility(View.VISIBLE);
                            landUseWebView.setVisibility(View.GONE);
                            bottomBar.setVisibility(View.GONE);
                            CommonUtil.showToast(ProcessGuidetabletActivity.this, "검색된 결과가 없습니다.");
                            return;
                        }
                        if (addressResult.getJimok() == null || addressResult.getPlanningZones() == null || addressResult.getOtherZones() == null) {
                            emptyStateView.setVisibility(View.VISIBLE);
                            landUseWebView.setVisibility(View.GONE);
                            bottomBar.setVisibility(View.GONE);
                            CommonUtil.showToast(ProcessGuidetabletActivity.this, "검색된 결과가 없습니다.");
                            return;
                        }

                        //최근검색로그
                        if (CommonUtil.getProperty(KEY_RECENT_LOG, "Y").equals("Y")) {
                            // Only complete results are logged here, under a different key from
                            // the one showAddressResults writes, and this log's entries carry five
                            // fields.
                            String[] log = CommonUtil.getProperty("KEY_WHERE_SEARCH_LOG", "").split(":");
                            String pnu = pnuCode;
                            // The logged code is rebuilt by LandApi.buildPnuCode from the
                            // ten-character region prefix and the parts parsed next.
                            if (pnu.length() > 10) pnu = pnuCode.substring(0, 10);
                            // pnuCode must be at least 19 digits here. Parsing drops leading
                            // zeros: "1111010100100120003" gives lot type "1", main "12" and sub
                            // "3".
                            landTypeCode = String.valueOf(Integer.parseInt(pnuCode.substring(10, 11)));
                            mainLotNumber = String.valueOf(Integer.parseInt(pnuCode.substring(11, 15)));
                            subLotNumber = String.valueOf(Integer.parseInt(pnuCode.substring(15, 19)));
                            pnu = LandApi.buildPnuCode(pnu, landTypeCode, mainLotNumber, subLotNumber);

                            // Entry layout is address;code;lot type;main;sub;. For example,
                            // "A;C;1;12;3;" holds address "A", rebuilt code "C" and the parts
                            // above.
                            String newData = String.format("%s;%s;%s;%s;%s;", intentAddress, pnu, landTypeCode, mainLotNumber, subLotNumber);
                            StringBuilder sb = new StringBuilder();
                            sb.append(newData + ":");

                            List temp = new ArrayList();
                            for (String s : log) {
                                String[] word = s.split(";");
                                // As in the recent-pick log, entries with the same code are
                                // dropped and at most 19 older ones are kept, so the newest entry
                                // is first and there are at most 20.
                                if (word.length > 1 && !pnu.equals(word[1])) {
                                    temp.add(s);
                                }
                            }
                            for (int n = 0; n < temp.size(); n++) {
                                if (n > 18) break;
                                String s = (String) temp.get(n);
                                sb.append(s + ":");
                            }
                            CommonUtil.saveProperty("KEY_WHERE_SEARCH_LOG", sb.toString());
                        }

                        if (addressResult != null) {
                            landUseWebView.loadUrl("about:blank");
                            parcelHtml = LandApi.buildParcelHtml(addressResult, intentAddress);
                            // With the asset folder as base URL, relative references in the
                            // generated HTML resolve to files packaged in the app.
                            landUseWebView.loadDataWithBaseURL("file:///android_asset/", parcelHtml, "text/html", "UTF-8", null);
                        }
                        // The map image, scale and concern list are copied out of the result.
                        // mapScale later goes to the map screen from gisButton.
                        captureBitmap = addressResult.getMapImage();
                        mapScale = addressResult.getScale();
                        CommonUtil.setConcerns(addressResult.getConcerns());
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                    break;
                    // Messages 1000, 1001 and 1002 carry the sigungu, eupmyeon and ri lists in
                    // turn. Filling each spinner selects its first item, which requests the next
                    // level.
                    case 1000: {
                        sigunguItems = (List) msg.obj;
                        populateSigunguSpinner();
                    }
                    break;
                    case 1001: {
                        eupmyeonItems = (List) msg.obj;
                        populateEupmyeonSpinner();
                    }
                    break;
                    case 1002: {
                        riItems = (List) msg.obj;
                        populateRiSpinner();
                    }
                    break;
                    // Switches the content to layout mode 1. setLayoutMode does nothing when that
                    // mode is already set.
                    case 204: {
                        setLayoutMode(1);
                    }
                    break;
                    case 2001: {
                        pendingList = (List) msg.obj;
                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };

        // initViews must come first. The listener wiring below and the tab setup further down use
        // the views it finds, and mapWebView starts loading from there.
        initViews();
        createClickListeners();

        menuButton.setOnClickListener(clickListener);
        navMainButton.setOnClickListener(clickListener);
        landUseTabButton.setOnClickListener(clickListener);
        cityPlanTabButton.setOnClickListener(clickListener);
        termButton.setOnClickListener(clickListener);
        guideBookButton.setOnClickListener(clickListener);
        publicNoticeButton.setOnClickListener(clickListener);
        opinionButton.setOnClickListener(clickListener);
        interestButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);
        landUseTabIcon.setOnClickListener(clickListener);
        cityPlanTabIcon.setOnClickListener(clickListener);
        gisButton.setOnClickListener(clickListener);
        mainMapButton.setOnClickListener(clickListener);
        mobileSiteButton.setOnClickListener(clickListener);
        watchButton.setOnClickListener(clickListener);
        // emptyStateView and hintText are found here rather than in initViews. They must still be
        // found before the launch-intent branch below, which shows or hides them.
        emptyStateView = (View) findViewById(R.id.empty_state_view);
        hintText = (TextView) findViewById(R.id.hint_text);
        addressPanel = findViewById(R.id.address_panel);

        sidoSpinner = findViewById(R.id.sido_spinner);
        sigunguSpinner = findViewById(R.id.sigungu_spinner);
        eupmyeonSpinner = findViewById(R.id.eupmyeon_spinner);
        typeSpinner = findViewById(R.id.lot_type_spinner);
        riSpinner = findViewById(R.id.ri_spinner);
        mainNumberInput = findViewById(R.id.main_number_edit);
        subNumberInput = findViewById(R.id.sub_number_edit);
        searchButton = findViewById(R.id.address_search_button);
        closeOverlayButton = findViewById(R.id.close_overlay_button);
        closeOverlayButton.setOnClickListener(clickListener);

        // The sido list gets a leading header label, so spinner position p maps to city list item
        // p - 1, and position 0 means nothing is chosen.
        List<String> sidoLabels = new ArrayList<>();
        sidoLabels.add("시도");
        for (int i = 0; i < LandApi.getCityList().size(); i++) {
            sidoLabels.add(((TermPair) LandApi.getCityList().get(i)).getKey());
        }

        // The lot-type list has no header, so its spinner positions match getLotTypes directly.
        List<String> typeLabels = new ArrayList<>();
        for (int i = 0; i < LandApi.getLotTypes().size(); i++) {
            typeLabels.add(((TermPair) LandApi.getLotTypes().get(i)).getKey());
        }

        ArrayAdapter<String> sidoAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, sidoLabels);
        sidoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sidoSpinner.setAdapter(sidoAdapter);

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, typeLabels);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);

        sidoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
                // Position 0 is the header, which is selected on first display, so it starts no
                // request.
                if (position == 0) {
                    return;
                } else {
                    // For example, position 3 reads city list item 2. Its key is stored as the
                    // sido name and its value is sent for the sigungu list.
                    TermPair tp = (TermPair) LandApi.getCityList().get(position - 1);
                    searchParams.setSido(tp.getKey());
                    // Starts the sido → sigungu → eupmyeon → ri chain; the reply comes back as
                    // message 1000.
                    LandApi.requestGunguList(tp.getValue(), resultHandler, context);
                    Log.d("TAG", tp.getValue());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> spinner) {
            }
        });

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
                // The lot type's value is stored as searchParams' san flag. The search button maps
                // "0" to lot type "1" and any other value to "2". The first display selects item
                // 0, so the flag is set before any touch.
                TermPair tp = (TermPair) LandApi.getLotTypes().get(position);
                if (searchParams != null) {
                    searchParams.setSan(tp.getValue());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> spinner) {
            }
        });

        // The launching intent decides the start tab and may carry a parcel. "type" must be
        // present, since it is compared with equals directly.
        String pnu = getIntent().getStringExtra("pnu");
        String address = getIntent().getStringExtra("address");
        String type = getIntent().getStringExtra("type");
        rootAddress = getIntent().getStringExtra("rootAddress");
        // "type1" starts on the first tab; any other value starts on the second.
        if (type.equals("type1")) {
            mapWebView.setVisibility(View.GONE);
            hintText.setText("'토지이용계획'을 열람할 주소를 검색해주세요.");
            landUseTabIcon.setImageResource(R.drawable.icon_tab1_s);
            cityPlanTabIcon.setImageResource(R.drawable.icon_tab2_n);
            currentTab = "tab1";
        } else {
            landUseWebView.setVisibility(View.GONE);
            mapWebView.setVisibility(View.VISIBLE);
            emptyStateView.setVisibility(View.GONE);
            hintText.setText("'도시계획'을 열람할 주소를 검색해주세요.");
            bottomBar.setVisibility(View.GONE);
            landUseTabIcon.setImageResource(R.drawable.icon_tab1_n);
            cityPlanTabIcon.setImageResource(R.drawable.icon_tab2_s);
            currentTab = "tab2";
        }

        // A code shorter than 19 characters, or a missing address, means no parcel: nothing is
        // requested at start.
        if (pnu != null && pnu.length() >= 19 && address != null) {
            intentAddress = address;
            pnuCode = pnu;
            // The parts are parsed from the code as in the 3000 handler, so the code must be
            // digits; for example, sub "0003" becomes "3".
            landTypeCode = String.valueOf(Integer.parseInt(pnu.substring(10, 11)));
            mainLotNumber = String.valueOf(Integer.parseInt(pnu.substring(11, 15)));
            subLotNumber = String.valueOf(Integer.parseInt(pnu.substring(15, 19)));

            // Long province names are swapped for their short forms before display, e.g. 경기도
            // becomes 경기. intentAddress was assigned the full text first, so the result HTML and
            // the logs keep it unshortened.
            address = address
                    .replaceAll("서울특별시", "서울").replaceAll("부산광역시", "부산").replaceAll("대구광역시", "대구").replaceAll("인천광역시", "인천").replaceAll("광주광역시", "광주")
                    .replaceAll("대전광역시", "대전").replaceAll("울산광역시", "울산").replaceAll("경기도", "경기").replaceAll("강원도", "강원").replaceAll("충청북도", "충북")
                    .replaceAll("충청남도", "충남").replaceAll("전라북도", "전북").replaceAll("전라남도", "전남").replaceAll("경상북도", "경북").replaceAll("경상남도", "경남").replaceAll("제주도", "제주");

            pnuCode = pnu;
            searchInput.setText(address);
            displayAddress = address;

            pnuResolved = true;

            // With a code given, only the starting tab's content is fetched. The other tab waits
            // for its first switch.
            if (type.equals("type1")) {
                if (pnuCode != "") {
                    landUseWebView.setVisibility(View.VISIBLE);
                    LandApi.requestRegulationStatus(pnuCode, "600", resultHandler, this);
                } else {
                    if (pnuCode == "") {
                        landUseWebView.setVisibility(View.GONE);
                        emptyStateView.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);
                    }
                }
            } else {
                mapRequested = true;
                if (pnuCode != "") {
                    mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                } else {
                    if (pnuCode == "") {
                        mapWebView.setVisibility(View.GONE);
                        emptyStateView.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Without a parcel, the second tab opens on the empty view instead of the page.
            if (!type.equals("type1")) {
                mapRequested = true;
                if (pnuCode == "") {
                    if (pnuCode == "") {
                        mapWebView.setVisibility(View.GONE);
                        emptyStateView.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Runs the manual lookup from the panel. It builds the display text from the picked names,
        // then requests either the full code built from the entered numbers or the region code
        // alone.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code of whichever spinner level set it last: sigungu, eupmyeon or ri.
                selectedRegion = searchParams.getAddressCode();
                searchParams.setMainNumber(mainNumberInput.getText().toString());
                searchParams.setSubNumber(subNumberInput.getText().toString());

                String sido = searchParams.getSido();
                String gungu = searchParams.getSigungu();
                String eupmyeon = searchParams.getEupmyeon();
                String ri = searchParams.getRi();
                String san = searchParams.getSan();
                String dong = searchParams.getMainNumber();
                String ho = searchParams.getSubNumber();

                // Builds the display text. For example, sido S, sigungu G, eupmyeon E, no ri, san
                // "0", main "12" and sub "3" give "S G E 12-3".
                if (ri != null) eupmyeon = sido + " " + gungu + " " + eupmyeon + " " + ri + " ";
                else eupmyeon = sido + " " + gungu + " " + eupmyeon + " ";

                // These suffixes are removed wherever they occur in the text, not only at the end
                // of the sido name.
                eupmyeon = eupmyeon.replace("특별시", "");
                eupmyeon = eupmyeon.replace("광역시", "");

                // A san flag other than "0" inserts " 산 " before the numbers, giving "S G E 산
                // 12-3".
                if (!san.equals("0")) {
                    eupmyeon = eupmyeon.trim();
                    eupmyeon += " 산 ";
                }

                // Main and sub are joined by "-". A sub number alone is appended by itself, and
                // with neither number the text ends with the region names.
                if (dong.length() > 0 && ho.length() > 0) {
                    eupmyeon += dong + "-" + ho;
                } else if (dong.length() > 0 && ho.length() == 0) {
                    eupmyeon += dong;
                } else if (dong.length() == 0 && ho.length() > 0) {
                    eupmyeon += ho;
                }

                // lotType is "1" for san "0" and "2" otherwise. It is never empty, so the branch
                // below is decided by the main number.
                String lotType = "1";
                if (searchParams.getSan().equals("0")) lotType = "1";
                else lotType = "2";

                eupmyeon = eupmyeon.replace("세종시 ", "");

                searchInput.setText(eupmyeon);
                intentAddress = eupmyeon;
                lastWord = selectedRegion;
                resultPanel.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                // With a main number, the full code is built from the region, lot type and
                // numbers, and both tabs are fetched at once whatever tab is showing.
                if (!TextUtils.isEmpty(lotType) && !TextUtils.isEmpty(dong)) {
                    String pnu = LandApi.buildPnuCode(selectedRegion, lotType, dong, ho);
                    pnuResolved = true;
                    pnuCode = pnu;
                    LandApi.requestRegulationStatus(pnu, "600", resultHandler, ProcessGuidetabletActivity.this);
                    mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                } else {
                    // A null region means no spinner level set a code. The panel stays open and
                    // nothing is sent.
                    if (selectedRegion == null) return;
                    // A region picked alone is padded to a full code, as a single search hit is,
                    // and requested by the first branch below.
                    if (selectedRegion.length() > 0) while (selectedRegion.length() < 19) selectedRegion += "0";
                    // Codes are padded to 19 above, so the zero and length checks below only see an
                    // empty one.
                    if (selectedRegion.length() > 10) {
                        // Same split and digit checks as for a search hit. A region alone yields
                        // main and sub "0000"; for example, "11110101" is padded to
                        // "1111010100000000000".
                        String lot = selectedRegion.substring(10, 11);
                        String dong1 = selectedRegion.substring(11, 15);
                        String dong2 = selectedRegion.substring(15, 19);
                        String code = selectedRegion.substring(0, 10);
                        while (code.length() < 10) code += "0";
                        if (dong1.length() > 0) {
                            boolean rule = Pattern.matches("^[0-9]+$", dong1);
                            if (!rule) {
                                CommonUtil.showToast(context, "잘못된 주소형태입니다.");
                                return;
                            }
                            dong1 = String.format("%04d", Integer.parseInt(dong1));
                        }
                        if (dong2.length() > 0) {
                            boolean rule = Pattern.matches("^[0-9]+$", dong2);
                            if (!rule) {
                                CommonUtil.showToast(context, "잘못된 주소형태입니다.");
                                return;
                            }
                            dong2 = String.format("%04d", Integer.parseInt(dong2));
                        }
                        String full = code + lot + dong1 + dong2;
                        // code is ten characters here, so it always becomes the rebuilt full code.
                        if (code.length() <= 10) code = full;
                        pnuCode = code;
                        // Both tabs are fetched for the rebuilt code, whatever tab is showing.
                        LandApi.requestRegulationStatus(code, "600", resultHandler, ProcessGuidetabletActivity.this);
                        mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                    } else if (selectedRegion.contains("00000000")) {
                        pnuResolved = true;
                    } else if (selectedRegion.contains("00000")) {
                        pnuResolved = true;
                    } else if (selectedRegion.contains("000")) {
                        pnuResolved = true;
                    } else if (selectedRegion.length() == 0) {
                    } else if (selectedRegion.length() == 2) {
                        pnuResolved = true;
                    } else if (selectedRegion.length() == 5) {
                        pnuResolved = true;
                    } else if (selectedRegion.length() == 8) {
                        pnuResolved = true;
                    } else if (selectedRegion.length() == 10) {
                        pnuResolved = true;
                    } else {
                        String lot = selectedRegion.substring(10, 11);
                        String dong1 = selectedRegion.substring(11, 15);
                        String dong2 = selectedRegion.substring(15, 19);
                        String code = selectedRegion.substring(0, 10);
                        while (code.length() < 10) code += "0";
                        if (dong1.length() > 0) {
                            boolean rule = Pattern.matches("^[0-9]+$", dong1);
                            if (!rule) {
                                CommonUtil.showToast(context, "잘못된 주소형태입니다.");
                                return;
                            }
                            dong1 = String.format("%04d", Integer.parseInt(dong1));
                        }
                        if (dong2.length() > 0) {
                            boolean rule = Pattern.matches("^[0-9]+$", dong2);
                            if (!rule) {
                                CommonUtil.showToast(context, "잘못된 주소형태입니다.");
                                return;
                            }
                            dong2 = String.format("%04d", Integer.parseInt(dong2));
                        }
                        String full = code + lot + dong1 + dong2;
                        if (code.length() <= 10) code = full;
                        pnuCode = code;
                        if (currentTab.equals("tab1")) {
                            LandApi.requestRegulationStatus(selectedRegion, "600", resultHandler, ProcessGuidetabletActivity.this);
                        } else {
                            mapRequested = Boolean.TRUE;
                            mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                        }
                        LandApi.requestRegulationStatus(code, "600", resultHandler, ProcessGuidetabletActivity.this);
                        mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                    }
                }
                // The panel closes after every path that passes the checks, including when a
                // region code sends nothing. Only the null return and a failed digit check leave
                // it open.
                addressPanel.setVisibility(View.GONE);
            }
        });
        beforeActivity = getIntent().getStringExtra("beforeActivity");
    }

    /**
     * Finds the views the rest of the class uses and configures mapWebView, the search box
     * listeners and the bottom bar. It must run before any of them is touched.
     */
    private void initViews() {
        tabContent = (LinearLayout) findViewById(R.id.tab_content);
        menuButton = (ImageButton) findViewById(R.id.menu_button);

        navMainButton = findViewById(R.id.menu_main);
        landUseTabButton = findViewById(R.id.menu_guide1);
        cityPlanTabButton = findViewById(R.id.menu_guide2);
        termButton = findViewById(R.id.menu_term);
        guideBookButton = findViewById(R.id.menu_guide_book);
        publicNoticeButton = findViewById(R.id.menu_notice);
        opinionButton = findViewById(R.id.menu_opinion);
        interestButton = findViewById(R.id.menu_interest);
        settingsButton = findViewById(R.id.menu_settings);
        searchResultList = (ListView) findViewById(R.id.result_list_view);
        landUseTabIcon = (ImageButton) findViewById(R.id.land_use_tab_icon);
        cityPlanTabIcon = (ImageButton) findViewById(R.id.city_plan_tab_icon);
        recentSearchList = (ListView) findViewById(R.id.recent_list_view);
        resultPanel = findViewById(R.id.search_result_layout);
        sideMenuView = findViewById(R.id.side_menu);

        landUseWebView = (WebView) findViewById(R.id.land_use_web_view);

        mapWebView = (WebView) findViewById(R.id.city_plan_web_view);
        // mapWebView starts loading the page without a code right away, so the second tab has a
        // page before any search.
        mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y");
        WebSettings webSettings = mapWebView.getSettings();
        // JavaScript, script-opened windows and multiple windows are turned on for the loaded
        // pages. LOAD_NO_CACHE makes every load fetch from the network rather than the cache.
        webSettings.setJavaScriptEnabled(true);
        mapWebView.setWebViewClient(createWebViewClient());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowContentAccess(true);
        // With multiple windows on, a page's request for a new window reaches onCreateWindow. A
        // fresh WebView is returned through the transport message, and returning true reports the
        // window as created.
        mapWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(ProcessGuidetabletActivity.this);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });

        searchInput = (EditText) findViewById(R.id.search_edit);
        suggestionPanel = findViewById(R.id.suggestion_panel);
        // Focus on the search box opens the recent-search suggestions; losing focus hides them.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    suggestionPanel.setVisibility(View.VISIBLE);
                    monitorList.clear();
                    // A new SearchLogAdapter is made on each focus, so the list reflects the log
                    // as stored at that moment. The row click listener is set anew each time as
                    // well.
                    recentSearchList.setAdapter(new SearchLogAdapter(context, ProcessGuidetabletActivity.this));
                    ((SearchLogAdapter) recentSearchList.getAdapter()).notifyDataSetChanged();
                    recentSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A recent pick starts a new selection, so both tabs must fetch again.
                            resultReady = Boolean.FALSE;
                            mapRequested = Boolean.FALSE;
                            // Reads the recent-pick log that showAddressResults writes, not the
                            // five-field log kept by the 3000 handler.
                            String log = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
                            String[] logTokens = log.split(":");

                            pnuResolved = false;
                            searchLogEntries.clear();
                            // The log is parsed into searchLogEntries afresh on each tap, and
                            // missing fields become "". So a two-field entry such as
                            // "A;1111010100100120003;" has an empty address type and empty
                            // numbers.
                            if (log.length() > 0) {
                                for (String s : logTokens) {
                                    String[] word = s.split(";");
                                    ProcessSearchWhere.RecentSearchEntry rse = new ProcessSearchWhere.RecentSearchEntry();
                                    rse.whereText = word.length > 0 ? word[0] : "";
                                    rse.addressCode = word.length > 1 ? word[1] : "";
                                    rse.addressType = word.length > 2 ? word[2] : "";
                                    rse.mailNumber1 = word.length > 3 ? word[3] : "";
                                    rse.mailNumber2 = word.length > 4 ? word[4] : "";
                                    searchLogEntries.add(rse);
                                }
                            }

                            // The tapped position indexes the entries in stored order. A position
                            // beyond the stored entries would make get throw.
                            ProcessSearchWhere.RecentSearchEntry entry = (ProcessSearchWhere.RecentSearchEntry) searchLogEntries.get(position);
                            // The stored text is shown with every "세종시 " removed, and that
                            // shortened text becomes intentAddress.
                            searchInput.setText(entry.whereText.replace("세종시 ", ""));
                            intentAddress = searchInput.getText().toString();

                            String where = entry.addressCode;
                            String addressType = entry.addressType;
                            String mailNumber1 = entry.mailNumber1;
                            String mailNumber2 = entry.mailNumber2;

                            // Entries that hold only a code get their parts from it:
                            // "1111010100100120003" gives type "1", main "0012" and sub "0003".
                            if (where.length() > 10 && addressType.equals("")) {
                                addressType = where.substring(10, 11);
                                mailNumber1 = where.substring(11, 15);
                                mailNumber2 = where.substring(15, 19);
                            }

                            resultPanel.setVisibility(View.GONE);
                            suggestionPanel.setVisibility(View.GONE);
                            landUseWebView.requestFocus();

                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                            // With a type and a main number, LandApi.buildPnuCode rebuilds the
                            // code from the whole stored code and its parts, and both tabs are
                            // fetched.
                            if (!TextUtils.isEmpty(addressType) && !TextUtils.isEmpty(mailNumber1)) {
                                String pnu = LandApi.buildPnuCode(where, addressType, mailNumber1, mailNumber2);
                                pnuResolved = true;
                                pnuCode = pnu;
                                LandApi.requestRegulationStatus(pnu, "600", resultHandler, ProcessGuidetabletActivity.this);
                                mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                                return;
                            } else {
                                // Without a main number, a code longer than ten is split and
                                // checked as in showAddressResults, so where needs at least 19
                                // characters for the substrings.
                                if (where.length() > 10) {
                                    String lot = where.substring(10, 11);
                                    String dong1 = where.substring(11, 15);
                                    String dong2 = where.substring(15, 19);
                                    String code = where.substring(0, 10);
                                    while (code.length() < 10) code += "0";
                                    if (dong1.length() > 0) {
                                        boolean rule = Pattern.matches("^[0-9]+$", dong1);
                                        if (!rule) {
                                            CommonUtil.showToast(context, "잘못된 주소형태입니다.");
                                            return;
                                        }
                                        dong1 = String.format("%04d", Integer.parseInt(dong1));
                                    }
                                    if (dong2.length() > 0) {
                                        boolean rule = Pattern.matches("^[0-9]+$", dong2);
                                        if (!rule) {
                                            CommonUtil.showToast(context, "잘못된 주소형태입니다.");
                                            return;
                                        }
                                        dong2 = String.format("%04d", Integer.parseInt(dong2));
                                    }
                                    String full = code + lot + dong1 + dong2;
                                    if (code.length() <= 10) code = full;
                                    pnuCode = code;
                                    LandApi.requestRegulationStatus(code, "600", resultHandler, ProcessGuidetabletActivity.this);
                                    mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                                } else if (where.contains("00000000")) {
                                    pnuResolved = true;
                                } else if (where.contains("00000")) {
                                    pnuResolved = true;
                                } else if (where.contains("000")) {
                                    pnuResolved = true;
                                } else if (where.length() == 0) {
                                } else if (where.length() == 2) {
                                    pnuResolved = true;
                                } else if (where.length() == 5) {
                                    pnuResolved = true;
                                } else if (where.length() == 8) {
                                    pnuResolved = true;
                                } else if (where.length() == 10) {
                                    pnuResolved = true;
                                } else {
                                    String lot = where.substring(10, 11);
                                    String dong1 = where.substring(11, 15);
                                    String dong2 = where.substring(15, 19);
                                    String code = where.substring(0, 10);
                                    while (code.length() < 10) code += "0";
                                    if (dong1.length() > 0) {
                                        boolean rule = Pattern.matches("^[0-9]+$", dong1);
                                        if (!rule) {
                                            CommonUtil.showToast(context, "잘못된 주소형태입니다.");
                                            return;
                                        }
                                        dong1 = String.format("%04d", Integer.parseInt(dong1));
                                    }
                                    if (dong2.length() > 0) {
                                        boolean rule = Pattern.matches("^[0-9]+$", dong2);
                                        if (!rule) {
                                            CommonUtil.showToast(context, "잘못된 주소형태입니다.");
                                            return;
                                        }
                                        dong2 = String.format("%04d", Integer.parseInt(dong2));
                                    }
                                    String full = code + lot + dong1 + dong2;
                                    if (code.length() <= 10) code = full;
                                    pnuCode = code;
                                    LandApi.requestRegulationStatus(code, "600", resultHandler, ProcessGuidetabletActivity.this);
                                    mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                                }
                            }
                        }
                    });
                } else {
                    suggestionPanel.setVisibility(View.GONE);
                }
            }
        });

        // The keyboard's search action opens the result panel, closes the suggestions and side
        // menu, and runs the free-text search that showAddressResults completes.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resultPanel.setVisibility(View.VISIBLE);
                    suggestionPanel.setVisibility(View.GONE);
                    sideMenuView.setVisibility(View.GONE);

                    searchAddress();
                }
                // Returning false leaves the action unconsumed, so the editor's own handling of it
                // still runs.
                return false;
            }
        });

        // The four bottom-bar buttons are looked up inside bottomBar only.
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        gisButton = (ImageButton) bottomBar.findViewById(R.id.gis_button);
        mainMapButton = (ImageButton) bottomBar.findViewById(R.id.main_map_button);
        mobileSiteButton = (ImageButton) bottomBar.findViewById(R.id.mobile_site_button);
        watchButton = (ImageButton) bottomBar.findViewById(R.id.watch_button);
    }

    // Number of distinct root_pnu values among the saved concern areas.
    private int countRootPnus() {
        // A null or empty cursor counts as zero. The do-while reads a row before moving, so the
        // cursor must already sit on its first row.
        Cursor cursor = CommonUtil.getConcernList2(context);
        if (cursor == null) {
            return 0;
        }
        if (cursor.getCount() < 1) {
            return 0;
        }
        // Distinct values are found by a linear scan of the list kept so far, and null roots are
        // skipped. Roots A, B, A and null count as 2.
        List roots = new ArrayList();
        int columnIndex = cursor.getColumnIndex("root_pnu");
        do {
            String root = cursor.getString(columnIndex);
            if (root != null) {
                int i = 0;
                while (true) {
                    if (i >= roots.size()) {
                        roots.add(root);
                        break;
                    }
                    if (root.equals(roots.get(i))) {
                        break;
                    }
                    i++;
                }
            }
        } while (cursor.moveToNext());
        return roots.size();
    }

    /**
     * Fills the sigungu spinner from message 1000. An empty list only shows a toast and leaves the
     * spinner with its previous entries.
     */
    private void populateSigunguSpinner() {
        if (sigunguItems.size() < 1) {
            CommonUtil.showToast(context, "검색된 정보가 없습니다.");
            return;
        }
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < sigunguItems.size(); i++) {
            labels.add(((TermPair) sigunguItems.get(i)).getKey());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sigunguSpinner.setAdapter(adapter);
        sigunguSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
                TermPair tp = (TermPair) sigunguItems.get(position);
                // Asks for the eupmyeon list and records the sigungu as the current code. ri is
                // reset to "", so a ri name from an earlier pick is not joined to the new sigungu.
                LandApi.requestDongList(tp.getValue(), resultHandler, context);
                searchParams.setSigungu(tp.getKey());
                searchParams.setAddressCode(tp.getValue());
                searchParams.setDisplayName(tp.getKey());
                searchParams.setRi("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> spinner) {
            }
        });
    }

    /**
     * Fills the eupmyeon spinner from message 1001. An empty list only shows a toast and leaves
     * the previous entries.
     */
    private void populateEupmyeonSpinner() {
        if (eupmyeonItems.size() < 1) {
            CommonUtil.showToast(context, "검색된 정보가 없습니다.");
            return;
        }
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < eupmyeonItems.size(); i++) {
            labels.add(((TermPair) eupmyeonItems.get(i)).getKey());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        eupmyeonSpinner.setAdapter(adapter);
        eupmyeonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
                TermPair tp = (TermPair) eupmyeonItems.get(position);
                String code = tp.getValue();
                searchParams.setEupmyeon(tp.getKey());
                searchParams.setAddressCode(tp.getValue());
                // The display name joins the two names, e.g. "G E".
                searchParams.setDisplayName(searchParams.getSigungu() + " " + tp.getKey());
                searchParams.setRi("");
                // selectedRegion follows the eupmyeon pick, and searchParams holds the same code
                // until a ri is picked.
                selectedRegion = code;
                LandApi.requestRiList(code, resultHandler, ProcessGuidetabletActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> spinner) {
            }
        });
    }

    /**
     * An empty ri list is not reported; the spinner is just emptied.
     */
    private void populateRiSpinner() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < riItems.size(); i++) {
            labels.add(((TermPair) riItems.get(i)).getKey());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        riSpinner.setAdapter(adapter);
        // With no items this listener never fires, so searchParams keeps the eupmyeon's code and
        // an empty ri.
        riSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
                TermPair tp = (TermPair) riItems.get(position);
                // Picking a ri makes its code the one the search button uses.
                searchParams.setAddressCode(tp.getValue());
                searchParams.setRi(tp.getKey());
                // The display name grows to three names, e.g. "G E R".
                searchParams.setDisplayName(searchParams.getSigungu() + " " + searchParams.getEupmyeon() + " " + tp.getKey());
            }

            @Override
            public void onNothingSelected(AdapterView<?> spinner) {
            }
        });
    }

    /**
     * The two tab contents: mapWebView shows the server page for pnuCode, and landUseWebView shows
     * the HTML built from the 3000 reply.
     */
    private WebView mapWebView;
    private WebView landUseWebView;

    /**
     * Builds the one click listener shared by the menu, tab, side-menu, overlay and bottom-bar
     * buttons. Each click is matched to its button by object identity, in the order of the checks
     * below.
     */
    private void createClickListeners() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == backButton) {
                    finish();
                } else if (v == navMainButton) {
                    // Going to the main screen also finishes this one, so back does not return
                    // here.
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (v == landUseTabButton) {
                    // The tab button and the tab icon further down do the same switch, except that
                    // only the button closes the side menu.
                    currentTab = "tab1";
                    landUseWebView.setVisibility(View.VISIBLE);
                    mapWebView.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.VISIBLE);
                    hintText.setText("'토지이용계획'을 열람할 주소를 검색해주세요.");
                    landUseTabIcon.setImageResource(R.drawable.icon_tab1_s);
                    cityPlanTabIcon.setImageResource(R.drawable.icon_tab2_n);

                    // The request is sent only while no reply has come for the current code. With
                    // no code, the empty view is shown instead.
                    if (!resultReady && pnuCode != "") {
                        LandApi.requestRegulationStatus(pnuCode, "600", resultHandler, ProcessGuidetabletActivity.this);
                    } else if (pnuCode == "") {
                        landUseWebView.setVisibility(View.GONE);
                        emptyStateView.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.GONE);
                    }
                    sideMenuView.setVisibility(View.GONE);
                } else if (v == cityPlanTabButton) {
                    // Unlike the city-plan tab icon, this button leaves the bottom bar visible,
                    // and it also closes the side menu.
                    currentTab = "tab2";
                    landUseWebView.setVisibility(View.GONE);
                    mapWebView.setVisibility(View.VISIBLE);
                    emptyStateView.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.VISIBLE);
                    hintText.setText("'도시계획'을 열람할 주소를 검색해주세요.");
                    landUseTabIcon.setImageResource(R.drawable.icon_tab1_n);
                    cityPlanTabIcon.setImageResource(R.drawable.icon_tab2_s);
                    // The page is loaded once per code; mapRequested stops a reload on later
                    // switches.
                    if (!mapRequested && pnuCode != "") {
                        mapRequested = Boolean.TRUE;
                        mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                    } else {
                        if (pnuCode == "") {
                            mapWebView.setVisibility(View.GONE);
                            emptyStateView.setVisibility(View.VISIBLE);
                            bottomBar.setVisibility(View.GONE);
                        }
                    }
                    sideMenuView.setVisibility(View.GONE);
                } else if (v == termButton) {
                    // Side-menu entries open another screen and close the menu. The web entries
                    // pass a title and a server URL to EasyWebtabletActivity.
                    Intent intent = new Intent(context, TermDictionarytabletActivity.class);
                    startActivity(intent);
                    // 윙메뉴닫기
                    sideMenuView.setVisibility(View.GONE);

                } else if (v == guideBookButton) {
                    Intent intent = new Intent(context, EasyWebtabletActivity.class);
                    intent.putExtra("title", "쉬운 규제안내서");
                    intent.putExtra("url", LandApi.getServer() + "/web/gd/eb/ebGuideBookDet.jsp?mobile_yn=Y");
                    startActivity(intent);
                    // 윙메뉴닫기
                    sideMenuView.setVisibility(View.GONE);

                } else if (v == publicNoticeButton) {
                    Intent intent = new Intent(context, EasyWebtabletActivity.class);
                    intent.putExtra("title", "고시정보 열람");
                    intent.putExtra("url", LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?mobile_yn=Y");
                    startActivity(intent);
                    // 윙메뉴닫기
                    sideMenuView.setVisibility(View.GONE);
                } else if (v == opinionButton) {
                    Intent intent = new Intent(context, EasyWebtabletActivity.class);
                    intent.putExtra("title", "주민의견청취공람");
                    intent.putExtra("url", LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?mobile_yn=Y");
                    startActivity(intent);
                    // 윙메뉴닫기
                    sideMenuView.setVisibility(View.GONE);

                } else if (v == interestButton) {
                    // The concern screen opens only after the checks. On API 33 and up,
                    // notifications must be enabled; then, on API 23 and up, READ_PHONE_STATE must
                    // be granted. A failed check shows a dialog that leads to the app's settings
                    // and stops here.
                    int sdkVersion = Build.VERSION.SDK_INT;
                    if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                            AlertDialog.Builder dlg = new AlertDialog.Builder(ProcessGuidetabletActivity.this);
                            dlg.setTitle("권한 설정")
                                    .setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
                                    .setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The app-details settings page is tried first. If no
                                            // activity handles it, the general application list is
                                            // opened instead.
                                            try {
                                                Intent settingIntent =
                                                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                                .setData(Uri.parse("package:" + getPackageName()));
                                                startActivity(settingIntent);
                                            } catch (ActivityNotFoundException e) {
                                                e.printStackTrace();

                                                Intent settingIntent =
                                                        new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                                startActivity(settingIntent);
                                            }
                                        }
                                    })
                                    .setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .create()
                                    .show();

                            return;
                        }

                        if (sdkVersion >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                                    != PackageManager.PERMISSION_GRANTED
                                    && checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                AlertDialog.Builder dlg = new AlertDialog.Builder(ProcessGuidetabletActivity.this);
                                dlg.setTitle("권한 설정")
                                        .setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
                                        .setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    Intent settingIntent =
                                                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                                    .setData(Uri.parse("package:" + getPackageName()));
                                                    startActivity(settingIntent);
                                                } catch (ActivityNotFoundException e) {
                                                    e.printStackTrace();

                                                    Intent settingIntent =
                                                            new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                                    startActivity(settingIntent);
                                                }
                                            }
                                        })
                                        .setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .create()
                                        .show();

                                return;
                            }

                        }
                        // Reached only when both checks passed. The side menu is closed after the
                        // screen is started.
                        Intent intent = new Intent(context, InterestLandNumbertabletActivity.class);
                        startActivity(intent);
                        // 윙메뉴닫기
                        sideMenuView.setVisibility(View.GONE);
                    } else {
                        // Below API 33 there is no notification check, so only the phone-state
                        // permission is tested.
                        if (sdkVersion >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                                    != PackageManager.PERMISSION_GRANTED
                                    && checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                AlertDialog.Builder dlg = new AlertDialog.Builder(ProcessGuidetabletActivity.this);
                                dlg.setTitle("권한 설정")
                                        .setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
                                        .setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    Intent settingIntent =
                                                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                                    .setData(Uri.parse("package:" + getPackageName()));
                                                    startActivity(settingIntent);
                                                } catch (ActivityNotFoundException e) {
                                                    e.printStackTrace();

                                                    Intent settingIntent =
                                                            new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                                    startActivity(settingIntent);
                                                }
                                            }
                                        })
                                        .setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .create()
                                        .show();

                                return;
                            }

                        }
                        Intent intent = new Intent(context, InterestLandNumbertabletActivity.class);
                        startActivity(intent);
                        // 윙메뉴닫기
                        sideMenuView.setVisibility(View.GONE);
                    }
                } else if (v == settingsButton) {
                    // Settings opens without closing the side menu or this screen.
                    Intent intent = new Intent(ProcessGuidetabletActivity.this, SettingActivity_pad.class);
                    startActivity(intent);
                } else if (v == menuButton) {
                    // The menu button toggles the side menu between shown and gone.
                    if (sideMenuView.getVisibility() == View.GONE) {
                        sideMenuView.setVisibility(View.VISIBLE);
                    } else {
                        sideMenuView.setVisibility(View.GONE);
                    }
                } else if (v == printButton) {
                    throw new NullPointerException();
                } else if (v == gisButton) {
                    // A null scale, or the initial "" before any result, falls back to "1200". The
                    // map screen then gets the code, the scale and the search box text.
                    if (mapScale == "" || mapScale == null) mapScale = "1200";
                    Intent intentMapTablet = new Intent(context, GisServiceTabletActivity.class);
                    intentMapTablet.putExtra("pnu", pnuCode);
                    intentMapTablet.putExtra("scale", mapScale);
                    intentMapTablet.putExtra("address", searchInput.getText().toString());
                    startActivity(intentMapTablet);
                } else if (v == mainMapButton) {
                    // Returning to the main screen with a parcel passes its code and address, then
                    // finishes this screen. With no code the button does nothing.
                    if (!pnuCode.equals("")) {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("pnu", pnuCode);
                        intent.putExtra("address", searchInput.getText().toString());
                        startActivity(intent);
                        finish();
                    }
                } else if (v == mobileSiteButton) {
                    // The detail page opens only after the user confirms leaving the app. With no
                    // code the button does nothing.
                    if (!pnuCode.equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ProcessGuidetabletActivity.this);
                        builder.setMessage("토지이음 모바일웹페이지로 이동합니다.")
                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        openLandDetailPage();
                                    }
                                })
                                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                })
                                .show();
                    }
                } else if (v == watchButton) {
                    if (!pnuCode.equals("")) {
                        // The concern entry is keyed by at most the first 19 characters of pnuCode
                        // and grouped by its first ten.
                        String root = pnuCode;
                        if (pnuCode.length() > 19) {
                            root = pnuCode.substring(0, 19);
                        }

                        // A code already in the concern list is refused with an alert.
                        boolean exists = CommonUtil.isConcernExists(context, root);
                        if (exists) {
                            CommonUtil.showAlert(ProcessGuidetabletActivity.this, "이미 추가된 지번입니다.");
                            return;
                        }

                        // A new code joins an existing ten-character group without limit. A new
                        // group is added only while countRootPnus reports at most 9 distinct
                        // root_pnu values: 9 stored allows a 10th, and 10 stored refuses.
                        boolean root_exists = CommonUtil.isRootConcernExists(context, pnuCode.substring(0, 10));
                        if (root_exists) {
                            CommonUtil.addConcern(context, pnuCode.substring(0, 10), root, searchInput.getText().toString(), searchInput.getText().toString());
                            CommonUtil.showAlert(ProcessGuidetabletActivity.this, "관심지역 변경내역에 등록되었습니다.");
                        } else {
                            int rootCount = countRootPnus();
                            if (rootCount > 9) {
                                CommonUtil.showAlert(ProcessGuidetabletActivity.this, "관심지역알림 행정구역 개수가 10개를 초과하였습니다.");
                                return;
                            } else {
                                CommonUtil.addConcern(context, pnuCode.substring(0, 10), root, searchInput.getText().toString(), searchInput.getText().toString());
                                CommonUtil.showAlert(ProcessGuidetabletActivity.this, "관심지역 변경내역에 등록되었습니다.");

                            }
                        }
                    }
                } else if (v == landUseTabIcon) {
                    // Same switch as landUseTabButton, but the side menu is left as it is.
                    currentTab = "tab1";
                    landUseWebView.setVisibility(View.VISIBLE);
                    mapWebView.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.VISIBLE);
                    hintText.setText("'토지이용계획'을 열람할 주소를 검색해주세요.");
                    landUseTabIcon.setImageResource(R.drawable.icon_tab1_s);
                    cityPlanTabIcon.setImageResource(R.drawable.icon_tab2_n);
                    if (!resultReady && pnuCode != "") {
                        LandApi.requestRegulationStatus(pnuCode, "600", resultHandler, ProcessGuidetabletActivity.this);
                    } else {
                        if (pnuCode == "") {
                            landUseWebView.setVisibility(View.GONE);
                            emptyStateView.setVisibility(View.VISIBLE);
                            bottomBar.setVisibility(View.GONE);
                        }
                    }
                } else if (v == cityPlanTabIcon) {
                    // Same switch as cityPlanTabButton, except that the bottom bar is hidden and
                    // the side menu is left as it is.
                    currentTab = "tab2";
                    landUseWebView.setVisibility(View.GONE);
                    mapWebView.setVisibility(View.VISIBLE);
                    emptyStateView.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    hintText.setText("'도시계획'을 열람할 주소를 검색해주세요.");
                    landUseTabIcon.setImageResource(R.drawable.icon_tab1_n);
                    cityPlanTabIcon.setImageResource(R.drawable.icon_tab2_s);
                    if (!mapRequested && pnuCode != "") {
                        mapRequested = Boolean.TRUE;
                        mapWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + pnuCode);
                    } else {
                        if (pnuCode == "") {
                            mapWebView.setVisibility(View.GONE);
                            emptyStateView.setVisibility(View.VISIBLE);
                            bottomBar.setVisibility(View.GONE);
                        }
                    }
                } else if (v == closeOverlayButton) {
                    // Closing the overlay keeps the picks in searchParams and the spinners'
                    // selections, so reopening it resumes where it stopped.
                    addressPanel.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Its public (View) signature is the form Android's onClick layout attribute calls. It only
     * hides the side menu.
     */
    public void menubackClick(View v) {
        sideMenuView.setVisibility(View.GONE);
    }

    /**
     * Runs the free-text address search. Results arrive in showAddressResults through AddressSearchTask.
     */
    public void searchAddress() {
        sideMenuView.setVisibility(View.GONE);
        searchResults = new ArrayList<HashMap<String, String>>();
        // Input is trimmed, so text of spaces only counts as empty: an alert is shown, the box is
        // cleared, and both panels and the keyboard are closed.
        String input = searchInput.getText().toString().trim();
        if (input.equals("")) {
            CommonUtil.showAlert(ProcessGuidetabletActivity.this, "검색어를 입력하세요.");
            searchInput.setText("");
            suggestionPanel.setVisibility(View.GONE);
            resultPanel.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            return;
        }

        if (!input.equals("")) {
            // A new search invalidates both tabs' content, so the next result or tab switch
            // fetches again.
            resultReady = Boolean.FALSE;
            mapRequested = Boolean.FALSE;
            // AsyncTask runs the HTTP fetch off the main thread and hands the parsed reply to
            // onPostExecute on the main thread. An AsyncTask instance can run only once, so each
            // search makes a new one.
            new AddressSearchTask().execute(input);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from another screen (settings may have cleared the log), the recent list shows the log as it is now.
        if (recentSearchList.getAdapter() != null) {
            ((SearchLogAdapter) recentSearchList.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored before any request code is checked.
        if (data == null) return;

        switch (requestCode) {
            case 1: {
                boolean reset = data.getBooleanExtra("reset", false);
                if (reset) {
                    whatText.setText("");
                    throw new NullPointerException();
                } else {
                    String what = data.getStringExtra("what");
                    whatCode = data.getStringExtra("what_code");
                    data.getBooleanExtra("what_is_exist_rg", false);
                    if (what != null && what.length() != 0) {
                        throw new NullPointerException();
                    }
                }
                break;
            }
            case 2: {
                boolean reset = data.getBooleanExtra("reset", false);
                if (reset) break;
                else {
                    data.getStringExtra("facility");
                    data.getStringExtra("land");
                    data.getStringExtra("business");
                    data.getStringExtra("rgcd");
                    data.getStringExtra("rgexecdt");
                    throw new NullPointerException();
                }
            }
            case 101: {
                boolean reset = data.getBooleanExtra("reset", false);
                if (reset) {
                    pnuCode = "";
                    displayAddress = "";
                    throw new NullPointerException();
                } else {
                    String where = data.getStringExtra("where");
                    data.getStringExtra("addressCode");
                    data.getStringExtra("addressType");
                    data.getStringExtra("mailNumber1");
                    data.getStringExtra("mailNumber2");

                    if (!TextUtils.isEmpty(where)) {
                        throw new NullPointerException();
                    }
                }

                break;
            }
            default: {
                break;
            }
        }
    }

    public void setLayoutMode(int mode) {
        // layoutMode blocks repeated calls with the same mode. Values other than 0 and 1 are
        // stored but change nothing else.
        if (layoutMode != mode) {
            layoutMode = mode;
            if (mode == 0) {
                tabContent.removeView(null);
                ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                tabContent.addView(null, params);

            } else if (mode == 1) {
                tabContent.removeView(null);
                ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                tabContent.addView(null, params);
            }
        }
    }

    @Override
    public boolean onKeyDown(int nKeyCode, KeyEvent event) {
        // The back key finishes the screen on its down event. super still runs afterwards, so the
        // framework's own key handling also sees the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (nKeyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }
        return super.onKeyDown(nKeyCode, event);
    }

    /**
     * Fetches the address search reply as XML off the main thread and turns each item element into
     * a map of strings for showAddressResults.
     */
    private class AddressSearchTask extends AsyncTask<String, String, Document> {

        @Override
        protected Document doInBackground(String... dong) {
            // A failed search returns no document, not the one of the search before.
            xmlDocument = null;
            try {
                // The search word is URL-encoded before being appended to the query. The
                // single-argument encode uses the platform default charset.
                String queryString = LandApi.getServer() + "/web/api/app/Rest/CM/CMSearchAddress?key=YOUR_API_KEY" +
                        "&searchWord=" + URLEncoder.encode(dong[0]);

                URL url = new URL(queryString);
                Log.d("stream ", url.openStream().toString());

                DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = builderFactory.newDocumentBuilder();
                // external entities are never fetched
                builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

                InputSource is = new InputSource(url.openStream());
                // The byte stream is decoded as EUC-KR, which is set on the InputSource before
                // parsing.
                is.setEncoding("EUC-KR");
                xmlDocument = builder.parse(is);
                // normalize merges adjacent text nodes, so each element's text can be read below
                // as its single first child.
                xmlDocument.getDocumentElement().normalize();

            } catch (IOException e) {
                e.printStackTrace();
                // A Toast must be shown from the main thread, so each failure posts it with
                // runOnUiThread. The method then returns null.
                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error", Toast.LENGTH_SHORT).show());
            } catch (SAXException e) {
                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error", Toast.LENGTH_SHORT).show());
            } catch (ParserConfigurationException e) {
                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error", Toast.LENGTH_SHORT).show());
            }
            return xmlDocument;
        }

        @Override
        protected void onPostExecute(Document doc) {
            // A failed fetch ends here after its toast. showAddressResults is not called, so the
            // result panel keeps whatever it last showed.
            if (doc == null) {
                return;
            }

            // Every item element becomes one map. Each child tag is read from its first match and
            // that match's first child node, so a tag that is present must contain text.
            NodeList nodeList = doc.getElementsByTagName("item");
            ArrayList<HashMap<String, String>> addrList = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < nodeList.getLength(); i++) {

                HashMap<String, String> map = new HashMap<String, String>();
                Element fstElmnt = (Element) nodeList.item(i);
                NodeList nameList;

                String srchNm = "";
                nameList = fstElmnt.getElementsByTagName("SRCH_NM");
                Element eSRCH_NM = (Element) nameList.item(0);
                if (eSRCH_NM != null) {
                    srchNm = ((Node) eSRCH_NM.getChildNodes().item(0)).getNodeValue();
                    Log.d("SRCH_NM", srchNm);
                }

                String bonbunNo = "";
                String bonbunType = "";
                String addrType = "";
                nameList = fstElmnt.getElementsByTagName("BONBUN");
                Element eBONBUN = (Element) nameList.item(0);
                // A BONBUN tag marks the item JIBUN and supplies the number appended to FULL_STR.
                if (eBONBUN != null) {
                    NodeList nl = eBONBUN.getChildNodes();
                    bonbunNo = ((Node) nl.item(0)).getNodeValue();
                    bonbunType = ((Node) nl.item(0)).getNodeValue();
                    addrType = "JIBUN";
                    Log.d("ADDRTYPE", "JIBUN");
                }

                String addr = "";
                nameList = fstElmnt.getElementsByTagName("FULL_STR");
                Element eFULL_STR = (Element) nameList.item(0);
                // FULL_STR is read without a presence check, so every item must carry it.
                nameList = eFULL_STR.getChildNodes();
                // JIBUN form of the address: FULL_STR "F" and BONBUN "12" give "F 12", and BUBUN
                // may append a suffix below.
                addr = ((Node) nameList.item(0)).getNodeValue() + " " + bonbunNo;

                String code = "";
                String pnu = "";
                nameList = fstElmnt.getElementsByTagName("LAWD_CD");
                Element eCODE = (Element) nameList.item(0);
                // LAWD_CD gives the code, unless PNU is present and non-empty, in which case PNU
                // takes its place.
                if (eCODE != null) {
                    code = ((Node) eCODE.getChildNodes().item(0)).getNodeValue();
                }

                nameList = fstElmnt.getElementsByTagName("PNU");
                Element epnu = (Element) nameList.item(0);
                if (epnu != null) {
                    pnu = ((Node) epnu.getChildNodes().item(0)).getNodeValue();
                    if (!pnu.equals("")) code = pnu;
                }

                String subFullStr = "";
                String bdbubun = "";
                String bujibun = "";
                String bdbonbun = "";
                String jujibun = "";
                String san = "";
                nameList = fstElmnt.getElementsByTagName("SUB_FULL_STR");
                Element eSUB_FULL_STR = (Element) nameList.item(0);
                if (eSUB_FULL_STR != null) {
                    subFullStr = ((Node) eSUB_FULL_STR.getChildNodes().item(0)).getNodeValue();
                    Log.d("SUB_FULL_STR", subFullStr);
                }

                nameList = fstElmnt.getElementsByTagName("BDBUBUN");
                Element eBDBUBUN = (Element) nameList.item(0);
                if (eBDBUBUN != null) {
                    bdbubun = ((Node) eBDBUBUN.getChildNodes().item(0)).getNodeValue();
                    Log.d("BDBUBUN", bdbubun);
                    // BDBUBUN marks the item LOAD even if BONBUN set JIBUN before, since it is
                    // checked later.
                    addrType = "LOAD";
                }

                nameList = fstElmnt.getElementsByTagName("BUJIBUN");
                Element eBUJIBUN = (Element) nameList.item(0);
                if (eBUJIBUN != null) {
                    bujibun = ((Node) eBUJIBUN.getChildNodes().item(0)).getNodeValue();
                    Log.d("BUJIBUN", bujibun);
                }

                nameList = fstElmnt.getElementsByTagName("BDBONBUN");
                Element eBDBONBUN = (Element) nameList.item(0);
                if (eBDBONBUN != null) {
                    bdbonbun = ((Node) eBDBONBUN.getChildNodes().item(0)).getNodeValue();
                    Log.d("BDBONBUN", bdbonbun);
                }

                nameList = fstElmnt.getElementsByTagName("JUJIBUN");
                Element eJUJIBUN = (Element) nameList.item(0);
                if (eJUJIBUN != null) {
                    jujibun = ((Node) eJUJIBUN.getChildNodes().item(0)).getNodeValue();
                    Log.d("JUJIBUN", jujibun);
                }

                nameList = fstElmnt.getElementsByTagName("SAN");
                Element eSAN = (Element) nameList.item(0);
                if (eSAN != null) {
                    san = ((Node) eSAN.getChildNodes().item(0)).getNodeValue();
                    Log.d("SAN", san);
                }

                nameList = fstElmnt.getElementsByTagName("BUBUN");
                Element eBUBUN = (Element) nameList.item(0);
                if (eBUBUN != null) {
                    String bubun = ((Node) eBUBUN.getChildNodes().item(0)).getNodeValue();
                    // BUBUN is appended only when it is neither "0" nor empty, so BUBUN "3" turns
                    // "F 12" into "F 12-3".
                    if (!bubun.equals("0") && !bubun.equals("")) {
                        addr += ("-" + bubun);
                    }
                }

                // LOAD items replace the whole address, BUBUN suffix included. For example,
                // FULL_STR "F", BDBONBUN "10", BDBUBUN "2", SUB_FULL_STR "S", JUJIBUN "45" and
                // BUJIBUN "0" give "F 10-2(S 45)".
                if (addrType.equals("LOAD")) {
                    addr = eFULL_STR.getChildNodes().item(0).getNodeValue() + " " + bdbonbun;
                    if (!bdbubun.equals("0")) addr += ("-" + bdbubun);
                    addr += ("(" + subFullStr + " " + jujibun);
                    if (!bujibun.equals("0")) addr += ("-" + bujibun);
                    addr += ")";
                }

                // Every key is put for every item, with "" for tags that were absent. ADDRTYPE is
                // "" when neither BONBUN nor BDBUBUN appeared.
                map.put("address", addr);
                map.put("code", code);
                map.put("SRCH_NM", srchNm);
                map.put("FULL_STR", eFULL_STR.getChildNodes().item(0).getNodeValue());
                map.put("PNU", pnu);
                map.put("SUB_FULL_STR", subFullStr);
                map.put("BDBUBUN", bdbubun);
                map.put("BUJIBUN", bujibun);
                map.put("JUJIBUN", jujibun);
                map.put("SAN", san);
                // BONBUN holds the same text as the number appended to the JIBUN address.
                map.put("BONBUN", bonbunType);
                map.put("ADDRTYPE", addrType);
                map.put("BDBONBUN", bdbonbun);
                addrList.add(map);
            }
            Log.d("addrlist", addrList.toString());
            // showAddressResults runs on the main thread here, so it may update the list, panels
            // and dialogs directly.
            showAddressResults(addrList);

            super.onPostExecute(doc);

        }
    }

    private ArrayList<HashMap<String, String>> searchResults;

}
