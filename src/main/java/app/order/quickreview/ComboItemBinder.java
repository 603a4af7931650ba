/*
 * Renders one combo as a row in the quick order review. Each call inflates a detail widget and
 * fills in the name, the formatted price and a modifier bullet list built from the combo and the
 * order's line items. It hides the quantity, instructions and recipient views, then appends the
 * row to the fragment's order container.
 */
package app.order.quickreview;

import android.view.View;

import com.annimon.stream.function.Consumer;

import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.ui.custom.widget.orderDetails.ItemDetailsWidget;
import com.norsarel.engage.api.nolo.model.order.NoloComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.unionjoints.engage.R;

import java.util.List;

public final class ComboItemBinder implements Consumer {
    public final QuickOrderReviewFragment fragment;
    public final UnplacedOrder order;

    public ComboItemBinder(QuickOrderReviewFragment fragment, UnplacedOrder order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void accept(Object o) {
        NoloComboItem combo = (NoloComboItem) o;
        // Line items are read from the captured order on every call, so modifiers reflect the
        // order's contents at bind time.
        List<NoloLineItem> lineItems = order.getLineItems();
        ItemDetailsWidget widget = (ItemDetailsWidget) View.inflate(fragment.getActivity(), R.layout.list_item_detail, null);
        widget.showQuickOrderReview();
        widget.tvName.setText(combo.getName());
        // The price passes through a double into Money; for example, 7.50 becomes Money(7.5)
        // before formatting.
        Money money = new Money(combo.getPrice().doubleValue());
        widget.tvPrice.setText(widget.moneyFormatter.format(money));
        widget.tvQuantity.setVisibility(View.GONE);
        String modifierList = widget.orderFormatter.getComboItemModifierBulletList(combo, lineItems);
        widget.setTextOrHide(modifierList, widget.tvModifiers);
        widget.tvSpecialInstruction.setVisibility(View.GONE);
        widget.tvRecipient.setVisibility(View.GONE);
        fragment.orderContainer.addView(widget);
    }
}
