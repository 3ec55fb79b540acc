/*
 * Stores a lifecycle owner on a view as a tag under the view_tree_lifecycle_owner id, so anything
 * holding the view can read it back by that id.
 */
package androidx.lifecycle;

import android.view.View;

import androidx.lifecycle.runtime.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTreeLifecycleOwner {
    public static final void set(View view, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Only the view must be non-null; a null owner is stored as is and replaces any earlier
        // tag.
        view.setTag(R.id.view_tree_lifecycle_owner, owner);
    }
}
