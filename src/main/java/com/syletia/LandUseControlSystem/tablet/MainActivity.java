package com.syletia.LandUseControlSystem.tablet;
import com.syletia.LandUseControlSystem.BaseActivity;
import util.LocationTracker;
import region.TermPair;
import data.DataManager;
import store.DataStore;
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

/**
 * Map screen activity. Fields that start as null (the lists, the XML document, the location
 * manager) must be assigned before code that reads them runs.
 */
public class MainActivity extends BaseActivity {

	private static String DB_NAME = "address.db";
	/**
	 * These are static, so they are shared by every instance of this activity and outlive any
	 * single instance when the activity is recreated.
	 */
	private static int databaseVersion;
	private static Context appContext;
	private static SQLiteDatabase database;
	private WebView webView;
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
	private Button applyButton;
	private RelativeLayout listPanel;
	private Button exportButton;
	private Button refreshButton;
	private EditText searchInput;
	private String currentTitle;
	private Button helpButton;
	private Button saveButton;
	private String currentQuery;
	private Spinner typeSpinner;
	private Button retryButton;
	private ImageButton historyButton;
	private Button doneButton;
	private ImageView mapImage;
	private String addressText;
	private Button actionButton;
	private String addressCode;
	private Button noButton;
	private WebView detailView;
	private View itemView;
	private ImageButton addButton;
	private Button cancelButton2;
	private Button closeButton2;
	private LinearLayout bottomPanel;
	private WebView chartView;
	private ArrayList regionList;
	private View contentView;
	private TextView countText;
	private View detailPanel;
	private Button sidoButton;
	private String lastQuery;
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
	private TextView searchLabel;
	private TextView tabLabelText;
	private Button prevButton;
	private ImageButton kakaoMapButton;
	private Button nextButton;
	private ImageButton filterButton;
	private View leftOverlayView;
	private LinearLayout listContainer;
	private ImageButton cameraButton;
	private View footerView;
	private ImageButton flashButton;
	private EditText addressInput;
	private View contentView2;
	private Button cancelButton3;
	private Handler uiHandler;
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
	private EditText addressEdit;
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
	protected ModelState bridge = new ModelState();
	private ModelState auxMapView = new ModelState();
	private ModelState tempModel = new ModelState();
	private int selectedIndex = 0;
	protected String pnuCode = "";
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates this
	 * activity, so posts made through it run on that thread.
	 */
	private Handler handler = new Handler();
	private Context context = null;
	private String currentAddress = "";
	boolean exitPending = false;
	private ArrayList bookmarkItems = null;
	private String pendingQuery = "";
	private List searchResults = new ArrayList<>();
	private List bookmarkResults = new ArrayList<>();
	private int retryCount = 0;
	private int selectedPosition = 0;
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
			bridge.updateLocation(location.getLatitude(), location.getLongitude(), (int) location.getAccuracy());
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
			bridge.updateLocation(location.getLatitude(), location.getLongitude(), (int) location.getAccuracy());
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
}
