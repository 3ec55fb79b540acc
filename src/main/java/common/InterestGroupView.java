/*
 * Inflates the interest_group_view layout into this RelativeLayout on construction, attaching its
 * views as children so the layout's ids are found through this view.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.syletia.LandUseControlSystem.R;

public class InterestGroupView extends RelativeLayout {

    public InterestGroupView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
        getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.interest_group_view, this, true);
    }
}
