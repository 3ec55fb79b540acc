// Stand-in for androidx.activity.ComponentActivity (androidx is not served here): the base
// FragmentActivity and EdgeToEdge need; the framework Activity does all the work.
package androidx.activity;

import android.app.Activity;

/**
 * Unlike androidx, this stub implements none of the owner interfaces, such as ViewModelStoreOwner.
 */
public class ComponentActivity extends Activity {
}
