/*
 * Shows a fixed set of time slots as text rows. The constructor pairs each date with its label in
 * a TimeSlot array. Rows display only the label, and getItem returns the whole TimeSlot so a
 * caller can read the date of the chosen slot.
 */
package app.addresspicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unionjoints.engage.R;

import java.util.Calendar;
import java.util.List;

public class TimeSlotAdapter extends BaseAdapter {
    public class TimeSlot {
        public Calendar date;
        public String label;

        public TimeSlot(Calendar cal, String str) {
            this.date = cal;
            this.label = str;
        }
    }

    public TimeSlot[] slots;
    public boolean useCustomLayout;

    public static class TimeSlotViewHolder {
        public TextView label;
    }

    /**
     * dates and labels are parallel lists: labels needs at least as many entries as dates, and any
     * extra labels are ignored. The slot count is fixed here.
     */
    public TimeSlotAdapter(List<Calendar> dates, List<String> labels, boolean useCustomLayout) {
        this.slots = new TimeSlot[dates.size()];

        for(int i = 0; i < this.slots.length; ++i) {
            // Cloning means later changes to the caller's Calendar objects do not move the stored
            // slot dates.
            this.slots[i] = new TimeSlot((Calendar) dates.get(i).clone(), labels.get(i));
        }

        this.useCustomLayout = useCustomLayout;
    }

    public int getCount() {
        return this.slots.length;
    }

    public Object getItem(int position) {
        return slots[position];
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View retval = convertView;
        TimeSlotAdapter.TimeSlotViewHolder holder;

        if(retval == null) {
            holder = new TimeSlotAdapter.TimeSlotViewHolder();
            LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if(inflater != null) {
                // Same layout choice as StringListAdapter: it is fixed at inflation, and both
                // layouts need a text1 TextView.
                retval = inflater.inflate(useCustomLayout ? R.layout.custom_time_spinner_item : R.layout.view_time_dropdown_list_item, parent, false);
                holder.label = retval.findViewById(android.R.id.text1);
                retval.setTag(holder);
            }
        } else {
            holder = (TimeSlotAdapter.TimeSlotViewHolder)convertView.getTag();
        }

        holder.label.setText(slots[position].label);
        holder.label.setEllipsize(null);

        return retval;
    }
}
