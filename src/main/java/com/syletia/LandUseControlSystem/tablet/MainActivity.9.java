package com.syletia.LandUseControlSystem.tablet;
import android.Manifest;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.syletia.LandUseControlSystem.BaseActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import util.CommonUtil;
import util.ContainerLayout;
import util.LocationTracker;

// MainActivity of the land-use control tablet app.
public class MainActivity extends BaseActivity {
    //region Fields
    private static SQLiteDatabase database = null;

    private TextView favoriteLabel;
    private ImageButton captureButton;
    private ImageButton backButton;
    private RelativeLayout clearSearchLayout;
    private ListView recentSearchList;
    private ListView bookmarkListView;
    private Button dongButton;
    private String lastAddress;
    private Button aerialButton;
    private Button clearInputButton;
    private List geoCodeList;
    private TextView addressLabel;
    private Button doneButton;
    private LinearLayout rootContainer;
    private View contentView;
    private View indexLayout;
    public boolean flagValue;
    private Spinner sidoSpinner;
    private Spinner regionSpinner;
    private Spinner districtSpinner;
    private Button hiddenToggleButton;
    private Spinner dongSpinner;
    private View typeLayout;
    private Button resultButton;
    private WebView chartView;

    protected MapScriptBridge bridge = new MapScriptBridge();
    private MapScriptBridge auxMapView = new MapScriptBridge();

    protected String pnuCode = "";
    private int retryCount = 0;

