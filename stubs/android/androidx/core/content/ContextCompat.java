// Stand-in for androidx.core.content.ContextCompat (androidx is not served here): only the
// members this app calls, handing on to the framework Context.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    protected ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Unlike androidx, POST_NOTIFICATIONS is not mapped to areNotificationsEnabled below API
        // 33.
        return context.checkSelfPermission(permission);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
