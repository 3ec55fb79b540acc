/*
 * Lets the user narrow a search by facility, land and business name, using records fetched for the
 * "what_code" extra. onCreate wires the views and one shared click listener, then calls
 * LandApi.requestBizByFacilities, whose reply reaches the handler as message 4000. The handler
 * stores the records, collects the distinct names into three lists and shows the first facility.
 * The land and business pickers filter those records by the current facility and land text; the
 * facility and business choices go through SelectRgName, and land uses an in-place dialog. Confirm
 * returns the chosen names plus the rgcd and rgexecdt of a matching record, while reset returns
 * the launch intent with "reset" set to true.
 */
package com.syletia.LandUseControlSystem.tablet;

import region.FacilityRecord;
import region.LandApi;
import region.TermNote;
import util.CommonUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.syletia.LandUseControlSystem.BaseActivity;
import com.syletia.LandUseControlSystem.R;

import java.util.ArrayList;
import java.util.List;

public class ProcessSearchHow extends BaseActivity {
	private TextView facility_text=null;
	private TextView facility_picker=null;
	private TextView land_text=null;
	private TextView land_picker=null;
	private TextView business_text=null;
	private TextView business_picker=null;
	private ImageButton confirm_button=null;
	private ImageButton cancel_button=null;
	private ImageButton reset_button=null;
	private Button closeButton;
	private View.OnClickListener click_listener=null;
	private Context context=null;
	private Handler handler=null;
	/**
	 * These modes pick which list launchChoiceDialog builds and which text view receives the
	 * chosen item; select_mode keeps the mode of the last dialog actually opened.
	 */
	private final int MODE_FACILITY=0;
	private final int MODE_LAND=1;
	private final int MODE_BUSINESS=2;
	private int select_mode=MODE_FACILITY;
	// Empty until the reply's records come, so confirm and the pickers find nothing before that.
	List records=new ArrayList();
	String what_code="";
	/**
	 * Holds the last item tapped in the choice dialog; its cancel button sets it back to "".
	 */
	String select_value="";
	/**
	 * Each list holds distinct names in the order first seen across records, and only the 4000
	 * handler fills them.
	 */
	private final List<String> facility_names=new ArrayList<>();
	private final List<String> land_names=new ArrayList<>();
	// 기업(업종) 목록 보관
	private final List<String> business_names=new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Alpha 150 of 255 gives a semi-transparent black window background, so the screen
		// underneath shows through dimmed.
		Drawable d=new ColorDrawable(Color.argb(150, 0, 0, 0));
		this.getWindow().setBackgroundDrawable(d);
		context=this;

		// requestWindowFeature must run before setContentView, because Android throws once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		EdgeToEdge.enable(this);

