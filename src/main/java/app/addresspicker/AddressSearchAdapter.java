/*
 * Fills a list with address search results. Each row shows the street on its first line and "city,
 * state" on its second. Clicking a row reports its address through the AddressSelectListener given
 * to the constructor. getView inflates a row once and caches its two text views in an
 * AddressViewHolder stored as the view tag. On reuse it reads that holder back instead of
 * searching the layout again.
 */
package app.addresspicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import java.util.List;

public class AddressSearchAdapter extends ArrayAdapter<CustomerAddress> {
    /**
     * Read by AddressClickListener on every click.
     */
    public AddressSelectListener listener;

    public class AddressViewHolder {
        public CustomTextView line1Text;
        public CustomTextView line2Text;
    }

    public interface AddressSelectListener {
        void onAddressSelected(CustomerAddress address);
    }

    public AddressSearchAdapter(Context context, List<CustomerAddress> addresses, AddressSelectListener listener) {
        super(context, 0, addresses);
        DaggerEngageComponent injector = (DaggerEngageComponent)EngageDaggerManager.getInjector();
        this.listener = listener;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerAddress address = getItem(position);
        AddressViewHolder holder;
        View retval = convertView;
        Context context = getContext();

        if(retval == null) {
            holder = new AddressViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if(inflater != null) {
                retval = inflater.inflate(R.layout.view_list_address_search_results, parent, false);

                holder.line1Text = retval.findViewById(R.id.view_list_address_lookup_line1_tv);
                holder.line2Text = retval.findViewById(R.id.view_list_address_lookup_line2_tv);

                retval.setTag(holder);
            }
        } else {
            // A recycled row carries the holder tagged on it at inflation, so its text views are
            // reused without another lookup.
            holder = (AddressViewHolder) convertView.getTag();
        }

        // bind the click to the current item, also for recycled views
        if(retval != null) {
            retval.setOnClickListener(new AddressClickListener(this, address));
        }

        if(address != null) {
            holder.line1Text.setText(address.getStreetAddress());
            // For city "Austin" and state "TX" this gives "Austin, TX"; a null part prints as
            // "null".
            holder.line2Text.setText(String.format("%s, %s", address.getCity(), address.getState()));
        }

        // Fallback so getView returns a view even when no layout was inflated.
        if(retval == null) {
            retval = new View(context);
        }

        return retval;
    }
}
