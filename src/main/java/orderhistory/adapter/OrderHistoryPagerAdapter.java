package orderhistory.adapter;

import androidx.fragment.app.Fragment;

import app.ui.orderhistory.FavoriteOrdersFragment;
import app.ui.orderhistory.OrderHistoryListFragment;
import app.orders.history.ReorderListener;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Provides two pages: page 0 lists the orders not marked favorite and page 1 lists the favorites.
 * The constructor splits the incoming orders once, filtering on `isFavorite`, and a null input
 * leaves both lists empty. `getItem` creates a new fragment on each call and gives it the matching
 * list object, not a copy, together with the shared reorder listener. `getCount`, `getItem` and
 * `getPageTitle` must agree on the page positions.
 */
public class OrderHistoryPagerAdapter extends FragmentStatePagerAdapter {

  public final ReorderListener listener;

  /**
   * Starting with empty lists means a null `orders` argument still gives each page a list to show.
   */
  public List<HistoricalOrder> favoriteOrders = new ArrayList<>();

  public List<HistoricalOrder> recentOrders = new ArrayList<>();

  @Inject
  public IStringsManager stringsManager;

  public OrderHistoryPagerAdapter(FragmentManager fm, List<HistoricalOrder> orders, ReorderListener listener) {
    super(fm);
    stringsManager =
        ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideStringsManagerProvider.get();

    if (orders != null) {
      favoriteOrders =
          Stream.of(orders) // @formatter:off
              .filter(order -> order.isFavorite())
              .collect(Collectors.toList()); // @formatter:on

      // Negates the same isFavorite test, so this list gets the orders not kept by the
      // favorites filter.
      recentOrders =
          Stream.of(orders) // @formatter:off
              .filter(Predicate.Util.negate((Predicate<HistoricalOrder>) order -> order.isFavorite()))
              .collect(Collectors.toList()); // @formatter:on
    }

    this.listener = listener;
  }

  @Override
  public Fragment getItem(int index) {

    // Every index except 0 falls to the favorites page, so page 1 needs no case of its own.
    switch (index) {
      case 0:
        OrderHistoryListFragment orderHistoryListFragment = new OrderHistoryListFragment();
        // The fragment keeps this same list object, so changes made to it by the fragment are also
        // seen through this adapter.
        orderHistoryListFragment.orders = recentOrders;
        orderHistoryListFragment.pagingListener = listener;
        return orderHistoryListFragment;
      default:
        FavoriteOrdersFragment favoriteOrdersFragment = new FavoriteOrdersFragment();
        favoriteOrdersFragment.orders = favoriteOrders;
        // Both pages share one reorder listener, so add-to-order progress reaches the same place
        // from either tab.
        favoriteOrdersFragment.listener = listener;
        return favoriteOrdersFragment;
    }
  }

  @Override
  public int getCount() {
    // Must match the number of pages handled in getItem and getPageTitle.
    return 2;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case 0:
        return stringsManager.get(R.string.History_RecentSegmentLabel);
      case 1:
        return stringsManager.get(R.string.History_FavoritesSegmentLabel);
      default:
        // Returns null for any position other than the two pages counted in `getCount`.
        return null;
    }
  }
}
