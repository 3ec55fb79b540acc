package com.syletia.LandUseControlSystem;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import region.LandApi;
import util.CommonUtil;

/**
 * The phone main screen: the map page, for the parcel of extras "pnu" and "address" when given,
 * under a title bar with a menu.
 */
public class MapServiceActivity extends BaseActivity {

    private WebView mapWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.map_service);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.map_root), (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return windowInsets;
        });

        CommonUtil.startService(this);

        final String pnu = getIntent().getStringExtra("pnu");
        String address = getIntent().getStringExtra("address");
        if (address != null) {
            ((TextView) findViewById(R.id.map_title)).setText(address);
        }

        mapWebView = (WebView) findViewById(R.id.map_web);
        mapWebView.getSettings().setJavaScriptEnabled(true);
        mapWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // As on the tablet map, the parcel is shown by the page's searchFunc.
                if (pnu != null) {
                    view.loadUrl(String.format("javascript:$.fn.searchFunc('%s')", pnu));
                }
            }
        });
        mapWebView.loadUrl(LandApi.getServer() + "/web/api/map/LvsMapMainViewV1GisAppPhone.jsp");
    }
}
