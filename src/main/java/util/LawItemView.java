/*
 * Inflates law_item_view into this LinearLayout from the constructor, attaching the layout's views
 * as children before the caller receives the object.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class LawItemView extends LinearLayout {
	
	public LawItemView(Context context) {
		super(context);
		inflateLayout();
	}
	
	protected void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)
		getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.law_item_view, this, true);
	}
}
