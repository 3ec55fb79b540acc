// Stand-in for androidx.core.view.ViewCompat (androidx is not served here): only
// setOnApplyWindowInsetsListener, handing on to the framework View.
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    protected ViewCompat() {
    }

    public static void setOnApplyWindowInsetsListener(View v, OnApplyWindowInsetsListener listener) {
        // A null listener is wrapped here, while androidx clears the view's listener.
        v.setOnApplyWindowInsetsListener((view, insets) -> listener.onApplyWindowInsets(view,
                WindowInsetsCompat.toWindowInsetsCompat(insets)).toWindowInsets());
    }
}
