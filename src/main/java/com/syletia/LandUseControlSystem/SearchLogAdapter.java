/*
 * Lists recent search entries kept in one stored property string, one row per entry, each row with
 * a delete icon. readEntries parses the string into RecentSearchEntry objects: records are
 * separated by ':' and fields by ';'. Deleting an entry first asks for confirmation in a dialog.
 * The entry is then removed from items, the whole string is rewritten and saved, and
 * notifyDataSetChanged reloads items from storage, so the list always mirrors the saved property.
 */
package com.syletia.LandUseControlSystem;

import util.CommonUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchLogAdapter extends BaseAdapter {

	/**
	 * Holds RecentSearchEntry objects; readEntries clears and refills this same list in place.
	 */
	List items;
	/**
	 * Written when a delete icon is tapped and read later by the dialog's confirm button, so only
	 * the most recent tap is remembered.
	 */
	private int selectedPosition;
	private Context context;
	private LayoutInflater inflater;
	private Activity activity;
	private String name;

	public SearchLogAdapter(Context context, Activity activity) {
		this(context, activity, "KEY_WHERE_SEARCH_RECENT_LOG");
	}

	/**
	 * Lists the log stored under the property name, in the same format.
	 */
	protected SearchLogAdapter(Context context, Activity activity, String name) {
		items = new ArrayList();
		this.name = name;
		this.context = context;
		this.activity = activity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Loaded here so getCount and getView have data before the first layout pass.
		readEntries(items, name);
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
		// Ids are positions, so they shift for every row after a deletion.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused.
		View row = inflater.inflate(R.layout.list_item_log, parent, false);
		TextView labelView = (TextView) row.findViewById(R.id.log_text);
		labelView.setText(((ProcessSearchWhere.RecentSearchEntry) items.get(position)).whereText);
		ImageView delete = (ImageView) row.findViewById(R.id.log_delete);
		// The position tag lets the one shared listener tell which row was tapped.
		delete.setTag(position);
		delete.setOnClickListener(deleteClickListener);
		return row;
	}

	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			selectedPosition = (Integer) v.getTag();
			AlertDialog.Builder alert_confirm = new AlertDialog.Builder(activity);
			alert_confirm.setTitle("토지이음").setMessage("선택한 지번을 삭제하시겠습니까?")
				.setCancelable(false).setPositiveButton("삭제",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// selectedPosition is an int, so this calls List.remove(int) and
							// removes by index rather than by object.
							items.remove(selectedPosition);
							StringBuilder sb = new StringBuilder();
							for(ProcessSearchWhere.RecentSearchEntry item : (List<ProcessSearchWhere.RecentSearchEntry>)items) {
								// Each entry becomes five fields, each followed by ';', then a ':'
								// terminator, e.g. "A;1;2;3;4;:". On reading, split drops trailing
								// empty strings, so neither terminator adds an extra field or
								// entry.
								sb.append(String.format("%s;%s;%s;%s;%s;",
										item.whereText,
										item.addressCode,
										item.addressType,
										item.mailNumber1,
										item.mailNumber2) + ":");
							}
							// Saved before notifyDataSetChanged because that method reloads items
							// from the property; without the save, the removal would be undone.
							CommonUtil.saveProperty(name, sb.toString());
							SearchLogAdapter.this.notifyDataSetChanged();
						}
					}).setNegativeButton("취소",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			AlertDialog alert = alert_confirm.create();
			alert.show();
		}
	};

	@Override
	public void notifyDataSetChanged() {
		// Reloads from storage before observers are told, so rows always match the saved log.
		readEntries(items, name);
		super.notifyDataSetChanged();
	}

	/**
	 * Replaces the contents of items with the entries stored under the property name.
	 */
	public static void readEntries(List items, String name) {
		items.clear();
		String log = CommonUtil.getProperty(name, "");
		// "".split(":") yields one empty string, so the length check below keeps an empty log from
		// producing one blank entry.
		String[] list = log.split(":");
		if(log.length() > 0) {
			for(int i = 0; i < list.length; i++) {
				String[] itemParam = list[i].split(";");
				ProcessSearchWhere.RecentSearchEntry item = new ProcessSearchWhere.RecentSearchEntry();
				// Missing trailing fields become empty strings, so a short record still yields a
				// full entry.
				item.whereText = itemParam.length > 0 ? itemParam[0] : "";
				item.addressCode = itemParam.length > 1 ? itemParam[1] : "";
				item.addressType = itemParam.length > 2 ? itemParam[2] : "";
				item.mailNumber1 = itemParam.length > 3 ? itemParam[3] : "";
				item.mailNumber2 = itemParam.length > 4 ? itemParam[4] : "";
				items.add(item);
			}
		}
	}

}
