/*
 * A LinearLayout that inflates group_item_view into itself as soon as it is constructed, so the
 * row's child views exist right after new.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class GroupItemView extends LinearLayout {
	
	public GroupItemView(Context context) {
		super(context);
		inflateLayout();
	}
	
	protected void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)
		getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.group_item_view, this, true);
	}
}
