/*
 * Shows a land parcel's regulation map and legend on a tablet and lets the user ask for it again
 * at another scale. It opens with the address, parcel id, scale and an optional bitmap passed in
 * the launching intent. It fills the legend from CommonUtil's concern list and right away asks
 * LandApi for the regulation status at that scale. The answer comes back to the handler as a
 * ParcelInfo message, which replaces the map and rebuilds the legend. The search button sends a
 * new request with the scale from the text box or spinner once its range checks pass.
 */
package com.syletia.LandUseControlSystem.tablet;

import util.CommonUtil;
import util.NodeItemView;
import util.NumberRangeFilter;

import region.LandApi;
import region.ParcelInfo;
import region.TermImage;

import android.content.Context;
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

import com.syletia.LandUseControlSystem.BaseActivity;
import com.syletia.LandUseControlSystem.R;
import com.syletia.LandUseControlSystem.mainActivity;

public class GisServiceTabletActivity extends BaseActivity {
    private ImageButton backButton;
    private ImageButton homeButton;
    private TextView titleView = null;
    private ImageView mapImageView = null;
    /**
     * Starts as the intent's bitmap, if any, and is replaced by the map image of each response.
     */
    private Bitmap mapBitmap = null;
    private TextView addressView;
    private EditText scaleInput;
    private Spinner scaleSpinner;
    private ImageButton searchButton;
    private String address = "";
    /**
     * Parcel id from the intent, passed unchanged to every regulation request.
     */
    private String pnu = "";
    private View.OnClickListener clickListener;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity; it is passed to each LandApi request, which delivers results through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 3000 is handled; any other what value is ignored.
            switch(msg.what) {
                case 3000: // gis 이미지 표시
                    Log.d("Tag", msg.obj.toString());
                    ParcelInfo info = (ParcelInfo)msg.obj;

                    mapBitmap = info.getMapImage();
                    mapImageView.setImageBitmap(mapBitmap);

                    ViewGroup vg = (LinearLayout) findViewById(R.id.left_area);
                    // Clearing first means each response replaces the legend rows shown so far,
                    // whether from onCreate or an earlier search, instead of appending to them.
                    vg.removeAllViewsInLayout();

                    View itemView;

                    // Every element of the concern list is cast to TermImage and becomes one
                    // wrap-content row with its image and caption.
                    for (int i=0; i < info.getConcerns().size(); i++) {
                        TermImage ti = (TermImage)info.getConcerns().get(i);
                        itemView = new NodeItemView(context);
                        ImageView imageView = (ImageView)itemView.findViewById(R.id.img_left);
                        TextView captionView = (TextView)itemView.findViewById(R.id.txt_left);
                        imageView.setImageBitmap(ti.getImage());
                        captionView.setText(ti.getCaption());

                        vg.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }

            }
        }
    };
    private void initClickListener() {
        this.clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // One listener serves all three buttons, so the clicked view is matched by
                // identity.
                if (v == backButton) {
                    finish();
                }
                else if (v == homeButton) {
                    Intent intent = new Intent(GisServiceTabletActivity.this, mainActivity.class);
                    // With CLEAR_TOP, if the main activity is already in the back stack, the
                    // activities above it are finished rather than a new copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Passing 0 for both animations turns off the transition for this switch.
                    overridePendingTransition(0, 0);
                    finish();
                }// 조회 버튼을 누를 때
                else if(v == searchButton) {
                    // 축척값 입력 확인
                    if(!scaleInput.getText().toString().trim().isEmpty()) {
                        // 키보드 숨기기
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(scaleInput.getWindowToken(), 0);

                        // The input filter limits typed values to 1 to 9999, and this check
                        // rejects anything above 3000; for example, 4500 shows the alert and sends
                        // no request.
                        int scale = Integer.parseInt(scaleInput.getText().toString());
                        if(scale > 3000) {
                            CommonUtil.showAlert(GisServiceTabletActivity.this, "최대 3000까지 입력 가능합니다.");
                            return;
                        }

                        // A value of zero or less falls to the alert below, and no request is
                        // sent.
                        if(scale > 0) {
                            // 직접입력 선택 됐을 때
                            if(scaleInput.getVisibility() == View.VISIBLE) {
                                if(scaleInput.getText().toString().length() > 0) {
                                    LandApi.requestRegulationStatus(pnu, scaleInput.getText().toString(), handler, GisServiceTabletActivity.this);
                                }
                            }
                            // 축척값 선택 됐을 때
                            else {
                                if(scaleSpinner.getSelectedItem().toString().length() > 0) {
                                    LandApi.requestRegulationStatus(pnu, scaleSpinner.getSelectedItem().toString(), handler, GisServiceTabletActivity.this);
                                }
                            }
                        }
                        else {
                            CommonUtil.showAlert(GisServiceTabletActivity.this, "축척값을 1이상으로 입력하세요.");
                        }
                    }
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, since window features cannot be requested once
        // content has been set, and before EdgeToEdge.enable, after which Android 5 throws too.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_gis_service_tablet);

        // Edge-to-edge drawing puts content under the system bars, so the root view is padded by
        // their insets to keep controls visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_gis_service_tablet), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        scaleInput = findViewById(R.id.scaleInput_tablet);
        searchButton = findViewById(R.id.searchBtn_tablet);
        scaleSpinner = findViewById(R.id.scaleSpinner_tablet);

        // 글씨 색 흰색으로 변경
        scaleSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on every global layout, so the spinner's selected text is drawn white again
            // after each selection change or relayout.
            @Override
            public void onGlobalLayout() {
                ((TextView) scaleSpinner.getSelectedView()).setTextColor(Color.WHITE);
            }
        });

        // Selected at once (not at the first layout), so the listener set below does not copy it
        // over the scale that the screen was opened with.
        scaleSpinner.setSelection(2, false);
        // Null when the intent has no bitmap extra; the map view is only set when a bitmap
        // arrived.
        mapBitmap = getIntent().getParcelableExtra("bitmap");

        scaleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the chosen scale into the text box, which is what the search button reads
                // when the box is visible.
                scaleInput.setText(parent.getSelectedItem().toString());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Keeps typed scales between 1 and 9999 before the search checks run.
        NumberRangeFilter filter = new NumberRangeFilter(1,9999);
        scaleInput.setFilters(new InputFilter[]{filter});

        String scaleStr = getIntent().getStringExtra("scale");
        // The scale extra must be present and numeric; a value such as "1250.7" is truncated to
        // 1250, which is both shown and used for the first request.
        int scale = (int)Float.parseFloat(scaleStr);

        // Set after the spinner listener is installed, so this intent scale replaces the text the
        // preselected spinner item would otherwise have put in the box.
        scaleInput.setText(scale + "");

        address = getIntent().getStringExtra("address");
        pnu = getIntent().getStringExtra("pnu");

        LinearLayout topArea = findViewById(R.id.topArea);
        backButton = topArea.findViewById(R.id.backBtn);
        homeButton = topArea.findViewById(R.id.btn_home);
        titleView = topArea.findViewById(R.id.txt_title);
        // The home button is hidden, so only back and search are reachable from this screen.
        homeButton.setVisibility(View.GONE);

        initClickListener();
        backButton.setOnClickListener(this.clickListener);
        homeButton.setOnClickListener(this.clickListener);
        searchButton.setOnClickListener(this.clickListener);

        titleView.setText("확인도면");

        addressView = findViewById(R.id.txtAddress);
        mapImageView = findViewById(R.id.imgMap);

        addressView.setText(address);

        if(mapBitmap != null) {
            mapImageView.setImageBitmap(mapBitmap);
        }

        // The first legend comes from the shared CommonUtil list and is replaced once the response
        // to the opening request arrives.
        ViewGroup vg = (LinearLayout) findViewById(R.id.left_area);
        View itemView;

        for (int i=0; i < CommonUtil.getConcerns().size(); i++) {
            TermImage ti = (TermImage) CommonUtil.getConcerns().get(i);
            itemView = new NodeItemView(context);
            ImageView imageView = (ImageView)itemView.findViewById(R.id.img_left);
            TextView captionView = (TextView)itemView.findViewById(R.id.txt_left);
            imageView.setImageBitmap(ti.getImage());
            captionView.setText(ti.getCaption());

            // Rows are added one per concern in list order; after the loop, the opening request is
            // sent with the truncated intent scale.
            vg.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // 액티비티가 실행 될 때 이미지 조회
        LandApi.requestRegulationStatus(pnu, String.valueOf(scale), handler, this);
    }

}
