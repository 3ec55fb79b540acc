/*
 * Checks two web-page screens. InformationActivity loads its guide HTML with loadDataWithBaseURL
 * and must reference seven guide images; EasyWebActivity loads its url extra and shows its title
 * extra. refusesBadCertificate is shared with ProcessGuideActivityTest to check how a WebView
 * client handles certificate errors.
 */
package com.syletia.LandUseControlSystem;

import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The usage guide (InformationActivity) and the in-app web page (EasyWebActivity). */
@RunWith(RobolectricTestRunner.class)
public class PhonePagesTest {

    @Before
    public void setUp() {
        Screens.device("phone");
    }

    @Test
    public void usageGuideShowsItsPageWithImagesAndBackCloses() {
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals("사용법 안내", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        String page = shadowOf((WebView) info.findViewById(R.id.wv_info)).getLastLoadDataWithBaseURL().data;
        // i runs from 61 to 67, so IMG_0061 through IMG_0067, seven images, must each be
        // referenced by file name.
        for (int i = 61; i <= 67; i++) {
            assertTrue("IMG_00" + i, page.contains("IMG_00" + i + ".png"));
        }
        assertTrue(refusesBadCertificate(info.findViewById(R.id.wv_info)));
        info.findViewById(R.id.ib_back).performClick();
        assertTrue(info.isFinishing());
    }

    /** Whether the page's client refuses a page whose certificate fails, with no way to go on. */
    public static boolean refusesBadCertificate(WebView view) {
        boolean[] refused = {false};
        // Only cancel is overridden, so the result is true only if the client cancelled; a client
        // that proceeds instead leaves refused false. The SslError argument is null, so a client
        // that reads it would throw.
        shadowOf(view).getWebViewClient().onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void cancel() {
                refused[0] = true;
            }
        }, null);
        return refused[0];
    }

    @Test
    public void easyWebShowsTheUrlUnderTheTitle() {
        // The server base comes from the landuse.server system property, so the expected URL
        // follows whatever server the run is given.
        String url = System.getProperty("landuse.server") + "/web/gs/gv/gvGosiList.jsp?mobile_yn=Y";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EasyWebActivity.class).putExtra("title", "고시정보 열람").putExtra("url", url);
        EasyWebActivity web = Robolectric.buildActivity(EasyWebActivity.class, intent).setup().get();
        assertEquals("고시정보 열람", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_info)).getLastLoadedUrl());
    }
}
