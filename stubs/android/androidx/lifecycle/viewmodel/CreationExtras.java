// Stand-in for androidx.lifecycle.viewmodel.CreationExtras (lifecycle-viewmodel is served only as
// an AAR): only Empty.INSTANCE.
package androidx.lifecycle.viewmodel;

/**
 * Extras handed to a view model; Empty is the empty set used when an owner has none.
 */
public abstract class CreationExtras {
    /**
     * Unlike androidx, this stub has no get(Key).
     */
    public static final class Empty extends CreationExtras {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }
}
