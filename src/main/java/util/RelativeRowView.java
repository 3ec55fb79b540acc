/*
 * A RelativeLayout whose constructor inflates relative_row_view into itself, so its child views
 * are in place right after it is created.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.syletia.LandUseControlSystem.R;

public class RelativeRowView extends RelativeLayout {
	
	public RelativeRowView(Context context) {
		super(context);
		inflateLayout();
	}
	
	protected void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)
		getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.relative_row_view, this, true);
	}
}
