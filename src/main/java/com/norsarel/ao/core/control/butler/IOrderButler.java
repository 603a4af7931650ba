/*
 * Declares order state kept between screens: the current order's id, reference number, site and
 * table, an unplaced order, delivery quotes with a selected quote, per-order delivery statuses,
 * pending orders looked up by order id, curbside vehicle, tip, payment mode and a
 * waiting-for-response flag.
 */
package com.norsarel.ao.core.control.butler;

import com.norsarel.ao.core.model.order.PendingOrder;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryQuote;
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryStatusResult;
import com.norsarel.engage.api.nolo.model.order.NoloVehicle;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public interface IOrderButler {

  void clearOrderDetails();

  /**
   * The reference number is a boxed Integer and so may be null, unlike the int order and site ids.
   */
  void setCurrentOrderDetails(int orderId, Integer referenceNumber, int siteId, String tableId);

  void setCurrentOrderDetails(String tableId);

  int getCurrentOrderId();

  Integer getCurrentReferenceNumber();

  int getCurrentSiteId();

  void setUnplacedOrder(UnplacedOrder unplacedOrder);

  UnplacedOrder getUnplacedOrder();

  void clearUnplacedOrder();

  void setDeliveryQuotes(List<NoloDeliveryQuote> deliveryQuotes);

  void clearDeliveryQuotes();

  List<NoloDeliveryQuote> getDeliveryQuotes();

  void setSelectedDeliveryQuote(NoloDeliveryQuote deliveryQuote);

  boolean isDeliveryQuoteSelected();

  String getDeliveryQuoteId();

  Calendar getDeliveryDropOffTime();

  BigDecimal getDeliveryFee();

  void setDeliveryStatus(int orderId, NoloDeliveryStatusResult deliveryStatusResult);

  NoloDeliveryStatusResult getDeliveryStatus(int orderId);

  void clearDeliveryStatuses();

  void addPendingOrder(PendingOrder pendingOrder);

  void removePendingOrder(int orderId);

  boolean pendingOrderHasExpired(int orderId);

  PendingOrder getPendingOrder(int orderId);

  /**
   * Pending orders are read one at a time by order id, as a list for a site id, or all together as
   * a LinkedHashMap.
   */
  List<PendingOrder> getPendingOrderList(int siteId);

  LinkedHashMap<Integer, PendingOrder> getAllPendingOrders();

  void clearExpiredOrders();

  boolean hasPendingOrder();

  void setCurbsideVehicle(NoloVehicle vehicle);

  /**
   * setTip takes a flag for whether the tip was calculated, and isTipCustom reports which kind of
   * tip is stored.
   */
  void setTip(BigDecimal tip, boolean calculated);

  BigDecimal getTip();

  boolean isTipCustom();

  boolean isWaitingForResponseState();

  void setWaitingForResponseState(boolean orderWithoutNewPayment);

  void setOrderPaymentMode(int orderPaymentMode);

  void setPendingOrderDestination(int orderId, int destination);

  boolean canCancelPendingOrder(int orderId, int orderingMode);

  String getTableId();

  boolean isTableService();
}
