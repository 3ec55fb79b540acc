/*
 * Inflates the register_view layout into this LinearLayout on construction, attaching its views as
 * children so its ids are found through this view.
 */
package view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class RegisterView extends LinearLayout {

    public RegisterView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)
        getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.register_view, this, true);
    }
}
