package model;

import com.syletia.LandUseControlSystem.R;

public final class ModelViewTags {
    /** View tag key of the view-model owner (G_2.a). */
    public static final int OWNER_TAG = R.id.view_tree_view_model_store_owner;

    private ModelViewTags() {
    }
}
