/*
 * Inflates term_list_law_section_header_view into this LinearLayout during construction, giving a
 * law section header whose children exist as soon as it is created.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class LawSectionView extends LinearLayout {
	
	public LawSectionView(Context context) {
		super(context);
		inflateLayout();
	}
	
	protected void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)
		getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.term_list_law_section_header_view, this, true);
	}
}
