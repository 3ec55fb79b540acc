package com.syletia.LandUseControlSystem.tablet;

import util.CommonUtil;
import util.ContainerLayout;
import util.LocationTracker;

import region.LandApi;
import region.TermNote;
import region.TermPair;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import view.BookmarkListView;
import view.DataStore;
import view.GuideDownView;
import view.RegisterView;
import data.DataManager;
import app.AppFactory;
import com.syletia.LandUseControlSystem.BaseActivity;
import com.syletia.LandUseControlSystem.ProcessSearchWhere;
import com.syletia.LandUseControlSystem.SearchLogAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import org.w3c.dom.Document;

/**
 * Main tablet screen. initUi looks up every view by id, wires the click handlers, sets up the map,
 * chart, guide, register and bookmark web views, builds the zone legend from messages the map page
 * writes to its console, and runs the recent-search history. The map page can be shown in three
 * modes (GIS, kakao and naver), each switched by its own button.
 */
public class MainActivity extends BaseActivity {
    private static SQLiteDatabase sqLiteDatabase;
    private WebView mapWebView;
    private ImageButton backButton;
    private ImageButton guideButton;
    private ImageButton backButton2;
    private TextView bookmarkTabLabel;
    private ImageButton landDetailButton;
    private ImageButton gisToolButton5;
    private ImageButton addressToggleButton;
    private ImageButton addressButton;
    private ImageButton gisToolButton3;
    private ImageButton addButton;
    private ImageButton filterButton;
    private ImageButton gisMapTypeButton;
    private ImageButton kakaoMapTypeButton;
    private TimerTask timerTask;
    private RelativeLayout landInfoLayout;
    private ImageButton naverMapTypeButton;
    private TermPair selectedRegion;
    private RelativeLayout searchResultLayout;
    private ImageButton btnAddressBook;
    private ListView recentListView;
    private ImageButton btnAddressLog;
    private Button activeButton;
    private Button confirmButton;
    private ListView resultListView;
    private Button inactiveButton;
    private RelativeLayout searchPanel;
    private Button chartBackButton;
    private Button closeMapBackButton;
    private EditText keywordEdit;
    private String searchQuery;
    private Button resetButton;
    private Button btnSearchOk;
    private Spinner districtSpinner;
    private Button btnSearchInit;
    private ImageButton optionButton;
    private Button resetTypeBtn;
    private ImageView searchIcon;
    private String searchText;
    private Button hiddenToggleButton;
    private String resultText;
    private WebView guideWebView;
    private View detailView;
    private ImageButton gpsButton;
    private Button guidePrevButton;
    private Button guideCloseButton;
    private LinearLayout bottomPanel;
    private WebView registerWebView;
    private ArrayList recentItems;
    private View landNumberArea;
    private TextView bookmarkCountText;
    private View landNumberOverlay;
    private Button registerSaveButton;
    private String selectedAddress;
    private RelativeLayout mapLayout;
    private WebView bookmarkWebView;
    DataManager dataManager;
    private TextView bookmarkTitleText;
    private List geoCodeList;
    private View actionDialog;
    private Button bookmarkHiddenButton;
    private List areaList;
    private RelativeLayout noticeLayout;
    private TextView bookmarkCountText2;
    private Button bookmarkSaveButton;
    private ImageButton baseMapButton;
    private Button searchLocationButton;
    private ImageButton normalMapButton;
    private View searchBoxLayout;
    private LinearLayout containerLayout;
    private ImageButton satelliteMapButton;
    private View mapContainer;
    private ImageButton mapButton2;
    private EditText searchEdit;
    private View layerLayout;
    private Button topMenuButton;
    private Handler messageHandler;
    private View naverDaumLayerLayout;
    private RelativeLayout addressLogLayout;
    private View topLine1;
    private Button saveBookmarkButton;
    private View topLine2;
    private RelativeLayout interestLayout;
    private InterestFragment interestFragment;
    private RelativeLayout regionSearchLayout;
    private Button actionDialogConfirm;
    private Spinner regionSpinner;
    private View detailOverlay;
    private RelativeLayout recentPanel;
    private Spinner sigunguSpinner;
    private ListView infoListView;
    private Spinner dongSpinner;
    private Button searchBookmarkButton;
    private Spinner lotTypeSpinner;
    private View landInfoTab;
    private Button helpButton;
    private Spinner categorySpinner;
    private DataStore dataStore;
    private EditText mainNumberEdit;
    private Button clearBookmarkButton;
    private EditText subNumberEdit;
    private TextView contentText;
    private RelativeLayout guideLayout;
    private ImageButton cameraButton;
    private TextView contentText2;
    private WebView chartWebView;
    private ImageButton flashButton;
    private ImageButton gisToolButton2;
    /**
     * The legend click handlers and the recent-search handler send their JavaScript through this
     * bridge. It is also exposed to the map page under the name "android".
     */
    protected MapScriptBridge bridge = new MapScriptBridge();
    private MapScriptBridge bridge2 = new MapScriptBridge();
    private int menuIndex = 0;
    private Context activityContext = null;
    private List bookmarks = new ArrayList<>();
    private int currentSearchIndex = 0;
    private int retryCount = 0;
    private LocationTracker locationTracker = new LocationTracker();
    private List regionItems = null;
    private List districtItems = null;
    private List townItems = null;
    Document doc = null;
    private ImageButton layerToggleButton = null;
    private LocationManager locationManager = null;
    private String socode = "";
    private String remoteCode = "";

