/*
 * Fetches facility records for the "what_code" extra and lets the user narrow them by facility,
 * land and business, then hands the chosen combination back to the caller. The
 * LandApi.requestBizByFacilities reply arrives as message 4000. It holds either a single TermNote,
 * which is shown as an alert, or a list of FacilityRecord rows, which is reduced into three lists
 * of distinct values. The facility and business pickers open SelectRgName, with their lists passed
 * through CommonUtil, and land is chosen in a dialog. Each later choice is filtered by the text
 * already chosen for the earlier ones.
 */
package com.syletia.LandUseControlSystem;

import region.FacilityRecord;
import region.LandApi;
import region.TermNote;

import util.CommonUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

public class ProcessSearchHow extends BaseActivity {
	// 위젯
	private TextView 	facilityText=null;
	private TextView 	confirmText=null, landText=null;
	private TextView 	businessText=null;
	private TextView 	rgNameText=null, rgExecText=null;
	private ImageButton backButton=null, confirmButton=null, resetButton=null;
	// 변수
	private View.OnClickListener clickListener=null;
	private Context 	context=null;
	private Handler 	resultHandler=null;
	/**
	 * Final fields with constant values, so they can serve as switch case labels; mode remembers
	 * which text view a dialog choice fills.
	 */
	private final int 	modeFacility=0, modeLand=1, modeBusiness=2;
	private int 		mode=modeFacility;
	/**
	 * Raw reply rows; null until message 4000 arrives, and every picker and the back button
	 * iterate over it.
	 */
	List records=null;
	String whatCode="";
	String selectedValue="";
	/**
	 * Distinct values in first-seen order; each 4000 reply appends to them and nothing clears
	 * them.
	 */
	private final List facilityList=new ArrayList();
	private final List landList=new ArrayList();
	private final List businessList=new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		EdgeToEdge.enable(this); 	// 윈도우 여백 삽입 코드

		setContentView(R.layout.activity_process_search_how);

