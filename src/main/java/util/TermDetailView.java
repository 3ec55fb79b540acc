/*
 * Inflates term_detail_view into this LinearLayout from the constructor, attaching the detail
 * layout's views before the caller receives the object.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class TermDetailView extends LinearLayout{

	public TermDetailView(Context context) {
		super(context);
		inflateLayout();
	}

	protected void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)
		getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.term_detail_view, this, true);
	}
}
