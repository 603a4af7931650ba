/*
 * Extends ArrayAdapter so the address list drives the dropdown, overriding getView to inflate
 * view_geocode_item and fill its one text view.
 */
package app.site.adapter;

import android.content.Context;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.unionjoints.engage.R;

import java.util.List;

/**
 * Dropdown of geocoded addresses under the site search bar, one address line a row.
 */
public class GeocodeDropdownAdapter extends ArrayAdapter<Address> {

    public GeocodeDropdownAdapter(Context context, List<Address> addresses) {
        super(context, R.layout.view_geocode_item, addresses);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates only otherwise, without attaching
        // the new row to the parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.view_geocode_item, parent, false);
        Address address = getItem(position);
        TextView addressText = view.findViewById(R.id.view_geocode_dropdown_item_address_tv);
        // getMaxAddressLineIndex is -1 for an address with no lines, which shows an empty row
        // instead of calling getAddressLine(0).
        addressText.setText(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
        return view;
    }
}