		// 윈도우 인셋 처리
		final View mainView = findViewById(R.id.mainContent);
		ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, windowInsets) -> {
			Insets insets = windowInsets.getInsets(
					WindowInsetsCompat.Type.systemBars()
			);

			v.setPadding(insets.left, insets.top, insets.right, insets.bottom);

			// Return CONSUMED if you don't want the window insets to keep passing
			// down to descendant views.
			return windowInsets;
		});

		resultHandler=new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 4000)
				{
					// A single TermNote is shown as an alert and processing stops, leaving records
					// and the lists unchanged.
					if(((List)msg.obj).size()==1) {
						Object obj=((List)msg.obj).get(0);
						if(obj instanceof TermNote) {
							CommonUtil.showAlert(ProcessSearchHow.this,
									((TermNote)obj).getValue());
							return;
						}
					}
					records=(List)msg.obj;
					// An empty reply shows a toast and closes the screen.
					if(records.size()==0) {
						CommonUtil.showToast(context, "검색된 항목이 없습니다.");
						finish();
						return;
					}
					// For example, rows (A,x,p), (A,y,p) and (B,x,q) give facilityList [A,B],
					// landList [x,y] and businessList [p,q].
					for(int i=0; i<records.size(); i++) {
						FacilityRecord facility=(FacilityRecord)records.get(i);
						if(!containsFacility(facility.getFacility())) 	facilityList.add(facility.getFacility());
						if(!containsLand(facility.getLand())) 		landList.add(facility.getLand());
						if(!containsBusiness(facility.getBusiness()))	businessList.add(facility.getBusiness());
					}
				}
				// Runs for every message, not only 4000, and shows the first distinct facility as
				// the starting choice.
				facilityText.setText((String)facilityList.get(0));
				super.handleMessage(msg);
			}
		};
		
		facilityText	=findViewById(R.id.facitityText);
		confirmText		=findViewById(R.id.confirmText);
		landText		=findViewById(R.id.landText);
		businessText	=findViewById(R.id.businessText);
		rgNameText		=findViewById(R.id.rgNameText);
		rgExecText		=findViewById(R.id.rgExecText);
		backButton		=findViewById(R.id.backButton);
		confirmButton	=findViewById(R.id.confirmButton);
		resetButton		=findViewById(R.id.resetButton);

		clickListener	= new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// confirmText opens the facility picker, businessText opens the land dialog, and
				// rgExecText opens the business picker.
				if(view==confirmText) {
					launchFacilityPicker();
					return;
				}
				if(view==businessText) {
					showChoiceDialog(modeLand);
					return;
				}
				if(view==rgExecText) {
					launchRgExecPicker();
					return;
				}
				if(view==backButton) {
					String facility=facilityText.getText().toString();
					String land=landText.getText().toString();
					// The business value is read from rgNameText, which the business picker and
					// the dialog's business mode fill.
					String business=rgNameText.getText().toString();
					String rgcd=null, rgexecdt=null;
					// The match uses business and facility only, not land, and the last matching
					// row wins. If nothing matches, rgcd and rgexecdt are returned as null extras.
					for(FacilityRecord facilityRecord: (List<FacilityRecord>)records) {
						if(facilityRecord.getBusiness().equals(business) &&
						   facilityRecord.getFacility().equals(facility)) {
							rgcd=facilityRecord.getRgcd();
							rgexecdt=facilityRecord.getRgexecdt();
						}
					}
					Intent myIntent = new Intent();
					
					// Every call passes the same intent object, so the final result carries all
					// five extras.
					setResult(RESULT_OK, myIntent.putExtra("facility", facility));
					setResult(RESULT_OK, myIntent.putExtra("land", land));
					setResult(RESULT_OK, myIntent.putExtra("business", business));
					setResult(RESULT_OK, myIntent.putExtra("rgcd", rgcd));
					setResult(RESULT_OK, myIntent.putExtra("rgexecdt", rgexecdt));

					finish();
					return;
				}
				if(view==confirmButton) {
					// Closes without setting a result, so the caller receives the default canceled
					// result.
					finish();
					return;
				}
				if(view==resetButton) {
					// Reuses the incoming intent, so the caller gets back the original extras plus
					// "reset" set to true.
					Intent myIntent = getIntent();
					myIntent.putExtra("reset", true);
					setResult(RESULT_OK, myIntent);
					finish();
				}
			}
		};

		confirmText.setOnClickListener(clickListener);
		businessText.setOnClickListener(clickListener);
		rgExecText.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		resetButton.setOnClickListener(clickListener);

		whatCode=getIntent().getStringExtra("what_code");
		LandApi.
				requestBizByFacilities(whatCode, resultHandler, context);
	}

	private void showChoiceDialog(int mode) {
		// The first switch only counts the choices. Facility mode uses facilityList as it is. Land
		// mode collects the distinct lands of rows whose facility equals facilityText. Business
		// mode collects the distinct businesses of rows that match both facilityText and landText.
		int count=0;
		List list=new ArrayList();
		switch(mode) {
		case modeFacility:
			count=facilityList.size();
			break;
		case modeLand:
			for(int i=0; i<records.size(); i++) {
				FacilityRecord facility=(FacilityRecord)records.get(i);
				if(!facilityText.getText().toString().equals(facility.getFacility())) continue;
				boolean duplicate=false;
				for(int j=0; j<list.size(); j++) {
					if(((String)list.get(j)).equals(facility.getLand())) duplicate=true;
				}
				if(!duplicate) list.add(facility.getLand());
			}
			count=list.size();
			break;
		case modeBusiness:
			for(int i=0; i<records.size(); i++) {
				FacilityRecord facility=(FacilityRecord)records.get(i);
				boolean duplicate=false;
				if(facilityText.getText().toString().equals(facility.getFacility()) &&
				   landText.getText().toString().equals(facility.getLand())) {
					for(int j=0; j<list.size(); j++) {
						if(((String)list.get(j)).equals(facility.getBusiness())) duplicate=true;
					}
					if(!duplicate) list.add(facility.getBusiness());
				}
			}
			count=list.size();
			break;
		}
		// With nothing to choose, no dialog opens and the previous mode stays in place.
		if(count==0) return;
		// Stored in the field because the item callback below reads the mode from the activity,
		// not from this parameter.
		this.mode=mode;
		String items[]=new String[count];
		switch(mode) {
		case modeFacility:
			for(int i=0; i<facilityList.size(); i++)
				items[i]=(String)facilityList.get(i);
			break;
		case modeLand:
			for(int i=0; i<list.size(); i++)
				items[i]=(String)list.get(i);
			break;
		case modeBusiness:
			for(int i=0; i<list.size(); i++)
				items[i]=(String)list.get(i);
			break;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// -1 leaves no item preselected; a tap writes the value into the field for the current
		// mode and closes the dialog at once.
		builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				selectedValue = items[item];
				switch (ProcessSearchHow.this.mode) {
					case modeFacility :
						facilityText.setText(selectedValue);
						break;
					case modeLand :
						landText.setText(selectedValue);
						break;
					case modeBusiness :
						rgNameText.setText(selectedValue);
						break;
				}
				dialog.cancel();
			}
		}).setNegativeButton("취소",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Cancel clears selectedValue but leaves the text views as they were.
				selectedValue = "";
			}
		});
		builder.show();
	}
	private boolean containsLand(String value) {
		// value must not be null, since equals is called on it; the scan is linear over the list.
		for(int i=0; i<landList.size(); i++)
			if(value.equals(landList.get(i))) return true;
		return false;
	}
	private boolean containsFacility(String value) {
		for(int i=0; i<facilityList.size(); i++)
			if(value.equals(facilityList.get(i))) return true;
		return false;
	}
	private boolean containsBusiness(String value) {
		for(int i=0; i<businessList.size(); i++)
			if(value.equals(businessList.get(i))) return true;
		return false;
	}
	/**
	 * The list travels through CommonUtil, not the intent. Request code 4 with "RGNAME" set to
	 * false.
	 */
	private void launchFacilityPicker() {
		CommonUtil.setRootConcernList(facilityList);
		Intent intent=new Intent(activityContext, SelectRgName.class);
		intent.putExtra("RGNAME", false);
		startActivityForResult(intent, 4);
	}
	private void launchRgExecPicker() {
		// Collects the distinct businesses of rows matching both the current facility and land
		// text, the same filter as the dialog's business mode.
		List list=new ArrayList();

		for(int i=0; i<records.size(); i++) {
			FacilityRecord facility=(FacilityRecord)records.get(i);
			boolean duplicate=false;
			if(facilityText.getText().toString().equals(facility.getFacility()) &&
					landText.getText().toString().equals(facility.getLand())) {
				for(int j=0; j<list.size(); j++) {
					if(((String)list.get(j)).equals(facility.getBusiness())) duplicate=true;
				}
				if(!duplicate) list.add(facility.getBusiness());
			}
		}
		// When no row matches, nothing is launched.
		if(list.size()>0) {
			CommonUtil.setNotices(list);
			Intent intent=new Intent(activityContext, SelectRgName.class);
			intent.putExtra("RGNAME", true);
			startActivityForResult(intent, 3);
		}
	}

	/**
	 * With RESULT_OK, request code 3 carries "rgname" and request code 4 "facilityname".
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The business name is copied only on RESULT_OK; any other result leaves rgNameText
		// unchanged.
		if (requestCode == 3)
		{
			if (resultCode == RESULT_OK)
			{
				String rgname=data.getStringExtra("rgname");
				rgNameText.setText(rgname);
			}
		}
		if (requestCode == 4 && resultCode == RESULT_OK)
		{
			facilityText.setText(data.getStringExtra("facilityname"));
			// Land and business are cleared because both were chosen among the rows of the
			// previous facility.
			landText.setText("");
			rgNameText.setText("");
		}
	}
}
