// Stand-in for androidx.fragment.app.FragmentManager (androidx is not served here): only
// findFragmentById, handing on to the framework FragmentManager.
package androidx.fragment.app;

public class FragmentManager {

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment findFragmentById(int id) {
        return (Fragment) manager.findFragmentById(id);
    }
}