		this.setContentView(R.layout.activity_processsearchhow);
		// EdgeToEdge lets content draw behind the system bars, so the root layout is padded by the
		// bar insets to keep controls visible.
		ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(R.id.Layout_for_ProcessSearchHow), (v, windowInsets) -> {
			Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
			return windowInsets;
		});

		closeButton=(Button)findViewById(R.id.btn_how_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// 가져오기
		what_code=getIntent().getStringExtra("what_code");
		// Built without a Looper argument, the handler binds to the thread running onCreate, the
		// main thread, so handleMessage may touch views directly.
		handler=new Handler() {
			@Override
			public void handleMessage(Message message) {
				// result of the business-by-facility request
				if(message.what==4000) {
					List list=(List)message.obj;
					// A one-item list holding a TermNote carries a message, not results. It is
					// shown as an alert, records stays empty and the screen stays open.
					if(list.size()==1) {
						Object o=list.get(0);
						if(o instanceof TermNote) {
							CommonUtil.showAlert(ProcessSearchHow.this, ((TermNote)o).getValue());
							return;
						}
					}
					// Each element is later cast to FacilityRecord, so the list must hold only
					// that type.
					records=list;
					if(records.size()==0) {
						CommonUtil.showToast(context, "검색된 항목이 없습니다.");
						finish();
						return;
					}
					// Deduplication example: records (A,L1,B1) and (A,L2,B1) give facility_names
					// [A], land_names [L1,L2] and business_names [B1].
					for(int i=0;i<records.size();i++) {
						FacilityRecord history=(FacilityRecord)records.get(i);
						if(!hasFacilityName(history.getFacilityName()))
							facility_names.add(history.getFacilityName());
						   if(!hasLandName(history.getLandName()))
							land_names.add(history.getLandName());
					   if(!hasBusinessName(history.getBusinessName()))
							business_names.add(history.getBusinessName());
					}
				}
				// The first collected facility becomes the default, so the land and business
				// pickers can filter on it right away.
				facility_text.setText(facility_names.get(0));
				super.handleMessage(message);
			}
		};
		facility_text=(TextView)findViewById(R.id.txt_how_facility_value);
		facility_picker=(TextView)findViewById(R.id.txt_how_facility_picker);
		land_text=(TextView)findViewById(R.id.txt_how_land_value);
		land_picker=(TextView)findViewById(R.id.txt_how_land_picker);
		business_text=(TextView)findViewById(R.id.txt_how_business_value);
		business_picker=(TextView)findViewById(R.id.txt_how_business_picker);
		confirm_button=(ImageButton)findViewById(R.id.ima_how_confirm);
		cancel_button=(ImageButton)findViewById(R.id.ima_how_cancel);
		reset_button=(ImageButton)findViewById(R.id.ima_how_reset);
		click_listener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One listener serves every button, and view identity decides the action.
				if(v==facility_picker) {
					launchFacilitySelector();
					return;
				}
				if(v==land_picker) {
					launchChoiceDialog(MODE_LAND);
					return;
				}
				if(v==business_picker) {
					launchBusinessSelector();
					return;
				}
				if(v==confirm_button) {
					String facility=facility_text.getText().toString();
					String land=land_text.getText().toString();
					String business=business_text.getText().toString();
					String rgcd=null;
					String rgexecdt=null;
					// Only business and facility are matched, and a later match overwrites an
					// earlier one. If nothing matches, rgcd and rgexecdt stay null and are still
					// put as extras.
					for(int i = 0; i< records.size(); i++){
						FacilityRecord history= (FacilityRecord) records.get(i);
						if(history.getBusinessName().equals(business)){
							if(history.getFacilityName().equals(facility)){
								rgcd = history.getRgcd();
								rgexecdt = history.getRgExecDt();
							}
						}
					}
					Intent resultIntent=new Intent();
					// Each putExtra returns the same intent, so the final result carries all five
					// extras whichever setResult call is counted.
					setResult(RESULT_OK,resultIntent.putExtra("facility", facility));
					setResult(RESULT_OK,resultIntent.putExtra("land", land));
                    setResult(RESULT_OK,resultIntent.putExtra("business",business));
                    setResult(RESULT_OK,resultIntent.putExtra("rgcd",rgcd));
                    setResult(RESULT_OK,resultIntent.putExtra("rgexecdt",rgexecdt));
                    finish();
					return;
				}
				if(v==cancel_button) {
					finish();
					return;
				}
				if(v==reset_button) {
					// Reusing the launch intent means the reset result also carries what_code.
					Intent intent=getIntent();
					intent.putExtra("reset", true);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		};
		facility_picker.setOnClickListener(click_listener);
		land_picker.setOnClickListener(click_listener);
		business_picker.setOnClickListener(click_listener);
		confirm_button.setOnClickListener(click_listener);
		cancel_button.setOnClickListener(click_listener);
		reset_button.setOnClickListener(click_listener);
		LandApi.requestBizByFacilities(what_code, handler, context);
	}
	/**
	 * For MODE_FACILITY the list is all of facility_names. For land it is the distinct land names
	 * of records whose facility matches facility_text, and for business the distinct businesses
	 * matching both facility and land.
	 */
	private void launchChoiceDialog(int mode) {
		int length=0;
		List<String> strings=new ArrayList<>();
		switch(mode) {
		case MODE_FACILITY:
			length=facility_names.size();
			break;
		case MODE_LAND:
			for(int i=0;i<records.size();i++) {
				FacilityRecord history=(FacilityRecord)records.get(i);
				if(!facility_text.getText().toString().equals(history.getFacilityName())) continue;
				int k=0;
				// Linear search: k reaches strings.size() only when the name is not yet in the
				// list.
				for(k=0;k<strings.size();k++) {
					String s=strings.get(k);
					if(s.equals(history.getLandName())) break;
				}
				if(k<strings.size()) continue;
				strings.add(history.getLandName());
			}
			length=strings.size();
			break;
		case MODE_BUSINESS:
			for(int i=0;i<records.size();i++) {
				FacilityRecord history=(FacilityRecord)records.get(i);
				if(!facility_text.getText().toString().equals(history.getFacilityName())||!land_text.getText().toString().equals(history.getLandName())) continue;
				int k=0;
				for(k=0;k<strings.size();k++) {
					String s=strings.get(k);
					if(s.equals(history.getBusinessName())) break;
				}
				if(k<strings.size()) continue;
				strings.add(history.getBusinessName());
			}
			length=strings.size();
			break;
		default:
			break;
		}
		// With nothing to offer, no dialog opens and select_mode keeps its previous value.
		if(length==0) return;
		select_mode=mode;
		final String[] items=new String[length];
		switch(select_mode) {
		case MODE_FACILITY:
			for(int i=0;i<facility_names.size();i++) items[i]=facility_names.get(i);
			break;
		case MODE_LAND:
			for(int i=0;i<strings.size();i++) items[i]=strings.get(i);
			break;
		case MODE_BUSINESS:
			for(int i=0;i<strings.size();i++) items[i]=strings.get(i);
			break;
		default:
			break;
		}
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		// The -1 leaves no item preselected. A tap writes the item into the text view for
		// select_mode, then closes the dialog.
		builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				select_value=items[which];
				switch(select_mode) {
				case MODE_FACILITY:
					facility_text.setText(select_value);
					break;
				case MODE_LAND:
					land_text.setText(select_value);
					break;
				case MODE_BUSINESS:
					business_text.setText(select_value);
					break;
				default:
					break;
				}
				dialog.cancel();
			}
		}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				select_value="";
			}
		});
		builder.show();
	}
	/**
	 * Calls name.equals, so name must not be null.
	 */
	private boolean hasLandName(String name) {
		int k=0;
		for(k=0;k<land_names.size();k++) {
			String f=land_names.get(k);
			if(name.equals(f)) return true;
		}
		return false;
	}
	private boolean hasFacilityName(String name) {
		int k=0;
		for(k=0;k<facility_names.size();k++) {
			String f=facility_names.get(k);
			if(name.equals(f)) return true;
		}
		return false;
	}
	private boolean hasBusinessName(String name) {
		for (String bu : business_names) {
			if (name.equals(bu)) return true;
		}
		return false;
	}
	/**
	 * The facility list reaches SelectRgName through a CommonUtil setter, not the intent. RGNAME
	 * false and request code 4 mark it as the facility choice for onActivityResult.
	 */
	private void launchFacilitySelector() {
		CommonUtil.setRootConcernList(facility_names);
		Intent intent=new Intent(activityContext, SelectRgName.class);
		intent.putExtra("RGNAME", false);
		startActivityForResult(intent, 4);
	}
	/**
	 * The filter matches the one in launchChoiceDialog's business mode. The selector opens only if
	 * at least one business matches, and request code 3 routes its answer to business_text.
	 */
	private void launchBusinessSelector() {
		List<String>business_list=new ArrayList<>();
		for(int i=0;i<records.size();i++) {
			FacilityRecord history=(FacilityRecord)records.get(i);
			String facility=facility_text.getText().toString();
			String land=land_text.getText().toString();
			if(!facility.equals(history.getFacilityName())||!land.equals(history.getLandName())) continue;
			int k=0;
			for(k=0;k<business_list.size();k++) {
				String s=business_list.get(k);
				if(s.equals(history.getBusinessName())) break;
			}
			if(k<business_list.size()) continue;
			business_list.add(history.getBusinessName());

		}
		if(business_list.size()>0) {
			CommonUtil.setNotices(business_list);
			Intent intent=new Intent(activityContext, SelectRgName.class);
			intent.putExtra("RGNAME", true);
			startActivityForResult(intent, 3);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With RESULT_OK, request code 3 carries "rgname" and request code 4 "facilityname".
		if(requestCode==3 && resultCode==RESULT_OK) {
			String selected=data.getStringExtra("rgname");
			business_text.setText(selected);
		}
		// A new facility clears land and business, so no earlier choice stays shown that may not
		// belong to it.
		if(requestCode==4 && resultCode==RESULT_OK) {
			facility_text.setText(data.getStringExtra("facilityname"));
			land_text.setText("");
			business_text.setText("");
		}
	}
}
