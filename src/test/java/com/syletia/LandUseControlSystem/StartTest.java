package com.syletia.LandUseControlSystem;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void phoneStartEndsOnMapService() {
        List<Activity> screens = Screens.launch("phone");
        assertEquals(mainActivity.class, screens.get(0).getClass());
        assertEquals(2, screens.size());
        assertEquals(MapServiceActivity.class, screens.get(1).getClass());
    }

    @Test
    public void tabletStartGoesThroughSplashToMain() {
        List<Activity> screens = Screens.launch("tablet");
        assertEquals(3, screens.size());
        assertEquals(com.syletia.LandUseControlSystem.tablet.SplashActivity.class, screens.get(1).getClass());
        assertEquals(com.syletia.LandUseControlSystem.tablet.MainActivity.class, screens.get(2).getClass());
    }
}
