/*
 * Keeps the order being built and the current placed order in an OrderState held in the inherited
 * state field, and reads pending orders from a map the vault returns, keyed by order id. Most
 * OrderState setters call saveStateToPersistence after changing fields; delivery status changes
 * and pending-order edits are not followed by that call. Cancellation and expiry checks combine a
 * pending order with site settings from settingsButler and the current clock. clearExpiredOrders
 * gathers expired ids through pendingOrderHasExpired before removing each with removePendingOrder.
 */
package com.norsarel.ao.core.control.butler.impl;

import app.di.AppUtilsKt;
import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;
import com.norsarel.ao.core.control.formatter.ISiteFormatter;
import com.norsarel.ao.core.model.order.PendingOrder;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryQuote;
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryStatusResult;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.order.NoloVehicle;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OrderButler extends BaseButler implements IOrderButler {

	/**
	 * Fields start at Java defaults, so currentOrderId and currentSiteId are 0 until set and the
	 * reference-typed fields, including currentTableId, are null.
	 */
	public static class OrderState {
		public int currentOrderId;
		public Integer currentReferenceNumber;
		public int currentSiteId;
		public String currentTableId;

		public boolean isTipCustom;
		public UnplacedOrder unplacedOrder;
		public boolean waitingForResponseState;
		public List<NoloDeliveryQuote> deliveryQuotes;
		public NoloDeliveryQuote selectedDeliveryQuote;
		/**
		 * Keyed by order id; created lazily by setDeliveryStatus and reset to null by
		 * clearDeliveryStatuses.
		 */
		public HashMap<Integer, NoloDeliveryStatusResult> deliveryOrderStatuses;
	}

	@Inject public ISettingsButler settingsButler;
	@Inject public ISiteFormatter siteFormatter;

	@Override
	public void addPendingOrder(PendingOrder pendingOrder) {
		vault.addPendingOrder(pendingOrder);
	}

	@Override
	public boolean canCancelPendingOrder(int cancelOrderThreshold, int orderId) {
		PendingOrder pendingOrder = getPendingOrder(orderId);

		// Any one of these blocks cancellation: ATO deposits on, no pending order with this id,
		// the site's mobileordercancelenabled setting off, third-party delivery on for a delivery
		// order, or the order not marked cancellable. The null check comes before the getOrder
		// calls, so a missing order returns false rather than throwing.
		if (settingsButler.isAtoDepositsEnabled() || pendingOrder == null ||
				!settingsButler.getSetting(pendingOrder.getOrder().getSiteId(), "mobileordercancelenabled").getBooleanValue() ||
				(settingsButler.isThirdPartyDeliveryEnabled() && pendingOrder.isDelivery()) ||
				!pendingOrder.isCancellable()) {
			return false;
		}

		// timeDiff is now plus cancelOrderThreshold minutes and promiseDateTime is the promise
		// time minus the site's ordercancelormodifythresholdminutes. Example: threshold 10, site
		// setting 15, promise 30 minutes away gives now+10 before now+15, so cancel is allowed;
		// with the promise 20 minutes away, now+10 is not before now+5, so it is refused.
		Calendar timeDiff = Calendar.getInstance();
		timeDiff.add(Calendar.MINUTE, cancelOrderThreshold);

		Calendar promiseDateTime = Calendar.getInstance();

		NoloOrder order = pendingOrder.getOrder();
		promiseDateTime.setTime(order.getPromiseDateTime().getTime());

		int orderCancelOrModifyThreshold = settingsButler.getSetting(order.getSiteId(), "ordercancelormodifythresholdminutes").getIntValue();
		promiseDateTime.add(Calendar.MINUTE, orderCancelOrModifyThreshold * -1);

		// If timeDiff is before the promise time, the user can cancel order.
		return timeDiff.before(promiseDateTime);
	}

	@Override
	public void clearDeliveryQuotes() {
		// Drops both the list and the chosen quote, so getDeliveryFee falls back to zero and
		// getDeliveryDropOffTime to null.
		OrderState orderState = (OrderState) state;
		orderState.deliveryQuotes = null;
		orderState.selectedDeliveryQuote = null;
		saveStateToPersistence();
	}

	@Override
	public void clearDeliveryStatuses() {
		OrderState orderState = (OrderState) state;
		// No saveStateToPersistence call here; setDeliveryStatus likewise changes statuses without
		// saving.
		orderState.deliveryOrderStatuses = null;
	}

	@Override
	public void clearExpiredOrders() {
		LinkedHashMap<Integer, PendingOrder> pendingOrders = getAllPendingOrders();

		// Collect the expired ids first so the map is not modified while it is being iterated.
		Stream.of((List<Integer>) Stream.of(pendingOrders.values())
				.map(PendingOrder::getOrderId)
				.filter(this::pendingOrderHasExpired)
				.collect(Collectors.toList()))
				.forEach(this::removePendingOrder);
	}

	@Override
	public void clearOrderDetails() {
		OrderState orderState = (OrderState) state;
		// -1 marks no current order and an empty table id makes isTableService false;
		// currentSiteId is left as it was.
		orderState.currentOrderId = -1;
		orderState.currentReferenceNumber = null;
		orderState.waitingForResponseState = false;
		orderState.currentTableId = "";

		saveStateToPersistence();
	}

	@Override
	public void clearUnplacedOrder() {
		OrderState orderState = (OrderState) state;
		// Also resets the custom-tip flag, so afterwards getTip returns zero and isTipCustom
		// returns false.
		orderState.unplacedOrder = null;
		orderState.isTipCustom = false;
		orderState.waitingForResponseState = false;

		saveStateToPersistence();
	}

	@Override
	public LinkedHashMap<Integer, PendingOrder> getAllPendingOrders() {
		return vault.getPendingOrders();
	}

	@Override
	public int getCurrentOrderId() {
		OrderState orderState = (OrderState) state;
		return orderState.currentOrderId;
	}

	@Override
	public Integer getCurrentReferenceNumber() {
		OrderState orderState = (OrderState) state;
		return orderState.currentReferenceNumber;
	}

	@Override
	public int getCurrentSiteId() {
		OrderState orderState = (OrderState) state;
		return orderState.currentSiteId;
	}

	@Override
	public Calendar getDeliveryDropOffTime() {
		OrderState orderState = (OrderState) state;
		return orderState.selectedDeliveryQuote != null ? orderState.selectedDeliveryQuote.getPromise().getDropoffTime() : null;
	}

	@Override
	public BigDecimal getDeliveryFee() {
		OrderState orderState = (OrderState) state;
		// No selected quote gives a zero fee rather than null.
		return orderState.selectedDeliveryQuote != null ? orderState.selectedDeliveryQuote.getPromise().getFee() : BigDecimal.ZERO;
	}

	@Override
	public String getDeliveryQuoteId() {
		OrderState orderState = (OrderState) state;
		// Requires a selected quote; with none, this call throws NullPointerException.
		return orderState.selectedDeliveryQuote.getQuoteId();
	}

	@Override
	public List<NoloDeliveryQuote> getDeliveryQuotes() {
		OrderState orderState = (OrderState) state;
		return orderState.deliveryQuotes;
	}

	@Override
	public NoloDeliveryStatusResult getDeliveryStatus(int orderId) {
		OrderState orderState = (OrderState) state;
		return orderState.deliveryOrderStatuses != null ? orderState.deliveryOrderStatuses.get(orderId) : null;
	}

	@Override
	public PendingOrder getPendingOrder(int orderId) {
		LinkedHashMap<Integer, PendingOrder> pendingOrderList = vault.getPendingOrders();

		// A null or empty map yields null, the same result as an absent id.
		if (pendingOrderList != null && !pendingOrderList.isEmpty()) {
			return pendingOrderList.get(orderId);
		}

		return null;
	}

	@Override
	public List<PendingOrder> getPendingOrderList(int targetLength) {
		Map<Integer, PendingOrder> allPendingOrders = getAllPendingOrders();
		int originalLength = allPendingOrders.size();

		Collection<PendingOrder> originalPendingOrders = allPendingOrders.values();
		// Orders are sorted with PendingOrder.compareTo and then cut to the first targetLength
		// entries; Math.min keeps subList in range when fewer orders exist. Example: 5 orders with
		// targetLength 3 gives the first three sorted; 2 orders gives both. A negative
		// targetLength makes subList throw.
		List<PendingOrder> orderedPendingOrders = (List<PendingOrder>) Stream.of(originalPendingOrders)
				.sorted(PendingOrder::compareTo)
				.collect(Collectors.toList());

		// Trim the list to a fixed length
		return orderedPendingOrders.subList(0, Math.min(targetLength, originalLength));
	}

	@Override
	public Object getStateInstance() {
		return new OrderState();
	}

	@Override
	public String getStateKey() {
		return "OrderState";
	}

	@Override
	public String getTableId() {
		OrderState orderState = (OrderState) state;
		return orderState.currentTableId;
	}

	@Override
	public BigDecimal getTip() {
		OrderState orderState = (OrderState) state;
		return orderState.unplacedOrder != null ? orderState.unplacedOrder.getTip() : BigDecimal.ZERO;
	}

	@Override
	public UnplacedOrder getUnplacedOrder() {
		OrderState orderState = (OrderState) state;
		return orderState.unplacedOrder;
	}

	@Override
	public boolean hasPendingOrder() {
		return vault.getPendingOrders() != null && !vault.getPendingOrders().isEmpty();
	}

	@Override
	public void inject() {
		DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
		app = AppUtilsKt.provideApp(injector.engageModule);
		bus = injector.provideBusProvider.get();
		context = AppUtilsKt.provideContext(injector.engageModule);
		engageLogger = injector.provideEngageLoggerProvider.get();
		vault = injector.provideVaultProvider.get();
		// settingsButler is read by canCancelPendingOrder and pendingOrderHasExpired, so both
		// depend on this assignment.
		settingsButler = injector.provideSettingsButlerProvider.get();
		siteFormatter = injector.provideSiteFormatterProvider.get();
	}

	@Override
	public boolean isDeliveryQuoteSelected() {
		OrderState orderState = (OrderState) state;
		return orderState.selectedDeliveryQuote != null;
	}

	@Override
	public boolean isTableService() {
		OrderState orderState = (OrderState) state;
		// A null currentTableId, as on a fresh state until a table id is set or cleared, means no
		// table service.
		return orderState.currentTableId != null && !orderState.currentTableId.isEmpty();
	}

	@Override
	public boolean isTipCustom() {
		OrderState orderState = (OrderState) state;
		return orderState.isTipCustom;
	}

	@Override
	public boolean isWaitingForResponseState() {
		OrderState orderState = (OrderState) state;
		return orderState.waitingForResponseState;
	}

	@Override
	public boolean pendingOrderHasExpired(int orderId) {
		PendingOrder order = getPendingOrder(orderId);

		// An order no longer in the vault counts as expired, so clearExpiredOrders removes its id
		// too.
		if (order == null) {
			return true;
		}

		// The threshold is now shifted by the minutes that adjustOffsetMinutes derives from the
		// site's offset and the current time.
		int siteOffset = order.getSite().getTimeOffsetMinutes();
		long currentTimeZoneAdjustedTimeMillis = System.currentTimeMillis();
		int offsetMinutes = AppUtilsKt.adjustOffsetMinutes(siteOffset, currentTimeZoneAdjustedTimeMillis);

		Calendar threshold = Calendar.getInstance();
		threshold.add(Calendar.MINUTE, offsetMinutes);

		// Example: an order received at 12:00 is still kept when the adjusted time is 13:29 and
		// expires at 13:30, when the difference reaches 5400000 ms. Pickup orders with ordering
		// type 0 skip this branch.
		if (settingsButler.getMobileOrderingType() != 0 || order.isDelivery()) {
			// remove 90 min after receipt for other ordering types and delivery orders
			return threshold.getTimeInMillis() - order.getReceiveTimeMillis() >= 5400000;
		}

		// Remaining pickup orders are removed once the adjusted current time passes the receive time.
		return threshold.getTimeInMillis() > order.getReceiveTimeMillis();
	}

	@Override
	public void removePendingOrder(int orderId) {
		// Does nothing when the vault has no map; an absent id is a no-op.
		if (vault.getPendingOrders() != null) {
			vault.getPendingOrders().remove(orderId);
		}
	}

	@Override
	public void setCurbsideVehicle(NoloVehicle vehicle) {
		OrderState orderState = (OrderState) state;
		// Without an unplaced order the vehicle is dropped and nothing is saved.
		if (orderState.unplacedOrder != null) {
			orderState.unplacedOrder.setVehicle(vehicle);
			saveStateToPersistence();
		}
	}

	@Override
	public void setCurrentOrderDetails(int orderId, Integer referenceNumber, int siteId, String tableId) {
		OrderState orderState = (OrderState) state;
		orderState.currentOrderId = orderId;
		orderState.currentReferenceNumber = referenceNumber;
		orderState.currentSiteId = siteId;
		orderState.currentTableId = tableId;

		saveStateToPersistence();
	}

	@Override
	public void setCurrentOrderDetails(String tableId) {
		OrderState orderState = (OrderState) state;
		// Table-only variant: resets order id, reference and site to the no-order values and keeps
		// only the table id, so isTableService turns true for a non-empty id.
		orderState.currentOrderId = -1;
		orderState.currentReferenceNumber = null;
		orderState.currentSiteId = -1;
		orderState.currentTableId = tableId;

		saveStateToPersistence();
	}

	@Override
	public void setDeliveryQuotes(List<NoloDeliveryQuote> quotes) {
		OrderState orderState = (OrderState) state;
		orderState.deliveryQuotes = quotes;
		saveStateToPersistence();
	}

	@Override
	public void setDeliveryStatus(int orderId, NoloDeliveryStatusResult statusResult) {
		OrderState orderState = (OrderState) state;
		// The map is created on first use because clearDeliveryStatuses sets it to null; a
		// repeated order id replaces the previous status.
		if (orderState.deliveryOrderStatuses == null) {
			orderState.deliveryOrderStatuses = new HashMap<>();
		}
		orderState.deliveryOrderStatuses.put(orderId, statusResult);
	}

	@Override
	public void setOrderPaymentMode(int paymentMode) {
		OrderState orderState = (OrderState) state;
		if (orderState.unplacedOrder != null) {
			orderState.unplacedOrder.setPaymentMode(paymentMode);
			saveStateToPersistence();
		}
	}

	@Override
	public void setPendingOrderDestination(int orderId, int destination) {
		PendingOrder pendingOrder = getPendingOrder(orderId);
		if (pendingOrder != null) {
			// Changes the NoloOrder inside the vault's entry in place; no save call follows.
			pendingOrder.getOrder().setDestination(destination);
		}
	}

	@Override
	public void setSelectedDeliveryQuote(NoloDeliveryQuote quote) {
		OrderState orderState = (OrderState) state;
		orderState.selectedDeliveryQuote = quote;
		saveStateToPersistence();
	}

	@Override
	public void setTip(BigDecimal tip, boolean isTipCustom) {
		OrderState orderState = (OrderState) state;
		// The tip is stored on the unplaced order, so with none it is dropped, yet the custom flag
		// is still set and saved.
		if (orderState.unplacedOrder != null) {
			orderState.unplacedOrder.setTip(tip);
		}
		orderState.isTipCustom = isTipCustom;
		saveStateToPersistence();
	}

	@Override
	public void setUnplacedOrder(UnplacedOrder unplacedOrder) {
		// Null routes to clearUnplacedOrder so the tip flag is reset too; a new order also clears
		// the waiting flag.
		if (unplacedOrder == null) {
			clearUnplacedOrder();
		} else {
			OrderState orderState = (OrderState) state;
			orderState.unplacedOrder = unplacedOrder;
			orderState.waitingForResponseState = false;
			saveStateToPersistence();
		}
	}

	@Override
	public void setWaitingForResponseState(boolean waitingForResponseState) {
		OrderState orderState = (OrderState) state;
		orderState.waitingForResponseState = waitingForResponseState;
		saveStateToPersistence();
	}
}
