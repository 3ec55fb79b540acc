package androidx.lifecycle;

import android.view.View;

import checks.NullChecks;
import runtime.RuntimeViewTags;

public abstract class F_2 {
    public static final void a(View view, l_2 owner) {
        NullChecks.requireParameter(view, "<this>");
        // Only the view must be non-null; a null owner is stored as is and replaces any earlier
        // tag.
        view.setTag(RuntimeViewTags.OWNER_TAG, owner);
    }
}
