/*
 * Builds the tablet settings screen and writes each choice to stored properties through
 * CommonUtil. onCreate sets up a translucent edge-to-edge window, restores five checkboxes from
 * saved properties, and only then attaches one shared listener. That listener saves each change
 * and, for the location checkbox, also calls LandApi. A list of title/value maps is then turned
 * into panels by position: a switch row, a delete-history row with a confirmation dialog, and
 * plain info rows. The "RecentLog" property is written by both the checkbox and the switch.
 */
package com.syletia.LandUseControlSystem.tablet;

import com.syletia.LandUseControlSystem.BaseActivity;
import com.syletia.LandUseControlSystem.R;

import util.FirstPanelView;
import util.SecondPanelView;
import util.ThirdPanelView;
import util.CommonUtil;

import region.LandApi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Settings activity for tablets whose state lives in CommonUtil properties, not in the activity,
 * so each reopen shows the saved values.
 */
public class SettingActivity_pad extends BaseActivity { 	

	private View.OnClickListener clickListener = null;
	
	private Button backButton;
	private LinearLayout listContainer;
	
	private CheckBox  changeNotiCheck = null; 	//변동정보알림
	
	private CheckBox  termUpdateCheck = null; 	//용어집업데이트조회
	
	private CheckBox  positionTransCheck = null; //위치정보동의및해제
	
	private CheckBox  collapseCheck = null; 	//메뉴접힘적용
	
	private CheckBox  recentLogCheck = null; 	//규제열람이력 저장/해제
	
	private TextView titleView = null;

	/**
	 * Assigned in onCreate from the panel built for the first list entry, and stays null until
	 * that loop runs.
	 */
	SwitchCompat recentLogSwitch;
	
	/**
	 * A single listener shared by all five checkboxes, which tells them apart by object identity.
	 */
	CheckBox.OnCheckedChangeListener checkedChangeListener = null;
	
	/**
	 * setChecked fires the attached change listener whenever the state actually changes, and a
	 * flip always changes it, so each toggle is saved at once.
	 */
	public void checkClick1(View v){		
		positionTransCheck.setChecked(!positionTransCheck.isChecked() );	
	}
	
	public void checkClick2(View v){
		changeNotiCheck.setChecked(!changeNotiCheck.isChecked() );	
	}
	
	public void checkClick3(View v){
		termUpdateCheck.setChecked(!termUpdateCheck.isChecked() );	
	}
	
	public void checkClick4(View v){
		collapseCheck.setChecked(!collapseCheck.isChecked() );	
	}
	
