/*
 * Declares a cache of HistoricalOrder lists with stale marking and clearing, plus a filtered
 * lookup by sales item id.
 */
package com.norsarel.ao.core.control.butler;

import com.norsarel.ao.core.model.order.HistoricalOrder;

import java.util.List;

public interface IOrderHistoryButler {

  void setHistoricalOrderList(List<HistoricalOrder> orderList);

  void setHistoricalOrdersStale();

  boolean isHistoricalOrderDataStale();

  void clearHistoricalOrders();

  List<HistoricalOrder> getHistoricalOrderList();

  List<HistoricalOrder> getUniqueHistoricalOrders(int salesItemId);
}
