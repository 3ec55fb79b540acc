/*
 * Shows the saved list of watched land parcels, grouped by their ten-digit root code, and lets the
 * user add, delete or open each one. loadInterestLands reads the stored rows, sorts them by
 * address and either builds and draws the groups at once or, when the "ChangeNoti" property is
 * "true", first asks LandApi for per-root counts that arrive through updateHandler. renderGroups
 * turns each LandGroup into a header row with count buttons and its LandItems into option rows,
 * tagging every button with GroupButtonTag or ItemButtonTag. One shared listener,
 * rowClickListener, handles the header and menu buttons by view identity and handles item rows
 * through their tags. New parcels come back from a search screen through onActivityResult, and
 * onResume rebuilds the whole list.
 */
package com.syletia.LandUseControlSystem.tablet;

import util.CommonUtil;
import util.OptionRowView;
import util.RelativeRowView;

import region.LandApi;
import region.LandValueRecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.syletia.LandUseControlSystem.BaseActivity;
import com.syletia.LandUseControlSystem.ProcessSearchWhere_tablet;
import com.syletia.LandUseControlSystem.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 관심지역 리스트를 보여주는 화면
 */
public class InterestLandNumbertabletActivity extends BaseActivity{

	/**
	 * Header views looked up from headerLayout1 in onCreate; the back and menu toggle buttons are
	 * matched by identity in rowClickListener.
	 */
	private ImageButton backButton;
	private ImageButton menuToggleButton;
	private TextView titleView;

	// 메뉴 버튼들
	private ImageButton homeButton;          // 홈
	private ImageButton processGuideButton1; // 절차안내(type1)
	private ImageButton processGuideButton2; // 절차안내(type2)
	private ImageButton termDictionaryButton; // 용어사전
	private ImageButton lawGuideButton;      // 쉬운 규제안내
	private ImageButton gosiWebButton;       // 고시정보 열람
	private ImageButton petitionButton;      // 주민의견청취 공람
	private ImageButton dismissButton;       // 클릭 시 동작 없음

	private ImageButton gosiListButton;      // 고시정보 리스트
	private ImageButton settingsButton;
	private View menuOverlay;

	/**
	 * Opens the address search screen for a result, under request code addLandRequestCode.
	 */
	private ImageButton addLandButton;

	/**
	 * Shared by the header, menu and item-row buttons; it must be built by initClickListeners
	 * before any setOnClickListener call uses it, or those buttons get a null listener.
	 */
	private View.OnClickListener rowClickListener = null;

	/**
	 * Flat LandRow list from storage, sorted by address; buildGroups reads it and
	 * loadInterestLands clears it on each reload.
	 */
	private List landRows = new ArrayList();
	/**
	 * LandGroup objects in first-appearance order of their root code within the sorted landRows;
	 * renderGroups draws them in this order.
	 */
	private List groups = new ArrayList();

	//선택된 아이템
	private LandItem selectedItem;
	private final int modeNone = 0;
	private final int modeDelete = 1;
	private final int modeGosi = 2;
	private final int modeListen = 3;

	/**
	 * Has to match the case 101 label in onActivityResult, or added parcels are never handled.
	 */
	private int addLandRequestCode = 101;

	/**
	 * One stored row as read from the cursor; fields start as empty strings so the comparator and
	 * equals calls never see null.
	 */
	public class LandRow
	{
		String rootPnu;     // pnu HEAD
		String pnu;         // pnu
		String rootAddress; // root 주소
		String address;     // 주소

		LandRow()
		{
			rootPnu = "";
			pnu = "";
			rootAddress = "";
			address = "";
		}
	};
	
	/**
	 * One root code with its display texts; landValue and gosiCount stay strings because they are
	 * shown as they are and default to "0" when no counts were fetched.
	 */
	public class LandGroup
	{
		String pnu; // pnu HEAD
		String address; // root 주소
		String landValue; // 지가
		String gosiCount; // 고시건수
		/**
		 * LandItem objects whose rootPnu equals this group's pnu.
		 */
		List items; // LandItem

		LandGroup()
		{
			pnu = "";
			address = "";
			landValue = "";
			gosiCount = "";
			items = new ArrayList();
		}
	};
	
	/**
	 * A single parcel under a group; address keeps the full text for passing on, while subAddress
	 * is the shorter label shown in the row.
	 */
	public class LandItem
	{
		String rootPnu; // pnu-head
		String pnu; // pnu
		String address; // 주소
		String subAddress; // sub address
		String rootAddress; // rootAddress

		LandItem()
		{
			rootPnu = "";
			pnu = "";
			address = "";
			subAddress = "";
			rootAddress = "";
		}
	};
	
	/**
	 * Attached to group header views so the touch and click handlers can find the group and its
	 * row view.
	 */
	public class GroupButtonTag
	{
		int type; // 1 : 지도 게시판, 2 : 고시정보 목록, 그 외 : 주민의견청취
		LandGroup group;
		RelativeRowView view;
	};
	
	/**
	 * Attached to each item-row button; rowClickListener's final branch reads it to pick the
	 * action and the parcel.
	 */
	public class ItemButtonTag
	{
		int action; // 1 : 번지삭제, 2 : 절차안내, 3 : 홈 화면으로 이동(pnu 전달)
		LandItem item;
	};

