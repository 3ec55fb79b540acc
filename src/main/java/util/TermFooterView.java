/*
 * A LinearLayout whose constructor inflates term_footer_view into itself, so the footer's child
 * views are present immediately after creation.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class TermFooterView extends LinearLayout {
	
	public TermFooterView(Context context) {
		super(context);
		inflateLayout();
	}
	
	protected void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)
		getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.term_footer_view, this, true);
	}
}
