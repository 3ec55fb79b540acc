package com.syletia.LandUseControlSystem.tablet;
import util.CommonUtil;
import util.LocationTracker;

import region.LandApi;
import region.ParcelInfo;
import region.TermPair;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import adapter.SearchHistory;
import adapter.DataStore;
import com.syletia.LandUseControlSystem.BaseActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;

/**
 * Main tablet screen. It holds the region selection spinners, a recent-search log kept in
 * properties, and several web views. Much of its state is read and replaced from outside through
 * the static accessors below.
 */
public class MainActivity extends BaseActivity {
	
	/**
	 * These static fields are shared by every instance of the activity, unlike the fields that
	 * follow.
	 */
	private static int databaseVersion;
	
	private static SQLiteDatabase database;
	
	private static String DB_NAME = "address.db";
	
	private static Context appContext;
	
	private EditText searchInput;
	
	private int currentPage = 0;
	
	private RelativeLayout listPanel;
	
	private ImageButton addButton;
	
	private Button doneButton;
	
	private ImageButton filterButton;
	
	/**
	 * searchResults and bookmarkResults start empty and are never null here. The lists initialised
	 * to null stay null until their setters run.
	 */
	private List searchResults = new ArrayList();
	
	private List bookmarkResults = new ArrayList();
	
	private List bookmarkList = null;
	
	private Button closeButton;
	
	private List addressList = null;
	
	private List geoCodeList;
	
	public boolean infoShown;
	
	Document xmlDocument = null;
	
	private ListView itemList;
	
	private LinearLayout listContainer;
	
	private RelativeLayout panelLayout;
	
	private ImageButton gisToolButton5;
	
	private Timer refreshTimer;
	
	private TimerTask refreshTask;
	
	private Handler uiHandler;
	
	private Boolean activeFlag = false;
	
	private RelativeLayout contentLayout;
	
	private List resultItems;
	
	private EditText addressEdit;
	
	private TermPair firstRegion;
	
	private TextView areaText;
	
	private RelativeLayout clearSearchLayout;

	private RelativeLayout filterLayout;
	
	private ImageButton addressToggleButton;
	
	private WebView detailPanel;
	
	private ImageButton historyButton;
	
	private RelativeLayout overlayLayout;
	
	private ImageButton baseMapButton;
	
	private DataStore dataStore;
	
	private LinearLayout bottomPanel;
	
	/**
	 * This land type is written as the third field of every recent-log entry until
	 * setDefaultLandType changes it.
	 */
	private String defaultLandType = "1";
	
	private String pendingQuery = "";
	
	private ImageButton captureButton;
	
	private List districtList = null;
	
	private RelativeLayout addressPanel;
	
	private boolean guideFlag = false;
	
	private RelativeLayout dialogLayout;
	
	private Map addressCache = new HashMap();
	
	private Spinner sidoSpinner;
	
	private ImageButton gisLayerToggleB = null;
	
	private ArrayList bookmarkItems = null;
	
	private TextView addressText2;
	
	private Button landUsePrintButton;
	
	private List categoryItems = null;
	
	private List gisLayerList;
	
	private RelativeLayout errorLayout;
	
	private WebView detailView2;
	
	private RelativeLayout bottomLayout;
	
	private Button hiddenToggleButton;
	
	private Button mapToolButton1;
	
	protected String pnuCode = "";
	
	private RelativeLayout bottomPanel2;
	
	private Button landModeButton;
	
	private Button searchButton;
	
	private ImageButton cameraButton;
	
	private WebView chartView;
	
	private Spinner categorySpinner;
	
	private Button actionButton;
	
	private EditText keywordEdit;
	
	private ImageButton bookmarkButton;
	
	private Button actionConfirmButton;
	
	private ImageButton flashButton;
	
	private TextView eupLabel;
	
	/**
	 * Starts as a fresh tracker and can be replaced through setMapSessionState.
	 */
	private LocationTracker mapSessionState = new LocationTracker();
	
	private WebView resultWebView2;
	
	private ParcelInfo parcelInfo = null;
	
	private Spinner districtSpinner;
	
	private RelativeLayout mapLayerPanel;
	
	private RelativeLayout infoLayout;
	
	private Button bookmarkAddButton;
	
	private RelativeLayout emptyLayout;
	
	private ImageButton listTab;
	
	private WebView webView;
	
	private ArrayList riRegions;
	
	private TermPair secondRegion;
	
	private String addressCode;
	
	private String lastQuery2;
	
	private LocationManager locationManager = null;
	
	private RelativeLayout contentLayout2;
	
	private View contentView2;
	
	private ImageView mapImage;
	
	private String firstRegionName = "";
	
	private String secondRegionName = "";
	
	private String riKey = "";
	
	private Spinner dongSpinner;
	
	private RelativeLayout boardLayout;
	
	private String addressText1;
	
	private TextView homeLabel;
	
	private ImageButton gisToolButton2;
	
	private String currentAddress = "";
	
	private TextView countText;
	
	private TextView statusText;
	
	private Button aerialButton;
	
