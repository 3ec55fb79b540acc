package com.syletia.LandUseControlSystem.tablet;

import adapter.DataStore;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import app.network.ByteCodec;
import com.syletia.LandUseControlSystem.BaseActivity;
import com.syletia.LandUseControlSystem.ProcessSearchWhere;
import data.DataManager;
import region.LandApi;
import region.ParcelInfo;
import region.TermPair;
import util.CommonUtil;
import util.LocationTracker;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that joins the map WebView bridge, the address search panels and the concern (bookmark)
 * list. Most state lives in the key fields, which are reset when the address mode changes.
 */
public class MainActivity extends BaseActivity {
    private static String DB_NAME = "address.db";
    private static int databaseVersion;
    private static Context appContext;
    private TextView addressLabel;
    private ImageButton mapPlusButton;
    private ImageButton clearButton;
    private ImageButton mapMinusButton;
    private ImageButton exportButton;
    private ImageButton locateButton;
    private Button sidoButton;
    private ImageButton bookmarkButton;
    private TermPair addressHelper;
    private Button riButton;
    private ImageButton gisCloseButton;
    private ImageButton addressButton;
    private ImageButton gisRotateButton;
    private TermPair gridAdapter;
    private RelativeLayout listPanel;
    private ImageButton gisZoomButton;
    private Timer refreshTimer;
    private RelativeLayout filterLayout;
    private ImageButton layerToggleButton;
    private TermPair gpsHelper;
    private RelativeLayout contentLayout;
    private ImageButton areaButton;
    private TimerTask refreshTask;
    private RelativeLayout regionListPanel;
    private ImageButton distanceButton;
    private TermPair photoAdapter;
    private RelativeLayout emptyLayout;
    private RelativeLayout overlayLayout;
    private ImageButton listTab;
    private ListView bookmarkListView;
    private ImageButton historyButton;
    private TermPair formAdapter;
    private Button searchButton;
    private Button doneButton;
    private Button okButton;
    private ListView recentSearchList;
    private Button cancelButton;
    private RelativeLayout statusLayout;
    private Button clearInputButton;
    private Button confirmButton;
    private EditText searchInput;
    private String currentQuery;
    private Button closeButton;
    private Button bookmarkAddButton;
    private String searchKeyword;
    private Spinner typeSpinner;
    private Button exportListButton;
    private ImageButton mapResetButton;
    private Button landModeButton;
    private ImageView mapImage;
    private String selectedPnu;
    private Button filterButton;
    private String selectedAddress;
    private Button resetButton;
    private WebView guideWebView;
    private View footerView;
    private ImageButton closeSearchButton;
    private Button guidePrevButton;
    private Button guideNextButton;
    private WebView detailPanel;
    private ArrayList pendingPnu;
    private View contentView;
    private TextView statusText;
    private View emptyView;
    private Button detailButton;
    private String searchWhere;
    private RelativeLayout detailLayout;
    private WebView detailView2;
    DataManager dataManager;
    private TextView addressModeText;
    private TextView countText;
    private List geoCodeList;
    private View leftOverlayView;
    private Button printButton;
    private List searchResults;
    private RelativeLayout leftLayout;
    private TextView totalCountText;
    private TextView easyGuideItem;
    private Button eumLinkButton;
    private Button aerialButton;
    private View emptyResultView;
    private LinearLayout statusColumn;
    private View middleSpacer;
    private EditText addressEdit;
    private Button addressSearchButton;
    private RelativeLayout infoLayout;
    private Button settingsButton;
    public boolean infoShown;
    private RelativeLayout bottomLayout;
    private RelativeLayout menuLayout;
    private TextView addressText2;
    private RelativeLayout layerLayout;
    private TextView eupLabel;
    private Button measureModeButton;
    private Spinner sidoSpinner;
    private View actionMenuView;
    private Button helpButton;
    private RelativeLayout panelLayout;
    private DataStore dataStore;
    private TextView addressText3;
    private Button cadastralButton;
    private TextView addressText;
    private TextView pageTitle;
    private RelativeLayout boardLayout;
    private ImageButton finishSubmenuButton;
    private RelativeLayout addressPanel;
    private ImageButton addButton;
    private Map addressCache = new HashMap<>();
    protected MapJsBridge bridge = new MapJsBridge();
    protected String pnuCode = "";
    private Context context = null;
    private String pendingQuery = "";
    private ArrayList resultRows = null;
    private String lastAddress = "";
    private List bookmarkItems = new ArrayList<>();
    private List recentItems = new ArrayList<>();
    private int currentPage = 0;
    private int retryCount = 0;
    private LocationTracker mapSessionState = new LocationTracker();
    private List regionItems = null;
    private ArrayList selectedItems = null;
    private List listItems = null;
    private boolean locationRequested = false;
    private String selectedSidoName = "";
    private String gosiKey = "";
    private String address1Key = "";
    private String landKey = "";
    private String eupKey = "";
    private String cityKey = "";
    private String jibunKey = "";
    private String bunjiKey = "";
    private String riKey = "";
    private String pageIndex = "1";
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
                MainActivity.this.bridge.showParcel(rootPnu, landFlag, String.valueOf(mainNumber), String.valueOf(subNumber));
                MainActivity.this.addressEdit.setText(item.whereText.replace("세종시 ", ""));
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
                    String linkUrl = String.format("https://www.eum.go.kr/web/actreg/arservice/ArLandUsePrintFrame.jsp?pnu=%s&mode=&sMode=search&selGbn=umd&isNoScr=&selSido=%s&selSgg=%s&selUmd=%s&selRi=%s&landGbn=%s&bobn=%s&bubn=%s&flag=m", new Object[]{pnu, pnu.substring(0, 2), MainActivity.this.pnuCode.substring(2, 5), MainActivity.this.pnuCode.substring(4, 8), MainActivity.this.pnuCode.substring(8, 10), MainActivity.this.pnuCode.substring(10, 11), Integer.valueOf(Integer.parseInt(MainActivity.this.pnuCode.substring(11, 15))), Integer.valueOf(Integer.parseInt(MainActivity.this.pnuCode.substring(15, 19)))});
                    Intent linkIntent = new Intent("android.intent.action.VIEW", Uri.parse(linkUrl));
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
                CommonUtil.showAlertDialog(MainActivity.this.context, str[0], str[1]);
                return true;
            }
        }

        public void onPageFinished(WebView view, String url) {
        }
    };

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
        String address = ((String) addressCache.get("address")).replace("세종시 ", "");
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
            new File("/data/data/com.syletia.LandUseControlSystem/databases").mkdir();
            File file = new File("/data/data/com.syletia.LandUseControlSystem/databases/address.db");
            // From here on DB_NAME holds the absolute file path, not the bare file name.
            DB_NAME = file.getAbsolutePath();
            input = getResources().getAssets().open("address.db", 3);
            // Copying from assets happens only when the file does not exist yet. An existing
            // database file is never overwritten.
            if (!file.exists()) {
                file.createNewFile();
                long size = (long) input.available();
                if (file.length() < size) {
                    file.delete();
                    byte[] buffer = new byte[((int) size)];
                    input.read(buffer);
                    input.close();
                    file.createNewFile();
                    FileOutputStream output = new FileOutputStream(file);
                    output.write(buffer);
                    output.close();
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
        showOnlyLayout(regionListPanel, LandApi.getRegionList());
    }

    private void showSidoList() {
        showOnlyLayout(listPanel, LandApi.getSidoList());
    }

    // Counts the distinct root_pnu values among the stored concern entries.
    private int countDistinctRoots() {
        Cursor cursor = CommonUtil.getConcernCursor(appContext);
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
}
