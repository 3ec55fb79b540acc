/*
 * Runs the phone's main map screen: a WebView shows the server's phone map page and, once the page
 * has loaded, searches it for the current parcel. A menu panel opens the parcel picker, the
 * land-use picker, the business picker and several guide and web pages. Picker results come back
 * through onActivityResult: a parcel reloads the map, and a land-use choice asks the server for
 * the parcel's regulation status. The handler chains that answer into a land-use request whose
 * rule list is rendered as HTML in the same WebView.
 */
package com.syletia.LandUseControlSystem;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import region.LandApi;
import region.ParcelInfo;
import region.TermNote;
import util.CommonUtil;

/**
 * The phone main screen: the map page, for the parcel of extras "pnu" and "address" when given,
 * under a title bar with a menu.
 */
public class MapServiceActivity extends BaseActivity {

    private WebView mapWebView;
    private View menuPanel;
    /**
     * The shown parcel's code. It is null until one is given, and the land-use and business
     * results refuse to run without it.
     */
    private String pnu;
    /**
     * The land-use choice from the what picker; whatCode and hasRgcd come with it and gate the how
     * menu.
     */
    private String what;
    private String whatCode;
    private boolean hasRgcd;
    /**
     * Set by the first back press that has no page to go back to, and reset by the handler 2000 ms
     * later.
     */
    private boolean exitPending;

