/*
 * Base screen for order history lists. It inflates the history layout, binds the list view and the
 * empty-state text, and pads the list with divider header and footer rows. Subclasses supply the
 * empty message.
 */
package app.orders.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

public abstract class OrderHistoryFragment extends HistoricalOrderFragment {
    public ListView ordersList;
    public CustomTextView emptyView;

    public boolean loaded;

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.OrderHistory_Drawer_Title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_order_history, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ordersList = (ListView) v.findViewById(R.id.frag_orders_history_lv);
        emptyView = (CustomTextView) v.findViewById(R.id.frag_order_empty);
        emptyView.setText(getEmptyMessage());
        LayoutInflater inflater = getBaseActivity().getLayoutInflater();

        // Inflating with ordersList as parent, without attaching, gives the divider layout params
        // suited to the list. On older Android versions ListView accepts header views only before
        // an adapter is set.
        View headerView = inflater.inflate(R.layout.view_empty_divider, ordersList, false);
        ordersList.addHeaderView(headerView);
        View footerView = inflater.inflate(R.layout.view_empty_divider, ordersList, false);
        ordersList.addFooterView(footerView);

        // Set only after every view above has been bound and decorated.
        loaded = true;
    }

    public abstract String getEmptyMessage();
}
