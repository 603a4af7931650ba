/*
 * Holds a list of past orders and the time it was last replaced, in an OrderHistoryState kept in
 * the inherited state field and cast on every access, and calls saveStateToPersistence after each
 * change. Callers replace the list with setHistoricalOrderList, ask isHistoricalOrderDataStale
 * whether it needs reloading, and force a reload by zeroing the timestamp.
 * getUniqueHistoricalOrders builds a capped list that puts favorites first and drops non-favorites
 * whose contents match a favorite. The match uses compareValuesForEquality and the recursive
 * areLineItemModifiersMismatched, which compare site, combos, line items and nested modifiers
 * position by position.
 */
package com.norsarel.ao.core.control.butler.impl;

import app.di.AppUtilsKt;
import app.filters.InvalidOrderFilter;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOrderHistoryButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.engage.api.nolo.model.order.NoloComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloComboLineItemMapper;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryButler extends BaseButler implements IOrderHistoryButler {

    /**
     * State object returned by getStateInstance; a timestamp of 0 means never loaded or marked
     * stale, and isHistoricalOrderDataStale treats it as expired.
     */
    public class OrderHistoryState {
        // Historical Orders Time Stamp
        // This will record the last time the historicalOrders Saved Order List was updated
        public long historicalOrdersTimestamp = 0;
        /**
         * Starts empty rather than null, but setHistoricalOrderList stores the caller's list by
         * reference, so it can later be null or shared with that caller.
         */
        public List<HistoricalOrder> historicalOrders = new ArrayList<>();
    }

    @Override
    public Object getStateInstance() {
        return new OrderHistoryState();
    }

    @Override
    public String getStateKey() {
        return "OrderHistoryState";
    }

    @Override
    public void inject() {
        // Each dependency is pulled from the component by hand, so app, bus, context, engageLogger
        // and vault stay unset until this runs.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injector.engageModule);
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageLogger = injector.provideEngageLoggerProvider.get();
        vault = injector.provideVaultProvider.get();
    }

    // ---------------------------------
    // IOrderHistoryButler
    //----------------------------------
    @Override
    public void clearHistoricalOrders() {
        ((OrderHistoryState) state).historicalOrders = new ArrayList<>();
        ((OrderHistoryState) state).historicalOrdersTimestamp = 0;
        // The zero timestamp also makes isHistoricalOrderDataStale return true on the next check.
        saveStateToPersistence();
    }

    @Override
    public List<HistoricalOrder> getHistoricalOrderList() {
        // Returns the stored list itself, so a caller's changes alter the cached state without
        // touching the timestamp or saving.
        return ((OrderHistoryState) state).historicalOrders;
    }

    @Override
    public List<HistoricalOrder> getUniqueHistoricalOrders(int maxNumOrders) {
        // A null list, possible after setHistoricalOrderList(null), yields a new empty list
        // instead of failing in the loop below.
        if (getHistoricalOrderList() == null) return new ArrayList<>();
        List<HistoricalOrder> savedOrders = getHistoricalOrderList();

        ArrayList<HistoricalOrder> favOrderList = new ArrayList<>();
        ArrayList<HistoricalOrder> lastOrderList = new ArrayList<>();

        // Splits the saved orders into favorites and the rest, each group keeping the saved list's
        // order.
        for (HistoricalOrder order : savedOrders) {
            if (order.isFavorite()) {
                favOrderList.add(order);
            } else {
                lastOrderList.add(order);
            }
        }

        List<HistoricalOrder> finalOrderList = new ArrayList<>(favOrderList);

        // Favorites always come first and are never filtered out; others are added only while room
        // is left under maxNumOrders. Example: max 3, favorites F1 and F2, others L1 (same
        // contents as F1), L2 and L3. The room is 1, L1 is skipped as a duplicate, L2 is added,
        // and the loop stops before L3, giving F1, F2, L2.
        if (finalOrderList.size() <= maxNumOrders) {
            int localMaxNumOrders = maxNumOrders - favOrderList.size();
            for (HistoricalOrder lastOrder : lastOrderList) {
                // When the favorites exactly fill the cap the room starts at 0, so no non-favorite
                // is added.
                if (localMaxNumOrders == 0) break;
                boolean duplicate = false;
                // A non-favorite is dropped only when it matches a favorite; non-favorites are not
                // compared with each other, so two identical ones can both appear.
                for (HistoricalOrder favOrder : favOrderList) {
                    boolean checkValues = compareValuesForEquality(lastOrder, favOrder);
                    if (checkValues) {
                        duplicate = true;
                        break;
                    }
                }
                if (!duplicate) {
                    finalOrderList.add(lastOrder);
                    localMaxNumOrders--;
                }
            }
        } else {
            // With more favorites than the cap, only the first maxNumOrders favorites are kept;
            // subList returns a view backed by finalOrderList.
            finalOrderList = finalOrderList.subList(0, maxNumOrders);
        }

        return finalOrderList;
    }

    @Override
    public boolean isHistoricalOrderDataStale() {
        long currentTime = System.currentTimeMillis();
        OrderHistoryState historyState = (OrderHistoryState) state;
        long lastUpdateTime = historyState.historicalOrdersTimestamp;

        // 21600000 ms is six hours; the zero timestamp left by clearHistoricalOrders or
        // setHistoricalOrdersStale is always far older than that.
        boolean timerExpired = (currentTime - lastUpdateTime) > 21600000L;
        // A null list or any order matched by InvalidOrderFilter also forces a reload, while an
        // empty list passes this check and becomes stale only once the six hours run out.
        boolean noCachedData = historyState.historicalOrders == null || Stream.of(historyState.historicalOrders).anyMatch(InvalidOrderFilter.INSTANCE);

        return timerExpired ||
                noCachedData;
    }

    @Override
    public void setHistoricalOrderList(List<HistoricalOrder> historicalOrders) {
        ((OrderHistoryState) state).historicalOrdersTimestamp = System.currentTimeMillis();
        ((OrderHistoryState) state).historicalOrders = historicalOrders;
        // The timestamp is set to now whenever the list is replaced, even with null or an empty
        // list, which restarts the six-hour window.
        saveStateToPersistence();
    }

    @Override
    public void setHistoricalOrdersStale() {
        ((OrderHistoryState) state).historicalOrdersTimestamp = 0;
        // Only the timestamp is zeroed, so the cached list stays readable through
        // getHistoricalOrderList while isHistoricalOrderDataStale reports true.
        saveStateToPersistence();
    }

    //---------------------------------------
    // Order comparison
    //---------------------------------------

    private boolean compareValuesForEquality(HistoricalOrder lastOrder, HistoricalOrder favOrder) {
        // Two orders count as equal only when site id, combos and line items match index by index,
        // so the same items in a different order are not equal; a null order never matches.
        if (lastOrder == null || favOrder == null) return false;

        if (favOrder.getSiteId() != lastOrder.getSiteId()) return false;

        List<NoloComboItem> LastOrderCombos = lastOrder.getComboItems();
        List<NoloComboItem> favOrderCombos = favOrder.getComboItems();

        // A null combo list counts as size 0, so a null list and an empty one compare equal here.
        int lastOrderComboSize = LastOrderCombos == null ? 0 : LastOrderCombos.size();
        int favOrderComboSize = favOrderCombos == null ? 0 : favOrderCombos.size();

        // Compare all Loyalty Combos between favorite orders and history
        boolean loyaltyComboEquality = lastOrderComboSize == favOrderComboSize;
        // When both orders have zero combos the loop is skipped and loyaltyComboEquality stays
        // true.
        if (loyaltyComboEquality) {
            for (int i = 0; i < lastOrderComboSize; i++) {
                NoloComboItem lastOrderCombo = LastOrderCombos.get(i);
                NoloComboItem favOrderCombo = favOrderCombos.get(i);

                boolean loyaltyPromoIdEquality = lastOrderCombo.getPromoId() == favOrderCombo.getPromoId();

                boolean lineItemEquality = false;
                if (loyaltyPromoIdEquality) {
                    // The mapper lists are read without null checks, so each combo has to carry a
                    // list.
                    List<NoloComboLineItemMapper> lastOrderComboLineItems = lastOrderCombo.getLineItemMappers();
                    List<NoloComboLineItemMapper> favOrderComboLineItems = favOrderCombo.getLineItemMappers();

                    int lastOrderComboLineItemSize = lastOrderComboLineItems.size();
                    int favOrderComboLineItemSize = favOrderComboLineItems.size();

                    lineItemEquality = lastOrderComboLineItemSize == favOrderComboLineItemSize;

                    if (lineItemEquality) {
                        for (int x = 0; x < lastOrderComboLineItemSize; x++) {
                            NoloComboLineItemMapper lastOrderComboLineItem = lastOrderComboLineItems.get(x);
                            NoloComboLineItemMapper favOrderComboLineItem = favOrderComboLineItems.get(x);

                            // Each mapper must match on sales item id, group line number and line
                            // item number; the first mismatch ends the inner loop with
                            // lineItemEquality false.
                            boolean salesItemIdEquality = lastOrderComboLineItem.getSalesItemId() == favOrderComboLineItem.getSalesItemId();
                            boolean lineGroupNumberEquality = lastOrderComboLineItem.getGroupLineNumber() == favOrderComboLineItem.getGroupLineNumber();
                            boolean lineItemNumberEquality = lastOrderComboLineItem.getLineItemNumber() == favOrderComboLineItem.getLineItemNumber();

                            lineItemEquality = salesItemIdEquality && lineGroupNumberEquality && lineItemNumberEquality;

                            if (!lineItemEquality)
                                break;
                        }
                    }
                }
                // A promo id mismatch leaves lineItemEquality at its initial false, so either kind
                // of mismatch fails the whole comparison.
                if (!lineItemEquality) {
                    loyaltyComboEquality = false;
                    break;
                }
                loyaltyComboEquality = true;
            }
        }
        if (!loyaltyComboEquality) return false;

        // Compare all LineItems in Favorite order and History
        List<NoloLineItem> LastOrderLineItem = lastOrder.getLineItems();
        List<NoloLineItem> favOrderLineItem = favOrder.getLineItems();

        boolean orderItemsEquality = false;
        // Unlike combos, line item lists are not null-checked; two empty lists compare equal
        // because orderItemsEquality is set true before the loop.
        int lastOrderSize = LastOrderLineItem.size();
        int favOrderSize = favOrderLineItem.size();

        if (lastOrderSize == favOrderSize) {
            orderItemsEquality = true;
            for (int i = 0; i < lastOrderSize; i++) {
                NoloLineItem lastOrderItem = LastOrderLineItem.get(i);
                NoloLineItem favOrderItem = favOrderLineItem.get(i);

                // Compare PosId, Quantity and Modifiers first, then Mods within Mods
                boolean posItemIdEquality = lastOrderItem.getPosItemId() == favOrderItem.getPosItemId();
                boolean quantityEquality = lastOrderItem.getQuantity() == favOrderItem.getQuantity();
                // Modifiers are compared deeply, so a difference in any nested modifier makes the
                // two items unequal.
                boolean posModifierEquality = !areLineItemModifiersMismatched(lastOrderItem.getModifiers(), favOrderItem.getModifiers());

                orderItemsEquality = posItemIdEquality && quantityEquality && posModifierEquality;

                if (!orderItemsEquality)
                    break;
            }
        }

        return orderItemsEquality;
    }

    /**
     * Returns true when two modifier trees differ: both null is a match, but null against an empty
     * list is a mismatch, unlike the combo check. The lists must have equal size and, at each
     * index, equal group id, modifier id and quantity, then equal nested modifiers, checked by
     * recursion as deep as the nesting.
     */
    public final boolean areLineItemModifiersMismatched(List<NoloLineItemModifier> modifiers1, List<NoloLineItemModifier> modifiers2){
        if (modifiers1 == null && modifiers2 == null){
            return false;
        }
        else if (modifiers1 == null || modifiers2 == null){
            return true;
        }

        int modifiersSize = modifiers1.size();
        if (modifiersSize != modifiers2.size()){
            return true;
        }

        for (int i = 0; i < modifiersSize; i++){
            NoloLineItemModifier modifier1 = modifiers1.get(i);
            NoloLineItemModifier modifier2 = modifiers2.get(i);

            if (modifier1.getPosModifierGroupId() != modifier2.getPosModifierGroupId()
                    || modifier1.getPosModifierId() != modifier2.getPosModifierId()
                    || modifier1.getQuantity() != modifier2.getQuantity()){
                return true;
            }
            //  Recursive call (for nested modifiers)
            if (areLineItemModifiersMismatched(modifier1.getModifiers(), modifier2.getModifiers())){
                return true;
            }
        }
        return false;
    }
}
