/*
 * Pager adapter that turns each past order into one inflated page. Each page gets a favorite or
 * recent title and background, up to four item lines or three lines plus a summary, and the site
 * name, address and distance when a site is known. The list passed in is used directly, so
 * getCount and instantiateItem read whatever list the view holder handed over. Each page view is
 * also the key object the pager tracks, which is why isViewFromObject compares by identity and
 * destroyItem removes the object as a view.
 */
package app.orderhistory.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.di.AppUtilsKt;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.home.cards.orderhistory.OrderHistoryCardPage;
import com.norsarel.engage.api.nolo.model.order.NoloComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.unionjoints.engage.R;

import java.util.List;

public class OrderHistoryPagerAdapter extends PagerAdapter {
  public LayoutInflater inflater;
  public List<HistoricalOrder> orders;

  public OrderHistoryPagerAdapter(Context context, List<HistoricalOrder> orders) {
    // The inflater comes from the given context and is reused for every page.
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.orders = orders;
  }

  @Override
  public int getCount() {
    return orders.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    // instantiateItem returns the page view itself, so identity is enough to match a view to its
    // key.
    return view == o;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    HistoricalOrder order = orders.get(position);
    // The page is inflated detached and added to the container at the end. A null order still gets
    // an empty page, so positions stay aligned with the list.
    OrderHistoryCardPage cardPage = (OrderHistoryCardPage) inflater.inflate(R.layout.view_order_history_card_details, container, false);
    if (order != null) {
      CustomTextView titleView = (CustomTextView) cardPage.findViewById(R.id.view_order_history_card_details_title);
      CustomTextView siteNameView = (CustomTextView) cardPage.findViewById(R.id.view_order_history_card_details_site_name);
      CustomTextView distanceView = (CustomTextView) cardPage.findViewById(R.id.view_order_history_card_details_distance);
      CustomTextView addressView = (CustomTextView) cardPage.findViewById(R.id.view_order_history_card_details_address);
      CustomTextView item1View = (CustomTextView) cardPage.findViewById(R.id.view_order_history_card_details_item_1);
      CustomTextView item2View = (CustomTextView) cardPage.findViewById(R.id.view_order_history_card_details_item_2);
      CustomTextView item3View = (CustomTextView) cardPage.findViewById(R.id.view_order_history_card_details_item_3);
      CustomTextView item4View = (CustomTextView) cardPage.findViewById(R.id.view_order_history_card_details_item_4);
      CustomTextView itemMoreView = (CustomTextView) cardPage.findViewById(R.id.view_order_history_card_details_item_more);
      ImageView favoriteBackground = (ImageView) cardPage.findViewById(R.id.view_order_history_favorite_background_iv);
      ImageView recentBackground = (ImageView) cardPage.findViewById(R.id.view_order_history_recent_background_iv);

      String favoriteImageName = cardPage.getResources().getString(R.string.image_name_order_history_card_favorite_background);
      // Both background images are always requested, each with a tinted placeholder. Only their
      // visibility below decides which one appears.
      cardPage.imageLoader.loadImage(ImageLoadConfig.newBuilder(favoriteBackground).setImageName(favoriteImageName)
          .setPlaceholderDrawableResourceId(R.drawable.favorite_order_background_placeholder)
          .setPlaceholderDrawableTintResourceId(R.color.homeOrderHistoryCardBackgroundTint).build());
      String recentImageName = cardPage.getResources().getString(R.string.image_name_order_history_card_recent_background);
      cardPage.imageLoader.loadImage(ImageLoadConfig.newBuilder(recentBackground).setImageName(recentImageName)
          .setPlaceholderDrawableResourceId(R.drawable.recent_order_background_placeholder)
          .setPlaceholderDrawableTintResourceId(R.color.homeOrderHistoryCardBackgroundTint).build());

      // Favorites show their saved name. Other orders show a title built from the last-modified
      // date, formatted as a date without the time.
      if (order.isFavorite()) {
        titleView.setText(order.getOrderName());
        favoriteBackground.setVisibility(View.VISIBLE);
        recentBackground.setVisibility(View.GONE);
      } else {
        String formattedDate = cardPage.timeFormatter.getFormattedSlashyDateOnly(order.getLastModifiedTimestamp());
        titleView.setText(cardPage.stringsManager.get(R.string.QuickOrderCard_RecentOrderTitle, formattedDate));
        recentBackground.setVisibility(View.VISIBLE);
        favoriteBackground.setVisibility(View.GONE);
      }

      // Combo item names followed by the a la carte items, prefixed with their quantity when above one
      List itemNames = Stream.of(order.getComboItems()).map(NoloComboItem::getName).collect(Collectors.toList());
      // For example, a combo "Meal A" plus a la carte items "Fries" with quantity 3 and "Soda"
      // with quantity 1 gives ["Meal A", "3x Fries", "Soda"]. Combo names come first and carry no
      // quantity.
      for (NoloLineItem item : order.getALaCarteLineItems()) {
        int quantity = item.getQuantity();
        StringBuilder builder = new StringBuilder();
        if (quantity > 1) {
          builder.append(quantity);
          builder.append("x ");
        }
        itemNames.add(builder.append(item.getName()).toString());
      }

      // The three lines from the previous example fill the first three slots, and the fourth slot
      // is hidden while keeping its space.
      int size = itemNames.size();
      if (size < 1) {
        item1View.setVisibility(View.INVISIBLE);
      } else {
        item1View.setText((CharSequence) itemNames.get(0));
        item1View.setVisibility(View.VISIBLE);
      }
      if (size < 2) {
        item2View.setVisibility(View.INVISIBLE);
      } else {
        item2View.setText((CharSequence) itemNames.get(1));
        item2View.setVisibility(View.VISIBLE);
      }
      if (size < 3) {
        item3View.setVisibility(View.INVISIBLE);
      } else {
        item3View.setText((CharSequence) itemNames.get(2));
        item3View.setVisibility(View.VISIBLE);
      }
      // With exactly four names, the fourth line shows the last one. With five or more, the fourth
      // line is removed and the summary shows instead. For example, 6 names show the first three
      // plus the summary built from 6 and 5.
      if (size < 4) {
        item4View.setVisibility(View.INVISIBLE);
        itemMoreView.setVisibility(View.GONE);
      } else if (size == 4) {
        item4View.setVisibility(View.VISIBLE);
        itemMoreView.setVisibility(View.GONE);
        item4View.setText((CharSequence) itemNames.get(3));
      } else {
        // More than four items: the fourth line shows a summary instead
        item4View.setVisibility(View.GONE);
        itemMoreView.setVisibility(View.VISIBLE);
        itemMoreView.setText(cardPage.orderFormatter.getTooManyFavoriteOrdersString(size, 5));
      }

      // Without a site, all three site lines are removed from the layout.
      if (order.getSite() != null) {
        siteNameView.setVisibility(View.VISIBLE);
        siteNameView.setText(order.getSite().getName());
        addressView.setVisibility(View.VISIBLE);
        addressView.setText(cardPage.addressFormatter.getStreetAddressWithCity(order.getSite()));
        // The distance text is set even when it is hidden for lack of location permission.
        distanceView.setVisibility(AppUtilsKt.hasLocationPermission(cardPage.getContext()) ? View.VISIBLE : View.GONE);
        distanceView.setText("- " + cardPage.addressFormatter.getReadableDistance(order.getSite()));
      } else {
        siteNameView.setVisibility(View.GONE);
        distanceView.setVisibility(View.GONE);
        addressView.setVisibility(View.GONE);
      }

      // Each text view is passed to the page in reading order, from title down to the summary
      // line, before the page's accessibility message is read.
      cardPage.appendControlText(titleView);
      cardPage.appendControlText(siteNameView);
      cardPage.appendControlText(addressView);
      cardPage.appendControlText(distanceView);
      cardPage.appendControlText(item1View);
      cardPage.appendControlText(item2View);
      cardPage.appendControlText(item3View);
      cardPage.appendControlText(item4View);
      cardPage.appendControlText(itemMoreView);
    }
    // The tag is set for null orders too, so every page carries one.
    cardPage.setTag(cardPage.getAccessibilityMessage());

    container.addView(cardPage);
    return cardPage;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removes the exact view that instantiateItem returned as this page's key.
    container.removeView((View) object);
  }
}
