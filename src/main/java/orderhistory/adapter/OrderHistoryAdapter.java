/*
 * Binds a list of `HistoricalOrder` rows in one of two modes chosen at construction, favorites or
 * recent history. `getView` reuses recycled rows through a `ViewHolder` kept in each view's tag.
 * On every bind it fills text, colours and visibility, then attaches fresh click listeners holding
 * that row's order. Those listeners forward each tap to the `OrderActionListener` given in the
 * constructor: select, add to order, or remove favorite.
 */
package orderhistory.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;

import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.impl.ServerButler;
import com.norsarel.ao.core.control.formatter.IOrderFormatter;
import com.norsarel.ao.core.control.formatter.ITimeFormatter;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.IconButton;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

public class OrderHistoryAdapter extends BaseAdapter {

  @Inject
  public ThemeTinter colorsManager;

  @Inject
  public IOrderFormatter orderFormatter;

  @Inject
  public ServerButler serverButler;

  @Inject
  public IStringsManager stringsManager;

  @Inject
  public ITimeFormatter timeFormatter;

  public List<HistoricalOrder> orders;

  /**
   * True shows the order's name and a remove menu; false shows the creation time and order number
   * and hides the remove icon.
   */
  public boolean favoritesOnly;

  public OrderActionListener listener;

  public OrderHistoryAdapter(
      List<HistoricalOrder> orders, boolean favoritesOnly, OrderActionListener listener) {
    // The adapter is not injected from outside; it pulls its formatters and managers straight from
    // the app component.
    DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
    colorsManager = injector.provideColorsManagerProvider.get();
    orderFormatter = injector.provideOrderFormatterProvider.get();
    serverButler = injector.provideServerButlerProvider.get();
    stringsManager = injector.provideStringsManagerProvider.get();
    timeFormatter = injector.provideTimeFormatterProvider.get();
    this.orders = orders;
    this.favoritesOnly = favoritesOnly;
    this.listener = listener;
  }

  @Override
  public int getCount() {
    // A null list gives zero rows instead of failing.
    return orders == null ? 0 : orders.size();
  }

  @Override
  public Object getItem(int i) {
    return orders.get(i);
  }

