// Stand-in for androidx.fragment.app.FragmentActivity (androidx is not served here): only
// getSupportFragmentManager, over the framework's own fragment manager.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {

    public FragmentManager getSupportFragmentManager() {
        // Returns a new wrapper on every call, while androidx keeps one manager.
        return new FragmentManager(getFragmentManager());
    }
}
