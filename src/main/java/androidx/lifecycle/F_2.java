package androidx.lifecycle;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import runtime.RuntimeViewTags;

public abstract class F_2 {
    public static final void a(View view, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Only the view must be non-null; a null owner is stored as is and replaces any earlier
        // tag.
        view.setTag(RuntimeViewTags.OWNER_TAG, owner);
    }
}
