/*
 * Feeds a spinner with sales items, showing each item's display name and formatted price in a row
 * inflated from view_customize_item_header_spinner_item. The constructor takes both formatters
 * from the component's providers and keeps the given list. getView builds a SpinnerItemHolder once
 * per new row and stores it in the row's tag, so later binds only reset the two texts. getCount,
 * getItem and getItemId all read the same list; the id is the sales item id.
 */
package app.cart.combo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.formatter.IMenuFormatter;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

/**
 * An adapter for the salesItem selection spinner
 */
public class SalesItemSpinnerAdapter extends BaseAdapter
        implements SpinnerAdapter {

    /**
     * Kept as passed in, so the caller's later edits change what the spinner shows.
     */
    public List<NoloSalesItem> salesItems;

    // menu manager data
    @Inject
    public IMenuFormatter menuFormatter;
    @Inject
    public IMoneyFormatter moneyFormatter;

    public SalesItemSpinnerAdapter(List<NoloSalesItem> salesItems) {
        // Both formatters are filled from the providers here, not by an injection call, so they
        // are set as soon as the adapter exists.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        menuFormatter = injector.provideMenuFormatterProvider.get();
        moneyFormatter = injector.provideMoneyFormatterProvider.get();
        this.salesItems = salesItems;
    }

    @Override
    public int getCount() {
        return salesItems.size();
    }

    @Override
    public Object getItem(int position) {
        return salesItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return salesItems.get(position).getSalesItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerItemHolder holder;
        // A new row is inflated and given a holder. A reused row's holder is read back from its
        // tag.
        if (convertView == null) {
            holder = new SpinnerItemHolder();
            LayoutInflater vi = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (vi != null) {
                convertView = vi.inflate(R.layout.view_customize_item_header_spinner_item,
                        parent, false);

                holder.nameText = (CustomTextView) convertView
                        .findViewById(R.id.customize_item_header_spinner_item_text);
                holder.priceText = (CustomTextView) convertView
                        .findViewById(R.id.customize_item_header_spinner_item_price);

                // Storing the holder lets the else branch avoid looking the text views up again.
                convertView.setTag(holder);
            }
        } else
            holder = (SpinnerItemHolder) convertView.getTag();

        // Name and price are rebound on every call, because a reused row may have shown a
        // different item.
        final NoloSalesItem salesItem = salesItems.get(position);
        holder.nameText.setText(menuFormatter.getSalesItemDisplayName(salesItem, true));
        holder.priceText.setText(moneyFormatter.format(salesItem.getPrice()));

        return convertView;
    }

    /**
     * The view holder that holds the various elements in the spinner
     */
    public static class SpinnerItemHolder {
        public CustomTextView nameText;
        public CustomTextView priceText;
    }
}
