package com.syletia.LandUseControlSystem;

import android.content.DialogInterface;
import android.widget.Spinner;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbePhonesearchTest {
    @Test
    public void probe() {
        org.robolectric.shadows.ShadowLog.stream = System.err;
        new ProcessGuideActivityTest().setUp();
        ProcessGuideActivity a = ProcessGuideActivityTest.openTab("type1");
        ProcessGuideActivityTest.search(a, "없는동");
        ProcessGuideActivityTest.press(DialogInterface.BUTTON_POSITIVE);
        Spinner s = a.findViewById(R.id.spinner_sido);
        System.err.println("PROBE vis " + (a.findViewById(R.id.result_layout).getVisibility()==View.VISIBLE) + " panel " + a.findViewById(R.id.panel).getVisibility() + " w=" + s.getWidth()+" shown="+s.isShown());
        s.setSelection(9); Screens.run(3000); try { Thread.sleep(3000); } catch (Exception e) {} Screens.run(1000);
        System.err.println("PROBE listener " + s.getOnItemSelectedListener());
        Screens.run(1500);
        System.err.println("PROBE sel " + s.getSelectedItemPosition() + " " + s.getSelectedItem()+ " w=" + s.getWidth());
        Spinner g = a.findViewById(R.id.spinner_sigungu);
        try { java.lang.reflect.Field f = ProcessGuideActivity.class.getDeclaredField("sigunguItems"); f.setAccessible(true); System.err.println("PROBE items " + f.get(a) + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); } catch (Exception e) { throw new RuntimeException(e); }
        System.err.println("PROBE sgg " + g.getAdapter() + " " + g.getSelectedItem());
    }
}
