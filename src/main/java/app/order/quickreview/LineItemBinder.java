package app.order.quickreview;

import android.view.View;

import com.annimon.stream.function.Consumer;

import com.norsarel.ao.core.ui.custom.widget.orderDetails.ItemDetailsWidget;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.unionjoints.engage.R;

/**
 * Adds one inflated detail row to orderContainer for each line item it is given, so rows appear in
 * call order.
 */
public final class LineItemBinder implements Consumer {
    public final QuickOrderReviewFragment fragment;

    public LineItemBinder(QuickOrderReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        // The cast assumes callers pass only NoloLineItem elements. Any other element throws
        // ClassCastException here.
        NoloLineItem item = (NoloLineItem) o;
        ItemDetailsWidget widget = (ItemDetailsWidget) View.inflate(fragment.getActivity(), R.layout.list_item_detail, null);
        // Binds the quick order review views before filling them.
        widget.showQuickOrderReview();
        widget.tvName.setText(item.getName());
        widget.tvPrice.setText(widget.orderFormatter.getLineItemTotalPrice(item));
        String quantity = widget.orderFormatter.getLineItemQuantity(item);
        // The base modifier list is turned into text with toString, whereas ComboItemBinder takes
        // a String from the formatter directly.
        String modifiers = widget.orderFormatter.getBaseLineItemModifierBulletList(item).toString();
        String specialInstructions = widget.orderFormatter.getLineItemSpecialInstructions(item);
        String recipient = widget.orderFormatter.getLineItemRecipientName(item);
        widget.setTextOrHide(quantity, widget.tvQuantity);
        widget.setTextOrHide(modifiers, widget.tvModifiers);
        widget.setTextOrHide(specialInstructions, widget.tvSpecialInstruction);
        widget.setTextOrHide(recipient, widget.tvRecipient);
        // Rows are appended to the container, so binding the same items twice without clearing
        // orderContainer shows them twice.
        fragment.orderContainer.addView(widget);
    }
}
