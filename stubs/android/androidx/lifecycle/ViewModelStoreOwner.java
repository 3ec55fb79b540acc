// Stand-in for androidx.lifecycle.ViewModelStoreOwner (lifecycle-viewmodel is served only as an
// AAR): no member is called.
package androidx.lifecycle;

/**
 * An owner of view models, as taken by ViewModelProviderGetKt.defaultCreationExtras and
 * ViewTreeViewModelStoreOwner.set.
 */
public interface ViewModelStoreOwner {
}
