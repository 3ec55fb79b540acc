/*
 * Inflates the guide_down_view layout into this LinearLayout on construction, attaching its views
 * as children so the layout's ids are found through this view.
 */
package view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class GuideDownView extends LinearLayout {

    public GuideDownView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
        getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.guide_down_view, this, true);
    }
}
