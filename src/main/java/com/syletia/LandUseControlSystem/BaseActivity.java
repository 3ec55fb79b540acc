/*
 * Base screen that stores itself in two context fields during onCreate; both fields stay null
 * until a subclass has called super.onCreate.
 */
package com.syletia.LandUseControlSystem;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    protected Context context;
    protected Context activityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activityContext = this;
    }
}