	/**
	 * 관심지역 조회 및 데이타 객체화
	 */
	private void loadInterestLands()
	{
		// Both lists are rebuilt from scratch, so repeated calls from onResume, deletion and
		// adding never duplicate rows.
		landRows.clear();
		groups.clear();

		// A null cursor leaves the screen as the caller left it, normally empty because callers
		// clear landListLayout1 first.
		Cursor cursor = CommonUtil.getConcernList2(context);
		if( cursor == null )
			return;

		// With zero rows a centered notice is placed in the list layout and no groups are built.
		if( cursor.getCount() < 1 ) {
			// 모두 삭제 한 경우 빈화면 안내 문구 처리
			LinearLayout layout = (LinearLayout) findViewById(R.id.landListLayout1);
			TextView textView = new TextView(this);
			textView.setText("\n\n\n등록된 관심지역이 없습니다.");
			textView.setTextSize(20);
			textView.setTextColor(Color.rgb(0x39, 0x5d, 0x69));
			textView.setGravity(Gravity.CENTER);
			layout.addView(textView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			return;
		}
		
		// Distinct root codes, in first-seen order, sent to LandApi when change notices are on.
		List pnuArr = new ArrayList();
		
		int rootPnuColumn = cursor.getColumnIndex("root_pnu");
		int pnuColumn = cursor.getColumnIndex("pnu");
		int rootAddressColumn = cursor.getColumnIndex("root_address");

		int addressColumn = cursor.getColumnIndex("address");
	
		// The do-while reads the current row before moving, so the cursor must already sit on a
		// row when the loop starts.
		do {
			String rootPnu = cursor.getString(rootPnuColumn);
			String pnu = cursor.getString(pnuColumn);
			String rootAddress = cursor.getString(rootAddressColumn);

			String address = cursor.getString(addressColumn);
			// A row with any null column is skipped; continue in a do-while still runs moveToNext,
			// so the loop goes on to the next row.
			if( rootPnu == null || pnu == null || rootAddress == null || address == null )
				continue;

			// Linear contains check keeps each root code once; for example roots A, B, A give the
			// list A, B.
			if( pnuArr.contains(rootPnu) == false )
				pnuArr.add(rootPnu);

			LandRow row = new LandRow();
			row.rootPnu = rootPnu;
			row.pnu = pnu;
			row.rootAddress = rootAddress;
			row.address = address;
			landRows.add(row);
		}while( cursor.moveToNext() );
		
		// Sorting by full address, ignoring case, sets the item order inside each group and the
		// order in which groups are first met.
		Collections.sort(landRows, new Comparator() {
			@Override
			public int compare(Object first, Object second) {

				LandRow f = (LandRow)first;
				LandRow s = (LandRow)second;

				return f.address.compareToIgnoreCase(s.address);
			}
		});
		
		// When notices are on, drawing is deferred: the request returns here and updateHandler
		// later builds and renders on message 5000. The property defaults to "true" when unset.
		if(CommonUtil.getProperty("ChangeNoti", "true").equals("true")) {
			LandApi.requestGosiInfo(pnuArr, updateHandler, appContext);
			return;
		}

		// Without a request, landValueRecords keeps whatever an earlier response stored, or null,
		// in which case buildGroups shows "0" counts.
		buildGroups();
		renderGroups();
	}
	
	/**
	 * Linear scan over groups by root code; buildGroups relies on it to make one group per
	 * distinct root.
	 */
	private boolean hasGroup(String rootPnu)
	{
		for( int idx = 0; idx < groups.size(); idx++ )
		{
			LandGroup group = (LandGroup)(groups.get(idx));
			if( rootPnu.equals(group.pnu) )
				return true;
		}
		
		return false;
	}
	
	/**
	 * For each row whose root has no group yet, creates the group, copies counts from the matching
	 * LandValueRecord and gathers every row with the same root as items, so the cost grows with
	 * the square of the row count.
	 */
	private void buildGroups()
	{
		for( int idx = 0; idx < landRows.size(); idx++ )
		{
			LandRow row = (LandRow)landRows.get(idx);
			
			// Later rows of an already grouped root are skipped because the inner loop below
			// collected them when their group was made.
			if( hasGroup(row.rootPnu) == true )
				continue;
			
			LandGroup group = new LandGroup();
			group.address = row.rootAddress;
			group.pnu = row.rootPnu;
			
			// The first record whose root code matches supplies both counts; if records exist but
			// none match, the counts stay as the empty strings set by the LandGroup constructor.
			if( landValueRecords != null && landValueRecords.size() > 0 )
			{
				for( int idx1 = 0; idx1 < landValueRecords.size(); idx1++ )
				{
					LandValueRecord record = (LandValueRecord)(landValueRecords.get(idx1));
					if( row.rootPnu.equals(record.getRootPnu()) )
					{
						group.landValue = record.getHearingCount();
						group.gosiCount = record.getNoticeCount();
						break;
					}
				}
			}
			else
			{
				// No records at all, for example before any response or with notices off, gives
				// "0" for both counts.
				group.landValue = "0";
				group.gosiCount = "0";
			}

			// Scans all rows again, so each group holds every parcel of its root, not only those
			// after the first row.
			List items = new ArrayList();
			for( int idx1 = 0; idx1 < landRows.size(); idx1++ )
			{
				LandRow row1 = (LandRow)landRows.get(idx1);
				if( row.rootPnu.equals(row1.rootPnu) )
				{
					// The parent prefix is the group address up to its last space; group.address
					// must contain a space or substring throws. With "Sido Gu Dong", parent is
					// "Sido Gu".
					String parent = group.address.substring(0, group.address.lastIndexOf(' '));
					LandItem item = new LandItem();
					item.rootPnu = row1.rootPnu;
					item.pnu = row1.pnu;
					item.subAddress = item.address = row1.address;
					// replaceAll treats parent as a regular expression and removes every match;
					// for "Sido Gu Dong 12-3" the label becomes " Dong 12-3".
					item.subAddress = item.subAddress.replaceAll(parent, ""); // 지번레이블필터
					item.rootAddress = row.rootAddress;
					items.add(item);
				}
			}

			group.items = items;
			groups.add(group);

		}
	}
	
	/**
	 * Created in onCreate; receives the LandApi response on the main thread and triggers
	 * buildGroups and renderGroups.
	 */
	private Handler updateHandler = null;
	/**
	 * Set to the activity itself in onCreate and passed to LandApi and CommonUtil calls.
	 */
	private Context appContext = null;
	/**
	 * LandValueRecord list from the last response; it survives reloads, so later builds without a
	 * new request still use these counts.
	 */
	List landValueRecords = null;

	/**
	 * 이벤트 리스터
	 */
	private void initClickListeners()
	{
		// Dispatch runs by view identity over the header and menu buttons first; any other view
		// falls to the last branch, which needs an ItemButtonTag on it.
		rowClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The back button only finishes this screen; going home also starts MainActivity
				// before finishing.
				if( view == getBackButton(InterestLandNumbertabletActivity.this) )
				{
					// 화면 종료
					finish();
				}
				else if( view == getHomeButton(InterestLandNumbertabletActivity.this) )
				{
					// 홈으로 이동
					Intent myIntent = new Intent(context, MainActivity.class);
					startActivity(myIntent);
					finish();
				}
				else if( view == getProcessGuideButton1(InterestLandNumbertabletActivity.this) )
				{
					// 절차 안내(type1) 이동
					Intent myIntent = new Intent(context, ProcessGuidetabletActivity.class);
					myIntent.putExtra("type", "type1");
					startActivity(myIntent);
					getMenuOverlay(InterestLandNumbertabletActivity.this).setVisibility(View.GONE);
				}
				else if( view == getProcessGuideButton2(InterestLandNumbertabletActivity.this) )
				{
					// 절차 안내(type2) 이동
					Intent myIntent = new Intent(context, ProcessGuidetabletActivity.class);
					myIntent.putExtra("type", "type2");
					startActivity(myIntent);
					getMenuOverlay(InterestLandNumbertabletActivity.this).setVisibility(View.GONE);
				}
				// 용어사전
				else if( view == getTermDictionaryButton(InterestLandNumbertabletActivity.this) )
				{
					// 용어사전 화면으로 이동
					Intent myIntent = new Intent(context, TermDictionarytabletActivity.class);
					startActivity(myIntent);
					getMenuOverlay(InterestLandNumbertabletActivity.this).setVisibility(View.GONE);
				}
				// 쉬운 규제안내
				else if( view == getLawGuideButton(InterestLandNumbertabletActivity.this) )
				{
					// 쉬운 규제안내 화면으로 이동
					Intent myIntent = new Intent(context, EasyWebtabletActivity.class);
					myIntent.putExtra("title", "쉬운 규제안내서");
					myIntent.putExtra("url", LandApi.getServer() + "/web/gd/eb/ebGuideBookDet.jsp?mobile_yn=Y");
					startActivity(myIntent);
					getMenuOverlay(InterestLandNumbertabletActivity.this).setVisibility(View.GONE);
				}
				else if( view == getGosiWebButton(InterestLandNumbertabletActivity.this) )
				{
					// 고시정보 열람 화면으로 이동
					Intent myIntent = new Intent(context, EasyWebtabletActivity.class);
					myIntent.putExtra("title", "고시정보 열람");
					myIntent.putExtra("url", LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?mobile_yn=Y");
					startActivity(myIntent);
					getMenuOverlay(InterestLandNumbertabletActivity.this).setVisibility(View.GONE);
				}
				// 주민의견 청취 공람
				else if( view == getPetitionButton(InterestLandNumbertabletActivity.this) )
				{
					// 주민의견 청취 공람 화면으로 이동
					Intent myIntent = new Intent(context, EasyWebtabletActivity.class);
					myIntent.putExtra("title", "주민의견청취공람");
					myIntent.putExtra("url", LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?mobile_yn=Y");
					startActivity(myIntent);
					getMenuOverlay(InterestLandNumbertabletActivity.this).setVisibility(View.GONE);
				}
				else if( view == getDismissButton(InterestLandNumbertabletActivity.this) )
				{
					// 이 버튼은 아무 동작도 하지 않는다
				}
				else if( view == getSettingsButton(InterestLandNumbertabletActivity.this) )
				{
					// Unlike the menu entries above, settings, search and the gosi list leave
					// menuOverlay as it is.
					Intent myIntent = new Intent(InterestLandNumbertabletActivity.this, SettingActivity_pad.class);
					startActivity(myIntent);
				}
				// 지번 추가
				else if( view == getAddLandButton(InterestLandNumbertabletActivity.this) )
				{
					// mode 2 is passed to the search screen, whose result is handled under case
					// 101 in onActivityResult.
					Intent intent = new Intent(context, ProcessSearchWhere_tablet.class);
					intent.putExtra("mode", 2);
					startActivityForResult(intent, addLandRequestCode);
				}
				else if( view == getGosiListButton(InterestLandNumbertabletActivity.this) )
				{
					// Opens the notice list page in an external viewer through ACTION_VIEW,
					// without filter parameters.
					Uri uri = Uri.parse(LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
				else if( view == getMenuToggleButton(InterestLandNumbertabletActivity.this ) )
				{
					// 팝업 메뉴 보기/닫기 토글
					if(getMenuOverlay(InterestLandNumbertabletActivity.this).getVisibility()==View.GONE) {
						// 화면에 메뉴 보여주기
						getMenuOverlay(InterestLandNumbertabletActivity.this).setVisibility(View.VISIBLE);
					} else {
						// 화면에 메뉴 닫기
						getMenuOverlay(InterestLandNumbertabletActivity.this).setVisibility(View.GONE);
					}
				}
				else
				{
					// Only item-row buttons reach here in the shown wiring; any other view without
					// an ItemButtonTag would throw here.
					ItemButtonTag tag = (ItemButtonTag)view.getTag();
					
					setSelectedItem(InterestLandNumbertabletActivity.this, tag.item);

					// The chosen item is kept in selectedItem so the dialog callback below can
					// read it after this method returns.
					if( getSelectedItem(InterestLandNumbertabletActivity.this) == null )
						return;

					// Action 1 asks before deleting; the dialog is not cancelable, so only its two
					// buttons close it.
					if( tag.action == 1 )
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(InterestLandNumbertabletActivity.this);

						builder.setMessage("삭제하시겠습니까?")
								.setCancelable(false)
								.setPositiveButton("삭제",
				                    	new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {
				                    		
	                    		// Deletes the single parcel by its full pnu first, so the
	                    		// following check sees whether any other parcel still uses the
	                    		// same root.
	                    		CommonUtil.deleteConcern(getAppContext(InterestLandNumbertabletActivity.this), getSelectedItem(InterestLandNumbertabletActivity.this).pnu);
	                    		// When the last parcel of a root is gone, that root's "/listen"
	                    		// and "/gosi" date properties are cleared so they do not linger.
	                    		if( CommonUtil.isRootConcernExists(getAppContext(InterestLandNumbertabletActivity.this), getSelectedItem(InterestLandNumbertabletActivity.this).rootPnu) == false )
	                    		{
    	                    		CommonUtil.saveProperty(getSelectedItem(InterestLandNumbertabletActivity.this).rootPnu + "/listen", null);
	                    			CommonUtil.saveProperty(getSelectedItem(InterestLandNumbertabletActivity.this).rootPnu + "/gosi", null);
	                    		}	                    		
	                    		((LinearLayout)(findViewById(R.id.landListLayout1))).removeAllViews();
		                        // The layout is emptied before reloading because loadInterestLands
		                        // only clears the data lists, not the views.
		                        reloadLandList(InterestLandNumbertabletActivity.this);
		                        
								} })
						.setNegativeButton("취소", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
							} });
					 
						AlertDialog alert = builder.create();
						alert.show();
					}
					else if( tag.action == 2 )
					{
						// 절차안내 화면으로 이동
						Intent myIntent = new Intent(context, ProcessGuidetabletActivity.class);
						// Opens the procedure guide as type1 for this parcel; the zero transition
						// arguments turn off the change animation.
						myIntent.putExtra("pnu", getSelectedItem(InterestLandNumbertabletActivity.this).pnu);
						myIntent.putExtra("address", getSelectedItem(InterestLandNumbertabletActivity.this).address);
						myIntent.putExtra("type", "type1");
						startActivity(myIntent);
						overridePendingTransition(0, 0);
					}
					else if( tag.action == 3 )
					{
						// 선택한 지번을 가지고 홈으로 이동
						Intent myIntent2 = new Intent(context, MainActivity.class);
						// Hands the parcel's pnu and full address to MainActivity and then closes
						// this screen.
						myIntent2.putExtra("pnu", getSelectedItem(InterestLandNumbertabletActivity.this).pnu);
						myIntent2.putExtra("address", getSelectedItem(InterestLandNumbertabletActivity.this).address);
						startActivity(myIntent2);
						overridePendingTransition(0, 0);
						finish();
					}
				}
			}
		};
	}
	
	/**
	 * 화면그룹 보여주기
	 */
    private void renderGroups()
    {
		// Rebuilds every view from groups, so it can be called again after counts arrive without
		// leaving duplicate rows.
		LinearLayout layout = (LinearLayout)findViewById(R.id.landListLayout1);
		layout.removeAllViews();

		for( int idx = 0; idx < groups.size(); idx++ )
		{
			LandGroup group = (LandGroup)(groups.get(idx));
			// Each group gets one header row followed by one OptionRowView per item, all added
			// directly to landListLayout1.
			RelativeRowView view1 = new RelativeRowView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			TextView textView1 = (TextView)(view1.findViewById(R.id.pathInfo));

			// 주소가 '산'으로 끝나면 잘라낸다
			if( group.address.lastIndexOf("산") == group.address.length() - 1 ) {
				// When the address ends in "산", the last two characters are cut and the rest
				// trimmed; for "Sido Gu Dong 산" that leaves "Sido Gu Dong". This changes
				// group.address itself, so the URLs built below use the shortened text.
				group.address = group.address.substring(0, group.address.length() - 2).trim();
			}

			// Shows the group address without its last word; "Sido Gu Dong" is shown as "Sido Gu".
			textView1.setText(group.address.substring(0, group.address.lastIndexOf(' ')));

			TextView textView2 = (TextView)(view1.findViewById(R.id.landValueInfo));
			textView2.setText(group.landValue);
			// Type 0 sends a touch on the count text to the final branch of textTouchListener, the
			// hearing list page.
			GroupButtonTag tag2 = new GroupButtonTag();
			tag2.type = 0;
			tag2.group = group;
			tag2.view = view1;
			// The same tag object sits on the text and the button, so both open the page for the
			// same group.
			textView2.setTag(tag2);
			textView2.setOnTouchListener(textTouchListener);

			ImageButton button2 = (ImageButton)(view1.findViewById(R.id.viewLandValueButton));
			button2.setTag(tag2);
			button2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ImageButton ib = (ImageButton)arg0;
					GroupButtonTag tag = (GroupButtonTag)(ib.getTag());
					// Region filters come from the root code: for pnu "1234567890" sido is
					// "1200000000" and guhyn is "1234000000", and the code must have at least four
					// characters.
					String sido = tag.group.pnu.substring(0, 2) + "00000000";
					String guhyn = tag.group.pnu.substring(0, 4) + "000000";

					String url = "";
					try {
						// The group address is URL-encoded as EUC-KR before it goes into the
						// hearing list query together with the root code and both region filters.
						url = String.format(LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?area=%s&selSggCd=%s&select2=%s&select3=%s",
								URLEncoder.encode(tag.group.address, "euc-kr"), tag.group.pnu, sido, guhyn);
					} catch (UnsupportedEncodingException e) {
					}

					Date now = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String strNow = sdf.format(now);

					// Records today's date as yyyy-MM-dd under "<root>/listen" before leaving for
					// the browser.
					CommonUtil.saveProperty(tag.group.pnu + "/listen", strNow);

					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});

			TextView textView3 = (TextView)(view1.findViewById(R.id.gosiInfo)); //고시건수
			textView3.setText(group.gosiCount);
			GroupButtonTag tag3 = new GroupButtonTag();
			// Type 2 makes textTouchListener open the notice list for this group.
			tag3.type = 2;
			tag3.group = group;
			tag3.view = view1;
			textView3.setTag(tag3);
			textView3.setOnTouchListener(textTouchListener);

			ImageButton button3 = (ImageButton)(view1.findViewById(R.id.gosiButton)); // 고시정보 목록 버튼
			button3.setTag(tag3);
			button3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ImageButton ib = (ImageButton)view;
					GroupButtonTag tag = (GroupButtonTag)(ib.getTag());
					String sido = tag.group.pnu.substring(0, 2) + "00000000";
					String guhyn = tag.group.pnu.substring(0, 4) + "000000";
					Date now = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String strNow = sdf.format(now);
					CommonUtil.saveProperty(tag.group.pnu + "/gosi", strNow);

					// Besides storing today's date under "<root>/gosi", cancels the notification
					// with id 0 before opening the notice list.
					NotificationManager notificationManager = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);
					notificationManager.cancel(0);

					Uri uri = Uri.parse(String.format(LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?selSggCd=%s&select2=%s&select3=%s", tag.group.pnu, sido, guhyn));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});

			ImageButton button4 = (ImageButton)(view1.findViewById(R.id.listenButton));
			GroupButtonTag tag4 = new GroupButtonTag();
			// This listener builds its URL from the captured group and does not read tag4.
			tag4.type = 2;
			tag4.group = group;
			tag4.view = view1;
			button4.setTag(tag4);
			button4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					new AlertDialog.Builder(InterestLandNumbertabletActivity.this)
								.setMessage("토지이음 모바일웹페이지로 이동합니다.")
								.setPositiveButton("확인", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {
					// Same region filters as the other handlers, taken from the group captured by
					// the enclosing loop.
					String sido = group.pnu.substring(0, 2) + "00000000";
					String guhyn = group.pnu.substring(0, 4) + "000000";
					Uri uri = Uri.parse(String.format(LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?selSggCd=%s&select2=%s&select3=%s", group.pnu, sido, guhyn));
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} })
				.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					} }).show();
	}
			});

			// The header is added before its items, so each group's parcels appear right beneath
			// it.
			layout.addView(view1, layoutParams);
			
			List items = group.items;
			for( int idx1 = 0; idx1 < items.size(); idx1++ )
			{
				LandItem item = (LandItem)(items.get(idx1));
				// Each item row carries three buttons whose tags give actions 1, 2 and 3 to
				// rowClickListener.
				View view2 = new OptionRowView(context);
				View deleteButton7 = (ImageButton)view2.findViewById(R.id.deleteLandButton8);

				View pnuButton = (TextView)view2.findViewById(R.id.addressValue8);
				View gosiButton = (ImageButton)view2.findViewById(R.id.gosiButton8);
				View listenButton = (ImageButton)view2.findViewById(R.id.listenButton8);

				// 하단 bottom line
				ImageView bottomline = (ImageView)view2.findViewById(R.id.bottomline8);

				// 맨 마지막 행은 하단 선 숨김
				if( idx1 == items.size() -1 ) {
					// The divider under the last item of a group is hidden but keeps its space
					// because INVISIBLE, unlike GONE, still takes layout room.
					bottomline.setVisibility(View.INVISIBLE);
				}

				// 번지삭제
				ItemButtonTag tag1 = new ItemButtonTag();
				// Each button gets its own tag object, so one item row can trigger three different
				// actions.
				tag1.action = 1;
				tag1.item = item;
				deleteButton7.setTag(tag1);

				// 절차안내
				ItemButtonTag itemTag2 = new ItemButtonTag();
				itemTag2.action = 2;
				itemTag2.item = item;
				gosiButton.setTag(itemTag2);

				// 홈 화면으로 이동
				ItemButtonTag itemTag3 = new ItemButtonTag();
				itemTag3.action = 3;
				itemTag3.item = item;
				listenButton.setTag(itemTag3);

				// All three buttons share rowClickListener, which reads their tags in its final
				// branch.
				deleteButton7.setOnClickListener(rowClickListener);
				gosiButton.setOnClickListener(rowClickListener);
				listenButton.setOnClickListener(rowClickListener);

				TextView itemTextView = (TextView)pnuButton;
				// The row shows subAddress, the item address with the parent prefix removed in
				// buildGroups.
				itemTextView.setText(item.subAddress);
				layout.addView(view2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}


		// A white strip of height 0x19 (25 pixels) closes the list after all groups.
		LinearLayout separatorView = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		separatorView.setBackgroundColor(Color.WHITE);

		layoutParams.height = 0x19;
		layout.addView(separatorView, layoutParams);
    }

	/**
	 * These static accessors give the anonymous listeners access to the activity's fields and
	 * methods through the instance passed in.
	 */
	static Context getAppContext(InterestLandNumbertabletActivity context) {
		return context.appContext;
	}

	static ImageButton getBackButton(InterestLandNumbertabletActivity context) {
		return context.backButton;
	}

	static ImageButton getAddLandButton(InterestLandNumbertabletActivity context) {
		return context.addLandButton;
	}

	static ImageButton getMenuToggleButton(InterestLandNumbertabletActivity context) {
		return context.menuToggleButton;
	}

	static ImageButton getGosiListButton(InterestLandNumbertabletActivity context) {
		return context.gosiListButton;
	}

	static ImageButton getHomeButton(InterestLandNumbertabletActivity context) {
		return context.homeButton;
	}

	static ImageButton getProcessGuideButton1(InterestLandNumbertabletActivity context) {
		return context.processGuideButton1;
	}

	static ImageButton getProcessGuideButton2(InterestLandNumbertabletActivity context) {
		return context.processGuideButton2;
	}

	static ImageButton getTermDictionaryButton(InterestLandNumbertabletActivity context) {
		return context.termDictionaryButton;
	}

	static ImageButton getLawGuideButton(InterestLandNumbertabletActivity context) {
		return context.lawGuideButton;
	}

	static ImageButton getGosiWebButton(InterestLandNumbertabletActivity context) {
		return context.gosiWebButton;
	}

	static ImageButton getPetitionButton(InterestLandNumbertabletActivity context) {
		return context.petitionButton;
	}

	static ImageButton getDismissButton(InterestLandNumbertabletActivity context) {
		return context.dismissButton;
	}

	static ImageButton getSettingsButton(InterestLandNumbertabletActivity context) {
		return context.settingsButton;
	}

	/**
	 * Bound by name from the layout; it only hides the menu overlay.
	 */
	public void menubackClick(View v){
		// 화면에 메뉴 닫기
		getMenuOverlay(InterestLandNumbertabletActivity.this).setVisibility(View.GONE);
	}
	
	/**
	 * Holds the item set by rowClickListener; the delete dialog reads it again when confirmed.
	 */
	static LandItem getSelectedItem(InterestLandNumbertabletActivity context)
	{
		return context.selectedItem;
	}

	static View getMenuOverlay(InterestLandNumbertabletActivity context) {
		return context.menuOverlay;
	}

	static void setSelectedItem(InterestLandNumbertabletActivity context, LandItem landItem)
	{
		context.selectedItem = landItem;
	}
	
	/**
	 * Lets the delete dialog reload through the same path as onResume.
	 */
	static void reloadLandList(
		InterestLandNumbertabletActivity context)
	{
		context.loadInterestLands();
	}
	
	static void rebuildGroups(
		InterestLandNumbertabletActivity context)
	{
		context.buildGroups();
	}
	
	static void rerenderGroups(
		InterestLandNumbertabletActivity context)
	{
		context.renderGroups();
	}

	/**
	 * Counts distinct non-null root codes over all stored rows with a linear search;
	 * onActivityResult compares the result with the limit of ten.
	 */
	private int countRootPnu()
    {
    	Cursor cursor = CommonUtil.getConcernList2(context);
    	if( cursor == null ) return 0;
    	if( cursor.getCount() < 1 ) return 0;

	    List newArr = new ArrayList();
    	int column1 = cursor.getColumnIndex("root_pnu");
    	// As in loadInterestLands, the cursor must already be on a row; rows with a null root are
    	// passed over and moveToNext still runs.
    	do { 
    		String groupId = cursor.getString(column1);
    		if( groupId == null ) continue;
    		
    		boolean found = false;
    		for( int idx = 0; idx < newArr.size(); idx++ )
    		{
    			String item = (String)(newArr.get(idx));
    			if( groupId.equals(item) )
    			{
    				found = true;
    				break;
    			}
    		}
    		
    		if( found == false )
	    		newArr.add(groupId);
    		
    	} while( cursor.moveToNext() );
    	
    	// For stored roots A, A, B this returns 2.
    	return newArr.size();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		CommonUtil.logInfo("InterestLandNumbertabletActivity onActivityResult "+"requestCode = "+requestCode +" resultCode = "+resultCode+" data = "+data);

		// A cancelled search or one that returns no data changes nothing.
		if( data == null )
			return;

		if( resultCode != Activity.RESULT_OK )
			return;

		switch(requestCode)
		{
			case 101:
				String address = data.getStringExtra("where");
				String addressCode = data.getStringExtra("addressCode");
				String addressType = data.getStringExtra("addressType");
				String mailNumber1 = data.getStringExtra("mailNumber1");
				String mailNumber2 = data.getStringExtra("mailNumber2");

				// 10자리가 될 때까지 0으로 채운다
				while(addressCode.length() < 10){
					addressCode = addressCode + "0";
				}

				// Padding then cutting leaves exactly ten characters: "11110" becomes
				// "1111000000", and a twelve-character code keeps its first ten.
				if(addressCode.length() > 10){
					// 앞 10자리까지만 사용
					addressCode = addressCode.substring(0, 10);
				}

				if( TextUtils.isEmpty(address) ) {
					break;
				}
				
				// rootAddress drops the lot number from the trimmed address so it names the area;
				// the address must contain a space or substring throws.
				String rootAddress = address.trim();
				// A non-zero sub number means a hyphenated lot number: for "A B C 12-3" the part
				// after '-' goes first, giving "A B C 12", then the last word, giving "A B C".
				if( TextUtils.isEmpty(mailNumber2) == false && mailNumber2.equals("0") == false )
				{
					if( rootAddress.lastIndexOf('-') == -1 ) {
						rootAddress = rootAddress.substring(0, rootAddress.lastIndexOf(' '));  // 번지 및 산 표시 과 같이 제거
					}
					else {
						rootAddress = rootAddress.substring(0, rootAddress.lastIndexOf('-')).trim();
						rootAddress = rootAddress.substring(0, rootAddress.lastIndexOf(' '));  // 번지 및 산 표시 과 같이 제거
					}

				}
				else
				{
					// With no sub number, only the last word goes: "A B C 12" becomes "A B C".
					rootAddress = rootAddress.substring(0, rootAddress.lastIndexOf(' ')); // 번지 및 산 표시 과 같이 제거
				}

				// The first ten characters of the built pnu act as the root code for grouping and
				// storage.
				String pnu = LandApi.buildPnuCode(addressCode, addressType, mailNumber1, mailNumber2);

				// A duplicate parcel is refused with a message and nothing is saved.
				if( CommonUtil.isConcernExists(context, pnu) )
				{
					CommonUtil.showAlert(InterestLandNumbertabletActivity.this, "이미 추가된 지번입니다.");
					break;
				}
				else if( CommonUtil.isRootConcernExists(context, pnu.substring(0, 10)) )
				{
					// 같은 행정구역이 이미 있으면 지번만 추가한다
					CommonUtil.addConcern(context, pnu.substring(0, 10), pnu, rootAddress, address);
					CommonUtil.showAlert(InterestLandNumbertabletActivity.this, "관심지역 변경내역에 등록되었습니다.");
					break;
				}

				// Only new roots are counted against the limit, since parcels under an existing
				// root were saved above; with ten roots stored the count is 10, so an eleventh is
				// refused.
				if( countRootPnu() > 9 )
				{
					// 최대 10개 행정구역까지 등록 가능
					CommonUtil.showAlert(InterestLandNumbertabletActivity.this, "관심지역 행정구역 개수가 10개를 초과하였습니다.");
					break;
				}

				// Saves the root code, full pnu, area text and full address together; after this,
				// onResume reloads the list again because it runs after onActivityResult.
				CommonUtil.addConcern(context, pnu.substring(0, 10), pnu, rootAddress, address);
				CommonUtil.showAlert(InterestLandNumbertabletActivity.this, "관심지역 변경내역에 등록되었습니다.");

				((LinearLayout)(findViewById(R.id.landListLayout1))).removeAllViews();
				loadInterestLands();
				break;
			default: break;
		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the framework throws, and before EdgeToEdge.enable,
		// after which Android 5 throws too.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Edge-to-edge drawing lets content go under the system bars; the insets listener below
		// pads the root view to keep it clear of them.
		EdgeToEdge.enable(this);

		setContentView(R.layout.interestnumber_tablet);

		// 인셋 크기만큼 최상위 뷰에 여백을 준다
		final View rootView = findViewById(R.id.page1root);
		// Padding follows the system bar insets each time they are applied, and returning insets
		// unchanged passes them on to child views.
		ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(
					systemBars.left,
					systemBars.top,
					systemBars.right,
					systemBars.bottom
			);
			return insets;
		});
		// Set before onResume calls loadInterestLands, which passes appContext to LandApi.
		appContext = this;

		// 관심지역 정보 수신 처리
		updateHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);

				// Only message 5000 is handled; its obj must be the LandValueRecord list, which
				// then drives buildGroups and renderGroups.
				if (msg.what == 5000)
				{
					landValueRecords = (List)msg.obj;
					for( int idx = 0; idx < landValueRecords.size(); idx++ )
					{
						LandValueRecord record = (LandValueRecord)landValueRecords.get(idx);
					}

					buildGroups();
					renderGroups();
				}
			}
		};

		// 헤더 레이아웃
		LinearLayout headerLayout = (LinearLayout)findViewById(R.id.headerLayout1);
		backButton = (ImageButton)headerLayout.findViewById(R.id.backButton);       // 뒤로가기
		menuToggleButton = (ImageButton)headerLayout.findViewById(R.id.menuToggleButton);

		// 타이틀
		titleView = (TextView)headerLayout.findViewById(R.id.pageTitle);

		// 메뉴 버튼
		homeButton = (ImageButton)findViewById(R.id.homeButton);                   // 홈
		processGuideButton1 = (ImageButton)findViewById(R.id.processGuideButton1); // 절차안내(type1)
		processGuideButton2 = (ImageButton)findViewById(R.id.processGuideButton2); // 절차안내(type2)
		termDictionaryButton = (ImageButton)findViewById(R.id.termDictionaryButton); // 용어사전
		lawGuideButton = (ImageButton)findViewById(R.id.lawGuideButton);             // 쉬운 규제안내
		gosiWebButton = (ImageButton)findViewById(R.id.gosiWebButton);
		petitionButton = (ImageButton)findViewById(R.id.petitionButton);

		dismissButton = (ImageButton)findViewById(R.id.manualDismissButton);
		settingsButton = (ImageButton)findViewById(R.id.settingsButton);

		addLandButton = (ImageButton)findViewById(R.id.atlDismissButton1);

		gosiListButton = (ImageButton)findViewById(R.id.settingsButton1); // 고시정보 열람

		menuOverlay = (View)findViewById(R.id.menuOverlay1);

		// Must run before the setOnClickListener calls below, because rowClickListener is null
		// until this builds it.
		initClickListeners(); // 이벤트

		// Every header and menu button shares the same listener; rowClickListener tells them apart
		// by view identity.
		backButton.setOnClickListener(rowClickListener);

		menuToggleButton.setOnClickListener(rowClickListener);

		// 메뉴 버튼 이벤트
		homeButton.setOnClickListener(rowClickListener);
		processGuideButton1.setOnClickListener(rowClickListener);
		processGuideButton2.setOnClickListener(rowClickListener);
		termDictionaryButton.setOnClickListener(rowClickListener);
		lawGuideButton.setOnClickListener(rowClickListener);
		gosiWebButton.setOnClickListener(rowClickListener);
		petitionButton.setOnClickListener(rowClickListener);

		addLandButton.setOnClickListener(rowClickListener);
		dismissButton.setOnClickListener(rowClickListener);
		settingsButton.setOnClickListener(rowClickListener);

		gosiListButton.setOnClickListener(rowClickListener);

		titleView.setText("관심지역 변경내역");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key finishes the screen on key down, and the event is still passed on to the
		// superclass.
		if(event.getAction()==KeyEvent.ACTION_DOWN)
		{
			if(keyCode==KeyEvent.KEYCODE_BACK)
			{
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		// Clears the views and reloads from storage each time the screen returns, so additions and
		// deletions from other screens appear.
		super.onResume();

		((LinearLayout)(findViewById(R.id.landListLayout1))).removeAllViews();
		loadInterestLands();
	}

	/**
	 * Used by the count texts in group headers; it reads the GroupButtonTag to choose which page
	 * to open after the user confirms.
	 */
	private View.OnTouchListener textTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			final TextView btn = (TextView) v;
			final GroupButtonTag tag = (GroupButtonTag)btn.getTag();

			AlertDialog.Builder alert = new AlertDialog.Builder(InterestLandNumbertabletActivity.this);
			alert.setMessage("토지이음 모바일웹페이지로 이동합니다.").setPositiveButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String url = "";
					// Type 1 opens the map board with the EUC-KR encoded address, stores today's
					// date under "<root>/gosi", cancels notification 0 and resets the shown count
					// to "0".
					if( tag.type == 1 ) {
						try {
							url = String.format(
									LandApi.getServer() + "/web/actreg/mapboard/ArMapBoardList.jsp?area=%s&selSggCd=%s&flag=m",
									URLEncoder.encode(tag.group.address, "euc-kr"), tag.group.pnu);
						} catch (UnsupportedEncodingException e) {
						}
						Date now = new Date();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						String strNow = sdf.format(now);
						CommonUtil.saveProperty(tag.group.pnu + "/gosi", strNow);
						NotificationManager notificationManager = (NotificationManager) context
								.getSystemService(NOTIFICATION_SERVICE);
						notificationManager.cancel(0);
						// Only the text on screen is reset; group.gosiCount keeps its value until
						// the next build.
						btn.setText("0");

					} else if(tag.type == 2) {
						String sido = tag.group.pnu.substring(0, 2) + "00000000";
						String guhyn = tag.group.pnu.substring(0, 4) + "000000";
						url = String.format(LandApi.getServer() + "/web/gs/gv/gvGosiList.jsp?selSggCd=%s&select2=%s&select3=%s", tag.group.pnu, sido, guhyn);
						Date now = new Date();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						String strNow = sdf.format(now);
						CommonUtil.saveProperty(tag.group.pnu + "/gosi", strNow);
						NotificationManager notificationManager = (NotificationManager) context
								.getSystemService(NOTIFICATION_SERVICE);
						notificationManager.cancel(0);
						btn.setText("0");
					}
					else {
						// Any other type opens the hearing list with the encoded address and
						// region filters and stores the date under "<root>/listen" without
						// touching notifications.
						String sido = tag.group.pnu.substring(0, 2) + "00000000";
						String guhyn = tag.group.pnu.substring(0, 4) + "000000";
						try {
							url = String.format(LandApi.getServer() + "/web/cp/hr/hrPeopleHearList.jsp?area=%s&selSggCd=%s&select2=%s&select3=%s",
									URLEncoder.encode(tag.group.address, "euc-kr"), tag.group.pnu, sido, guhyn);
						} catch (UnsupportedEncodingException e) {
						}

						Date now = new Date();
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						String strNow = sdf.format(now);
						CommonUtil.saveProperty(tag.group.pnu + "/listen", strNow);
					}
					// All three branches end here by opening the built URL in an external viewer
					// through ACTION_VIEW.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) { }
			});
			alert.show();
			// Returning false leaves the touch event unconsumed, so the view's own handling still
			// runs.
			return false;
		}
	};

}
