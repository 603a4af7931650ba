/*
 * Declares builders that create a cart from a site result, ordering mode and promise time, and
 * that turn line items, historical combo lines, or sales item and design ids into CartItem
 * objects.
 */
package com.norsarel.ao.core.control.butler;

import app.cart.build.ItemBuildException;

import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.engage.api.nolo.model.order.NoloComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;

import java.util.List;

public interface ICreateCartElementsButler {

  void createCart(NoloSiteResult siteResult, int orderingMode, long promiseTime);

  /**
   * Each CartItem builder can throw the checked ItemBuildException, so callers must handle a
   * failed build.
   */
  CartItem createCartItemFromLineItem(HistoricalOrder order, NoloComboItem combo, int salesItemId,
                                      List<String> designIds) throws ItemBuildException;

  CartItem createCartItemFromLineItem(NoloLineItem item) throws ItemBuildException;

  CartItem createCartItem(int salesItemId, int designId) throws ItemBuildException;

}
