package com.syletia.LandUseControlSystem.tablet;

import com.syletia.LandUseControlSystem.BaseActivity;
import com.syletia.LandUseControlSystem.SearchLogAdapter;

import map.CustomMap;
import util.CommonUtil;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class MainActivity extends BaseActivity {
    private static final String LATEST_MAP_URL = "https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp";

    private static Context appContext;

    /**
     * Set by the first back press and cleared 2000 ms later by a posted runnable.
     */
    boolean exitPending = false;

    //메인 화면의 뷰들
    private WebView webView;
    private ImageButton normalMapButton;
    private ImageButton kakaoMapButton;
    private TimerTask timerTask;
    private ImageButton naverMapButton;
    private Button firstMapToolButton;
    private Button secondMapToolButton;
    private String savedAreaCode;
    private String savedArea;
    private String savedInterest;
    private String savedInterest1;
    private LinearLayout layerPanel;
    private View infData;
    private TextView tvLandTitle1;
    private View olData;
    private TextView projectTitle;
    private TextView statusText;
    private View olButton;
    private EditText addressEdit;
    private RelativeLayout firstTabPanel;
    private Button firstTabButton;
    private RelativeLayout interestPanel;
    private InterestFragment interestFragment;
    private Button interestButton;
    private RelativeLayout secondTabPanel;
    private Button extraTabButton;
    private Spinner spinner;
    private Button secondTabButton;
    private Button thirdTabButton;
    private RelativeLayout thirdTabPanel;

    protected MapScriptBridge bridge = new MapScriptBridge();
    private MainActivity.MapScriptBridge auxMapView = new MapScriptBridge();
    protected String pnuCode = "";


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
            savedArea = data.getStringExtra("what");
            savedAreaCode = data.getStringExtra("what_code");
            hasRgcd = data.getBooleanExtra("what_is_exist_rg", false);
            if (!TextUtils.isEmpty(savedArea)) {
                tvLandTitle1.setText(savedArea);
                projectTitle.setText(savedArea);
                statusText.setText("");
                this.requestLandUse();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // This result only stores the code and date and shows the business text; nothing is
            // searched.
            String new_interestfa_value = data.getStringExtra("facility");
            String new_interestfa_value_land = data.getStringExtra("land");
            String new_interestfa_value_str = data.getStringExtra("business");
            String facility_value = data.getStringExtra("rgcd");
            String execDt = data.getStringExtra("rgexecdt");

            savedInterest = facility_value;
            savedInterest1 = execDt;

            statusText.setText(new_interestfa_value_str);
            return;
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            String where = data.getStringExtra("where");
            String addressCode = data.getStringExtra("addressCode");
            String addressType = data.getStringExtra("addressType");
            String mailNumber1 = data.getStringExtra("mailNumber1");
            String mailNumber2 = data.getStringExtra("mailNumber2");

            addressEdit.setText(where);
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
                                if (!addressEdit.getText().toString().equals(subSplits[0])) {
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
                                if (!addressEdit.getText().toString().equals(subSplits[0])) {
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

            String searchPnu = CustomMap.buildPnuCode(addressCode, addressType, mailNumber1, mailNumber2);

            // With an address type and main number the parcel is searched directly; otherwise the
            // zero runs and length of the code decide the type passed to searchAddress.
            if (!TextUtils.isEmpty(addressType) && !TextUtils.isEmpty(mailNumber1)) {
                String pnu = CustomMap.buildPnuCode(searchPnu, addressType, mailNumber1, mailNumber2);
                bridge.searchParcel(pnu, addressType, mailNumber1, mailNumber2);
            } else {
                // With no code built, the map page is loaded from the start and no log entry is
                // written.
                if (searchPnu == null) {
                    webView.loadUrl(LATEST_MAP_URL);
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
                            String sggCode = searchPnu.substring(10, 11);     // 대장구분
                            String bldCode = searchPnu.substring(11, 15);     // 지번본번
                            String rnCode = searchPnu.substring(15, 19);      // 지번부번
                            bridge.searchParcel(searchPnu, sggCode, bldCode, rnCode);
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
            androidx.core.app.a_2.h(this);
            System.runFinalizersOnExit(true);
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

        new LayerLoadTask().execute(new String[]{"https://www.eum.go.kr/web/api/app/Rest/CM/CMSearchUcode?key=YOUR_API_KEY"});

        this.copyDatabase();
        database = this.openOrCreateDatabase(DB_NAME, databaseVersion, null);

        CommonUtil.init(this);

        // Must run before getInstance() in onResume and onPause, which throws
        // IllegalStateException otherwise.
        CookieSyncManager.createInstance(this);
        initUi();
    }

    private static SQLiteDatabase database;
    private static String DB_NAME = "address.db";
    private static int databaseVersion;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the address field has focus, every key left unhandled is consumed here, so it
        // cannot trigger history navigation or exit.
        if (this.addressEdit.isFocused())
        {
            return true;
        }
        // Back first walks WebView history; any other key, or back with no history, goes through
        // the double-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        String p = intent.getStringExtra("pnu");
        if (p == null) return;

        pnuCode = p;

        Log.d("pnu", p);

        String static_map_type = CommonUtil.getProperty("MapType", "normal");
        if (static_map_type.equals("kakao")) {
            normalMapButton.setBackgroundResource(2131231158);
            kakaoMapButton.setBackgroundResource(2131231161);
            naverMapButton.setBackgroundResource(2131231162);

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
            webView.loadUrl(strToken);
        } else if (static_map_type.equals("naver")) {
            normalMapButton.setBackgroundResource(2131231158);
            kakaoMapButton.setBackgroundResource(2131231160);
            naverMapButton.setBackgroundResource(2131231163);

            layerPanel.setVisibility(View.VISIBLE);
            firstMapToolButton.setVisibility(View.VISIBLE);
            secondMapToolButton.setVisibility(View.VISIBLE);
            olButton.setVisibility(View.GONE);

            while (pnuCode.length() < 19) {
                pnuCode += "0";
            }

            String strToken = String.format("javascript:$.fn.searchFunc('%s')", escapeScriptString(pnuCode));
            webView.loadUrl(strToken);
        } else {
            normalMapButton.setBackgroundResource(2131231159);
            kakaoMapButton.setBackgroundResource(2131231160);
            naverMapButton.setBackgroundResource(2131231162);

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
            webView.loadUrl(strToken);
        }

        while (pnuCode.length() < 19) {
            pnuCode += "0";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();

        boolean permiisionFine = true;
        boolean permiisionCoarse = true;
        // Before Android M, location permissions are granted at install, so both flags stay true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permiisionFine = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            permiisionCoarse = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }

        if (permiisionFine || permiisionCoarse) {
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
            interestPanel.setVisibility(View.GONE);
            return;
        }
        interestButton.setSelected(true);
        interestPanel.setVisibility(View.VISIBLE);
        interestFragment.refresh();
        secondTabButton.setSelected(false);
        secondTabPanel.setVisibility(View.GONE);
        firstTabButton.setSelected(false);
        firstTabPanel.setVisibility(View.GONE);
        thirdTabButton.setSelected(false);
        thirdTabPanel.setVisibility(View.GONE);
    }

    public class MapScriptBridge {

        /** 지도타입 ("N" 또는 "S") */
        private String lastMessage = "";

        private Handler handler = new Handler();
        /**
         * This is the bridge's own field, separate from the activity's webView.
         */
        private WebView webView = null;

        public void toggleMapType(final String message) {
            // The map type starts empty and then alternates N, S, N; the first call always sends
            // 'N'.
            if (TextUtils.isEmpty(this.lastMessage) || this.lastMessage.equals("S")) {
                webView.loadUrl("javascript:$.fn.chageMapTypeId('N')");
                this.lastMessage = "N";
            } else if (this.lastMessage.equals("N")) {
                webView.loadUrl("javascript:$.fn.chageMapTypeId('S')");
                this.lastMessage = "S";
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

    }

    private LocationManager locationManager = null;
    private boolean hasRgcd = false;

    private AdapterView.OnItemClickListener eupClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            getInterestHolder(MainActivity.this);
            throw null;
        }
    };
}
