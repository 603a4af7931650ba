/*
 * Renders one order line item as a row added to the review fragment's cart layout. It is called as
 * a stream Consumer, and each element is cast to NoloLineItem. The name, total price, quantity and
 * modifiers all come from the fragment's order formatter. The quantity and modifier views are
 * shown only when their formatted text is non-empty.
 */
package app.checkout.tip;

import android.view.View;
import android.widget.LinearLayout;

import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.unionjoints.engage.R;

public final class LineItemViewBinder implements com.annimon.stream.function.Consumer{
    public final OrderReviewFragment fragment;

    public LineItemViewBinder(OrderReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        NoloLineItem lineItem = (NoloLineItem) o;
        // A new row is inflated for each item with a null parent, so it joins the screen only
        // through the addView at the end.
        LinearLayout lineItemLayout = (LinearLayout) View.inflate(fragment.getActivity(), R.layout
                .view_order_review_menu_item_with_price, null);

        CustomTextView menuItemNameTV = lineItemLayout.findViewById(R.id.order_review_menu_item_name_tv);
        CustomTextView qtyTV = lineItemLayout.findViewById(R.id.order_review_menu_item_quantity_tv);
        CustomTextView priceTV = lineItemLayout.findViewById(R.id.order_review_menu_item_price_tv);
        CustomTextView modifiersTV = lineItemLayout.findViewById(R.id.order_review_modifier_tv);

        menuItemNameTV.setText(lineItem.getName());

        priceTV.setText(fragment.orderFormatter.getLineItemTotalPrice(lineItem));

        String qtyString = fragment.orderFormatter.getLineItemQuantity(lineItem);
        String modString = fragment.orderFormatter.getLineItemModifierBulletList(lineItem);

        // An empty quantity string hides the view, so the row shows no quantity label at all.
        if (qtyString.isEmpty()) {
            qtyTV.setVisibility(View.GONE);
        } else {
            qtyTV.setText(qtyString);
            qtyTV.setVisibility(View.VISIBLE);
        }

        if (modString.isEmpty()) {
            modifiersTV.setVisibility(View.GONE);
        } else {
            modifiersTV.setText(modString);
            modifiersTV.setVisibility(View.VISIBLE);
        }

        fragment.cartLayout.addView(lineItemLayout);
    }
}
