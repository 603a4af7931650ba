/*
 * Backs an address dropdown with a list of GeocodeItem rows, showing each item's address in a
 * view_geocode_item layout. The count and items come straight from the list passed in. Rows are
 * recycled through a view holder stored as the row's tag. The address formatter is fetched from
 * the component when the adapter is built.
 */
package app.site.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.formatter.IAddressFormatter;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

public class GeocodeAddressAdapter extends ArrayAdapter {

    public List<GeocodeItem> items;
    public Context context;

    @Inject public IAddressFormatter addressFormatter;

    public GeocodeAddressAdapter(Context context, List<GeocodeItem> items) {
        super(context, R.layout.view_geocode_item, items);
        this.context = context;
        this.items = items;

        DaggerEngageComponent applicationComponent =
                (DaggerEngageComponent) EngageDaggerManager.getInjector();
        addressFormatter = applicationComponent.provideAddressFormatterProvider.get();
    }

    private class ViewHolder {
        CustomTextView addressText;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A new row is inflated and tagged with its holder; a recycled row reuses the holder from
        // its tag and skips the findViewById lookup.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.view_geocode_item, parent, false);
            holder.addressText = view.findViewById(R.id.view_geocode_dropdown_item_address_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        // Set on both paths, so a recycled row shows the current item and not the one it last
        // held.
        holder.addressText.setText(items.get(position).address);

        return view;
    }

}
