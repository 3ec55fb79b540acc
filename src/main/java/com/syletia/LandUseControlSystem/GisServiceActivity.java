/*
 * Shows a parcel's map image and a list of captioned images, and lets the user change the scale
 * and fetch both again. The map bitmap, scale, address and "pnu" value arrive as intent extras.
 * The first list comes from CommonUtil's shared concerns. A LandApi.requestRegulationStatus call
 * is made when the screen is created and again from the search button. Its reply comes back
 * through resultHandler as message 3000 carrying a ParcelInfo, which replaces the image and
 * rebuilds the list in place.
 */
package com.syletia.LandUseControlSystem;

import region.ParcelInfo;
import region.LandApi;
import region.TermImage;

import util.CommonUtil;
import util.NodeItemView;
import util.NumberRangeFilter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class GisServiceActivity extends BaseActivity {
	// 위젯
	private EditText 	scaleInput;
	private TextView 	addressText;
	private ImageView 	mapImage=null;
	private Spinner 	scaleSpinner;
	private ImageButton closeButton, homeButton, searchButton;
	private TextView 	titleText;
	private Bitmap 		mapBitmap=null;
	// 변수
	private View.OnClickListener clickListener;
	private String 		address="";
	private String 		pnu="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		EdgeToEdge.enable(this); 	// 윈도우 여백 삽입 코드

		setContentView(R.layout.activity_map_service_main);

		// 윈도우 인셋 처리
		final View mainView = findViewById(R.id.mainContent);
		// Pads the main content by the system bar insets so edge-to-edge drawing does not put
		// content under the status or navigation bar; the insets are returned unconsumed, so child
		// views still receive them.
		ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, windowInsets) -> {
			Insets insets = windowInsets.getInsets(
					WindowInsetsCompat.Type.systemBars()
			);

			v.setPadding(insets.left, insets.top, insets.right, insets.bottom);

			// Return CONSUMED if you don't want the window insets to keep passing
			// down to descendant views.
			return windowInsets;
		});

		// 확대/축소배율
		scaleInput		= findViewById(R.id.scaleInput);
		searchButton	= findViewById(R.id.searchButton);
		scaleSpinner 	= findViewById(R.id.scaleSpinner);
		// Runs after every layout pass, so whichever item view is currently selected gets white
		// text again once the spinner redraws it.
		scaleSpinner.getViewTreeObserver().
				addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						((TextView) scaleSpinner.getSelectedView()).setTextColor(Color.WHITE);
					}
		});

		scaleSpinner.setSelection(2);					// 기본값 - 3번째 항목

		mapBitmap=getIntent().getParcelableExtra("bitmap");
		// Copies each chosen spinner value into scaleInput, so the search button can read the
		// scale from scaleInput alone whenever that field is visible.
		scaleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				scaleInput.setText(parent.getSelectedItem().toString());
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		// The filter is built with the range 1 to 9999, but the search button rejects anything
		// above 3000, so values from 3001 to 9999 can be typed and are then refused with an alert.
		scaleInput.setFilters(new InputFilter[]{new NumberRangeFilter(1, 9999)});

		// The scale extra is a string that may carry a fraction, so it is parsed as a float and
		// truncated; for example "1200.7" is shown as 1200.
		int scale=(int)Float.parseFloat(getIntent().getStringExtra("scale"));
		scaleInput.setText(""+scale);
		address		=getIntent().getStringExtra("address");
		pnu			=getIntent().getStringExtra("pnu");

		// 상단 헤더
		LinearLayout header = findViewById(R.id.headerLayout);
		closeButton		= header.findViewById(R.id.closeButton);
		homeButton		= header.findViewById(R.id.homeButton);
		titleText		= header.findViewById(R.id.headerTextView);

		// The home button is hidden here, although the shared click listener still has a branch
		// for it.
		homeButton.setVisibility(View.GONE);
		initClickListener();

		closeButton.setOnClickListener(clickListener);
		homeButton.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);

		// content
		addressText=findViewById(R.id.addressText);
		mapImage=findViewById(R.id.mapImage);
		titleText.setText("확인도면");
		addressText.setText(address);
		if(mapBitmap!=null) {
			mapImage.setImageBitmap(mapBitmap);
		}
		ViewGroup concernView=findViewById(R.id.concernListView);
		// Each shared concern is cast to TermImage and shown as a NodeItemView with its image and
		// caption, laid out at wrap-content size.
		for(int i=0; i<CommonUtil.getConcerns().size(); i++) {
			TermImage concern=(TermImage)CommonUtil.getConcerns().
					get(i);
			NodeItemView itemView=new NodeItemView(activityContext);
			ImageView bitmapView=itemView.findViewById(R.id.bitmapImage);
			TextView captionView=itemView.findViewById(R.id.caption);
			bitmapView.setImageBitmap(concern.getImage());
			captionView.setText(concern.getCaption());
			concernView.addView(itemView,
					new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// The first request sends the spinner's selected item (index 2 by default), not the scale
		// from the intent that is shown in scaleInput.
		LandApi.
				requestRegulationStatus(pnu,
						scaleSpinner.getSelectedItem().toString(),
						resultHandler, this);
	}

	// 클릭리스너 설정
	private void initClickListener() {
		// One listener serves the close, home and search buttons and tells them apart by object
		// identity, so each branch must return to keep the later checks from running.
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 닫기버튼
				if(v==closeButton) {
					finish();
					return;
				}
				// [홈] 버튼
				if(v==homeButton) {
					// CLEAR_TOP returns to an existing main screen and removes the screens above
					// it; passing 0 and 0 turns off the transition animation.
					Intent intent=new Intent(GisServiceActivity.this,mainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(0,0);
					finish();
					return;
				}
				// 검색버튼
				if(v==searchButton) {
					// An empty or blank field is ignored silently, before the keyboard is hidden.
					if (scaleInput.getText().toString().trim().isEmpty()) return;
					InputMethodManager inputMethodManager=(InputMethodManager)
							getSystemService(INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(scaleInput.getWindowToken(), 0);
					int scale = Integer.parseInt(scaleInput.getText().toString());
					// Worked cases: 2500 passes both checks and is sent, 3500 shows the maximum
					// alert, and 0 shows the minimum alert.
					if(scale > 3000) {
						CommonUtil.showAlert(GisServiceActivity.this,
								"최대 3000까지 입력 가능합니다.");
						return;
					}
					if(scale>0) {
						// When scaleInput is hidden, the spinner's item is sent instead, although
						// the range checks above were still applied to scaleInput's text.
						if(scaleInput.getVisibility()==View.VISIBLE) {
							if(scaleInput.getText().toString().length()>0) {
								LandApi.requestRegulationStatus(pnu,
										scaleInput.getText().toString(),
										resultHandler, GisServiceActivity.this);
								return;
							}
						}
						else {
							if(scaleSpinner.getSelectedItem().toString().length()>0) {
								LandApi.requestRegulationStatus(pnu,
										scaleSpinner.getSelectedItem().toString(),
										resultHandler, GisServiceActivity.this);
								return;
							}
						}
					}
					else {
						CommonUtil.showAlert(GisServiceActivity.this,
								"축척값을 1이상으로 입력하세요.");
					}
					return;
				}
			}
		};
	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs the
	 * activity. Only message 3000 is handled, and its obj must be a ParcelInfo.
	 */
	private Handler resultHandler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 3000) {
	 			Log.d("Tag", msg.obj.toString());
				ParcelInfo parcelInfo=(ParcelInfo)msg.obj;
				mapBitmap=parcelInfo.getMapImage();
				mapImage.setImageBitmap(mapBitmap);
				ViewGroup concernView=findViewById(R.id.concernListView);
				// The old items are removed before the new ones are added, so the list shows only
				// the latest reply's concerns.
				concernView.removeAllViewsInLayout();
				for(int i=0; i<parcelInfo.getConcerns().size(); i++) {
					TermImage concern=(TermImage)parcelInfo.getConcerns().
							get(i);
					NodeItemView itemView=new NodeItemView(activityContext);
					ImageView bitmapView=itemView.findViewById(R.id.bitmapImage);
					TextView captionView=itemView.findViewById(R.id.caption);
					bitmapView.setImageBitmap(concern.getImage());
					captionView.setText(concern.getCaption());
					concernView.addView(itemView,
							new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			}
		}
	};
}
