package runtime;

import com.syletia.LandUseControlSystem.R;

public final class RuntimeViewTags {
    /** View tag key of the lifecycle owner (F_2.a). */
    public static final int OWNER_TAG = R.id.view_tree_lifecycle_owner;

    private RuntimeViewTags() {
    }
}
