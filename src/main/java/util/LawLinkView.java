/*
 * A LinearLayout whose constructor inflates law_link_view into itself, so the link row's child
 * views are present immediately after creation.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syletia.LandUseControlSystem.R;

public class LawLinkView extends LinearLayout {
	
	public LawLinkView(Context context) {
		super(context);
		inflateLayout();
	}
	
	protected void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater)
		getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.law_link_view, this, true);
	}
}
