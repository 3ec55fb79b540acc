// Stand-in for androidx.fragment.app.Fragment (androidx is not served here): a framework
// android.app.Fragment, so <fragment> tags in layouts inflate it.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
