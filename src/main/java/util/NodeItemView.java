/*
 * A LinearLayout that, on construction, inflates node_item_view and attaches its views to itself,
 * so callers get a filled node row.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class NodeItemView extends LinearLayout {
	
	public NodeItemView(Context context) {
		super(context);
		inflateLayout();
	}
	
	protected void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)
		getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.node_item_view, this, true);
	}
}