  @Override
  public long getItemId(int i) {
    return orders.get(i).getId();
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    ViewHolder viewHolder;

    // A new row is inflated, its child views are looked up once and cached in a holder stored as
    // the view's tag, so recycled rows skip the lookups.
    if (view == null) {
      viewHolder = new ViewHolder();
      LayoutInflater inflater =
          (LayoutInflater)
              viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      if (inflater != null) {

        view = inflater.inflate(R.layout.view_order_history_cell, viewGroup, false);
        viewHolder.addToOrderButton =
            (IconButton) view.findViewById(R.id.view_order_history_cell_add_to_order_ib);
        viewHolder.viewDetailsButton =
            (IconButton) view.findViewById(R.id.view_order_history_cell_view_details_ib);
        viewHolder.name = (CustomTextView) view.findViewById(R.id.view_order_history_cell_name_tv);
        viewHolder.description =
            (CustomTextView) view.findViewById(R.id.view_order_history_cell_description_tv);
        viewHolder.removeIcon = (ImageView) view.findViewById(R.id.view_order_history_cell_remove_order_iv);
        viewHolder.idLabel = (CustomTextView) view.findViewById(R.id.view_order_history_cell_id_label_tv);
        viewHolder.statusLabel =
            (CustomTextView) view.findViewById(R.id.view_order_history_cell_status_label_tv);

        view.setTag(viewHolder);

        // Resolves the theme's selectable-item background attribute so that both row buttons draw
        // the theme's pressed-state background.
        TypedValue outValue = new TypedValue();
        inflater
            .getContext()
            .getTheme()
            .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

        viewHolder.addToOrderButton.setBackground(
            inflater.getContext().getDrawable(outValue.resourceId));
        viewHolder.viewDetailsButton.setBackground(
            inflater.getContext().getDrawable(outValue.resourceId));
      }
    } else {
      viewHolder = (ViewHolder) view.getTag();
      // A recycled row may have had its add button set to state 2 by `AddToOrderClickListener`, so
      // it is reset to 0 before the row shows another order.
      viewHolder.addToOrderButton.setButtonState(0);
    }

    final HistoricalOrder order = orders.get(i);

    // In favorites mode the id label is never touched; in history mode an order number of 0 hides
    // the label, while any other number shows it.
    if (!favoritesOnly) {
      viewHolder.idLabel.setText(
          stringsManager.get(R.string.Order_Number_Label, String.valueOf(order.getOrderNumber())));
      viewHolder.idLabel.setVisibility(
          order.getOrderNumber() == 0 ? View.GONE : View.VISIBLE);
    }

    // show cancelled status
    viewHolder.statusLabel.setText(stringsManager.get(R.string.RecentOrder_OrderStatus_Cancelled));
    // The label text is always set, but the label is visible only when the order status equals 7.
    viewHolder.statusLabel.setVisibility((order.getOrderStatus() == 7)
        ? View.VISIBLE
        : View.GONE);

    // Favorites show the order's saved name; history rows show the last-modified timestamp
    // formatted in the server's time zone.
    viewHolder.name.setText(
        favoritesOnly
            ? orders.get(i).getOrderName()
            : timeFormatter.getFormattedOrderCreationTime(
                order.getLastModifiedTimestamp(), serverButler.getServerTimeZone()));
    viewHolder.description.setText(orderFormatter.getHistoricalOrderLineItemListing(order));

    // The listeners are rebuilt on every bind, so a recycled row never keeps the order it showed
    // before.
    viewHolder.addToOrderButton.setOnClickListener(
        new AddToOrderClickListener(this, order, viewHolder));

    viewHolder.viewDetailsButton.setOnClickListener(
        new OrderDetailsClickListener(this, order));

    if (view != null) {
      view.setOnClickListener(
          new OrderSelectClickListener(this, order));
    }

    colorsManager.tintImageView(viewHolder.removeIcon, R.color.orderHistoryCardOverflowIconTint);
    viewHolder.addToOrderButton.setText(stringsManager.get(R.string.QuickOrderCard_AddToCartButton));
    viewHolder.addToOrderButton.setTextColor(
        colorsManager.getThemeColor(R.color.orderHistoryCardAddButton));
    viewHolder.addToOrderButton.setProgressTint(
        colorsManager.getThemeColor(R.color.secondary));
    viewHolder.viewDetailsButton.setText(
        stringsManager.get(R.string.QuickOrderReview_OrderDetailsLabel));
    viewHolder.viewDetailsButton.setTextColor(
        colorsManager.getThemeColor(R.color.orderHistoryCardDetailsButton));

    Context context = viewGroup.getContext();

    ImageView removeIcon = viewHolder.removeIcon;

    // Each favorite bind creates a new one-item popup anchored to the remove icon, whose item id
    // is the one `RemoveFavoriteMenuListener` matches. History rows keep the icon invisible, not
    // gone, so it still takes its space in the layout.
    if (favoritesOnly) {
      PopupMenu menu = new PopupMenu(context, removeIcon);
      menu.getMenu().add(0, R.id.favorite_order_remove, 0, stringsManager.get(R.string.Cart_Remove));
      menu.setOnMenuItemClickListener(
          new RemoveFavoriteMenuListener(this, order));
      removeIcon.setOnClickListener(new MenuShowClickListener(menu));
    } else {
      removeIcon.setVisibility(View.INVISIBLE);
    }

    return view;
  }

  /**
   * `FavoriteOrdersFragment` implements all three callbacks; the row click listeners call them
   * with the order captured when the row was bound.
   */
  public interface OrderActionListener {
    void onOrderSelected(HistoricalOrder order);

    void onRemoveFavorite(long id);

    void onAddToOrder(HistoricalOrder order);
  }

  public static class ViewHolder {
    public IconButton addToOrderButton;
    public IconButton viewDetailsButton;
    public CustomTextView name, description;
    public CustomTextView idLabel, statusLabel;
    public ImageView removeIcon;
  }
}
