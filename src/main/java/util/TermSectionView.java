/*
 * A LinearLayout that, on construction, inflates term_section_view and attaches its views to
 * itself, so callers get a filled section.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class TermSectionView extends LinearLayout {
	
	public TermSectionView(Context context) {
		super(context);
		inflateLayout();
	}
	
	protected void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)
		getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.term_section_view, this, true);
	}
}
