/*
 * Shows the user's registered parcels of interest, grouped by a ten-character root code, and lets
 * the user add or delete parcels and open related screens or web pages. Each onResume clears the
 * list container and calls loadRecords, which reads the stored concern rows into records and sorts
 * them by address. When the ChangeNoti property is "true", loadRecords also asks LandApi for
 * per-region counts, and the reply reaches the handler as message 5000. buildGroups then folds the
 * records into groups, and renderGroups draws one header row per group followed by its parcel
 * rows. View tags (RowTag, ItemTag) and the selectedItem field carry state from the drawn rows to
 * the click, touch and dialog callbacks, and new parcels arrive through onActivityResult from the
 * search screen started with request code 101.
 */
package com.syletia.LandUseControlSystem;

import util.CommonUtil;
import util.OptionRowView;
import util.RelativeRowView;

import region.LandApi;
import region.LandValueRecord;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class InterestLandNumberActivity extends BaseActivity {
	
	// 내부클래스
	public class ItemTag {
	    /**
	     * Tells the shared click listener what to do with this button's parcel: 1 deletes it, 2
	     * opens the procedure guide and 3 opens the map. renderGroups sets a separate tag for each
	     * button.
	     */
	    int action = 0;
	    LandItem item = null;
	}
	
	/**
	 * Attached to a group header's views. kind picks the page the touch listener opens: TYPE_ONE
	 * opens the map board, TYPE_TWO the notice list, and TYPE_ZERO or any other value the hearing
	 * list.
	 */
	public class RowTag {
        int kind = 0;
        LandGroup group = null;
        RelativeRowView rowView = null;
    }

    /**
     * One row read from the concern list cursor. loadRecords keeps a row only when all four
     * columns are non-null.
     */
    public class LandRecord {
        String rootPnu = "";
        String pnu = "";
        String rootAddress = "";
        String address = "";
    }

    /**
     * One root region. Every record that shares rootPnu becomes a LandItem in items. regionValue
     * and regionRate hold the hearing and notice counts shown in the header; both are "0" when no
     * counts were fetched and "" when the fetched list has no entry for this root.
     */
    public class LandGroup {
        String rootPnu = "";
        String address = "";
        String shortAddress = "";
        String regionValue = "";
        String regionRate = "";
        List items = new ArrayList();
    }

    /**
     * One parcel shown under its group. pnu identifies it when it is deleted, and pnu and
     * fullAddress are passed to the guide and map screens.
     */
    public class LandItem {
        String rootPnu = "";
        String pnu = "";
        String fullAddress = "";
        String shortAddress = "";
        String rootAddress = "";
    }

    // 상단 메뉴
    private LinearLayout headerLayout;
	/**
	 * Header controls are looked up inside headerLayout in onCreate and then share the single
	 * clickListener.
	 */
	private ImageButton backButton;
	private ImageButton menuToggleButton;
	private TextView titleView;
	
	// 메뉴 패널 및 선택된 항목
    private View menuPanel;
    /**
     * Set by each parcel button click and read later by the delete dialog's callback, so it always
     * names the parcel whose button was pressed last.
     */
    private LandItem selectedItem;
	
	// 메뉴 패널 버튼
	private ImageButton mapButton;
	private ImageButton guideButtonType1;
	private ImageButton guideButtonType3;
	private ImageButton termDictionaryButton;
	private ImageButton rulesButton;
	private ImageButton gosiButton;
	private ImageButton opinionButton;
	private ImageButton permissionButton;
	private ImageButton settingsButton;
	
	// 컨텐츠 메뉴 버튼
	private ImageButton searchButton;
	private ImageButton gosiListButton;
	
	// 클릭 리스너, 핸들러 등 변수
	private View.OnClickListener clickListener = null;
	/**
	 * Receives the region count reply from LandApi.requestGosiInfo. It is created in onCreate,
	 * before onResume starts the first load.
	 */
	private Handler handler = null;
	private Context context = null;
	
	// 데이터 관련 변수
	private List records = new ArrayList();
    /**
     * Rebuilt from records by buildGroups on each load. renderGroups draws the groups in list
     * order.
     */
    private List groups = new ArrayList();
    /**
     * The latest LandValueRecord list delivered to the handler. It stays null until a reply
     * arrives, and buildGroups writes "0" for both counts while it is null or empty.
     */
    List regionInfos = null;

	// 상수/변수
	private final int TYPE_ZERO = 0;
	/**
	 * TYPE_ZERO also serves as the notification id that the notice handlers cancel.
	 */
	private final int TYPE_ONE = 1;
	private final int TYPE_TWO = 2;
    private final int TYPE_THREE = 3;
    private int requestCode = 101;

    // ==================== 1. 메인 메서드 ====================

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Finishes the activity on a back key press and still passes the event to the superclass.
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            finish();
	        }
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_interestlandnumber);
        // With edge-to-edge drawing the content would sit under the system bars, so the root view
        // is padded by the bar insets each time the insets are applied.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        context = this;
        
        // Created without a Looper argument, so it runs on the thread that built it, which is the
        // main thread here. The list is therefore rebuilt where views may be changed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 5000 carries the LandValueRecord list in obj. Grouping waits for this
                // message so that buildGroups can copy each region's counts.
                if (msg.what == 5000) {
                    regionInfos = (List) msg.obj;

                    for(int cntList = 0 ; cntList < regionInfos.size() ; cntList++ ) {
                        LandValueRecord  regionInfo = (LandValueRecord)regionInfos.get(cntList);
                    }
                    buildGroups(); // 그루핑
                    renderGroups(); // 그래픽 렌더링
                }
            }
        };
        
        headerLayout = (LinearLayout) findViewById(R.id.header_linearLayout);
        // The header buttons and title are looked up inside headerLayout; every other control is
        // looked up in the activity's whole layout.
        backButton = (ImageButton) headerLayout.findViewById(R.id.imageButton_new);
        menuToggleButton = (ImageButton)headerLayout.findViewById(R.id.imageButton_show);
        titleView = (TextView) headerLayout.findViewById(R.id.title_textView);
        
        mapButton = (ImageButton)findViewById(R.id.imageButton_area);
        guideButtonType1 = (ImageButton)findViewById(R.id.imageButton_guide1);
		guideButtonType3 = (ImageButton)findViewById(R.id.imageButton_guide3);
		termDictionaryButton = (ImageButton)findViewById(R.id.imageButton_termdic);
        rulesButton = (ImageButton)findViewById(R.id.imageButton_rule);
		gosiButton = (ImageButton)findViewById(R.id.imageButton_gosi);
		opinionButton = (ImageButton)findViewById(R.id.imageButton_opinion);
		permissionButton = (ImageButton)findViewById(R.id.imageButton_permit);
        settingsButton = (ImageButton)findViewById(R.id.imageButton_setting);
        
        searchButton = (ImageButton)findViewById(R.id.imageButton_search);
        gosiListButton = (ImageButton)findViewById(R.id.imageButton_gosilist);
        
        menuPanel = (View)findViewById(R.id.right_rectangle_view);
        
        // Must run before the setOnClickListener calls below, or those calls would register the
        // still-null field.
        createClickListener();
        
        backButton.setOnClickListener(clickListener);
        menuToggleButton.setOnClickListener(clickListener);
        mapButton.setOnClickListener(clickListener);
        guideButtonType1.setOnClickListener(clickListener);
        guideButtonType3.setOnClickListener(clickListener);
        termDictionaryButton.setOnClickListener(clickListener);
        rulesButton.setOnClickListener(clickListener);
        gosiButton.setOnClickListener(clickListener);
        opinionButton.setOnClickListener(clickListener);
        permissionButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        gosiListButton.setOnClickListener(clickListener);
        
        titleView.setText("관심지역 변경내역");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((LinearLayout)findViewById(R.id.change_linear_layout)).removeAllViews();
        // The container is cleared first because loadRecords adds views directly only in its empty
        // case. In every other case it relies on renderGroups, which may run later from the
        // handler.
        loadRecords(); // 관심지역 등록번지 로드
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonUtil.logInfo("InterestLandNumberActivity onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode + " data = " + data);

        // A search that returns no intent is ignored, because the extras below can only be read
        // from an intent.
        if (data == null)
            return;

        if (resultCode == RESULT_OK) {
            // 101 is the code the search button passes to startActivityForResult.
            if (requestCode == 101) {
                String where = "";
                String addressCode = "";
                String addrType = "";
                String addrNumber1 = "";
                String addrNumber2 = "";

                addrNumber2 = data.getStringExtra("mailNumber2");
                addrNumber1 = data.getStringExtra("mailNumber1");
                addrType = data.getStringExtra("addressType");
                addressCode = data.getStringExtra("addressCode");
                where = data.getStringExtra("where");

                // 주소코드를 10자리로 맞춘다
                if (addressCode.length() < 10) {
                    // Pads or cuts the address code to exactly ten characters, which is the length
                    // later taken as the root code. For example, "11110" becomes "1111000000", and
                    // a twelve-character code keeps only its first ten characters.
                    for (int i = addressCode.length(); i < 10; i++) {
                        addressCode += "0";
                    }
                } else if (addressCode.length() > 10)
                    addressCode = addressCode.substring(0, 10);

                // Nothing is stored when the search result has no place description.
                if (!TextUtils.isEmpty(where)) {
                    String root_address = where.trim();
                    String address = "";

                    // Removes the lot number from the end of where to get the address stored with
                    // the parcel. With no sub-number, "Aa Bb Cc 12" becomes "Aa Bb Cc". With a
                    // sub-number, "Aa Bb Cc 12-3" is cut at the last hyphen to "Aa Bb Cc 12" and
                    // then at the last space to "Aa Bb Cc". The text needs a space before the
                    // number, because lastIndexOf returning -1 makes substring throw.
                    if (TextUtils.isEmpty(addrNumber2) || addrNumber2.equals("0")) {
                        address = root_address.substring(0, root_address.lastIndexOf(' '));
                    } else {
                        if (root_address.lastIndexOf('-') == -1) {
                            address = root_address.substring(0, root_address.lastIndexOf(' '));
                        } else {
                            address = root_address.substring(0, root_address.lastIndexOf('-')).trim();
                            address = address.substring(0, address.lastIndexOf(' '));
                        }
                    }

                    // The first ten characters of this code serve below as the root code that
                    // groups parcels.
                    String pnu = LandApi.buildPnuCode(addressCode, addrType, addrNumber1, addrNumber2);

                    // An exact duplicate parcel is rejected before any limit check is made.
                    if (CommonUtil.isConcernExists(activityContext, pnu)) {
                        CommonUtil.showAlert(this, "이미 추가된 지번입니다.");
                        return;
                    }
                    // Adding under an already registered root never raises the number of roots, so
                    // only a brand-new root is checked against the limit.
                    if (CommonUtil.isRootConcernExists(activityContext, pnu.substring(0, 10))) {
                        CommonUtil.addConcern(activityContext, pnu.substring(0, 10), pnu, address, where);
                        CommonUtil.showAlert(this, "관심지역 변경내역에 등록되었습니다.");
                    } else {
                        // When ten or more distinct roots are already stored, a new root is
                        // refused, which caps the list at ten regions.
                        if(countRootParcels() > 9) {
                            CommonUtil.showAlert(this, "관심지역 행정구역 개수가 10개를 초과하였습니다.");
                            return;
                        }
                        CommonUtil.addConcern(activityContext, pnu.substring(0, 10), pnu, address, where);
                        CommonUtil.showAlert(this, "관심지역 변경내역에 등록되었습니다.");
                        ((LinearLayout) findViewById(R.id.change_linear_layout)).removeAllViews();
                        // Reloads the list so the newly added parcel appears at once.
                        loadRecords();

                    }
                }
            }
        }
    }

    /**
     * Takes a View argument, which is the signature a layout onClick attribute requires, and hides
     * the menu panel.
     */
    public void menubackClick(View view) {
        menuPanel.setVisibility(View.GONE);
    }
    
    // ==================== 2. UI 설정 ====================

    private void createClickListener() {
    	// A single listener serves the header buttons, the menu buttons and every parcel row
    	// button, and it dispatches on view identity. Any view that matches none of the fields is
    	// treated as a parcel button and must carry an ItemTag.
    	this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == backButton) {
                    finish();
                    
                } else if (view == mapButton) { // 지도 서비스
                    // Leaves for the map screen with an "mn" extra and finishes this activity, so
                    // pressing back there does not return here.
                    Intent intent = new Intent(activityContext, MapServiceActivity.class);
                    intent.putExtra("mn", "InterestLandNumberAcitivty");
                    startActivity(intent);
                    finish();
                    
                } else if (view == guideButtonType1) { // 절차 안내 type1
                    Intent intent = new Intent(activityContext, ProcessGuideActivity.class);
                    intent.putExtra("type", "type1");
                    startActivity(intent);
                    menuPanel.setVisibility(View.GONE);
                    
                } else if (view == guideButtonType3) { // 절차 안내 type3
                    Intent intent = new Intent(activityContext, ProcessGuideActivity.class);
                    intent.putExtra("type", "type3");
                    startActivity(intent);
                    menuPanel.setVisibility(View.GONE);
                    
                } else if (view == termDictionaryButton) { // 용어사전
                    Intent intent = new Intent(activityContext, TermDictionaryActivity.class);
                    startActivity(intent);
                    menuPanel.setVisibility(View.GONE);
                    
                } else if (view == rulesButton) { // 쉬운 규제안내서
                    Intent intent = new Intent(activityContext, EasyWebActivity.class);
                    intent.putExtra("title", "쉬운 규제안내서");
                    // Menu web pages open inside EasyWebActivity with mobile_yn=Y. The
                    // gosiListButton and the group buttons instead hand their URLs to an external
                    // viewer through ACTION_VIEW.
                    intent.putExtra("url", LandApi.getServer() + "/web/gd/eb/ebGuideBookDet.jsp?mobile_yn=Y");
                    startActivity(intent);
                    menuPanel.setVisibility(View.GONE);
                    
                } else if (view == gosiButton) { // 고시정보 열람
                    Intent intent = new Intent(activityContext, EasyWebActivity.class);
                    intent.putExtra("title", "고시정보 열람");
                    intent.putExtra("url", LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?mobile_yn=Y");
                    startActivity(intent);
                    menuPanel.setVisibility(View.GONE);
                    
                } else if (view == opinionButton) { // 주민의견청취공람
                    Intent intent = new Intent(activityContext, EasyWebActivity.class);
                    intent.putExtra("title", "주민의견청취공람");
                    intent.putExtra("url", LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?mobile_yn=Y");
                    startActivity(intent);
                    menuPanel.setVisibility(View.GONE);
                    
                } else if (view == permissionButton) { // 권한 확인 후 관심지역 변경내역
                    // On Android 13 and later, disabled notifications count as blocked. On Android
                    // 6 and later, a missing READ_PHONE_STATE grant also brings up the settings
                    // prompt.
                    int sdkVersion = Build.VERSION.SDK_INT;
                    boolean notificationsBlocked = sdkVersion >= Build.VERSION_CODES.TIRAMISU
                            && !NotificationManagerCompat.from(activityContext).areNotificationsEnabled();
                    if (notificationsBlocked
                            || (sdkVersion >= Build.VERSION_CODES.M
                            && checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED
                            && checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)) {
                        new AlertDialog.Builder(InterestLandNumberActivity.this)
                                .setTitle("권한 설정")
                                .setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
                                .setPositiveButton("권한 설정하러 가기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's details page in system settings. If no activity
                                // handles that action, it falls back to the general application
                                // list.
                                try {
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                            .setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                                    startActivity(intent);
                                }
                            }
                        }).setNegativeButton("취소하기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
                    } else {
                        // When the permission checks pass, it starts a new instance of this same
                        // screen and hides the panel.
                        Intent intent = new Intent(activityContext, InterestLandNumberActivity.class);
                        startActivity(intent);
                        menuPanel.setVisibility(View.GONE);
                    }
                    
                } else if (view == settingsButton) { // 설정
                    Intent intent = new Intent(activityContext, SettingActivity.class);
                    startActivity(intent);
                    menuPanel.setVisibility(View.GONE);
                    
                } else if (view == searchButton) { // 지번추가
                    Intent intent = new Intent(activityContext, ProcessSearchWhere.class);
                    intent.putExtra("mode", 2);
                    // The result returns through onActivityResult under code 101. The extra mode=2
                    // is the value the search screen receives from this screen.
                    startActivityForResult(intent, 101);
                    
                } else if (view == gosiListButton) { // 고시 목록 웹페이지
                    Uri uri = Uri.parse(LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    
                } else if (view == menuToggleButton) { // 메뉴패널 표시/숨기기
                    if (menuPanel.getVisibility() == View.GONE)
                        menuPanel.setVisibility(View.VISIBLE);
                    else
                        menuPanel.setVisibility(View.GONE);
                    
                } else { // 지번 항목 버튼 (1: 삭제, 2: 절차 안내, 3: 지도)
                    // The cast is unchecked, so every view that reaches this branch must have an
                    // ItemTag set by renderGroups.
                    InterestLandNumberActivity.ItemTag tag = (InterestLandNumberActivity.ItemTag) view.getTag();
                    selectedItem = tag.item;
                    if (selectedItem != null) {
                        if (tag.action == 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(InterestLandNumberActivity.this);
                            builder.setMessage("삭제하시겠습니까?").setCancelable(false).setPositiveButton("삭제", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes the parcel by its code. If that was the last parcel
                                    // under its root, the root's saved /listen and /gosi dates are
                                    // cleared as well.
                                    CommonUtil.deleteConcern(context, selectedItem.pnu);
                                    if (!CommonUtil.isRootConcernExists(context, selectedItem.rootPnu)) {
                                        CommonUtil.saveProperty(selectedItem.rootPnu + "/listen", null);
                                        CommonUtil.saveProperty(selectedItem.rootPnu + "/gosi", null);
                                    }
                                    ((LinearLayout) findViewById(R.id.change_linear_layout)).removeAllViews();
                                    // Rebuilds the whole list, which includes a fresh count
                                    // request when that setting is on.
                                    loadRecords();
                                }
                            }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.create().show();
                        } else if (tag.action == 2) {
                            // Opens the procedure guide for this parcel with its code and full
                            // address, without a transition animation.
                            Intent intent = new Intent(activityContext, ProcessGuideActivity.class);
                            intent.putExtra("pnu", selectedItem.pnu);
                            intent.putExtra("address", selectedItem.fullAddress);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        } else if (tag.action == 3) {
                            Intent intent = new Intent(activityContext, MapServiceActivity.class);
                            intent.putExtra("pnu", selectedItem.pnu);
                            intent.putExtra("address", selectedItem.fullAddress);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        }
                    }
                }
            }
        };
    }
    
    // ==================== 3. 데이터 로드 ====================

    private int countRootParcels() {
        // Counts the distinct non-null root codes among the stored concerns and is used to cap
        // roots at ten. A null cursor or an empty one counts as zero.
        Cursor cursor = CommonUtil.getConcernList2(activityContext);
        if (cursor == null) return 0;
        if (cursor.getCount() < 1) {
            cursor.close();
            return 0;
        } else {
            List uniqueRootPnuList = new ArrayList();
            int rootPnuColumnIndex = cursor.getColumnIndex("root_pnu");
            // Reads the current row before advancing, so the cursor returned by getConcernList2
            // must already sit on its first row.
            while(true){
                String rootPnu = cursor.getString(rootPnuColumnIndex);
                if(rootPnu != null) {
                    boolean isDuplicate = false;
                    // A linear duplicate check against the root codes collected so far.
                    for (int i = 0; i < uniqueRootPnuList.size(); ++i) {
                        if (rootPnu.equals(uniqueRootPnuList.get(i))) {
                            isDuplicate = true;
                            break;
                        }
                    }
                    if (!isDuplicate)
                        uniqueRootPnuList.add(rootPnu);
                }
                if(!cursor.moveToNext()) break;
            }
            cursor.close();
            return uniqueRootPnuList.size();
        }
    }
    /**
     * Empties records and groups, then refills records from the stored concerns. With a null
     * cursor it returns with both lists empty and draws nothing. With no rows it shows a centered
     * notice instead of any groups.
     */
    private void loadRecords() {
        this.records.clear();
        this.groups.clear();
        
        Cursor cursor = CommonUtil.getConcernList2(activityContext);
        if (cursor == null)
        	return;
        if (cursor.getCount() < 1) {
        	ViewGroup layout = (LinearLayout)findViewById(R.id.change_linear_layout);
            TextView text = new TextView(this);
            text.setText("\n\n\n등록된 관심지역이 없습니다.");
            text.setTextSize(20);
            text.setTextColor(Color.rgb(0x39, 0x5d, 0x69));
            text.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layout.addView(text, param);
        	return;
        }
        
        List pnuList = new ArrayList();
        
        // Column indexes are looked up once. As in countRootParcels, the loop reads the current
        // row before calling moveToNext.
        int rootPnuColumnIndex = cursor.getColumnIndex("root_pnu");
        int pnuColumnIndex = cursor.getColumnIndex("pnu");
        int rootAddressColumnIndex = cursor.getColumnIndex("root_address");
        int addressColumnIndex = cursor.getColumnIndex("address");
        while(true){
            
        	String rootPnu = cursor.getString(rootPnuColumnIndex);
            String pnu = cursor.getString(pnuColumnIndex);
            String rootAddress = cursor.getString(rootAddressColumnIndex);
            String address = cursor.getString(addressColumnIndex);

            // Rows with any null column are skipped. pnuList collects each distinct root code
            // once, in first-seen order, for the count request.
            if(rootPnu != null && pnu != null && rootAddress != null && address != null) {
                if (!pnuList.contains(rootPnu))
                    pnuList.add(rootPnu);

                InterestLandNumberActivity.LandRecord record = new InterestLandNumberActivity.LandRecord();
                record.rootPnu = rootPnu;
                record.pnu = pnu;
                record.rootAddress = rootAddress;
                record.address = address;

                this.records.add(record);
            }

            if(!cursor.moveToNext()) break;
        }
        
        // Sorting by address, ignoring case, fixes the order of the groups, because buildGroups
        // creates each group at the first record that has its root code.
        Collections.sort(this.records, new Comparator<InterestLandNumberActivity.LandRecord>() {
            @Override
            public int compare(InterestLandNumberActivity.LandRecord t1, InterestLandNumberActivity.LandRecord t2) {
                return (t1.address.compareToIgnoreCase(t2.address));
            }
        });
        
        // The ChangeNoti property defaults to "true". When it is on, rendering waits for the
        // handler's message 5000. When it is off, groups are built at once from whatever
        // regionInfos holds, which is null before any reply.
        String doChangeNoti = CommonUtil.getProperty("ChangeNoti", "true");
        if(doChangeNoti.equals("true")) {
            LandApi.requestGosiInfo(pnuList, handler, context); // 응답 메세지를 받으면 핸들러에서 그루핑 및 그래픽 렌더링 진행
        } else{
            buildGroups(); // 그루핑
            renderGroups(); // 그래픽 렌더링
        }
    }
    
    // ==================== 4. 그룹화 및 렌더링 ====================
    
    private boolean hasGroup(String rootPnu) {
        // Linear search by root code. buildGroups calls it once per record, so grouping is
        // quadratic in the number of records.
        for (int i = 0; i < groups.size(); i++) {
            InterestLandNumberActivity.LandGroup group = (InterestLandNumberActivity.LandGroup) groups.get(i);
            if (rootPnu.equals(group.rootPnu))
                return true;
        }
        return false;
    }
    /**
     * Creates one group per distinct root code, in the sorted order of records, and collects every
     * record with that code as the group's items.
     */
    private void buildGroups() {
        for (int index = 0; index < records.size(); index++) {
            InterestLandNumberActivity.LandRecord root_record = (InterestLandNumberActivity.LandRecord) records.get(index);

            if (hasGroup(root_record.rootPnu) == true)
                continue;

            InterestLandNumberActivity.LandGroup group = new InterestLandNumberActivity.LandGroup();
            group.address = root_record.rootAddress;
            group.rootPnu = root_record.rootPnu;
            
            // 마지막 단어를 제외한 주소
            String[] arr = root_record.address.split(" ");

            // The short address is the first record's address without its last word: "Aa Bb Cc 12"
            // gives "Aa Bb Cc", and a one-word address gives "".
            String address = "";
            for (int i = 0; i < arr.length - 1; i++) {
                if (address == "")
                    address = arr[i];
                else
                    address = address + " " + arr[i];
            }
            group.shortAddress = address;

            // The counts come from the first LandValueRecord whose root code matches. If a list is
            // present but has no match, both fields keep their initial "".
            if (regionInfos != null && regionInfos.size() > 0) {
                for (int ii = 0; ii < regionInfos.size(); ii++) {
                    LandValueRecord landValueRecord = (LandValueRecord) regionInfos.get(ii);
                    if (root_record.rootPnu.equals(landValueRecord.getRootPnu())) {
                        group.regionValue = landValueRecord.getHearingCount();
                        group.regionRate = landValueRecord.getNoticeCount();
                        break;
                    }
                }
            } else {
                // When no counts have been fetched, both counts show "0".
                group.regionValue = "0";
                group.regionRate = "0";
            }

            List items = new ArrayList();

            for (int index2 = 0; index2 < records.size(); index2++) {
                InterestLandNumberActivity.LandRecord record = (InterestLandNumberActivity.LandRecord) records.get(index2);
                // Scans all records again and keeps only those that share this group's root code.
                if (root_record.rootPnu.equals(record.rootPnu) == false)
                    continue;

                String item_address = "";
                String shortAddress = "";

                // item_address is the last word of the group's first record, not of the current
                // record, so the same word is removed from every item's text below. split always
                // returns at least one element, so the first branch is taken every time, and the
                // address must contain a space or substring(-1) throws.
                if (root_record.address.split(" ").length > 0) {
                    String item = root_record.address;
                    item_address = item.substring(item.lastIndexOf(" ")).trim();
                } else {
                    item_address = root_record.address;
                }

                InterestLandNumberActivity.LandItem item = new InterestLandNumberActivity.LandItem();
                item.rootPnu = record.rootPnu;
                item.pnu = record.pnu;

                item.fullAddress = record.address;

                if (group.address.equals("부여된 주소가 없습니다.")) {
                    // 주소가 없으면 전체 주소에서 마지막 단어를 제거한다
                    shortAddress = record.address.replace(item_address, "");
                    // For the no-address text, the item text is the record's own address with that
                    // word removed. Otherwise it is the root address with that word removed. For
                    // example, root address "Rr Ss 12" with item_address "12" gives "Rr Ss" after
                    // the trim.
                    item.shortAddress = shortAddress.trim();
                } else {
                    shortAddress = record.rootAddress.replace(item_address, "");
                    item.shortAddress = shortAddress.trim();
                }

                item.rootAddress = root_record.rootAddress;
                items.add(item);
            }
            
            group.items = items;
            groups.add(group);
        }
    }
    
    /**
     * Redraws the list from groups. Each group gets a RelativeRowView header showing its address,
     * hearing count, notice count and three buttons, followed by one OptionRowView per item. A
     * white spacer ends the list.
     */
    private void renderGroups() {
        ViewGroup layout = (LinearLayout) findViewById(R.id.change_linear_layout);
        // Clearing here keeps a second render, such as one after a reload, from appending
        // duplicate rows.
        layout.removeAllViews();
        
        for (int index = 0; index < groups.size(); index++) {
            final InterestLandNumberActivity.LandGroup group = (InterestLandNumberActivity.LandGroup) groups.get(index);
            
            // 그룹 렌더링
            final RelativeRowView rowView = new RelativeRowView(activityContext);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            
            TextView addressTextView = (TextView)rowView.findViewById(R.id.address_text_view);
            // An address that ends in the character 산 loses its last two characters and is then
            // trimmed, so "Aa Bb 산" becomes "Aa Bb". This changes group.address itself, and the
            // hearing-list URL later encodes the changed value.
            if (group.address.lastIndexOf("산") == group.address.length() - 1) {
                group.address = group.address.substring(0, group.address.length() - 2).trim();
            }
            // For the no-road-address text, the header shows the short address built by
            // buildGroups instead.
            if(group.address.equals("부여된 도로명 주소가 없습니다.")){ // shortAddress 보여줌
                addressTextView.setText(group.shortAddress);
            } else { // address 보여줌
                addressTextView.setText(group.address);
            }
            
	        TextView valueTextView = (TextView)rowView.findViewById(R.id.value_text_view);
            valueTextView.setText(group.regionValue);
            // The hearing count label and the hearing button share one RowTag with kind TYPE_ZERO,
            // which the touch listener sends to the hearing list page.
            InterestLandNumberActivity.RowTag regionRowTag = new InterestLandNumberActivity.RowTag();
            regionRowTag.kind = TYPE_ZERO;
            regionRowTag.group = group;
            regionRowTag.rowView = rowView;
            valueTextView.setTag(regionRowTag);
            valueTextView.setOnTouchListener(touchListener);
	        ImageButton listenButton = (ImageButton)rowView.findViewById(R.id.listen_button);
            listenButton.setTag(regionRowTag);
            listenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InterestLandNumberActivity.RowTag tag = (InterestLandNumberActivity.RowTag)((ImageButton)view).getTag();
                    
                    // The parent region codes keep the first two and first four characters and pad
                    // them with zeros to ten. For example, root "1111010100" gives "1100000000"
                    // and "1111000000".
                    String root_pnu2 = tag.group.rootPnu.substring(0, 2) + "00000000";
                    String root_pnu3 = tag.group.rootPnu.substring(0, 4) + "000000";

                    String url = "";
                    try {
                        // The area name is encoded as EUC-KR before insertion. If that charset
                        // were unsupported, the exception would be swallowed and url would stay
                        // "".
                        url = String.format(LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?area=%s&selSggCd=%s&select2=%s&select3=%s", URLEncoder.encode(tag.group.address, "euc-kr"), tag.group.rootPnu, root_pnu2, root_pnu3);
                    } catch (UnsupportedEncodingException e) {
                    }

                    Date currentTime = new Date();
                    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String sTime = mSimpleDateFormat.format(currentTime);
                    // Saves today's date, formatted yyyy-MM-dd, under the root's /listen key
                    // before the page opens.
                    CommonUtil.saveProperty(tag.group.rootPnu + "/listen", sTime);


                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            
	        TextView rateTextView = (TextView)rowView.findViewById(R.id.rate_text_view);
            rateTextView.setText(group.regionRate);
            // The notice count label and the notice button share one RowTag with kind TYPE_TWO,
            // which routes touches to the notice list.
            InterestLandNumberActivity.RowTag gosiRowTag = new InterestLandNumberActivity.RowTag();
            gosiRowTag.kind = TYPE_TWO;
            gosiRowTag.group = group;
            gosiRowTag.rowView = rowView;
            rateTextView.setTag(gosiRowTag);
            rateTextView.setOnTouchListener(touchListener);
	        ImageButton gosiButton = (ImageButton)rowView.findViewById(R.id.gosi_button);
            gosiButton.setTag(gosiRowTag);
            gosiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InterestLandNumberActivity.RowTag tag = (InterestLandNumberActivity.RowTag)((ImageButton)view).getTag();
                    
                    String root_pnu2 = tag.group.rootPnu.substring(0, 2) + "00000000";
                    String root_pnu3 = tag.group.rootPnu.substring(0, 4) + "000000";

                    Date currentTime = new Date();
                    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String sTime = mSimpleDateFormat.format(currentTime);
                    CommonUtil.saveProperty(tag.group.rootPnu + "/gosi",  sTime);

                    NotificationManager notificationManager = (NotificationManager) activityContext.getSystemService(NOTIFICATION_SERVICE);
                    // Cancels the notification posted with id 0 when the user opens the notice
                    // list.
                    notificationManager.cancel(TYPE_ZERO);

                    String url = String.format(LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?selSggCd=%s&select2=%s&select3=%s", tag.group.rootPnu, root_pnu2, root_pnu3);

                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            // This button's tag is set, but its handler uses the captured group directly. It asks
            // for confirmation and then opens the notice list without saving a date.
            ImageButton alertButton = (ImageButton)rowView.findViewById(R.id.alert_button);
            InterestLandNumberActivity.RowTag nextRowTag =new  InterestLandNumberActivity.RowTag();
            nextRowTag.kind = TYPE_TWO;
            nextRowTag.group = group;
            nextRowTag.rowView = rowView;
            alertButton.setTag(nextRowTag);
            alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(InterestLandNumberActivity.this).setMessage("토지이음 모바일웹페이지로 이동합니다.").setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String root_pnu2 = group.rootPnu.substring(0, 2) + "00000000";
                            String root_pnu3 = group.rootPnu.substring(0, 4) + "000000";

                            String url = String.format(LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?selSggCd=%s&select2=%s&select3=%s", group.rootPnu, root_pnu2, root_pnu3);
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            });
            
            layout.addView(rowView, param);
            
            // 아이템 렌더링
            List items = group.items;
            // Item rows are added right after their header in the same container.
            for (int ii = 0; ii < items.size(); ii++) {
            	InterestLandNumberActivity.LandItem item =(InterestLandNumberActivity.LandItem)items.get(ii);
                
                OptionRowView itemRowView = new OptionRowView(activityContext);
                
                ImageButton itemDeleteButton = (ImageButton)itemRowView.findViewById(R.id.deleted_button);
                TextView itemTextView = (TextView)itemRowView.findViewById(R.id.item_address_text_view);
                ImageButton itemGuideButton = (ImageButton)itemRowView.findViewById(R.id.item_guide_button);
                ImageButton itemMapButton = (ImageButton)itemRowView.findViewById(R.id.item_map_button);
                ImageView imageView = (ImageView)itemRowView.findViewById(R.id.imageView);
                
                // The divider image is hidden on the group's last item.
                if(ii == items.size() -1){
                    imageView.setVisibility(View.INVISIBLE);
                }
                
                // 1: 삭제
                InterestLandNumberActivity.ItemTag deleteTag = new InterestLandNumberActivity.ItemTag();
                // Each button gets its own ItemTag carrying the action the shared clickListener
                // should perform for it.
                deleteTag.action = 1;
                deleteTag.item = item;
                itemDeleteButton.setTag(deleteTag);
                
                // 2: 절차 안내
                InterestLandNumberActivity.ItemTag guideTag = new InterestLandNumberActivity.ItemTag();
                guideTag.action = 2;
                guideTag.item = item;
                itemGuideButton.setTag(guideTag);
                
                // 3: 지도
                InterestLandNumberActivity.ItemTag mapTag = new InterestLandNumberActivity.ItemTag();
                mapTag.action = 3;
                mapTag.item = item;
                itemMapButton.setTag(mapTag);
                
                itemDeleteButton.setOnClickListener(clickListener);
                itemGuideButton.setOnClickListener(clickListener);
                itemMapButton.setOnClickListener(clickListener);
                
                // Item rows display the full address, not shortAddress.
                itemTextView.setText(item.fullAddress);
                LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.addView(itemRowView, itemParam);
            }
        }

        // 목록 하단 여백용 더미뷰
        LinearLayout dummyLayout = new LinearLayout(activityContext);

        // A spacer 25 pixels tall closes the bottom of the list.
        LinearLayout.LayoutParams dummyparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dummyLayout.setBackgroundColor(Color.WHITE);
        dummyparam.height = 25;
        layout.addView(dummyLayout, dummyparam);
    }
    
    // ==================== 5. 터치 리스너 ====================
    
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // On a touch, shows a confirmation dialog, and on confirmation chooses the page by the
        // tag's kind. Returning false leaves the touch event unconsumed.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            TextView textView = (TextView)view;
            InterestLandNumberActivity.RowTag tag = (InterestLandNumberActivity.RowTag)textView.getTag();
            final AlertDialog.Builder builder = new AlertDialog.Builder(InterestLandNumberActivity.this).setMessage("토지이음 모바일웹페이지로 이동합니다.").setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    InterestLandNumberActivity.RowTag rTag = tag;
                    // TYPE_ONE and TYPE_TWO both save the /gosi date, cancel notification 0 and
                    // reset the touched label to "0". Every other kind opens the hearing list and
                    // saves the /listen date instead.
                    if (rTag.kind == TYPE_ONE) { // 지도 게시판 페이지
                        String url = "";

                        try {
                            url = String.format(LandApi.getServer() + "/web/actreg/mapboard/ArMapBoardList.jsp?area=%s&selSggCd=%s&flag=m", URLEncoder.encode(tag.group.address, "euc-kr"), tag.group.rootPnu);
                        } catch (UnsupportedEncodingException e) {
                        }
                        Date currentTime = new Date();
                        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String sTime = mSimpleDateFormat.format(currentTime);
                        CommonUtil.saveProperty(tag.group.rootPnu + "/gosi", sTime);

                        NotificationManager notificationManager = (NotificationManager) activityContext.getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.cancel(TYPE_ZERO);
                        textView.setText("0");

                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    } else if (rTag.kind == TYPE_TWO) { // 고시 목록 페이지
                        String root_pnu2 = tag.group.rootPnu.substring(0, 2) + "00000000";
                        String root_pnu3 = rTag.group.rootPnu.substring(0, 4) + "000000";

                        String url = String.format(LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?selSggCd=%s&select2=%s&select3=%s", rTag.group.rootPnu, root_pnu2, root_pnu3);
                        Date currentTime = new Date();
                        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String sTime = mSimpleDateFormat.format(currentTime);
                        CommonUtil.saveProperty(tag.group.rootPnu + "/gosi", sTime);

                        NotificationManager notificationManager = (NotificationManager) activityContext.getSystemService(NOTIFICATION_SERVICE);
                        notificationManager.cancel(TYPE_ZERO);
                        textView.setText("0");

                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    } else { // 주민의견청취 공람 페이지
                        // Builds the same two parent region codes as the hearing button and
                        // encodes the area as EUC-KR in the same way.
                        String root_pnu2 = rTag.group.rootPnu.substring(0, 2) + "00000000";
                        String root_pnu3 = rTag.group.rootPnu.substring(0, 4) + "000000";

                        String url = "";
                        try {
                            url = String.format(LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?area=%s&selSggCd=%s&select2=%s&select3=%s", URLEncoder.encode(tag.group.address, "euc-kr"), tag.group.rootPnu, root_pnu2, root_pnu3);
                        } catch (UnsupportedEncodingException e) {
                        }

                        Date currentTime = new Date();
                        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String sTime = mSimpleDateFormat.format(currentTime);
                        CommonUtil.saveProperty(tag.group.rootPnu + "/listen", sTime);

                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.show();
            return false;
        }
    };
    
}
