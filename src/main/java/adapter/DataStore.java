package adapter;

import com.syletia.LandUseControlSystem.ProcessSearchWhere;
import com.syletia.LandUseControlSystem.R;
import com.syletia.LandUseControlSystem.SearchLogAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recent parcels stored under KEY_WHERE_SEARCH_LOG, in the same format as
 * SearchLogAdapter: entries separated by ':' and fields by ';', in the order whereText,
 * addressCode, addressType, mailNumber1, mailNumber2.
 */
public class DataStore extends BaseAdapter {

	List items;
	private LayoutInflater inflater;

	public DataStore(Context context) {
		items = new ArrayList();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = inflater.inflate(R.layout.list_item_log, parent, false);
		TextView labelView = (TextView) row.findViewById(R.id.log_text);
		labelView.setText(((ProcessSearchWhere.RecentSearchEntry) items.get(position)).whereText);
		return row;
	}

	/**
	 * Every call rebuilds items from the stored property.
	 */
	@Override
	public void notifyDataSetChanged() {
		SearchLogAdapter.readEntries(items, "KEY_WHERE_SEARCH_LOG");
		super.notifyDataSetChanged();
	}

}