	public void checkClick5(View v){
		recentLogCheck.setChecked(!recentLogCheck.isChecked() );	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // 백그라운드색상 설정
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(150, 0, 0, 0)));

	    // 타이틀 바 제거
	    requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Lets content draw behind the system bars, so the insets listener below has to pad the
        // container back out of them.
        EdgeToEdge.enable(this);
	    
	    // activity_settings.xml 화면 표시
	    setContentView(R.layout.activity_settings); 

		// 시스템 바 영역만큼 패딩 적용
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container), (v, insets) -> {
			Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(statusBars.left, statusBars.top, statusBars.right, statusBars.bottom);
			// Insets are returned unconsumed so child views can still read them.
			return insets;
		});

	    // 닫기 버튼 객체 확보
	    backButton = (Button) findViewById(R.id.btn_topbar_exit);	    
	    
	    // 닫기 버튼 이벤트
	    backButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	finish();
	        }
	    });
	    
	    listContainer = (LinearLayout) findViewById(R.id.settingList);
	    
	    // Entry order decides the panel type in the loop below: index 0 becomes the switch row,
	    // index 1 the delete row, and any later index an info row.
	    List<HashMap<String, String>> myArrList = new ArrayList<HashMap<String,String>>();
	    HashMap<String,String> map;
	    
	    checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton checkBox, boolean check) {
				// Gives "true" or "false"; RecentLog keeps the "Y"/"N" that the switch below stores.
				String value = "" + check;				
				// Looking the boxes up through the static getters at event time means the fields
				// only need to be assigned before a change fires, not when the listener is
				// created.
				if ( checkBox == getChangeNotiCheck(SettingActivity_pad.this) ) { // 변동정보알림							
					CommonUtil.saveProperty("ChangeNoti", value );					
				}else if ( checkBox == getTermUpdateCheck(SettingActivity_pad.this) ) { // 용어집업데이트조회							
					CommonUtil.saveProperty("TermUpdate", value );					
				}else if ( checkBox == getPositionTransCheck(SettingActivity_pad.this) ) { // 위치정보동의 및 해제		
					CommonUtil.saveProperty("PositionTrans", value );					
					// Unlike the other boxes, this one also sends the new consent state through
					// LandApi, passing a Handler created on the thread that runs this callback.
					LandApi.requestAgreement(check, new Handler(), SettingActivity_pad.this);					
				}else if ( checkBox == getCollapseCheck(SettingActivity_pad.this) ) { // 접힘메뉴적용							
					CommonUtil.saveProperty("Collapse", value );									
				}else if ( checkBox == getRecentLogCheck(SettingActivity_pad.this) ) { // 규제열람이력 저장 / 해제							
					CommonUtil.saveProperty("RecentLog", check ? "Y" : "N" );									
				}
			}
		};

	    positionTransCheck = (CheckBox) findViewById(R.id.cb_position_trans);
	    changeNotiCheck = (CheckBox) findViewById(R.id.cb_change_noti);
	    termUpdateCheck = (CheckBox) findViewById(R.id.cb_term_update);
	    collapseCheck = (CheckBox) findViewById(R.id.cb_collapse);
	    recentLogCheck = (CheckBox) findViewById(R.id.cb_recent_log);
	    // 저장된 값 표시 후 리스너 연결
	    positionTransCheck.setChecked(CommonUtil.getProperty("PositionTrans", "true").equals("true"));
	    changeNotiCheck.setChecked(CommonUtil.getProperty("ChangeNoti", "true").equals("true"));
	    termUpdateCheck.setChecked(CommonUtil.getProperty("TermUpdate", "true").equals("true"));
	    collapseCheck.setChecked(CommonUtil.getProperty("Collapse", "true").equals("true"));
	    // This key is compared with "Y" because it holds "Y" or "N", not "true" or "false".
	    recentLogCheck.setChecked(CommonUtil.getProperty("RecentLog", "Y").equals("Y"));
	    positionTransCheck.setOnCheckedChangeListener(checkedChangeListener);
	    changeNotiCheck.setOnCheckedChangeListener(checkedChangeListener);
	    termUpdateCheck.setOnCheckedChangeListener(checkedChangeListener);
	    collapseCheck.setOnCheckedChangeListener(checkedChangeListener);
	    recentLogCheck.setOnCheckedChangeListener(checkedChangeListener);
	    
		String dictionaryVersion = CommonUtil.getProperty("KEY_DICTIONARY_VERSION", "9");
		
	    //규제열람이력 저장 / 해제
		map= new HashMap<String,String>();
		map.put("title", "규제열람이력 저장");
		// Storing the raw property lets the loop set the switch, so a stored "N" shows it off.
		map.put("value", CommonUtil.getProperty("RecentLog", "Y"));
		myArrList.add(map);
	    
		//규제열람이력 제거
		map= new HashMap<String,String>();
		map.put("title", "규제열람이력 제거");
		// An empty value is never displayed, because this row shows only its title and a delete
		// button.
		map.put("value", "");
		myArrList.add(map);
		
		PackageInfo pi = null;
		try {
			// Flags of 0 request only basic package data, which is enough to read versionName.
			pi = getPackageManager().getPackageInfo( getPackageName(), 0 );		
			
			//버전정보
			map= new HashMap<String,String>();
			map.put("title", "토지이음");
			map.put("value", "Ver " + pi.versionName );
			myArrList.add(map);
		} catch (PackageManager.NameNotFoundException e) {
			//보유한 패키지를 찾지못했다..? 
			Toast.makeText(this, "버전정보를 가져오는데 실패했습니다.", Toast.LENGTH_SHORT).show();
		}
		
		//제작
		map= new HashMap<String,String>();
		map.put("title", "제작");
		map.put("value", "예시기관 개발부");
		myArrList.add(map);
		
		//개선사항 제안
		map= new HashMap<String,String>();
		map.put("title", "개선사항");
		map.put("value", "support@mail.example");
		myArrList.add(map);
				
		for ( int i = 0; i < myArrList.size(); i++ ) {
			HashMap<String, String> itemMap = myArrList.get( i );		
			
			// Both the first and second rows depend on their fixed positions, so adding an entry
			// ahead of them changes which panel each entry gets.
			if ( i == 0 ) {
				FirstPanelView listPanel = new FirstPanelView(this);
				
				LinearLayout.LayoutParams containParentLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT
				);
				
				// The switch comes from the inflated FirstPanelView, which must contain
				// R.id.switchSetting, or the calls below would fail on null.
				recentLogSwitch = listPanel.findViewById(R.id.switchSetting);
				String title = itemMap.get("title");
				recentLogSwitch.setText(title);
				if(itemMap.get("value").equals("Y")){
					recentLogSwitch.setChecked( true );
				} else {
					recentLogSwitch.setChecked( false );
				}

				// A click listener on a compound button runs after the button has toggled itself,
				// so isChecked already gives the new state. The switch writes "Y" or "N" under the
				// same "RecentLog" key as the checkbox.
				recentLogSwitch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (recentLogSwitch.isChecked()) {
							CommonUtil.saveProperty("RecentLog", "Y");
							recentLogSwitch.setChecked(true);
						} else {
							CommonUtil.saveProperty("RecentLog", "N");
							recentLogSwitch.setChecked(false);
						}

					}
				});

				// WRAP_CONTENT in both directions sizes each panel to its own content inside the
				// vertical list.
				listContainer.addView(listPanel,  containParentLayout);
			}else if(i == 1){
				SecondPanelView listPanel = new SecondPanelView(this);
				
				LinearLayout.LayoutParams containParentLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT
				);
				
				final TextView titleText = (TextView) listPanel.findViewById( R.id.tvTitleSetting ); 				
				AppCompatButton deleteButton = (AppCompatButton) listPanel.findViewById(R.id.delBtn);
				
				String title = itemMap.get("title");
				titleText.setText(title);
				// The history is removed only after the user confirms in the dialog, and
				// setCancelable(false) means it can be dismissed only with one of its two buttons.
				deleteButton.setOnClickListener(new View.OnClickListener(){
		        public void onClick(View v) {
		        	AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity_pad.this);
		        	builder.setTitle("토지이음")
		                .setMessage("규제열람이력을 삭제 하시겠습니까?")
		                .setCancelable(false)
		                .setPositiveButton("삭제",
		                    new DialogInterface.OnClickListener() {
		                        public void onClick(DialogInterface dialog, int id) {
		                        	// Deleting the history means overwriting the saved search-log
		                        	// property with an empty string, not removing the key.
		                        	CommonUtil.saveProperty( "KEY_WHERE_SEARCH_RECENT_LOG", "");
		                        	CommonUtil.showToast(SettingActivity_pad.this, "규제열람이력을 삭제하였습니다.");
		                            dialog.cancel();
		                        }
		                    })
		                .setNegativeButton("취소",
		                        new DialogInterface.OnClickListener() {
		                            public void onClick(DialogInterface dialog, int id) {
		                                dialog.cancel();
		                            }
		                        });
		        	AlertDialog alert = builder.create();
		        	alert.show();
		        }
		    });

				listContainer.addView(listPanel,  containParentLayout);	
			}else{			
				// Every entry after the first two uses this two-text layout, which shows its title
				// on one side and its value on the other.
				ThirdPanelView listPanel = new ThirdPanelView(this);
				
				LinearLayout.LayoutParams containParentLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT
				);
				
				final TextView titleText = (TextView) listPanel.findViewById( R.id.tvTitleSetting ); 				
				final TextView valueText = (TextView) listPanel.findViewById( R.id.settingInfoValueTxt ); 				
				
				String title = itemMap.get("title");
				titleText.setText(title);
				String value = itemMap.get("value");
				valueText.setText(value);

				listContainer.addView(listPanel,  containParentLayout);		
			}
		}		
	}

	/**
	 * Static accessors used by the shared listener to reach the checkbox fields. Each returns null
	 * if called before onCreate has assigned the field.
	 */
	static CheckBox getChangeNotiCheck(SettingActivity_pad settingActivity_pad) {
		return settingActivity_pad.changeNotiCheck;
	}

	static CheckBox getTermUpdateCheck( SettingActivity_pad settingActivity_pad ) {
		return settingActivity_pad.termUpdateCheck;
	}

	static CheckBox getPositionTransCheck( SettingActivity_pad settingActivity_pad ) {
		return settingActivity_pad.positionTransCheck;
	}

	static CheckBox getCollapseCheck( SettingActivity_pad settingActivity_pad ) {
		return settingActivity_pad.collapseCheck;
	}

	static CheckBox getRecentLogCheck( SettingActivity_pad settingActivity_pad ) {
		return settingActivity_pad.recentLogCheck;
	}

}