    private LocationTracker mapSessionState = new LocationTracker();
    private List addressList = null;
    private ImageButton selectedButton = null;
    //endregion

//region JavaScript bridge / WebView callback handlers
    public class MapScriptBridge {
        private String lastMessage = "";
        /**
         * The Handler binds to the Looper of the thread that builds the bridge. Both bridges are
         * field initializers of the activity, which Android creates on the main thread, so every
         * posted Runnable runs on the UI thread.
         */
        private Handler handler = new Handler();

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
                            if (Build.VERSION.SDK_INT >= 23 &&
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
                        String root_address = "";
                        if (addressSplits.length > 2) {
                            root_address = addressSplits[2].replace("세종시 ", "");
                        } else {
                            String[] addressArrs = address.split(" ");
                            // Joins all words except the last, so "A B 12" gives "A B". A one-word
                            // address leaves the root address empty.
                            for (int i = 0; i < addressArrs.length - 1; i++) {
                                if (root_address == "") {
                                    root_address = addressArrs[i];
                                } else {
                                    root_address = root_address + " " + addressArrs[i];
                                }
                            }
                        }

                        pnuCode = addressSplits[0];
                        getCache(MainActivity.this).put("pnu", addressSplits[0]);

                        getCache(MainActivity.this).put("root_address", root_address);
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
                        String root_address = "";
                        if (addressSplits.length > 2) {
                            root_address = addressSplits[2].replace("세종시 ", "");
                        } else {
                            String[] addressArrs = address.split(" ");
                            for (int i = 0; i < addressArrs.length - 1; i++) {
                                if (root_address == "") {
                                    root_address = addressArrs[i];
                                } else {
                                    root_address = root_address + " " + addressArrs[i];
                                }
                            }
                        }

                        pnuCode = addressSplits[0];
                        getCache(MainActivity.this).put("pnu", addressSplits[0]);

                        getCache(MainActivity.this).put("root_address", root_address);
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
                        final String[] infohSplits = strSplits[1].split(";");

                        // Level "0" selects page 0, and any other level selects page 1.
                        if (infohSplits[0].equals("0")) {
                            setPageIndex(MainActivity.this, 0);
                        } else {
                            setPageIndex(MainActivity.this, 1);
                        }


                        // Field 0 is the level, 1 latitude, 2 longitude and 4 the value saved as
                        // GUBUN. Field 3 is not read. Fewer than five fields throws here, after
                        // the page has already changed.
                        CommonUtil.saveProperty("LAVEL", infohSplits[0]);
                        CommonUtil.saveProperty("LATITUDE", infohSplits[1]);
                        CommonUtil.saveProperty("LONGITUDE", infohSplits[2]);
                        CommonUtil.saveProperty("GUBUN", infohSplits[4]);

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
                            String[] ucdoes = strSplits[1].split(",");
                            Log.d("m_ucode", strSplits[1]);

                            int codeCnt;
                            if (ucdoes.length > 1) {
                                codeCnt = ucdoes.length;
                                Log.d("count", String.valueOf(codeCnt));
                                if (getListContainer(MainActivity.this).getChildCount() > 0) {
                                    getListContainer(MainActivity.this).removeAllViews();
                                }
                            }
                            // Sorting places codes with the same prefix next to each other. The
                            // header and sub-header de-duplication below only compares with the
                            // previous name, so unsorted input would repeat headers.
                            Arrays.sort(ucdoes);
                            setLogItems(MainActivity.this, new ArrayList<String>());
                            String beforeUnm = "";
                            String beforeTable = "";
                            int total_cnt = 0;
                            for (int v = 0; v < ucdoes.length; v++) {
                                String ucode = ucdoes[v];
                                Log.d("console", ucode);
                                // Each code has the form GEO_M_CD_UCODE. Entries without an
                                // underscore are skipped, and anything after a second underscore
                                // is ignored.
                                String[] codes = ucode.split("_");

                                if (codes.length > 1) {
                                    String geo_m_cd = codes[0];
                                    String ucd = codes[1];
                                    Log.d("console", geo_m_cd + ", " + ucd);

                                    // Returning here ends the whole Runnable. Rows already added
                                    // for earlier codes stay in the list.
                                    if (getRiRegions(MainActivity.this) == null) {
                                        return;
                                    }
                                    for (int t = 0; t < getRiRegions(MainActivity.this).size(); t++) {
                                        HashMap<String, String> record = (HashMap<String, String>) getRiRegions(MainActivity.this).get(t);
                                        // A group header record has GEO_SET_CD equal to the first
                                        // character of GEO_M_CD and its own GEO_M_CD set to "0".
                                        // For geo_m_cd "21" it matches the record with GEO_SET_CD
                                        // "2".
                                        if (record.get("GEO_SET_CD").equals(geo_m_cd.substring(0, 1)) && record.get("GEO_M_CD").equals("0")) {
                                            // Group header; clicking it clears the current selection.
                                            if (beforeUnm.equals("") || !beforeUnm.equals(record.get("U_NM"))) {
                                                Log.d("group", record.get("U_NM"));

                                                Button contentTextView1 = new Button(getApplicationContext());
                                                // A colour of 0 is fully transparent, so the group
                                                // header shows as plain bold text.
                                                contentTextView1.setBackgroundColor(0);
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
                                                if (riRecord.get("GEO_M_CD").equals(geo_m_cd) && riRecord.get("UCODE").equals("0")) {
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
                                                        GridLayout griLayout1 = new GridLayout(getApplicationContext());
                                                        // The grid shares the sub-header's LayoutParams
                                                        // instance, so it gets the same 10dp left and top
                                                        // margins.
                                                        griLayout1.setLayoutParams(layoutParams);
                                                        // Two columns, so rows fill the grid in pairs.
                                                        griLayout1.setColumnCount(2);
                                                        griLayout1.setId(3000 + s);

                                                        getListContainer(MainActivity.this).addView(griLayout1);
                                                    }

                                                    // One toggle row per matching code; selecting it draws the code's polygon on the map.
                                                    for (int k = 0; k < getRiRegions(MainActivity.this).size(); k++) {
                                                        HashMap<String, String> regionRecord = (HashMap<String, String>) getRiRegions(MainActivity.this).get(k);
                                                        if (regionRecord.get("UCODE").equals(ucd) && regionRecord.get("GEO_M_CD").equals(geo_m_cd)) {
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
                                                            final ViewGroup vg = (GridLayout) findViewById(3000 + s);
                                                            final ContainerLayout containerView = new ContainerLayout(getApplicationContext());
                                                            // Each row is fixed at 200dp wide, and its label at
                                                            // 120dp.
                                                            int param = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
                                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(param, LinearLayout.LayoutParams.WRAP_CONTENT);

                                                            containerView.setLayoutParams(layoutParams);

                                                            final View onOffButton1 = containerView.findViewById(R.id.row2onOffButton1);
                                                            // Each row takes four tags from one index n =
                                                            // total_cnt: 9000+n on the on/off view, 2000+n on
                                                            // the label, 1000+n on the image button and 3000+n
                                                            // on the coloured box. Each handler subtracts its
                                                            // own offset to get n back and uses it as the
                                                            // position in the bookmark list. For n = 4 the tags
                                                            // are 9004, 2004, 1004 and 3004.
                                                            onOffButton1.setTag(9000 + total_cnt);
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
                                                                    LinearLayout linearLayou = (LinearLayout) v.getParent();

                                                                    Log.d("mapselect", (String) getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 9000));
                                                                    // The image button is looked up by tag n+1000 inside
                                                                    // the row's parent. findViewWithTag compares with
                                                                    // equals, so the boxed Integer matches the Integer
                                                                    // set at row creation.
                                                                    ImageButton ibButton = (ImageButton) linearLayou.findViewWithTag((Integer) v.getTag() - 9000 + 1000);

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
                                                            contentTextView3.setTag(2000 + total_cnt);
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
                                                                    LinearLayout linearLayou = (LinearLayout) v.getParent();

                                                                    Log.d("mapselect", (String) getBookmarkItems(MainActivity.this).get((Integer) v.getTag() - 2000));
                                                                    ImageButton ibButton = (ImageButton) linearLayou.findViewWithTag((Integer) v.getTag() - 2000 + 1000);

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
                                                            imageButton.setTag(1000 + total_cnt);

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

                                                            final View contentView2 = (View) containerView.findViewById(R.id.row2contentView_2);
                                                            contentView2.setTag(3000 + total_cnt);
                                                            contentView2.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    if (getSelectedButton(MainActivity.this) != null) {
                                                                        MapScriptBridge.getWebView(bridge).loadUrl("javascript:$.fn.removePoly();");
                                                                        getSelectedButton(MainActivity.this).setImageResource(R.drawable.bt_list_onoff_off);
                                                                        setCurrentAddress(MainActivity.this, "");
                                                                    }
                                                                    LinearLayout linearLayou = (LinearLayout) v.getParent();
                                                                    // Unlike the other handlers, this one subtracts 2000
                                                                    // rather than its own 3000 offset, because it needs
                                                                    // the image button's tag. For n = 4, 3004 - 2000 =
                                                                    // 1004. The bookmark index below still subtracts
                                                                    // 3000.
                                                                    ImageButton ibButton = (ImageButton) linearLayou.findViewWithTag((Integer) v.getTag() - 2000);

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
                                                            total_cnt = total_cnt + 1;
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
                                                            LayerDrawable lDrawable = (LayerDrawable) contentView2.getBackground();

                                                            GradientDrawable drawable = (GradientDrawable) lDrawable.findDrawableByLayerId(R.id.gradient2BackLayer);
                                                            GradientDrawable drawable2 = (GradientDrawable) lDrawable.findDrawableByLayerId(R.id.gradient2Border);

                                                            drawable.setColor(Color.rgb(Integer.parseInt(rgbs1[0]), Integer.parseInt(rgbs1[1]), Integer.parseInt(rgbs1[2])));
                                                            drawable2.setColor(Color.rgb(Integer.parseInt(rgbs2[0]), Integer.parseInt(rgbs2[1]), Integer.parseInt(rgbs2[2])));

                                                            vg.addView(containerView);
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

    }

    //endregion
}
