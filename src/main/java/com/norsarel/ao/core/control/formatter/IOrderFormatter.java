/*
 * Contract for order display text: modifier bullet lists, quantities, prices, recipient names and
 * instructions for line items, a Spannable name-and-price listing, and messages picked by int
 * codes.
 */
package com.norsarel.ao.core.control.formatter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.engage.api.nolo.model.order.NoloComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;

import java.util.List;

public interface IOrderFormatter {
    /**
     * Builder variant for a base line item; the plain String version follows.
     */
    SpannableStringBuilder getBaseLineItemModifierBulletList(NoloLineItem lineItem);
    String getLineItemModifierBulletList(NoloLineItem lineItem);
    /**
     * Takes the base line items along with the combo to build its list.
     */
    String getComboItemModifierBulletList(NoloComboItem comboItem, List<NoloLineItem> baseItems);
    String getLineItemQuantity(NoloLineItem lineItem);
    String getLineItemNameWithQuantity(NoloLineItem lineItem);
    String getLineItemTotalPrice(NoloLineItem lineItem);
    String getLineItemRecipientName(NoloLineItem lineItem);
    String getLineItemSpecialInstructions(NoloLineItem lineItem);
    Spannable getLineItemNameAndPriceListing(NoloLineItem lineItem, int itemTextSize);
    String formatCouponRejectionReason(int reason);
    String getTooManyFavoriteOrdersString(int favoritesCount, int maxFavoritesCount);
    String getHistoricalOrderLineItemListing(HistoricalOrder historicalOrder);
    String getCheckInStringForDestination(int orderDestination);
}