    /**
     * Must run after the content view holding these ids has been set. Otherwise findViewById
     * returns null, and the casts and listener calls below throw.
     */
    public void initUi() {
        dataManager = AppFactory.createDataManager(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        activityContext = this;
        (topMenuButton = (Button) findViewById(2131296444)).setOnClickListener(clickHandler);
        (hiddenToggleButton = (Button) findViewById(2131296423)).setVisibility(View.GONE);
        hiddenToggleButton.setOnClickListener(clickHandler);
        (gpsButton = (ImageButton) findViewById(2131296453)).setOnClickListener(clickHandler);
        bookmarkTabLabel = (TextView) findViewById(2131297036);
        bottomPanel = (LinearLayout) findViewById(2131296729);
        activeButton = (Button) findViewById(2131296428);
        inactiveButton = (Button) findViewById(2131296438);
        closeMapBackButton = (Button) findViewById(2131296439);
        resetTypeBtn = (Button) findViewById(2131296452);
        landInfoTab = findViewById(2131296398);
        contentText = (TextView) findViewById(2131296366);
        contentText2 = (TextView) findViewById(2131296367);
        guideButton = (ImageButton) findViewById(2131296846);
        landDetailButton = (ImageButton) findViewById(2131296847);
        this.mapContainer = findViewById(2131297101);
        flashButton = (ImageButton) findViewById(2131296464);
        gisToolButton2 = (ImageButton) findViewById(2131296465);
        backButton = (ImageButton) findViewById(2131296466);
        backButton2 = (ImageButton) findViewById(2131296467);
        gisToolButton5 = (ImageButton) findViewById(2131296468);
        addressToggleButton = (ImageButton) findViewById(2131296469);
        addressButton = (ImageButton) findViewById(2131296470);
        addButton = (ImageButton) findViewById(2131296471);
        filterButton = (ImageButton) findViewById(2131296472);
        regionSearchLayout = (RelativeLayout) findViewById(2131296365);
        regionSpinner = (Spinner) findViewById(2131296516);
        sigunguSpinner = (Spinner) findViewById(2131296517);
        dongSpinner = (Spinner) findViewById(2131296514);
        lotTypeSpinner = (Spinner) findViewById(2131296518);
        categorySpinner = (Spinner) findViewById(2131296515);
        mainNumberEdit = (EditText) findViewById(2131296608);
        subNumberEdit = (EditText) findViewById(2131296609);
        cameraButton = (ImageButton) findViewById(2131296473);
        (layerToggleButton = (ImageButton) findViewById(2131296905)).setOnClickListener(clickHandler);
        List cityNames = new ArrayList<>();
        // Index 0 is a placeholder, so spinner position p maps to LandApi.getCityList().get(p -
        // 1). For example, position 3 is city index 2.
        cityNames.add("\uc2dc\ub3c4");
        for (int i = 0; i < LandApi.getCityList().size(); i++) {
            cityNames.add(((TermPair) LandApi.getCityList().get(i)).getKey());
        }
        List lotTypeNames = new ArrayList<>();
        // Lot types have no placeholder, so spinner positions map one to one onto
        // LandApi.getLotTypes(), as the listener below relies on.
        for (int i = 0; i < LandApi.getLotTypes().size(); i++) {
            lotTypeNames.add(((TermPair) LandApi.getLotTypes().get(i)).getKey());
        }
        ArrayAdapter cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, cityNames);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regionSpinner.setAdapter(cityAdapter);
        ArrayAdapter lotTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, lotTypeNames);
        lotTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lotTypeSpinner.setAdapter(lotTypeAdapter);
        regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // the first entry is the placeholder title
                if (position == 0) {
                    return;
                }
                // The minus one skips the placeholder added at the head of cityNames.
                TermPair city = (TermPair) LandApi.getCityList().get(position - 1);
                MainActivity.getSelectionState(MainActivity.this).setProvinceName(city.getKey());
                // A new province clears the county name, so a county picked under the previous
                // province does not stay selected.
                MainActivity.getSelectionState(MainActivity.this).setCountyName("");
                // The county list is requested for the chosen city's value and delivered to the
                // request handler.
                LandApi.requestGunguList(city.getValue(), MainActivity.getRequestHandler(MainActivity.this), MainActivity.getAppContext());
                Log.d("TAG", city.getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        lotTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Position is used directly as an index, matching the adapter that was built
                // without a placeholder.
                TermPair lotType = (TermPair) LandApi.getLotTypes().get(position);
                // Only stored when the selection state exists. The lot type's value goes through
                // setProvinceCode as the code stands.
                if (MainActivity.getSelectionState(MainActivity.this) != null) {
                    MainActivity.getSelectionState(MainActivity.this).setProvinceCode(lotType.getValue());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        flashButton.setOnClickListener(clickHandler);
        gisToolButton2.setOnClickListener(clickHandler);
        backButton.setOnClickListener(clickHandler);
        backButton2.setOnClickListener(clickHandler);
        gisToolButton5.setOnClickListener(clickHandler);
        addressToggleButton.setOnClickListener(clickHandler);
        addressButton.setOnClickListener(clickHandler);
        addButton.setOnClickListener(clickHandler);
        filterButton.setOnClickListener(clickHandler);
        cameraButton.setOnClickListener(clickHandler);
        activeButton.setOnClickListener(clickHandler);
        inactiveButton.setOnClickListener(clickHandler);
        closeMapBackButton.setOnClickListener(clickHandler);
        resetTypeBtn.setOnClickListener(clickHandler);
        helpButton = (Button) findViewById(2131296442);
        recentPanel = (RelativeLayout) findViewById(2131296915);
        guideLayout = (RelativeLayout) findViewById(2131296600);
        containerLayout = (LinearLayout) findViewById(2131296755);
        chartBackButton = (Button) findViewById(2131296425);
        chartWebView = (WebView) findViewById(2131296602);
        (detailView = findViewById(2131296782)).setOnClickListener(clickHandler);
        (detailOverlay = findViewById(2131296783)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the detail popup on an outside touch. Returning false leaves the event to
                // other handlers.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    MainActivity.getDetailPopup(MainActivity.this).setVisibility(View.GONE);
                }
                return false;
            }
        });
        landNumberArea = findViewById(2131296407);
        landNumberOverlay = findViewById(2131296406);
        chartBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getChartWebView(MainActivity.this).goBack();
            }
        });
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.getAppContext(), ProcessGuidetabletActivity.class);
                // The address extras are attached only when the cache holds something. When it
                // does, it must hold both "address" and "root_address", because replace is called
                // on them directly. The same fixed prefix is removed from both.
                if (!MainActivity.getCache(MainActivity.this).isEmpty()) {
                    String pnu = (String) MainActivity.getCache(MainActivity.this).get("pnu");
                    String address = ((String) MainActivity.getCache(MainActivity.this).get("address"))
                            .replace("\uc138\uc885\uc2dc ", "");
                    String rootAddress = ((String) MainActivity.getCache(MainActivity.this).get("root_address"))
                            .replace("\uc138\uc885\uc2dc ", "");
                    intent.putExtra("pnu", pnu);
                    intent.putExtra("address", address);
                    intent.putExtra("rootAddress", rootAddress);
                }
                // "type" is always sent, whether or not address extras were added.
                intent.putExtra("type", "type1");
                MainActivity.this.startActivity(intent);
                // The detail popup is hidden after the guide screen is started.
                MainActivity.getDetailPopup(MainActivity.this).setVisibility(View.GONE);
            }
        });
        landDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.openLandDetail(MainActivity.this);
            }
        });
        WebSettings webSettings = chartWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Together with setSupportMultipleWindows, this lets window.open from the chart page reach
        // onCreateWindow below.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowContentAccess(true);
        chartWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A fresh WebView is handed to the transport and the message is sent so the page's
                // window request completes. Returning true reports that a window was created.
                WebView newWebView = new WebView(MainActivity.this);
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });
        chartWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // On the guide list page the back button is hidden, and on every other page it is
                // shown. This keeps goBack from leaving that list.
                if (MainActivity.getChartWebView(MainActivity.this).getUrl()
                        .contains("https://www.eum.go.kr/web/regguide/apprgservice/appRgGuideList.jsp")) {
                    MainActivity.getChartBackButton(MainActivity.this).setVisibility(View.GONE);
                } else {
                    MainActivity.getChartBackButton(MainActivity.this).setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }
        });
        infoListView = (ListView) findViewById(2131296745);
        this.searchBookmarkButton = (Button) findViewById(2131296430);
        this.clearBookmarkButton = (Button) findViewById(2131296432);
        // The same DataStore instance is kept in the field and used as the info list adapter.
        DataStore store = dataStore = new DataStore(this);
        infoListView.setAdapter(store);
        infoListView.setOnItemClickListener(infoItemClickListener);
        this.searchBookmarkButton.setOnClickListener(clickHandler);
        helpButton.setOnClickListener(clickHandler);
        this.clearBookmarkButton.setOnClickListener(clickHandler);
        // Starting state: the inactive button is selected and the close button is not. Both are
        // hidden further down.
        inactiveButton.setSelected(true);
        closeMapBackButton.setSelected(false);
        addressLogLayout = (RelativeLayout) findViewById(2131296569);
        (saveBookmarkButton = (Button) findViewById(2131296431)).setOnClickListener(clickHandler);
        interestLayout = (RelativeLayout) findViewById(2131296705);
        (interestFragment = (InterestFragment) getSupportFragmentManager().findFragmentById(2131296700)).mainActivity = this;
        (actionDialogConfirm = (Button) findViewById(2131296424)).setOnClickListener(clickHandler);
        DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        (searchLocationButton = (Button) findViewById(2131296434)).setOnClickListener(clickHandler);
        btnAddressBook = (ImageButton) findViewById(2131296427);
        btnAddressLog = (ImageButton) findViewById(2131296433);
        FrameLayout.LayoutParams bookParams = (FrameLayout.LayoutParams) btnAddressBook.getLayoutParams();
        // tab buttons scale with the screen height (40 of 752)
        int buttonHeight = (int) (heightPixels / 752.0F * 40.0);
        // Worked example: a 1504 px high screen gives 1504 / 752 * 40 = 80 px.
        bookParams.height = buttonHeight;
        // Both tab buttons share this width. For example, a 1920 px wide screen gives (int) (1920
        // / 1.9) = 1010 px.
        int buttonWidth = bookParams.width = (int) (widthPixels / 1.9);
        btnAddressBook.setImageResource(2131231416);
        btnAddressLog.setImageResource(2131231418);
        ImageView bookImage = btnAddressBook;
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        // FIT_XY stretches the tab images to exactly the sizes set here.
        bookImage.setScaleType(scaleType);
        FrameLayout.LayoutParams logParams = (FrameLayout.LayoutParams) btnAddressLog.getLayoutParams();
        logParams.height = buttonHeight;
        logParams.width = buttonWidth;
        btnAddressLog.setScaleType(scaleType);
        FrameLayout.LayoutParams locationParams = (FrameLayout.LayoutParams) searchLocationButton.getLayoutParams();
        locationParams.height = buttonHeight;
        // The location button is square plus ten percent. An 80 px height gives 88 px.
        locationParams.width = (int) (buttonHeight * 1.1);
        btnAddressBook.setOnClickListener(clickHandler);
        btnAddressLog.setOnClickListener(clickHandler);
        // Moves the address book tab to the top of its parent's drawing order.
        btnAddressBook.bringToFront();
        btnAddressBook.setBackgroundDrawable(null);
        guideWebView = (WebView) findViewById(2131296532);
        registerWebView = (WebView) findViewById(2131296612);
        (bookmarkWebView = (WebView) findViewById(2131296902)).getSettings().setJavaScriptEnabled(true);
        guideWebView.setBackgroundColor(Color.rgb(238, 238, 240));
        registerWebView.setBackgroundColor(Color.rgb(238, 238, 240));
        bookmarkWebView.setBackgroundColor(Color.rgb(238, 238, 240));
        View guideTitleBar = new GuideDownView(this);
        guideCloseButton = (Button) guideTitleBar.findViewById(2131296440);
        guidePrevButton = (Button) guideTitleBar.findViewById(2131296441);
        guideCloseButton.setOnClickListener(clickHandler);
        guidePrevButton.setOnClickListener(clickHandler);
        // The close and previous buttons are wired before the title bar is embedded in the guide
        // web view.
        addEmbeddedTitleBar(guideWebView, guideTitleBar);
        View registerTitleBar = new RegisterView(this);
        bookmarkCountText = (TextView) registerTitleBar.findViewById(2131297045);
        registerSaveButton = (Button) registerTitleBar.findViewById(2131296435);
        bookmarkCountText.setOnClickListener(clickHandler);
        registerSaveButton.setOnClickListener(clickHandler);
        // The register title bar carries the count text and save button that are also found by the
        // same ids in the bookmark title bar.
        addEmbeddedTitleBar(registerWebView, registerTitleBar);
        View bookmarkTitleBar = new BookmarkListView(this);
        bookmarkTitleText = (TextView) bookmarkTitleBar.findViewById(2131296291);
        (bookmarkHiddenButton = (Button) bookmarkTitleBar.findViewById(2131296260)).setVisibility(View.INVISIBLE);
        bookmarkTitleText.setOnClickListener(clickHandler);
        bookmarkHiddenButton.setOnClickListener(clickHandler);
        // Same ids as in the register title bar. Each lookup is scoped to its own bar, so the two
        // fields hold separate views.
        bookmarkCountText2 = (TextView) bookmarkTitleBar.findViewById(2131297045);
        bookmarkSaveButton = (Button) bookmarkTitleBar.findViewById(2131296435);
        bookmarkCountText2.setOnClickListener(clickHandler);
        bookmarkSaveButton.setOnClickListener(clickHandler);
        addEmbeddedTitleBar(bookmarkWebView, bookmarkTitleBar);
        guideWebView.setWebViewClient(titleBarWebViewClient);
        registerWebView.setWebViewClient(titleBarWebViewClient);
        // All three embedded-title web views share one WebViewClient.
        bookmarkWebView.setWebViewClient(titleBarWebViewClient);
        (gisToolButton3 = (ImageButton) findViewById(2131296443)).setOnClickListener(clickHandler);
        searchPanel = (RelativeLayout) findViewById(2131296653);
        keywordEdit = (EditText) findViewById(2131296605);
        btnSearchOk = (Button) findViewById(2131296436);
        btnSearchInit = (Button) findViewById(2131296437);
        searchIcon = (ImageView) findViewById(2131296689);
        btnSearchOk.setOnClickListener(clickHandler);
        btnSearchInit.setOnClickListener(clickHandler);
        (districtSpinner = (Spinner) findViewById(2131296992)).setSelection(2);
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Choosing a district copies the item's text into the keyword box.
                MainActivity.getKeywordEdit(MainActivity.this).setText(parent.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        (mapWebView = (WebView) findViewById(2131297103)).setHorizontalScrollBarEnabled(false);
        mapWebView.setVerticalScrollBarEnabled(false);
        mapWebView.getSettings().setJavaScriptEnabled(true);
        // The map page runs with JavaScript and DOM storage enabled.
        mapWebView.getSettings().setDomStorageEnabled(true);
        mapWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceId) {
                Log.d("MyApplication", message + " -- From line " + lineNumber + " of " + sourceId);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Only an alert whose text exactly equals this fixed message triggers the cleanup
                // below. Every alert, this one included, is then shown in the dialog.
                if (message.equals("\uc785\ub825\ud558\uc2e0 \uc9c0\ubc88\uc774 \uac80\uc0c9\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.")) {
                    // The land info panel is deselected when the searched lot is not found.
                    if (MainActivity.getLandInfoPanel(MainActivity.this).isSelected()) {
                        MainActivity.getLandInfoPanel(MainActivity.this).setSelected(false);
                    }
                    // The cleanup runs unless the "RecentLog" property is "N". The default is "Y".
                    if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
                        // drop the address that was not found from the recent search log
                        String[] history = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
                        StringBuilder restoreHistory = new StringBuilder();
                        List resultLog = new ArrayList<>();
                        for (String entry : history) {
                            String[] fields = entry.split(";");
                            // An entry is kept only if it has at least two ';' fields and its
                            // first field differs from the current search text. For example,
                            // "A;111:B;222" with the search text "A" keeps only "B;222".
                            if (fields.length > 1
                                    && !MainActivity.getSearchEdit(MainActivity.this).getText().toString().equals(fields[0])) {
                                resultLog.add(entry);
                            }
                        }
                        // At most 19 entries are written back (i runs from 0 to 18). Each entry is
                        // followed by ':', including the last one, for example "B;222:".
                        // String.split drops the trailing empty part when the value is read back.
                        for (int i = 0; i < resultLog.size() && i <= 18; i++) {
                            restoreHistory.append((String) resultLog.get(i) + ":");
                        }
                        CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", restoreHistory.toString());
                    }
                }
                // The dialog cannot be cancelled, so the page is released only through OK and
                // result.confirm(). Returning true tells the WebView the alert has been handled
                // here.
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("\ud1a0\uc9c0\uc774\uc74c \uc815\ubcf4\uc11c\ube44\uc2a4").setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        result.confirm();
                    }
                }).setCancelable(false).create().show();
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Every console line is logged before any filtering.
                Log.d("MyApplication",
                        consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                String message = consoleMessage.message();
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F, MainActivity.this.getResources().getDisplayMetrics());
                // Spacing for legend rows is 10 dp. At density 2.0 that is 20 px.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, MainActivity.this.getResources().getDisplayMetrics());
                // A message of "0" does nothing and still returns true.
                if (!message.equals("0")) {
                    // Returning false leaves the message to the default handling when the geo code
                    // table is not loaded yet, or when the text lacks this fixed marker.
                    if (MainActivity.getGeoCodes(MainActivity.this) == null) {
                        return false;
                    }
                    if (!message.contains("\uc13c\ud130\uc774\ub3d92")) {
                        return false;
                    }
                    // the page reports the visible zone codes; rebuild the legend list from them
                    String[] codes = message.split(",");
                    // Legend views are removed only when the message has more than one
                    // comma-separated part. A single-part message leaves the current views in
                    // place.
                    if (codes.length > 1) {
                        Log.d("count", String.valueOf(codes.length));
                        if (MainActivity.getLegendLayout(MainActivity.this).getChildCount() > 0) {
                            MainActivity.getLegendLayout(MainActivity.this).removeAllViews();
                        }
                    }
                    // Sorting keeps codes of one category next to each other. The header checks
                    // below compare only with the last name seen, so they emit each group and
                    // category header once per run.
                    Arrays.sort(codes);
                    // The code list restarts empty. Its positions are the itemIndex values used in
                    // the tags below.
                    MainActivity.setLegendCodes(MainActivity.this, new ArrayList<>());
                    String lastGroupName = "";
                    String lastCategoryName = "";
                    int itemIndex = 0;
                    for (int i = 0; i < codes.length; i++) {
                        String code = codes[i];
                        Log.d("console", code);
                        // Each code is "category_item". For example, "X1_5" gives categoryCode
                        // "X1" and itemCode "5". Parts without '_' are skipped.
                        String[] parts = code.split("_");
                        if (parts.length > 1) {
                            String categoryCode = parts[0];
                            String itemCode = parts[1];
                            Log.d("console", categoryCode + ", " + itemCode);
                            for (int j = 0; j < MainActivity.getGeoCodes(MainActivity.this).size(); j++) {
                                HashMap group = (HashMap) MainActivity.getGeoCodes(MainActivity.this).get(j);
                                // A group row has GEO_SET_CD equal to the first character of the
                                // category code and GEO_M_CD "0".
                                if (((String) group.get("GEO_SET_CD")).equals(categoryCode.substring(0, 1))
                                        && ((String) group.get("GEO_M_CD")).equals("0")) {
                                    // A group header is added only when the group name changes
                                    // from the previous header.
                                    if (lastGroupName.equals("") || !lastGroupName.equals(group.get("U_NM"))) {
                                        Log.d("group", (String) group.get("U_NM"));
                                        Button groupButton = new Button(MainActivity.this.getApplicationContext());
                                        groupButton.setBackgroundColor(Color.TRANSPARENT);
                                        groupButton.setText((CharSequence) group.get("U_NM"));
                                        groupButton.setTextSize(16.0F);
                                        groupButton.setHeight(20);
                                        groupButton.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                                        groupButton.setTypeface(null, Typeface.BOLD);
                                        groupButton.setId(i + 1000);
                                        groupButton.setTextColor(Color.rgb(67, 77, 150));
                                        // Tapping a group header clears any selected legend item
                                        // and removes the drawn polygon from the map.
                                        groupButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (MainActivity.getSelectedCheck(MainActivity.this) != null) {
                                                    MainActivity.getSelectedCheck(MainActivity.this).setImageResource(2131231315);
                                                }
                                                MainActivity.setSelectedCheck(MainActivity.this, null);
                                                MapScriptBridge.getWebView(MainActivity.this.bridge).loadUrl("javascript:$.fn.removePoly();");
                                                MainActivity.setSelectedCode(MainActivity.this, "");
                                            }
                                        });
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        params.leftMargin = 0;
                                        // Only headers after the first get a top margin.
                                        if (!lastGroupName.equals("")) {
                                            params.topMargin = padding;
                                        }
                                        groupButton.setLayoutParams(params);
                                        MainActivity.getLegendLayout(MainActivity.this).addView(groupButton);
                                        lastGroupName = (String) group.get("U_NM");
                                    }
                                    for (int k = 0; k < MainActivity.getGeoCodes(MainActivity.this).size(); k++) {
                                        HashMap category = (HashMap) MainActivity.getGeoCodes(MainActivity.this).get(k);
                                        // A category row has GEO_M_CD equal to the full category
                                        // code and UCODE "0".
                                        if (((String) category.get("GEO_M_CD")).equals(categoryCode)
                                                && ((String) category.get("UCODE")).equals("0")) {
                                            Log.d("code", (String) category.get("U_NM") + " ," + k);
                                            // A category header and its two-column grid are added
                                            // only when the category name changes.
                                            if (lastCategoryName.equals("") || !lastCategoryName.equals(category.get("U_NM"))) {
                                                TextView categoryText = new TextView(MainActivity.this.getApplicationContext());
                                                categoryText.setText((CharSequence) category.get("U_NM"));
                                                categoryText.setTextSize(16.0F);
                                                categoryText.setId(j + 2000);
                                                categoryText.setTextColor(Color.rgb(51, 51, 51));
                                                categoryText.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (MainActivity.getSelectedCheck(MainActivity.this) != null) {
                                                            MainActivity.getSelectedCheck(MainActivity.this)
                                                                    .setImageResource(2131231315);
                                                        }
                                                        MainActivity.setSelectedCheck(MainActivity.this, null);
                                                        MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                .loadUrl("javascript:$.fn.removePoly();");
                                                        MainActivity.setSelectedCode(MainActivity.this, "");
                                                    }
                                                });
                                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                params.leftMargin = padding;
                                                params.topMargin = padding;
                                                categoryText.setLayoutParams(params);
                                                MainActivity.getLegendLayout(MainActivity.this).addView(categoryText);
                                                lastCategoryName = (String) category.get("U_NM");
                                                GridLayout gridLayout = new GridLayout(MainActivity.this.getApplicationContext());
                                                gridLayout.setLayoutParams(params);
                                                gridLayout.setColumnCount(2);
                                                // Item rows are later added to the grid found by
                                                // this id, k + 3000, where k is the category row's
                                                // position in the geo code list.
                                                gridLayout.setId(k + 3000);
                                                MainActivity.getLegendLayout(MainActivity.this).addView(gridLayout);
                                            }
                                            for (int m = 0; m < MainActivity.getGeoCodes(MainActivity.this).size(); m++) {
                                                HashMap item = (HashMap) MainActivity.getGeoCodes(MainActivity.this).get(m);
                                                // An item row matches both the item code and the
                                                // category code.
                                                if (((String) item.get("UCODE")).equals(itemCode)
                                                        && ((String) item.get("GEO_M_CD")).equals(categoryCode)) {
                                                    Log.d("code", (String) item.get("U_NM"));
                                                    // Codes are appended in the same order itemIndex
                                                    // counts. So for every tag below, the tag minus its
                                                    // offset is the position of that item's code in this
                                                    // list.
                                                    MainActivity.getLegendCodes(MainActivity.this)
                                                            .add((String) item.get("GEO_M_CD") + "_"
                                                            + (String) item.get("UCODE"));
                                                    ViewGroup grid = (GridLayout) MainActivity.this.findViewById(k
                                                            + 3000);
                                                    View itemView = new ContainerLayout(MainActivity.this.getApplicationContext());
                                                    // Item rows are 200 dp wide. At density 2.0 that is
                                                    // 400 px.
                                                    int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0F,
                                                            MainActivity.this.getResources().getDisplayMetrics());
                                                    itemView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
                                                    // tags: +9000 area, +2000 label, +1000 check box, +3000 color swatch
                                                    View areaView = itemView.findViewById(2131296711);
                                                    // Area tag minus 8000 gives the check button's tag.
                                                    // For example, itemIndex 4 gives area 9004, and 9004
                                                    // - 8000 = 1004 is the check tag.
                                                    areaView.setTag(Integer.valueOf(itemIndex + 9000));
                                                    areaView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The current selection is cleared from the map but
                                                            // stays recorded. The checks below then tell a
                                                            // second tap on the same item, which turns it off,
                                                            // from a tap on another item, which moves the
                                                            // selection there.
                                                            if (MainActivity.getSelectedCheck(MainActivity.this) != null) {
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.removePoly();");
                                                                MainActivity.getSelectedCheck(MainActivity.this)
                                                                        .setImageResource(2131231315);
                                                                MainActivity.setSelectedCode(MainActivity.this, "");
                                                            }
                                                            // Taps whose index falls outside the current code
                                                            // list do nothing further.
                                                            if (((Integer) v.getTag()).intValue() - 9000
                                                                    >= MainActivity.getLegendCodes(MainActivity.this).size()) {
                                                                return;
                                                            }
                                                            View parent = (LinearLayout) v.getParent();
                                                            Log.d("mapselect",
                                                                    (String) MainActivity.getLegendCodes(MainActivity.this)
                                                                    .get(((Integer) v.getTag()).intValue() - 9000));
                                                            // The check button is looked up by tag inside this
                                                            // row's parent only.
                                                            ImageButton checkButton = (ImageButton) parent.findViewWithTag(((Integer) v.getTag())
                                                                    .intValue() - 8000);
                                                            // With no earlier selection, this item becomes
                                                            // selected and its polygon is drawn.
                                                            if (MainActivity.getSelectedCheck(MainActivity.this) == null) {
                                                                checkButton.setImageResource(2131231316);
                                                                MainActivity.setSelectedCheck(MainActivity.this, checkButton);
                                                                MainActivity activity = MainActivity.this;
                                                                MainActivity.setSelectedCode(activity,
                                                                        (String) MainActivity.getLegendCodes(activity)
                                                                        .get(((Integer) v.getTag()).intValue() - 9000));
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.drawPoly('"
                                                                        + (String) MainActivity.getLegendCodes(MainActivity.this)
                                                                        .get(((Integer) v.getTag()).intValue() - 9000)
                                                                        + "')");
                                                                return;
                                                            }
                                                            // A tap on the already selected item turns the
                                                            // selection off and leaves the map empty.
                                                            if (MainActivity.getSelectedCheck(MainActivity.this).equals(checkButton)) {
                                                                MainActivity.setSelectedCheck(MainActivity.this, null);
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.removePoly();");
                                                                MainActivity.setSelectedCode(MainActivity.this, "");
                                                                return;
                                                            }
                                                            // Otherwise the selection moves to this item and its
                                                            // polygon is drawn.
                                                            checkButton.setImageResource(2131231316);
                                                            MainActivity.setSelectedCheck(MainActivity.this, checkButton);
                                                            MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                    .loadUrl("javascript:$.fn.drawPoly('"
                                                                    + (String) MainActivity.getLegendCodes(MainActivity.this)
                                                                    .get(((Integer) v.getTag()).intValue() - 9000)
                                                                    + "')");
                                                            MainActivity activity = MainActivity.this;
                                                            MainActivity.setSelectedCode(activity,
                                                                    (String) MainActivity.getLegendCodes(activity)
                                                                    .get(((Integer) v.getTag()).intValue() - 9000));
                                                        }
                                                    });
                                                    TextView labelView = (TextView) itemView.findViewById(2131296474);
                                                    labelView.setText((CharSequence) item.get("U_NM"));
                                                    // Label tag minus 1000 gives the check tag. For
                                                    // example, 2004 - 1000 = 1004.
                                                    labelView.setTag(Integer.valueOf(itemIndex + 2000));
                                                    labelView.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0F,
                                                            MainActivity.this.getResources().getDisplayMetrics()));
                                                    labelView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (MainActivity.getSelectedCheck(MainActivity.this) != null) {
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.removePoly();");
                                                                MainActivity.getSelectedCheck(MainActivity.this)
                                                                        .setImageResource(2131231315);
                                                                MainActivity.setSelectedCode(MainActivity.this, "");
                                                            }
                                                            // The same select, toggle-off and move logic as the
                                                            // area view, offset by 2000.
                                                            if (((Integer) v.getTag()).intValue() - 2000
                                                                    >= MainActivity.getLegendCodes(MainActivity.this).size()) {
                                                                return;
                                                            }
                                                            View parent = (LinearLayout) v.getParent();
                                                            Log.d("mapselect",
                                                                    (String) MainActivity.getLegendCodes(MainActivity.this)
                                                                    .get(((Integer) v.getTag()).intValue() - 2000));
                                                            ImageButton checkButton = (ImageButton) parent.findViewWithTag(((Integer) v.getTag())
                                                                    .intValue() - 1000);
                                                            if (MainActivity.getSelectedCheck(MainActivity.this) == null) {
                                                                checkButton.setImageResource(2131231316);
                                                                MainActivity.setSelectedCheck(MainActivity.this, checkButton);
                                                                MainActivity activity = MainActivity.this;
                                                                MainActivity.setSelectedCode(activity,
                                                                        (String) MainActivity.getLegendCodes(activity)
                                                                        .get(((Integer) v.getTag()).intValue() - 2000));
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.drawPoly('"
                                                                        + (String) MainActivity.getLegendCodes(MainActivity.this)
                                                                        .get(((Integer) v.getTag()).intValue() - 2000)
                                                                        + "')");
                                                                return;
                                                            }
                                                            if (MainActivity.getSelectedCheck(MainActivity.this).equals(checkButton)) {
                                                                MainActivity.setSelectedCheck(MainActivity.this, null);
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.removePoly();");
                                                                MainActivity.setSelectedCode(MainActivity.this, "");
                                                                return;
                                                            }
                                                            checkButton.setImageResource(2131231316);
                                                            MainActivity.setSelectedCheck(MainActivity.this, checkButton);
                                                            MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                    .loadUrl("javascript:$.fn.drawPoly('"
                                                                    + (String) MainActivity.getLegendCodes(MainActivity.this)
                                                                    .get(((Integer) v.getTag()).intValue() - 2000)
                                                                    + "')");
                                                            MainActivity activity = MainActivity.this;
                                                            MainActivity.setSelectedCode(activity,
                                                                    (String) MainActivity.getLegendCodes(activity)
                                                                    .get(((Integer) v.getTag()).intValue() - 2000));
                                                        }
                                                    });
                                                    ImageButton checkButton = (ImageButton) itemView.findViewById(2131296385);
                                                    // The check button's own tag is itemIndex + 1000,
                                                    // and the other three views of the row point to it.
                                                    checkButton.setTag(Integer.valueOf(itemIndex + 1000));
                                                    // After a rebuild, the item whose code equals the
                                                    // stored selected code is shown checked again and
                                                    // recorded as the selection.
                                                    if (MainActivity.getSelectedCode(MainActivity.this)
                                                            .equals(MainActivity.getLegendCodes(MainActivity.this)
                                                            .get(((Integer) checkButton.getTag()).intValue() - 1000))) {
                                                        checkButton.setImageResource(2131231316);
                                                        MainActivity.setSelectedCheck(MainActivity.this, checkButton);
                                                    }
                                                    checkButton.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The earlier selection is cleared from the map, but
                                                            // the record is kept for the comparison below.
                                                            if (MainActivity.getSelectedCheck(MainActivity.this) != null) {
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.removePoly();");
                                                                MainActivity.getSelectedCheck(MainActivity.this)
                                                                        .setImageResource(2131231315);
                                                                MainActivity.setSelectedCode(MainActivity.this, "");
                                                            }
                                                            if (MainActivity.getSelectedCheck(MainActivity.this) == null) {
                                                                MainActivity.setSelectedCheck(MainActivity.this, (ImageButton) v);
                                                                MainActivity.getSelectedCheck(MainActivity.this)
                                                                        .setImageResource(2131231316);
                                                                MainActivity activity = MainActivity.this;
                                                                MainActivity.setSelectedCode(activity,
                                                                        (String) MainActivity.getLegendCodes(activity)
                                                                        .get(((Integer) v.getTag()).intValue() - 1000));
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.drawPoly('"
                                                                        + (String) MainActivity.getLegendCodes(MainActivity.this)
                                                                        .get(((Integer) v.getTag()).intValue() - 1000)
                                                                        + "')");
                                                                return;
                                                            }
                                                            // A second tap on the selected check turns it off.
                                                            if (MainActivity.getSelectedCheck(MainActivity.this)
                                                                    .equals((ImageButton) v)) {
                                                                MainActivity.setSelectedCheck(MainActivity.this, null);
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.removePoly();");
                                                                MainActivity.setSelectedCode(MainActivity.this, "");
                                                                return;
                                                            }
                                                            // The selection moves only when the tag's index is
                                                            // within the current code list.
                                                            if (MainActivity.getLegendCodes(MainActivity.this).size()
                                                                    > ((Integer) v.getTag()).intValue() - 1000) {
                                                                MainActivity.setSelectedCheck(MainActivity.this, (ImageButton) v);
                                                                MainActivity.getSelectedCheck(MainActivity.this)
                                                                        .setImageResource(2131231316);
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.drawPoly('"
                                                                        + (String) MainActivity.getLegendCodes(MainActivity.this)
                                                                        .get(((Integer) v.getTag()).intValue() - 1000)
                                                                        + "')");
                                                                MainActivity activity = MainActivity.this;
                                                                MainActivity.setSelectedCode(activity,
                                                                        (String) MainActivity.getLegendCodes(activity)
                                                                        .get(((Integer) v.getTag()).intValue() - 1000));
                                                            }
                                                        }
                                                    });
                                                    View colorView = itemView.findViewById(2131297098);
                                                    // Colour tag minus 2000 gives the check tag. For
                                                    // example, 3004 - 2000 = 1004.
                                                    colorView.setTag(Integer.valueOf(itemIndex + 3000));
                                                    colorView.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (MainActivity.getSelectedCheck(MainActivity.this) != null) {
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.removePoly();");
                                                                MainActivity.getSelectedCheck(MainActivity.this)
                                                                        .setImageResource(2131231315);
                                                                MainActivity.setSelectedCode(MainActivity.this, "");
                                                            }
                                                            // The check button is found by tag within the colour
                                                            // view's parent row.
                                                            ImageButton checkButton = (ImageButton) ((LinearLayout) v.getParent())
                                                                    .findViewWithTag(((Integer) v.getTag())
                                                                    .intValue() - 2000);
                                                            if (MainActivity.getSelectedCheck(MainActivity.this) == null) {
                                                                checkButton.setImageResource(2131231316);
                                                                MainActivity.setSelectedCheck(MainActivity.this, checkButton);
                                                                MainActivity activity = MainActivity.this;
                                                                MainActivity.setSelectedCode(activity,
                                                                        (String) MainActivity.getLegendCodes(activity)
                                                                        .get(((Integer) v.getTag()).intValue() - 3000));
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.drawPoly('"
                                                                        + (String) MainActivity.getLegendCodes(MainActivity.this)
                                                                        .get(((Integer) v.getTag()).intValue() - 3000)
                                                                        + "')");
                                                                MainActivity currentActivity = MainActivity.this;
                                                                MainActivity.setSelectedCode(currentActivity,
                                                                        (String) MainActivity.getLegendCodes(currentActivity)
                                                                        .get(((Integer) v.getTag()).intValue() - 3000));
                                                                return;
                                                            }
                                                            if (MainActivity.getSelectedCheck(MainActivity.this).equals(checkButton)) {
                                                                MainActivity.setSelectedCheck(MainActivity.this, null);
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.removePoly();");
                                                                MainActivity.setSelectedCode(MainActivity.this, "");
                                                                return;
                                                            }
                                                            checkButton.setImageResource(2131231316);
                                                            MainActivity.setSelectedCheck(MainActivity.this, checkButton);
                                                            MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                    .loadUrl("javascript:$.fn.drawPoly('"
                                                                    + (String) MainActivity.getLegendCodes(MainActivity.this)
                                                                    .get(((Integer) v.getTag()).intValue() - 3000)
                                                                    + "')");
                                                            MainActivity activity = MainActivity.this;
                                                            MainActivity.setSelectedCode(activity,
                                                                    (String) MainActivity.getLegendCodes(activity)
                                                                    .get(((Integer) v.getTag()).intValue() - 3000));
                                                        }
                                                    });
                                                    // itemIndex advances only after all four tags of
                                                    // this row are set. So it stays equal to this row's
                                                    // position in the code list.
                                                    itemIndex++;
                                                    // BG_COLOR and LINE_COLOR must each hold at least
                                                    // three comma-separated integers. For example,
                                                    // "255,0,0" gives Color.rgb(255, 0, 0).
                                                    String[] bgColor = ((String) item.get("BG_COLOR")).split(",");
                                                    String[] lineColor = ((String) item.get("LINE_COLOR")).split(",");
                                                    LayerDrawable background = (LayerDrawable) colorView.getBackground();
                                                    // The swatch background must be a LayerDrawable with
                                                    // a fill layer and a line layer under these ids.
                                                    GradientDrawable fillLayer = (GradientDrawable) background.findDrawableByLayerId(2131296698);
                                                    GradientDrawable lineLayer = (GradientDrawable) background.findDrawableByLayerId(2131296864);
                                                    fillLayer.setColor(Color.rgb(Integer.parseInt(bgColor[0]),
                                                            Integer.parseInt(bgColor[1]), Integer.parseInt(bgColor[2])));
                                                    lineLayer.setColor(Color.rgb(Integer.parseInt(lineColor[0]),
                                                            Integer.parseInt(lineColor[1]), Integer.parseInt(lineColor[2])));
                                                    // The row goes into the grid found by its category
                                                    // id.
                                                    grid.addView(itemView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Every message that reaches this point counts as handled, including "0".
                return true;
            }
        });
        bridge.setWebView(mapWebView);
        // The bridge is registered before the first loadUrl, so the object is present for the page
        // that loads next.
        mapWebView.addJavascriptInterface(bridge, "android");
        mapWebView.setWebViewClient(new MapWebViewClient());
        mapWebView.loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp"));
        layerLayout = findViewById(2131296454);
        naverDaumLayerLayout = findViewById(2131296456);
        topLine1 = findViewById(2131296458);
        topLine2 = findViewById(2131296460);
        baseMapButton = (ImageButton) findViewById(2131296455);
        normalMapButton = (ImageButton) findViewById(2131296457);
        satelliteMapButton = (ImageButton) findViewById(2131296459);
        mapButton2 = (ImageButton) findViewById(2131296461);
        // The three base map buttons start selected, and the two side buttons start hidden.
        baseMapButton.setSelected(true);
        normalMapButton.setSelected(true);
        satelliteMapButton.setSelected(true);
        inactiveButton.setVisibility(View.GONE);
        closeMapBackButton.setVisibility(View.GONE);
        (actionDialog = findViewById(2131296754)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch hides the layer popup. Returning false leaves the event to
                // other handlers.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    MainActivity.getLayerPopup(MainActivity.this).setVisibility(View.GONE);
                }
                return false;
            }
        });
        (gisMapTypeButton = (ImageButton) findViewById(2131297016)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the mode that is already active does nothing. The check compares the
                // button's current background with this resource's drawable by constant state.
                if (MainActivity.getGisTypeButton(MainActivity.this).getBackground().getConstantState()
                        == MainActivity.this.getResources().getDrawable(2131231159).getConstantState()) {
                    return;
                }
                // Active and inactive backgrounds per mode: GIS uses 2131231159 and 2131231158,
                // kakao uses 2131231161 and 2131231160, naver uses 2131231163 and 2131231162.
                MainActivity.getGisTypeButton(MainActivity.this).setBackgroundResource(2131231159);
                MainActivity.getKakaoTypeButton(MainActivity.this).setBackgroundResource(2131231160);
                MainActivity.getNaverTypeButton(MainActivity.this).setBackgroundResource(2131231162);
                // GIS mode hides the layer and map tool panels, the location button and the zoom
                // panel. It shows the GIS tool panel and the land info panel.
                MainActivity.getLayerPanel(MainActivity.this).setVisibility(View.GONE);
                MainActivity.getLayerMenu(MainActivity.this).setVisibility(View.GONE);
                MainActivity.getMapToolPanel(MainActivity.this).setVisibility(View.GONE);
                MainActivity.getLocationButton(MainActivity.this).setVisibility(View.GONE);
                MainActivity.getZoomPanel(MainActivity.this).setVisibility(View.GONE);
                MainActivity.getGisToolPanel(MainActivity.this).setVisibility(View.VISIBLE);
                MainActivity.getLandInfoPanel(MainActivity.this).setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams tabParams = (RelativeLayout.LayoutParams) MainActivity.getLandInfoButton(MainActivity.this)
                        .getLayoutParams();
                Display display = MainActivity.this.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                float density = MainActivity.this.getResources().getDisplayMetrics().density;
                // The density factors cancel, so this is widthPixels / 2 - 25 * density. For
                // example, 1600 px at density 2.0 gives 800 + 400 - 450 = 750.
                tabParams.leftMargin = (int) (metrics.widthPixels / density * density / 2.0F + 200.0F * density
                        - density * 225.0F);
                MainActivity.getLandInfoButton(MainActivity.this).setLayoutParams(tabParams);
                // Cleared first, so a value left pending from an earlier switch does not trigger a
                // search.
                MainActivity.setPendingPnu(MainActivity.this, "");
                if (MainActivity.getCache(MainActivity.this).get("pnu") != null) {
                    if (!((String) MainActivity.getCache(MainActivity.this).get("pnu")).equals("")) {
                        // A pnu containing "00000000" anywhere after its first character has every
                        // such run removed. The page is then centred on the stored G_ coordinates,
                        // and nothing is left pending. For example, "1100000000" becomes "11".
                        if (((String) MainActivity.getCache(MainActivity.this).get("pnu")).indexOf("00000000") > 0) {
                            String pnu = ((String) MainActivity.getCache(MainActivity.this).get("pnu")).replace("00000000", "");
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
                                    pnu, CommonUtil.getProperty("G_LATITUDE", ""), CommonUtil.getProperty("G_LONGITUDE", "")));
                            Log.v("url",
                                    "url - "
                                    + String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
                                    "", CommonUtil.getProperty("G_LATITUDE", ""), CommonUtil.getProperty("G_LONGITUDE", "")));
                        } else {
                            MainActivity activity = MainActivity.this;
                            // A full pnu is left pending. The 500 ms task below searches it, and
                            // this branch also searches it again from the cache after 2000 ms.
                            MainActivity.setPendingPnu(activity, (String) MainActivity.getCache(activity).get("pnu"));
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s",
                                    MainActivity.getCache(MainActivity.this).get("pnu")));
                            Log.v("url",
                                    "url - "
                                    + String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
                                    MainActivity.getCache(MainActivity.this).get("pnu"), CommonUtil.getProperty("G_LATITUDE", ""),
                                    CommonUtil.getProperty("G_LONGITUDE", "")));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String pnu = (String) MainActivity.getCache(MainActivity.this).get("pnu");
                                    // An 11-character pnu is cut to its first 10 characters, and
                                    // any other length is passed whole. For example, "12345678901"
                                    // becomes "1234567890".
                                    String jsCommand = String.format("javascript:$.fn.searchFunc('%s')",
                                            pnu.length() == 11 ? pnu.substring(0, 10) : pnu);
                                    Log.d("url", "-------------------------");
                                    Log.d("url", jsCommand);
                                    MainActivity.getMapWebView(MainActivity.this).loadUrl(jsCommand);
                                }
                            }, 2000L);
                        }
                    } else {
                        // An empty pnu loads the page with only the stored G_ coordinates.
                        MainActivity.getMapWebView(MainActivity.this)
                                .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
                                "", CommonUtil.getProperty("G_LATITUDE", ""), CommonUtil.getProperty("G_LONGITUDE", "")));
                        Log.v("url",
                                "url - "
                                + String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
                                MainActivity.getCache(MainActivity.this).get("pnu"), CommonUtil.getProperty("G_LATITUDE", ""),
                                CommonUtil.getProperty("G_LONGITUDE", "")));
                    }
                } else {
                    MainActivity.getMapWebView(MainActivity.this)
                            .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
                            "", CommonUtil.getProperty("G_LATITUDE", ""), CommonUtil.getProperty("G_LONGITUDE", "")));
                    Log.v("url",
                            "url - "
                            + String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
                            MainActivity.getCache(MainActivity.this).get("pnu"), CommonUtil.getProperty("G_LATITUDE", ""),
                            CommonUtil.getProperty("G_LONGITUDE", "")));
                }
                // The chosen map mode is saved as "map".
                CommonUtil.saveProperty("MapType", "map");
                // Runs on the main thread 500 ms after the switch. It moves the pending pnu into
                // the cache, clears it, and calls searchFunc with it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!MainActivity.getPendingPnu(MainActivity.this).equals("")) {
                            String pnu = MainActivity.getPendingPnu(MainActivity.this);
                            MainActivity.getCache(MainActivity.this).put("pnu", pnu);
                            MainActivity.setPendingPnu(MainActivity.this, "");
                            String jsCommand = String.format("javascript:$.fn.searchFunc('%s')",
                                    pnu.length() == 11 ? pnu.substring(0, 10) : pnu);
                            Log.d("url", "-------------------------");
                            Log.d("url", jsCommand);
                            MainActivity.getMapWebView(MainActivity.this).loadUrl(jsCommand);
                        }
                        String currentPnu = (String) MainActivity.getCache(MainActivity.this).get("pnu");
                    }
                }, 500L);
            }
        });
        (kakaoMapTypeButton = (ImageButton) findViewById(2131297017)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.getKakaoTypeButton(MainActivity.this).getBackground().getConstantState()
                        == MainActivity.this.getResources().getDrawable(2131231161).getConstantState()) {
                    return;
                }
                // kakao mode shows the map tool panel, the location button and the zoom panel, and
                // hides the GIS tool panel.
                MainActivity.getGisTypeButton(MainActivity.this).setBackgroundResource(2131231158);
                MainActivity.getKakaoTypeButton(MainActivity.this).setBackgroundResource(2131231161);
                MainActivity.getNaverTypeButton(MainActivity.this).setBackgroundResource(2131231162);
                MainActivity.getMapToolPanel(MainActivity.this).setVisibility(View.VISIBLE);
                MainActivity.getLocationButton(MainActivity.this).setVisibility(View.VISIBLE);
                MainActivity.getZoomPanel(MainActivity.this).setVisibility(View.VISIBLE);
                MainActivity.getGisToolPanel(MainActivity.this).setVisibility(View.GONE);
                CommonUtil.saveProperty("MapType", "kakao");
                RelativeLayout.LayoutParams tabParams = (RelativeLayout.LayoutParams) MainActivity.getLandInfoButton(MainActivity.this)
                        .getLayoutParams();
                Display display = MainActivity.this.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                float density = MainActivity.this.getResources().getDisplayMetrics().density;
                // Same as in GIS mode without the 200 dp term, so widthPixels / 2 - 225 * density.
                // For example, 1600 px at density 2.0 gives 800 - 450 = 350.
                tabParams.leftMargin = (int) (metrics.widthPixels / density * density / 2.0F - density * 225.0F);
                MainActivity.getLandInfoButton(MainActivity.this).setLayoutParams(tabParams);
                MainActivity.getLandInfoPanel(MainActivity.this).setVisibility(View.GONE);
                MainActivity.setPendingPnu(MainActivity.this, "");
                if (MainActivity.getCache(MainActivity.this).get("pnu") != null) {
                    if (((String) MainActivity.getCache(MainActivity.this).get("pnu")).equals("")) {
                        // With no stored W_LATITUDE the page loads with only mapTypeId. The "Map"
                        // property defaults to "N".
                        if (CommonUtil.getProperty("W_LATITUDE", "").equals("")) {
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?mapTypeId=%s",
                                    CommonUtil.getProperty("Map", "N")));
                        } else {
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?pnu=%s&lat=%s&lon=%s&mapTypeId=%s",
                                    "", CommonUtil.getProperty("W_LATITUDE", ""), CommonUtil.getProperty("W_LONGITUDE", ""), CommonUtil.getProperty("Map", "N")));
                        }
                    } else {
                        MainActivity activity = MainActivity.this;
                        // Here the pnu is left pending before the zero-run check. So even when the
                        // zeros are removed for the URL, the 500 ms task searches the full pnu.
                        MainActivity.setPendingPnu(activity, (String) MainActivity.getCache(activity).get("pnu"));
                        if (((String) MainActivity.getCache(MainActivity.this).get("pnu")).indexOf("00000000") > 0) {
                            String pnu = ((String) MainActivity.getCache(MainActivity.this).get("pnu")).replace("00000000", "");
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?pnu=%s&lat=%s&lon=%s&mapTypeId=%s",
                                    pnu, CommonUtil.getProperty("W_LATITUDE", ""), CommonUtil.getProperty("W_LONGITUDE", ""), CommonUtil.getProperty("Map", "N")));
                        } else {
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?pnu=%s&mapTypeId=%s",
                                    MainActivity.getCache(MainActivity.this).get("pnu"), CommonUtil.getProperty("Map", "N")));
                        }
                    }
                    Log.v("url",
                            "url - "
                            + String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?pnu=%s&mapTypeId=%s",
                            MainActivity.getCache(MainActivity.this).get("pnu"), CommonUtil.getProperty("Map", "N")));
                } else if (CommonUtil.getProperty("W_LATITUDE", "").equals("")) {
                    MainActivity.getMapWebView(MainActivity.this)
                            .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?mapTypeId=%s",
                            CommonUtil.getProperty("Map", "N")));
                } else {
                    MainActivity.getMapWebView(MainActivity.this)
                            .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?pnu=%s&lat=%s&lon=%s&mapTypeId=%s",
                            "", CommonUtil.getProperty("W_LATITUDE", ""), CommonUtil.getProperty("W_LONGITUDE", ""), CommonUtil.getProperty("Map", "N")));
                }
                // Runs on the main thread 500 ms after the switch, with the same pending-pnu
                // search as in GIS mode.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!MainActivity.getPendingPnu(MainActivity.this).equals("")) {
                            String pnu = MainActivity.getPendingPnu(MainActivity.this);
                            MainActivity.getCache(MainActivity.this).put("pnu", pnu);
                            MainActivity.setPendingPnu(MainActivity.this, "");
                            String jsCommand = String.format("javascript:$.fn.searchFunc('%s')",
                                    pnu.length() == 11 ? pnu.substring(0, 10) : pnu);
                            Log.d("url", "-------------------------");
                            Log.d("url", jsCommand);
                            MainActivity.getMapWebView(MainActivity.this).loadUrl(jsCommand);
                        }
                        String currentPnu = (String) MainActivity.getCache(MainActivity.this).get("pnu");
                    }
                }, 500L);
            }
        });
        (naverMapTypeButton = (ImageButton) findViewById(2131297018)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.getNaverTypeButton(MainActivity.this).getBackground().getConstantState()
                        == MainActivity.this.getResources().getDrawable(2131231163).getConstantState()) {
                    return;
                }
                // naver mode shows the same panels as kakao mode and saves "naver" as the map
                // type.
                MainActivity.getGisTypeButton(MainActivity.this).setBackgroundResource(2131231158);
                MainActivity.getKakaoTypeButton(MainActivity.this).setBackgroundResource(2131231160);
                MainActivity.getNaverTypeButton(MainActivity.this).setBackgroundResource(2131231163);
                MainActivity.getMapToolPanel(MainActivity.this).setVisibility(View.VISIBLE);
                MainActivity.getLocationButton(MainActivity.this).setVisibility(View.VISIBLE);
                MainActivity.getZoomPanel(MainActivity.this).setVisibility(View.VISIBLE);
                MainActivity.getGisToolPanel(MainActivity.this).setVisibility(View.GONE);
                CommonUtil.saveProperty("MapType", "naver");
                RelativeLayout.LayoutParams tabParams = (RelativeLayout.LayoutParams) MainActivity.getLandInfoButton(MainActivity.this)
                        .getLayoutParams();
                Display display = MainActivity.this.getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                float density = MainActivity.this.getResources().getDisplayMetrics().density;
                // Same margin as kakao mode, widthPixels / 2 - 225 * density.
                tabParams.leftMargin = (int) (metrics.widthPixels / density * density / 2.0F - density * 225.0F);
                MainActivity.getLandInfoButton(MainActivity.this).setLayoutParams(tabParams);
                MainActivity.getLandInfoPanel(MainActivity.this).setVisibility(View.GONE);
                if (MainActivity.getCache(MainActivity.this).get("pnu") != null) {
                    // An empty pnu loads with the stored W_ coordinates if present, else with only
                    // mapTypeId.
                    if (((String) MainActivity.getCache(MainActivity.this).get("pnu")).equals("")) {
                        if (CommonUtil.getProperty("W_LATITUDE", "").equals("")) {
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?mapTypeId=%s",
                                    CommonUtil.getProperty("Map", "N")));
                        } else {
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?lat=%s&lon=%s&mapTypeId=%s",
                                    CommonUtil.getProperty("W_LATITUDE", ""), CommonUtil.getProperty("W_LONGITUDE", ""), CommonUtil.getProperty("Map", "N")));
                        }
                    } else {
                        MainActivity activity = MainActivity.this;
                        // As in kakao mode, the full pnu is left pending for the 500 ms search.
                        MainActivity.setPendingPnu(activity, (String) MainActivity.getCache(activity).get("pnu"));
                        if (((String) MainActivity.getCache(MainActivity.this).get("pnu")).indexOf("00000000") > 0) {
                            String pnu = ((String) MainActivity.getCache(MainActivity.this).get("pnu")).replace("00000000", "");
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?pnu=%s&lat=%s&lon=%s&mapTypeId=%s",
                                    pnu, CommonUtil.getProperty("W_LATITUDE", ""), CommonUtil.getProperty("W_LONGITUDE", ""), CommonUtil.getProperty("Map", "N")));
                        } else {
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?mapTypeId=%s&pnu=%s",
                                    CommonUtil.getProperty("Map", "N"), MainActivity.getCache(MainActivity.this).get("pnu")));
                        }
                    }
                    Log.v("url",
                            "url - "
                            + String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?pnu=%s&lat=%s&lon=%s&mapTypeId=%s",
                            MainActivity.getCache(MainActivity.this).get("pnu"), CommonUtil.getProperty("W_LATITUDE", ""),
                            CommonUtil.getProperty("W_LONGITUDE", ""), CommonUtil.getProperty("Map", "N")));
                } else if (CommonUtil.getProperty("W_LATITUDE", "").equals("")) {
                    MainActivity.getMapWebView(MainActivity.this)
                            .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?mapTypeId=%s",
                            CommonUtil.getProperty("Map", "N")));
                } else {
                    MainActivity.getMapWebView(MainActivity.this)
                            .loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?lat=%s&lon=%s&mapTypeId=%s",
                            CommonUtil.getProperty("W_LATITUDE", ""), CommonUtil.getProperty("W_LONGITUDE", ""), CommonUtil.getProperty("Map", "N")));
                }
                // Same pending-pnu search as the other two modes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!MainActivity.getPendingPnu(MainActivity.this).equals("")) {
                            String pnu = MainActivity.getPendingPnu(MainActivity.this);
                            MainActivity.getCache(MainActivity.this).put("pnu", pnu);
                            MainActivity.setPendingPnu(MainActivity.this, "");
                            String jsCommand = String.format("javascript:$.fn.searchFunc('%s')",
                                    pnu.length() == 11 ? pnu.substring(0, 10) : pnu);
                            Log.d("url", "-------------------------");
                            Log.d("url", jsCommand);
                            MainActivity.getMapWebView(MainActivity.this).loadUrl(jsCommand);
                        }
                        String currentPnu = (String) MainActivity.getCache(MainActivity.this).get("pnu");
                    }
                }, 500L);
            }
        });
        // Starting state: GIS is the active mode, matching the GIS page loaded here.
        gisMapTypeButton.setBackgroundResource(2131231159);
        kakaoMapTypeButton.setBackgroundResource(2131231160);
        naverMapTypeButton.setBackgroundResource(2131231162);
        mapWebView.loadUrl(String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp"));
        Log.v("url", "url - " + String.format("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp"));
        activeButton.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams tabParams = (RelativeLayout.LayoutParams) landInfoTab.getLayoutParams();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        float density = getResources().getDisplayMetrics().density;
        // Same formula as the GIS switch: widthPixels / 2 - 25 * density.
        tabParams.leftMargin = (int) (metrics.widthPixels / density * density / 2.0F + 200.0F * density
                - density * 225.0F);
        landInfoTab.setLayoutParams(tabParams);
        resultListView = (ListView) findViewById(2131296921);
        (searchResultLayout = (RelativeLayout) findViewById(2131296965)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the result layout itself hides it.
                MainActivity.getSearchResultLayout(MainActivity.this).setVisibility(View.GONE);
            }
        });
        recentListView = (ListView) findViewById(2131296914);
        CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
        searchBoxLayout = findViewById(2131296964);
        (searchEdit = (EditText) findViewById(2131296963)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The history list comes back only when the text has become empty. Typing more
                // characters changes nothing here.
                if (text.length() > 0) {
                    return;
                }
                MainActivity.getSearchHistoryLayout(MainActivity.this).setVisibility(View.VISIBLE);
                MainActivity.getSearchResultLayout(MainActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == 3 && MainActivity.getSearchEdit(MainActivity.this).getText().toString().trim().length() <= 0;
            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each time the field gains focus, the history is shown on top, the recent results
                // are cleared and a new log adapter is attached.
                if (hasFocus) {
                    MainActivity.getSearchHistoryLayout(MainActivity.this).setVisibility(View.VISIBLE);
                    MainActivity.getSearchResultLayout(MainActivity.this).setVisibility(View.GONE);
                    MainActivity.getSearchHistoryLayout(MainActivity.this).bringToFront();
                    MainActivity.getRecentResults(MainActivity.this).clear();
                    MainActivity.getHistoryListView(MainActivity.this)
                            .setAdapter(new SearchLogAdapter(MainActivity.getAppContext(), MainActivity.this));
                    ((SearchLogAdapter) MainActivity.getHistoryListView(MainActivity.this).getAdapter())
                            .notifyDataSetChanged();
                    MainActivity.getHistoryListView(MainActivity.this).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                            // log entries are "address;pnu;..." joined by ':'
                            String logHistory = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
                            String[] history = logHistory.split(":");
                            MainActivity.getRecentLogs(MainActivity.this).clear();
                            // An empty property gives no entries. The row position is used as an
                            // index into the entries parsed here, so the list rows must follow the
                            // stored order.
                            if (logHistory.length() > 0) {
                                for (String entry : history) {
                                    String[] fields = entry.split(";");
                                    ProcessSearchWhere.SearchLog log = new ProcessSearchWhere.SearchLog();
                                    // Missing fields become empty strings, so a short entry still
                                    // yields a log.
                                    log.address = fields.length > 0 ? fields[0] : "";
                                    log.pnu = fields.length > 1 ? fields[1] : "";
                                    log.place = fields.length > 2 ? fields[2] : "";
                                    log.posX = fields.length > 3 ? fields[3] : "";
                                    log.posY = fields.length > 4 ? fields[4] : "";
                                    MainActivity.getRecentLogs(MainActivity.this).add(log);
                                }
                            }
                            ProcessSearchWhere.SearchLog selected = (ProcessSearchWhere.SearchLog) MainActivity.getRecentLogs(MainActivity.this)
                                    .get(position);
                            String address = selected.address;
                            String pnu = selected.pnu;
                            String landType;
                            String mainNumber;
                            String subNumber;
                            // A pnu longer than 10 characters must have at least 19. Character 10
                            // is the land type, 11 to 14 the main number, and 15 to 18 the sub
                            // number. For example, "1111010100100120003" gives "1", "0012" and
                            // "0003".
                            if (pnu.length() > 10) {
                                landType = pnu.substring(10, 11);
                                mainNumber = pnu.substring(11, 15);
                                subNumber = pnu.substring(15, 19);
                            } else {
                                landType = "";
                                mainNumber = "";
                                subNumber = "";
                            }
                            // The fixed prefix is removed before the address goes back into the
                            // search box.
                            MainActivity.getSearchEdit(MainActivity.this).setText(address.replace("\uc138\uc885\uc2dc ", ""));
                            MainActivity.getSearchResultLayout(MainActivity.this).setVisibility(View.GONE);
                            MainActivity.getSearchHistoryLayout(MainActivity.this).setVisibility(View.GONE);
                            // Focus moves to the map and the soft keyboard is hidden, so the
                            // history list does not reopen.
                            MainActivity.getMapWebView(MainActivity.this).requestFocus();
                            ((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(MainActivity.getSearchEdit(MainActivity.this).getWindowToken(), 0);
                            // A full parcel number is searched as a lot, and the screen then
                            // handles the selected parcel.
                            if (!TextUtils.isEmpty(landType) && !TextUtils.isEmpty(mainNumber)) {
                                LandApi.selectParcel(pnu, landType, mainNumber, subNumber);
                                MainActivity.this.bridge.searchParcel(pnu, landType, mainNumber, subNumber);
                                MainActivity.this.onParcelSelected();
                                return;
                            }
                            // The order matters: any pnu with eight zeros in a row also contains
                            // five and three, so the longest run is tested first. The test looks
                            // for the run anywhere in the pnu.
                            if (pnu.contains("00000000")) {
                                MainActivity.this.bridge.searchRegion(pnu, 0);
                                return;
                            }
                            if (pnu.contains("00000")) {
                                MainActivity.this.bridge.searchRegion(pnu, 1);
                                return;
                            }
                            if (pnu.contains("000")) {
                                MainActivity.this.bridge.searchRegion(pnu, 1);
                                return;
                            }
                            if (pnu.length() == 0) {
                                return;
                            }
                            // Pure region codes are matched by length. Length 2 is level 0, 5 is
                            // level 1, and 8 or 10 is level 2.
                            if (pnu.length() == 2) {
                                MainActivity.this.bridge.searchRegion(pnu, 0);
                                return;
                            }
                            if (pnu.length() == 5) {
                                MainActivity.this.bridge.searchRegion(pnu, 1);
                                return;
                            }
                            if (pnu.length() == 8) {
                                MainActivity.this.bridge.searchRegion(pnu, 2);
                                return;
                            }
                            if (pnu.length() == 10) {
                                MainActivity.this.bridge.searchRegion(pnu, 2);
                                return;
                            }
                            if (pnu.length() > 10) {
                                String parcelType = pnu.substring(10, 11);
                                String parcelMain = pnu.substring(11, 15);
                                String parcelSub = pnu.substring(15, 19);
                                MainActivity.this.bridge.searchParcel(pnu, parcelType, parcelMain, parcelSub);
                            } else {
                                MainActivity.this.bridge.searchParcel(pnu, "", "", "");
                            }
                            MainActivity.this.onParcelSelected();
                        }
                    });
                    return;
                }
                // Losing focus hides the history and the soft keyboard.
                MainActivity.getSearchHistoryLayout(MainActivity.this).setVisibility(View.GONE);
                ((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(MainActivity.getSearchEdit(MainActivity.this).getWindowToken(), 0);
            }
        });
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                event.getAction();
                return false;
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action id 3 is EditorInfo.IME_ACTION_SEARCH.
                if (actionId == 3) {
                    MainActivity.getSearchResultLayout(MainActivity.this).setVisibility(View.VISIBLE);
                    MainActivity.getSearchHistoryLayout(MainActivity.this).setVisibility(View.GONE);
                    // Blank or whitespace-only input shows a toast, clears the box and consumes
                    // the action.
                    if (MainActivity.getSearchEdit(MainActivity.this).getText().toString().trim().equals("")) {
                        CommonUtil.showToast(MainActivity.this, "\uac80\uc0c9\uc5b4\ub97c \uc785\ub825\ud558\uc138\uc694.");
                        MainActivity.getSearchEdit(MainActivity.this).setText("");
                        return true;
                    }
                    MainActivity.getSearchResultLayout(MainActivity.this).setVisibility(View.VISIBLE);
                    MainActivity.getSearchHistoryLayout(MainActivity.this).setVisibility(View.GONE);
                    // The search task receives the text as typed, untrimmed. Returning false
                    // leaves the action to the default handling as well.
                    new AddressSearchTask().execute(new String[]{MainActivity.getSearchEdit(MainActivity.this).getText().toString()});
                }
                return false;
            }
        });
        // Created on the main thread, so list results are applied to the views there. Every
        // message must carry a List in obj, because it is cast before "what" is read.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // a single note in the result is an error message from the server
                if (((List) message.obj).size() == 1) {
                    Object first = ((List) message.obj).get(0);
                    if (first instanceof TermNote) {
                        CommonUtil.showAlert(MainActivity.this, ((TermNote) first).getValue());
                        return;
                    }
                }
                int what = message.what;
                // Result codes: 1000 is the region list, 1001 the district list, 1002 the town
                // list, 1004 the category list, and 1005 the zone list. Regions, districts and
                // towns are also shown at once.
                if (what == 1000) {
                    MainActivity.setRegionList(MainActivity.this, (List) message.obj);
                    MainActivity.showRegionList(MainActivity.this);
                } else if (what == 1001) {
                    MainActivity.setDistrictList(MainActivity.this, (List) message.obj);
                    MainActivity.showDistrictList(MainActivity.this);
                } else if (what == 1002) {
                    MainActivity.setTownList(MainActivity.this, (List) message.obj);
                    MainActivity.showTownList(MainActivity.this);
                } else if (what == 1004) {
                    MainActivity.setCategoryList(MainActivity.this, (List) message.obj);
                } else if (what == 1005) {
                    MainActivity.setZoneList(MainActivity.this, (List) message.obj);
                    for (TermPair zone : (List<TermPair>) MainActivity.getZoneList(MainActivity.this)) {}
                }
                super.handleMessage(message);
            }
        };
        CommonUtil.getProperty("first", "true");
        // The version check is started last, after every view and handler above is in place.
        new VersionCheckTask().execute(new String[]{"https://www.eum.go.kr/web/api/app/sgg/version.xml"});
    }
}
