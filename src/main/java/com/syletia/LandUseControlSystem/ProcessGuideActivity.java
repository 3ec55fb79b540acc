/*
 * Shows land-use information for one parcel in two views: tab1 shows an HTML page built from a
 * parcel result, and tab2 shows a development-plan page loaded from the server. Both are keyed by
 * a 19-character parcel code held in selectedPnu. A parcel can be chosen in four ways: by
 * free-text search (SearchAddressTask fetches and parses an XML address list, then
 * showSearchResults takes or lists the hits), from the recent-search list, through cascading
 * region spinners that fill landSearchState, or by a code in the starting Intent. LandApi requests
 * report back through resultHandler, whose message codes fill the spinners (1000, 1001, 1002) and
 * the parcel page (3000). The flags cachedFlag and pendingLoad record whether each tab already
 * holds the current parcel, so a tab switch reloads only after a new selection clears them.
 */
package com.syletia.LandUseControlSystem;

import util.AddressAdapter;
import util.BaseRelativeView;
import util.CommonUtil;
import util.LocationTracker;

import region.LandApi;
import region.ParcelInfo;
import region.TermNote;
import region.TermPair;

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

import java.io.IOException;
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

public class ProcessGuideActivity extends BaseActivity {
	/**
	 * Request codes that onActivityResult matches to tell which picker screen returned; results
	 * for any other code fall through its switch untouched.
	 */
	private static final int REQ_SEARCH_WHAT = 1;
	private static final int REQ_SEARCH_HOW = 2;
	private static final int REQ_SEARCH_WHERE = 101;

	private WebView developmentPlanWebView;
	private ListView addressListView;
	private ImageButton tab1Button;
	private ImageButton tab2Button;
	private ImageButton tab1Icon;
	private ImageButton tab2Icon;
	/**
	 * Active view, "tab1" for the parcel page or "tab2" for the development-plan page; every pick
	 * checks it to choose between a status request and a WebView load.
	 */
	private String currentTab = "tab1";

	private ArrayList suggestionItems;

	private EditText searchEditText = null;
	private View suggestionPanel;
	private ListView recentSearchList;
	private View resultPanel;
	private ImageButton permissionButton = null;
	private ImageButton bottomButton1 = null;
	private ImageButton bottomButton2 = null;
	private ImageButton bottomButton3 = null;
	private ImageButton bottomButton4 = null;
	private LinearLayout bottomBarLayout = null;
	private WebView landPlanWebView;
	private TextView titleButton = null;
	private TextView permissionMessageView = null;
	private TextView guideTextView = null;
	private ImageButton moreButton = null;
	private View.OnClickListener mainClickListener = null;
	private View.OnTouchListener touchListener = null;
	/**
	 * Starts at -1, so the first setLayoutMode call with 0 or 1 passes its change check.
	 */
	private int layoutMode = -1;
	/**
	 * Receives LandApi results on the main thread; it is created in onCreate before any request is
	 * sent, because the Intent handling there may already send one.
	 */
	private Handler resultHandler = null;
	private String searchKeyword = "";
	/**
	 * TermPair lists for the three lower spinner levels, set by handler messages 1002, 1000 and
	 * 1001; the spinners index them by position.
	 */
	private List riItems = null, sigunguItems, eupmyeonItems;

	private BaseRelativeView detailStub;
	private LinearLayout contentLayout = null;
	private Context appContext = null;
	/**
	 * Accumulates the region names, lot type and numbers picked in the manual-entry panel; each
	 * spinner level overwrites its address code with its own value, and the search button reads
	 * the last one written.
	 */
	private LocationTracker landSearchState = new LocationTracker();
	private ImageButton backButton = null;
	private TextView titleTextView = null;
	private ImageButton menuButton = null;
	private View popupMenuView;
	private ImageButton mapButton;
	private ImageButton termDictionaryButton;
	private ImageButton guideBookButton;
	private ImageButton gosiButton;
	private ImageButton petitionButton;
	private ImageButton interestLandButton;
	private ImageButton settingButton;

	private View panelView;
	/**
	 * True once a message 3000 has arrived for the current selection; tab1 clicks request the
	 * status again only while it is false, and a new search or recent pick clears it.
	 */
	private Boolean cachedFlag = false;
	/**
	 * True once developmentPlanWebView has been pointed at the current parcel; tab2 clicks load
	 * the page only while it is false.
	 */
	private Boolean pendingLoad = false;

	/**
	 * Last parsed search reply, written on the background thread of SearchAddressTask.
	 */
	Document addressXml = null;

	/**
	 * Area code taken from the region spinners, used by the search button as the stem of a built
	 * parcel code.
	 */
	private String selectedCode;

	private RelativeLayout resultLayout;
	/**
	 * Rebuilt from the stored log on each recent-list tap.
	 */
	private List recentSearchItems = new ArrayList();
	private boolean hasSelectedAddress = false;

	private Spinner sidoSpinner;
	private Spinner sigunguSpinner;
	private Spinner eupmyeonSpinner;
	private Spinner landTypeSpinner;
	private Spinner riSpinner;

	private EditText bonbunEditText;
	private EditText bubunEditText;
	private ImageButton searchButton;

	/**
	 * Display text of the chosen address, written into the search log and passed to the HTML
	 * builder with the parcel result.
	 */
	public String addressText = "";
	/**
	 * Parcel code as the substring reads in this class split it: a 10-character prefix, one san
	 * digit at index 10, a 4-digit main number at 11 to 15 and a 4-digit sub number at 15 to 19;
	 * empty while nothing is chosen.
	 */
	public String selectedPnu = "";
	/**
	 * Parts of selectedPnu with leading zeros removed by Integer.parseInt, so "0012" becomes "12".
	 */
	public String sanFlag = "";
	public String bonbun = "";
	public String bubun = "";
	private String whatCode = "";
	private String beforeActivity = "";

	private ParcelInfo landInfo = null;

	List resultList = null;

	private Bitmap mapBitmap = null;
	/**
	 * mapScale comes from the parcel result and goes to the map screen, which receives "1200" when
	 * it is empty.
	 */
	private String mapScale = "", lastAddress = "", rootAddress = "";

	private List searchHistoryItems = new ArrayList();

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

		// A result that carries no Intent is ignored, whatever the request code.
		if (data != null) {
			switch (requestCode) {
				case REQ_SEARCH_WHERE:
					boolean empty = data.getBooleanExtra("reset", false);
					if (empty) {
						selectedPnu = "";
						lastAddress = "";
						throw null;
					} else {
						String pnu = data.getStringExtra("where");
						String addressCode = data.getStringExtra("addressCode");
						String addressType = data.getStringExtra("addressType");
						String mailNumber1 = data.getStringExtra("mailNumber1");
						String mailNumber2 = data.getStringExtra("mailNumber2");

						if (!TextUtils.isEmpty(pnu)) {
							throw null;
						}
					}
					break;
				case REQ_SEARCH_WHAT:
					boolean empty2 = data.getBooleanExtra("reset", false);
					if (empty2) {
						permissionMessageView.setText("");
						throw null;
					} else {
						String what = data.getStringExtra("what");
						this.whatCode = data.getStringExtra("what_code");
						boolean existRegulatedFacility = data.getBooleanExtra("what_is_exist_rg", false);

						if (what != null && what.length() != 0) {
							throw null;
						}
					}
					break;
				case REQ_SEARCH_HOW:
					boolean empty3 = data.getBooleanExtra("reset", false);
					if (!empty3) {
						String facilityArea = data.getStringExtra("facility");
						String landArea = data.getStringExtra("land");
						String sealArea = data.getStringExtra("business");
						String rgcd = data.getStringExtra("rgcd");
						String rgexecdt = data.getStringExtra("rgexecdt");
						throw null;
					}
					break;
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and before EdgeToEdge.enable,
		// after which Android 5 rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		EdgeToEdge.enable(this);
		setContentView(R.layout.layout_unifiedsearch_mapservice);

		// Pads the root view by the system bar insets, since EdgeToEdge lets content draw under
		// them; the insets are returned, not consumed, so child views still receive them.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.parent), (v, windowInsets) -> {
			Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
			return windowInsets;
		});
		// appContext refers to this activity itself, not the application context.
		appContext = this;

		/*토지이음 Result*/
		resultHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.what is the code LandApi set, and msg.obj carries the payload belonging to
				// that code.
				int what = msg.what;

