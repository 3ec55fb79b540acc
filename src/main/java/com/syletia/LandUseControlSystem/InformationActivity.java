/*
 * Shows a fixed usage guide for the app inside a WebView, under a title bar with a back button.
 * onCreate first sets up the edge-to-edge layout and the title bar. It then builds the whole guide
 * as one HTML string and loads it with the asset folder as its base, so bare image names resolve
 * to bundled files. One shared listener handles both title-bar buttons, and a nested WebViewClient
 * hands every link the page follows to another app instead of loading it in place.
 */
package com.syletia.LandUseControlSystem;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class InformationActivity  extends BaseActivity {

	/**
	 * The listener compares clicked views with these fields, so they must be assigned in onCreate
	 * before any click can arrive.
	 */
	private WebView webView;
    private ImageButton backButton;
    private ImageButton homeButton;
	private TextView titleText;

	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; Android throws if this call
        // comes after the content is set, or on Android 5 after EdgeToEdge.enable.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Lets the window draw behind the status and navigation bars, which is why the insets
		// listener below has to pad the root view.
		EdgeToEdge.enable(this);		
		
        setContentView(R.layout.information);

		View llRoot = findViewById(R.id.llRoot);
		// Pads the root by the system bar sizes; for example, a 63-pixel status bar and a
		// 126-pixel navigation bar become top and bottom padding of 63 and 126 pixels, keeping the
		// title bar and page out from under them.
		ViewCompat.setOnApplyWindowInsetsListener(llRoot, (v, windowInsets) -> {
			Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
			// The insets are returned rather than consumed, so child views can still receive them.
			return windowInsets;
		});		
		                
        // The buttons and title are looked up inside the title bar view, so their ids only need to
        // be found within that layout.
        LinearLayout titleBar = (LinearLayout)this.findViewById(R.id.title_back);
        backButton = (ImageButton)titleBar.findViewById(R.id.ib_back);
        homeButton = (ImageButton)titleBar.findViewById(R.id.ib_home);
		titleText = (TextView)titleBar.findViewById(R.id.tv_title);
		
        // clickListener is an instance field initialised when the activity object is built, so it
        // is already non-null here even though it is declared below onCreate.
        backButton.setOnClickListener(clickListener);
        homeButton.setOnClickListener(clickListener);
        
		homeButton.setVisibility(View.GONE);
        //홈버튼 감추기
        
        titleText.setText("사용법 안내");
        
        webView = (WebView) findViewById(R.id.wv_info);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is installed before the content is loaded, so its certificate and link
        // handling apply from the first page.
        webView.setWebViewClient(new InfoWebViewClient());
        
        // Each guide section is a title row followed by a content row holding an image and
        // numbered notes, with red text marking caveats. The image sources are bare file names
        // that depend on the base URL passed to the load call.
        String content = "<html>\n<head>\n<meta name='viewport' content='user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width' http-equiv='content-type' content='text/html; charset=euc-kr'/>\n"
        					+  "<style>\n"
        					+  "body table { font-size:14px; font-family:helvetica; color:#000;}\n"
        					+  ".title { font-size:15px; color:#000000; text-align:center; padding:10px;}\n"
        					+  "a:link {text-decoration:none; color:#395D69 }</style>\n</head>\n<body>\n"
        	+"<table style='width:100%;' border='0' cellpadding='0' cellspacing='0'>\n"
        			+"<tr><td class='title'>[토지이음 사용 도움말]</td></tr>"
        			+"<tr><td class='content'>‘토지이음’은 지도를 기반으로 해당 지번 또는 주소의 규제 현황 및 인허가 절차를 조회하고 관심지역에 대한 규제 변경 알림 서비스를 제공합니다. 또한 토지이용 관련 다양한 용어의 의미를 쉽게 찾아볼 수 있습니다.<br/><br/><br/></td></tr>"
					+"<tr><td class='title'>[토지이음 메인 화면]</td></tr>"
					+"<tr><td class='content'><center><img src='IMG_0061.png' width='295'></img></center><br/>"
					+"① 지도를 통해 해당 지번의 규제를 확인할 수 있습니다.<br/>"
					+"② 지번별 토지이용규제 및 인허가 절차를 확인할 수 있습니다.<br/>"
					+"③ 등록된 관심지번에 대한 규제 변경 사항을 알 수 있습니다.<br/>"
					+"④ 토지이용 용어사전을 볼 수 있습니다.<br/>"
					+"⑤ 현재 보고 있는 사용법 화면으로 이동합니다.<br/>"
					+"⑥ 모바일웹사이트(<a href=http://m.luris.go.kr>http://m.luris.go.kr</a>)로 이동합니다.<br/>"
					+"<font color=#ff0000 style='font-style:bold'>* 처음 로딩을 할때 새로운 버전의 용어사전을 확인하는데 다소 시간이 걸릴 수 있습니다.</font><br/><br/><br/>"
				    +"</td></tr>"
					+"<tr><td class='title'>[토지이용규제 지도서비스]</td></tr>"
					+"<tr><td class='content'><center><img src='IMG_0062.png' width='295'></img></center><br/>"
					+"① 네트워크 또는 GPS 정보를 확인하여 현 위치로 지도를 이동하거나 이동할 위치를 검색할 수 있습니다.<br/>"
					+"<font color=#ff0000 style='font-style:bold'>* 현 위치 이동 기능은 GPS 및 네트워크 상황에 따라 오차 또는 시간 지연이 발생할 수 있습니다.</font><br/>"
					+"② ‘지번’ 버튼을 누른 후 지도상에 특정 위치를 선택하시면 해당 위치의 지번을 확인할 수 있습니다.<br/>"
					+"<font color=#ff0000 style='font-style:bold'>-지번보기 버튼은 지도를 일정 수준 확대해야만 활성화 됩니다.</font><br/>"
					+"③ 선택 시마다 ‘일반지도’, ‘항공지도’, ‘지형도’로 지도가 변경됩니다.<br/>"
					+"④ 현재 선택한 지번을 관심지번으로 등록하거나 바로 토지이용규제정보를 확인할 수 있습니다.<br/>"
					+"<font color=#ff0000 style='font-style:bold'>* 지번 및 주소는 자료 관리 주기에 따라 다소 차이가 발생할 수 있습니다.</font><br/><br/><br/>"
					+"</td></tr>"
					+"<tr><td class='title'>[토지이용규제 및 인허가절차 확인]</td></tr>"
					+"<tr><td class='content'><center><img src='IMG_0063.png' width='295'></img></center><br/>"
					+"① ‘어디서’는 토지이용규제를 확인할 지번을 입력, ‘무엇을’은 해당 지번에 대한 토지이용명을 입력, ‘어떻게’는 시설물별 사업방식을 입력합니다.<br/>"
					+"<font color=#ff0000 style='font-style:bold'>토지이용명에 해당하는 인허가 절차가 없는 경우 ‘어떻게’는 입력 불가능합니다.</font><br/>"
					+"② 입력한 지번에 대한 지역·지구 등 지정현황을 알 수 있습니다.<br/>"
					+"③ 입력된 토지이용명에 대한 행위가능여부를 확인할 수 있습니다.<br/>"
					+"④ 해당 시설물별 인허가 절차를 확인할 수 있습니다.<br/>"
					+"⑤ 도면을 보거나, 조회한 위치를 지도상에 확인할 수 있습니다. 또한, 모바일웹페이지에서 상세 정보를 보거나 관심지역을 등록할 수 있습니다.<br/><br/><br/>"
					+"</td></tr>"
					+"<tr><td class='title'>[관심 지역 규제 변경 알림]</td></tr>"
					+"<tr><td class='content'><center><img src='IMG_0064.png' width='295'></img></center><br/>"
					+"<font color=#ff0000 style='font-style:bold'>토지이음 내 등록된 주민의견 청취 및 고시도면을 조회할 수 있습니다. 기준은 행정구역상 ‘읍·면·동’을 기준으로 합니다.</font><br/>"
					+"① 등록된 관심지역에 대한 주민의견청취 건수 및 고시도면열람 건수를 확인할 수 있습니다. 해당 숫자를 선택하면 대상 목록을 모바일웹으로 확인할 수 있습니다.<br/>"
					+"② 등록된 관심지번에 대해 토지이용규제를 확인하거나 지도로 바로 이동할 수 있습니다.<br/><br/><br/>"
					+"</td></tr>"
					+"<tr><td class='title'>[용어사전]</td></tr>"
					+"<tr><td class='content'><center><img src='IMG_0065.png' width='295'></img></center><br/>"
					+"① ㄱ, ㄴ, ㄷ등에 해당하는  용어만을 볼 수 있습니다.<br/>"
					+"② 입력한 글자가 들어간 용어목록을 검색할 수 있습니다.<br/>"
					+"③ 용어분류맵을 통해서 등록된 용어간 관계를 볼 수 있습니다.<br/>"
					+"④ 해당 조건에 대한 용어 목록이 조회됩니다. 선택시 ‘용어 상세 정보 보기’ 화면으로 이동합니다.<br/><br/><br/>"
					+"</td></tr>"
					+"<tr><td class='title'>[용어 상세 정보 보기]</td></tr>"
					+"<tr><td class='content'><center><img src='IMG_0066.png' width='295'></img></center><br/>"
					+"① 조회한 용어사전의 관계법령을 선택하면 법제처 법령정보 보기로 이동합니다.<br/>"
					+"② 본문에서 링크가 있는 부분은 파란색으로 나타나며 해당 링크를 선택하면 선택한 용어에 대한 해설정보로 이동합니다.<br/>"
					+"<font color=#ff0000 style='font-style:bold'>보고 있는 용어에 대해서 ‘참조용어’ 및 ‘ 관련용어’를 볼 수 있습니다.</font><br/><br/><br/>"			
					+"</td></tr>"
					+"<tr><td class='title'>[환경설정]</td></tr>"
					+"<tr><td class='content'><center><img src='IMG_0067.png' width='295'></img></center><br/>"
					+"① 등록된 관심 행정구역에 대해 토지이용규제 변경시 알림 정보를 자동으로 수신할 지 여부를 선택합니다.<br/>"
					+"② 새로운 용어사전이 있을 경우 자동으로 업데이트를 할 지를 선택합니다.<br/>"
					+"③ 현 위치 전송을 통해 지도상에 현 위치를 나타낼 수 있을 지를 선택합니다.<br/>"
					+"<font color=#ff0000 style='font-style:bold'>전송된 현 위치는 시스템에 별도로 저장하지 않습니다.</font><br/>"
					+"※ 현 위치를 확인하는 방법은 네트워크 방식과 GPS 방식이 있습니다.<font color=#ff0000 style='font-style:bold'> 방식별 현 위치 확인시 오차가 발생할 수 있으며, 일반적으로 GPS가 더욱 정확하기 때문에 정확한 현위치 확인을 위해서 GPS가 수신되는 실외에서 확인하시기 바랍니다.</font><br/>"
					+"④ 재해 관련 지역지구 보기를 지도에 표시가 될 지를 선택합니다.<br/>"
					+"⑤ 열람이력사항을 저장할 것인지  안할 것인지 여부를 선택합니다.<br/>"
					+"⑥ 사용자가 열람 하였던 열람이력사항 목록을 지워줍니다.</br>"
					+"⑦ 토지이용규제 내비게이터의 버전 등 기본정보를 보여줍니다.<br/><br/><br/>"
					+"</td></tr></table>\n</body>\n</html>\n";
        
        webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
        
	}
	
	
    /**
     * Tells the buttons apart by reference equality with the stored fields; clicks from any other
     * view fall through both branches and do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backButton) {
                // Closing this activity returns the user to whatever screen launched it.
                finish();
            } else if (v == homeButton) {
                // CLEAR_TOP makes an existing mainActivity in the task come forward with the
                // activities above it removed. The zero transition suppresses the animation, and
                // finish drops this screen as well.
                Intent intent = new Intent(InformationActivity.this, mainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        }
    };
    
    /**
     * A non-static inner class, so it can call startActivity on the enclosing activity.
     */
    private class InfoWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(final WebView webview, final SslErrorHandler handler, SslError error) {
            // A page whose certificate fails is not loaded.
            handler.cancel();
          }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            
            // ACTION_VIEW lets the system pick an app for the link's scheme, such as a browser for
            // an http address.
            Intent intent = new Intent( Intent.ACTION_VIEW, uri );
            startActivity( intent );
            
           // Returning true tells the WebView not to load the URL itself, so the guide stays on
           // screen after a link is opened elsewhere.
           return true;

       }
    }
	
}
