package com.syletia.LandUseControlSystem;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void phoneStartStopsAtTheDictionaryOffer() {
        List<Activity> screens = Screens.launch("phone");
        assertEquals(1, screens.size());
        assertEquals(mainActivity.class, screens.get(0).getClass());
        assertEquals("용어사전 업데이트가 있습니다. 업데이트 하시겠습니까?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void tabletStartGoesThroughSplashToMain() {
        List<Activity> screens = Screens.launch("tablet");
        assertEquals(3, screens.size());
        assertEquals(com.syletia.LandUseControlSystem.tablet.SplashActivity.class, screens.get(1).getClass());
        assertEquals(com.syletia.LandUseControlSystem.tablet.MainActivity.class, screens.get(2).getClass());
    }
}
