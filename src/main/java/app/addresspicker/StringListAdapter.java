/*
 * Shows each string of a list as one text row. getCount, getItem and getView all read the caller's
 * list directly, so edits to it appear on the next redraw.
 */
package app.addresspicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unionjoints.engage.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    public List<String> items;
    public boolean useCustomLayout;

    public static class StringViewHolder {
        public TextView label;
    }

    public StringListAdapter(List<String> dates, boolean useCustomLayout) {
        this.items = dates;
        this.useCustomLayout = useCustomLayout;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports the same id, 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View retval = convertView;
        StringViewHolder holder;

        if (retval == null) {
            holder = new StringViewHolder();
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null) {
                // The flag picks the layout only when a row is inflated, and recycled rows keep
                // the layout they were first built with. Both layouts must hold a TextView with id
                // text1.
                retval = inflater.inflate(useCustomLayout ? R.layout.custom_time_spinner_item : R.layout.view_time_dropdown_list_item, parent, false);
                holder.label = retval.findViewById(android.R.id.text1);
                retval.setTag(holder);
            }
        } else {
            holder = (StringViewHolder) convertView.getTag();
        }

        holder.label.setText(items.get(position));
        // Clears any truncation so long strings are not cut with an ellipsis.
        holder.label.setEllipsize(null);

        return retval;
    }
}
