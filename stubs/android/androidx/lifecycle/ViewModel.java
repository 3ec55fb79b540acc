// Stand-in for androidx.lifecycle.ViewModel (lifecycle-viewmodel is served only as an AAR): only
// the two calls ViewModelStore makes.
package androidx.lifecycle;

/**
 * A value kept in ViewModelStore: clear() is called when the store is cleared, onCleared() when
 * the value is replaced.
 */
public interface ViewModel {
    /**
     * In androidx, ViewModel is an abstract class, not an interface.
     */
    void clear();

    void onCleared();
}
