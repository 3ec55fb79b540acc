/*
 * Inflates option_row_view into this LinearLayout from the constructor, attaching the row's views
 * as children before the object is returned.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class OptionRowView extends LinearLayout {
	
	public OptionRowView(Context context) {
		super(context);
		inflateLayout();
	}
	
	protected void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)
		getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.option_row_view, this, true);
	}
}
