package androidx.lifecycle;

import kotlin.jvm.internal.Intrinsics;
import model.ViewModelExtras;

public abstract class C_2 {
    /**
     * Uses the owner's own extras when it is an f_2, otherwise the shared Default instance.
     */
    public static final ViewModelExtras a(E_2 owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        if (owner instanceof f_2) {
            return ((f_2) owner).a();
        }
        return ViewModelExtras.Default.INSTANCE;
    }
}