    /**
     * Created with the activity on the main thread, so its messages and the delayed exit reset run
     * there. LandApi requests are given this handler as the target of their answers.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message 3000 carrying a ParcelInfo starts the second request with this same
            // handler; the area prefix is the first five PNU characters, e.g. 11680 from
            // 1168010100108250000.
            if (msg.what == 3000 && msg.obj instanceof ParcelInfo) {
                // The rules are asked for the zones (ucodes) of the shown parcel, as tablet
                // MainActivity.requestLandUse does.
                LandApi.requestLandUseView(((ParcelInfo) msg.obj).getCode(), pnu.substring(0, 5), what, this, MapServiceActivity.this);
            } else if (msg.obj instanceof TermNote) {
                // Any TermNote answer is shown as an alert whatever its message code; only a 3000
                // with a ParcelInfo is tested before it.
                CommonUtil.showAlert(MapServiceActivity.this, ((TermNote) msg.obj).getValue());
            } else if (msg.what == 2001) {
                List list = (List) msg.obj;
                // A list holding just one TermNote is shown as an alert instead of being rendered
                // as rules.
                if (list.size() == 1 && list.get(0) instanceof TermNote) {
                    CommonUtil.showAlert(MapServiceActivity.this, ((TermNote) list.get(0)).getValue());
                } else {
                    mapWebView.loadDataWithBaseURL("file:///android_asset/", LandApi.buildRegulationHtml(list), "text/html", "UTF-8", null);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.map_service);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.map_root), (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return windowInsets;
        });

        CommonUtil.startService(this);

        menuPanel = findViewById(R.id.menu_panel);
        mapWebView = (WebView) findViewById(R.id.map_web);
        mapWebView.getSettings().setJavaScriptEnabled(true);
        // onPageFinished runs after every page load in this WebView, so while pnu is set the
        // search call is sent to each loaded page, including regulation pages and pages reached by
        // going back.
        mapWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // As on the tablet map, the parcel is shown by the page's searchFunc.
                if (pnu != null) {
                    // The code is placed inside single quotes in a javascript: URL, which runs the
                    // script in the loaded page.
                    view.loadUrl(String.format("javascript:$.fn.searchFunc('%s')", pnu));
                }
            }
        });
        // Missing extras give nulls: the map still loads, the title stays as laid out, and no
        // search runs.
        showParcel(getIntent().getStringExtra("pnu"), getIntent().getStringExtra("address"));
    }

    /**
     * Each new parcel reloads the whole map page; the search for it is sent from onPageFinished
     * once the page is ready.
     */
    private void showParcel(String parcel, String address) {
        pnu = parcel;
        if (address != null) {
            ((TextView) findViewById(R.id.map_title)).setText(address);
        }
        mapWebView.loadUrl(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp");
    }

    public void menuClick(View v) {
        int id = v.getId();
        // Only the menu button can open the panel: pressing it while the panel is hidden shows it,
        // and pressing it again or any other button hides it.
        menuPanel.setVisibility(id == R.id.btn_menu && menuPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        if (id == R.id.btn_where) {
            // Mode 1 with request code 101 asks the parcel picker for a parcel; the answer is
            // handled in onActivityResult.
            startActivityForResult(new Intent(this, ProcessSearchWhere.class).putExtra("mode", 1), 101);
        } else if (id == R.id.btn_what) {
            startActivityForResult(new Intent(this, processwheresearch.class), 1);
        } else if (id == R.id.btn_how) {
            // The how picker needs the code from a land-use choice with hasRgcd true; otherwise
            // the user is told to pick a land use first.
            if (TextUtils.isEmpty(whatCode) || !hasRgcd) {
                CommonUtil.showAlert(this, "먼저 '토지이용행위'를 입력하세요.");
            } else {
                startActivityForResult(new Intent(this, ProcessSearchHow.class).putExtra("what_code", whatCode), 2);
            }
        } else if (id == R.id.btn_guide1 || id == R.id.btn_guide3) {
            // Both guide buttons open the same screen and tell it which guide through the type
            // extra.
            startActivity(new Intent(this, ProcessGuideActivity.class).putExtra("type", id == R.id.btn_guide1 ? "type1" : "type3"));
        } else if (id == R.id.btn_term_dictionary) {
            startActivity(new Intent(this, TermDictionaryActivity.class));
        } else if (id == R.id.btn_guide_book) {
            startActivity(new Intent(this, EasyWebActivity.class).putExtra("title", "쉬운 규제안내서")
                    .putExtra("url", LandApi.getServer() + "/web/gd/eb/ebGuideBookDet.jsp?mobile_yn=Y"));
        } else if (id == R.id.btn_gosi) {
            startActivity(new Intent(this, EasyWebActivity.class).putExtra("title", "고시정보 열람")
                    .putExtra("url", LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?mobile_yn=Y"));
        } else if (id == R.id.btn_petition) {
            startActivity(new Intent(this, EasyWebActivity.class).putExtra("title", "주민의견청취공람")
                    .putExtra("url", LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?mobile_yn=Y"));
        } else if (id == R.id.btn_interest_land) {
            // The same check as the other menus: notifications on API 33+, and the phone state.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(this).areNotificationsEnabled())
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)) {
                // When a permission is missing, the dialog offers this app's system settings page
                // instead of opening the interest list.
                new AlertDialog.Builder(this).setTitle("권한 설정").setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
                        .setPositiveButton("권한 설정하러 가기", (dialog, which) -> startActivity(
                                new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + getPackageName()))))
                        .setNegativeButton("취소하기", null).create().show();
            } else {
                startActivity(new Intent(this, InterestLandNumberActivity.class));
            }
        } else if (id == R.id.btn_setting) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (id == R.id.btn_information) {
            startActivity(new Intent(this, InformationActivity.class));
        } else if (id == R.id.btn_confirm) {
            startActivity(new Intent(this, MapServiceConfirm.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves the screen unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 101) {
            // The parcel picker's address code, type and lot numbers become the PNU, and its where
            // text becomes the title.
            showParcel(LandApi.buildPnuCode(data.getStringExtra("addressCode"), data.getStringExtra("addressType"),
                    data.getStringExtra("mailNumber1"), data.getStringExtra("mailNumber2")), data.getStringExtra("where"));
        } else if (requestCode == 1 && !TextUtils.isEmpty(data.getStringExtra("what"))) {
            // The choice is kept even when no parcel is shown yet, so the how menu can open later.
            what = data.getStringExtra("what");
            whatCode = data.getStringExtra("what_code");
            hasRgcd = data.getBooleanExtra("what_is_exist_rg", false);
            if (pnu == null) {
                CommonUtil.showAlert(this, "먼저 '지번'을 입력하세요.");
            } else {
                // The answer reaches the handler as message 3000 and leads on to the rule list.
                LandApi.requestRegulationStatus(pnu, "600", handler, this);
            }
        } else if (requestCode == 2 && !TextUtils.isEmpty(data.getStringExtra("rgcd"))) {
            // As tablet MainActivity: the business is shown, and its regulation page for the shown parcel.
            if (pnu == null) {
                CommonUtil.showAlert(this, "먼저 '지번'을 입력하세요.");
            } else {
                ((TextView) findViewById(R.id.map_title)).setText(data.getStringExtra("business"));
                // Only the first ten PNU characters are sent, e.g. 1168010100 from
                // 1168010100108250000, together with the business's code and date.
                mapWebView.loadUrl(LandApi.buildRegulationPageUrl(pnu.substring(0, 10), data.getStringExtra("rgcd"), data.getStringExtra("rgexecdt")));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the map page's history; then, as on the tablet, a second back within 2000 ms ends the app.
        if (mapWebView.canGoBack()) {
            mapWebView.goBack();
        } else if (exitPending) {
            finishAffinity();
            // finishAffinity closes this task's screens, and System.exit then ends the process.
            System.exit(0);
        } else {
            exitPending = true;
            Toast.makeText(this, "뒤로 버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT).show();
            // The reset runs on the main thread through the same handler, so a second back press
            // after 2000 ms only shows the toast again.
            handler.postDelayed(() -> exitPending = false, 2000);
        }
    }
}
