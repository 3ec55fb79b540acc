/*
 * Inflates the interest_unit_view layout into this LinearLayout on construction, attaching its
 * views as children so the layout's ids are found through this view.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class InterestUnitView extends LinearLayout {

    public InterestUnitView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
        getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.interest_unit_view, this, true);
    }
}
