// Stand-in for androidx.activity.EdgeToEdge (androidx is not served here): only enable(),
// handing on to the framework Window.
package androidx.activity;

import android.graphics.Color;
import android.view.Window;

public final class EdgeToEdge {

    private EdgeToEdge() {
    }

    /**
     * Lays the content out behind transparent system bars.
     */
    public static void enable(ComponentActivity activity) {
        // Unlike androidx, this stub sets no light or dark bar icons.
        Window window = activity.getWindow();
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
