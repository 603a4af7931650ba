/*
 * Runs when the user confirms after a tax and total request reported failed items or modifiers: it
 * prunes the order and the cart, then recalculates. Failed item line numbers remove whole order
 * lines, combo items and cart items. Failed modifiers are stripped from cart items; an item still
 * meeting its requirements has its order lines rebuilt, and one that does not is dropped with its
 * lines and combo. The pruned lists are written back into the order before calculateTaxAndTotal
 * runs again with the same callback.
 */
package app.order.cartsync;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.control.tasker.order.ICalculateTaxAndTotalTasker;
import com.norsarel.ao.core.control.tasker.order.impl.CalculateTaxAndTotalTasker;
import com.norsarel.ao.core.model.cart.CartALaCarteItem;
import com.norsarel.ao.core.model.cart.CartComboComponent;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloCttOrder;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier;
import com.norsarel.engage.api.nolo.model.order.NoloOrderResults;

import java.util.ArrayList;
import java.util.List;

public final class RemoveFailedItemsAction implements Notification.OnActionListener {
    public final CalculateTaxAndTotalTasker tasker;
    public final NoloOrderResults orderResults;
    public final NoloCttOrder order;
    public final ICalculateTaxAndTotalTasker.CalculateTaxAndTotalCallback callback;

    public RemoveFailedItemsAction(CalculateTaxAndTotalTasker tasker, NoloOrderResults orderResults, NoloCttOrder order, ICalculateTaxAndTotalTasker.CalculateTaxAndTotalCallback callback) {
        this.tasker = tasker;
        this.orderResults = orderResults;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public final void onAction() {
        List<NoloLineItemModifier> failedModifiers = orderResults.getFailedModifiers();
        List<NoloLineItem> failedItems = orderResults.getFailedItems();
        List failedLineNumbers;
        // A null failed-item list becomes an empty list so the containsAny check on cart items
        // below always has a list to test.
        if (failedItems == null) {
            failedLineNumbers = new ArrayList<>();
        } else {
            failedLineNumbers = (List) Stream.of(failedItems).map(NoloLineItem::getLineItemNumber).collect(Collectors.toList());
        }
        List lineItems = order.getLineItems();
        if (failedItems != null) {
            lineItems = (List) Stream.of(lineItems).filter(new NotInListFilter(failedLineNumbers)).collect(Collectors.toList());
        }
        List comboItems;
        if (failedItems == null) {
            comboItems = order.getComboItems();
        } else {
            // A combo item touching any failed line number is dropped whole.
            comboItems = (List) Stream.of(order.getComboItems()).filter(new ComboNotInListFilter(failedLineNumbers)).collect(Collectors.toList());
        }
        // Iterating a copy keeps removeItemFromCart from altering the list being walked.
        ArrayList cartItems = new ArrayList<>(tasker.cartButler.getCartItems());
        if (!cartItems.isEmpty()) {
            for (CartItem item : (ArrayList<CartItem>) cartItems) {
                // A cart item holding any failed line number leaves the cart outright; its order
                // lines were already filtered above.
                if (item.containsAny(failedLineNumbers)) {
                    tasker.cartButler.removeItemFromCart(item);
                    continue;
                }
                // Only items for which removeMatchingModifiers returns a non-empty list go on; any
                // other item stays as it is.
                if (failedModifiers != null && !item.removeMatchingModifiers(failedModifiers).isEmpty()) {
                    // If the item is still valid without those modifiers, its order lines are
                    // swapped for fresh ones built from the updated item, keeping each old line
                    // number and first sequence number.
                    if (item.meetsRequirements()) {
                        // Replace the order's line items for this cart item with the updated ones
                        for (NoloCttLineItem lineItem : (List<NoloCttLineItem>) (List) Stream.of(lineItems)
                                .filter(new InCartFilter(item)).collect(Collectors.toList())) {
                            // The loop walks a separate filtered list, so removing from and adding
                            // to lineItems here does not disturb the iteration.
                            lineItems.remove(lineItem);
                            if (item instanceof CartALaCarteItem) {
                                lineItems.add(((CartALaCarteItem) item)
                                        .getAsLineItem(lineItem.getLineItemNumber(), lineItem.getFirstSequenceNumber()));
                                continue;
                            }
                            // For a combo, the component with this line's number is rebuilt,
                            // carrying over menu item id, special instructions and recipient name;
                            // if none matches, the line is dropped with no replacement.
                            CartComboComponent component = (CartComboComponent) Stream.of(((CartComboItem) item)
                                    .getComponents()).filter(new LineItemMatcher(lineItem)).findFirst().orElse(null);
                            if (component != null) {
                                lineItems.add(component.getAsLineItem(lineItem.getLineItemNumber(),
                                        lineItem.getFirstSequenceNumber(), lineItem.getMenuItemId(),
                                        lineItem.getSpecialInstructions(), lineItem.getRecipientName()));
                            }
                        }
                        continue;
                    }
                    // An item no longer meeting its requirements leaves the cart along with its
                    // order lines and, for a combo, every combo item sharing its line numbers.
                    tasker.cartButler.removeItemFromCart(item);
                    lineItems = (List) Stream.of(lineItems).filter(new NotInCartFilter(item)).collect(Collectors.toList());
                    if (item instanceof CartComboItem) {
                        CartComboItem comboItem = (CartComboItem) item;
                        comboItems = (List) Stream.of(comboItems).filter(new ComboNotInCartFilter(comboItem)).collect(Collectors.toList());
                    }
                }
            }
        } else if (failedModifiers != null) {
            // Empty cart: only strip the failed modifiers from the order's line items
            Stream stream = Stream.of(lineItems);
            while (stream.iterator().hasNext()) {
                ((NoloCttLineItem) stream.iterator().next()).removeMatchingModifiers(failedModifiers);
            }
        }
        order.setLineItems(lineItems);
        order.setComboItems(comboItems);
        // The retried request reuses the original callback, so the caller receives the outcome of
        // the recalculated order.
        tasker.calculateTaxAndTotal(order, callback);
    }
}
