/*
 * Stores a view-model store owner on a view as a tag under the view_tree_view_model_store_owner
 * id, so anything holding the view can read it back.
 */
package androidx.lifecycle;

import android.view.View;

import androidx.lifecycle.viewmodel.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTreeViewModelStoreOwner {
    public static final void set(View view, ViewModelStoreOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Only the view must be non-null; a null owner is stored as is and replaces any earlier
        // tag.
        view.setTag(R.id.view_tree_view_model_store_owner, owner);
    }
}
