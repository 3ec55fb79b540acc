/*
 * A LinearLayout that inflates term_body_view into itself during construction, so the body's child
 * views exist as soon as the object does.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class TermBodyView extends LinearLayout {
	
	public TermBodyView(Context context) {
		super(context);
		inflateLayout();
	}
	
	protected void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)
		getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.term_body_view, this, true);
	}
}
