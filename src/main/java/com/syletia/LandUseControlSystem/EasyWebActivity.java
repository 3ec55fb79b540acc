/*
 * Builds a simple web screen: a title bar whose back button finishes the screen and whose home
 * button is hidden, above a WebView that runs JavaScript and opens the given page inside itself.
 */
package com.syletia.LandUseControlSystem;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Shows the web page of extra "url" under a title bar with extra "title" and a back button.
 */
public class EasyWebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView; Android rejects the
        // request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        EdgeToEdge.enable(this);
        setContentView(R.layout.information);
        // Edge-to-edge drawing puts content under the system bars, so the root is padded by their
        // insets each time the insets change.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.llRoot), (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return windowInsets;
        });

        LinearLayout titleBar = (LinearLayout) findViewById(R.id.title_back);
        ImageButton backButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
        titleBar.findViewById(R.id.ib_home).setVisibility(View.GONE);
        ((TextView) titleBar.findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        backButton.setOnClickListener(v -> finish());

        webView = (WebView) findViewById(R.id.wv_info);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