				switch (what) {
					case 2001:
						resultList = (List) msg.obj;
						break;
					case 204:
						setLayoutMode(1);
						break;
					// Codes 1000, 1001 and 1002 each store a list and rebuild the next spinner
					// down; a pick in that spinner sends the next request, so the levels fill one
					// after another.
					case 1000:
						sigunguItems = (List) msg.obj;
						showSigunguSpinner();
						break;
					case 1001:
						eupmyeonItems = (List) msg.obj;
						showEupmyeonSpinner();
						break;
					case 1002:
						riItems = (List) msg.obj;
						showRiSpinner();
						break;
					// cachedFlag is set before the payload is looked at, so even a note or an
					// empty result keeps tab1 clicks from asking again until a new search clears
					// it.
					case 3000:
						cachedFlag = true;
						// A TermNote payload is a message text: the guide panel comes back, the
						// parcel page and bottom bar hide, and the text is shown in an alert.
						if (msg.obj instanceof TermNote) {
							panelView.setVisibility(View.VISIBLE);
							landPlanWebView.setVisibility(View.GONE);
							bottomBarLayout.setVisibility(View.GONE);
							CommonUtil.showAlert(ProcessGuideActivity.this,((TermNote)msg.obj).getValue());
						} else {
							landInfo = (ParcelInfo) msg.obj;

							// The parcel page is shown only while tab1 is active; on tab2 the
							// hidden page is still loaded below, so it is ready when the user
							// switches.
							if(currentTab.equals("tab1")) {
								panelView.setVisibility(View.GONE);
								landPlanWebView.setVisibility(View.VISIBLE);
							}

							// A null result hides the bottom bar and asks whether to enter the
							// address by hand; OK opens the manual-entry panel, Cancel does
							// nothing.
							if (landInfo == null) {
								if(currentTab.equals("tab1")) {
									panelView.setVisibility(View.VISIBLE);
									landPlanWebView.setVisibility(View.GONE);
								}
								bottomBarLayout.setVisibility(View.GONE);
								final AlertDialog.Builder builder = new AlertDialog.Builder(
										ProcessGuideActivity.this);
								builder.setTitle("토지이음").setMessage("주소 검색 DB업데이트 추가에 따라\n최근 분할 합병된 주소는 검색되지 않습니다.\n수동으로 주소를 직접 입력 하시겠습니까?")
										.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												resultLayout.setVisibility(View.VISIBLE);
											}
										})
										.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
											}
										}).show();
							} else if (landInfo.getPlanningZones() != null && landInfo.getJimok() != null && landInfo.getOtherZones() != null) {
								// A result counts as complete only when getPlanningZones, getJimok
								// and getOtherZones are all non-null; otherwise the last branch
								// treats it like a null result. Logging is on unless the
								// "RecentLog" property holds something other than "Y".
								if (CommonUtil.getProperty("RecentLog", "Y").equals("Y")) {
									String loadString = CommonUtil.getProperty("KEY_WHERE_SEARCH_LOG", "");
									String[] searchLogParts = loadString.split(":");
									// rootPnu keeps the first 10 characters; the reads below need
									// selectedPnu to be at least 19 characters long with digits at
									// 10 to 19.
									String rootPnu = selectedPnu;
									if(rootPnu.length()>10){
										rootPnu = selectedPnu.substring(0,10);
									}
									// Example: selectedPnu "1111010100100120003" gives rootPnu
									// "1111010100", sanFlag "1", bonbun "12" and bubun "3".
									sanFlag = String.valueOf(Integer.parseInt(selectedPnu.substring(10, 11)));
									bonbun = String.valueOf(Integer.parseInt(selectedPnu.substring(11, 15)));
									bubun = String.valueOf(Integer.parseInt(selectedPnu.substring(15, 19)));
									// The code is rebuilt from these parts by
									// LandApi.buildPnuCode, so the log stores it in the form that
									// builder produces.
									String pnu = LandApi.buildPnuCode(rootPnu, sanFlag,bonbun,bubun);
									// Entry fields are address;code;san;main;sub; and entries are
									// joined by ':' with the newest first.
									String entry = String.format("%s;%s;%s;%s;%s;", addressText, pnu,sanFlag,bonbun,bubun);

									StringBuilder sb = new StringBuilder();
									sb.append(entry + ":");
									List<String> temp = new ArrayList<String>();
									// Older entries with the same code in field 1 are dropped so a
									// parcel appears once; pieces with fewer than two fields, such
									// as the single empty piece from an empty log, are dropped
									// too.
									for(String sp: searchLogParts) {
										String[] comp = sp.split(";");
										if(comp.length > 1) {
											if(!pnu.equals(comp[1])){
												temp.add(sp);
											}
										}
									}

									// Keeps at most 19 older entries (indexes 0 to 18), so the log
									// holds 20 at most: with 25 older entries, the ones at indexes
									// 19 to 24 are lost.
									for( int i=0;i<temp.size();i++){
										if(i<=18){
											sb.append(temp.get(i)+":");
										}
									}
									CommonUtil.saveProperty("KEY_WHERE_SEARCH_LOG", sb.toString());
								}

								if (landInfo != null) {
									// about:blank clears the old page first; the built HTML then
									// loads with the asset folder as its base, so relative links
									// in it resolve to the app's assets.
									landPlanWebView.loadUrl("about:blank");
									landPlanWebView.loadDataWithBaseURL("file:///android_asset/", LandApi.buildParcelHtml(landInfo, addressText), "text/html", "UTF-8", null);
								}
								// Map image and scale are kept for the map button; the bottom bar
								// appears only for a complete result.
								mapBitmap = landInfo.getMapImage();
								mapScale = landInfo.getScale();
								CommonUtil.setConcerns(landInfo.getConcerns());
								bottomBarLayout.setVisibility(View.VISIBLE);
							} else {
								// A result with a missing zone or category field is handled like a
								// null result.
								if(currentTab.equals("tab1")) {
									panelView.setVisibility(View.VISIBLE);
									landPlanWebView.setVisibility(View.GONE);
								}
								bottomBarLayout.setVisibility(View.GONE);
								final AlertDialog.Builder builder = new AlertDialog.Builder(
										ProcessGuideActivity.this);
								builder.setTitle("토지이음").setMessage("주소 검색 DB업데이트 추가에 따라\n최근 분할 합병된 주소는 검색되지 않습니다.\n수동으로 주소를 직접 입력 하시겠습니까?")
										.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												resultLayout.setVisibility(View.VISIBLE);
											}
										})
										.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
											}
										}).show();
							}
						}
						break;
					default:
						break;
				}
				super.handleMessage(msg);
			}
		};
		// bindViews must run before the listener setup below, which uses the fields it fills, and
		// createClickListener must run before setOnClickListener, which reads mainClickListener at
		// call time and would otherwise attach null.
		bindViews();
		createClickListener();

		menuButton.setOnClickListener(mainClickListener);
		mapButton.setOnClickListener(mainClickListener);
		tab1Button.setOnClickListener(mainClickListener);
		tab2Button.setOnClickListener(mainClickListener);
		termDictionaryButton.setOnClickListener(mainClickListener);
		guideBookButton.setOnClickListener(mainClickListener);
		gosiButton.setOnClickListener(mainClickListener);
		petitionButton.setOnClickListener(mainClickListener);
		interestLandButton.setOnClickListener(mainClickListener);
		settingButton.setOnClickListener(mainClickListener);
		tab1Icon.setOnClickListener(mainClickListener);
		tab2Icon.setOnClickListener(mainClickListener);

		bottomButton1.setOnClickListener(mainClickListener);
		bottomButton2.setOnClickListener(mainClickListener);
		bottomButton3.setOnClickListener(mainClickListener);
		bottomButton4.setOnClickListener(mainClickListener);


		// These three views are used by the Intent handling further down, so they must be found
		// before it runs.
		panelView = findViewById(R.id.panel);
		guideTextView = (TextView) findViewById(R.id.guideTextView);
		resultLayout = (RelativeLayout) findViewById(R.id.result_layout);

		sidoSpinner = (Spinner) findViewById(R.id.spinner_sido);
		sigunguSpinner = (Spinner) findViewById(R.id.spinner_sigungu);
		eupmyeonSpinner = (Spinner) findViewById(R.id.spinner_umd);
		landTypeSpinner = (Spinner) findViewById(R.id.spinner_land_type);
		riSpinner = (Spinner) findViewById(R.id.spinner_landuse);
		bonbunEditText = (EditText) findViewById(R.id.edit_bonbun);
		bubunEditText = (EditText) findViewById(R.id.edit_bubun);
		searchButton = (ImageButton) findViewById(R.id.btn_search);
		permissionButton = (ImageButton) findViewById(R.id.btn_permission1);
		permissionButton.setOnClickListener(mainClickListener);

		// Position 0 is the placeholder label "시도"; city list entry i appears at spinner position
		// i + 1.
		final List<String> sidoNames = new ArrayList<String>();
		sidoNames.add("시도");
		for (int i = 0; i < LandApi.getCityList().size(); i++) {
			sidoNames.add(((TermPair) LandApi.getCityList().get(i)).getKey());
		}
		// Lot types have no placeholder, so spinner position equals list index.
		final List<String> landTypes = new ArrayList<String>();
		for (int i = 0; i < LandApi.getLotTypes().size(); i++) {
			landTypes.add(((TermPair) LandApi.getLotTypes().get(i)).getKey());
		}

		ArrayAdapter<String> sidoAdapter = new ArrayAdapter<String>(ProcessGuideActivity.this,
				android.R.layout.simple_spinner_dropdown_item, sidoNames);
		sidoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sidoSpinner.setAdapter(sidoAdapter);
		ArrayAdapter<String> landTypeAdapter = new ArrayAdapter<String>(ProcessGuideActivity.this,
				android.R.layout.simple_spinner_dropdown_item, landTypes);
		landTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		landTypeSpinner.setAdapter(landTypeAdapter);

		// Position 0 is the placeholder and sends nothing. Example: position 3 reads
		// getCityList().get(2), stores its name and clears ri before the gungu list is requested
		// through resultHandler.
		sidoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
					if (position == 0) {
						return;
					}
					TermPair sido = (TermPair) LandApi.getCityList().get(position - 1);
					landSearchState.setSido(sido.getKey());
					landSearchState.setRi("");
					LandApi.requestGunguList(sido.getValue(), resultHandler, context);
					Log.d("TAG", sido.getValue());
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		// Stores the picked pair's value as the san marker; the search button treats "0" as a
		// plain lot and anything else as a 산 lot.
		landTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				TermPair landType = null;
				landType = (TermPair) LandApi.getLotTypes().get(position);
				if (landSearchState != null) {
					landSearchState.setSan(landType.getValue());
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		// The starting Intent may carry pnu, address, type, rootAddress and beforeActivity extras,
		// all optional.
		Intent intent = getIntent();
		final String tempPnu = intent.getStringExtra("pnu");
		final String tempAddress = intent.getStringExtra("address");
		String type = intent.getStringExtra("type");
		// A missing type opens on tab1.
		if (type == null) {
			type = "type1";
		}
		rootAddress = intent.getStringExtra("rootAddress");

		// "type1" starts on the parcel tab; any other value starts on the development-plan tab
		// with its bottom bar shown.
		if(type.equals("type1")) {
			developmentPlanWebView.setVisibility(View.GONE);
			guideTextView.setText("'토지이용계획'을 열람할 주소를 검색해주세요.");
			tab1Icon.setImageResource(R.drawable.icon_tab1_s);
			tab2Icon.setImageResource(R.drawable.icon_tab2_n);
			currentTab = "tab1";
		} else {
			landPlanWebView.setVisibility(View.GONE);
			developmentPlanWebView.setVisibility(View.VISIBLE);
			panelView.setVisibility(View.GONE);
			guideTextView.setText("'도시계획'을 열람할 주소를 검색해주세요.");
			bottomBarLayout.setVisibility(View.VISIBLE);
			tab1Icon.setImageResource(R.drawable.icon_tab1_n);
			tab2Icon.setImageResource(R.drawable.icon_tab2_s);
			currentTab = "tab2";
		}
		// A passed parcel is used only when its code has at least 19 characters and an address is
		// given; otherwise the tab keeps its guide panel.
		if (tempPnu != null && tempPnu.length() >= 19 && tempAddress != null) {
			addressText = tempAddress;
			selectedPnu = tempPnu;
			// Same split as in the handler: sanFlag, bonbun and bubun lose their leading zeros.
			sanFlag = String.valueOf(Integer.parseInt(tempPnu.substring(10, 11)));
			bonbun = String.valueOf(Integer.parseInt(tempPnu.substring(11, 15)));
			bubun = String.valueOf(Integer.parseInt(tempPnu.substring(15, 19)));
			// Long province and metropolitan-city names are shortened for the search box, so "경기도
			// ..." becomes "경기 ..."; the unshortened text stays in addressText.
			String targetAddress = tempAddress;
			targetAddress = targetAddress.replaceAll("서울특별시", "서울");
			targetAddress = targetAddress.replaceAll("부산광역시", "부산");
			targetAddress = targetAddress.replaceAll("대구광역시", "대구");
			targetAddress = targetAddress.replaceAll("인천광역시", "인천");
			targetAddress = targetAddress.replaceAll("광주광역시", "광주");
			targetAddress = targetAddress.replaceAll("대전광역시", "대전");
			targetAddress = targetAddress.replaceAll("울산광역시", "울산");
			targetAddress = targetAddress.replaceAll("경기도", "경기");
			targetAddress = targetAddress.replaceAll("강원도", "강원");
			targetAddress = targetAddress.replaceAll("충청북도", "충북");
			targetAddress = targetAddress.replaceAll("충청남도", "충남");
			targetAddress = targetAddress.replaceAll("전라북도", "전북");
			targetAddress = targetAddress.replaceAll("전라남도", "전남");
			targetAddress = targetAddress.replaceAll("경상북도", "경북");
			targetAddress = targetAddress.replaceAll("경상남도", "경남");
			targetAddress = targetAddress.replaceAll("제주도", "제주");
			selectedPnu = tempPnu;
			searchEditText.setText(targetAddress);
			lastAddress = targetAddress;
			hasSelectedAddress = true;
			// On tab1 a status request fills the parcel page through the handler; on tab2 the
			// development page loads at once and pendingLoad marks it as done.
			if (type.equals("type1")) {
				if (selectedPnu != "") {
					landPlanWebView.setVisibility(View.VISIBLE);
					LandApi.requestRegulationStatus(selectedPnu, "600", resultHandler, ProcessGuideActivity.this);
				} else if (selectedPnu == "") {
					landPlanWebView.setVisibility(View.GONE);
					panelView.setVisibility(View.VISIBLE);
					bottomBarLayout.setVisibility(View.GONE);
				}
			} else {
				pendingLoad = true;
				if (selectedPnu != "") {
					developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
				} else if (selectedPnu == "") {
					developmentPlanWebView.setVisibility(View.GONE);
					panelView.setVisibility(View.VISIBLE);
					bottomBarLayout.setVisibility(View.GONE);
				}
			}
		} else {
			if(!type.equals("type1")) {
				developmentPlanWebView.setVisibility(View.GONE);
				panelView.setVisibility(View.VISIBLE);
				bottomBarLayout.setVisibility(View.GONE);
			}
		}

		// Builds a parcel from the manual-entry panel: the typed numbers go into landSearchState,
		// a display address is composed from its region names, and a code is built from the last
		// picked area code.
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedCode = landSearchState.getAddressCode();
				landSearchState.setMainNumber(bonbunEditText.getText().toString());
				landSearchState.setSubNumber(bubunEditText.getText().toString());
				String sido = landSearchState.getSido();
				String sigungu = landSearchState.getSigungu();
				String eupmyeon = landSearchState.getEupmyeon();
				String ri = landSearchState.getRi();
				String san = landSearchState.getSan();
				// These locals shadow the fields of the same name; the fields keep their old
				// values in this method.
				String bonbun = landSearchState.getMainNumber();
				String bubun = landSearchState.getSubNumber();
				String address = "";

				// Example: sido "서울특별시", sigungu "종로구", eupmyeon "청운동", ri null, san "0", main
				// "12", sub "3" gives "서울 종로구 청운동 12-3" once the city suffix is removed.
				if (ri != null) {
					address = sido + " " + sigungu + " " + eupmyeon + " " + ri + " ";
				} else {
					address = sido + " " + sigungu + " " + eupmyeon + " ";
				}
				address = address.replace("특별시", "");
				address = address.replace("광역시", "");
				// A san other than "0" trims the trailing space and adds " 산 " before the numbers.
				if (!san.equals("0")) {
					address = address.trim();
					address += " 산 ";
				}
				if (bonbun.length() > 0 && bubun.length() > 0) {
					address += bonbun + "-" + bubun;
				} else if (bonbun.length() > 0 && bubun.length() == 0) {
					address += bonbun;
				} else if (bonbun.length() == 0 && bubun.length() > 0) {
					address += bubun;
				}

				// The spinner's "0" maps to "1" and every other value to "2" for the built code.
				String sanDigit = "";
				if(landSearchState.getSan().equals("0")){
					sanDigit = "1";
				}else{
					sanDigit = "2";
				}

				address = address.replace("세종시 ","");
				String sigunguPnu = selectedCode;
				searchEditText.setText(address);
				addressText = address;
				// searchKeyword keeps the area code of this search.
				searchKeyword = selectedCode;

				// The result list and the soft keyboard close before any request is sent.
				resultPanel.setVisibility(View.GONE);
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText
						.getWindowToken(), 0);

				// sanDigit is never empty here, so a typed bonbun alone decides that the code is
				// built from the selected area code.
				if (!TextUtils.isEmpty(sanDigit) && !TextUtils.isEmpty(bonbun)) {
					String pnu = LandApi.buildPnuCode(sigunguPnu, sanDigit, bonbun, bubun);
					hasSelectedAddress = true;
					selectedPnu = pnu;
					LandApi.requestRegulationStatus(pnu, "600", resultHandler, ProcessGuideActivity.this);
					// Both views get the new parcel here, whichever tab is active.
					developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
				} else {
					// With no area picked yet there is nothing to build from, and the manual panel
					// stays open.
					if (sigunguPnu == null) {
						return;
					}
					// An area picked alone is padded to a full code, as a single search hit is,
					// and requested by the first branch below.
					if (sigunguPnu.length() > 0) while (sigunguPnu.length() < 19) sigunguPnu += "0";
					if (sigunguPnu.length() > 10) {
						// Example: area code "11110101" padded to "1111010100000000000" gives pnu
						// "1111010100", sp "0", bp1 "0000" and bp2 "0000".
						String sp = sigunguPnu.substring(10, 11);
						String bp1 = sigunguPnu.substring(11, 15);
						String bp2 = sigunguPnu.substring(15, 19);
						String pnu = sigunguPnu.substring(0, 10);
						while (pnu.length() < 10) {
							pnu += "0";
						}

						// Each number part must be all digits; otherwise a toast reports an
						// invalid address form and nothing is requested. %04d keeps a part at four
						// digits, so the rebuilt code stays 19 long.
						if (bp1.length() > 0) {
							if (!Pattern.matches("^[0-9]+$", bp1)) {
								CommonUtil.showToast(context, "잘못된 주소형태입니다.");
								return;
							}
							int bp1Int = Integer.parseInt(bp1);
							bp1 = String.format("%04d", bp1Int);
						}
						if (bp2.length() > 0) {
							if (!Pattern.matches("^[0-9]+$", bp2)) {
								CommonUtil.showToast(context, "잘못된 주소형태입니다.");
								return;
							}
							int bp2Int = Integer.parseInt(bp2);
							bp2 = String.format("%04d", bp2Int);

						}
						pnu += sp + bp1 + bp2;
						selectedPnu =pnu;
						LandApi.requestRegulationStatus(pnu, "600", resultHandler, ProcessGuideActivity.this);
						developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
					} else if (sigunguPnu.contains("00000000")) {
						// Codes are padded to 19 above, so only an empty one gets past the first branch.
						hasSelectedAddress = true;
					} else if (sigunguPnu.contains("00000")) {
						hasSelectedAddress = true;
					} else if (sigunguPnu.contains("000")) {
						hasSelectedAddress = true;
					} else if (sigunguPnu.length() == 0) {
						// nothing to look up; only the manual input panel is closed
					} else if (sigunguPnu.length() == 2) {
						hasSelectedAddress = true;
					} else if (sigunguPnu.length() == 5) {
						hasSelectedAddress = true;
					} else if (sigunguPnu.length() == 8) {
						hasSelectedAddress = true;
					} else if (sigunguPnu.length() == 10) {
						hasSelectedAddress = true;
					} else {
						String sp = sigunguPnu.substring(10, 11);
						String bp1 = sigunguPnu.substring(11, 15);
						String bp2 = sigunguPnu.substring(15, 19);
						String pnu = sigunguPnu.substring(0, 10);
						while (pnu.length() < 10) {
							pnu += "0";
						}

						if (bp1.length() > 0) {
							if (!Pattern.matches("^[0-9]+$", bp1)) {
								CommonUtil.showToast(context, "잘못된 주소형태입니다.");
								return;
							}
							int bp1Int = Integer.parseInt(bp1);
							bp1 = String.format("%04d", bp1Int);
						}
						if (bp2.length() > 0) {
							if (!Pattern.matches("^[0-9]+$", bp2)) {
								CommonUtil.showToast(context, "잘못된 주소형태입니다.");
								return;
							}
							int bp2Int = Integer.parseInt(bp2);
							bp2 = String.format("%04d", bp2Int);

						}
						pnu += sp + bp1 + bp2;
						selectedPnu = pnu;
						if (currentTab.equals("tab1")) {
							LandApi.requestRegulationStatus(sigunguPnu, "600", resultHandler, ProcessGuideActivity.this);
						} else {
							pendingLoad = true;
							developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
						}
						LandApi.requestRegulationStatus(pnu, "600", resultHandler, ProcessGuideActivity.this);
						developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
					}
				}
				// The manual panel closes after every pass that did not return early.
				resultLayout.setVisibility(View.GONE);
			}
		});
		beforeActivity = getIntent().getStringExtra("beforeActivity");
	}

	/**
	 * Opens the parcel's page on the server in an outside app through ACTION_VIEW. The parseInt
	 * reads need selectedPnu to be at least 19 characters with digits at 11 to 19, or they throw.
	 * %S upper-cases the inserted code, which leaves digits as they are.
	 */
	public void openLandPlanSite() {
		int pnu1 = Integer.parseInt(selectedPnu.substring(11, 15));
		String pnu1Value = "";
		String pnu2Value = "";
		if (pnu1 > 0) {
			pnu1Value = Integer.toString(Integer.parseInt(selectedPnu.substring(11, 15)));
		}
		int pnu2 = Integer.parseInt(selectedPnu.substring(15, 19));
		if (pnu2 > 0) {
			pnu2Value = Integer.toString(Integer.parseInt(selectedPnu.substring(15, 19)));
		}
		String url = String.format(LandApi.getServer() + "/web/ar/lu/luLandDet.jsp?selGbn=umd&mode=search&pnu=%S&isNoScr=script&add=land#actcon0", selectedPnu);
		CommonUtil.logInfo("url : " + url);
		Uri uriUrl = Uri.parse(url);

		Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
		startActivity(intent);
	}

	/**
	 * Runs one address search off the main thread and turns each item of the XML reply into a map
	 * for showSearchResults; searchAddress starts a new task for every search.
	 */
	private class SearchAddressTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			// execute(new String[]{keyword}) passes that array itself as params, so this cast
			// holds and arguments[0] is the keyword.
			String[] arguments = (String[]) params;
			// A failed fetch returns null, not the document of an earlier search.
			addressXml = null;

			try {
				// The one-argument URLEncoder.encode uses the platform default charset to encode
				// the keyword.
				String location = new String(LandApi.getServer() + "/web/api/app/Rest/CM/CMSearchAddress?key=YOUR_API_KEY&searchWord=" + URLEncoder.encode(arguments[0]));

				URL url = new URL(location);
				Log.d("stream ", url.openStream().toString());

				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Entity references are kept as nodes instead of being replaced by their text.
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputSource is = new InputSource(url.openStream());
				// Tells the parser to decode the reply bytes as EUC-KR.
				is.setEncoding("EUC-KR");
				addressXml = db.parse(is);
				// normalize joins adjacent text nodes, so an element's plain text sits in one
				// child and item(0) reads all of it.
				addressXml.getDocumentElement().normalize();
			} catch (IOException e) {
				e.printStackTrace();
				// Toasts have to be shown from the main thread, hence runOnUiThread; addressXml
				// stays null and is what the task returns.
				runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error", Toast.LENGTH_SHORT).show());
			} catch (SAXException e) {
				runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error", Toast.LENGTH_SHORT).show());
			} catch (ParserConfigurationException e) {
				runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error", Toast.LENGTH_SHORT).show());
			}
			return addressXml;
		}

		@Override
		protected void onPostExecute(Object document) {
			// A null document means the fetch failed, and nothing is shown.
			Document doc = (Document) document;
			if (doc == null) {
				return;
			}
			// Each item becomes one HashMap; a field whose tag is missing stays "", except
			// FULL_STR, which every item has to carry.
			NodeList nList = doc.getElementsByTagName("item");
			ArrayList addrList = new ArrayList();

			for (int temp = 0; temp < nList.getLength(); temp++) {
				HashMap addrMap = new HashMap();

				Node nNode = nList.item(temp);

				Element fstElmnt = (Element) nNode;
				// Each tag read here is expected to hold text: item(0) is its first child and is
				// null for an empty tag.
				Element srchNmElmnt = (Element) fstElmnt.getElementsByTagName("SRCH_NM").item(0);

				String searchName = "";
				if (srchNmElmnt != null) {
					NodeList iN_srchNm = srchNmElmnt.getChildNodes();
					searchName = iN_srchNm.item(0).getNodeValue();
					Log.d("SRCH_NM", searchName);
				}

				// A BONBUN tag marks the item as a lot-number address ("JIBUN"); a BDBUBUN tag
				// read later overrides that with "LOAD".
				Element bonbunElmnt = (Element) fstElmnt.getElementsByTagName("BONBUN").item(0);

				String addrType = "";
				String bonbun = "";
				String bonbun2 = "";
				if(bonbunElmnt!=null){
					NodeList iN_srchNm = bonbunElmnt.getChildNodes();
					bonbun = iN_srchNm.item(0).getNodeValue();
					bonbun2 = iN_srchNm.item(0).getNodeValue();
					addrType = "JIBUN";
					Log.d("ADDRTYPE", addrType);
				}

				Element fullStrElmnt = (Element) fstElmnt.getElementsByTagName("FULL_STR").item(0);
				NodeList iN_fullStr = fullStrElmnt.getChildNodes();
				String fullStr = iN_fullStr.item(0).getNodeValue();
				// Lot-number form: FULL_STR, a space and the main number, plus "-sub" when BUBUN
				// is neither "0" nor empty. Example: "청운동", "12", "3" gives "청운동 12-3".
				String address = fullStr + " " + bonbun;

				// The search code starts as LAWD_CD and is replaced by PNU when that is non-empty;
				// showSearchResults reads it under the key "code".
				Element lawdCdElmnt = (Element) fstElmnt.getElementsByTagName("LAWD_CD").item(0);
				String searchCode = "";
				if (lawdCdElmnt != null) {
					searchCode = lawdCdElmnt.getChildNodes().item(0).getNodeValue();
				}


				Element pnuElmnt = (Element) fstElmnt.getElementsByTagName("PNU").item(0);
				String pnuCode = "";
				if (pnuElmnt != null) {
					NodeList iN_pnuCode = pnuElmnt.getChildNodes();
					pnuCode = iN_pnuCode.item(0).getNodeValue();
					if (!pnuCode.equals("")) {
						searchCode = pnuCode;
					}
				}

				Element subFullStrElmnt = (Element) fstElmnt.getElementsByTagName("SUB_FULL_STR").item(0);
				String sfullstr = "";
				if (subFullStrElmnt != null) {
					NodeList iN_fullStr2 = subFullStrElmnt.getChildNodes();
					sfullstr = iN_fullStr2.item(0).getNodeValue();
					Log.d("SUB_FULL_STR", sfullstr);
				}

				Element bdbubunElmnt = (Element) fstElmnt.getElementsByTagName("BDBUBUN").item(0);
				String bd_bubun = "";
				if (bdbubunElmnt != null) {
					NodeList iN_fullStr2 = bdbubunElmnt.getChildNodes();
					bd_bubun = iN_fullStr2.item(0).getNodeValue();
					Log.d("BDBUBUN", bd_bubun);
					addrType = "LOAD";
				}

				Element bujibunElmnt = (Element) fstElmnt.getElementsByTagName("BUJIBUN").item(0);
				String bu_jibun = "";
				if (bujibunElmnt != null) {
					NodeList iN_fullStr2 = bujibunElmnt.getChildNodes();
					bu_jibun = iN_fullStr2.item(0).getNodeValue();
					Log.d("BUJIBUN", bu_jibun);
				}

				Element bdbonbunElmnt = (Element) fstElmnt.getElementsByTagName("BDBONBUN").item(0);
				String bd_bonbun = "";
				if (bdbonbunElmnt != null) {
					NodeList iN_fullStr2 = bdbonbunElmnt.getChildNodes();
					bd_bonbun = iN_fullStr2.item(0).getNodeValue();
					Log.d("BDBONBUN", bd_bonbun);
				}

				Element jujibunElmnt = (Element) fstElmnt.getElementsByTagName("JUJIBUN").item(0);
				String ju_jibun = "";
				if (jujibunElmnt != null) {
					NodeList iN_fullStr2 = jujibunElmnt.getChildNodes();
					ju_jibun = iN_fullStr2.item(0).getNodeValue();
					Log.d("JUJIBUN", ju_jibun);
				}

				Element sanElmnt = (Element) fstElmnt.getElementsByTagName("SAN").item(0);
				String san = "";
				if (sanElmnt != null) {
					NodeList iN_san = sanElmnt.getChildNodes();
					san = iN_san.item(0).getNodeValue();
					Log.d("SAN", san);
				}
				Element bubunElmnt = (Element) fstElmnt.getElementsByTagName("BUBUN").item(0);
				if (bubunElmnt != null) {
					NodeList iN_bubun = bubunElmnt.getChildNodes();
					String bubun = iN_bubun.item(0).getNodeValue();

					if (!bubun.equals("0") && !bubun.equals("")) {
						address += "-" + bubun;
					}
				}

				// Road form, rebuilt from scratch: FULL_STR BDBONBUN[-BDBUBUN](SUB_FULL_STR
				// JUJIBUN[-BUJIBUN]). Example: "세종대로", "45", "0", "청운동", "10", "2" gives "세종대로
				// 45(청운동 10-2)".
				if(addrType.equals("LOAD")) {
					address = fullStr + " " + bd_bonbun;
					if (!bd_bubun.equals("0"))
						address += "-" + bd_bubun;
					address += "("+sfullstr+" " +ju_jibun ;
					if (!bu_jibun.equals("0"))
						address += "-" + bu_jibun ;
					address += ")";
				}


				// showSearchResults reads "address" and "code"; the other keys travel with the
				// list into AddressAdapter.
				addrMap.put("address", address);
				addrMap.put("code", searchCode);
				addrMap.put("SRCH_NM", searchName);
				addrMap.put("FULL_STR", fullStr);
				addrMap.put("PNU",pnuCode);
				addrMap.put("SUB_FULL_STR",sfullstr);
				addrMap.put("BDBUBUN",bd_bubun);
				addrMap.put("BUJIBUN",bu_jibun);
				addrMap.put("JUJIBUN",ju_jibun);
				addrMap.put("SAN",san);
				addrMap.put("BONBUN",bonbun2);
				addrMap.put("ADDRTYPE",addrType);
				addrMap.put("BDBONBUN",bd_bonbun);

				addrList.add(addrMap);
			}
			Log.d("addrlist", String.valueOf(addrList));
			// onPostExecute runs on the main thread, so showSearchResults may change views
			// directly.
			showSearchResults(addrList);
			super.onPostExecute(document);
		}
	}

	/**
	 * Starts a search for the trimmed text of the search box; empty text shows an alert and closes
	 * both panels and the keyboard instead. cachedFlag and pendingLoad are cleared so both tabs
	 * load the new result.
	 */
	public void searchAddress() {
		popupMenuView.setVisibility(View.GONE);
		suggestionItems = new ArrayList();
		String keyword = searchEditText.getText().toString().trim();

		if (keyword.equals("")) {
			CommonUtil.showAlert(this, "검색어를 입력하세요.");
			searchEditText.setText("");
			suggestionPanel.setVisibility(View.GONE);
			resultPanel.setVisibility(View.GONE);
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			return;
		}
		String[] keywords = keyword.split("\\s+");
		if (!keyword.equals("")) {
			cachedFlag = false;
			pendingLoad = false;
			new SearchAddressTask().execute(new String[]{keyword});
		}
	}

	/**
	 * One hit is taken at once, several fill addressListView and wait for a tap, and none offers
	 * the manual-entry panel. A taken hit's code is padded into a parcel code and sent by tab:
	 * tab1 requests the parcel status, tab2 loads the development page and sets pendingLoad. The
	 * pick is then written to the recent-search log.
	 */
	public void showSearchResults(final ArrayList results) {
		if (results.size() == 1) {
			// hasSelectedAddress is cleared first and set again only when a padded code is
			// requested.
			hasSelectedAddress = false;
			String sigunguPnu = (String) ((HashMap) results.get(0)).get("code");
			searchEditText.setText((CharSequence) ((HashMap) results.get(0)).get("address"));
			addressText = (String) ((HashMap) results.get(0)).get("address");
			resultPanel.setVisibility(View.GONE);
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

			// Codes shorter than 10 are padded with zeros to 10 first. Example: "11110" becomes
			// "1111000000".
			while (sigunguPnu.length() < 10) {
				sigunguPnu += "0";
			}
			// Each of the four branches below pads a 10-character code to 19 and requests it the
			// same way; they differ only in their test. Example: "1111000000" has no run of eight
			// zeros but has five, so the second branch gives "1111000000000000000".
			if (sigunguPnu.length() == 10) {
				if (sigunguPnu.contains("00000000")) {
					while (sigunguPnu.length() < 19) {
						sigunguPnu += "0";
					}
					selectedPnu = sigunguPnu;
					hasSelectedAddress = true;
					if(currentTab.equals("tab1")) {
						LandApi.requestRegulationStatus(sigunguPnu, "600", resultHandler, ProcessGuideActivity.this);
					}
					else {
						pendingLoad = true;
						developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
					}
				} else if (sigunguPnu.contains("00000")) {
					while (sigunguPnu.length() < 19) {
						sigunguPnu += "0";
					}
					selectedPnu = sigunguPnu;
					hasSelectedAddress = true;
					if(currentTab.equals("tab1")) {
						LandApi.requestRegulationStatus(sigunguPnu, "600", resultHandler, ProcessGuideActivity.this);
					}
					else {
						pendingLoad = true;
						developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
					}
				} else if (sigunguPnu.contains("000")) {
					while (sigunguPnu.length() < 19) {
						sigunguPnu += "0";
					}
					selectedPnu = sigunguPnu;
					hasSelectedAddress = true;
					if(currentTab.equals("tab1")) {
						LandApi.requestRegulationStatus(sigunguPnu, "600", resultHandler, ProcessGuideActivity.this);
					}
					else {
						pendingLoad = true;
						developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
					}
				}
				else {
					while (sigunguPnu.length() < 19) {
						sigunguPnu += "0";
					}
					selectedPnu = sigunguPnu;
					hasSelectedAddress = true;
					if(currentTab.equals("tab1")) {
						LandApi.requestRegulationStatus(sigunguPnu, "600", resultHandler, ProcessGuideActivity.this);
					}
					else {
						pendingLoad = true;
						developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
					}
				}
			} else {
				// A longer code is split like a parcel code, so it needs at least 19 characters;
				// its number parts are checked and re-padded before the rebuilt code goes into
				// selectedPnu.
				String sp = sigunguPnu.substring(10, 11);
				String bp1 = sigunguPnu.substring(11, 15);
				String bp2 = sigunguPnu.substring(15, 19);
				String pnu = sigunguPnu.substring(0, 10);
				while (pnu.length() < 10) {
					pnu += "0";
				}

				// Example: bp1 "0012" passes the digit check and stays "0012"; "12a4" shows the
				// toast and stops with no request.
				if (bp1.length() > 0) {
					if (!Pattern.matches("^[0-9]+$", bp1)) {
						CommonUtil.showToast(context, "잘못된 주소형태입니다.");
						return;
					}
					int bp1Int = Integer.parseInt(bp1);
					bp1 = String.format("%04d", bp1Int);
				}
				if (bp2.length() > 0) {
					if (!Pattern.matches("^[0-9]+$", bp2)) {
						CommonUtil.showToast(context, "잘못된 주소형태입니다.");
						return;
					}
					int bp2Int = Integer.parseInt(bp2);
					bp2 = String.format("%04d", bp2Int);

				}
				pnu += sp + bp1 + bp2;
				selectedPnu = pnu;

				// tab1 sends the code as received, not the rebuilt pnu.
				if(currentTab.equals("tab1")) {
					LandApi.requestRegulationStatus(sigunguPnu, "600", resultHandler, ProcessGuideActivity.this);
				}
				else {
					pendingLoad = true;
					developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
				}
			}

			// Logging runs unless "RecentLog" is "N". The entry is "address;code;" with the padded
			// code, put first, and trimmed as in the handler's log to 20 entries, but stored under
			// KEY_WHERE_SEARCH_RECENT_LOG, the key the recent list reads.
			if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
				String recentSearchLog = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
				String[] searchLogArray = recentSearchLog.split(":");
				// Example: "청운동 12-3;1111010100100120003;" followed by ':' opens the new log.
				String str = String.format("%s;%s;", ((HashMap) results.get(0)).get("address"), sigunguPnu);

				StringBuilder sb = new StringBuilder();
				sb.append(str + ":");
				List<String> temp = new ArrayList<String>();
				for(String sp: searchLogArray) {
					String[] comp = sp.split(";");
					if(comp.length > 1) {
						if(!sigunguPnu.equals(comp[1])){
							temp.add(sp);
						}
					}
				}
				for( int i=0;i<temp.size();i++){
					if(i<=18){
						sb.append(temp.get(i)+":");
					}
				}
				CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", sb.toString());
			}
		} else if (results.size() > 1) {
			// The tap listener captures results, so position indexes the same list the adapter
			// shows.
			AddressAdapter addrAdapter = new AddressAdapter(ProcessGuideActivity.this, results);
			addressListView.setAdapter(addrAdapter);
			addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
					// Handled as a single hit is, except that the search box text is set after the
					// request instead of before.
					HashMap selectedItem = (HashMap) results.get(position);
					hasSelectedAddress = false;
					String sigunguPnu = (String) selectedItem.get("code");
					resultPanel.setVisibility(View.GONE);
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

					while (sigunguPnu.length() < 10) {
						sigunguPnu += "0";
					}
					if (sigunguPnu.length() == 10) {
						if (sigunguPnu.contains("00000000")) {
							while (sigunguPnu.length() < 19) {
								sigunguPnu += "0";
							}
							selectedPnu = sigunguPnu;
							hasSelectedAddress = true;
							if(currentTab.equals("tab1")) {
								LandApi.requestRegulationStatus(sigunguPnu, "600", resultHandler, ProcessGuideActivity.this);
							}
							else {
								pendingLoad = true;
								developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
							}
						} else if (sigunguPnu.contains("00000")) {
							while (sigunguPnu.length() < 19) {
								sigunguPnu += "0";
							}
							selectedPnu = sigunguPnu;
							hasSelectedAddress = true;
							if(currentTab.equals("tab1")) {
								LandApi.requestRegulationStatus(sigunguPnu, "600", resultHandler, ProcessGuideActivity.this);
							}
							else {
								pendingLoad = true;
								developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
							}
						} else if (sigunguPnu.contains("000")) {
							while (sigunguPnu.length() < 19) {
								sigunguPnu += "0";
							}
							selectedPnu = sigunguPnu;
							hasSelectedAddress = true;
							if(currentTab.equals("tab1")) {
								LandApi.requestRegulationStatus(sigunguPnu, "600", resultHandler, ProcessGuideActivity.this);
							}
							else {
								pendingLoad = true;
								developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
							}
						} else {
							while (sigunguPnu.length() < 19) {
								sigunguPnu += "0";
							}
							selectedPnu = sigunguPnu;
							hasSelectedAddress = true;
							if(currentTab.equals("tab1")) {
								LandApi.requestRegulationStatus(sigunguPnu, "600", resultHandler, ProcessGuideActivity.this);
							}
							else {
								pendingLoad = true;
								developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
							}
						}
					} else {
						String sp = sigunguPnu.substring(10, 11);
						String bp1 = sigunguPnu.substring(11, 15);
						String bp2 = sigunguPnu.substring(15, 19);
						String pnu = sigunguPnu.substring(0, 10);
						while (pnu.length() < 10) {
							pnu += "0";
						}

						if (bp1.length() > 0) {
							if (!Pattern.matches("^[0-9]+$", bp1)) {
								CommonUtil.showToast(context, "잘못된 주소형태입니다.");
								return;
							}
							int bp1Int = Integer.parseInt(bp1);
							bp1 = String.format("%04d", bp1Int);
						}
						if (bp2.length() > 0) {
							if (!Pattern.matches("^[0-9]+$", bp2)) {
								CommonUtil.showToast(context, "잘못된 주소형태입니다.");
								return;
							}
							int bp2Int = Integer.parseInt(bp2);
							bp2 = String.format("%04d", bp2Int);

						}
						pnu += sp + bp1 + bp2;

						selectedPnu = pnu;
						if(currentTab.equals("tab1")) {
							LandApi.requestRegulationStatus(sigunguPnu, "600", resultHandler, ProcessGuideActivity.this);
						}
						else {
							pendingLoad = true;
							developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
						}
					}

					searchEditText.setText((CharSequence) selectedItem.get("address"));
					addressText = (String) selectedItem.get("address");

					if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
						String recentSearchLog = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
						String[] searchLogArray = recentSearchLog.split(":");
						String str = String.format("%s;%s;", selectedItem.get("address"), sigunguPnu);
						StringBuilder sb = new StringBuilder();
						sb.append(str + ":");
						List<String> temp = new ArrayList<String>();
						for(String s: searchLogArray) {
							String[] comp = s.split(";");
							if(comp.length > 1) {
								if(!sigunguPnu.equals(comp[1])){
									temp.add(s);
								}
							}
						}
						for( int i=0;i<temp.size();i++){
							if(i<=18){
								sb.append(temp.get(i)+":");
							}
						}
						CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", sb.toString());
					}
				}
			});
		} else {
			// No hits: asks whether to enter the address by hand; OK opens the manual-entry panel.
			new AlertDialog.Builder(this).setTitle("토지이음")
					.setMessage("주소 검색 DB업데이트 추가에 따라\n" +
							"최근 분할 합병된 주소는 검색되지 않습니다.\n" +
							"수동으로 주소를 직접 입력 하시겠습니까?")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							resultLayout.setVisibility(View.VISIBLE);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();
			suggestionPanel.setVisibility(View.GONE);
			resultPanel.setVisibility(View.GONE);
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		}
	}

	/**
	 * Builds the client for developmentPlanWebView; both shouldOverrideUrlLoading overloads pass
	 * through handleUrl, the String one for platforms before API 24 and the request one from API
	 * 24 on.
	 */
	public WebViewClient createWebViewClient() {
		return new WebViewClient() {

			// Returns true when the link was handed to another app, false to let the WebView load
			// it itself.
			private boolean handleUrl(Uri uri) {
				final String host = uri.getHost();
				final String scheme = uri.getScheme();
				final String url = uri.toString();

				if ("popup".equals(scheme)) {
					final String realUrl = uri.toString().replace("popup://url=", "");
					final Intent popup = new Intent(Intent.ACTION_VIEW, Uri.parse(realUrl));
					startActivity(popup);
					return true;
				}


				// Phone and message links go to the system handler.
				if (scheme.equals("tel") || scheme.equals("sms") || scheme.equals("smsto") || scheme.equals("mms") || scheme.equals("mmsto")) {
					final Intent call = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(call);
					return true;
				}
				// A URL containing "pdf" anywhere, in path or query, is loaded into
				// developmentPlanWebView; the method still returns false.
				if (url.contains("pdf")) {
					final String realUrl = uri.toString();
					developmentPlanWebView.loadUrl(realUrl);
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Writes cookies to persistent storage after each page so they outlast the
				// process.
				CookieManager.getInstance().flush();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
				// A page whose certificate fails is not loaded.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url == null) {
					return false;
				}
				return handleUrl(Uri.parse(url));
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				if (request == null && request.getUrl() == null) {
					return false;
				}
				return handleUrl(request.getUrl());
			}
		};
	}

	/**
	 * Acts only when the mode changes; message 204 asks for mode 1.
	 */
	public void setLayoutMode(int mode) {
		if (layoutMode != mode) {
			layoutMode = mode;
			if (mode == 0) {
				contentLayout.removeView(null);
				ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				contentLayout.addView(null, params);
			} else if (mode == 1) {
				contentLayout.removeView(null);
				ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 0, 0);
				contentLayout.addView(null, params);
			}
		}
	}

	/**
	 * Hides the popup menu; it has the public View-parameter form that android:onClick layout
	 * attributes call.
	 */
	public void menubackClick(android.view.View view) {
		popupMenuView.setVisibility(View.GONE);
	}

	/**
	 * One listener serves every button and tells them apart by identity; it must exist before
	 * onCreate hands it out. Tab buttons swap the views and icons and reload only when the
	 * matching flag is false, bottom buttons act on selectedPnu, and menu entries open other
	 * screens and close the popup.
	 */
	private void createClickListener(){
		mainClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == backButton) {
					finish();
				} else if (v == mapButton) {
					Intent i = new Intent(context, MapServiceActivity.class);
					startActivity(i);
				}
				else if(v == tab1Button) {
					// tab1 requests the status again only while cachedFlag is false; when it is
					// set, the page already holds the current parcel.
					currentTab = "tab1";
					landPlanWebView.setVisibility(View.VISIBLE);
					developmentPlanWebView.setVisibility(View.GONE);
					bottomBarLayout.setVisibility(View.VISIBLE);
					tab1Icon.setImageResource(R.drawable.icon_tab1_s);
					tab2Icon.setImageResource(R.drawable.icon_tab2_n);
					guideTextView.setText("'토지이용계획'을 열람할 주소를 검색해주세요.");

					if(!cachedFlag) {
						if(selectedPnu != "") {
							LandApi.requestRegulationStatus(selectedPnu, "600", resultHandler, ProcessGuideActivity.this);
						}
						else if(selectedPnu == "") {
							landPlanWebView.setVisibility(View.GONE);
							panelView.setVisibility(View.VISIBLE);
							bottomBarLayout.setVisibility(View.GONE);
						}
					}
					else if(selectedPnu == "") {
						landPlanWebView.setVisibility(View.GONE);
						panelView.setVisibility(View.VISIBLE);
						bottomBarLayout.setVisibility(View.GONE);
					}
					popupMenuView.setVisibility(View.GONE);
				}
				else if(v == tab2Button) {
					// tab2 always hides the bottom bar; the page is loaded with selectedPnu only
					// while pendingLoad is false.
					currentTab = "tab2";
					landPlanWebView.setVisibility(View.GONE);
					developmentPlanWebView.setVisibility(View.VISIBLE);
					panelView.setVisibility(View.GONE);
					bottomBarLayout.setVisibility(View.GONE);
					guideTextView.setText("'도시계획'을 열람할 주소를 검색해주세요.");
					tab1Icon.setImageResource(R.drawable.icon_tab1_n);
					tab2Icon.setImageResource(R.drawable.icon_tab2_s);

					if(!pendingLoad) {
						if(selectedPnu != "")
						{
							pendingLoad = true;
							developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
						} else if (selectedPnu == "") {
							developmentPlanWebView.setVisibility(View.GONE);
							panelView.setVisibility(View.VISIBLE);
							bottomBarLayout.setVisibility(View.GONE);
						}
					}
					else if(selectedPnu == "") {
						developmentPlanWebView.setVisibility(View.GONE);
						panelView.setVisibility(View.VISIBLE);
						bottomBarLayout.setVisibility(View.GONE);
					}
					popupMenuView.setVisibility(View.GONE);
				}
				else if (v == termDictionaryButton) {
					Intent i = new Intent(context, TermDictionaryActivity.class);
					startActivity(i);
					popupMenuView.setVisibility(View.GONE);
				} else if (v == guideBookButton) {
					Intent i = new Intent(context, EasyWebActivity.class);
					i.putExtra("title", "쉬운 규제안내서");
					i.putExtra("url", LandApi.getServer() + "/web/gd/eb/ebGuideBookDet.jsp?mobile_yn=Y");
					startActivity(i);
					popupMenuView.setVisibility(View.GONE);
				} else if (v == gosiButton) {
					Intent i = new Intent(context, EasyWebActivity.class);
					i.putExtra("title", "고시정보 열람");
					i.putExtra("url", LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?mobile_yn=Y");
					startActivity(i);
					popupMenuView.setVisibility(View.GONE);
				} else if (v == petitionButton) {
					Intent i = new Intent(context, EasyWebActivity.class);
					i.putExtra("title", "주민의견청취공람");
					i.putExtra("url", LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?mobile_yn=Y");
					startActivity(i);
					popupMenuView.setVisibility(View.GONE);
				} else if (v == interestLandButton) {
					// On API 33 and up notifications are checked first; when they are allowed, the
					// inner READ_PHONE_STATE check runs, since API 33 is above M.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						if(!NotificationManagerCompat.from(context).areNotificationsEnabled()){
							new AlertDialog.Builder(ProcessGuideActivity.this)
									.setTitle("권한 설정")
									.setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
									.setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											try {
												// Opens this app's detail settings; a device without
												// that screen falls back to the list of apps.
												Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
														.setData(Uri.parse("package:" + getPackageName()));
												startActivity(intent);
											} catch (ActivityNotFoundException e) {
												e.printStackTrace();
												Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
												startActivity(intent);
											}
										}
									})
									.setNegativeButton("취소하기", new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									})
									.create().show();
						}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							// The interest-land screen opens only when READ_PHONE_STATE is
							// granted; otherwise the settings dialog is shown.
							int permissionResult = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
							int permissionResult2 = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
							if (permissionResult != PackageManager.PERMISSION_GRANTED && permissionResult2 != PackageManager.PERMISSION_GRANTED) { // 모든 권한을 거절을 했을경우
								new AlertDialog.Builder(ProcessGuideActivity.this)
										.setTitle("권한 설정")
										.setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
										.setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												try {
													Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
															.setData(Uri.parse("package:" + getPackageName()));
													startActivity(intent);
												} catch (ActivityNotFoundException e) {
													e.printStackTrace();
													Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
													startActivity(intent);
												}
											}
										})
										.setNegativeButton("취소하기", new DialogInterface.OnClickListener(){
											@Override
											public void onClick(DialogInterface dialog, int which) {

											}
										})
										.create().show();
							} else {
								Intent i = new Intent(context, InterestLandNumberActivity.class);
								startActivity(i);
								popupMenuView.setVisibility(View.GONE);
							}
						}
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// API 23 to 32 skip the notification check and go straight to the
						// phone-state check.
						int permissionResult = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
						int permissionResult2 = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
						if (permissionResult != PackageManager.PERMISSION_GRANTED && permissionResult2 != PackageManager.PERMISSION_GRANTED) { // 모든 권한을 거절을 했을경우
							new AlertDialog.Builder(ProcessGuideActivity.this)
									.setTitle("권한 설정")
									.setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
									.setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											try {
												Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
														.setData(Uri.parse("package:" + getPackageName()));
												startActivity(intent);
											} catch (ActivityNotFoundException e) {
												e.printStackTrace();
												Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
												startActivity(intent);
											}
										}
									})
									.setNegativeButton("취소하기", new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									})
									.create().show();
						} else {
							Intent i = new Intent(context, InterestLandNumberActivity.class);
							startActivity(i);
							popupMenuView.setVisibility(View.GONE);
						}
					} else {
						// Below API 23 permissions are granted at install, so the screen opens
						// directly.
						Intent i = new Intent(context, InterestLandNumberActivity.class);
						startActivity(i);
						popupMenuView.setVisibility(View.GONE);
					}
				} else if (v == settingButton) {
					Intent i = new Intent(context, SettingActivity.class);
					startActivity(i);
					popupMenuView.setVisibility(View.GONE);
				} else if (v == menuButton) {
					if(popupMenuView.getVisibility() == View.GONE)
						popupMenuView.setVisibility(View.VISIBLE);
					else popupMenuView.setVisibility(View.GONE);
				} else if (v == moreButton) {
					detailStub.setVisibility(View.GONE);
				} else if (v == bottomButton1) {
					// A parcel result without a scale opens the map at "1200".
					if(mapScale == "" || mapScale == null)
						mapScale = "1200";
					Intent i = new Intent(context, GisServiceActivity.class);
					i.putExtra("pnu", selectedPnu);
					i.putExtra("scale", mapScale);
					i.putExtra("address", searchEditText.getText().toString());
					startActivity(i);
				} else if (v == bottomButton2) {
					if (!selectedPnu.equals("")) {
						Intent i = new Intent(context, MapServiceActivity.class);
						i.putExtra("pnu", selectedPnu);
						i.putExtra("address", searchEditText.getText().toString());
						startActivity(i);
						// finish removes this screen, so going back from the map does not return
						// here.
						finish();
					} else return;
				} else if (v == bottomButton3) {
					// Without a selected parcel, bottom buttons 2 to 4 do nothing.
					if (!selectedPnu.equals(""))
						new AlertDialog.Builder(ProcessGuideActivity.this)
								.setMessage("토지이음 모바일웹페이지로 이동합니다.")
								.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										openLandPlanSite();
									}
								})
								.setNegativeButton("취소", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
									}
								}).show();
					else return;
				} else if (v == bottomButton4) {
					if (!selectedPnu.equals("")) {
						String root = selectedPnu;
						// root is the parcel code cut to 19 characters; its first 10 are the
						// prefix it is grouped under.
						if(root.length() > 19) {
							root = root.substring(0,19);
						}
						if (CommonUtil.isConcernExists(context, root)) {
							CommonUtil.showAlert(ProcessGuideActivity.this, "이미 추가된 지번입니다.");
						} else {
							// A parcel whose prefix is already registered is added without the
							// prefix limit check.
							if (CommonUtil.isRootConcernExists(context, selectedPnu.substring(0, 10))) {
								CommonUtil.addConcern(context, selectedPnu.substring(0, 10), root, searchEditText.getText().toString(), searchEditText.getText().toString());
								CommonUtil.showAlert(ProcessGuideActivity.this, "관심지역 변경내역에 등록되었습니다.");
							} else {
								// At most 10 distinct prefixes: with 10 stored, getRootPnuCount
								// returns 10 and the add is refused; with 9 it proceeds and makes
								// 10.
								if(getRootPnuCount() > 9){
									CommonUtil.showAlert(ProcessGuideActivity.this, "관심지역 행정구역 개수가 10개를 초과하였습니다.");
								} else {
									CommonUtil.addConcern(context, selectedPnu.substring(0, 10), root, searchEditText.getText().toString(), searchEditText.getText().toString());
									CommonUtil.showAlert(ProcessGuideActivity.this, "관심지역 변경내역에 등록되었습니다.");
								}
							}
						}
					} else return;
				} else if(v == tab1Icon) {
						// Same as tab1Button except that the popup menu is left as it is.
						currentTab = "tab1";
						landPlanWebView.setVisibility(View.VISIBLE);
						developmentPlanWebView.setVisibility(View.GONE);
						bottomBarLayout.setVisibility(View.VISIBLE);
						guideTextView.setText("'토지이용계획'을 열람할 주소를 검색해주세요.");
						tab1Icon.setImageResource(R.drawable.icon_tab1_s);
						tab2Icon.setImageResource(R.drawable.icon_tab2_n);

						if(!cachedFlag) {
							if(selectedPnu != "") {
								LandApi.requestRegulationStatus(selectedPnu, "600", resultHandler, ProcessGuideActivity.this);
							}
							else if(selectedPnu == "") {
								landPlanWebView.setVisibility(View.GONE);
								panelView.setVisibility(View.VISIBLE);
								bottomBarLayout.setVisibility(View.GONE);
							}
						}
						else if(selectedPnu == "") {
							landPlanWebView.setVisibility(View.GONE);
							panelView.setVisibility(View.VISIBLE);
							bottomBarLayout.setVisibility(View.GONE);
						}
				} else if(v == tab2Icon) {
						// Same as tab2Button except that the popup menu is left as it is.
						currentTab = "tab2";
						landPlanWebView.setVisibility(View.GONE);
						developmentPlanWebView.setVisibility(View.VISIBLE);
						panelView.setVisibility(View.GONE);
						bottomBarLayout.setVisibility(View.GONE);
						guideTextView.setText("'도시계획'을 열람할 주소를 검색해주세요.");
						tab1Icon.setImageResource(R.drawable.icon_tab1_n);
						tab2Icon.setImageResource(R.drawable.icon_tab2_s);

						if(!pendingLoad) {
							if(selectedPnu != "")
							{
								pendingLoad = true;
								developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
							} else if (selectedPnu == "") {
								developmentPlanWebView.setVisibility(View.GONE);
								panelView.setVisibility(View.VISIBLE);
								bottomBarLayout.setVisibility(View.GONE);
							}
						}
						else if(selectedPnu == "") {
							developmentPlanWebView.setVisibility(View.GONE);
							panelView.setVisibility(View.VISIBLE);
							bottomBarLayout.setVisibility(View.GONE);
						}
				} else if (v == permissionButton) {
					// Closes the manual-entry panel.
					resultLayout.setVisibility(View.GONE);
				}
			}
		};
	}


	/**
	 * Asks before clearing the recent-search log; setCancelable(false) means only the two buttons
	 * close the dialog. Delete saves an empty string under KEY_WHERE_SEARCH_RECENT_LOG and
	 * refreshes the list adapter.
	 */
	public void removeAllClick(View view){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("토지이음")
					.setMessage("모두 삭제하시겠습니까?")
					.setCancelable(false)
					.setPositiveButton("삭제",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG","");
									CommonUtil.showToast(ProcessGuideActivity.this,"검색지번을 삭제하였습니다.");
									SearchLogAdapter adapter = (SearchLogAdapter)	recentSearchList.getAdapter();
									adapter.notifyDataSetChanged();

									dialog.cancel();
								}
							}
					).setNegativeButton("취소",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// 다이얼로그를 취소한다
							dialog.cancel();
						}
					});

			AlertDialog alertDialog = builder.create();

			// 다이얼로그 보여주기
			alertDialog.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen on key down, and the event still goes on to the base class.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					finish();
					break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finds the shared views and sets up developmentPlanWebView and the search box listeners;
	 * onCreate calls it before createClickListener and before the spinners are found.
	 */
	private void bindViews() {
		contentLayout = (LinearLayout) findViewById(R.id.content);
		LinearLayout layout = (LinearLayout) findViewById(R.id.detail_stub);
		menuButton = (ImageButton) findViewById(R.id.btn_menu);
		mapButton = (ImageButton) findViewById(R.id.btn_map);
		tab1Button = (ImageButton) findViewById(R.id.btn_tab1);
		tab2Button = (ImageButton) findViewById(R.id.btn_tab2);
		termDictionaryButton = (ImageButton) findViewById((R.id.btn_term_dictionary));
		guideBookButton = (ImageButton) findViewById(R.id.btn_guide_book);
		gosiButton = (ImageButton) findViewById(R.id.btn_gosi);
		petitionButton = (ImageButton) findViewById(R.id.btn_petition);
		interestLandButton = (ImageButton) findViewById(R.id.btn_interest_land);
		settingButton = (ImageButton) findViewById(R.id.btn_setting);
		addressListView = (ListView) findViewById((R.id.listview_resultlist));

		tab1Icon = (ImageButton) findViewById(R.id.tab1Icon);
		tab2Icon = (ImageButton) findViewById(R.id.tab2Icon);

		recentSearchList = (ListView) findViewById((R.id.listview_history));
		resultPanel = findViewById(R.id.result_panel);

		popupMenuView = (View) findViewById(R.id.view_popup);

		landPlanWebView = (WebView) findViewById(R.id.webview);
		developmentPlanWebView = (WebView) findViewById(R.id.webview2);
		// The development page first loads with no parcel; later loads append &pnu=.
		developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y");

		WebSettings webSettings = developmentPlanWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		developmentPlanWebView.setWebViewClient(createWebViewClient());

		// Multiple-window support makes a page's window.open call reach onCreateWindow below.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportMultipleWindows(true);
		// LOAD_NO_CACHE sends every load to the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowContentAccess(true);

		developmentPlanWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

				// The new WebView is handed to the page through the transport and sendToTarget,
				// and is not added to the layout.
				WebView newWebView = new WebView(ProcessGuideActivity.this);

				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(newWebView);
				resultMsg.sendToTarget();
				return true;
			}
		});

		searchEditText = (EditText) findViewById(R.id.edit_keyword);
		suggestionPanel = findViewById(R.id.suggestion_panel);
		searchEditText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(android.view.View view, boolean getFocus) {
				// Gaining focus shows the recent searches through a fresh adapter and clears
				// searchHistoryItems; losing focus hides the panel.
				if (getFocus) {
					suggestionPanel.setVisibility(android.view.View.VISIBLE);
					searchHistoryItems.clear();
					recentSearchList.setAdapter(new SearchLogAdapter(context,ProcessGuideActivity.this));
					SearchLogAdapter adapter = (SearchLogAdapter)	recentSearchList.getAdapter();
					adapter.notifyDataSetChanged();
					recentSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, android.view.View view, int position,
												long l) {
							// A recent pick is a new selection, so both tab flags are cleared.
							cachedFlag = false;
							pendingLoad = false;
							String loadString = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
						    String[] searchLogParts = loadString.split(":");

							hasSelectedAddress = false;
							recentSearchItems.clear();
							// The log is parsed again on every tap into address;code;type;main;sub
							// fields, missing ones as ""; position indexes this list, so its order
							// must match the adapter's.
							if (loadString.length() > 0) {
								for (String searchLogEntry : searchLogParts) {
									String[] parts = searchLogEntry.split(";");
									ProcessSearchWhere.RecentSearchEntry temp = new ProcessSearchWhere.RecentSearchEntry();
									temp.whereText = (parts.length > 0) ? parts[0] : "";
									temp.addressCode = (parts.length > 1) ? parts[1] : "";
									temp.addressType = (parts.length > 2) ? parts[2] : "";
									temp.mailNumber1 = (parts.length > 3) ? parts[3] : "";
									temp.mailNumber2 = (parts.length > 4) ? parts[4] : "";
									recentSearchItems.add(temp);
								}
							}
							ProcessSearchWhere.RecentSearchEntry recentSearchEntry = (ProcessSearchWhere.RecentSearchEntry) recentSearchItems
									.get(position);
							String searchWhere = recentSearchEntry.whereText;
							// The "세종시 " prefix is dropped from the shown text.
							searchWhere = searchWhere.replace("세종시 ","");
							searchEditText.setText(searchWhere);
							addressText = searchWhere;
							String addressCode = recentSearchEntry.addressCode;
							String addressType = recentSearchEntry.addressType;
							String mailNumber1 = recentSearchEntry.mailNumber1;
							String mailNumber2 = recentSearchEntry.mailNumber2;
							// Entries written by showSearchResults hold only address and code; a
							// code longer than 10 then supplies the san digit and numbers.
							// Example: "1111010100100120003" gives type "1", main "0012" and sub
							// "0003", so the builder branch below is taken.
							if(addressCode.length()>10&&addressType.equals("")) {
								addressType = addressCode.substring(10, 11);
								mailNumber1 = addressCode.substring(11, 15);
								mailNumber2 = addressCode.substring(15, 19);
							}
							resultPanel.setVisibility(android.view.View.GONE);
							suggestionPanel.setVisibility(android.view.View.GONE);
							// Moving focus to the parcel page takes it from the search box, whose
							// focus listener then keeps the suggestions hidden.
							landPlanWebView.requestFocus();

							((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
							// A stored type and main number are enough to build the code through
							// LandApi.buildPnuCode; both views are updated whatever the tab.
							if (!TextUtils.isEmpty(addressType) && !TextUtils.isEmpty(mailNumber1)) {
								String pnu = LandApi.buildPnuCode(addressCode, addressType, mailNumber1, mailNumber2);
								hasSelectedAddress = true;
								selectedPnu = pnu;
								LandApi.requestRegulationStatus(pnu, "600", resultHandler, ProcessGuideActivity.this);
								developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
							} else {
								// Reached with an empty type or main number; a code over 10
								// characters is split and checked as in the search button.
								if (addressCode.length() > 10) {
									String sp = addressCode.substring(10, 11);
									String bp1 = addressCode.substring(11, 15);
									String bp2 = addressCode.substring(15, 19);
									String pnu = addressCode.substring(0, 10);
									while (pnu.length() < 10) {
										pnu += "0";
									}

									if (bp1.length() > 0) {
										if (!Pattern.matches("^[0-9]+$", bp1)) {
											CommonUtil.showToast(context, "잘못된 주소형태입니다.");
											return;
										}
										int bp1Int = Integer.parseInt(bp1);
										bp1 = String.format("%04d", bp1Int);
									}
									if (bp2.length() > 0) {
										if (!Pattern.matches("^[0-9]+$", bp2)) {
											CommonUtil.showToast(context, "잘못된 주소형태입니다.");
											return;
										}
										int bp2Int = Integer.parseInt(bp2);
										bp2 = String.format("%04d", bp2Int);

									}
									pnu += sp + bp1 + bp2;
									selectedPnu = pnu;
									LandApi.requestRegulationStatus(pnu, "600", resultHandler, ProcessGuideActivity.this);
									developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
								} else if (addressCode.contains("00000000")) {
									hasSelectedAddress = true;
								} else if (addressCode.contains("00000")) {
									hasSelectedAddress = true;
								} else if (addressCode.contains("000")) {
									hasSelectedAddress = true;
								} else if (addressCode.length() == 0) {
									// An empty code leaves without a request.
									return;
								} else if (addressCode.length() == 2) {
									hasSelectedAddress = true;
								} else if (addressCode.length() == 5) {
									hasSelectedAddress = true;
								} else if (addressCode.length() == 8) {
									hasSelectedAddress = true;
								} else if (addressCode.length() == 10) {
									hasSelectedAddress = true;
								} else {
									String sp = addressCode.substring(10, 11);
									String bp1 = addressCode.substring(11, 15);
									String bp2 = addressCode.substring(15, 19);
									String pnu = addressCode.substring(0, 10);
									while (pnu.length() < 10) {
										pnu += "0";
									}

									if (bp1.length() > 0) {
										if (!Pattern.matches("^[0-9]+$", bp1)) {
											CommonUtil.showToast(context, "잘못된 주소형태입니다.");
											return;
										}
										int bp1Int = Integer.parseInt(bp1);
										bp1 = String.format("%04d", bp1Int);
									}
									if (bp2.length() > 0) {
										if (!Pattern.matches("^[0-9]+$", bp2)) {
											CommonUtil.showToast(context, "잘못된 주소형태입니다.");
											return;
										}
										int bp2Int = Integer.parseInt(bp2);
										bp2 = String.format("%04d", bp2Int);

									}
									pnu += sp + bp1 + bp2;
									selectedPnu = pnu;
									if(currentTab.equals("tab1")) {
										LandApi.requestRegulationStatus(addressCode, "600", resultHandler, ProcessGuideActivity.this);
									}
									else {
										pendingLoad = true;
										developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
									}
									LandApi.requestRegulationStatus(pnu, "600", resultHandler, ProcessGuideActivity.this);
									developmentPlanWebView.loadUrl(LandApi.getServer() + "/web/cp/cv/cvUpisDet.jsp?mobile_yn=Y&pnu=" + selectedPnu);
								}
							}
						}
					});
				} else {
					suggestionPanel.setVisibility(android.view.View.GONE);
				}
			}
		});

		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a search; returning false lets the
				// editor apply its default handling as well.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					resultPanel.setVisibility(android.view.View.VISIBLE);
					suggestionPanel.setVisibility(android.view.View.GONE);
					popupMenuView.setVisibility(android.view.View.GONE);

					searchAddress();
				}
				return false;
			}
		});

		// The bottom buttons are looked up inside bottomBarLayout.
		bottomBarLayout = (LinearLayout) findViewById(R.id.layout_bottom);
		bottomButton1 = (ImageButton) bottomBarLayout.findViewById(R.id.btn_address_list);
		bottomButton2 = (ImageButton) bottomBarLayout.findViewById(R.id.btn_gis);
		bottomButton3 = (ImageButton) bottomBarLayout.findViewById(R.id.btn_land);
		bottomButton4 = (ImageButton) bottomBarLayout.findViewById(R.id.btn_add_interest_land);
	}

	/**
	 * Fills the sigungu spinner from sigunguItems; an empty list shows a toast and leaves the
	 * spinner's old entries in place. A pick records the name in landSearchState, makes its value
	 * the address code, clears ri and requests the dong list.
	 */
	private void showSigunguSpinner() {
		if (sigunguItems.size() < 1) {
			CommonUtil.showToast(context, "검색된 정보가 없습니다.");
			return;
		} else {
			List<String> sigunguNames = new ArrayList<String>();
			for (int i = 0; i < sigunguItems.size(); i++) {
				sigunguNames.add(((TermPair) sigunguItems.get(i)).getKey());
			}

			ArrayAdapter sigunguAdapter = new ArrayAdapter(ProcessGuideActivity.this,
					android.R.layout.simple_spinner_dropdown_item, sigunguNames);
			sigunguAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			sigunguSpinner.setAdapter(sigunguAdapter);
			sigunguSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
					// No placeholder at this level: position indexes sigunguItems directly. A
					// newly filled Spinner reports its first entry as selected, so the chain goes
					// on to the first sigungu without a tap.
					TermPair sigungu = (TermPair) sigunguItems.get(position);
					LandApi.requestDongList(sigungu.getValue(), resultHandler, context);
					landSearchState.setSigungu(sigungu.getKey());
					landSearchState.setAddressCode(sigungu.getValue());
					landSearchState.setDisplayName(sigungu.getKey());
					landSearchState.setRi("");
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});
		}
	}

	/**
	 * One level down: a pick sets eupmyeon, the address code and selectedCode, clears ri and
	 * requests the ri list.
	 */
	private void showEupmyeonSpinner() {
		if (eupmyeonItems.size() < 1) {
			CommonUtil.showToast(context, "검색된 정보가 없습니다.");
			return;
		} else {
			List<String> eupmyeonNames = new ArrayList<String>();
			for (int i = 0; i < eupmyeonItems.size(); i++) {
				eupmyeonNames.add(((TermPair) eupmyeonItems.get(i)).getKey());
			}

			ArrayAdapter eupmyeonAdapter = new ArrayAdapter(ProcessGuideActivity.this,
					android.R.layout.simple_spinner_dropdown_item, eupmyeonNames);
			eupmyeonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			eupmyeonSpinner.setAdapter(eupmyeonAdapter);
			eupmyeonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

					TermPair eupmyeon = (TermPair) eupmyeonItems.get(position);
					String value = eupmyeon.getValue();
					landSearchState.setEupmyeon(eupmyeon.getKey());
					landSearchState.setAddressCode(eupmyeon.getValue());
					landSearchState.setDisplayName(landSearchState.getSigungu() + " " + eupmyeon.getKey());

					landSearchState.setRi("");
					selectedCode = value;
					LandApi.requestRiList(value, resultHandler, ProcessGuideActivity.this);

				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});
		}
	}

	/**
	 * Fills the ri spinner; with no empty check, an empty list gives an empty spinner, and
	 * landSearchState keeps the eupmyeon code and the empty ri set by that pick.
	 */
	private void showRiSpinner() {
			List<String> riNames = new ArrayList();
			for (int i = 0; i < riItems.size(); i++) {
				riNames.add(((TermPair) riItems.get(i)).getKey());
			}

			ArrayAdapter riAdapter = new ArrayAdapter(ProcessGuideActivity.this,
					android.R.layout.simple_spinner_dropdown_item, riNames);
			riAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			riSpinner.setAdapter(riAdapter);

			riSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

					TermPair ri = (TermPair) riItems.get(position);

					String value = ri.getValue();
					// A ri pick makes its value the address code that the search button builds
					// from.
					landSearchState.setAddressCode(ri.getValue());
					landSearchState.setRi(ri.getKey());
					landSearchState.setDisplayName(landSearchState.getSigungu() + " "+ landSearchState.getEupmyeon() +
							" "+ ri.getKey());

				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {
				}
			});
	}

	/**
	 * Counts distinct non-null root_pnu values in the concern list, with 0 for a null or empty
	 * cursor. The do-while reads before it moves, so the cursor must already be on its first row.
	 */
	private int getRootPnuCount() {
		Cursor cPnu = CommonUtil.getConcernList2(context);
		if (cPnu == null) {
			return 0;
		}
		if (cPnu.getCount() < 1) {
			return 0;
		}
		List<String> temp = new ArrayList<>();
		int columnIndex = cPnu.getColumnIndex("root_pnu");
		do {
			String rootPnu = cPnu.getString(columnIndex);
			if (rootPnu != null) {
				boolean isDupl = false;
				// Example: rows A, B, A and null give 2.
				for (int i = 0; i < temp.size(); i++) {
					if (rootPnu.equals(temp.get(i))) {
						isDupl = true;
						break;
					}
				}
				if (!isDupl) {
					temp.add(rootPnu);
				}
			}
		} while (cPnu.moveToNext());

		return temp.size();
	}
}
