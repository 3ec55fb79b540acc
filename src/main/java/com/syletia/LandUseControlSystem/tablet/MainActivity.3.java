package com.syletia.LandUseControlSystem.tablet;

import widget.DataStore;

import com.syletia.LandUseControlSystem.BaseActivity;

import region.LandApi;
import region.ParcelInfo;
import region.TermNote;
import region.TermPair;

import util.AddressAdapter;
import util.CommonUtil;
import util.LocationTracker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private static final int SHOW_LIST_EUP = 1000;

    private static final int SHOW_LIST_INFO_LAYOUT = 1001;

    private static final int SHOW_LIST_SIDO = 1002;

    private static final int SHOW_LIST_EMD = 1004;

    private static final int SHOW_LIST_RI_LAYOUT = 1005;

    private static final int SHOW_VERTICAL_LIST = 1006;

    private static final int FETCH_LAND_INFO2 = 2001;

    private static final int HANDLE_ADDRESS_INFO = 3000;

    private static SQLiteDatabase database;
    private ImageButton mapToolButton;
    private Button interestButton;
    private ImageButton filterButton;
    private ImageButton clearButton;
    private ImageButton backButton;
    private ImageButton historyButton;
    private ImageButton informationButton;
    private RelativeLayout topLayout;
    private Button locationButton;
    private String currentAddress;
    private Button topMenuButton;
    private String lastQuery;
    private String lastAddress;
    private Button layerMenuButton;
    private TextView titleText;
    private TextView hintText;
    private Button confirmButton;
    private View contentView;
    private EditText searchEdit;
    private Button resetButton;
    private Handler uiHandler;
    private View overlayView;
    private InterestFragment interestFragment;
    private RelativeLayout infoLayout;
    private RelativeLayout detailLayout;
    private Button searchButton;
    private Spinner sidoSpinner;
    private Spinner categorySpinner;
    private RelativeLayout bottomPanel;
    private DataStore dataStore;
    private TextView statusText;
    private ImageButton cameraButton;
    private ImageButton flashButton;
    private RelativeLayout searchLayout;
    protected MapScriptBridge bridge = new MapScriptBridge();
    private MapScriptBridge auxMapView = new MapScriptBridge();
    private int selectedIndex = 0;
    protected String pnuCode = "";
    private int currentPage = 0;
    private List addressList = null;
    private Boolean activeFlag = false;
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
                        invokeShowList(MainActivity.this, getSidoPanel(MainActivity.this), (List) msg.obj);
                    }
                }
                break;
                case SHOW_LIST_EUP: {
                    if (((List) msg.obj).size() == 1 && ((List) msg.obj).get(0) instanceof TermNote) {
                        TermNote note = (TermNote) ((List) msg.obj).get(0);
                        CommonUtil.showAlert(MainActivity.this, note.getValue());
                    } else {
                        invokeShowList(MainActivity.this, getEupPanel(MainActivity.this), (List) msg.obj);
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
                        invokeShowList(MainActivity.this, getInfoLayout(MainActivity.this), (List) msg.obj);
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
                            data.setLabel(t.getKey());
                            data.setType("area");
                            data.setCode(t.getValue());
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
                            String areaPnu = getSelectionState(MainActivity.this).getCode();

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
                            getAddressEdit(MainActivity.this).setText(getSelectionState(MainActivity.this).getName().replace("세종시 ", ""));
                            // Logging stays on unless the property is exactly "N", and a missing
                            // property counts as on.
                            if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
                                // The recent log is one property string. Entries are separated by
                                // ':' and fields by ';'. An area entry is "name;code;", so field 1
                                // is the code used to drop an older entry for the same place.
                                String[] a = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
                                StringBuilder sb = new StringBuilder();

                                String b = String.format("%s;%s;", getSelectionState(MainActivity.this).getName(), areaPnu);
                                sb.append(b + ":");

                                ArrayList<String> c = new ArrayList<String>();
                                for (String ss : a) {
                                    String[] aa = ss.split(";");
                                    // Entries with fewer than two fields are skipped. This
                                    // includes the single empty entry produced by splitting an
                                    // empty log, so a fresh log ends up holding only the new
                                    // entry.
                                    if (aa.length > 1 && !areaPnu.equals(aa[1])) {
                                        c.add(ss);
                                    }
                                }

                                // newest entry first, followed by at most 19 older ones
                                for (int i = 0; i < c.size(); i++) {
                                    if (i <= 18) {
                                        String cc = c.get(i);
                                        sb.append(cc + ":");
                                    }
                                }

                                CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", sb.toString());
                            }
                        } else {

                            setAddress(MainActivity.this, getSelectionState(MainActivity.this).getCode());
                            String sido = getSelectionState(MainActivity.this).getSido();
                            String sigungu = getSelectionState(MainActivity.this).getSigungu();
                            String eup2 = getSelectionState(MainActivity.this).getEmd();
                            String li = getSelectionState(MainActivity.this).getRi();
                            String mountain = getSelectionState(MainActivity.this).getLevel();
                            String mainnum = getSelectionState(MainActivity.this).getMainNumber();
                            String subnum = getSelectionState(MainActivity.this).getSubNumber();

                            String searchRet;
                            if (li.length() > 0) {
                                searchRet = sido + " " + sigungu + " " + eup2 + " " + li + " ";
                            } else {
                                searchRet = sido + " " + sigungu + " " + eup2 + " ";
                            }
                            searchRet.replace("특별시", "");
                            searchRet.replace("광역시", "");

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
                            if (getSelectionState(MainActivity.this).getLevel().equals("0")) {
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
                                    getWebView(MainActivity.this).loadUrl("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp");
                                    return;
                                } else if (pnu10.contains("00000000")) {
                                    bridge.searchArea(pnu10, 0);
                                } else if (pnu10.contains("00000")) {
                                    bridge.searchArea(pnu10, 1);
                                } else if (pnu10.contains("000")) {
                                    bridge.searchArea(pnu10, 1);
                                } else if (pnu10.length() == 0) {
                                    // nothing to search for
                                } else if (pnu10.length() == 2) {
                                    bridge.searchArea(pnu10, 0);
                                } else if (pnu10.length() == 5) {
                                    bridge.searchArea(pnu10, 1);
                                } else if (pnu10.length() == 8) {
                                    bridge.searchArea(pnu10, 2);
                                } else if (pnu10.length() == 10) {
                                    bridge.searchArea(pnu10, 2);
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
                                String[] a = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
                                StringBuilder sb = new StringBuilder();

                                // A parcel entry holds five fields: display text, query, lot type,
                                // main and sub. Field 1 is still the query, so area and parcel
                                // entries dedupe by the same position.
                                String b = String.format("%s;%s;%s;%s;%s;", searchRet, getSearchQuery(MainActivity.this), boCheck, mainnum, subnum);
                                sb.append(b + ":");

                                ArrayList<String> c = new ArrayList<String>();
                                for (String ss : a) {
                                    String[] aa = ss.split(";");
                                    if (aa.length > 1 && !getSearchQuery(MainActivity.this).equals(aa[1])) {
                                        c.add(ss);
                                    }
                                }

                                // This uses the same cap as the area path. The new entry is
                                // followed by at most 19 older ones, for 20 in total.
                                for (int i = 0; i < c.size(); i++) {
                                    if (i <= 18) {
                                        String cc = c.get(i);
                                        sb.append(cc + ":");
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
                                String areaPnu = getSelectionState(MainActivity.this).getCode();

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

                                getAddressEdit(MainActivity.this).setText(getSelectionState(MainActivity.this).getName().replace("세종시 ", ""));
                                if (!CommonUtil.getProperty("RecentLog", "Y").equals("N")) {
                                    String[] a = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
                                    StringBuilder sb = new StringBuilder();

                                    String b = String.format("%s;%s;", getSelectionState(MainActivity.this).getName(), areaPnu);
                                    sb.append(b + ":");

                                    ArrayList<String> c = new ArrayList<String>();
                                    for (String ss : a) {
                                        String[] aa = ss.split(";");
                                        if (aa.length > 1 && !areaPnu.equals(aa[1])) {
                                            c.add(ss);
                                        }
                                    }

                                    for (int i = 0; i < c.size(); i++) {
                                        if (i <= 18) {
                                            String cc = c.get(i);
                                            sb.append(cc + ":");
                                        }
                                    }

                                    CommonUtil.saveProperty("KEY_WHERE_SEARCH_RECENT_LOG", sb.toString());
                                }
                            } else {

                                setAddress(MainActivity.this, getSelectionState(MainActivity.this).getCode());
                                String sido = getSelectionState(MainActivity.this).getSido();
                                String sigungu = getSelectionState(MainActivity.this).getSigungu();
                                String eup2 = getSelectionState(MainActivity.this).getEmd();
                                String li = getSelectionState(MainActivity.this).getRi();
                                String mountain = getSelectionState(MainActivity.this).getLevel();
                                String mainnum = getSelectionState(MainActivity.this).getMainNumber();
                                String subnum = getSelectionState(MainActivity.this).getSubNumber();

                                String searchRet;
                                if (li.length() > 0) {
                                    searchRet = sido + " " + sigungu + " " + eup2 + " " + li + " ";
                                } else {
                                    searchRet = sido + " " + sigungu + " " + eup2 + " ";
                                }
                                searchRet.replace("특별시", "");
                                searchRet.replace("광역시", "");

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
                                if (getSelectionState(MainActivity.this).getLevel().equals("0")) {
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
                                        getWebView(MainActivity.this).loadUrl("https://www.eum.go.kr/web/api/map/LvsMapMainViewV1GisAppPhone.jsp");
                                        return;
                                    } else if (pnu10.contains("00000000")) {
                                        bridge.searchArea(pnu10, 0);
                                    } else if (pnu10.contains("00000")) {
                                        bridge.searchArea(pnu10, 1);
                                    } else if (pnu10.contains("000")) {
                                        bridge.searchArea(pnu10, 1);
                                    } else if (pnu10.length() == 0) {
                                        // nothing to search for
                                    } else if (pnu10.length() == 2) {
                                        bridge.searchArea(pnu10, 0);
                                    } else if (pnu10.length() == 5) {
                                        bridge.searchArea(pnu10, 1);
                                    } else if (pnu10.length() == 8) {
                                        bridge.searchArea(pnu10, 2);
                                    } else if (pnu10.length() == 10) {
                                        bridge.searchArea(pnu10, 2);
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
                                    String[] a = CommonUtil.getProperty("KEY_WHERE_SEARCH_RECENT_LOG", "").split(":");
                                    StringBuilder sb = new StringBuilder();

                                    String b = String.format("%s;%s;%s;%s;%s;", searchRet, getSearchQuery(MainActivity.this), boCheck, mainnum, subnum);
                                    sb.append(b + ":");

                                    ArrayList<String> c = new ArrayList<String>();
                                    for (String ss : a) {
                                        String[] aa = ss.split(";");
                                        if (aa.length > 1 && !getSearchQuery(MainActivity.this).equals(aa[1])) {
                                            c.add(ss);
                                        }
                                    }

                                    for (int i = 0; i < c.size(); i++) {
                                        if (i <= 18) {
                                            String cc = c.get(i);
                                            sb.append(cc + ":");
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
                        getLocationButton(MainActivity.this).setSelected(false);
                        getHistoryButton(MainActivity.this).setSelected(false);
                        getDetailWebView2(MainActivity.this).setVisibility(View.GONE);
                        getDetailWebView(MainActivity.this).setVisibility(View.GONE);
                        getMapWebView(MainActivity.this).setVisibility(View.GONE);
                        final TermNote data = (TermNote) msg.obj;
                        CommonUtil.showAlert(MainActivity.this, data.getValue());
                    } else {
                        setParcelInfo(MainActivity.this, (ParcelInfo) msg.obj);

                        // The parcel result is tagged with the code chosen in the lot dialog. That
                        // code is left as it was if the lookup came from another path.
                        getParcelInfo(MainActivity.this).pnuCode = pnuCode;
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
                            // A parcel lacking an address, land category or land use is treated
                            // like no result. The manual-entry dialog is offered and nothing is
                            // rendered.
                            if (getParcelInfo(MainActivity.this).getAddress() == null || getParcelInfo(MainActivity.this).getLandCategory() == null || getParcelInfo(MainActivity.this).getLandUse() == null) {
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

                            getMapWebView(MainActivity.this).loadUrl("about:blank");
                            getMapWebView(MainActivity.this).loadDataWithBaseURL("file:///android_asset/",
                                    LandApi.buildParcelDetailHtml(getParcelInfo(MainActivity.this)), "text/html", "UTF-8", null);
                            getMapImage(MainActivity.this).setImageBitmap(getParcelInfo(MainActivity.this).getMapImage());
                            // The scale shown is the integer part of the returned value, with 600
                            // as the fallback. For example, "1200.5" becomes "1200", while null or
                            // a non-numeric part before the dot becomes "600". Values without a
                            // dot are used as given.
                            String scert = getParcelInfo(MainActivity.this).getScale();
                            if (getParcelInfo(MainActivity.this).getScale() != null) {
                                try {
                                    if (scert.contains(".")) {
                                        scert = "" + Integer.parseInt(scert.split("\\.")[0]);
                                    }
                                } catch (NumberFormatException e) {
                                    scert = "600";
                                }
                            } else {
                                scert = "600";
                            }
                            getSearchEdit(MainActivity.this).setText(scert);
                        }

                        getMapWebView(MainActivity.this).setVisibility(View.VISIBLE);


                        // The parcel's concerns are handed to CommonUtil for use outside this
                        // handler.
                        CommonUtil.setConcerns(getParcelInfo(MainActivity.this).getConcerns());

                        // With the history toggle on, the lanes are refreshed in place. Otherwise
                        // clicking the location button runs its own listener to show the parcel.
                        if (getHistoryButton(MainActivity.this).isSelected()) {
                            invokeUpdateLanes(MainActivity.this);
                        } else {
                            getLocationButton(MainActivity.this).performClick();
                        }
                    }
                }
                break;
            }
        }
    };
}
