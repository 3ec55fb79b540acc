/*
 * Opens the consent screen once per answer, clears LandServer.AGREEMENTS, clicks the matching
 * button and pumps the looper so the reply can arrive. Exactly one agreement ending in =Y or =N
 * must be recorded, and the screen must be finishing.
 */
package com.syletia.LandUseControlSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import landserver.LandServer;

import static org.junit.Assert.assertTrue;

/** The location consent: yes and no each reach the server and close the screen on its reply. */
@RunWith(RobolectricTestRunner.class)
public class MapServiceConfirmTest {

    @Before
    public void setUp() {
        Screens.device("phone");
    }

    @Test
    public void yesAndNoSendTheConsentAndClose() {
        for (String answer : new String[]{"Y", "N"}) {
            MapServiceConfirm confirm = Robolectric.buildActivity(MapServiceConfirm.class).setup().get();
            // Cleared each round so the Y entry is not counted again in the N round.
            LandServer.AGREEMENTS.clear();
            confirm.findViewById(answer.equals("Y") ? R.id.yesButton : R.id.noButton).performClick();
            Screens.run(2000);
            assertTrue(LandServer.AGREEMENTS.toString(), LandServer.AGREEMENTS.size() == 1 && LandServer.AGREEMENTS.get(0).endsWith("=" + answer));
            assertTrue(confirm.isFinishing());
        }
    }
}
