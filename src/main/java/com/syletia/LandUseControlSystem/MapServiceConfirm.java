/*
 * Shows a yes/no pair of buttons whose choice is sent with LandApi.requestAgreement. The screen
 * waits for that request's reply on resultHandler and closes itself when message 1003 arrives.
 */
package com.syletia.LandUseControlSystem;

import region.LandApi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

/**
 * Yes/no screen that sends the chosen answer through LandApi and closes only when the
 * reply arrives.
 */
public class MapServiceConfirm extends BaseActivity {
	// 위젯
	ImageButton yesButton=null, noButton=null;
	// 변수
	View.OnClickListener clickListener=null;
	Handler resultHandler=null;
	Context context=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map_service_confirm);
		context=this;
		// Every message other than 1003 is passed to the base handler and leaves the screen open,
		// so a tap can be made again.
		resultHandler=new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1003)
				{
					finish();
				}
				
				super.handleMessage(msg);
			}
		};
		
		yesButton	=findViewById(R.id.yesButton);
		noButton	=findViewById(R.id.noButton);

		// Each tap sends a new request, so tapping twice before the reply arrives sends two
		// agreement requests.
		clickListener	= new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(view==yesButton) {
					LandApi.requestAgreement(true, resultHandler, context);
					return;
				}
				if(view==noButton) {
					LandApi.requestAgreement(false, resultHandler, context);
					return;
				}
			}
		};

		yesButton.setOnClickListener(clickListener);
		noButton.setOnClickListener(clickListener);
	}

}