	private EditText longitudeInput;
	
	private View borderView;
	
	private TextView easyGuideItem2;
	
	private TextView actionTitleText;
	
	private Button clearInputButton;
	
	private TextView addressModeText;
	
	private ArrayList pendingPnu = null;
	
	private TextView searchLabel;
	
	private TextView easyGuideItem;
	
	private View contentView3;
	
	private Button helpButton;
	
	private RelativeLayout emdLayout;
	
	private ImageButton gisToolButton1;
	
	private ImageButton gisToolButton3;
	
	private ImageButton gisToolButton4;
	
	private ImageButton gisToolButton6;
	
	private ListView historyList;
	
	private View dividerView;
	
	private View footerView;
	
	private View headerView;
	
	private View markerView;
	
	private View shadowView;
	
	private InterestFragment interestFragment;
	
	private Spinner riSpinner;
	
	private RelativeLayout cameraLayout;
	
	private int selectedIndex = 0;
	
	private ImageButton selectedButton;
	
	private String currentQuery;
	
	private String addressText;
	
	/**
	 * Fills districtSpinner from geoCodeList, so setGeoCodeList must have been called first. With
	 * an empty list it shows a toast and leaves the spinner unchanged.
	 */
	private void showFirstSpinner() {
		
		if ( geoCodeList.size() < 1 ) {
			
			CommonUtil.showToast( appContext, "검색된 정보가 없습니다." );
			
			return;
		}
		
		List codeList = new ArrayList();
		
		for ( int i=0; i < geoCodeList.size(); i++ ) {
			
			TermPair gan = (TermPair) geoCodeList.get( i );
			
			codeList.add( gan.getKey() );
		}
		
		ArrayAdapter districtAdapter = new ArrayAdapter( this, android.R.layout.simple_spinner_dropdown_item, codeList );
		
		districtAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		
		districtSpinner.setAdapter( districtAdapter );
		
		districtSpinner.setOnItemSelectedListener(
				
				new AdapterView.OnItemSelectedListener() {
					
					public void onItemSelected( AdapterView parent, View v, int pos, long id ) {
						
						TermPair sido = (TermPair) getSidoRegions( MainActivity.this ).get( pos );
						
						LandApi.requestDongList( sido.getValue(), getMainHandler( MainActivity.this ), getAppContext() );
						
						// Choosing a region resets the stored code and full address to that region
						// and clears the dong name, so a dong picked earlier cannot carry over.
						getSelectionState( MainActivity.this ).setSidoName( sido.getKey() );
						getSelectionState( MainActivity.this ).setCode( sido.getValue() );
						getSelectionState( MainActivity.this ).setFullAddress( sido.getKey() );
						getSelectionState( MainActivity.this ).setDongName( "" );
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
	 * is reloaded into chartView.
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
			
			chartView.loadUrl( "https://www.eum.go.kr/web/regguide/apprgservice/appRgGuideList.jsp" );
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
			
			resultWebView2.setVisibility( View.GONE );
			
			aerialButton.setSelected( true );
			
			// The log is written unless the "RecentLog" property holds something other than "Y". A
			// missing property counts as "Y".
			if ( CommonUtil.getProperty( "RecentLog", "Y" ).equals( "Y" ) ) {
				
				String prevItemList = CommonUtil.getProperty( "KEY_WHERE_SEARCH_LOG", "" );
				
				// Each entry has five ';'-separated fields: label, parcel code, land type and two
				// empty fields. With label "L", code "P" and type "1" it reads "L;P;1;;;". Entries
				// are joined with ':', so neither separator may appear in the label or the parcel
				// code, or later splits will misread the entry.
				String currInfo = String.format( "%s;%s;%s;%s;%s;" , searchLabel.getText().toString(), pnuCode, defaultLandType, "", "" );
				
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
			
			TermPair gan = (TermPair) districtList.get( i );
			
			codeList.add( gan.getKey() );
		}
		
		ArrayAdapter districtAdapter = new ArrayAdapter( this, android.R.layout.simple_spinner_dropdown_item, codeList );
		
		districtAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		
		dongSpinner.setAdapter( districtAdapter );
		
		dongSpinner.setOnItemSelectedListener(
				
				new AdapterView.OnItemSelectedListener() {
					
					public void onItemSelected( AdapterView parent, View v, int pos, long id ) {
						
						TermPair gan = (TermPair) getSecondList( MainActivity.this ).get( pos );
						
						String ganCode = gan.getValue();
						
						getSelectionState( MainActivity.this ).setSigunguName( gan.getKey() );
						getSelectionState( MainActivity.this ).setCode( gan.getValue() );
						// The full address becomes "sido sigungu". The dong name is cleared before
						// the ri list is requested for the new code.
						getSelectionState( MainActivity.this ).setFullAddress( getSelectionState( MainActivity.this ).getSidoName() + " " + gan.getKey() );
						getSelectionState( MainActivity.this ).setDongName( "" );
						
						setAddress( MainActivity.this, ganCode );
						
						LandApi.requestRiList( ganCode, getMainHandler( MainActivity.this ), MainActivity.this );
					}
					
					public void onNothingSelected( AdapterView parent ) {
					}
				}
		);

	}
	
	private AdapterView.OnItemClickListener sigunguClickListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick( AdapterView parent, View view, int pos, long id ) {
			
			getInterestHolder( MainActivity.this );
			
			throw null;
		}
	};
	
	/**
	 * Fills categorySpinner from resultItems with no empty check; an empty list just gives an
	 * empty spinner. getFirstList returns the same list, so positions line up.
	 */
	private void showThirdSpinner() {
		
		List codeList = new ArrayList();
		
		for ( int i=0; i < resultItems.size(); i++ ) {
			
			TermPair sido = (TermPair) resultItems.get( i );
			
			codeList.add( sido.getKey() );
		}
		
		ArrayAdapter jiyukAdapter = new ArrayAdapter( this, android.R.layout.simple_spinner_dropdown_item, codeList );
		
		jiyukAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		
		categorySpinner.setAdapter( jiyukAdapter );
		
		categorySpinner.setOnItemSelectedListener(
				
				new AdapterView.OnItemSelectedListener() {
					
					public void onItemSelected( AdapterView parent, View v, int pos, long id ) {
						
						TermPair jiyuk = (TermPair) getFirstList( MainActivity.this ).get( pos );
						
						String code = jiyuk.getValue();
						
						getSelectionState( MainActivity.this ).setCode( jiyuk.getValue() );
						getSelectionState( MainActivity.this ).setDongName( jiyuk.getKey() );
						// The full address joins the sido, sigungu and dong names with single
						// spaces.
						getSelectionState( MainActivity.this ).setFullAddress(
							getSelectionState( MainActivity.this ).getSidoName() + " " + getSelectionState( MainActivity.this ).getSigunguName()  + " " + jiyuk.getKey()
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
		
		Uri brwler = Uri.parse( "https://www.eum.go.kr/web/actreg/mapboard/ArMapBoardList.jsp" );

		Intent intent = new Intent( Intent.ACTION_VIEW, brwler );

		startActivity( intent );
	}
	
	private boolean requestLandUse() {
		
		// resetViews empties both fields, so this alert shows until they are set again.
		if ( TextUtils.isEmpty( currentQuery) || TextUtils.isEmpty( addressCode ) ) {
			
			CommonUtil.showAlert( this, "토지이용행위를 입력하여 주세요." );
			
			return false;
			
		} else {
			
			// Assumes parcelInfo is non-null and pnuCode has at least five characters; only the
			// first five are sent. showRecentLog checks both conditions before calling here.
			LandApi.requestLandUseView( parcelInfo.getCode(), pnuCode.substring(0, 5), addressCode, messageHandler, this );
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
			
			resultWebView2.setVisibility( View.GONE );
			
			aerialButton.setSelected( true );
		}
	}
	
	public boolean isLocationSelected() {
		
		return aerialButton.isSelected();
	}
	
	private boolean loadRegulationPage() {
		
		if ( TextUtils.isEmpty( addressText ) || TextUtils.isEmpty( lastQuery2 ) ) {
			
			CommonUtil.showAlert( this, "토지이용행위나 시설물별 사업방식을 입력하여 주세요." );
			
			return true;
		}
		
		// Precondition: pnuCode has at least ten characters. Only the first ten are sent, as
		// selSggCd.
		String sigunguCode = pnuCode.substring( 0, 10 );
		
		String workMode = addressText;
		
		// workMode fills both selRgCd and RG_CD; lastQuery2 fills selRgExecDt.
		String websiteUrl = String.format( "https://www.eum.go.kr/web/regguide/rgservice/TabletAppRgServiceIframe.jsp?selSggCd=%s&selRgCd=%s&selRgExecDt=%s&Hindpt=&RG_CD=%s&flag=m", sigunguCode, workMode, lastQuery2, workMode );
		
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
		
		searchLabel.setText( "" );
		
		aerialButton.setSelected( false );
		
		listTab.setSelected( false );
		
		historyButton.setSelected( false );
		
		detailPanel.setVisibility( View.GONE );
		
		detailView2.setVisibility( View.GONE );
		
		resultWebView2.setVisibility( View.GONE );
		
		currentQuery = "";
		
		addressCode = "";
		
		addressText = "";
		
		lastQuery2 = "";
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
			
			LandApi.requestRiSearch( secondRegion.getValue(), easyGuideItem.getText().toString(), messageHandler, this );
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
		
		return activity.chartView;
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
	
	static SearchHistory getInterestHolder( MainActivity activity ) {
		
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
		
		return activity.uiHandler;
	}
	
	static void setAddressList( MainActivity activity, List list ) {
		
		activity.addressList = list;
	}
	
	static EditText getAddressEdit( MainActivity activity ) {
		
		return activity.addressEdit;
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
		
		return activity.webView;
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
	
	static void setPendingPnu( MainActivity activity, ArrayList list ) {
		
		activity.pendingPnu = list;
	}
}
