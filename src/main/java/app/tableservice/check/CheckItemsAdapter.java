/*
 * Lists the top-level items of a check in a RecyclerView, showing each item's display name and
 * formatted price. The constructor filters the check's items once through ZeroLevelItemFilter, so
 * items later added to or removed from the check's list do not show up here. The money formatter
 * is fetched from the Dagger component in onCreateViewHolder, and onBindViewHolder relies on an
 * earlier onCreateViewHolder call having set that field.
 */
package app.tableservice.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.mobilePay.model.check.MPCheck;
import com.norsarel.engage.api.mobilePay.model.check.MPCheckItem;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

public class CheckItemsAdapter extends RecyclerView.Adapter {

    @Inject
    public IMoneyFormatter moneyFormatter;

    /**
     * Snapshot of the level-0 items taken at construction; the positions passed to
     * onBindViewHolder index into this list.
     */
    public List<MPCheckItem> items;

    public CheckItemsAdapter(MPCheck paymentCheck) {
        // Only top-level items (level 0) are listed
        items = Stream.of(paymentCheck.getItems())
                .filter(ZeroLevelItemFilter.INSTANCE)
                .collect(Collectors.toList());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckItemViewHolder itemViewHolder = (CheckItemViewHolder) holder;

        MPCheckItem item = items.get(position);

        itemViewHolder.nameText.setText(item.getDisplayName());
        // The raw price is wrapped in Money before formatting; moneyFormatter is non-null here
        // only because onCreateViewHolder assigned it.
        itemViewHolder.priceText.setText(moneyFormatter.format(new Money(item.getPrice())));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        // Fetched again from the provider each time a holder is created, overwriting the field
        // each time.
        moneyFormatter = component.provideMoneyFormatterProvider.get();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_table_service_check_item, parent, false);

        return new CheckItemViewHolder(view);
    }

    public class CheckItemViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView nameText;
        public CustomTextView priceText;

        public CheckItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.table_service_check_item_name);
            priceText = itemView.findViewById(R.id.table_service_check_item_price);
        }
    }
}
