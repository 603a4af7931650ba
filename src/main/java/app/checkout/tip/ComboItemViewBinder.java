/*
 * Renders one combo item of the order review as a row added to the review fragment's cart layout.
 * It is passed around as a stream Consumer, so accept gets each element untyped and casts it; any
 * element that is not a NoloComboItem throws ClassCastException. Each call inflates a fresh row,
 * fills in the name and the formatted price, hides the quantity, and shows a modifier bullet list
 * built against the unplaced order's line items.
 */
package app.checkout.tip;

import android.view.View;
import android.widget.LinearLayout;

import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.nolo.model.order.NoloComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.unionjoints.engage.R;

import java.util.List;

public final class ComboItemViewBinder implements com.annimon.stream.function.Consumer {
    public final OrderReviewFragment fragment;

    public ComboItemViewBinder(OrderReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        NoloComboItem comboItem = (NoloComboItem) o;
        // Read once per item; if getUnplacedOrder returns null, this line throws.
        List<NoloLineItem> unplacedOrderLineItems = fragment.getUnplacedOrder().getLineItems();

        LinearLayout lineItem = (LinearLayout) View.inflate(fragment.getActivity(), R.layout
                .view_order_review_menu_item_with_price, null);

        CustomTextView menuItemNameTV = lineItem.findViewById(R.id.order_review_menu_item_name_tv);
        CustomTextView qtyTV = lineItem.findViewById(R.id.order_review_menu_item_quantity_tv);
        CustomTextView priceTV = lineItem.findViewById(R.id.order_review_menu_item_price_tv);
        CustomTextView modifiersTV = lineItem.findViewById(R.id.order_review_modifier_tv);

        menuItemNameTV.setText(comboItem.getName());

        // The price is turned into a double before it is wrapped in Money for the fragment's
        // formatter.
        Money priceMoney = new Money(comboItem.getPrice().doubleValue());
        String price = fragment.moneyFormatter.format(priceMoney);
        priceTV.setText(price);

        // Combo rows never show a quantity, whatever the item holds.
        qtyTV.setVisibility(View.GONE);

        String modifiers = fragment.orderFormatter.getComboItemModifierBulletList(comboItem, unplacedOrderLineItems);
        // An empty bullet list hides the modifier view, so the row has no blank line under the
        // name.
        if (modifiers.isEmpty()) {
            modifiersTV.setVisibility(View.GONE);
        } else {
            modifiersTV.setText(modifiers);
            modifiersTV.setVisibility(View.VISIBLE);
        }

        fragment.cartLayout.addView(lineItem);
    }
}
