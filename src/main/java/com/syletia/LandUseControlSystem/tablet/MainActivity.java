package com.syletia.LandUseControlSystem.tablet;
import com.syletia.LandUseControlSystem.BaseActivity;
import com.syletia.LandUseControlSystem.R;
import util.LocationTracker;
import region.TermPair;
import data.DataManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.w3c.dom.Document;
import region.LandApi;
import region.ParcelInfo;
import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import com.syletia.LandUseControlSystem.ProcessSearchWhere_tablet;
import util.CommonUtil;
import region.TermNote;
import util.AddressAdapter;
import android.os.Message;
import android.widget.AdapterView;
import adapter.DataStore;
import android.database.Cursor;
import android.webkit.WebViewClient;
import app.network.ByteCodec;
import com.syletia.LandUseControlSystem.ProcessSearchWhere;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import android.widget.ArrayAdapter;
import region.FacilityRecord;
import util.ContainerLayout;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import view.BookmarkListView;
import view.GuideDownView;
import view.RegisterView;
import app.AppFactory;
import com.syletia.LandUseControlSystem.SearchLogAdapter;
import java.util.Arrays;
import android.webkit.CookieSyncManager;
import android.widget.AbsoluteLayout;
import android.widget.Toast;
import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;
import android.webkit.JavascriptInterface;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.WindowManager;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.net.URL;
import java.net.URLEncoder;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.w3c.dom.Node;
import android.content.res.AssetManager;
import android.view.inputmethod.EditorInfo;

/**
 * Map screen activity. Fields that start as null (the lists, the XML document, the location
 * manager) must be assigned before code that reads them runs.
 * Activity that joins the map WebView bridge, the address search panels and the concern (bookmark)
 * list. Most state lives in the key fields, which are reset when the address mode changes.
 * Main tablet screen. It holds the region selection spinners, a recent-search log kept in
 * properties, and several web views. Much of its state is read and replaced from outside through
 * the static accessors below.
 * Main tablet screen. initUi looks up every view by id, wires the click handlers, sets up the map,
 * chart, guide, register and bookmark web views, builds the zone legend from messages the map page
 * writes to its console, and runs the recent-search history. The map page can be shown in three
 * modes (GIS, kakao and naver), each switched by its own button.
 */
// MainActivity of the land-use control tablet app.
public class MainActivity extends BaseActivity {


	private static String DB_NAME = "address.db";
	/**
	 * These static fields are shared by every instance of the activity, unlike the fields that
	 * follow.
	 * These are static, so they are shared by every instance of this activity and outlive any
	 * single instance when the activity is recreated.
	 */
	private static int databaseVersion;
	private static Context appContext;
    //region Fields
	private static SQLiteDatabase database;
    //메인 화면의 뷰들
	private TextView statusText;
	private ImageButton gisToolButton1;
	private ImageButton backButton;
	private ImageButton gisToolButton2;
	private TextView titleText;
	private ImageButton closeImageButton;
	private ImageButton gisToolButton3;
	private Button confirmButton;
	private ImageButton gisToolButton4;
	private TermPair gpsHelper;
	private Button cancelButton;
	private ImageButton gisToolButton5;
	private ImageButton clearButton;
	private ImageButton gisToolButton6;
	private TermPair addressHelper;
	private RelativeLayout searchPanel;
	private ImageButton gisToolButton7;
	private Timer refreshTimer;
	private RelativeLayout bannerLayout;
	private ImageButton gisToolButton8;
	private TermPair formAdapter;
	private RelativeLayout bottomLayout;
	private ImageButton gisToolButton9;
	private TimerTask refreshTask;
	private RelativeLayout emdLayout;
	private ImageButton gisToolButton10;
	private TermPair gridAdapter;
	private RelativeLayout dodanLayout;
	private RelativeLayout actionLayout;
	private ImageButton listButton;
	private ListView itemList;
	private ImageButton menuButton;
	private TermPair photoAdapter;
	private Button searchButton;
	private Button okButton;
	private Button closeButton;
	private ListView recentSearchList;
	private RelativeLayout listPanel;
	private Button exportButton;
	private Button refreshButton;
	private EditText searchInput;
	private String currentTitle;
	private Button helpButton;
	private Button saveButton;
	private String landUseName;
	private Spinner typeSpinner;
	private Button retryButton;
	private Button doneButton;
	private ImageView mapImage;
	private String rgCode;
	private Button actionButton;
	private String landUseCode;
	private Button noButton;
    private View detailView;
	private View itemView;
	private ImageButton addButton;
	private Button cancelButton2;
	private Button closeButton2;
	private LinearLayout bottomPanel;
	private ArrayList regionList;
	private View contentView;
	private TextView countText;
    private WebView detailPanel;
	private Button sidoButton;
	private String lastQuery = "";
	private RelativeLayout windowLayout;
	private WebView guideWebView;
	DataManager dataManager;
	private TextView addressLabel;
	private TextView infoText;
	private List layerList;
	private View bannerView;
	private Button clearHistoryButton;
	private List checkedLayers;
	private RelativeLayout captureLayout;
	private TextView tabLabelText;
	private Button prevButton;
	private Button nextButton;
	private ImageButton filterButton;
	private View leftOverlayView;
	private LinearLayout listContainer;
	private ImageButton cameraButton;
	private View footerView;
	private EditText addressInput;
	private Button cancelButton3;
	private View contentView3;
	private RelativeLayout errorLayout;
	private View contentView4;
	private Button closeButton3;
	public boolean infoShown;
	private View contentView5;
	private RelativeLayout infoLayout;
	private RelativeLayout overlayLayout;
	private InterestFragment interestFragment;
	private RelativeLayout addressPanel;
	private TextView actionTitleText;
	private Button cancelButton4;
	private Spinner regionSpinner;
	private View contentView6;
	private RelativeLayout contentLayout;
	private Spinner districtSpinner;
	private RelativeLayout statusLayout;
	private ListView listView;
	private Spinner dongSpinner;
	private TextView addressTextView;
	private Button closeButton4;
	private Spinner categorySpinner;
	private View emptyResultView;
	private Button searchButton2;
	private Spinner sidoSpinner;
	private RelativeLayout cameraLayout;
	private DataStore dataStore;
	private TextView eupLabel;
	private Button okButton2;
	private EditText refreshInput;
	private TextView homeLabel;
	private RelativeLayout filterLayout;
	private ImageButton clearInputButton;
	private TextView areaText;
	private WebView detailView2;
	private RelativeLayout savePanel;
	private ImageButton backButton2;
	private RelativeLayout layoutPanel;
	private ImageButton backButton3;
	private Map addressCache = new HashMap<>();
    /**
     * The legend click handlers and the recent-search handler send their JavaScript through this
     * bridge. It is also exposed to the map page under the name "android".
     */
	protected MapScriptBridge bridge = new MapScriptBridge();
	private MapScriptBridge auxMapView = new MapScriptBridge();
	private MapScriptBridge tempModel = new MapScriptBridge();
	private int selectedIndex = 0;
	/**
	 * Empty means no parcel is chosen; loadSelectedParcel does nothing until this is set.
	 */
	protected String pnuCode = "";
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates this
	 * activity, so posts made through it run on that thread.
	 */
	private Handler handler = new Handler();
	private String currentAddress = "";
    /**
     * Set by the first back press and cleared 2000 ms later by a posted runnable.
     */
	boolean exitPending = false;
    private List bookmarkItems = new ArrayList<>();
	private String pendingQuery = "";
	/**
	 * searchResults and bookmarkResults start empty and are never null here. The lists initialised
	 * to null stay null until their setters run.
	 */
	private List searchResults = new ArrayList<>();
	private List bookmarkResults = new ArrayList<>();
	private int retryCount = 0;
	private int selectedPosition = 0;
	/**
	 * Starts as a fresh tracker and can be replaced through setMapSessionState.
	 */
	private LocationTracker mapSessionState = new LocationTracker();
	private List resultItems = null;
	private ArrayList riRegions = null;
	private List categoryItems = null;
	private List addressList = null;
	private List districtList = null;
	Document xmlDocument = null;
	private Boolean activeFlag = Boolean.FALSE;
	private ImageButton captureButton = null;
	/**
	 * Both listeners call methods on this without a null check. It must be set before either
	 * listener is registered.
	 */
	private LocationManager locationManager = null;

