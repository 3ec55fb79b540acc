/*
 * Static helper that picks the creation extras used when a view model is built for a store owner.
 */
package androidx.lifecycle;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class ViewModelProviderGetKt {
    /**
     * Uses the owner's own extras when it is a HasDefaultViewModelProviderFactory, otherwise the
     * shared Empty instance.
     */
    public static final CreationExtras defaultCreationExtras(ViewModelStoreOwner owner) {
        // A null owner throws here, before the type test.
        Intrinsics.checkNotNullParameter(owner, "owner");
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            return ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras();
        }
        return CreationExtras.Empty.INSTANCE;
    }
}
