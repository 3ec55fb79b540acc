// Stand-in for androidx.lifecycle.HasDefaultViewModelProviderFactory (lifecycle-viewmodel is
// served only as an AAR): only the member called.
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * An owner that brings its own default extras (ViewModelProviderGetKt.defaultCreationExtras).
 */
public interface HasDefaultViewModelProviderFactory {
    /**
     * Abstract here, while androidx gives it a default that returns CreationExtras.Empty.
     */
    CreationExtras getDefaultViewModelCreationExtras();
}
