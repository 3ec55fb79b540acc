package com.syletia.LandUseControlSystem.tablet;

import com.syletia.LandUseControlSystem.EasyWebActivity;

/**
 * The tablet screens' web page screen: the same as the phone's EasyWebActivity.
 */
public class EasyWebtabletActivity extends EasyWebActivity {
}
