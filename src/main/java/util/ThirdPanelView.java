/*
 * Inflates fragment_exercise_choice_third_panel into this RelativeLayout from the constructor and
 * attaches it as its children, so the panel is complete once constructed.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.syletia.LandUseControlSystem.R;

public class ThirdPanelView extends RelativeLayout {
    public ThirdPanelView(Context context) {
        super(context);
        inflateLayout();
    }

    protected void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.fragment_exercise_choice_third_panel, this, true);
    }
}
