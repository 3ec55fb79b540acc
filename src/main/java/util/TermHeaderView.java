/*
 * Inflates term_header_view into this LinearLayout during construction, attaching the header
 * layout's views as children right away.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class TermHeaderView extends LinearLayout {
	
	public TermHeaderView(Context context) {
		super(context);
		inflateLayout();
	}
	
	protected void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)
		getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.term_header_view, this, true);
	}
}
