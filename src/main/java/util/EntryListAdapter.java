/*
 * Binds a list of TermIndex objects to rows inflated from the layout given to the constructor, and
 * reuses recycled rows through a holder kept in each view's tag. getView always reads from items,
 * the list passed to the constructor.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import region.TermIndex;

import com.syletia.LandUseControlSystem.R;

/**
 * Shows each TermIndex in a list row by putting its getName() text into the entry_name view.
 */
public class EntryListAdapter extends ArrayAdapter {
    LayoutInflater inflater;
    Context context;
    List items;
    int layoutId;

    public EntryListAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.context = context;
        this.items = objects;
        this.layoutId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(layoutId, parent, false);
            // A holder is attached only when a row is freshly inflated. Recycled views already
            // carry one.
            itemView.setTag(new EntryViewHolder());
        }
        // For a null element the row is returned as it is, so a recycled view keeps the text it
        // had before.
        if (items.get(position) != null) {
            TermIndex item = (TermIndex) items.get(position);

            EntryViewHolder holder = (EntryViewHolder) itemView.getTag();
            holder.textView = (TextView) itemView.findViewById(R.id.entry_name);
            // If the row layout has no entry_name view, no text is set and no error is raised.
            if (!(holder.textView == null)) {
                holder.textView.setText(item.getName());
            }
        }
        return itemView;
    }

    class EntryViewHolder {
        TextView textView;
    }
}