	// On the first fix, stops both listeners and passes the position to the model.
	private LocationListener gpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// Removing updates before passing the fix on stops more fixes from reaching the model.
			// A GPS fix also cancels the other listener, so its coarser fix cannot replace the GPS
			// one.
			locationManager.removeUpdates(locationListener);
			locationManager.removeUpdates(gpsListener);
			// The cast cuts off the fractional metres, so an accuracy of 12.7 m is passed as 12.
			bridge.setGpsSearchMark(location.getLongitude(), location.getLatitude(), (int) location.getAccuracy());
		}

		@Override
		public void onProviderDisabled(String provider) {
			// Only this listener is removed. The other one keeps running, so a position can still
			// arrive from its provider.
			locationManager.removeUpdates(gpsListener);
		}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};

	// On the first fix, stops itself and passes the position to the model.
	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// Only this listener stops here. If the GPS listener is still registered, its later
			// fix calls updateLocation again and replaces this one.
			locationManager.removeUpdates(locationListener);
			bridge.setGpsSearchMark(location.getLongitude(), location.getLatitude(), (int) location.getAccuracy());
		}

		@Override
		public void onProviderDisabled(String provider) {
			// This listener never removes the GPS listener, so a disabled provider here leaves GPS
			// updates running.
			locationManager.removeUpdates(locationListener);
		}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};
	private boolean initialized = false;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;
	private ImageButton layerButton;
	private Button landModeButton;
	private ImageButton measureButton;
	private ImageButton distanceButton;
	private RelativeLayout panelLayout;
	private RelativeLayout dialogLayout;
	private ImageButton favoriteButton;
	private TimerTask timerTask;
	private RelativeLayout mapLayerPanel;
	private ImageButton shareLinkButton;
	private RelativeLayout bookmarkLayout;
	private ImageButton homeButton;
	private TermPair searchHelper;
	private EditText keywordEdit;
	private Button submitButton;
	private String selectedAddress;
	private String selectedLandUse;
	private Button printButton;
	private WebView detailWebView;
	private RelativeLayout clearSearchLayout;
	private WebView printWebView;
	private View actionMenuView;
    private View emptyView;
	private TextView addressModeText;
	private Button moreButton;
	private View dividerView;
	private View headerView;
	private ImageButton infoButton;
	private View shadowView;
	private RelativeLayout headerLayout;
	private Button confirmDialogButton;
	private View dimView;
	private RelativeLayout footerLayout;
	private Button closeDialogButton;
	private Button detailInfoButton;
	private TextView noticeText;
	private RelativeLayout menuLayout;
	private TextView subtitleText;
	private WebView noticeWebView;
	private RelativeLayout popupLayout;
	private ImageButton zoomResetButton;
	private RelativeLayout titleLayout;
	private ImageButton searchIconButton;
	private String searchKeyword = "";
	private int pageIndex = 0;
	private boolean filterFlag = false;
	private View spinnerLayout, sidoView, mapPanel, searchBarView, whereLayout, scalePanel;
	private TextView caption, whatSearchText;
	private EditText scaleEdit;
	private View mapModeButton, regionButton, gpsSearchButton, whereSearchButton, report, reset, termDictionaryButton,
			easyGuideButton, gosiInfoButton, hearingButton, interestLandButton, settingButton, sidePanelButton,
			mapBoardButton, scaleApplyButton, scaleCloseButton, clearMapButton, shareButton,
			whatSearchButton, whereButton, conditionResetButton, howSearchButton, landUseSearchButton,
			landUseCloseButton, settingMenuButton;
	private View.OnClickListener clickHandler = new View.OnClickListener() {
        // 뷰들 클릭 이벤트 관련 처리
		@Override
		public void onClick(View v) {
			// All view clicks on this screen come through this one listener, which matches the
			// clicked view by reference; a view has to be the same object this handler compares
			// against, or its click falls through every branch and does nothing.
			if(v == gpsButton) {
                // 현재 위치를 확인하기 위해서 GPS정보를 수신중입니다.
                CommonUtil.showToast(getAppContext(), "현재 위치를 확인하기 위해서 GPS정보를 수신중입니다.");
				if(gpsButton.isSelected() == true) {
                    gpsButton.setSelected(false);
                    // Both listeners are removed, one for each provider registered when turned on.
                    locationManager.removeUpdates(locationListener);
                    locationManager.removeUpdates(gpsListener);
					String url = String.format("javascript:$.fn.GpsSearchMarkInfoClose();");
                    mapWebView.loadUrl(url);
				} else {
                    int permission = ContextCompat.checkSelfPermission(getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
                    if(permission != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("권한 설정").setMessage("권한 거절로 인해 일부기능이 제한됩니다.").setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // If the app-details settings screen can't be opened, the
                                    // general application settings list is opened as a fallback.
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                }catch (ActivityNotFoundException e){
                                    e.printStackTrace();
                                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        }).setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).create().show();
                    }else{
                        //퍼미션을 수락한 상태
                        //현재 위치를 확인하기 위해서 GPS정보를 수신중입니다.
                        CommonUtil.showToast(getAppContext(), "현재 위치를 확인하기 위해서 GPS정보를 수신중입니다.");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            gpsButton.setSelected(true);
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
                            return;
                        }
                    }
                }
			} else if(v == sidoButton) {
                // Each press toggles the region spinner between shown and hidden.
                if(spinnerLayout.getVisibility() == View.GONE) {
                    spinnerLayout.setVisibility(View.VISIBLE);
                } else {
                    spinnerLayout.setVisibility(View.GONE);
                }
			} else if(v == detailView) {
                if(contentView.getVisibility() == View.GONE) {
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    contentView.setVisibility(View.GONE);
                }
                // Opening or closing the content view also hides the region and result panels and
                // dismisses the keyboard.
                regionSearchLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			} else if(v == normalMapButton) {
                // The map type choice ("N" or "S") is saved so it persists, and the same letter is
                // passed to the page script.
                CommonUtil.saveProperty("Map", "N");
                normalMapButton.setSelected(true);
                satelliteMapButton.setSelected(false);
                normalMapButton.setBackgroundResource(2131230990);
                satelliteMapButton.setBackgroundResource(2131230991);
                bridge.webView.loadUrl("javascript:$.fn.chageMapTypeId('N')");
			} else if(v == satelliteMapButton) {
                CommonUtil.saveProperty("Map", "S");
                normalMapButton.setSelected(false);
                satelliteMapButton.setSelected(true);
                normalMapButton.setBackgroundResource(2131230989);
                satelliteMapButton.setBackgroundResource(2131230992);
                bridge.webView.loadUrl("javascript:$.fn.chageMapTypeId('S')");
			} else if(v == mapModeButton) {
                // In this mode neither the normal nor the satellite button stays selected.
                normalMapButton.setSelected(false);
                satelliteMapButton.setSelected(false);
                bridge.toggleMapType("GM");
			} else if(v == regionButton) {
                sidoView.setVisibility(View.VISIBLE);
                sidoView.setFocusable(true);
			} else if(v == cancelButton) {
                cancelButton.setSelected(true);
                confirmButton.setSelected(false);
                setDefaultLandType(MainActivity.this, "1");
			} else if(v == confirmButton) {
                cancelButton.setSelected(false);
                confirmButton.setSelected(true);
                setDefaultLandType(MainActivity.this, "2");
			} else if(v == filterLayout) {
                toggleMenuOne();
			} else if(v == mapPanel) {
                toggleMenuTwo();
			} else if(v == helpButton) {
                toggleMenuThree();
			} else if(v == bottomLayout) {
                onAdjustButtonClicked();
			} else if(v == borderView) {
                addressPanel.setVisibility(View.GONE);
			} else if(v == emptyLayout) {
                // The caption text decides the handler: "새주소" opens the sido selection and
                // anything else opens the address selection.
                if(caption.getText().equals("새주소")) {
                    hideResultPanels();
                } else {
                    hideResultPanels();
                }
			} else if(v == gpsSearchButton) {
                onClick(gpsButton);
			} else if(v == whereSearchButton) {
                Intent intent = new Intent(getAppContext(), ProcessSearchWhere_tablet.class);
                intent.putExtra("mode", 1);
                startActivityForResult(intent, 101);
			} else if(v == searchBarView) {
                // 별도 처리 없음
			} else if(v == report) {
                // 가이드
                Intent intent = new Intent(getAppContext(), ProcessGuidetabletActivity.class);
                // With an empty cache, the guide opens with only the type extra. When the cache is
                // not empty, "address" and "root_address" must be present, or replace is called on
                // null.
                if(!addressCache.isEmpty()) {
                    String pnu = (String) addressCache.get("pnu");
                    String address = ((String) addressCache.get("address")).replace("세종시 ", "");
                    String rootAddress = ((String) addressCache.get("root_address")).replace("세종시 ", "");
                    intent.putExtra("pnu", pnu);
                    intent.putExtra("address", address);
                    intent.putExtra("rootAddress", rootAddress);
                }
                intent.putExtra("type", "type1");
                startActivity(intent);

                contentView.setVisibility(View.GONE);
			} else if(v == reset) {
                Intent intent = new Intent(getAppContext(), ProcessGuidetabletActivity.class);

                if(!addressCache.isEmpty()) {
                    String pnu = (String) addressCache.get("pnu");
                    String address = ((String) addressCache.get("address")).replace("세종시 ", "");
                    String rootAddress = ((String) addressCache.get("root_address")).replace("세종시 ", "");
                    intent.putExtra("pnu", pnu);
                    intent.putExtra("address", address);
                    intent.putExtra("rootAddress", rootAddress);
                }
                intent.putExtra("type", "type2");
                startActivity(intent);

                contentView.setVisibility(View.GONE);
			} else if(v == termDictionaryButton) {
                Intent intent = new Intent(getAppContext(), TermDictionarytabletActivity.class);
                startActivity(intent);

                contentView.setVisibility(View.GONE);
			} else if(v == easyGuideButton) {
                Intent intent = new Intent(getAppContext(), EasyWebtabletActivity.class);
                intent.putExtra("title", "쉬운 규제안내서");
                intent.putExtra("url", LandApi.getServer() + "/web/gd/eb/ebGuideBookDet.jsp?mobile_yn=Y");
                startActivity(intent);

                contentView.setVisibility(View.GONE);
			} else if(v == gosiInfoButton) {
                // 고시정보 열람
                Intent intent = new Intent(getAppContext(), EasyWebtabletActivity.class);
                intent.putExtra("title", "고시정보 열람");
                intent.putExtra("url", LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?mobile_yn=Y");
                startActivity(intent);

                contentView.setVisibility(View.GONE);
			} else if(v == hearingButton) {
                // 주민의견청취공람
                Intent intent = new Intent(getAppContext(), EasyWebtabletActivity.class);
                intent.putExtra("title", "주민의견청취공람");
                intent.putExtra("url", LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?mobile_yn=Y");
                startActivity(intent);

                contentView.setVisibility(View.GONE);
			} else if(v == interestLandButton) {
				// permission check PHONE_STATE
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					NotificationManagerCompat nm = NotificationManagerCompat.from(getAppContext());
					if(nm.areNotificationsEnabled()==false) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("권한 설정").setMessage("권한 거절로 인해 일부기능이 제한됩니다.").setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                }catch (ActivityNotFoundException e){
                                    e.printStackTrace();
                                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        }).setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).create().show();
					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("권한 설정").setMessage("권한 거절로 인해 일부기능이 제한됩니다.").setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                                        startActivity(intent);
                                    }catch (ActivityNotFoundException e){
                                        e.printStackTrace();
                                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                        startActivity(intent);
                                    }
                                }
                            }).setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            }).create().show();
						} else {
							// 관심토지 읽어오기
							Intent intent = new Intent(getAppContext(), InterestLandNumbertabletActivity.class);
							startActivity(intent);

							contentView.setVisibility(View.GONE);
						}
					}
                } else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("권한 설정").setMessage("권한 거절로 인해 일부기능이 제한됩니다.").setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                }catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        }).setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).create().show();
					} else {
						// 관심토지 읽어오기
						Intent intent = new Intent(getAppContext(), InterestLandNumbertabletActivity.class);
						startActivity(intent);

						contentView.setVisibility(View.GONE);
					}
				}
			} else if(v == settingButton) {
                Intent intent = new Intent(MainActivity.this, SettingActivity_pad.class);
                startActivity(intent);
			} else if(v == applyButton) {
                // 적용 버튼: 선택한 지역과 지번으로 주소를 만들고 지도에서 검색
                currentAddress = mapSessionState.getAddressCode();
                mapSessionState.setMainNumber(mainNumberEdit.getText().toString());
                mapSessionState.setSubNumber(subNumberEdit.getText().toString());

                String sidoName = mapSessionState.getSido();
                String sigunName = mapSessionState.getSigungu();
                String eupName = mapSessionState.getEupmyeon();
                String riName = mapSessionState.getRi();
                String sanji = mapSessionState.getSan();
                String bunbun = mapSessionState.getMainNumber();
                String bunji = mapSessionState.getSubNumber();

                String INPUT_ADDRESS = "";

                // The ri name is optional; when it is null the address stops at the eup/myeon/dong
                // level.
                if (!(null == riName)) {
                    INPUT_ADDRESS = sidoName + " " + sigunName + " " + eupName + " " + riName + " ";
                } else {
                    INPUT_ADDRESS = sidoName + " " + sigunName + " " + eupName + " ";
                }

                // These suffixes are removed wherever they occur in the address, not only at the
                // end of the sido name.
                INPUT_ADDRESS = INPUT_ADDRESS.replace("특별시", "");
                INPUT_ADDRESS = INPUT_ADDRESS.replace("광역시", "");

                // Any mountain type other than "0" inserts " 산 " before the lot number, with the
                // trailing space trimmed first so only a single space remains.
                if (!sanji.equals("0")) {
                    INPUT_ADDRESS = INPUT_ADDRESS.trim() + " 산 ";
                }

                // The hyphen appears only when both numbers are present: "123" and "4" give
                // "123-4", "123" alone gives "123", and "4" alone gives "4".
                if (bunbun.length() > 0 && bunji.length() > 0) {
                    INPUT_ADDRESS += bunbun + "-" + bunji;
                }
                else if (bunbun.length() > 0 && bunji.length() == 0)
                {
                    INPUT_ADDRESS += bunbun;
                }
                else if (bunbun.length() == 0 && bunji.length() > 0)
                {
                    INPUT_ADDRESS += bunji;
                }

                // Mountain type "0" maps to "1" and any other value maps to "2". For example,
                // getSanType() "1" gives strSanji "2".
                String strSanji = "";
                if (mapSessionState.getSan().equals("0")) {
                    strSanji = "1";
                } else {
                    strSanji = "2";
                }

                // The history entry stores the address without the "세종시 " prefix.
                String logAddress = INPUT_ADDRESS.replace("세종시 ", "");

                // 쿼리 저장
                String searchQuery = currentAddress;

				searchEdit.setText(INPUT_ADDRESS);

                // pnuCode is updated before the map search because the scale and land-use print
                // actions read it later.
                pnuCode = currentAddress;
				searchResultLayout.setVisibility(View.GONE);
                mapWebView.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

                // strSanji is always "1" or "2" at this point, so this branch depends only on
                // whether a main number was entered.
                if (!TextUtils.isEmpty(strSanji) && !TextUtils.isEmpty(bunbun)) {
                    LandApi.buildPnuCode(searchQuery, strSanji, bunbun, bunji);
					// 지도에 표시
					bridge.searchAddress(searchQuery, strSanji, bunbun, bunji);
                } else {
					// 지도에 표시
					if(searchQuery == null) {
                        String url = LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp";
                        mapWebView.loadUrl(url);
						Log.v("url", "url - " + url);
                        return;
                    } else {
                        // The zero-run checks come before the length checks, and the longest run
                        // is tested first, because a code that contains "00000000" also contains
                        // "00000" and "000". A 10-character code with three zeros in a row
                        // therefore goes to level 1, not level 2.
                        if (searchQuery.contains("00000000")) {
                            bridge.searchAddress(searchQuery, 0);
                        } else if (searchQuery.contains("00000")) {
                            bridge.searchAddress(searchQuery, 1);
                        } else if (searchQuery.contains("000")) {
                            bridge.searchAddress(searchQuery, 1);
                        } else if (searchQuery.length() == 0) {
                        } else if (searchQuery.length() == 2) {
                            bridge.searchAddress(searchQuery, 0);
                        } else if (searchQuery.length() == 5) {
                            bridge.searchAddress(searchQuery, 1);
                        } else if (searchQuery.length() == 8) {
                            bridge.searchAddress(searchQuery, 2);
                        } else if (searchQuery.length() == 10) {
                            bridge.searchAddress(searchQuery, 2);
                        } else {
                            // Any other length is read as a full parcel code of at least 19
                            // characters: 0–9 region, 10 land type, 11–14 main number, 15–18 sub
                            // number. A shorter code makes substring throw.
                            String landGbn = searchQuery.substring(10, 11);
                            String bobn = searchQuery.substring(11, 15);
                            String bubn = searchQuery.substring(15, 19);

                            bridge.searchAddress(searchQuery, landGbn, bobn, bubn);
                        }
                    }
                }

                // 최근 검색 기록 저장 (같은 코드의 이전 기록은 제외하고 최대 20개)
                if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
                    // Recent searches live in one preference string: entries are separated by ':'
                    // and the fields inside an entry by ';'. On an empty preference, split gives a
                    // single empty entry, which the field-count check below drops.
                    String[] recentLogs = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
                    // Entry layout is address;currentAddress;sanji;main;sub; so fields[1] is the
                    // region code used to find duplicates. For example "…
                    // 123-4;1234567890;1;123;4;".
                    String entry = String.format("%s;%s;%s;%s;%s;", logAddress, currentAddress, strSanji, bunbun, bunji);
                    StringBuilder builder = new StringBuilder();
                    builder.append(entry + ":");
                    List list = new ArrayList<>();
                    for (String recentLog : recentLogs) {
                        String[] fields = recentLog.split(";");
                        // Older entries with the same region code are dropped, so a repeated
                        // search moves to the front instead of appearing twice.
                        if (fields.length > 1 && !currentAddress.equals(fields[1])) {
                            list.add(recentLog);
                        }
                    }
                    // The new entry is already first, so at most 19 older ones (i = 0..18) follow
                    // it. That keeps the list at 20 entries.
                    for (int i = 0; i < list.size() && i <= 18; i++) {
                        builder.append((String) list.get(i) + ":");
                    }
                    // The address panel is hidden only when history is enabled and the entry has
                    // been written.
                    addressPanel.setVisibility(View.GONE);
                    CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", builder.toString());
                }
			} else if(v == btnSearchOk) {
                // 띄어쓰기 등의 공백 제거후 검색어가 없을 경우
                if(searchEdit.getText().toString().trim().equals("")) {
                    CommonUtil.showToast(MainActivity.this, "검색어를 입력하세요.");
                    searchEdit.setText("");
                } else {
                    searchResultLayout.setVisibility(View.VISIBLE);
                    regionSearchLayout.setVisibility(View.GONE);
                    // API 호출 쓰레드 호출 (검색)
                    new AddressSearchTask().execute(new String[]{searchEdit.getText().toString()});
                }
			} else if(v == searchLocationButton) {
                // 위치버튼
                onClick(gpsButton);
			} else if(v == sidePanelButton) {
                updateSidePanel();
			} else if(v == btnAddressBook) {
                registerBookmark();
			} else if(v == mapBoardButton) {
                Uri uri = Uri.parse(LandApi.getServer() + "/web/actreg/mapboard/ArMapBoardList.jsp");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
			} else if(v == clearBookmarkButton) {
                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                alert.setTitle("토지이음");
                alert.setMessage("모두 삭제하시겠습니까?").setCancelable(false).setPositiveButton("삭제", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearSearchLog();
                    }
                }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alert.create().show();
			} else if(v == scaleApplyButton) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(scaleEdit.getWindowToken(), 0);
                // Non-numeric input becomes 0 and falls through to the minimum alert. Input with
                // surrounding spaces also fails parseInt, so any value that reaches the request
                // has no spaces and is within 1–3000.
                int scale;
                try {
                    scale = Integer.parseInt(scaleEdit.getText().toString());
                } catch (NumberFormatException e) {
                    scale = 0;
                }
                if (scale > 3000) {
                    CommonUtil.showAlert(MainActivity.this, "최대 3000까지 입력 가능합니다.");
                } else if (scale <= 0) {
                    CommonUtil.showAlert(MainActivity.this, "축척값을 1이상으로 입력하세요.");
                } else if (scaleEdit.getText().toString().trim().length() > 0) {
                    LandApi.requestRegulationStatus(pnuCode, scaleEdit.getText().toString().trim(), messageHandler, MainActivity.this);
                }
			} else if(v == scaleCloseButton) {
                scalePanel.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			} else if(v == clearMapButton) {
                MainActivity.this.clearMap();
			} else if(v == optionButton) {
                onOptionClicked();
			} else if(v == detailButton) {
                onDetailClicked();
			} else if(v == landUsePrintButton) {
                String pnu = pnuCode;
                // pnuCode must hold at least 19 characters here, or substring throws.
                String sidoCode = pnu.substring(0, 2);
                String city = pnuCode.substring(2, 5);
                String town = pnuCode.substring(4, 8);
                String village = pnuCode.substring(8, 10);
                String landGbn = pnuCode.substring(10, 11);
                String bobun = pnuCode.substring(11, 15);
                String bubun = pnuCode.substring(15, 19);
                
                // parseInt removes zero padding: "0012" becomes "12". A value of "0000" becomes an
                // empty string, so a zero main or sub number is left empty in the print URL.
                int bobunTemp = Integer.parseInt(bobun);
                
                if(bobunTemp > 0) {
                    bobun = Integer.toString(bobunTemp);
                } else {
                    bobun = "";
                }
                int bubunTemp = Integer.parseInt(bubun);  //String을 int형으로 변환
                if(bubunTemp > 0) {
                    bubun = Integer.toString(bubunTemp);  //int형을 String형으로 변환
                } else {
                    bubun = "";
                }
                
                String url = String.format(LandApi.getServer() + "/web/actreg/arservice/ArLandUsePrintFrame.jsp?pnu=%s&mode=&sMode=search&selGbn=umd&isNoScr=&selSido=%s&selSgg=%s&selUmd=%s&selRi=%s&landGbn=%s&bobn=%s&bubn=%s&flag=m", pnu, sidoCode, city, town, village, landGbn, bobun, bubun);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
			} else if(v == shareButton) {
                onShareClicked();
			} else if(v == btnAddressLog) {
                showRecentLog();
			} else if(v == whatSearchButton || v == whatSearchText) {
                Intent intent = new Intent(MainActivity.this, ProcessSearchWhat.class);
                startActivityForResult(intent, 1);
			} else if(v == whereButton || v == whereLayout) {
                onWhereClicked();
			} else if(v == conditionResetButton) {
                onConditionResetClicked();
			} else if(v == howSearchButton) {
                // The how-search needs a selected land-use action code first, because that code is
                // passed on to it.
                if(!TextUtils.isEmpty(landUseCode) && hasRgcd) {
                    Intent intent = new Intent(MainActivity.this, ProcessSearchHow.class);
                    intent.putExtra("what_code", landUseCode);
                    startActivityForResult(intent, 2);
                } else {
                    CommonUtil.showAlert(MainActivity.this, "먼저 '토지이용행위'를 입력하세요.");
                }
			} else if(v == landUseSearchButton) {
                onLandUseSearchClicked();
			} else if(v == landUseCloseButton) {
                onLandUseCloseClicked();
			} else if(v == interestButton) {
                toggleInterestPanel();
			} else if(v == gisToolButton3) {
                actionDialog.setVisibility(actionDialog.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			} else if(v == settingMenuButton) {
                Intent intent = new Intent(MainActivity.this, SettingActivity_pad.class);
                startActivity(intent);
			}
		}
	};
	private String countryKey = "";
	private String gosiKey = "";
	private String address1Key = "";
	private String landKey = "";
	private String currentPnuText = "";
	private String cityKey = "";
	private String districtKey = "";
	private String riKey = "";
	/**
	 * This land type is written as the third field of every recent-log entry until
	 * setDefaultLandType changes it.
	 */
	private String defaultLandType = "1";
	private String landUseFilter = "";
	private String lastAddress = "";
	private ParcelInfo currentRegion = null;
	private List bookmarkList = null;

    private static final int SHOW_LIST_EUP = 1000;

    private static final int SHOW_LIST_INFO_LAYOUT = 1001;

    private static final int SHOW_LIST_SIDO = 1002;

    private static final int SHOW_LIST_EMD = 1004;

    private static final int SHOW_LIST_RI_LAYOUT = 1005;

    private static final int SHOW_VERTICAL_LIST = 1006;

    private static final int FETCH_LAND_INFO2 = 2001;

    private static final int HANDLE_ADDRESS_INFO = 3000;
    private ImageButton mapToolButton;
    private Button interestButton;
    private ImageButton informationButton;
    private RelativeLayout topLayout;
    private Button locationButton;
    private Button topMenuButton;
    private Button layerMenuButton;
    private TextView hintText;
    private EditText searchEdit;
    private Button resetButton;
    private View overlayView;
    private RelativeLayout detailLayout;
    private RelativeLayout searchLayout;
    private int currentPage = 0;
    private String pnu = "";
    private String fourDigit = "";

    // Routes the results of the background lookups to the matching panels and dialogs.
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_LIST_SIDO: {
                    // A one-element list holding a TermNote carries a message instead of rows. It
                    // is shown as an alert and the panel is left unchanged. The same rule applies
                    // to the other list messages.
                    if (((List) msg.obj).size() == 1 && ((List) msg.obj).get(0) instanceof TermNote) {
                        TermNote note = (TermNote) ((List) msg.obj).get(0);
                        CommonUtil.showAlert(MainActivity.this, note.getValue());
                    } else {
                        MainActivity.setTownList(MainActivity.this, (List) msg.obj);
                        MainActivity.showTownList(MainActivity.this);
                    }
                }
                break;
                case SHOW_LIST_EUP: {
                    if (((List) msg.obj).size() == 1 && ((List) msg.obj).get(0) instanceof TermNote) {
                        TermNote note = (TermNote) ((List) msg.obj).get(0);
                        CommonUtil.showAlert(MainActivity.this, note.getValue());
                    } else {
                        MainActivity.setRegionList(MainActivity.this, (List) msg.obj);
                        MainActivity.showRegionList(MainActivity.this);
                    }
                }
                break;
                case SHOW_LIST_EMD: {
                    if (((List) msg.obj).size() == 1 && ((List) msg.obj).get(0) instanceof TermNote) {
                        TermNote note = (TermNote) ((List) msg.obj).get(0);
                        CommonUtil.showAlert(MainActivity.this, note.getValue());
                    } else {
                        // The EMD list is shown in the top panel, not in a panel of its own.
                        invokeShowList(MainActivity.this, getTopPanel(MainActivity.this), (List) msg.obj);
                    }
                }
                break;
                case SHOW_LIST_INFO_LAYOUT: {
                    if (((List) msg.obj).size() == 1 && ((List) msg.obj).get(0) instanceof TermNote) {
                        TermNote note = (TermNote) ((List) msg.obj).get(0);
                        CommonUtil.showAlert(MainActivity.this, note.getValue());
                    } else {
                        MainActivity.setDistrictList(MainActivity.this, (List) msg.obj);
                        MainActivity.showDistrictList(MainActivity.this);
                    }
                }
                break;
                case SHOW_LIST_RI_LAYOUT: {
                    // Each pair's key is the label shown in the dialog and its value is the full
                    // code. No item is preselected (-1), and a pick both searches and closes the
                    // dialog.
                    final List<TermPair> pairs = (List<TermPair>) msg.obj;
                    String[] items = new String[pairs.size()];
                    for (int i = 0; i < pairs.size(); i++) {
                        items[i] = pairs.get(i).getKey();
                    }

                    AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);

                    dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TermPair term = pairs.get(which);
                            // The chosen code is kept in pnuCode so the parcel result handled in
                            // HANDLE_ADDRESS_INFO can be tagged with it.
                            pnuCode = term.getValue();

                            // The code must hold at least 19 characters: 10 for the area part, 1
                            // for the lot type, 4 for the main number and 4 for the sub number. A
                            // shorter code throws StringIndexOutOfBoundsException, and non-digit
                            // number fields throw NumberFormatException inside the click handler.
                            String pnu10 = pnuCode.substring(0, 10);
                            String boCheck = pnuCode.substring(10, 11);
                            String bon = pnuCode.substring(11, 15);
                            String bu = pnuCode.substring(15, 19);
                            // Parsing strips leading zeros before the numbers are sent. For
                            // example, "0012" and "0003" become "12" and "3". The area-list paths
                            // further down pass their four-digit slices unparsed.
                            int bon2 = Integer.parseInt(bon);
                            int bu2 = Integer.parseInt(bu);

                            bridge.searchAddress(pnu10, boCheck, String.valueOf(bon2), String.valueOf(bu2));
                            // Views are reset before the dialog closes, once the search has been
                            // issued.
                            resetViews();
                            dialog.cancel();
                        }
                    }).setNegativeButton(("취소"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();

                }
                break;
                case SHOW_VERTICAL_LIST: {
                    setThirdList(MainActivity.this, (List) msg.obj);
                    AddressAdapter adapter2 = (AddressAdapter) getHistoryAdapter(MainActivity.this).getAdapter();

                    // The combined list is rebuilt on every message. It starts with the adapter's
                    // current items, then appends the area pairs typed "area" so the handlers
                    // below can tell them apart.
                    setLogList(MainActivity.this, new ArrayList<LocationTracker>());
                    for (int i = 0; i < adapter2.getCount(); i++) {
                        LocationTracker it = (LocationTracker) adapter2.getItem(i);
                        getLogList(MainActivity.this).add(it);
                    }

                    if (getFourthList(MainActivity.this) != null) {
                        final List<TermPair> pairs = (List<TermPair>) getFourthList(MainActivity.this);
                        for (TermPair t : pairs) {
                            LocationTracker data = new LocationTracker();
                            data.setDisplayName(t.getKey());
                            data.setType("area");
                            data.setAddressCode(t.getValue());
                            getLogList(MainActivity.this).add(data);
                        }
                    }

                    // With no candidates, the result panel is hidden and the user is offered
                    // manual entry. Accepting opens the sidebar panel, and the early return skips
                    // installing the item listener.
                    if (getLogList(MainActivity.this).size() == 0) {
                        getResultPanel(MainActivity.this).setVisibility(View.GONE);

                        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);

                        dialog.setTitle("토지이음")
                                .setMessage("주소 검색 DB업데이트 추가에 따라\n최근 분할 합병된 주소는 검색되지 않습니다.\n수동으로 주소를 직접 입력 하시겠습니까?")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getSidebarPanel(MainActivity.this).setVisibility(View.VISIBLE);
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                        return;

                    } else if (getLogList(MainActivity.this).size() == 1) {

                        setTracker(MainActivity.this, (LocationTracker) getLogList(MainActivity.this).get(0));
                        // Area entries carry a plain area code. Other entries carry separate
                        // address parts and lot numbers that are assembled below.
                        if (getSelectionState(MainActivity.this).getType().equals("area")) {
                            String areaPnu = getSelectionState(MainActivity.this).getAddressCode();

                            getResultPanel(MainActivity.this).setVisibility(View.GONE);
                            getWebView(MainActivity.this).requestFocus();
                            ((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getAddressEdit(MainActivity.this).getWindowToken(), 0);

                            while (areaPnu.length() < 10) areaPnu += '0';

                            if (areaPnu.length() == 10) {
                                // The longest zero run is tested first because any code containing
                                // eight zeros also contains five and three. Every branch here
                                // loads the same searchFunc call with the padded code.
                                if (areaPnu.contains("00000000")) {
                                    String jsCommand = String.format("javascript:$.fn.searchFunc('%s')", areaPnu);
                                    getWebView(MainActivity.this).loadUrl(jsCommand);
                                } else if (areaPnu.contains("00000")) {
                                    String jsCommand = String.format("javascript:$.fn.searchFunc('%s')", areaPnu);
                                    getWebView(MainActivity.this).loadUrl(jsCommand);
                                } else if (areaPnu.contains("000")) {
                                    String jsCommand = String.format("javascript:$.fn.searchFunc('%s')", areaPnu);
                                    getWebView(MainActivity.this).loadUrl(jsCommand);
                                } else {
                                    String jsCommand = String.format("javascript:$.fn.searchFunc('%s')", areaPnu);
                                    getWebView(MainActivity.this).loadUrl(jsCommand);
                                }
                            } else {

                                // Only codes longer than 10 characters reach this point. Those
                                // must reach 19 characters for the substrings to succeed. The
                                // lot-type, main and sub slices are passed with their leading
                                // zeros.
                                if (areaPnu.length() > 10) {
                                    String boCheck = areaPnu.substring(10, 11);
                                    String bon = areaPnu.substring(11, 15);
                                    String bu = areaPnu.substring(15, 19);

                                    bridge.searchAddress(areaPnu, boCheck, bon, bu);
                                } else {
                                    bridge.searchAddress(areaPnu, "", "", "");
                                }
                                resetViews();
                            }

                            // The address box shows the name with that prefix removed. The log
                            // keeps the full name.
                            getAddressEdit(MainActivity.this).setText(getSelectionState(MainActivity.this).getDisplayName().replace("세종시 ", ""));
                            // Logging stays on unless the property is exactly "N", and a missing
                            // property counts as on.
                            if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
                                // The recent log is one property string. Entries are separated by
                                // ':' and fields by ';'. An area entry is "name;code;", so field 1
                                // is the code used to drop an older entry for the same place.
                                String[] recentLogs = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
                                StringBuilder sb = new StringBuilder();

                                String entry = String.format("%s;%s;", getSelectionState(MainActivity.this).getDisplayName(), areaPnu);
                                sb.append(entry + ":");

                                ArrayList<String> keptLogs = new ArrayList<String>();
                                for (String recentLog : recentLogs) {
                                    String[] fields = recentLog.split(";");
                                    // Entries with fewer than two fields are skipped. This
                                    // includes the single empty entry produced by splitting an
                                    // empty log, so a fresh log ends up holding only the new
                                    // entry.
                                    if (fields.length > 1 && !areaPnu.equals(fields[1])) {
                                        keptLogs.add(recentLog);
                                    }
                                }

                                // newest entry first, followed by at most 19 older ones
                                for (int i = 0; i < keptLogs.size(); i++) {
                                    if (i <= 18) {
                                        String keptLog = keptLogs.get(i);
                                        sb.append(keptLog + ":");
                                    }
                                }

                                CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", sb.toString());
                            }
                        } else {

                            setAddress(MainActivity.this, getSelectionState(MainActivity.this).getAddressCode());
                            String sido = getSelectionState(MainActivity.this).getSido();
                            String sigungu = getSelectionState(MainActivity.this).getSigungu();
                            String eup = getSelectionState(MainActivity.this).getEupmyeon();
                            String li = getSelectionState(MainActivity.this).getRi();
                            String mountain = getSelectionState(MainActivity.this).getSan();
                            String mainnum = getSelectionState(MainActivity.this).getMainNumber();
                            String subnum = getSelectionState(MainActivity.this).getSubNumber();

                            String searchRet;
                            if (li.length() > 0) {
                                searchRet = sido + " " + sigungu + " " + eup + " " + li + " ";
                            } else {
                                searchRet = sido + " " + sigungu + " " + eup + " ";
                            }
                            searchRet = searchRet.replace("특별시", "");
                            searchRet = searchRet.replace("광역시", "");

                            // A non-zero level puts the mountain marker before the lot number. For
                            // example, parts "A", "B", "C", no ri, level "1", main "12" and sub
                            // "3" produce "A B C 산 12-3".
                            if (!mountain.equals("0")) {
                                searchRet = searchRet.trim() + " 산 ";
                            }
                            // With both numbers the text is "main-sub". With only one, that number
                            // is appended alone. With neither, the text ends after the area names.
                            if (mainnum.length() > 0 && subnum.length() > 0) {
                                searchRet += mainnum + "-" + subnum;
                            } else if (mainnum.length() > 0 && subnum.length() == 0) {
                                searchRet += mainnum;
                            } else if (mainnum.length() == 0 && subnum.length() > 0) {
                                searchRet += subnum;
                            }

                            // Level "0" maps to lot type "1" and any other level to "2". The same
                            // level value drives the mountain marker above, so the two always
                            // agree.
                            String boCheck = "";
                            if (getSelectionState(MainActivity.this).getSan().equals("0")) {
                                boCheck = "1";
                            } else {
                                boCheck = "2";
                            }

                            String pnu10 = getSearchQuery(MainActivity.this);
                            getResultPanel(MainActivity.this).setVisibility(View.GONE);
                            getWebView(MainActivity.this).requestFocus();
                            ((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getAddressEdit(MainActivity.this).getWindowToken(), 0);

                            // Lot type is never empty here, so this test depends only on whether a
                            // main number exists. Without one, the query is searched as an area.
                            if (!TextUtils.isEmpty(boCheck) && !TextUtils.isEmpty(mainnum)) {

                                LandApi.buildPnuCode(pnu10, boCheck, mainnum, subnum);

                                bridge.searchAddress(pnu10, boCheck, mainnum, subnum);
                                resetViews();
                            } else {
                                // A null query loads the full map page and returns early. That
                                // leaves the address box and the recent log untouched for this
                                // selection.
                                if (pnu10 == null) {
                                    getWebView(MainActivity.this).loadUrl(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp");
                                    return;
                                } else if (pnu10.contains("00000000")) {
                                    bridge.searchAddress(pnu10, 0);
                                } else if (pnu10.contains("00000")) {
                                    bridge.searchAddress(pnu10, 1);
                                } else if (pnu10.contains("000")) {
                                    bridge.searchAddress(pnu10, 1);
                                } else if (pnu10.length() == 0) {
                                    // nothing to search for
                                } else if (pnu10.length() == 2) {
                                    bridge.searchAddress(pnu10, 0);
                                } else if (pnu10.length() == 5) {
                                    bridge.searchAddress(pnu10, 1);
                                } else if (pnu10.length() == 8) {
                                    bridge.searchAddress(pnu10, 2);
                                } else if (pnu10.length() == 10) {
                                    bridge.searchAddress(pnu10, 2);
                                } else {

                                    if (pnu10.length() > 10) {
                                        String boCheckSub = pnu10.substring(10, 11);
                                        String bon = pnu10.substring(11, 15);
                                        String bu = pnu10.substring(15, 19);
                                        bridge.searchAddress(pnu10, boCheckSub, bon, bu);
                                    } else {
                                        bridge.searchAddress(pnu10, "", "", "");
                                    }
                                    resetViews();
                                }
                            }
                            getAddressEdit(MainActivity.this).setText(searchRet.replace("세종시 ", ""));


                            if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
                                String[] recentLogs = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
                                StringBuilder sb = new StringBuilder();

                                // A parcel entry holds five fields: display text, query, lot type,
                                // main and sub. Field 1 is still the query, so area and parcel
                                // entries dedupe by the same position.
                                String entry = String.format("%s;%s;%s;%s;%s;", searchRet, getSearchQuery(MainActivity.this), boCheck, mainnum, subnum);
                                sb.append(entry + ":");

                                ArrayList<String> keptLogs = new ArrayList<String>();
                                for (String recentLog : recentLogs) {
                                    String[] fields = recentLog.split(";");
                                    if (fields.length > 1 && !getSearchQuery(MainActivity.this).equals(fields[1])) {
                                        keptLogs.add(recentLog);
                                    }
                                }

                                // This uses the same cap as the area path. The new entry is
                                // followed by at most 19 older ones, for 20 in total.
                                for (int i = 0; i < keptLogs.size(); i++) {
                                    if (i <= 18) {
                                        String keptLog = keptLogs.get(i);
                                        sb.append(keptLog + ":");
                                    }
                                }

                                CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", sb.toString());
                            }
                        }

                    } else {

                        getResultPanel(MainActivity.this).setVisibility(View.VISIBLE);
                    }


                    // The listener is installed only when the list is empty or has more than one
                    // entry; the zero-entry case returns before reaching it. It reads getLogList
                    // at click time, so position indexes the list as rebuilt by the latest
                    // SHOW_VERTICAL_LIST message.
                    getHistoryAdapter(MainActivity.this).setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView parent, View v, int position, long id) {
                            // This repeats the single-result handling for the clicked entry,
                            // including the padding, search routing and recent-log update. Changes
                            // to one copy need the same change in the other.
                            setTracker(MainActivity.this, (LocationTracker) getLogList(MainActivity.this).get(position));
                            if (getSelectionState(MainActivity.this).getType().equals("area")) {
                                String areaPnu = getSelectionState(MainActivity.this).getAddressCode();

                                getResultPanel(MainActivity.this).setVisibility(View.GONE);
                                getWebView(MainActivity.this).requestFocus();
                                ((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getAddressEdit(MainActivity.this).getWindowToken(), 0);

                                while (areaPnu.length() < 10) areaPnu += '0';

                                if (areaPnu.length() == 10) {
                                    if (areaPnu.contains("00000000")) {
                                        String jsCommand = String.format("javascript:$.fn.searchFunc('%s')", areaPnu);
                                        getWebView(MainActivity.this).loadUrl(jsCommand);
                                    } else if (areaPnu.contains("00000")) {
                                        String jsCommand = String.format("javascript:$.fn.searchFunc('%s')", areaPnu);
                                        getWebView(MainActivity.this).loadUrl(jsCommand);
                                    } else if (areaPnu.contains("000")) {
                                        String jsCommand = String.format("javascript:$.fn.searchFunc('%s')", areaPnu);
                                        getWebView(MainActivity.this).loadUrl(jsCommand);
                                    } else {
                                        String jsCommand = String.format("javascript:$.fn.searchFunc('%s')", areaPnu);
                                        getWebView(MainActivity.this).loadUrl(jsCommand);
                                    }
                                } else {

                                    if (areaPnu.length() > 10) {
                                        String boCheck = areaPnu.substring(10, 11);
                                        String bon = areaPnu.substring(11, 15);
                                        String bu = areaPnu.substring(15, 19);
                                        bridge.searchAddress(areaPnu, boCheck, bon, bu);
                                    } else {
                                        bridge.searchAddress(areaPnu, "", "", "");
                                    }
                                    resetViews();
                                }

                                getAddressEdit(MainActivity.this).setText(getSelectionState(MainActivity.this).getDisplayName().replace("세종시 ", ""));
                                if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
                                    String[] recentLogs = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
                                    StringBuilder sb = new StringBuilder();

                                    String entry = String.format("%s;%s;", getSelectionState(MainActivity.this).getDisplayName(), areaPnu);
                                    sb.append(entry + ":");

                                    ArrayList<String> keptLogs = new ArrayList<String>();
                                    for (String recentLog : recentLogs) {
                                        String[] fields = recentLog.split(";");
                                        if (fields.length > 1 && !areaPnu.equals(fields[1])) {
                                            keptLogs.add(recentLog);
                                        }
                                    }

                                    for (int i = 0; i < keptLogs.size(); i++) {
                                        if (i <= 18) {
                                            String keptLog = keptLogs.get(i);
                                            sb.append(keptLog + ":");
                                        }
                                    }

                                    CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", sb.toString());
                                }
                            } else {

                                setAddress(MainActivity.this, getSelectionState(MainActivity.this).getAddressCode());
                                String sido = getSelectionState(MainActivity.this).getSido();
                                String sigungu = getSelectionState(MainActivity.this).getSigungu();
                                String eup = getSelectionState(MainActivity.this).getEupmyeon();
                                String li = getSelectionState(MainActivity.this).getRi();
                                String mountain = getSelectionState(MainActivity.this).getSan();
                                String mainnum = getSelectionState(MainActivity.this).getMainNumber();
                                String subnum = getSelectionState(MainActivity.this).getSubNumber();

                                String searchRet;
                                if (li.length() > 0) {
                                    searchRet = sido + " " + sigungu + " " + eup + " " + li + " ";
                                } else {
                                    searchRet = sido + " " + sigungu + " " + eup + " ";
                                }
                                searchRet = searchRet.replace("특별시", "");
                                searchRet = searchRet.replace("광역시", "");

                                if (!mountain.equals("0")) {
                                    searchRet = searchRet.trim() + " 산 ";
                                }
                                if (mainnum.length() > 0 && subnum.length() > 0) {
                                    searchRet += mainnum + "-" + subnum;
                                } else if (mainnum.length() > 0 && subnum.length() == 0) {
                                    searchRet += mainnum;
                                } else if (mainnum.length() == 0 && subnum.length() > 0) {
                                    searchRet += subnum;
                                }

                                String boCheck = "";
                                if (getSelectionState(MainActivity.this).getSan().equals("0")) {
                                    boCheck = "1";
                                } else {
                                    boCheck = "2";
                                }

                                String pnu10 = getSearchQuery(MainActivity.this);
                                getResultPanel(MainActivity.this).setVisibility(View.GONE);
                                getWebView(MainActivity.this).requestFocus();
                                ((InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getAddressEdit(MainActivity.this).getWindowToken(), 0);

                                if (!TextUtils.isEmpty(boCheck) && !TextUtils.isEmpty(mainnum)) {

                                    LandApi.buildPnuCode(pnu10, boCheck, mainnum, subnum);

                                    // Unlike the single-result path, this call is not followed by
                                    // resetViews.
                                    bridge.searchAddress(pnu10, boCheck, mainnum, subnum);
                                } else {
                                    if (pnu10 == null) {
                                        getWebView(MainActivity.this).loadUrl(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp");
                                        return;
                                    } else if (pnu10.contains("00000000")) {
                                        bridge.searchAddress(pnu10, 0);
                                    } else if (pnu10.contains("00000")) {
                                        bridge.searchAddress(pnu10, 1);
                                    } else if (pnu10.contains("000")) {
                                        bridge.searchAddress(pnu10, 1);
                                    } else if (pnu10.length() == 0) {
                                        // nothing to search for
                                    } else if (pnu10.length() == 2) {
                                        bridge.searchAddress(pnu10, 0);
                                    } else if (pnu10.length() == 5) {
                                        bridge.searchAddress(pnu10, 1);
                                    } else if (pnu10.length() == 8) {
                                        bridge.searchAddress(pnu10, 2);
                                    } else if (pnu10.length() == 10) {
                                        bridge.searchAddress(pnu10, 2);
                                    } else {

                                        if (pnu10.length() > 10) {
                                            String boCheckSub = pnu10.substring(10, 11);
                                            String bon = pnu10.substring(11, 15);
                                            String bu = pnu10.substring(15, 19);
                                            bridge.searchAddress(pnu10, boCheckSub, bon, bu);
                                        } else {
                                            bridge.searchAddress(pnu10, "", "", "");
                                        }
                                        resetViews();
                                    }
                                }
                                getAddressEdit(MainActivity.this).setText(searchRet.replace("세종시 ", ""));


                                if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
                                    String[] recentLogs = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
                                    StringBuilder sb = new StringBuilder();

                                    String entry = String.format("%s;%s;%s;%s;%s;", searchRet, getSearchQuery(MainActivity.this), boCheck, mainnum, subnum);
                                    sb.append(entry + ":");

                                    ArrayList<String> keptLogs = new ArrayList<String>();
                                    for (String recentLog : recentLogs) {
                                        String[] fields = recentLog.split(";");
                                        if (fields.length > 1 && !getSearchQuery(MainActivity.this).equals(fields[1])) {
                                            keptLogs.add(recentLog);
                                        }
                                    }

                                    for (int i = 0; i < keptLogs.size(); i++) {
                                        if (i <= 18) {
                                            String keptLog = keptLogs.get(i);
                                            sb.append(keptLog + ":");
                                        }
                                    }

                                    CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", sb.toString());
                                }
                            }

                        }
                    });


                }
                break;
                case FETCH_LAND_INFO2: {
                    if (((List) msg.obj).size() == 1 && ((List) msg.obj).get(0) instanceof TermNote) {
                        TermNote note = (TermNote) ((List) msg.obj).get(0);
                        CommonUtil.showAlert(MainActivity.this, note.getValue());
                    } else {
                        setResultList(MainActivity.this, (List) msg.obj);

                        // Regulation HTML is rebuilt only when there is at least one row.
                        // Otherwise the detail view keeps whatever it showed before.
                        if ((getThirdList(MainActivity.this) != null) && (getThirdList(MainActivity.this).size() > 0)) {

                            // Blanking first drops the previous page. The asset base URL lets the
                            // generated HTML refer to files bundled under the app's assets.
                            getDetailWebView2(MainActivity.this).loadUrl("about:blank");
                            getDetailWebView2(MainActivity.this).loadDataWithBaseURL("file:///android_asset/",
                                    LandApi.buildRegulationHtml(getThirdList(MainActivity.this)), "text/html", "UTF-8", null);
                            invokeUpdateLanes(MainActivity.this);
                        }
                    }
                }
                break;
                case HANDLE_ADDRESS_INFO: {
                    // A TermNote in place of a ParcelInfo is an error message. Detail text and
                    // pages are cleared, the three toggle buttons are deselected and the detail
                    // and map views are hidden before the alert is shown.
                    if (msg.obj instanceof TermNote) {
                        if (getDetailWebView2(MainActivity.this) != null) {
                            getDetailWebView2(MainActivity.this).loadUrl("about:blank");
                        }
                        if (getDetailWebView(MainActivity.this) != null) {
                            getDetailWebView(MainActivity.this).loadUrl("about:blank");
                        }
                        if (getDetailText(MainActivity.this) != null) {
                            getDetailText(MainActivity.this).setText(null);
                        }
                        if (getInfoText(MainActivity.this) != null) {
                            getInfoText(MainActivity.this).setText(null);
                        }
                        if (getHintText(MainActivity.this) != null) {
                            getHintText(MainActivity.this).setText(null);
                        }
                        getFilterButton(MainActivity.this).setSelected(false);
                        getListTab(MainActivity.this).setSelected(false);
                        getHistoryButton(MainActivity.this).setSelected(false);
                        getDetailWebView2(MainActivity.this).setVisibility(View.GONE);
                        getDetailWebView(MainActivity.this).setVisibility(View.GONE);
                        getGuideWebView(MainActivity.this).setVisibility(View.GONE);
                        final TermNote data = (TermNote) msg.obj;
                        CommonUtil.showAlert(MainActivity.this, data.getValue());
                    } else {
                        setParcelInfo(MainActivity.this, (ParcelInfo) msg.obj);

                        if (getParcelInfo(MainActivity.this) == null) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);

                            dialog.setTitle("토지이음")
                                    .setMessage("주소 검색 DB업데이트 추가에 따라\n최근 분할 합병된 주소는 검색되지 않습니다.\n수동으로 주소를 직접 입력 하시겠습니까?")
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getSidebarPanel(MainActivity.this).setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .show();

                            return;
                        } else {
                            // The parcel result is tagged with the code chosen in the lot dialog. That
                            // code is left as it was if the lookup came from another path.
                            getParcelInfo(MainActivity.this).pnuCode = pnuCode;
                            // A parcel lacking an address, land category or land use is treated
                            // like no result. The manual-entry dialog is offered and nothing is
                            // rendered.
                            if (getParcelInfo(MainActivity.this).getAddress() == null || getParcelInfo(MainActivity.this).getJimok() == null || getParcelInfo(MainActivity.this).getMapImage() == null) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);

                                dialog.setTitle("토지이음")
                                        .setMessage("주소 검색 DB업데이트 추가에 따라\n최근 분할 합병된 주소는 검색되지 않습니다.\n수동으로 주소를 직접 입력 하시겠습니까?")
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getSidebarPanel(MainActivity.this).setVisibility(View.VISIBLE);
                                            }
                                        })
                                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .show();

                                return;
                            }
                        }

                        if (getParcelInfo(MainActivity.this) != null) {

                            getGuideWebView(MainActivity.this).loadUrl("about:blank");
                            getGuideWebView(MainActivity.this).loadDataWithBaseURL("file:///android_asset/",
                                    LandApi.buildParcelDetailHtml(getParcelInfo(MainActivity.this)), "text/html", "UTF-8", null);
                            getMapImage(MainActivity.this).setImageBitmap(getParcelInfo(MainActivity.this).getMapImage());
                            // The scale shown is the integer part of the returned value, with 600
                            // as the fallback. For example, "1200.5" becomes "1200", while null or
                            // a non-numeric part before the dot becomes "600". Values without a
                            // dot are used as given.
                            String scale = getParcelInfo(MainActivity.this).getScale();
                            if (getParcelInfo(MainActivity.this).getScale() != null) {
                                try {
                                    if (scale.contains(".")) {
                                        scale = "" + Integer.parseInt(scale.split("\\.")[0]);
                                    }
                                } catch (NumberFormatException e) {
                                    scale = "600";
                                }
                            } else {
                                scale = "600";
                            }
                            getScaleEdit(MainActivity.this).setText(scale);
                        }

                        getGuideWebView(MainActivity.this).setVisibility(View.VISIBLE);


                        // The parcel's concerns are handed to CommonUtil for use outside this
                        // handler.
                        CommonUtil.setConcerns(getParcelInfo(MainActivity.this).getConcerns());

                        // With the history toggle on, the lanes are refreshed in place. Otherwise
                        // clicking the sheet tab, from its unselected state, runs its own listener
                        // to show the parcel.
                        if (getHistoryButton(MainActivity.this).isSelected()) {
                            invokeUpdateLanes(MainActivity.this);
                        } else {
                            getListTab(MainActivity.this).setSelected(false);
                            getListTab(MainActivity.this).performClick();
                        }
                    }
                }
                break;
            }
        }
    };
    private ImageButton mapPlusButton;
    private ImageButton mapMinusButton;
    private ImageButton locateButton;
    private ImageButton bookmarkButton;
    private Button riButton;
    private ImageButton gisCloseButton;
    private ImageButton addressButton;
    private ImageButton gisRotateButton;
    private ImageButton gisZoomButton;
    private ImageButton layerToggleButton = null;
    private ImageButton areaButton;
    private RelativeLayout regionListPanel;
    private RelativeLayout emptyLayout;
    private ListView bookmarkListView;
    private Button bookmarkAddButton;
    private Button exportListButton;
    private ImageButton mapResetButton;
    private String selectedPnu;
    private ImageButton closeSearchButton;
    private Button guidePrevButton;
    private Button guideNextButton;
	
	private String pendingPnu = "";
    private Button detailButton;
    private String searchWhere;
    private List geoCodeList;
    private RelativeLayout leftLayout;
    private TextView totalCountText;
    private TextView easyGuideItem;
    private Button eumLinkButton;
    private Button aerialButton;
    private LinearLayout statusColumn;
    private View middleSpacer;
    private Button addressSearchButton;
    private Button settingsButton;
    private TextView addressText2;
    private View layerLayout;
    private Button measureModeButton;
    private TextView addressText3;
    private Button cadastralButton;
    private TextView pageTitle;
    private RelativeLayout boardLayout;
    private ImageButton finishSubmenuButton;
    private ArrayList resultRows = null;
    private List recentItems = new ArrayList<>();
    private List regionItems = null;
    private ArrayList selectedItems = null;
    private List listItems = null;
    private boolean locationRequested = false;
    private String selectedSidoName = "";
    private String eupKey = "";
    private String jibunKey = "";
    private String bunjiKey = "";
    private String mainNumber = "";
    private String subNumber = "";
    private ParcelInfo parcelInfo = null;
    private List parcelItems = null;
    private AdapterView.OnItemClickListener regionItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            MainActivity.getInterestHolder(MainActivity.this);
            throw null;
        }
    };
    private AdapterView.OnItemClickListener districtItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            MainActivity.getInterestHolder(MainActivity.this);
            throw null;
        }
    };
    private AdapterView.OnItemClickListener townItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            MainActivity.getInterestHolder(MainActivity.this);
            throw null;
        }
    };
    private AdapterView.OnItemClickListener villageItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            MainActivity.getInterestHolder(MainActivity.this);
            throw null;
        }
    };
    private AdapterView.OnItemClickListener concernItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            MainActivity.getInterestHolder(MainActivity.this);
            throw null;
        }
    };

    private AdapterView.OnItemClickListener searchResultClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            ProcessSearchWhere.RecentSearchEntry item = (ProcessSearchWhere.RecentSearchEntry) MainActivity.this.dataStore.getItem(position);
            if (!TextUtils.isEmpty(item.addressCode)) {
                // The address code is read as fixed-width fields: 10 chars of root PNU, 1 land
                // flag, 4 main number, 4 sub number. It must be at least 19 characters with digits
                // in positions 11 to 18, or substring or parseInt throws.
                String rootPnu = item.addressCode.substring(0, 10);
                String landFlag = item.addressCode.substring(10, 11);
                // parseInt drops the zero padding, so "0012" reaches the bridge as "12".
                int mainNumber = Integer.parseInt(item.addressCode.substring(11, 15));
                int subNumber = Integer.parseInt(item.addressCode.substring(15, 19));
                // Set before showParcel so anything reacting to the parcel already sees the info
                // panel as shown.
                MainActivity.this.infoShown = true;
                MainActivity.this.bridge.searchAddress(rootPnu, landFlag, String.valueOf(mainNumber), String.valueOf(subNumber));
                MainActivity.this.searchEdit.setText(item.whereText.replace("세종시 ", ""));
                // Reuses the help button's registered click handler rather than duplicating its
                // panel logic here.
                MainActivity.this.helpButton.performClick();
            }
        }
    };

    private WebViewClient webClient = new WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("coops://")) {
                String functionName = url.substring("coops://".length());
                if (functionName.equals("showGisImage")) {
                    MainActivity.this.showResultLayout();
                } else if (functionName.equals("goPcWebSite")) {
                    String pnu = MainActivity.this.pnuCode;
                    // pnuCode must hold at least 19 characters here. The main and sub numbers go
                    // through parseInt, so bobn and bubn are sent without leading zeros, for
                    // example "0007" becomes 7.
                    String linkUrl = String.format(LandApi.getServer() + "/web/actreg/arservice/ArLandUsePrintFrame.jsp?pnu=%s&mode=&sMode=search&selGbn=umd&isNoScr=&selSido=%s&selSgg=%s&selUmd=%s&selRi=%s&landGbn=%s&bobn=%s&bubn=%s&flag=m", pnu, pnu.substring(0, 2), MainActivity.this.pnuCode.substring(2, 5), MainActivity.this.pnuCode.substring(4, 8), MainActivity.this.pnuCode.substring(8, 10), MainActivity.this.pnuCode.substring(10, 11), Integer.parseInt(MainActivity.this.pnuCode.substring(11, 15)), Integer.parseInt(MainActivity.this.pnuCode.substring(15, 19)));
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    MainActivity.this.startActivity(linkIntent);
                }
                return true;
            } else if (!url.contains("condition://")) {
                return false;
            } else {
                String decoded = "";
                // The payload after the marker is encoded text that must decode to
                // "title:message". Only the first two colon-separated parts are shown.
                String data = url.replaceAll("condition://", "");
                try {
                    decoded = new String(ByteCodec.decode(data.getBytes()));
                } catch (IOException e) {
                }
                String[] str = decoded.split(":");
                CommonUtil.showAlertDialog(MainActivity.this.activityContext, str[0], str[1]);
                return true;
            }
        }

        public void onPageFinished(WebView view, String url) {
        }
    };
	
	private TermPair firstRegion;
	
	private ImageButton addressToggleButton;
	
	private boolean guideFlag = false;
	
	private Button landUsePrintButton;
	
	private List gisLayerList;
	
	private Button hiddenToggleButton;
	
	private Button mapToolButton1;
	
	private RelativeLayout bottomPanel2;
	
	private Button actionConfirmButton;
	
	
	private TermPair secondRegion;
	
	private String rgExecDate;
	
	private RelativeLayout contentLayout2;
	
	private String firstRegionName = "";
	
	private String secondRegionName = "";
	
	private String addressText1;
	
	private EditText longitudeInput;
	
	private TextView easyGuideItem2;
	
	private ListView historyList;
	
	private View markerView;
	
	private Spinner riSpinner;
	
	private ImageButton selectedButton;
	
	private AdapterView.OnItemClickListener sigunguClickListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick( AdapterView parent, View view, int pos, long id ) {
			
			getInterestHolder( MainActivity.this );
			
			throw null;
		}
	};
    private static SQLiteDatabase sqLiteDatabase;
    private WebView mapWebView;
    private ImageButton guideButton;
    private TextView bookmarkTabLabel;
    private ImageButton landDetailButton;
    private ImageButton gisMapTypeButton;
    private ImageButton kakaoMapTypeButton;
    private RelativeLayout landInfoLayout;
    private ImageButton naverMapTypeButton;
    private TermPair selectedRegion;
    private RelativeLayout searchResultLayout;
    private ImageButton btnAddressBook;
    private ListView recentListView;
    private ImageButton btnAddressLog;
    private Button activeButton;
    private ListView resultListView;
    private Button inactiveButton;
    private Button chartBackButton;
    private Button closeMapBackButton;
    private String searchQuery;
    private Button btnSearchOk;
    private Button btnSearchInit;
    private ImageButton optionButton;
    private Button resetTypeBtn;
    private ImageView searchIcon;
    private String searchText;
    private String resultText;
    private ImageButton gpsButton;
    private Button guideCloseButton;
    private WebView registerWebView;
    private View landNumberArea;
    private TextView bookmarkCountText;
    private View landNumberOverlay;
    private Button registerSaveButton;
    private RelativeLayout mapLayout;
    private WebView bookmarkWebView;
    private TextView bookmarkTitleText;
    private View actionDialog;
    private Button bookmarkHiddenButton;
    private List areaList;
    private RelativeLayout noticeLayout;
    private TextView bookmarkCountText2;
    private Button bookmarkSaveButton;
    private Button searchLocationButton;
    private ImageButton normalMapButton;
    private View searchBoxLayout;
    private LinearLayout containerLayout;
    private ImageButton satelliteMapButton;
    private View mapContainer;
    private ImageButton mapButton2;
    private View naverDaumLayerLayout;
    private RelativeLayout addressLogLayout;
    private View topLine1;
    private Button saveBookmarkButton;
    private View topLine2;
    private RelativeLayout interestLayout;
    private RelativeLayout regionSearchLayout;
    private Button actionDialogConfirm;
    private View detailOverlay;
    private RelativeLayout recentPanel;
    private Spinner sigunguSpinner;
    private ListView infoListView;
    private Button searchBookmarkButton;
    private Spinner lotTypeSpinner;
    private View landInfoTab;
    private EditText mainNumberEdit;
    private Button clearBookmarkButton;
    private EditText subNumberEdit;
    private TextView contentText;
    private RelativeLayout guideLayout;
    private TextView contentText2;
    private WebView chartWebView;
    private MapScriptBridge bridge2 = new MapScriptBridge();
    private int menuIndex = 0;
    private Context activityContext = null;
    private List bookmarks = new ArrayList<>();
    private int currentSearchIndex = 0;
    private LocationTracker locationTracker = new LocationTracker();
    private List districtItems = null;
    private List townItems = null;
    Document doc = null;
    private String socode = "";
    private String remoteCode = "";

	private RelativeLayout listLayout;
	private ImageButton listTab, historyButton, baseMapButton, flashButton, gisLayerToggleB, gisLayerToggleC, gisLayerToggleD;
	private View contentView2, infoView, borderView, applyButton;
	private Button backButton5;
    private Button firstMapToolButton;
    private Button secondMapToolButton;
    private LinearLayout layerPanel;
    private View infData;
    private TextView tvLandTitle1;
    private View olData;
    private TextView projectTitle;
    private View olButton;
    private RelativeLayout firstTabPanel;
    private Button firstTabButton;
    private RelativeLayout secondTabPanel;
    private Button extraTabButton;
    private Spinner spinner;
    private Button secondTabButton;
    private Button thirdTabButton;
    private RelativeLayout thirdTabPanel;
    private boolean hasRgcd = false;

    private AdapterView.OnItemClickListener eupClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            getInterestHolder(MainActivity.this);
            throw null;
        }
    };

    private TextView favoriteLabel;
    private Button dongButton;
    private LinearLayout rootContainer;
    private View indexLayout;
    public boolean flagValue;
    private View typeLayout;
    private Button resultButton;

    /**
     * The mode label's text is the only record of the current mode. Each branch sets the other
     * mode's label and panels, so repeated calls alternate between the two.
     */
    private void hideResultPanels() {
        if (addressModeText.getText().equals("지번")) {
            addressModeText.setText("새주소");
            easyGuideItem.setText("시도 선택");
            addressText2.setText("시군구 선택");
            eupLabel.setText("읍면동 선택");
            addressText3.setText("ㄱ");
            addressLabel.setText("");
            addressPanel.setVisibility(View.VISIBLE);
            boardLayout.setVisibility(View.GONE);
            showOnlyLayout(listPanel, new ArrayList());
        } else {
            addressModeText.setText("지번");
            easyGuideItem.setText("시도 선택");
            addressText2.setText("시군구 선택");
            eupLabel.setText("읍면동 선택");
            addressText3.setText("리 선택");
            addressLabel.setText("");
            addressPanel.setVisibility(View.GONE);
            boardLayout.setVisibility(View.VISIBLE);
            showOnlyLayout(listPanel, new ArrayList());
        }
        // Clears the selections from the previous mode so stale region keys do not carry into the
        // new one.
        addressHelper = null;
        selectedSidoName = "";
        gridAdapter = null;
        gosiKey = "";
        gpsHelper = null;
        address1Key = "";
        photoAdapter = null;
        landKey = "";
        formAdapter = null;
        cityKey = "";
    }

    /**
     * Undoes at most one active state per call, checked in this order. A second call is needed to
     * undo the next one.
     */
    private void restoreMapMode() {
        if (aerialButton.isSelected()) {
            aerialButton.setSelected(false);
            detailPanel.setVisibility(View.GONE);
            detailView2.setVisibility(View.GONE);
            guideWebView.setVisibility(View.GONE);
            return;
        }
        if (listTab.isSelected()) {
            // Goes through the tab's own click handler so its toggle logic also runs on exit.
            listTab.performClick();
            return;
        }
        if (historyButton.isSelected()) {
            historyButton.performClick();
        }
    }

    private void registerBookmark() {
        // addressCache must contain both "pnu" and "address" once it is non-empty. The PNU must be
        // at least 10 characters, because its first 10 form the root grouping key.
        if (addressCache.isEmpty()) {
            CommonUtil.showAlert(this, "선택된 지번이 존재하지 않습니다.");
            return;
        }
        String sigunguCode = ((String) addressCache.get("pnu")).substring(0, 10);
        String pnu = (String) addressCache.get("pnu");
        String address = ((String) addressCache.get("root_address")).replace("세종시 ", "");
        String address2 = ((String) addressCache.get("address")).replace("세종시 ", "");
        // The same PNU is never stored twice.
        if (CommonUtil.isConcernExists(appContext, pnu)) {
            CommonUtil.showAlert(this, "이미 추가된 지번입니다.");
            return;
        }
        // Adding under a root that is already stored does not raise the distinct-root count, so it
        // skips the limit check.
        if (CommonUtil.isRootConcernExists(appContext, sigunguCode)) {
            CommonUtil.addConcern(appContext, sigunguCode, pnu, address,
                    address2);
            CommonUtil.showAlert(this,
                    "관심지역 변경내역에 등록되었습니다.");
            return;
        }
        // More than 9 means 10 distinct roots are already stored. For example, with 10 roots
        // stored, a parcel under a new root is refused, while one under an existing root was
        // already accepted above.
        if (countDistinctRoots() > 9) {
            CommonUtil.showAlert(this,
                    "관심지역 행정구역 개수가 10개를 초과하였습니다.");
            return;
        }
        CommonUtil.addConcern(appContext, sigunguCode, pnu, address,
                address2);
        CommonUtil.showAlert(this,
                "관심지역 변경내역에 등록되었습니다.");
    }

    private void copyDatabase() {
        InputStream input = null;
        try {
            File file = getDatabasePath("address.db");
            file.getParentFile().mkdir();
            // From here on DB_NAME holds the absolute file path, not the bare file name.
            DB_NAME = file.getAbsolutePath();
            input = getResources().getAssets().open("address.db", AssetManager.ACCESS_BUFFER);
            // Copying from assets happens only when the file does not exist yet. An existing
            // database file is never overwritten.
            if (!file.exists()) {
                file.createNewFile();
                long size = input.available();
                if (file.length() < size) {
                    file.delete();
                    file.createNewFile();
                    // available() only estimates the size, so the asset is read to its end.
                    CommonUtil.copyStream(input, file);
                }
            }
        } catch (IOException e) {
            return;
        } catch (Throwable th) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e2) {
                }
            }
            throw th;
        }
        if (input != null) {
            try {
                input.close();
            } catch (IOException e3) {
            }
        }
    }

    private void refreshSelection() {
        if (selectedSidoName.length() != 0 && addressHelper != null) {
            riKey.length();
        }
    }

    private void showRegionList() {
        // showOnlyLayout shows the given panel filled with the list.
        showOnlyLayout(regionListPanel, LandApi.getCityList());
    }

    private void showSidoList() {
        showOnlyLayout(listPanel, LandApi.getCityList());
    }

    // Counts the distinct root_pnu values among the stored concern entries.
    private int countDistinctRoots() {
        Cursor cursor = CommonUtil.getConcernList2(appContext);
        if (cursor == null) {
            return 0;
        }
        if (cursor.getCount() < 1) {
            return 0;
        }
        List roots = new ArrayList<>();
        int columnIndex = cursor.getColumnIndex("root_pnu");
        // The do-while reads the current row before advancing, so the cursor must already sit on
        // the first row. Rows with a null root_pnu are not counted.
        do {
            String rootPnu = cursor.getString(columnIndex);
            if (rootPnu != null) {
                int index = 0;
                // Linear scan keeps roots free of duplicates. The quadratic cost is acceptable
                // while the stored root count stays near the limit of 10.
                while (true) {
                    if (index >= roots.size()) {
                        roots.add(rootPnu);
                        break;
                    }
                    if (rootPnu.equals((String) roots.get(index))) {
                        break;
                    }
                    index++;
                }
            }
        } while (cursor.moveToNext());
        return roots.size();
    }
	
	/**
	 * Fills sigunguSpinner from geoCodeList, so setGeoCodeList must have been called first. With
	 * an empty list it shows a toast and leaves the spinner unchanged.
	 */
	private void showFirstSpinner() {
		
		if ( geoCodeList.size() < 1 ) {
			
			CommonUtil.showToast( appContext, "검색된 정보가 없습니다." );
			
			return;
		}
		
		List codeList = new ArrayList();
		
		for ( int i=0; i < geoCodeList.size(); i++ ) {
			
			TermPair region = (TermPair) geoCodeList.get( i );
			
			codeList.add( region.getKey() );
		}
		
		ArrayAdapter districtAdapter = new ArrayAdapter( this, android.R.layout.simple_spinner_dropdown_item, codeList );
		
		districtAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		
		sigunguSpinner.setAdapter( districtAdapter );
		
		sigunguSpinner.setOnItemSelectedListener(
				
				new AdapterView.OnItemSelectedListener() {
					
					public void onItemSelected( AdapterView parent, View v, int pos, long id ) {
						
						TermPair sigungu = (TermPair) getSidoRegions( MainActivity.this ).get( pos );
						
						LandApi.requestDongList( sigungu.getValue(), getMainHandler( MainActivity.this ), getAppContext() );
						
						// Choosing a region resets the stored code and full address to that region
						// and clears the ri name, so a ri picked earlier cannot carry over.
						getSelectionState( MainActivity.this ).setSigungu( sigungu.getKey() );
						getSelectionState( MainActivity.this ).setAddressCode( sigungu.getValue() );
						getSelectionState( MainActivity.this ).setDisplayName( sigungu.getKey() );
						getSelectionState( MainActivity.this ).setRi( "" );
					}
					
					public void onNothingSelected( AdapterView parent ) {
					}
				}
		);
	}
	
	/**
	 * Toggles the bookmarkAddButton/emptyLayout pair. Opening it closes the other three pairs
	 * (help/dialog, action/error, clearInput/camera), so at most one of these panels is open.
	 * Closing it touches only this pair.
	 */
	private void toggleMenuOne() {
		
		if ( bookmarkAddButton.isSelected() ) {
			
			bookmarkAddButton.setSelected( false );
			
			emptyLayout.setVisibility( View.GONE );
			
		} else {
			
			bookmarkAddButton.setSelected( true );
			
			emptyLayout.setVisibility( View.VISIBLE );
			
			helpButton.setSelected( false );
			
			dialogLayout.setVisibility( View.GONE );
			
			actionButton.setSelected( false );
			
			errorLayout.setVisibility( View.GONE );
			
			clearInputButton.setSelected( false );
			
			cameraLayout.setVisibility( View.GONE );
		}
	}
	
	/**
	 * Same pattern for the clearInputButton/cameraLayout pair. Every time it opens, the guide page
	 * is reloaded into chartWebView.
	 */
	private void toggleMenuTwo() {
		
		if ( clearInputButton.isSelected() ) {
			
			clearInputButton.setSelected( false );
			
			cameraLayout.setVisibility( View.GONE );
			
		} else {
			
			clearInputButton.setSelected( true );
			
			cameraLayout.setVisibility( View.VISIBLE );
			
			actionButton.setSelected( false );
			
			errorLayout.setVisibility( View.GONE );
			
			bookmarkAddButton.setSelected( false );
			
			emptyLayout.setVisibility( View.GONE );
			
			helpButton.setSelected( false );
			
			dialogLayout.setVisibility( View.GONE );
			
			chartWebView.loadUrl( LandApi.getServer() + "/web/regguide/apprgservice/appRgGuideList.jsp" );
		}
	}
	
	/**
	 * Same pattern for the helpButton/dialogLayout pair. dataStore is notified whether the panel
	 * opens or closes.
	 */
	private void toggleMenuThree() {
		
		if ( helpButton.isSelected() ) {
			
			helpButton.setSelected( false );
			
			dialogLayout.setVisibility( View.GONE );
			
		} else {
			
			helpButton.setSelected( true );
			
			dialogLayout.setVisibility( View.VISIBLE );
			
			actionButton.setSelected( false );
			
			errorLayout.setVisibility( View.GONE );
			
			bookmarkAddButton.setSelected( false );
			
			emptyLayout.setVisibility( View.GONE );
			
			clearInputButton.setSelected( false );
			
			cameraLayout.setVisibility( View.GONE );
		}
		
		dataStore.notifyDataSetChanged();
	}
	
	private void showResultLayout() {
		
		panelLayout.setVisibility( View.VISIBLE );
	}
	
	private void showRecentLog() {
		
		// Runs only when a parcel is selected, meaning pnuCode is non-empty and parcelInfo is set.
		// It shows detailPanel, hides the other two web views, and selects aerialButton so
		// isLocationSelected reports true.
		if ( !TextUtils.isEmpty( pnuCode ) && parcelInfo != null ) {
			
			listTab.setSelected( false );
			
			historyButton.setSelected( true );
			
			detailPanel.setVisibility( View.VISIBLE );
			
			detailView2.setVisibility( View.GONE );
			
			guideWebView.setVisibility( View.GONE );
			
			aerialButton.setSelected( true );
			
			// The log is written unless the "RecentLog" property holds something other than "Y". A
			// missing property counts as "Y".
			if ( CommonUtil.getProperty( "RecentLog", "Y" ).equals( "Y" ) ) {
				
				String prevItemList = CommonUtil.getProperty( "KEY_WHERE_SEARCH_LOG", "" );
				
				// Each entry has five ';'-separated fields: label, parcel code, land type and two
				// empty fields. With label "L", code "P" and type "1" it reads "L;P;1;;;". Entries
				// are joined with ':', so neither separator may appear in the label or the parcel
				// code, or later splits will misread the entry.
				String currInfo = String.format( "%s;%s;%s;%s;%s;" , contentText.getText().toString(), pnuCode, defaultLandType, "", "" );
				
				StringBuffer newItemList = new StringBuffer( currInfo + ":" );
				
				String[] prevItems = prevItemList.split( ":" );
				
				List tempList = new ArrayList();
				
				// Earlier entries for the same parcel are dropped; at most 19 are kept after the new one
				if ( prevItems.length > 0 ) {
					
					for ( String item : prevItems ) {
						
					    String[] tokens = item.split( ";" );
					    
					    // An entry is kept only if it has at least two fields. Splitting an empty
					    // stored log yields one empty item, and that item is dropped here rather
					    // than written back.
					    if ( tokens.length > 1 && !pnuCode.equals( tokens[ 1 ] ) ) tempList.add( item );
					}
				}
				
				// i runs from 0 to 18, so the saved log holds the new entry plus up to 19 older
				// ones, 20 in all, newest first.
				for ( int i = 0; i < tempList.size() && i <= 18; i++ ) {
					newItemList.append( (String) tempList.get(i) + ":" );
				}
				
				// The saved string ends with ':' after the last entry. split drops the trailing
				// empty item on the next read.
				CommonUtil.saveProperty( "KEY_WHERE_SEARCH_LOG", newItemList.toString() );
				
				dataStore.notifyDataSetChanged();
			}
			
			// The land-use request goes out only once countText holds text.
			if ( !countText.getText().toString().equals( "" ) ) requestLandUse();
		}
	}
	
	private void clearSearchLog() {
		
		CommonUtil.saveProperty( "KEY_WHERE_SEARCH_LOG", "" );
		
		dataStore.notifyDataSetChanged();
	}
	
	/*
	 * clickHandler names the first seven for views no layout binds; nothing in the code says what
	 * they do, so they do nothing.
	 */
	private void onAdjustButtonClicked() {
	}
	private void updateSidePanel() {
	}
	private void clearMap() {
	}
	private void onOptionClicked() {
	}
	private void onDetailClicked() {
	}
	private void onShareClicked() {
	}
	private void onWhereClicked() {
	}
	// The regulation-page buttons: reset clears the chosen conditions, search shows the page for
	// the how-picker's choice, close hides it.
	private void onConditionResetClicked() {
		resetViews();
	}
	private void onLandUseSearchClicked() {
		showMapView();
		loadRegulationPage();
	}
	private void onLandUseCloseClicked() {
		detailView2.setVisibility( View.GONE );
	}
	
	/**
	 * Fills dongSpinner from districtList. The listener reads the same list through getSecondList,
	 * so a position matches the item shown only while that list is not replaced without rebuilding
	 * the adapter.
	 */
	private void showSecondSpinner() {
		
		if ( districtList.size() < 1 ) {
			
			CommonUtil.showToast( appContext, "검색된 정보가 없습니다." );
			
			return;
		}
		
		List codeList = new ArrayList();
		
		for ( int i=0; i < districtList.size(); i++ ) {
			
			TermPair region = (TermPair) districtList.get( i );
			
			codeList.add( region.getKey() );
		}
		
		ArrayAdapter districtAdapter = new ArrayAdapter( this, android.R.layout.simple_spinner_dropdown_item, codeList );
		
		districtAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		
		dongSpinner.setAdapter( districtAdapter );
		
		dongSpinner.setOnItemSelectedListener(
				
				new AdapterView.OnItemSelectedListener() {
					
					public void onItemSelected( AdapterView parent, View v, int pos, long id ) {
						
						TermPair dong = (TermPair) getSecondList( MainActivity.this ).get( pos );
						
						String dongCode = dong.getValue();
						
						getSelectionState( MainActivity.this ).setEupmyeon( dong.getKey() );
						getSelectionState( MainActivity.this ).setAddressCode( dong.getValue() );
						// The full address becomes "sigungu eupmyeon". The ri name is cleared before
						// the ri list is requested for the new code.
						getSelectionState( MainActivity.this ).setDisplayName( getSelectionState( MainActivity.this ).getSigungu() + " " + dong.getKey() );
						getSelectionState( MainActivity.this ).setRi( "" );
						
						setAddress( MainActivity.this, dongCode );
						
						LandApi.requestRiList( dongCode, getMainHandler( MainActivity.this ), MainActivity.this );
					}
					
					public void onNothingSelected( AdapterView parent ) {
					}
				}
		);

	}
	
	/**
	 * Fills categorySpinner from resultItems with no empty check; an empty list just gives an
	 * empty spinner. getFirstList returns the same list, so positions line up.
	 */
	private void showThirdSpinner() {
		
		List codeList = new ArrayList();
		
		for ( int i=0; i < resultItems.size(); i++ ) {
			
			TermPair region = (TermPair) resultItems.get( i );
			
			codeList.add( region.getKey() );
		}
		
		ArrayAdapter jiyukAdapter = new ArrayAdapter( this, android.R.layout.simple_spinner_dropdown_item, codeList );
		
		jiyukAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		
		categorySpinner.setAdapter( jiyukAdapter );
		
		categorySpinner.setOnItemSelectedListener(
				
				new AdapterView.OnItemSelectedListener() {
					
					public void onItemSelected( AdapterView parent, View v, int pos, long id ) {
						
						TermPair jiyuk = (TermPair) getFirstList( MainActivity.this ).get( pos );
						
						String code = jiyuk.getValue();
						
						getSelectionState( MainActivity.this ).setAddressCode( jiyuk.getValue() );
						getSelectionState( MainActivity.this ).setRi( jiyuk.getKey() );
						// The full address joins the sigungu, eupmyeon and ri names with single
						// spaces.
						getSelectionState( MainActivity.this ).setDisplayName(
							getSelectionState( MainActivity.this ).getSigungu() + " " + getSelectionState( MainActivity.this ).getEupmyeon()  + " " + jiyuk.getKey()
						);
					}
					
					public void onNothingSelected( AdapterView parent ) {
					}
				}
		);

	}
	
	private void showOnlyLayout( RelativeLayout layout, List results ) {
		
		if ( results.size() != 0 ) {
			
			throw null;
		}
		
		// Hides all five result panels. The toast appears unless the given layout is listPanel.
		listPanel.setVisibility( View.GONE );
		
		contentLayout.setVisibility( View.GONE );
		
		overlayLayout.setVisibility( View.GONE );
		
		clearSearchLayout.setVisibility( View.GONE );
		
		filterLayout.setVisibility( View.GONE );
		
		if ( layout != listPanel ) {
			
			CommonUtil.showToast( this, "조회된 결과가 없습니다." );
		}
	}
	
	/**
	 * The public void (View) signature lets a layout onClick attribute bind to this method. It
	 * opens the board page in another app through ACTION_VIEW; startActivity throws
	 * ActivityNotFoundException when no app can handle the link.
	 */
	public void gojiPress( View v ) {
		
		Uri boardUri = Uri.parse( LandApi.getServer() + "/web/actreg/mapboard/ArMapBoardList.jsp" );

		Intent intent = new Intent( Intent.ACTION_VIEW, boardUri );

		startActivity( intent );
	}
	
	private boolean requestLandUse() {
		
		// resetViews empties both fields, so this alert shows until they are set again.
		if ( TextUtils.isEmpty( landUseName) || TextUtils.isEmpty( landUseCode ) ) {
			
			CommonUtil.showAlert( this, "토지이용행위를 입력하여 주세요." );
			
			return false;
			
		} else {
			
			// Assumes parcelInfo is non-null and pnuCode has at least five characters; only the
			// first five are sent. showRecentLog checks both conditions before calling here.
			LandApi.requestLandUseView( parcelInfo.getCode(), pnuCode.substring(0, 5), landUseCode, messageHandler, this );
		}
		
		return true;
	}
	
	/**
	 * Same guard as showRecentLog, but it shows detailView2 instead of detailPanel and leaves
	 * historyButton unselected. Nothing is logged.
	 */
	private void showMapView() {
		
		if ( !TextUtils.isEmpty( pnuCode ) && parcelInfo != null ) {
			
			listTab.setSelected( false );
			
			historyButton.setSelected( false );
			
			detailPanel.setVisibility( View.GONE );
			
			detailView2.setVisibility( View.VISIBLE );
			
			guideWebView.setVisibility( View.GONE );
			
			aerialButton.setSelected( true );
		}
	}
	
	public boolean isLocationSelected() {
		
		return aerialButton.isSelected();
	}
	
	private boolean loadRegulationPage() {
		
		if ( TextUtils.isEmpty( rgCode ) || TextUtils.isEmpty( rgExecDate ) ) {
			
			CommonUtil.showAlert( this, "토지이용행위나 시설물별 사업방식을 입력하여 주세요." );
			
			return true;
		}
		
		// Precondition: pnuCode has at least ten characters. Only the first ten are sent, as
		// selSggCd.
		String sigunguCode = pnuCode.substring( 0, 10 );
		
		
		// rgCode fills both selRgCd and RG_CD; rgExecDate fills selRgExecDt.
		String websiteUrl = LandApi.buildRegulationPageUrl( sigunguCode, rgCode, rgExecDate );
		
        // The reload is skipped when the view already shows this exact URL. getOriginalUrl is null
        // before the first load and about:blank after resetViews, so both of those cases load the
        // page.
        if ( detailView2.getOriginalUrl() == null || !detailView2.getOriginalUrl().equals( websiteUrl ) ) {
        	
        	detailView2.loadUrl( websiteUrl );
        }
		
		return true;
	}
	
	/**
	 * Blanks the web views and texts and empties the four query strings, so requestLandUse and
	 * loadRegulationPage reject until new input arrives. The first five views are null-checked;
	 * the views after them must already be bound.
	 */
	public void resetViews() {
		
		if ( detailPanel != null ) detailPanel.loadUrl( "about:blank" );
		
		if ( detailView2 != null ) detailView2.loadUrl( "about:blank" );
		
		if ( countText != null ) countText.setText( null );
		
		if ( actionTitleText != null ) actionTitleText.setText( null );
		
		if ( statusText != null ) statusText.setText( null );
		
		hiddenToggleButton.setVisibility( View.GONE );
		
		contentText.setText( "" );
		
		aerialButton.setSelected( false );
		
		listTab.setSelected( false );
		
		historyButton.setSelected( false );
		
		detailPanel.setVisibility( View.GONE );
		
		detailView2.setVisibility( View.GONE );
		
		guideWebView.setVisibility( View.GONE );
		
		landUseName = "";
		
		landUseCode = "";
		
		rgCode = "";
		
		rgExecDate = "";
	}
	
	/**
	 * Sends a request only when the region name, the region and riKey are all set; otherwise
	 * nothing happens and no message is shown. Replies go to messageHandler.
	 */
	private void refreshDongList() {
		
		if ( firstRegionName.length() != 0 && firstRegion != null && riKey.length() != 0 ) {
			
			LandApi.requestDongList( firstRegion.getValue(), messageHandler, this );
		}
	}
	
	private void refreshRiList() {
		
		if ( secondRegionName.length() != 0 && secondRegion != null && riKey.length() != 0 ) {
			
			LandApi.requestRiList( secondRegion.getValue(), messageHandler, this );
		}
	}
	
	/**
	 * Same guard as refreshRiList. The search term is the current text of easyGuideItem.
	 */
	private void searchRiList() {
		
		if ( secondRegionName.length() != 0 && secondRegion != null && riKey.length() != 0 ) {
			
			LandApi.requestRiList( secondRegion.getValue(), messageHandler, this );
		}
	}
	
	/**
	 * Package-level code reaches this activity's private fields through these static accessors,
	 * passing the instance explicitly.
	 */
	static ImageButton getGisToolButton1( MainActivity activity ) {
		
		return activity.gisToolButton1;
	}
	
	static RelativeLayout getOverlayLayout( MainActivity activity ) {
		
		return activity.overlayLayout;
	}
	
	static WebView getChartView( MainActivity activity ) {
		
		return activity.chartWebView;
	}
	
	static ImageButton getGisToolButton2( MainActivity activity ) {
		
		return activity.gisToolButton2;
	}
	
	static WebView getDetailPanel( MainActivity activity ) {
		
		return activity.detailPanel;
	}
	
	static void setDefaultLandType( MainActivity activity, String landType ) {
		
		activity.defaultLandType = landType;
	}
	
	static ImageButton getGisToolButton3( MainActivity activity ) {
		
		return activity.gisToolButton3;
	}
	
	static LocationListener getGpsListener( MainActivity activity ) {
		
		return activity.gpsListener;
	}
	
	static void setGeoCodeList( MainActivity activity, List list ) {
		
		activity.geoCodeList = list;
	}
	
	static ImageButton getGisToolButton4( MainActivity activity ) {
		
		return activity.gisToolButton4;
	}
	
	static Button getDoneButton( MainActivity activity ) {
		
		return activity.doneButton;
	}
	
	static void setSelectedButton( MainActivity activity, ImageButton button ) {
		
		activity.selectedButton = button;
	}
	
	static ImageButton getGisToolButton5( MainActivity activity ) {
		
		return activity.gisToolButton5;
	}
	
	static Button getCloseButton( MainActivity activity ) {
		
		return activity.closeButton;
	}
	
	static void setParcelInfo( MainActivity activity, ParcelInfo info ) {
		
		activity.parcelInfo = info;
	}
	
	static ImageButton getGisToolButton6( MainActivity activity ) {
		
		return activity.gisToolButton6;
	}
	
	static EditText getSearchInput( MainActivity activity ) {
		
		return activity.searchInput;
	}
	
	static void setDistrictList( MainActivity activity, List list ) {
		
		activity.districtList = list;
	}
	
	static ImageButton getAddressToggleButton( MainActivity activity ) {
		
		return activity.addressToggleButton;
	}
	
	static ImageView getMapImage( MainActivity activity ) {
		
		return activity.mapImage;
	}
	
	static void setCategoryItems( MainActivity activity, List list ) {
		
		activity.categoryItems = list;
	}
	
	static ImageButton getGisLayerToggleB( MainActivity activity ) {
		
		return activity.gisLayerToggleB;
	}
	
	static RelativeLayout getPanelLayout( MainActivity activity ) {
		
		return activity.panelLayout;
	}
	
	static void setResultItems( MainActivity activity, List list ) {
		
		activity.resultItems = list;
	}
	
	static ImageButton getSelectedButton( MainActivity activity ) {
		
		return activity.selectedButton;
	}
	
	static FacilityRecord getInterestHolder( MainActivity activity ) {
		
		return null;
	}
	
	static void setActiveFlag( MainActivity activity, Boolean flag ) {
		
		activity.activeFlag = flag;
	}
	
	static ParcelInfo getParcelInfo( MainActivity activity ) {
		
		return activity.parcelInfo;
	}
	
	static Handler getMessageHandler( MainActivity activity ) {
		
		return activity.messageHandler;
	}
	
	static void setRiRegions( MainActivity activity, ArrayList list ) {
		
		activity.riRegions = list;
	}
	
	static List getSecondList( MainActivity activity ) {
		
		return activity.districtList;
	}
	
	static Handler getMainHandler( MainActivity activity ) {
		
		return activity.messageHandler;
	}
	
	static void setAddressList( MainActivity activity, List list ) {
		
		activity.addressList = list;
	}
	
	static EditText getAddressEdit( MainActivity activity ) {
		
		return activity.searchEdit;
	}
	
	static boolean isGuideFlag( MainActivity activity ) {
		
		return activity.guideFlag;
	}
	
	static void setRefreshTask( MainActivity activity, TimerTask task ) {
		
		activity.refreshTask = task;
	}
	
	static EditText getLongitudeInput( MainActivity activity ) {
		
		return activity.longitudeInput;
	}
	
	static RelativeLayout getBoardLayout( MainActivity activity ) {
		
		return activity.boardLayout;
	}
	
	static void setRefreshTimer( MainActivity activity, Timer timer ) {
		
		activity.refreshTimer = timer;
	}
	
	static List getCategoryItems( MainActivity activity ) {
		
		return activity.categoryItems;
	}
	
	static TextView getHomeLabel( MainActivity activity ) {
		
		return activity.homeLabel;
	}
	
	static void setCurrentPage( MainActivity activity, int page ) {
		
		activity.currentPage = page;
	}
	
	static List getFirstList( MainActivity activity ) {
		
		return activity.resultItems;
	}
	
	static List getSearchResults( MainActivity activity ) {
		
		return activity.searchResults;
	}
	
	static void setBookmarkItems( MainActivity activity, ArrayList list ) {
		
		activity.bookmarkItems = list;
	}
	
	static Boolean getActiveFlag( MainActivity activity ) {
		
		return activity.activeFlag;
	}
	
	static List getBookmarkResults( MainActivity activity ) {
		
		return activity.bookmarkResults;
	}
	
	static void setAddress( MainActivity activity, String address ) {
		
		activity.addressText1 = address;
	}
	
	static ArrayList getRiRegions( MainActivity activity ) {
		
		return activity.riRegions;
	}
	
	static ListView getItemList( MainActivity activity ) {
		
		return activity.itemList;
	}
	
	static void setGisLayerList( MainActivity activity, List list ) {
		
		activity.gisLayerList = list;
	}
	
	static List getAddressList( MainActivity activity ) {
		
		return activity.addressList;
	}
	
	static LocationManager getLocationManager( MainActivity activity ) {
		
		return activity.locationManager;
	}
	
	static void setBookmarkList( MainActivity activity, List list ) {
		
		activity.bookmarkList = list;
	}
	
	static Button getHiddenToggleButton( MainActivity activity ) {
		
		return activity.hiddenToggleButton;
	}
	
	static LinearLayout getBottomPanel( MainActivity activity ) {
		
		return activity.bottomPanel;
	}
	
	static void setMapSessionState( MainActivity activity, LocationTracker state ) {
		
		activity.mapSessionState = state;
	}
	
	static Button getActionButton( MainActivity activity ) {
		
		return activity.actionButton;
	}
	
	static Map getAddressCache( MainActivity activity ) {
		
		return activity.addressCache;
	}
	
	static void setCurrentAddress( MainActivity activity, String address ) {
		
		activity.currentAddress = address;
	}
	
	static Button getLandModeButton( MainActivity activity ) {
		
		return activity.landModeButton;
	}
	
	static WebView getWebView( MainActivity activity ) {
		
		return activity.mapWebView;
	}
	
	static void setPendingQuery( MainActivity activity, String query ) {
		
		activity.pendingQuery = query;
	}
	
	static ImageButton getListTab( MainActivity activity ) {
		
		return activity.listTab;
	}
	
	static View getMarkerView( MainActivity activity ) {
		
		return activity.markerView;
	}
	
	static void setPendingPnu( MainActivity activity, String pnu ) {
		
		activity.pendingPnu = pnu;
	}
	
	static Context getAppContext() {
		
		return appContext;
	}
	
	static LocationTracker getSelectionState( MainActivity activity ) {
		
		return activity.mapSessionState;
	}
	
	static void setTracker( MainActivity activity, LocationTracker state ) {
		
		activity.mapSessionState = state;
	}
	
	static Map getCache( MainActivity activity ) {
		
		return activity.addressCache;
	}
	
	static List getBookmarkItems( MainActivity activity ) {
		
		return activity.bookmarkItems;
	}
	
	static void setLogItems( MainActivity activity, ArrayList items ) {
		
		activity.bookmarkItems = items;
	}
	
	static List<String> getLegendCodes( MainActivity activity ) {
		
		return activity.bookmarkItems;
	}
	
	static void setLegendCodes( MainActivity activity, ArrayList items ) {
		
		activity.bookmarkItems = items;
	}
	
	static WebView getChartWebView( MainActivity activity ) {
		
		return activity.chartWebView;
	}
	
	static Button getChartBackButton( MainActivity activity ) {
		
		return activity.chartBackButton;
	}
	
	static String getCurrentAddress( MainActivity activity ) {
		
		return activity.currentAddress;
	}
	
	static String getSelectedCode( MainActivity activity ) {
		
		return activity.currentAddress;
	}
	
	static void setSelectedCode( MainActivity activity, String code ) {
		
		activity.currentAddress = code;
	}
	
	static View getDetailPopup( MainActivity activity ) {
		
		return activity.detailOverlay;
	}
	
	static View getInfoView( MainActivity activity ) {
		
		return activity.landInfoTab;
	}
	
	static TextView getDetailText( MainActivity activity ) {
		
		return activity.countText;
	}
	
	static TextView getInfoText( MainActivity activity ) {
		
		return activity.actionTitleText;
	}
	
	static TextView getHintText( MainActivity activity ) {
		
		return activity.statusText;
	}
	
	static WebView getDetailWebView2( MainActivity activity ) {
		
		return activity.detailPanel;
	}
	
	static WebView getDetailWebView( MainActivity activity ) {
		
		return activity.detailView2;
	}
	
	static WebView getGuideWebView( MainActivity activity ) {
		
		return activity.guideWebView;
	}
	
	static RelativeLayout getTopPanel( MainActivity activity ) {
		
		return activity.contentLayout;
	}
	
	static Button getFilterButton( MainActivity activity ) {
		
		return activity.aerialButton;
	}
	
	static ImageButton getHistoryButton( MainActivity activity ) {
		
		return activity.historyButton;
	}
	
	static boolean getFlagValue( MainActivity activity ) {
		
		return activity.flagValue;
	}
	
	static void setFlagValue( MainActivity activity, boolean value ) {
		
		activity.flagValue = value;
	}
	
	static List getFourthList( MainActivity activity ) {
		
		return activity.bookmarkList;
	}
	
	static List<HashMap> getGeoCodes( MainActivity activity ) {
		
		return activity.riRegions;
	}
	
	static View getGisToolPanel( MainActivity activity ) {
		
		return activity.olButton;
	}
	
	static View getMapToolPanel( MainActivity activity ) {
		
		return activity.layerPanel;
	}
	
	static View getZoomPanel( MainActivity activity ) {
		
		return activity.secondMapToolButton;
	}
	
	static View getLayerPanel( MainActivity activity ) {
		
		return activity.infData;
	}
	
	static View getLayerMenu( MainActivity activity ) {
		
		return activity.olData;
	}
	
	static View getLocationButton( MainActivity activity ) {
		
		return activity.firstMapToolButton;
	}
	
	static ImageButton getGisTypeButton( MainActivity activity ) {
		
		return activity.gisMapTypeButton;
	}
	
	static ImageButton getKakaoTypeButton( MainActivity activity ) {
		
		return activity.kakaoMapTypeButton;
	}
	
	static ImageButton getNaverTypeButton( MainActivity activity ) {
		
		return activity.naverMapTypeButton;
	}
	
	static ImageButton getGpsButton( MainActivity activity ) {
		
		return activity.gpsButton;
	}
	
	static ImageButton getSearchButton( MainActivity activity ) {
		
		return activity.gpsButton;
	}
	
	static ListView getHistoryAdapter( MainActivity activity ) {
		
		return activity.resultListView;
	}
	
	static ListView getHistoryListView( MainActivity activity ) {
		
		return activity.recentListView;
	}
	
	static ListView getRecentLogView( MainActivity activity ) {
		
		return activity.recentListView;
	}
	
	static EditText getKeywordEdit( MainActivity activity ) {
		
		return activity.keywordEdit;
	}
	
	static View getLandInfoButton( MainActivity activity ) {
		
		return activity.landInfoTab;
	}
	
	static View getLandInfoPanel( MainActivity activity ) {
		
		return activity.landInfoTab;
	}
	
	static LinearLayout getLegendLayout( MainActivity activity ) {
		
		return activity.containerLayout;
	}
	
	static LinearLayout getListContainer( MainActivity activity ) {
		
		return activity.containerLayout;
	}
	
	static LocationListener getLocationListener( MainActivity activity ) {
		
		return activity.locationListener;
	}
	
	static LocationListener getLocationListener2( MainActivity activity ) {
		
		return activity.gpsListener;
	}
	
	static List getLogList( MainActivity activity ) {
		
		return activity.addressList;
	}
	
	static void setLogList( MainActivity activity, ArrayList list ) {
		
		activity.addressList = list;
	}
	
	static View.OnClickListener getMapClickListener( MainActivity activity ) {
		
		return activity.clickHandler;
	}
	
	static WebView getMapWebView( MainActivity activity ) {
		
		return activity.mapWebView;
	}
	
	static String getPendingPnu( MainActivity activity ) {
		
		return activity.pendingPnu;
	}
	
	static List getRecentLogs( MainActivity activity ) {
		
		return activity.recentItems;
	}
	
	static List getRecentResults( MainActivity activity ) {
		
		return activity.searchResults;
	}
	
	static TimerTask getRefreshTask( MainActivity activity ) {
		
		return activity.refreshTask;
	}
	
	static void setTimerTask( MainActivity activity, TimerTask task ) {
		
		activity.refreshTask = task;
	}
	
	static Timer getRefreshTimer( MainActivity activity ) {
		
		return activity.refreshTimer;
	}
	
	static void setTimer( MainActivity activity, Timer timer ) {
		
		activity.refreshTimer = timer;
	}
	
	static Handler getRequestHandler( MainActivity activity ) {
		
		return activity.messageHandler;
	}
	
	static View getResultPanel( MainActivity activity ) {
		
		return activity.searchResultLayout;
	}
	
	static RelativeLayout getSearchResultLayout( MainActivity activity ) {
		
		return activity.searchResultLayout;
	}
	
	static EditText getSearchEdit( MainActivity activity ) {
		
		return activity.searchEdit;
	}
	
	static EditText getScaleEdit( MainActivity activity ) {
		
		return activity.scaleEdit;
	}
	
	static View getSearchHistoryLayout( MainActivity activity ) {
		
		return activity.recentPanel;
	}
	
	static String getSearchQuery( MainActivity activity ) {
		
		return activity.addressText1;
	}
	
	static ImageButton getSelectedCheck( MainActivity activity ) {
		
		return activity.selectedButton;
	}
	
	static void setSelectedCheck( MainActivity activity, ImageButton button ) {
		
		activity.selectedButton = button;
	}
	
	static void setFavoriteButton( MainActivity activity, ImageButton button ) {
		
		activity.selectedButton = button;
	}
	
	static View getSidebarPanel( MainActivity activity ) {
		
		return activity.regionSearchLayout;
	}
	
	static TextView getSidoLabel( MainActivity activity ) {
		
		return activity.contentText;
	}
	
	static TextView getStatusText( MainActivity activity ) {
		
		return activity.contentText2;
	}
	
	static List getSidoRegions( MainActivity activity ) {
		
		return activity.geoCodeList;
	}
	
	static List getThirdList( MainActivity activity ) {
		
		return activity.categoryItems;
	}
	
	static void setThirdList( MainActivity activity, List list ) {
		
		activity.categoryItems = list;
	}
	
	static void setResultList( MainActivity activity, List list ) {
		
		activity.categoryItems = list;
	}
	
	static void setPageIndex( MainActivity activity, int index ) {
		
		activity.pageIndex = index;
	}
	
	static void setRegionList( MainActivity activity, List list ) {
		
		activity.geoCodeList = list;
	}
	
	static void setTownList( MainActivity activity, List list ) {
		
		activity.resultItems = list;
	}
	
	static void setSelectionList( MainActivity activity, ArrayList items ) {
		
		activity.riRegions = items;
	}
	
	static void showRegionList( MainActivity activity ) {
		
		activity.showFirstSpinner();
	}
	
	static void showDistrictList( MainActivity activity ) {
		
		activity.showSecondSpinner();
	}
	
	static void showTownList( MainActivity activity ) {
		
		activity.showThirdSpinner();
	}
	
	static void invokeUpdateLanes( MainActivity activity ) {
		
		activity.showRecentLog();
	}
	
	static void openLandDetail( MainActivity activity ) {
		
		activity.loadSelectedParcel();
	}
	
	static View getLayerPopup( MainActivity activity ) {
		
		return activity.actionDialog;
	}
	
	static Button getLandTypeButton( MainActivity activity ) {
		
		return activity.landModeButton;
	}
	
	static void invokeShowList( MainActivity activity, RelativeLayout layout, List results ) {
		
		activity.showOnlyLayout( layout, results );
	}
	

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
                MainActivity.getSelectionState(MainActivity.this).setSido(city.getKey());
                // A new province clears the county name, so a county picked under the previous
                // province does not stay selected.
                MainActivity.getSelectionState(MainActivity.this).setSigungu("");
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
                // setSan, the mountain flag.
                if (MainActivity.getSelectionState(MainActivity.this) != null) {
                    MainActivity.getSelectionState(MainActivity.this).setSan(lotType.getValue());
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
                        .contains(LandApi.getServer() + "/web/regguide/apprgservice/appRgGuideList.jsp")) {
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
        infoListView.setOnItemClickListener(searchResultClickListener);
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
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        // FIT_XY stretches the tab images to exactly the sizes set here.
        btnAddressBook.setScaleType(scaleType);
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
        guideWebView.setWebViewClient(webClient);
        registerWebView.setWebViewClient(webClient);
        // All three embedded-title web views share one WebViewClient.
        bookmarkWebView.setWebViewClient(webClient);
        (gisToolButton3 = (ImageButton) findViewById(2131296443)).setOnClickListener(clickHandler);
        // The side menu is the content view the menu button toggles; its items are the links of
        // the click handler. The three title-bar web views hold the parcel sheet, the regulation
        // table and the regulation page.
        contentView = detailOverlay;
        (report = findViewById(2131296465)).setOnClickListener(clickHandler);
        (reset = findViewById(2131296466)).setOnClickListener(clickHandler);
        (termDictionaryButton = findViewById(2131296467)).setOnClickListener(clickHandler);
        (easyGuideButton = findViewById(2131296468)).setOnClickListener(clickHandler);
        (gosiInfoButton = findViewById(2131296469)).setOnClickListener(clickHandler);
        (hearingButton = findViewById(2131296470)).setOnClickListener(clickHandler);
        (interestLandButton = findViewById(2131296471)).setOnClickListener(clickHandler);
        (settingButton = findViewById(2131296472)).setOnClickListener(clickHandler);
        detailPanel = registerWebView;
        detailView2 = bookmarkWebView;
        tvLandTitle1 = bookmarkCountText;
        projectTitle = bookmarkCountText2;
        statusText = bookmarkTitleText;
        // The tab panels: recent parcels (help), guide list, interest list.
        dialogLayout = addressLogLayout;
        cameraLayout = guideLayout;
        errorLayout = interestLayout;
        historyButton = btnAddressLog;
        addressPanel = regionSearchLayout;
        borderView = layerToggleButton;
        applyButton = cameraButton;
        (interestButton = actionButton = (Button) findViewById(R.id.interest_button)).setOnClickListener(clickHandler);
        layerPanel = (LinearLayout) findViewById(R.id.map_tool_panel);
        infData = findViewById(R.id.layer_panel);
        olData = findViewById(R.id.layer_menu);
        firstMapToolButton = (Button) findViewById(R.id.location_button);
        secondMapToolButton = (Button) findViewById(R.id.zoom_panel);
        olButton = findViewById(R.id.gis_tool_panel);
        (filterLayout = (RelativeLayout) findViewById(R.id.filter_layout)).setOnClickListener(clickHandler);
        bookmarkAddButton = (Button) findViewById(R.id.bookmark_add_button);
        panelLayout = emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        (mapPanel = findViewById(R.id.map_panel)).setOnClickListener(clickHandler);
        clearInputButton = (ImageButton) findViewById(R.id.clear_input_button);
        listTab = (ImageButton) findViewById(R.id.list_tab);
        listTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parcel sheet tab: the first click shows the sheet with its map image and
                // scale (the 토지이용 panel), a second click hides both.
                boolean show = !listTab.isSelected();
                listTab.setSelected(show);
                aerialButton.setSelected(show);
                guideWebView.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    historyButton.setSelected(false);
                    detailPanel.setVisibility(View.GONE);
                    detailView2.setVisibility(View.GONE);
                }
                if (bookmarkAddButton.isSelected() != show) {
                    toggleMenuOne();
                }
            }
        });
        aerialButton = (Button) findViewById(R.id.aerial_button);
        countText = (TextView) findViewById(R.id.count_text);
        actionTitleText = (TextView) findViewById(R.id.action_title_text);
        mapImage = (ImageView) findViewById(R.id.map_image);
        scaleEdit = (EditText) findViewById(R.id.scale_edit);
        scalePanel = findViewById(R.id.scale_panel);
        (scaleApplyButton = findViewById(R.id.scale_apply_button)).setOnClickListener(clickHandler);
        (scaleCloseButton = findViewById(R.id.scale_close_button)).setOnClickListener(clickHandler);
        (whereSearchButton = findViewById(R.id.where_search_button)).setOnClickListener(clickHandler);
        (whatSearchButton = findViewById(R.id.what_search_button)).setOnClickListener(clickHandler);
        (whatSearchText = (TextView) findViewById(R.id.what_search_text)).setOnClickListener(clickHandler);
        (howSearchButton = findViewById(R.id.how_search_button)).setOnClickListener(clickHandler);
        (landUsePrintButton = (Button) findViewById(R.id.land_use_print_button)).setOnClickListener(clickHandler);
        (landUseSearchButton = findViewById(R.id.land_use_search_button)).setOnClickListener(clickHandler);
        (landUseCloseButton = findViewById(R.id.land_use_close_button)).setOnClickListener(clickHandler);
        (conditionResetButton = findViewById(R.id.condition_reset_button)).setOnClickListener(clickHandler);
        landModeButton = (Button) findViewById(R.id.land_mode_button);
        gisLayerToggleB = (ImageButton) findViewById(R.id.gis_layer_toggle_b);
        gisLayerToggleC = (ImageButton) findViewById(R.id.gis_layer_toggle_c);
        bannerView = detailOverlay;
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
                    // Legend views are removed for every list, a single code included, as the
                    // code list below restarts empty and each row reads its code by position.
                    if (codes.length > 0) {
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
                                                                    MainActivity.getLegendCodes(MainActivity.this)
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
                                                                MainActivity.setSelectedCode(MainActivity.this,
                                                                        MainActivity.getLegendCodes(MainActivity.this)
                                                                        .get(((Integer) v.getTag()).intValue() - 9000));
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.drawPoly('"
                                                                        + MainActivity.getLegendCodes(MainActivity.this)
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
                                                                    + MainActivity.getLegendCodes(MainActivity.this)
                                                                    .get(((Integer) v.getTag()).intValue() - 9000)
                                                                    + "')");
                                                            MainActivity.setSelectedCode(MainActivity.this,
                                                                    MainActivity.getLegendCodes(MainActivity.this)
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
                                                                    MainActivity.getLegendCodes(MainActivity.this)
                                                                    .get(((Integer) v.getTag()).intValue() - 2000));
                                                            ImageButton checkButton = (ImageButton) parent.findViewWithTag(((Integer) v.getTag())
                                                                    .intValue() - 1000);
                                                            if (MainActivity.getSelectedCheck(MainActivity.this) == null) {
                                                                checkButton.setImageResource(2131231316);
                                                                MainActivity.setSelectedCheck(MainActivity.this, checkButton);
                                                                MainActivity.setSelectedCode(MainActivity.this,
                                                                        MainActivity.getLegendCodes(MainActivity.this)
                                                                        .get(((Integer) v.getTag()).intValue() - 2000));
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.drawPoly('"
                                                                        + MainActivity.getLegendCodes(MainActivity.this)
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
                                                                    + MainActivity.getLegendCodes(MainActivity.this)
                                                                    .get(((Integer) v.getTag()).intValue() - 2000)
                                                                    + "')");
                                                            MainActivity.setSelectedCode(MainActivity.this,
                                                                    MainActivity.getLegendCodes(MainActivity.this)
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
                                                                MainActivity.setSelectedCode(MainActivity.this,
                                                                        MainActivity.getLegendCodes(MainActivity.this)
                                                                        .get(((Integer) v.getTag()).intValue() - 1000));
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.drawPoly('"
                                                                        + MainActivity.getLegendCodes(MainActivity.this)
                                                                        .get(((Integer) v.getTag()).intValue() - 1000)
                                                                        + "')");
                                                                return;
                                                            }
                                                            // A second tap on the selected check turns it off.
                                                            if (MainActivity.getSelectedCheck(MainActivity.this)
                                                                    .equals(v)) {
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
                                                                        + MainActivity.getLegendCodes(MainActivity.this)
                                                                        .get(((Integer) v.getTag()).intValue() - 1000)
                                                                        + "')");
                                                                MainActivity.setSelectedCode(MainActivity.this,
                                                                        MainActivity.getLegendCodes(MainActivity.this)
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
                                                                MainActivity.setSelectedCode(MainActivity.this,
                                                                        MainActivity.getLegendCodes(MainActivity.this)
                                                                        .get(((Integer) v.getTag()).intValue() - 3000));
                                                                MapScriptBridge.getWebView(MainActivity.this.bridge)
                                                                        .loadUrl("javascript:$.fn.drawPoly('"
                                                                        + MainActivity.getLegendCodes(MainActivity.this)
                                                                        .get(((Integer) v.getTag()).intValue() - 3000)
                                                                        + "')");
                                                                MainActivity.setSelectedCode(MainActivity.this,
                                                                        MainActivity.getLegendCodes(MainActivity.this)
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
                                                                    + MainActivity.getLegendCodes(MainActivity.this)
                                                                    .get(((Integer) v.getTag()).intValue() - 3000)
                                                                    + "')");
                                                            MainActivity.setSelectedCode(MainActivity.this,
                                                                    MainActivity.getLegendCodes(MainActivity.this)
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
                                                    LayerDrawable background = (LayerDrawable) colorView.getBackground().mutate();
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
        mapWebView.loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp"));
        layerLayout = findViewById(2131296454);
        naverDaumLayerLayout = findViewById(2131296456);
        topLine1 = findViewById(2131296458);
        topLine2 = findViewById(2131296460);
        baseMapButton = (ImageButton) findViewById(2131296455);
        (normalMapButton = (ImageButton) findViewById(2131296457)).setOnClickListener(clickHandler);
        (satelliteMapButton = (ImageButton) findViewById(2131296459)).setOnClickListener(clickHandler);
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
                                    .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
                                    pnu, CommonUtil.getProperty("G_LATITUDE", ""), CommonUtil.getProperty("G_LONGITUDE", "")));
                            Log.v("url",
                                    "url - "
                                    + String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
                                    "", CommonUtil.getProperty("G_LATITUDE", ""), CommonUtil.getProperty("G_LONGITUDE", "")));
                        } else {
                            // A full pnu is left pending. The 500 ms task below searches it, and
                            // this branch also searches it again from the cache after 2000 ms.
                            MainActivity.setPendingPnu(MainActivity.this, (String) MainActivity.getCache(MainActivity.this).get("pnu"));
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s",
                                    MainActivity.getCache(MainActivity.this).get("pnu")));
                            Log.v("url",
                                    "url - "
                                    + String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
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
                                .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
                                "", CommonUtil.getProperty("G_LATITUDE", ""), CommonUtil.getProperty("G_LONGITUDE", "")));
                        Log.v("url",
                                "url - "
                                + String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
                                MainActivity.getCache(MainActivity.this).get("pnu"), CommonUtil.getProperty("G_LATITUDE", ""),
                                CommonUtil.getProperty("G_LONGITUDE", "")));
                    }
                } else {
                    MainActivity.getMapWebView(MainActivity.this)
                            .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
                            "", CommonUtil.getProperty("G_LATITUDE", ""), CommonUtil.getProperty("G_LONGITUDE", "")));
                    Log.v("url",
                            "url - "
                            + String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp?pnu=%s&lat=%s&lon=%s",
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
                                    .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?mapTypeId=%s",
                                    CommonUtil.getProperty("Map", "N")));
                        } else {
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?pnu=%s&lat=%s&lon=%s&mapTypeId=%s",
                                    "", CommonUtil.getProperty("W_LATITUDE", ""), CommonUtil.getProperty("W_LONGITUDE", ""), CommonUtil.getProperty("Map", "N")));
                        }
                    } else {
                        // Here the pnu is left pending before the zero-run check. So even when the
                        // zeros are removed for the URL, the 500 ms task searches the full pnu.
                        MainActivity.setPendingPnu(MainActivity.this, (String) MainActivity.getCache(MainActivity.this).get("pnu"));
                        if (((String) MainActivity.getCache(MainActivity.this).get("pnu")).indexOf("00000000") > 0) {
                            String pnu = ((String) MainActivity.getCache(MainActivity.this).get("pnu")).replace("00000000", "");
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?pnu=%s&lat=%s&lon=%s&mapTypeId=%s",
                                    pnu, CommonUtil.getProperty("W_LATITUDE", ""), CommonUtil.getProperty("W_LONGITUDE", ""), CommonUtil.getProperty("Map", "N")));
                        } else {
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?pnu=%s&mapTypeId=%s",
                                    MainActivity.getCache(MainActivity.this).get("pnu"), CommonUtil.getProperty("Map", "N")));
                        }
                    }
                    Log.v("url",
                            "url - "
                            + String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?pnu=%s&mapTypeId=%s",
                            MainActivity.getCache(MainActivity.this).get("pnu"), CommonUtil.getProperty("Map", "N")));
                } else if (CommonUtil.getProperty("W_LATITUDE", "").equals("")) {
                    MainActivity.getMapWebView(MainActivity.this)
                            .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?mapTypeId=%s",
                            CommonUtil.getProperty("Map", "N")));
                } else {
                    MainActivity.getMapWebView(MainActivity.this)
                            .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1DaumAppPhone.jsp?pnu=%s&lat=%s&lon=%s&mapTypeId=%s",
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
                                    .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?mapTypeId=%s",
                                    CommonUtil.getProperty("Map", "N")));
                        } else {
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?lat=%s&lon=%s&mapTypeId=%s",
                                    CommonUtil.getProperty("W_LATITUDE", ""), CommonUtil.getProperty("W_LONGITUDE", ""), CommonUtil.getProperty("Map", "N")));
                        }
                    } else {
                        // As in kakao mode, the full pnu is left pending for the 500 ms search.
                        MainActivity.setPendingPnu(MainActivity.this, (String) MainActivity.getCache(MainActivity.this).get("pnu"));
                        if (((String) MainActivity.getCache(MainActivity.this).get("pnu")).indexOf("00000000") > 0) {
                            String pnu = ((String) MainActivity.getCache(MainActivity.this).get("pnu")).replace("00000000", "");
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?pnu=%s&lat=%s&lon=%s&mapTypeId=%s",
                                    pnu, CommonUtil.getProperty("W_LATITUDE", ""), CommonUtil.getProperty("W_LONGITUDE", ""), CommonUtil.getProperty("Map", "N")));
                        } else {
                            MainActivity.getMapWebView(MainActivity.this)
                                    .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?mapTypeId=%s&pnu=%s",
                                    CommonUtil.getProperty("Map", "N"), MainActivity.getCache(MainActivity.this).get("pnu")));
                        }
                    }
                    Log.v("url",
                            "url - "
                            + String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?pnu=%s&lat=%s&lon=%s&mapTypeId=%s",
                            MainActivity.getCache(MainActivity.this).get("pnu"), CommonUtil.getProperty("W_LATITUDE", ""),
                            CommonUtil.getProperty("W_LONGITUDE", ""), CommonUtil.getProperty("Map", "N")));
                } else if (CommonUtil.getProperty("W_LATITUDE", "").equals("")) {
                    MainActivity.getMapWebView(MainActivity.this)
                            .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?mapTypeId=%s",
                            CommonUtil.getProperty("Map", "N")));
                } else {
                    MainActivity.getMapWebView(MainActivity.this)
                            .loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1NaverAppPhone.jsp?lat=%s&lon=%s&mapTypeId=%s",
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
        mapWebView.loadUrl(String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp"));
        Log.v("url", "url - " + String.format(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp"));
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
                return actionId == EditorInfo.IME_ACTION_SEARCH && MainActivity.getSearchEdit(MainActivity.this).getText().toString().trim().length() <= 0;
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
                                LandApi.buildPnuCode(pnu, landType, mainNumber, subNumber);
                                MainActivity.this.bridge.searchAddress(pnu, landType, mainNumber, subNumber);
                                MainActivity.this.resetViews();
                                return;
                            }
                            // The order matters: any pnu with eight zeros in a row also contains
                            // five and three, so the longest run is tested first. The test looks
                            // for the run anywhere in the pnu.
                            if (pnu.contains("00000000")) {
                                MainActivity.this.bridge.searchAddress(pnu, 0);
                                return;
                            }
                            if (pnu.contains("00000")) {
                                MainActivity.this.bridge.searchAddress(pnu, 1);
                                return;
                            }
                            if (pnu.contains("000")) {
                                MainActivity.this.bridge.searchAddress(pnu, 1);
                                return;
                            }
                            if (pnu.length() == 0) {
                                return;
                            }
                            // Pure region codes are matched by length. Length 2 is level 0, 5 is
                            // level 1, and 8 or 10 is level 2.
                            if (pnu.length() == 2) {
                                MainActivity.this.bridge.searchAddress(pnu, 0);
                                return;
                            }
                            if (pnu.length() == 5) {
                                MainActivity.this.bridge.searchAddress(pnu, 1);
                                return;
                            }
                            if (pnu.length() == 8) {
                                MainActivity.this.bridge.searchAddress(pnu, 2);
                                return;
                            }
                            if (pnu.length() == 10) {
                                MainActivity.this.bridge.searchAddress(pnu, 2);
                                return;
                            }
                            if (pnu.length() > 10) {
                                String parcelType = pnu.substring(10, 11);
                                String parcelMain = pnu.substring(11, 15);
                                String parcelSub = pnu.substring(15, 19);
                                MainActivity.this.bridge.searchAddress(pnu, parcelType, parcelMain, parcelSub);
                            } else {
                                MainActivity.this.bridge.searchAddress(pnu, "", "", "");
                            }
                            MainActivity.this.resetViews();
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
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
        // The search results show in the result panel's list; the layer menu's back button closes
        // the layer popup.
        listLayout = searchResultLayout;
        bookmarkListView = resultListView;
        emptyResultView = recentPanel;
        gisLayerToggleD = mapButton2;
        actionMenuView = actionDialog;
        // Created on the main thread, so list results are applied to the views there. Every
        // message must carry a List in obj, because it is cast before "what" is read.
        CommonUtil.getProperty("first", "true");
        // The version check is started last, after every view and handler above is in place.
        new AddressVersionTask().execute(new String[]{LandApi.getServer() + "/web/api/app/sgg/version.xml"});
    }


	/**
	 * results must not be null. One entry loads that parcel at once, several fill the list for the
	 * user to pick, and none clears the cache and offers manual entry. Each entry is a HashMap
	 * with "code" and "address" keys.
	 */
	public void showSearchResults(ArrayList results) {
		if (results.size() == 1) {
			// 겹치는 필지가 한개 일때
			String pnu = (String) ((HashMap) results.get(0)).get("code");
			pnuCode = pnu;
			searchEdit.setText((CharSequence) ((HashMap) results.get(0)).get("address"));
			listLayout.setVisibility(View.GONE);
			mapWebView.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

			// pad the code with zeros to a full parcel number
			for (; pnu.length() < 10; ) pnu = pnu + "0";

			// pnu was just padded to at least 10 characters, so this branch runs only when the
			// code had 10 or fewer. It is padded with zeros to 19 before searchFunc, e.g.
			// "1111010100" becomes "1111010100000000000".
			if (pnu.length() == 10) {
				if (pnu.contains("00000000")) {
					for (; pnu.length() < 19; ) pnu = pnu + "0";
					String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
					mapWebView.loadUrl(url);
					Log.v("url", "url - "+url);

				} else if (pnu.contains("00000")) {
					for (; pnu.length() < 19; ) pnu = pnu + "0";
					String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
					mapWebView.loadUrl(url);
					Log.v("url", "url - "+url);

				} else if (pnu.contains("000")) {
					for (; pnu.length() < 19; ) pnu = pnu + "0";
					String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
					mapWebView.loadUrl(url);
					Log.v("url", "url - "+url);

				} else {
					for (; pnu.length() < 19; ) pnu = pnu + "0";
					String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
					mapWebView.loadUrl(url);
					Log.v("url", "url - "+url);

				}
			} else {
				// A code longer than 10 characters must have at least 19, or these substrings
				// throw. For example, "1111010100100120003" gives bcode "1111010100", mtn "1",
				// main "0012" and sub "0003".
				String mtn = pnu.substring(10, 11);
				String main = pnu.substring(11, 15);
				String sub = pnu.substring(15, 19);
				String bcode = pnu.substring(0, 10);
				bridge.searchAddress(bcode, mtn, main, sub);
			}

			// Logging runs for any RecentLog value except "N", including the default "Y".
			if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
				String logs = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
				String[] logList = logs.split(":");

				// The logged code is the padded pnu, while pnuCode keeps the code as received. An
				// address containing ':' or ';' would be split into extra entries or fields when
				// the log is read back.
				String data = String.format(
						"%s;%s;",
						((HashMap) results.get(0)).get("address"),
						pnu);

				logs = data + ":";

				List dataList = new ArrayList();
				// Entries are colon-separated and fields are semicolon-separated. An older entry
				// with the same code in field 1 is dropped so the code appears only once. Entries
				// with fewer than two fields, including the single "" from an empty log, are also
				// dropped.
				for (int i = 0; i < logList.length; i++) {
					String[] t = logList[i].split(";");
					if (t.length > 1) {
						if (!pnu.equals(t[1])) {
							dataList.add(logList[i]);
						}
					}
				}

				// The new entry goes first, then at most 19 older entries (index 0 to 18), so the
				// stored log holds at most 20 entries.
				for (int index = 0; (index < dataList.size()) && (index <= 18); index++) {
					logs = logs + (String) dataList.get(index) + ":";
				}
				CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", logs);
			}


		} else if (results.size() > 1) {
			// 겹치는 필지가 여러개 일때
			AddressAdapter adapter = new AddressAdapter(this, results);
			bookmarkListView.setAdapter(adapter);
			bookmarkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					// position indexes results, the same list given to the adapter, so the adapter
					// must keep its order.
					HashMap selected = (HashMap) results.get(position);

					String pnu = (String) selected.get("code");
					pnuCode = pnu;
					getResultPanel(MainActivity.this).setVisibility(View.GONE);
					getWebView(MainActivity.this).requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getAddressEdit(MainActivity.this).getWindowToken(), 0);


					for (; pnu.length() < 10; ) pnu = pnu + "0";

					if (pnu.length() == 10) {
						if (pnu.contains("00000000")) {
							for (; pnu.length() < 19; ) pnu = pnu + "0";
							String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
							getWebView(MainActivity.this).loadUrl(url);
							Log.v("url", "url - "+url);

						} else if (pnu.contains("00000")) {
							for (; pnu.length() < 19; ) pnu = pnu + "0";
							String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
							getWebView(MainActivity.this).loadUrl(url);
							Log.v("url", "url - "+url);

						} else if (pnu.contains("000")) {
							for (; pnu.length() < 19; ) pnu = pnu + "0";
							String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
							getWebView(MainActivity.this).loadUrl(url);
							Log.v("url", "url - "+url);

						} else {
							for (; pnu.length() < 19; ) pnu = pnu + "0";
							String url = String.format("javascript:$.fn.searchFunc('%s')", pnu);
							getWebView(MainActivity.this).loadUrl(url);
							Log.v("url", "url - "+url);

						}
					} else {
						String mtn = pnu.substring(10, 11);
						String main = pnu.substring(11, 15);
						String sub = pnu.substring(15, 19);

						String bcode = pnu.substring(0, 10);
						bridge.searchAddress(bcode, mtn, main, sub);
					}

					getAddressEdit(MainActivity.this).setText((CharSequence) selected.get("address"));

					if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
						String logs = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
						String[] logList = logs.split(":");

						String data = String.format(
								"%s;%s;",
								selected.get("address"),
								pnu);

						logs = data + ":";

						List dataList = new ArrayList();
						for (int i = 0; i < logList.length; i++) {
							String[] t = logList[i].split(";");
							if (t.length > 1) {
								if (!pnu.equals(t[1])) {
									dataList.add(logList[i]);
								}
							}
						}

						for (int index = 0; (index < dataList.size()) && (index <= 18); index++) {
							logs = logs + (String) dataList.get(index) + ":";
						}
						CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", logs);
					}
				}
			});
		} else {

			// 토지이용규제정보 조회되는 주소가 없을 때
			addressCache.clear();
			// The result views are hidden and the keyboard closed before the dialog appears, so
			// the dialog is not covered by them.
			emptyResultView.setVisibility(View.GONE);
			listLayout.setVisibility(View.GONE);
			mapWebView.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

			new AlertDialog.Builder(MainActivity.this)
					.setTitle("토지이음")
					.setMessage("주소 검색 DB업데이트 추가에 따라\n최근 분할 합병된 주소는 검색되지 않습니다.\n수동으로 주소를 직접 입력 하시겠습니까?")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only OK opens the sidebar for manual entry; cancel leaves the screen
							// as is.
							getSidebarPanel(MainActivity.this).setVisibility(View.VISIBLE);

						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.show();
		}
	}

	protected void loadSelectedParcel() {

		// Nothing happens until a parcel code has been chosen.
		if (!TextUtils.isEmpty(pnuCode)) {

			listTab.setSelected(true);
			historyButton.setSelected(false);
			detailPanel.setVisibility(View.GONE);
			detailView2.setVisibility(View.GONE);
			guideWebView.setVisibility(View.VISIBLE);
			aerialButton.setSelected(true);

			// The regulation status is requested only when no region is held or the held region
			// belongs to a different code. This avoids a repeat request for the parcel already
			// shown.
			if(parcelInfo == null || !pnuCode.equals(parcelInfo.pnuCode)) {
				LandApi.requestRegulationStatus(pnuCode, "600", messageHandler, this);
			}

			// Unlike the search-result log, this runs only when RecentLog is exactly "Y". It
			// writes a separate key whose entries have five fields, with the code in field 1.
			if (CommonUtil.getProperty("RecentLog", "Y").equals("Y")) {

				String logs = CommonUtil.getProperty("KEY_WHERE_SEARCH_LOG", "");
				String[] logList = logs.split(":");

				String data = String.format(
						"%s;%s;%s;%s;%s;",
						contentText.getText().toString(), pnuCode,defaultLandType,"","");

				logs = data + ":";

				List dataList = new ArrayList();

				if (logList.length > 0) {
					for (int i = 0; i < logList.length; i++) {
						String[] t = logList[i].split(";");
						if (t.length > 1) {
							if (!pnuCode.equals(t[1])) {
								dataList.add(logList[i]);
							}
						}
					}
				}

				for (int index = 0; (index < dataList.size()) && (index <= 18); index++) {
					logs = logs + (String) dataList.get(index) + ":";
				}
				CommonUtil.saveProperty("KEY_WHERE_SEARCH_LOG", logs);

				// The list is refreshed only after the log is saved, so it shows the new order.
				dataStore.notifyDataSetChanged();
			}
		}
	}

	public void mapguidebackClick(View v) {
		actionMenuView.setVisibility(View.GONE);
	}

	public void mapguideitemClick(View v) {
		// baseMapButton and gisLayerToggleD are kept opposite: after any branch exactly one of
		// them is selected. Image 2131231106 goes with the selected state and 2131231107 with the
		// unselected one.
		if(v == applyButton || v == baseMapButton) {
			if(baseMapButton.isSelected()) {
				baseMapButton.setImageResource(2131231107);
				baseMapButton.setSelected(false);
				gisLayerToggleD.setImageResource(2131231106);
				gisLayerToggleD.setSelected(true);

				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5,tile6')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5')");
						mapWebView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile6')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7')");
						mapWebView.loadUrl(javascript);
					}
				}
			} else {
				baseMapButton.setSelected(true);
				baseMapButton.setImageResource(2131231106);
				gisLayerToggleD.setImageResource(2131231107);
				gisLayerToggleD.setSelected(false);

				// With the base map selected, tile3 is combined with tile5 when B is on and with
				// tile6 when C is on. When both are on, only tile1 is sent.
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile1')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile5')");
						mapWebView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile6')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3')");
						mapWebView.loadUrl(javascript);
					}
				}
			}
		} else if(v == borderView || v == gisLayerToggleB) {
			// The toggle's state is flipped first, because the layer string below is chosen from
			// the new state.
			if(gisLayerToggleB.isSelected())  {
				gisLayerToggleB.setSelected(false);
				gisLayerToggleB.setImageResource(2131231107);
			} else {
				gisLayerToggleB.setSelected(true);
				gisLayerToggleB.setImageResource(2131231106);
			}

			// With the base map unselected, tile7 is always sent, plus tile5 for B and tile6 for
			// C.
			if(!baseMapButton.isSelected()) {
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5,tile6')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5')");
						mapWebView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile6')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7')");
						mapWebView.loadUrl(javascript);
					}
				}
			} else {
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile1')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile5')");
						mapWebView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile6')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3')");
						mapWebView.loadUrl(javascript);
					}
				}
			}
		} else if(v == infoView || v == gisLayerToggleC) {
			if(gisLayerToggleC.isSelected())  {
				gisLayerToggleC.setSelected(false);
				gisLayerToggleC.setImageResource(2131231107);
			} else {
				gisLayerToggleC.setSelected(true);
				gisLayerToggleC.setImageResource(2131231106);
			}

			if(!baseMapButton.isSelected()) {
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5,tile6')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5')");
						mapWebView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile6')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7')");
						mapWebView.loadUrl(javascript);
					}
				}
			} else {
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile1')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile5')");
						mapWebView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile6')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3')");
						mapWebView.loadUrl(javascript);
					}
				}
			}
		} else if(v == contentView2 || v == gisLayerToggleD) {
			// Switching D also switches baseMapButton the other way, so the layer choice below
			// reads the updated base map state.
			if(gisLayerToggleD.isSelected()) {
				gisLayerToggleD.setImageResource(2131231107);
				gisLayerToggleD.setSelected(false);
				baseMapButton.setImageResource(2131231106);
				baseMapButton.setSelected(true);
			} else {
				gisLayerToggleD.setSelected(true);
				baseMapButton.setImageResource(2131231107);
				gisLayerToggleD.setImageResource(2131231106);
				baseMapButton.setSelected(false);
			}

			if(!baseMapButton.isSelected()) {
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5,tile6')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile5')");
						mapWebView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7,tile6')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile7')");
						mapWebView.loadUrl(javascript);
					}
				}
			} else {
				if(gisLayerToggleB.isSelected())	{
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile1')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile5')");
						mapWebView.loadUrl(javascript);
					}
				} else {
					if(gisLayerToggleC.isSelected()){
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3,tile6')");
						mapWebView.loadUrl(javascript);
					} else {
						String javascript = String.format("javascript:$.fn.ChangeMapLayer('tile3')");
						mapWebView.loadUrl(javascript);
					}
				}
			}
		}


	}

	public void menubackClick(View v) {
		bannerView.setVisibility(View.GONE);
	}


    /**
     * setEmbeddedTitleBar is looked up by reflection; when it is absent or the call fails, the
     * view is added at the top-left, full width and wrapped height.
     */
    public void addEmbeddedTitleBar(WebView destView, View sourceView) {
        try {
            Method setEmbeddedTitleBar = WebView.class.getMethod("setEmbeddedTitleBar", new Class<?>[]{View.class});
            setEmbeddedTitleBar.invoke(destView, sourceView);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ignored) {
            // 메서드가 없는 경우 뷰를 그대로 추가합니다.
            destView.addView(sourceView, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));
        } catch (Exception ex) {
            destView.addView(sourceView, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 0, 0));
        }
    }

    private static String escapeScriptString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    //전체삭제 버튼
    public void removeAllClick(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("토지이음")
                .setMessage("모두 삭제하시겠습니까?")
                .setCancelable(false)
                .setPositiveButton("삭제",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Storing an empty string empties the log; the adapter is then
                                // told to redraw from it.
                                CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
                                CommonUtil.showToast(MainActivity.this, "검색지번을 삭제하였습니다.");
                                SearchLogAdapter listAdapter = (SearchLogAdapter) getRecentLogView(MainActivity.this).getAdapter();
                                listAdapter.notifyDataSetChanged();
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("취소",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alert = dialog.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An area extra that is missing or empty leaves the titles and search untouched; a missing
        // boolean extra counts as false.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            landUseName = data.getStringExtra("what");
            landUseCode = data.getStringExtra("what_code");
            hasRgcd = data.getBooleanExtra("what_is_exist_rg", false);
            if (!TextUtils.isEmpty(landUseName)) {
                tvLandTitle1.setText(landUseName);
                projectTitle.setText(landUseName);
                statusText.setText("");
                if (!TextUtils.isEmpty(pnuCode) && parcelInfo != null) {
                    this.requestLandUse();
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // This result only stores the code and date and shows the business text; nothing is
            // searched.
            String facility = data.getStringExtra("facility");
            String land = data.getStringExtra("land");
            String business = data.getStringExtra("business");
            String rgcd = data.getStringExtra("rgcd");
            String execDt = data.getStringExtra("rgexecdt");

            rgCode = rgcd;
            rgExecDate = execDt;

            statusText.setText(business);
            return;
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            String where = data.getStringExtra("where");
            String addressCode = data.getStringExtra("addressCode");
            String addressType = data.getStringExtra("addressType");
            String mailNumber1 = data.getStringExtra("mailNumber1");
            String mailNumber2 = data.getStringExtra("mailNumber2");

            searchEdit.setText(where);
            // Both number extras are read with length() unguarded, so the result intent must carry
            // them, possibly empty.
            if (mailNumber1.length() > 0) {
                if (!Pattern.matches("^[0-9]+$", mailNumber1)) {
                    String RecentLog = CommonUtil.getProperty("RecentLog", "Y");
                    if (!RecentLog.equals("N")) {
                        String recentLog = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
                        String[] splits = recentLog.split(":");

                        StringBuilder sb = new StringBuilder();
                        List<String> listArray = new ArrayList<>();

                        for (String split : splits) {
                            String[] subSplits = split.split(";");
                            if (subSplits.length > 1) {
                                if (!searchEdit.getText().toString().equals(subSplits[0])) {
                                    listArray.add(split);
                                }
                            }
                        }

                        // No new entry is added here: entries whose address equals the edited text
                        // are removed and at most 19 of the rest are kept.
                        for (int i = 0; i < listArray.size() && i <= 18; i++) {
                            String content = listArray.get(i);
                            sb.append(content + ":");
                        }

                        CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", sb.toString());
                    }

                    CommonUtil.showToast(appContext, "잘못된 주소형태입니다.");
                    return;
                }
                // Only digits reach here; parsing drops leading zeros, so "0012" becomes "12".
                // More digits than an int can hold throw NumberFormatException.
                mailNumber1 = String.format("%d", Integer.parseInt(mailNumber1));
            }

            if (mailNumber2.length() > 0) {
                if (!Pattern.matches("^[0-9]+$", mailNumber2)) {
                    String RecentLog = CommonUtil.getProperty("RecentLog", "Y");
                    if (!RecentLog.equals("N")) {
                        String recentLog = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
                        String[] splits = recentLog.split(":");

                        StringBuilder sb = new StringBuilder();
                        List<String> listArray = new ArrayList<>();

                        for (String split : splits) {
                            String[] subSplits = split.split(";");
                            if (subSplits.length > 1) {
                                if (!searchEdit.getText().toString().equals(subSplits[0])) {
                                    listArray.add(split);
                                }
                            }
                        }

                        for (int i = 0; i < listArray.size() && i <= 18; i++) {
                            String content = listArray.get(i);
                            sb.append(content + ":");
                        }

                        CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", sb.toString());
                    }

                    CommonUtil.showToast(appContext, "잘못된 주소형태입니다.");
                    return;
                }
                mailNumber2 = String.format("%d", Integer.parseInt(mailNumber2));
            }

            String searchPnu = TextUtils.isEmpty(mailNumber1) ? addressCode : LandApi.buildPnuCode(addressCode, addressType, mailNumber1, mailNumber2);

            // With an address type and main number the parcel is searched directly; otherwise the
            // zero runs and length of the code decide the type passed to searchAddress.
            if (!TextUtils.isEmpty(addressType) && !TextUtils.isEmpty(mailNumber1)) {
                String pnu = LandApi.buildPnuCode(searchPnu, addressType, mailNumber1, mailNumber2);
                bridge.searchAddress(pnu, addressType, mailNumber1, mailNumber2);
            } else {
                // With no code built, the map page is loaded from the start and no log entry is
                // written.
                if (searchPnu == null) {
                    mapWebView.loadUrl(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp");
                    return;
                }
                // Order matters: a run of eight zeros also contains five and three, so the longer
                // run must be tested first.
                if (searchPnu.contains("00000000")) {
                    bridge.searchAddress(searchPnu, 0);
                } else if (searchPnu.contains("00000")) {
                    bridge.searchAddress(searchPnu, 1);
                } else if (searchPnu.contains("000")) {
                    bridge.searchAddress(searchPnu, 1);
                } else {
                    if (searchPnu.length() != 0) {
                        if (searchPnu.length() == 2) {
                            bridge.searchAddress(searchPnu, 0);
                        } else if (searchPnu.length() == 5) {
                            bridge.searchAddress(searchPnu, 1);
                        } else if (searchPnu.length() == 8) {
                            bridge.searchAddress(searchPnu, 2);
                        } else if (searchPnu.length() == 10) {
                            bridge.searchAddress(searchPnu, 2);
                        } else {
                            // Reached for any length not listed above, so the code must then be at
                            // least 19 chars; chars 10, 11 to 14 and 15 to 18 are taken as the
                            // ledger type, main number and sub number.
                            String landType = searchPnu.substring(10, 11);     // 대장구분
                            String mainNumber = searchPnu.substring(11, 15);     // 지번본번
                            String subNumber = searchPnu.substring(15, 19);      // 지번부번
                            bridge.searchAddress(searchPnu, landType, mainNumber, subNumber);
                        }
                    }
                }
            }

            String RecentLog = CommonUtil.getProperty("RecentLog", "Y");
            if (!RecentLog.equals("N")) {
                String recentLog = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "");
                String[] splits = recentLog.split(":");
                // Log entries are separated by ':' and hold fields separated by ';' in the order
                // where, PNU, address type, main number, sub number; field 1 is the PNU used for
                // de-duplication below.
                String strToken = where + ";" + searchPnu + ";" + addressType + ";" + mailNumber1 + ";" + mailNumber2 + ";";

                StringBuilder sb = new StringBuilder();
                sb.append(strToken + ":");

                List<String> listArray = new ArrayList<>();

                // Entries with fewer than two fields are dropped, which also discards the single
                // empty piece that splitting an empty log yields.
                for (String split : splits) {
                    String[] subSplits = split.split(";");
                    if (subSplits.length > 1) {
                        if (!searchPnu.equals(subSplits[1])) {
                            listArray.add(split);
                        }
                    }
                }

                // Indexes 0 to 18 keep at most 19 older entries, so with the new one first the log
                // holds at most 20.
                for (int i = 0; i < listArray.size() && i <= 18; i++) {
                    String content = listArray.get(i);
                    sb.append(content + ":");
                }

                CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", sb.toString());
            }
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms of the first ends the process.
        if (exitPending) {
            androidx.core.app.ActivityCompat.finishAffinity(this);
            System.exit(0);
            super.onBackPressed();
            return;
        }
        this.exitPending = true;
        Toast.makeText(this, "뒤로 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
        // Clears the flag after 2000 ms, so both presses must fall inside that window.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(2131493038);

        View container = findViewById(2131296749);
        // Edge-to-edge draws under the system bars, so the container is padded by their insets;
        // the insets are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(container,
                (view, windowInsets) -> {
                    Insets systemBars  = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

                    view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

                    return windowInsets;
                });

        // Static, so code without an activity reference, such as the invalid-address toast, can
        // use it; it holds this activity after onCreate.
        appContext = this;

        new LayerLoadTask().execute(new String[]{LandApi.getServer() + "/web/api/app/Rest/CM/CMSearchUcode?key=YOUR_API_KEY"});

        this.copyDatabase();
        database = this.openOrCreateDatabase(DB_NAME, databaseVersion, null);

        CommonUtil.startService(this);

        // Must run before getInstance() in onResume and onPause, which throws
        // IllegalStateException otherwise.
        CookieSyncManager.createInstance(this);
        initUi();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the address field has focus, every key left unhandled is consumed here, so it
        // cannot trigger history navigation or exit.
        if (this.searchEdit.isFocused())
        {
            return true;
        }
        // Back first walks WebView history; back with no history goes through the double-press
        // exit, and any other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.mapWebView.canGoBack()) {
            this.mapWebView.goBack();
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        String pnu = intent.getStringExtra("pnu");
        if (pnu == null) return;

        pnuCode = pnu;

        Log.d("pnu", pnu);

        String mapType = CommonUtil.getProperty("MapType", "normal");
        if (mapType.equals("kakao")) {
            gisMapTypeButton.setBackgroundResource(2131231158);
            kakaoMapTypeButton.setBackgroundResource(2131231161);
            naverMapTypeButton.setBackgroundResource(2131231162);

            layerPanel.setVisibility(View.VISIBLE);
            firstMapToolButton.setVisibility(View.VISIBLE);
            secondMapToolButton.setVisibility(View.VISIBLE);
            olButton.setVisibility(View.GONE);

            // Pads the code with '0' to 19 chars before sending it to the page; a 10-char code
            // "1111010100" gains nine zeros.
            while (pnuCode.length() < 19) {
                pnuCode += "0";
            }

            String strToken = String.format("javascript:$.fn.searchFunc('%s')", escapeScriptString(pnuCode));
            mapWebView.loadUrl(strToken);
        } else if (mapType.equals("naver")) {
            gisMapTypeButton.setBackgroundResource(2131231158);
            kakaoMapTypeButton.setBackgroundResource(2131231160);
            naverMapTypeButton.setBackgroundResource(2131231163);

            layerPanel.setVisibility(View.VISIBLE);
            firstMapToolButton.setVisibility(View.VISIBLE);
            secondMapToolButton.setVisibility(View.VISIBLE);
            olButton.setVisibility(View.GONE);

            while (pnuCode.length() < 19) {
                pnuCode += "0";
            }

            String strToken = String.format("javascript:$.fn.searchFunc('%s')", escapeScriptString(pnuCode));
            mapWebView.loadUrl(strToken);
        } else {
            gisMapTypeButton.setBackgroundResource(2131231159);
            kakaoMapTypeButton.setBackgroundResource(2131231160);
            naverMapTypeButton.setBackgroundResource(2131231162);

            infData.setVisibility(View.GONE);
            olData.setVisibility(View.GONE);
            layerPanel.setVisibility(View.GONE);
            firstMapToolButton.setVisibility(View.GONE);
            secondMapToolButton.setVisibility(View.GONE);
            olButton.setVisibility(View.VISIBLE);

            while (pnuCode.length() < 19) {
                pnuCode += "0";
            }

            String strToken = String.format("javascript:$.fn.searchFunc('%s')", escapeScriptString(pnuCode));
            mapWebView.loadUrl(strToken);
        }

        while (pnuCode.length() < 19) {
            pnuCode += "0";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();

        boolean permissionFine = true;
        boolean permissionCoarse = true;
        // Before Android M, location permissions are granted at install, so both flags stay true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionFine = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            permissionCoarse = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }

        if (permissionFine || permissionCoarse) {
            // Updates are removed only for enabled providers and only while some location
            // permission is held.
            if (this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                this.locationManager.removeUpdates(this.locationListener);
            }

            if (this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                this.locationManager.removeUpdates(gpsListener);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
        if (recentListView.getAdapter() != null) ((SearchLogAdapter) recentListView.getAdapter()).notifyDataSetChanged();
        // The updates onPause removed start again while the GPS button is on.
        if (gpsButton.isSelected()) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
        }

        String collapse = CommonUtil.getProperty("Collapse", "true");
        // A missing setting reads as "true"; anything but "true", ignoring case, parses as false.
        boolean isCollapse = Boolean.parseBoolean(collapse);

        if (this.bridge != null) {
            this.bridge.setCollapsed(!isCollapse);
        }
    }

    // 관심 패널을 열고 닫으며, 열 때는 다른 패널을 모두 닫는다.
    public void toggleInterestPanel() {
        // Closing only hides this panel; opening also deselects and hides the three tab panels so
        // one panel shows at a time.
        if (interestButton.isSelected()) {
            interestButton.setSelected(false);
            interestLayout.setVisibility(View.GONE);
            return;
        }
        interestButton.setSelected(true);
        interestLayout.setVisibility(View.VISIBLE);
        interestFragment.refresh();
        clearInputButton.setSelected(false);
        cameraLayout.setVisibility(View.GONE);
        bookmarkAddButton.setSelected(false);
        emptyLayout.setVisibility(View.GONE);
        helpButton.setSelected(false);
        dialogLayout.setVisibility(View.GONE);
    }

    public class MapScriptBridge {

        /** 지도타입 ("N" 또는 "S") */
        private String mapType = "";

        /**
         * The Handler binds to the Looper of the thread that builds the bridge. Both bridges are
         * field initializers of the activity, which Android creates on the main thread, so every
         * posted Runnable runs on the UI thread.
         */
        private Handler handler = new Handler();
        /**
         * The bridge's own field; initUi points it at the activity's mapWebView through
         * setWebView before the page loads.
         */
        private WebView webView = null;

        public void toggleMapType(final String message) {
            // The map type starts empty and then alternates N, S, N; the first call always sends
            // 'N'.
            if (TextUtils.isEmpty(this.mapType) || this.mapType.equals("S")) {
                webView.loadUrl("javascript:$.fn.chageMapTypeId('N')");
                this.mapType = "N";
            } else if (this.mapType.equals("N")) {
                webView.loadUrl("javascript:$.fn.chageMapTypeId('S')");
                this.mapType = "S";
            }
        }

        /**
         * 지도 검색화면
         *
         * @param code - 주소코드
         * @param type - 주소타입
         *
         * */
        public void searchAddress(final String code, final int type) {
            // Clears the current PNU and pads the code to 10 chars with '0': "11" becomes
            // "1100000000".
            pnuCode = "";
            String addr = code;
            while (addr.length() < 10) addr += "0";
            String strToken = String.format("javascript:$.fn.searchFunc('%s')", escapeScriptString(addr));
            webView.loadUrl(strToken);
            resetViews();
        }

    //endregion

//region JavaScript bridge / WebView callback handlers

        /**
         * Callback invoked from the map page's JavaScript.
         *
         * @param message message in the form "command:arguments"
         */
        @JavascriptInterface
        public void callAndroid(final String message) {
            CommonUtil.logInfo(message);
            Log.d("callback", message);

            // JavaScript interface methods are called on a WebView background thread, so all view
            // and cache updates are posted rather than done here.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Messages have the form "command:arguments". Every branch except m_ucode
                    // reads strSplits[1], so those commands need text after the colon. Only the
                    // first two pieces are used, so any colon inside the arguments cuts them
                    // short.
                    final String[] strSplits = message.split(":");

                    if (strSplits[0].equals("m_select")) {
                        // Only "Y" and "N" change the land-type button. Any other value is
                        // ignored.
                        if (strSplits[1].equals("N")) {
                            getLandTypeButton(MainActivity.this).setSelected(false);
                        } else if (strSplits[1].equals("Y")) {
                            getLandTypeButton(MainActivity.this).setSelected(true);
                        }
                    } else if (strSplits[0].equals("m_gps")) {
                        if (strSplits[1].equals("N")) {
                            // From API 23, when neither fine nor coarse location is granted, the
                            // search button and both location listeners are left as they are.
                            // Earlier versions grant permissions at install, so they always take
                            // the else branch.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                            != PackageManager.PERMISSION_GRANTED &&
                                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                                            != PackageManager.PERMISSION_GRANTED) {
                                // Nothing is done without a location permission.
                            } else {
                                getSearchButton(MainActivity.this).setSelected(false);
                                // Both listeners are unregistered so that no further location
                                // updates arrive once GPS is switched off from the page.
                                getLocationManager(MainActivity.this).removeUpdates(getLocationListener(MainActivity.this));
                                getLocationManager(MainActivity.this).removeUpdates(getLocationListener2(MainActivity.this));
                            }
                        } else if (strSplits[1].equals("Y")) {
                            getSearchButton(MainActivity.this).setSelected(true);
                        }
                    } else if (strSplits[0].equals("m_infoPop")) {
                        setFlagValue(MainActivity.this, false);
                        // The arguments split on ";" into the parcel code, then the address, then
                        // an optional third field. At least two fields are required.
                        final String[] addressSplits = strSplits[1].split(";");

                        // replace drops every occurrence of this city prefix, not only the leading
                        // one.
                        String address = addressSplits[1].replace("세종시 ", "");
                        // A trailing "-0" is trimmed only for deriving the root address. For
                        // example, "A B 12-0" becomes "A B 12".
                        if (address.endsWith("-0")) {
                            address = address.substring(0, address.length() - 2);
                        }

                        // Without a third field the root address is the address minus its last word.
                        String rootAddress = "";
                        if (addressSplits.length > 2) {
                            rootAddress = addressSplits[2].replace("세종시 ", "");
                        } else {
                            String[] words = address.split(" ");
                            // Joins all words except the last, so "A B 12" gives "A B". A one-word
                            // address leaves the root address empty.
                            for (int i = 0; i < words.length - 1; i++) {
                                if (rootAddress == "") {
                                    rootAddress = words[i];
                                } else {
                                    rootAddress = rootAddress + " " + words[i];
                                }
                            }
                        }

                        pnuCode = addressSplits[0];
                        getCache(MainActivity.this).put("pnu", addressSplits[0]);

                        getCache(MainActivity.this).put("root_address", rootAddress);
                        // The cached address keeps any "-0" suffix. Only the root address is
                        // derived from the trimmed form.
                        getCache(MainActivity.this).put("address", addressSplits[1].replace("세종시 ", ""));

                        pnuCode = addressSplits[0];

                        getSidoLabel(MainActivity.this).setText(addressSplits[1].replace("세종시 ", ""));
                        // The third field is shown as is, with the prefix kept, unless it is the
                        // text "undefined" or "Undefined". In those two cases the status text is
                        // cleared.
                        if (addressSplits.length > 2 && !addressSplits[2].equals("undefined") && !addressSplits[2].equals("Undefined")) {
                            getStatusText(MainActivity.this).setText(addressSplits[2]);
                        } else {
                            getStatusText(MainActivity.this).setText("");
                        }
                        getAddressEdit(MainActivity.this).setText(getSidoLabel(MainActivity.this).getText().toString());

                        getInfoView(MainActivity.this).setVisibility(View.VISIBLE);
                    } else if (strSplits[0].equals("m_infoPopView")) {
                        resetViews();
                        final String[] addressSplits = strSplits[1].split(";");

                        // Parsing and display are the same as in m_infoPop. This path calls
                        // resetViews() instead of clearing the flag.
                        String address = addressSplits[1].replace("세종시 ", "");
                        if (address.endsWith("-0")) {
                            address = address.substring(0, address.length() - 2);
                        }

                        // Without a third field the root address is the address minus its last word.
                        String rootAddress = "";
                        if (addressSplits.length > 2) {
                            rootAddress = addressSplits[2].replace("세종시 ", "");
                        } else {
                            String[] words = address.split(" ");
                            for (int i = 0; i < words.length - 1; i++) {
                                if (rootAddress == "") {
                                    rootAddress = words[i];
                                } else {
                                    rootAddress = rootAddress + " " + words[i];
                                }
                            }
                        }

                        pnuCode = addressSplits[0];
                        getCache(MainActivity.this).put("pnu", addressSplits[0]);

                        getCache(MainActivity.this).put("root_address", rootAddress);
                        getCache(MainActivity.this).put("address", addressSplits[1].replace("세종시 ", ""));

                        pnuCode = addressSplits[0];

                        getSidoLabel(MainActivity.this).setText(addressSplits[1].replace("세종시 ", ""));
                        if (addressSplits.length > 2 && !addressSplits[2].equals("undefined") && !addressSplits[2].equals("Undefined")) {
                            getStatusText(MainActivity.this).setText(addressSplits[2]);
                        } else {
                            getStatusText(MainActivity.this).setText("");
                        }
                        getAddressEdit(MainActivity.this).setText(getSidoLabel(MainActivity.this).getText().toString());

                        getInfoView(MainActivity.this).setVisibility(View.VISIBLE);
                    } else if (strSplits[0].equals("m_info")) {
                        setFlagValue(MainActivity.this, true);
                        final String[] infoSplits = strSplits[1].split(";");

                        // Level "0" selects page 0, and any other level selects page 1.
                        if (infoSplits[0].equals("0")) {
                            setPageIndex(MainActivity.this, 0);
                        } else {
                            setPageIndex(MainActivity.this, 1);
                        }


                        // Field 0 is the level, 1 latitude, 2 longitude and 4 the value saved as
                        // GUBUN. Field 3 is not read. Fewer than five fields throws here, after
                        // the page has already changed.
                        CommonUtil.saveProperty("LAVEL", infoSplits[0]);
                        CommonUtil.saveProperty("LATITUDE", infoSplits[1]);
                        CommonUtil.saveProperty("LONGITUDE", infoSplits[2]);
                        CommonUtil.saveProperty("GUBUN", infoSplits[4]);

                        if (getFlagValue(MainActivity.this)) {
                            getInfoView(MainActivity.this).setVisibility(View.GONE);
                        } else {
                            // Sets the flag again after one second.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The task is stored before the Timer is scheduled,
                                        // because the task cancels itself through the same getter
                                        // when it fires after 1000 ms.
                                        setTimerTask(MainActivity.this, new TimerTask() {
                                            @Override
                                            public void run() {
                                                setFlagValue(MainActivity.this, true);
                                                getRefreshTask(MainActivity.this).cancel();
                                            }
                                        });

                                        setTimer(MainActivity.this, new Timer());
                                        getRefreshTimer(MainActivity.this).schedule(getRefreshTask(MainActivity.this), 1000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }

                        // Identity of the constant state shows whether the GPS button currently
                        // shows its "on" drawable. The result only picks which call is logged.
                        if (getGpsButton(MainActivity.this).getBackground().getConstantState() == getResources().getDrawable(R.drawable.bt_map_change_gps_on).getConstantState()) {
                            Log.d("map", "javascript:$.fn.getCenterWeb();");
                        } else {
                            Log.d("map", "javascript:$.fn.getCenterGis();");
                        }
                    } else if (strSplits[0].equals("m_xy_web")) {
                        final String[] latLong = strSplits[1].split(",");

                        // Values arrive as x,y: element 0 is saved as longitude and element 1 as
                        // latitude. A single value or a leading "NaN" leaves the saved values
                        // unchanged.
                        if (latLong.length > 1 && !latLong[0].equals("NaN")) {
                            CommonUtil.saveProperty("W_LATITUDE", latLong[1]);
                            CommonUtil.saveProperty("W_LONGITUDE", latLong[0]);
                        }
                    } else if (strSplits[0].equals("m_xy_gis")) {
                        final String[] latLong = strSplits[1].split(",");

                        // Same x,y order and NaN rule as m_xy_web, saved under the G_ keys.
                        if (latLong.length > 1 && !latLong[0].equals("NaN")) {
                            CommonUtil.saveProperty("G_LATITUDE", latLong[1]);
                            CommonUtil.saveProperty("G_LONGITUDE", latLong[0]);
                        }
                    } else if (strSplits[0].equals("m_WhatBt")) {
                        loadSelectedParcel();
                    } else if (strSplits[0].equals("m_code")) {
                        Log.d("m_code", strSplits.toString());
                    } else if (strSplits[0].equals("m_ucode")) {
                        int widthSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                        // 10dp converted to pixels is used for the margins below. At a density of
                        // 2.0 this is 20 px.
                        int heightSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

                        // An m_ucode message with nothing after the colon empties the list.
                        if (strSplits.length == 1) {
                            if (getListContainer(MainActivity.this).getChildCount() > 0) {
                                getListContainer(MainActivity.this).removeAllViews();
                            }
                        } else {
                            String[] ucodes = strSplits[1].split(",");
                            Log.d("m_ucode", strSplits[1]);

                            int codeCnt;
                            // Old rows go for every list, a single code included, as the bookmark
                            // list below restarts empty and each row reads its code by position.
                            if (ucodes.length > 0) {
                                codeCnt = ucodes.length;
                                Log.d("count", String.valueOf(codeCnt));
                                if (getListContainer(MainActivity.this).getChildCount() > 0) {
                                    getListContainer(MainActivity.this).removeAllViews();
                                }
                            }
                            // Sorting places codes with the same prefix next to each other. The
                            // header and sub-header de-duplication below only compares with the
                            // previous name, so unsorted input would repeat headers.
                            Arrays.sort(ucodes);
                            setLogItems(MainActivity.this, new ArrayList<String>());
                            String beforeUnm = "";
                            String beforeTable = "";
                            int itemIndex = 0;
                            for (int v = 0; v < ucodes.length; v++) {
                                String ucode = ucodes[v];
                                Log.d("console", ucode);
                                // Each code has the form GEO_M_CD_UCODE. Entries without an
                                // underscore are skipped, and anything after a second underscore
                                // is ignored.
                                String[] codes = ucode.split("_");

                                if (codes.length > 1) {
                                    String categoryCode = codes[0];
                                    String itemCode = codes[1];
                                    Log.d("console", categoryCode + ", " + itemCode);

                                    // Returning here ends the whole Runnable. Rows already added
                                    // for earlier codes stay in the list.
                                    if (getRiRegions(MainActivity.this) == null) {
                                        return;
                                    }
                                    for (int t = 0; t < getRiRegions(MainActivity.this).size(); t++) {
                                        HashMap<String, String> record = (HashMap<String, String>) getRiRegions(MainActivity.this).get(t);
                                        // A group header record has GEO_SET_CD equal to the first
                                        // character of GEO_M_CD and its own GEO_M_CD set to "0".
                                        // For categoryCode "21" it matches the record with GEO_SET_CD
                                        // "2".
                                        if (record.get("GEO_SET_CD").equals(categoryCode.substring(0, 1)) && record.get("GEO_M_CD").equals("0")) {
                                            // Group header; clicking it clears the current selection.
                                            if (beforeUnm.equals("") || !beforeUnm.equals(record.get("U_NM"))) {
                                                Log.d("group", record.get("U_NM"));

                                                Button contentTextView1 = new Button(getApplicationContext());
                                                // A colour of 0 is fully transparent, so the group
                                                // header shows as plain bold text.
                                                contentTextView1.setBackgroundColor(Color.TRANSPARENT);
                                                contentTextView1.setText(record.get("U_NM"));
                                                contentTextView1.setTextSize(16);
                                                contentTextView1.setHeight(20);
                                                contentTextView1.setTextAlignment(Button.TEXT_ALIGNMENT_TEXT_START);
                                                contentTextView1.setTypeface(null, Typeface.BOLD);
                                                contentTextView1.setId(1000 + v);
                                                contentTextView1.setTextColor(Color.rgb(67, 77, 150));

                                                contentTextView1.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (getSelectedButton(MainActivity.this) != null) {
                                                            getSelectedButton(MainActivity.this).setImageResource(R.drawable.bt_list_onoff_off);
                                                        }

                                                        setFavoriteButton(MainActivity.this, null);
                                                        // Tapping a group header or sub-header drops the
                                                        // current selection and removes the polygon, without
                                                        // selecting anything new.
                                                        MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.removePoly();");
                                                        setCurrentAddress(MainActivity.this, "");
                                                    }
                                                });
                                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                                layoutParams.leftMargin = 0;

                                                // The first group header gets no top margin. Later
                                                // ones are spaced 10dp from the rows above.
                                                if (!beforeUnm.equals("")) {
                                                    layoutParams.topMargin = heightSize;
                                                }

                                                contentTextView1.setLayoutParams(layoutParams);

                                                getListContainer(MainActivity.this).addView(contentTextView1);
                                                beforeUnm = record.get("U_NM");

                                            }

                                            // Sub-header followed by a two-column grid for its entries; clicking it clears the current selection.
                                            for (int s = 0; s < getRiRegions(MainActivity.this).size(); s++) {
                                                HashMap<String, String> riRecord = (HashMap<String, String>) getRiRegions(MainActivity.this).get(s);
                                                // A sub-header record has the full GEO_M_CD and
                                                // UCODE "0". A row record has both the GEO_M_CD and
                                                // the UCODE given in the code.
                                                if (riRecord.get("GEO_M_CD").equals(categoryCode) && riRecord.get("UCODE").equals("0")) {
                                                    Log.d("code", riRecord.get("U_NM") + " ," + s);
                                                    // A sub-header and its grid are added only when the
                                                    // name differs from the last one added. Consecutive
                                                    // codes under one sub-header therefore share a
                                                    // single grid.
                                                    if (beforeTable.equals("") || !beforeTable.equals(riRecord.get("U_NM"))) {
                                                        TextView contentTextView2 = new TextView(getApplicationContext());

                                                        contentTextView2.setText(riRecord.get("U_NM"));
                                                        contentTextView2.setTextSize(16);
                                                        contentTextView2.setId(2000 + t);
                                                        contentTextView2.setTextColor(Color.rgb(51, 51, 51));
                                                        contentTextView2.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if (getSelectedButton(MainActivity.this) != null) {
                                                                    getSelectedButton(MainActivity.this).setImageResource(R.drawable.bt_list_onoff_off);
                                                                }

                                                                setFavoriteButton(MainActivity.this, null);
                                                                MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.removePoly();");
                                                                setCurrentAddress(MainActivity.this, "");
                                                            }
                                                        });

                                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                                        layoutParams.leftMargin = heightSize;
                                                        layoutParams.topMargin = heightSize;
                                                        contentTextView2.setLayoutParams(layoutParams);

                                                        getListContainer(MainActivity.this).addView(contentTextView2);
                                                        beforeTable = riRecord.get("U_NM");
                                                        GridLayout gridLayout = new GridLayout(getApplicationContext());
                                                        // The grid shares the sub-header's LayoutParams
                                                        // instance, so it gets the same 10dp left and top
                                                        // margins.
                                                        gridLayout.setLayoutParams(layoutParams);
                                                        // Two columns, so rows fill the grid in pairs.
                                                        gridLayout.setColumnCount(2);
                                                        gridLayout.setId(3000 + s);

                                                        getListContainer(MainActivity.this).addView(gridLayout);
                                                    }

                                                    // One toggle row per matching code; selecting it draws the code's polygon on the map.
                                                    for (int k = 0; k < getRiRegions(MainActivity.this).size(); k++) {
                                                        HashMap<String, String> regionRecord = (HashMap<String, String>) getRiRegions(MainActivity.this).get(k);
                                                        if (regionRecord.get("UCODE").equals(itemCode) && regionRecord.get("GEO_M_CD").equals(categoryCode)) {
                                                            Log.d("code", regionRecord.get("U_NM"));

                                                            // The row's index n must match this entry's position
                                                            // in the bookmark list. All click handlers read the
                                                            // code to draw from that position.
                                                            getBookmarkItems(MainActivity.this).add(regionRecord.get("GEO_M_CD") + "_" + regionRecord.get("UCODE"));

                                                            // The grid was created with id 3000+s when this
                                                            // sub-header first appeared. Later codes under the
                                                            // same sub-header find it again by the same id,
                                                            // because s is the index of the same sub-header
                                                            // record.
                                                            final ViewGroup grid = (GridLayout) findViewById(3000 + s);
                                                            final ContainerLayout containerView = new ContainerLayout(getApplicationContext());
                                                            // Each row is fixed at 200dp wide, and its label at
                                                            // 120dp.
                                                            int param = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
                                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(param, LinearLayout.LayoutParams.WRAP_CONTENT);

                                                            containerView.setLayoutParams(layoutParams);

                                                            final View onOffButton1 = containerView.findViewById(R.id.row2onOffButton1);
                                                            // Each row takes four tags from one index n =
                                                            // itemIndex: 9000+n on the on/off view, 2000+n on
                                                            // the label, 1000+n on the image button and 3000+n
                                                            // on the coloured box. Each handler subtracts its
                                                            // own offset to get n back and uses it as the
                                                            // position in the bookmark list. For n = 4 the tags
                                                            // are 9004, 2004, 1004 and 3004.
                                                            onOffButton1.setTag(9000 + itemIndex);
                                                            onOffButton1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    // Any prior selection is cleared first: the polygon
                                                                    // is removed, the button is switched off and the
                                                                    // address is emptied. The selected-button reference
                                                                    // is kept on purpose, so the comparison below can
                                                                    // tell a tap on the same row from a tap on another.
                                                                    if (getSelectedButton(MainActivity.this) != null) {
                                                                        MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.removePoly();");

                                                                        getSelectedButton(MainActivity.this).setImageResource(R.drawable.bt_list_onoff_off);
                                                                        setCurrentAddress(MainActivity.this, "");
                                                                    }

                                                                    // Tags whose index is past the end of the bookmark
                                                                    // list are ignored, so no stale tag can read out of
                                                                    // range.
                                                                    if ((Integer) v.getTag() - 9000 >= getBookmarkItems(MainActivity.this).size()) {
                                                                        return;
                                                                    }
                                                                    LinearLayout row = (LinearLayout) v.getParent();

                                                                    Log.d("mapselect", (String) getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 9000));
                                                                    // The image button is looked up by tag n+1000 inside
                                                                    // the row's parent. findViewWithTag compares with
                                                                    // equals, so the boxed Integer matches the Integer
                                                                    // set at row creation.
                                                                    ImageButton ibButton = (ImageButton) row.findViewWithTag((Integer) v.getTag() - 9000 + 1000);

                                                                    if (getSelectedButton(MainActivity.this) == null) {
                                                                        ibButton.setImageResource(R.drawable.bt_list_onoff_on);
                                                                        setFavoriteButton(MainActivity.this, ibButton);
                                                                        setCurrentAddress(MainActivity.this, (String) getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 9000));
                                                                        MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.drawPoly('" + getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 9000) + "')");
                                                                    } else {
                                                                        // Tapping the row that is already selected turns it
                                                                        // off, leaving nothing drawn. Tapping a different
                                                                        // row switches the selection to it and draws its
                                                                        // polygon.
                                                                        if (getSelectedButton(MainActivity.this).equals(ibButton)) {
                                                                            setFavoriteButton(MainActivity.this, null);

                                                                            MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.removePoly();");
                                                                            setCurrentAddress(MainActivity.this, "");
                                                                        } else {
                                                                            ibButton.setImageResource(R.drawable.bt_list_onoff_on);
                                                                            setFavoriteButton(MainActivity.this, ibButton);

                                                                            MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.drawPoly('" + getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 9000) + "')");
                                                                            setCurrentAddress(MainActivity.this, (String) getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 9000));
                                                                        }
                                                                    }
                                                                }
                                                            });

                                                            final TextView contentTextView3 = (TextView) containerView.findViewById(R.id.row2contentTextView_2);
                                                            contentTextView3.setText(regionRecord.get("U_NM"));
                                                            contentTextView3.setTag(2000 + itemIndex);
                                                            contentTextView3.setTextSize(15);
                                                            contentTextView3.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics()));
                                                            contentTextView3.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    if (getSelectedButton(MainActivity.this) != null) {
                                                                        MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.removePoly();");

                                                                        getSelectedButton(MainActivity.this).setImageResource(R.drawable.bt_list_onoff_off);
                                                                        setCurrentAddress(MainActivity.this, "");
                                                                    }

                                                                    if ((Integer) v.getTag() - 2000 >= getBookmarkItems(MainActivity.this).size()) {
                                                                        return;
                                                                    }
                                                                    LinearLayout row = (LinearLayout) v.getParent();

                                                                    Log.d("mapselect", (String) getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 2000));
                                                                    ImageButton ibButton = (ImageButton) row.findViewWithTag((Integer) v.getTag() - 2000 + 1000);

                                                                    if (getSelectedButton(MainActivity.this) == null) {
                                                                        ibButton.setImageResource(R.drawable.bt_list_onoff_on);
                                                                        setFavoriteButton(MainActivity.this, ibButton);
                                                                        setCurrentAddress(MainActivity.this, (String) getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 2000));
                                                                        MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.drawPoly('" + getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 2000) + "')");
                                                                    } else {
                                                                        if (getSelectedButton(MainActivity.this).equals(ibButton)) {
                                                                            setFavoriteButton(MainActivity.this, null);

                                                                            MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.removePoly();");
                                                                            setCurrentAddress(MainActivity.this, "");
                                                                        } else {
                                                                            ibButton.setImageResource(R.drawable.bt_list_onoff_on);
                                                                            setFavoriteButton(MainActivity.this, ibButton);

                                                                            MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.drawPoly('" + getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 2000) + "')");
                                                                            setCurrentAddress(MainActivity.this, (String) getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 2000));
                                                                        }
                                                                    }
                                                                }
                                                            });

                                                            ImageButton imageButton = (ImageButton) containerView.findViewById(R.id.row2imageButton_2);
                                                            imageButton.setTag(1000 + itemIndex);

                                                            // After a rebuild, the row whose code equals the
                                                            // current address is shown as on again and becomes
                                                            // the selected button, so the selection survives a
                                                            // refresh.
                                                            if (getCurrentAddress(MainActivity.this).equals(getBookmarkItems(MainActivity.this).get((Integer) imageButton.getTag() - 1000))) {
                                                                imageButton.setImageResource(R.drawable.bt_list_onoff_on);
                                                                setFavoriteButton(MainActivity.this, imageButton);
                                                            }
                                                            imageButton.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    if (getSelectedButton(MainActivity.this) != null) {
                                                                        MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.removePoly();");
                                                                        getSelectedButton(MainActivity.this).setImageResource(R.drawable.bt_list_onoff_off);
                                                                        setCurrentAddress(MainActivity.this, "");
                                                                    }
                                                                    ImageButton imageButton = (ImageButton) v;
                                                                    if (getSelectedButton(MainActivity.this) == null) {
                                                                        setFavoriteButton(MainActivity.this, imageButton);
                                                                        getSelectedButton(MainActivity.this).setImageResource(R.drawable.bt_list_onoff_on);
                                                                        setCurrentAddress(MainActivity.this, (String) getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 1000));
                                                                        MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.drawPoly('" + getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 1000) + "')");
                                                                    } else {
                                                                        if (getSelectedButton(MainActivity.this).equals(imageButton)) {
                                                                            setFavoriteButton(MainActivity.this, null);
                                                                            MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.removePoly();");
                                                                            setCurrentAddress(MainActivity.this, "");
                                                                        } else {
                                                                            // A different row is selected only if its index
                                                                            // still lies inside the bookmark list. Otherwise the
                                                                            // tap leaves everything cleared.
                                                                            if (getBookmarkItems(MainActivity.this).size() > (Integer) v.getTag() - 1000) {
                                                                                setFavoriteButton(MainActivity.this, imageButton);
                                                                                getSelectedButton(MainActivity.this).setImageResource(R.drawable.bt_list_onoff_on);
                                                                                MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.drawPoly('" + getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 1000) + "')");
                                                                                setCurrentAddress(MainActivity.this, (String) getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 1000));
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            });

                                                            final View contentView2 = containerView.findViewById(R.id.row2contentView_2);
                                                            contentView2.setTag(3000 + itemIndex);
                                                            contentView2.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    if (getSelectedButton(MainActivity.this) != null) {
                                                                        MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.removePoly();");
                                                                        getSelectedButton(MainActivity.this).setImageResource(R.drawable.bt_list_onoff_off);
                                                                        setCurrentAddress(MainActivity.this, "");
                                                                    }
                                                                    LinearLayout row = (LinearLayout) v.getParent();
                                                                    // Unlike the other handlers, this one subtracts 2000
                                                                    // rather than its own 3000 offset, because it needs
                                                                    // the image button's tag. For n = 4, 3004 - 2000 =
                                                                    // 1004. The bookmark index below still subtracts
                                                                    // 3000.
                                                                    ImageButton ibButton = (ImageButton) row.findViewWithTag((Integer) v.getTag() - 2000);

                                                                    if (getSelectedButton(MainActivity.this) == null) {
                                                                        ibButton.setImageResource(R.drawable.bt_list_onoff_on);
                                                                        setFavoriteButton(MainActivity.this, ibButton);
                                                                        setCurrentAddress(MainActivity.this, (String) getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 3000));
                                                                        MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.drawPoly('" + getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 3000) + "')");
                                                                        setCurrentAddress(MainActivity.this, (String) getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 3000));
                                                                    } else {
                                                                        if (getSelectedButton(MainActivity.this).equals(ibButton)) {
                                                                            setFavoriteButton(MainActivity.this, null);

                                                                            MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.removePoly();");
                                                                            setCurrentAddress(MainActivity.this, "");
                                                                        } else {
                                                                            ibButton.setImageResource(R.drawable.bt_list_onoff_on);
                                                                            setFavoriteButton(MainActivity.this, ibButton);
                                                                            MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.drawPoly('" + getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 3000) + "')");
                                                                            setCurrentAddress(MainActivity.this, (String) getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 3000));
                                                                        }
                                                                    }
                                                                }
                                                            });

                                                            // The counter advances only after all four tags are
                                                            // set. The handlers read n from their tags, not from
                                                            // this variable.
                                                            itemIndex = itemIndex + 1;
                                                            // BG_COLOR and LINE_COLOR hold decimal "r,g,b"
                                                            // triples, for example "255,200,0". Fewer than three
                                                            // parts, or a non-numeric part, throws while the
                                                            // list is being built.
                                                            String[] rgbs1 = regionRecord.get("BG_COLOR").split(",");
                                                            String[] rgbs2 = regionRecord.get("LINE_COLOR").split(",");

                                                            // The row background must be a LayerDrawable holding
                                                            // GradientDrawable layers with these two ids. The
                                                            // first layer gets the fill colour and the second
                                                            // the line colour.
                                                            LayerDrawable lDrawable = (LayerDrawable) contentView2.getBackground().mutate();

                                                            GradientDrawable drawable = (GradientDrawable) lDrawable.findDrawableByLayerId(R.id.gradient2BackLayer);
                                                            GradientDrawable drawable2 = (GradientDrawable) lDrawable.findDrawableByLayerId(R.id.gradient2Border);

                                                            drawable.setColor(Color.rgb(Integer.parseInt(rgbs1[0]), Integer.parseInt(rgbs1[1]), Integer.parseInt(rgbs1[2])));
                                                            drawable2.setColor(Color.rgb(Integer.parseInt(rgbs2[0]), Integer.parseInt(rgbs2[1]), Integer.parseInt(rgbs2[2])));

                                                            grid.addView(containerView);
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }



        public void setAddressText(String address) {
            MainActivity.getAddressEdit(MainActivity.this).setText(address.replace("세종시 ", ""));
        }

        public void setWebView(WebView wv) {
            webView = wv;
        }

        static WebView getWebView(MapScriptBridge bridge) {
            return bridge.webView;
        }

        public void setCollapsed(boolean collapsed) {
            String jsCode = String.format("javascript:viewCollapseArea('%d')", collapsed ? 1 : 0);
            webView.loadUrl(jsCode);
        }

        public void setGpsSearchMark(double lon, double lat, int accuracy) {
            String jsCode = String.format("javascript:$.fn.setGpsSearchMarkInfo('%f','%f', '%d')", lat, lon, accuracy);
            webView.loadUrl(jsCode);
        }

        // Builds the 19-digit parcel code: 10-digit dong code, mountain flag, 4-digit main and sub lot numbers.
        public void searchAddress(String dongCode, String sanFlag, String mainNumber, String subNumber) {
            pnuCode = "";
            while (dongCode.length() < 10) {
                dongCode += "0";
            }

            if (mainNumber.length() > 0) {
                mainNumber = String.format("%04d", Integer.parseInt(mainNumber));
            }

            if (subNumber.length() > 0) {
                subNumber = String.format("%04d", Integer.parseInt(subNumber));
            }

            String landType = "";
            if (sanFlag.equals("2")) {
                landType = "2";
            } else {
                landType = "1";
            }

            String pnuCode = dongCode.substring(0, 10) + landType + mainNumber + subNumber;

            if (dongCode.length() > 10) {
                pnuCode = dongCode;
            }

            String jsCode = String.format("javascript:$.fn.searchFunc('%s')", pnuCode);
            webView.loadUrl(jsCode);
        }

    }

    // The map web view client and the background tasks that load address and layer data.
    private class MapWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CookieSyncManager.getInstance().sync();
            boolean autoCollapse = Boolean.parseBoolean(CommonUtil.getProperty("Collapse", "true"));
            bridge.setCollapsed(!autoCollapse);
            if (url.equals(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp")) {
                if (!TextUtils.isEmpty(pnuCode)) {
                    String dongCode = pnuCode.substring(0, 10);
                    String sanFlag = pnuCode.substring(10, 11);
                    int mainNumber = Integer.parseInt(pnuCode.substring(11, 15));
                    int subNumber = Integer.parseInt(pnuCode.substring(15, 19));
                    bridge.searchAddress(dongCode, sanFlag, String.valueOf(mainNumber), String.valueOf(subNumber));
                    resetViews();
                } else {
                    if (CommonUtil.getProperty("PositionTrans", "true").equals("true")) {
                        MainActivity.getMapClickListener(MainActivity.this)
                                .onClick(MainActivity.getSearchButton(MainActivity.this));
                    }
                }
            } else if (url.contains(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp")) {
                if (!TextUtils.isEmpty(pnuCode)) {
                    String dongCode = pnuCode.substring(0, 10);
                    String sanFlag = pnuCode.substring(10, 11);
                    int mainNumber = Integer.parseInt(pnuCode.substring(11, 15));
                    int subNumber = Integer.parseInt(pnuCode.substring(15, 19));
                    bridge.searchAddress(dongCode, sanFlag, String.valueOf(mainNumber), String.valueOf(subNumber));
                    resetViews();
                } else {
                    if (CommonUtil.getProperty("PositionTrans", "true").equals("true")) {
                        MainActivity.getMapClickListener(MainActivity.this)
                                .onClick(MainActivity.getSearchButton(MainActivity.this));
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            CommonUtil.showToast(MainActivity.this, "서버와의 연결에 실패하였습니다.");
            view.loadUrl("about:blank");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private class LayerLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return downloadDocument((String[]) objects);
        }

        protected Document downloadDocument(String... urls) {
            // A failed request returns null, not the document an earlier task left in the field.
            xmlDocument = null;
            try {
                URL dongcode = new URL(urls[0]);
                Log.d("stream ", dongcode.openStream().toString());

                DocumentBuilder db = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder();
                InputSource in = new InputSource(dongcode.openStream());
                in.setEncoding("EUC-KR");
                xmlDocument = db.parse(in);

                xmlDocument.getDocumentElement().normalize();
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error",
                        Toast.LENGTH_SHORT).show());
            } catch (SAXException se) {
                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error",
                        Toast.LENGTH_SHORT).show());
            } catch (ParserConfigurationException pce) {
                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error",
                        Toast.LENGTH_SHORT).show());
            }
            return xmlDocument;
        }


        protected void applyLayerItems(Document document) {

            NodeList nodeList = document.getElementsByTagName("item");

            MainActivity.setSelectionList(MainActivity.this, new ArrayList());

            for (int i = 0; i < nodeList.getLength(); i++) {

                HashMap hashMap = new HashMap();
                Element element = (Element) nodeList.item(i);

                Element geoSetCdElement = (Element) element.getElementsByTagName("GEO_SET_CD").item(0);
                NodeList geoSetCdNodeList = geoSetCdElement.getChildNodes();
                String geoSetCd = geoSetCdNodeList.item(0).getNodeValue();

                Log.d("GEO_SET_CD", geoSetCd);
                hashMap.put("GEO_SET_CD", geoSetCd);

                Element lineWidthElement = (Element) element.getElementsByTagName("LINE_WIDTH").item(0);
                NodeList lineWidthNodeList = lineWidthElement.getChildNodes();
                String width = lineWidthNodeList.item(0).getNodeValue();
                hashMap.put("LINE_WIDTH", width);


                Element lineColorElement = (Element) element.getElementsByTagName("LINE_COLOR").item(0);
                NodeList lineColorNodeList = lineColorElement.getChildNodes();
                String lineColor = lineColorNodeList.item(0).getNodeValue();
                hashMap.put("LINE_COLOR", lineColor);


                Element geoUCdElement = (Element) element.getElementsByTagName("GEO_U_CD").item(0);
                NodeList geoUCdNodeList = geoUCdElement.getChildNodes();
                String geoUCd = geoUCdNodeList.item(0).getNodeValue();
                hashMap.put("GEO_U_CD", geoUCd);


                Element geoNmElement = (Element) element.getElementsByTagName("U_NM").item(0);
                NodeList geoNmNodeList = geoNmElement.getChildNodes();
                String geoNm = geoNmNodeList.item(0).getNodeValue();
                Log.d("U_NM", geoNm);
                hashMap.put("U_NM", geoNm);


                Element geoMCdElement = (Element) element.getElementsByTagName("GEO_M_CD").item(0);
                NodeList geoMCdNodeList = geoMCdElement.getChildNodes();
                String geoMCd = geoMCdNodeList.item(0).getNodeValue();
                hashMap.put("GEO_M_CD", geoMCd);


                Element bgColorElement = (Element) element.getElementsByTagName("BG_COLOR").item(0);
                NodeList bgColorNodeList = bgColorElement.getChildNodes();
                String bgColor = bgColorNodeList.item(0).getNodeValue();
                hashMap.put("BG_COLOR", bgColor);


                Element uCodeCdElement = (Element) element.getElementsByTagName("UCODE").item(0);
                NodeList uCodeNodeList = uCodeCdElement.getChildNodes();
                String uCode = uCodeNodeList.item(0).getNodeValue();
                hashMap.put("UCODE", uCode);


                Element imgPathCdElement = (Element) element.getElementsByTagName("IMG_PATH").item(0);
                NodeList imgPathNodeList = imgPathCdElement.getChildNodes();
                String imgPath = imgPathNodeList.item(0).getNodeValue();
                hashMap.put("IMG_PATH", imgPath);


                MainActivity.getRiRegions(MainActivity.this).add(hashMap);

            }
            Log.d("Ucodelist", MainActivity.getRiRegions(MainActivity.this).toString());

            super.onPostExecute(document);
        }

        @Override
        protected void onPostExecute(Object o) {
            if (o == null) return;
            applyLayerItems((Document) o);
        }
    }

    private class AddressDbDownloadTask extends AsyncTask {

        public ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MainActivity.getAppContext());
            progressDialog.setMessage("주소 업데이트 중");
            try {
                progressDialog.show();
            } catch (IllegalArgumentException e) {
                progressDialog = null;
            } catch (WindowManager.BadTokenException e) {
                progressDialog = null;
            } catch (Exception e) {
                progressDialog = null;
            }
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            try {
                progressDialog.cancel();
                progressDialog = null;
            } catch (IllegalArgumentException e) {
                progressDialog = null;
            } catch (WindowManager.BadTokenException e) {
                progressDialog = null;
            } catch (Exception e) {
                progressDialog = null;
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return downloadAddressDb((String[]) objects);
        }

        protected String downloadAddressDb(String... urls) {
            InputStream is = null;
            FileOutputStream fos = null;
            DataInputStream dis = null;
            try {
                File extfolder = new File(getFilesDir().getParentFile(), "address");
                File downloaded = new File(extfolder, urls[0] + ".db");
                if (!downloaded.getCanonicalPath().startsWith(extfolder.getCanonicalPath() + File.separator)) {
                    throw new IOException("Invalid address version: " + urls[0]);
                }

                URL url = new URL(String.format(LandApi.getServer() + "/web/api/app/sgg/%s.db", urls[0]));
                is = url.openStream();
                dis = new DataInputStream(is);
                byte[] buffer = new byte[1024];
                int len;

                if (extfolder.exists() == false) {
                    extfolder.mkdirs();
                }

                fos = new FileOutputStream(downloaded);

                while ((len = dis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }

                File source = getDatabasePath("address.db");
                if (!source.exists()) {
                    source.createNewFile();
                }

                if (!copyFile(downloaded, source.getAbsolutePath())) {
                    throw new IOException("Copy failed: " + downloaded);
                }

                CommonUtil.saveProperty("KEY_ADDRESS_VERSION", urls[0]);

                try {
                    CommonUtil.setKeyword("");
                    progressDialog.dismiss();
                    progressDialog = null;
                } catch (IllegalArgumentException e) {
                    progressDialog = null;
                } catch (WindowManager.BadTokenException e) {
                    progressDialog = null;
                } catch (Exception e) {
                    progressDialog = null;
                }

            } catch (IOException e) {
                // The dialog goes and the user is told; the stored version stays, so the next
                // start tries again.
                runOnUiThread(() -> {
                    if (progressDialog != null) progressDialog.dismiss();
                    CommonUtil.showToast(MainActivity.this, "주소 업데이트에 실패하였습니다.");
                });
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }

                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException e) {
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }

            return null;
        }

        // Reports success only when the whole file was copied.
        private boolean copyFile(File file, String out) {
            boolean copied = false;
            if (file != null && file.exists()) {
                try {
                    FileInputStream fis = new FileInputStream(file);
                    FileOutputStream fos = new FileOutputStream(out);
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = fis.read(buf, 0, 1024)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.close();
                    fis.close();
                    copied = true;
                } catch (IOException e) {
                }
            }
            return copied;
        }
    }

    private class AddressVersionTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            return downloadDongcodeXml((String[]) objects);
        }

        protected Document downloadDongcodeXml(String... urls) {
            // A failed request returns null, not the document an earlier task left in the field.
            xmlDocument = null;
            try {
                URL url = new URL(urls[0]);
                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                xmlDocument = db.parse(new InputSource(url.openStream()));
                xmlDocument.getDocumentElement().normalize();
            } catch (IOException | ParserConfigurationException | SAXException e) {
                runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error", Toast.LENGTH_SHORT).show());
            }

            return xmlDocument;
        }

        protected void checkAddressVersion(Document document) {
            // A list that names no version leaves "0", which is never newer.
            String version = "0";
            String currentVersion = CommonUtil.getProperty("KEY_ADDRESS_VERSION", "2018080701");

            NodeList nodeList = document.getElementsByTagName("dongcode");

            for (int i = 0; i < nodeList.getLength(); i++) {
                Element element = (Element) nodeList.item(i);
                Element nameElement = (Element) element.getElementsByTagName("version").item(0);
                NodeList postVersion = nameElement.getChildNodes();

                version = postVersion.item(0).getNodeValue();
            }

            int currVersion = Integer.parseInt(currentVersion);
            int newVersion = Integer.parseInt(version);

            if (currVersion < newVersion) {
                new AddressDbDownloadTask().execute(new String[]{version});
            }

            super.onPostExecute(document);
        }

        @Override
        protected void onPostExecute(Object o) {
            if (o == null) return;
            checkAddressVersion((Document) o);
        }
    }
	
	
    /**
     * Runs the address lookup off the UI thread; the parsed document is handed to onPostExecute,
     * which runs on the UI thread.
     */
    private class AddressSearchTask extends AsyncTask<String, Void, Document> {  

		protected Document doInBackground(String... keywords) {       
		
		// A failed request returns null, not the document an earlier task left in the field.
		xmlDocument = null;
		try {
			String url = LandApi.getServer() + "/web/api/app/Rest/CM/CMSearchAddress?" +
			 "key=YOUR_API_KEY" +
					"&searchWord=" + URLEncoder.encode(keywords[0]);		     

		    URL xmlUrl = new URL(url);
			Log.d("stream ", xmlUrl.openStream().toString());
			final DocumentBuilderFactory domFactory = DocumentBuilderFactory
					.newInstance();
			final DocumentBuilder domBuilder = domFactory
					.newDocumentBuilder();
			InputSource is = new InputSource(xmlUrl.openStream());
			// The response bytes are decoded as EUC-KR.
			is.setEncoding("EUC-KR");
			xmlDocument = domBuilder.parse(is);
			// Merges adjacent text nodes. The reads below take each element's whole text, which
			// is empty for an empty element.
			xmlDocument.getDocumentElement().normalize();
		} catch (IOException e) { 
			e.printStackTrace();
			runOnUiThread(() -> Toast.makeText(getBaseContext(), "Parsing Error",
					Toast.LENGTH_SHORT).show());
		} catch (SAXException | ParserConfigurationException e) {
			runOnUiThread(() -> Toast.makeText(getBaseContext(),
					"Parsing Error", Toast.LENGTH_SHORT).show());
		}		

	
	// This returns the shared field, cleared above, so a failed request gives null.
	return xmlDocument;
	
    }
	    
	protected void onPostExecute(Document isDocument) {    
		if (isDocument == null) return;
		NodeList nodes = isDocument.getElementsByTagName("item");    
		
		ArrayList<HashMap<String, String>> addrlist = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < nodes.getLength(); i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			Element fstElmnt = (Element) nodes.item(i);
	
			Element srchNmElement = (Element) fstElmnt
					.getElementsByTagName("SRCH_NM").item(0);
			String srchNmKey;
			
			if (srchNmElement != null) {
				srchNmKey = srchNmElement.getTextContent();
				Log.d("SRCH_NM", srchNmKey);
			} else {
				srchNmKey = "";
			}
					
			Element bonbunElement = (Element) fstElmnt
					.getElementsByTagName("BONBUN").item(0);
			String jibunKey = "";
			String addrTypeKey = "";
			
			if (bonbunElement != null) {
				jibunKey = bonbunElement.getTextContent();
				
				// An item with BONBUN is a lot address. BDBUBUN below overrides this with "LOAD",
				// and an item with neither keeps an empty type.
				addrTypeKey = "JIBUN";
				
				Log.d("ADDRTYPE", addrTypeKey);
			} else {
				jibunKey = "";
			}
			Element fullStrElement = (Element) fstElmnt
					.getElementsByTagName("FULL_STR").item(0);
			// FULL_STR is read without a null check, so every item is expected to carry it.
			String fullStrKey = fullStrElement.getTextContent();
			// This is the lot form: FULL_STR "X" with BONBUN "12" gives "X 12", and BUBUN "3"
			// later makes it "X 12-3".
			String bonbunBubun = fullStrKey + " " + jibunKey;
			
			
			Element lawd_cdElement = (Element) fstElmnt
					.getElementsByTagName("LAWD_CD").item(0);
			
			String lawd_cdKey;
			if (lawd_cdElement != null) {
				lawd_cdKey = lawd_cdElement.getTextContent();
			} else {
				lawd_cdKey = "";
			}
			
			// a non-empty parcel number replaces the district code
			String pnuKey = "";
			Element pnuElement = (Element) fstElmnt
					.getElementsByTagName("PNU").item(0);
			if (pnuElement != null) {
				pnuKey = pnuElement.getTextContent();
				if (!pnuKey.equals("")) {
					lawd_cdKey = pnuKey; 
				}
			}
			
			
			
			Element subfullstrElement = (Element) fstElmnt
					.getElementsByTagName("SUB_FULL_STR").item(0);
			String subfullstrKey = "";
			if (subfullstrElement != null) {
				subfullstrKey = subfullstrElement.getTextContent();
				Log.d("SUB_FULL_STR", subfullstrKey);
			} else {
				subfullstrKey = "";
			}
					
			
			Element bdbubunElement = (Element) fstElmnt
					.getElementsByTagName("BDBUBUN").item(0);
			String bdbubunKey = "";
			if (bdbubunElement != null) {
				bdbubunKey = bdbubunElement.getTextContent();
				Log.d("BDBUBUN", bdbubunKey);
				addrTypeKey = "LOAD";
			} else {
				bdbubunKey = "";
			}

			Element bujibunElement = (Element) fstElmnt
					.getElementsByTagName("BUJIBUN").item(0);
			String bujibunKey = "";
			if (bujibunElement != null) {
				bujibunKey = bujibunElement.getTextContent();
				Log.d("BUJIBUN", bujibunKey);
			} else {
				bujibunKey = "";
			}


			Element bdbonbunElement = (Element) fstElmnt
					.getElementsByTagName("BDBONBUN").item(0);
			String bdbonbunKey = "";
			if (bdbonbunElement != null) {
				bdbonbunKey = bdbonbunElement.getTextContent();
				Log.d("BDBONBUN", bdbonbunKey);
			} else {
				bdbonbunKey = "";
			}

			
			Element jujibunElement = (Element) fstElmnt
					.getElementsByTagName("JUJIBUN").item(0);
			String jujibunKey = "";
			if (jujibunElement != null) {
				jujibunKey = jujibunElement.getTextContent();
				Log.d("JUJIBUN", jujibunKey);
			} else {
				jujibunKey = "";
			}

			Element sanElement = (Element) fstElmnt.getElementsByTagName("SAN")
					.item(0);
			String sanKey = "";		
			if (sanElement != null) {
				sanKey = sanElement.getTextContent();
				Log.d("SAN", sanKey);
			} else {
				sanKey = "";
			}
			
			Element bubunElement = (Element) fstElmnt.getElementsByTagName("BUBUN")
					.item(0);
			if (bubunElement != null) {
				String bubunKey = bubunElement.getTextContent();
				// A sub-number of "0" or empty means there is none, so no suffix is added.
				if (!(bubunKey.equals("0") || bubunKey.equals(""))) {
					bonbunBubun += "-" + bubunKey;
				}
			}

			// road address: building number, with the lot address in parentheses
			if (addrTypeKey.equals("LOAD")) {

				// Example: F, BDBONBUN 10, BDBUBUN "0", SUB_FULL_STR S, JUJIBUN 45 and BUJIBUN 2
				// give "F 10(S 45-2)". Here only "0" drops a suffix, not an empty value.
				String jibunAddr = fullStrKey + " " + bdbonbunKey;
				if (!bdbubunKey.equals("0")) {
					jibunAddr += "-" + bdbubunKey;
				}
				
				jibunAddr += "(" + subfullstrKey + " " + jujibunKey;
								
				if (!bujibunKey.equals("0")) {
					jibunAddr += "-" + bujibunKey;
				}
				
				jibunAddr += ")";
				
				// This replaces the lot form built above.
				bonbunBubun = jibunAddr;
			}
			item.put("address", bonbunBubun);
			// "code" holds PNU when it is non-empty, otherwise LAWD_CD.
			item.put("code", lawd_cdKey);
			item.put("SRCH_NM", srchNmKey);
			item.put("FULL_STR", fullStrKey);
			item.put("PNU", pnuKey);
			item.put("SUB_FULL_STR", subfullstrKey);
			item.put("BDBUBUN", bdbubunKey);
			item.put("BUJIBUN", bujibunKey);
			item.put("JUJIBUN", jujibunKey);
			item.put("SAN", sanKey);
			// The "BONBUN" entry holds the raw BONBUN text, not the composed address.
			item.put("BONBUN", jibunKey);
			item.put("ADDRTYPE", addrTypeKey);
			item.put("BDBONBUN", bdbonbunKey);
			addrlist.add(item);
		}
	

		Log.d("addrlist", addrlist.toString());
		// This is called on the UI thread with one map per item, in document order.
		showSearchResults(addrlist);
	
	super.onPostExecute(isDocument);   
}
	

    }

    //endregion
}
