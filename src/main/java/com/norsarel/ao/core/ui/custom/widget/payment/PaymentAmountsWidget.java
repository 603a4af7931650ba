/*
 * Shows the money breakdown of an unplaced order or a table-service check: subtotal, delivery fee,
 * tax, tip, discount and stored value applied. A caller may set the tip, stored-value card and
 * discount first. It then loads amounts from the order or the check, and both paths go through
 * calculateAmounts into the shared Money fields. updateAmountViews reads those fields to fill rows
 * and show or hide them. calculateAmounts reads tip and svCard only at call time, so setting them
 * later changes nothing until amounts are loaded again. Getters return a zero Money when the
 * discount, tip or total due is unset.
 */
package com.norsarel.ao.core.ui.custom.widget.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.ITableServiceButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.mobilePay.model.check.MPCheck;
import com.norsarel.engage.api.nolo.model.storedvalue.SvCard;
import com.unionjoints.engage.R;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PaymentAmountsWidget extends LinearLayout {

    @Inject public IMoneyFormatter moneyFormatter;
    @Inject public IOrderButler orderButler;
    @Inject public ISettingsButler settingsButler;
    @Inject public IStringsManager stringsManager;
    @Inject public ITableServiceButler tableServiceButler;

    public ConstraintLayout container;
    public CustomTextView deliveryFeeLabel;
    public CustomTextView taxLabel;
    public CustomTextView storedValueAppliedLabel;
    public CustomTextView couponLabel;
    public CustomTextView tipLabel;
    public CustomTextView tipValue;
    public CustomTextView subtotalValue;
    public CustomTextView deliveryFeeValue;
    public CustomTextView taxValue;
    public CustomTextView couponCodeValue;
    public CustomTextView storedValueAppliedValue;

    /**
     * subtotal, tax and totalDue stay null until a load succeeds. A load clears them again when
     * its order or check is missing, and updateAmountViews checks for that.
     */
    public Money discount;
    public Money subtotal;
    public Money fees;
    public Money tax;
    public Money totalDue;
    /**
     * tip and svCard only count toward totalDue and totalAfterStoredValue if they are set before
     * calculateAmounts runs.
     */
    public Money tip;
    public Money totalAfterStoredValue;
    public SvCard svCard;


    public PaymentAmountsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The collaborators are fetched before inflation because the row labels set below already
        // need stringsManager.
        DaggerEngageComponent engageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        moneyFormatter = engageComponent.provideMoneyFormatterProvider.get();
        orderButler = engageComponent.provideOrderButlerProvider.get();
        settingsButler = engageComponent.provideSettingsButlerProvider.get();
        stringsManager = engageComponent.provideStringsManagerProvider.get();
        tableServiceButler = engageComponent.provideTableServiceButlerProvider.get();

        inflate(context, R.layout.widget_payment_amounts, this);
        container = findViewById(R.id.widget_payment_amounts_cl);

        CustomTextView subtotalLabel = findViewById(R.id.widget_payment_amounts_subtotal_label_tv);
        deliveryFeeLabel = findViewById(R.id.widget_payment_amounts_delivery_fee_label_tv);
        taxLabel = findViewById(R.id.widget_payment_amounts_tax_label_tv);
        storedValueAppliedLabel = findViewById(R.id.widget_payment_amounts_stored_value_applied_label_tv);
        couponLabel = findViewById(R.id.widget_payment_amounts_coupon_label_tv);
        tipLabel = findViewById(R.id.widget_payment_amounts_tip_label_tv);
        tipValue = findViewById(R.id.widget_payment_amounts_tip_value_tv);
        subtotalValue = findViewById(R.id.widget_payment_amounts_subtotal_value_tv);
        deliveryFeeValue = findViewById(R.id.widget_payment_amounts_delivery_fee_value_tv);
        taxValue = findViewById(R.id.widget_payment_amounts_tax_value_tv);
        couponCodeValue = findViewById(R.id.widget_payment_amounts_coupon_code_value_tv);
        storedValueAppliedValue = findViewById(R.id.widget_payment_amounts_stored_value_applied_value_tv);

        // The tax label is not set here. updateAmountViews writes it each time it shows the tax
        // row.
        subtotalLabel.setText(stringsManager.get(R.string.Ordering_Review_SubTotal));
        deliveryFeeLabel.setText(stringsManager.get(R.string.Order_Delivery_Payment_Delivery_Fee));
        couponLabel.setText(stringsManager.get(R.string.Ordering_Review_Discount));
        storedValueAppliedLabel.setText(stringsManager.get(R.string.Ordering_Review_Pay_Gift_Card));
        tipLabel.setText(stringsManager.get(R.string.Ordering_Review_Tip));
    }

    public final void calculateAmounts(BigDecimal subtotal, BigDecimal fees, BigDecimal tax, BigDecimal totalDue) {
        this.subtotal = new Money(subtotal);
        this.fees = new Money(fees);
        this.tax = new Money(tax);

        // Stored value is measured against totalDue before the tip is added. For example, a
        // balance of 10 against a total of 25 leaves 15, and a balance of 30 leaves zero instead
        // of a negative amount.
        if (svCard != null) {
            BigDecimal svCardBalance = svCard.getBalance();
            totalAfterStoredValue = new Money(
                    svCardBalance.compareTo(totalDue) >= 0 ? BigDecimal.ZERO :
                            totalDue.subtract(svCardBalance)
            );
        }

        // The tip is added after the stored-value step. With a total of 25 and a tip of 3,
        // totalDue becomes 28, while totalAfterStoredValue still excludes the tip.
        if (tip != null) {
            totalDue = totalDue.add(tip.getValue());
        }

        this.totalDue = new Money(totalDue);
    }

    public void loadMpCheckAmounts(boolean payBalance) {
        MPCheck mpCheck = tableServiceButler.getMPCheck();

        if (mpCheck == null) {
            // Only subtotal, tax and totalDue are cleared. fees, discount and
            // totalAfterStoredValue keep their earlier values, and updateAmountViews skips the
            // subtotal and tax rows while any of the three is null.
            subtotal = null;
            tax = null;
            totalDue = null;
        } else {
            // With payBalance, the remaining balance is used as both the subtotal and the total
            // due. Otherwise the check's subtotal and its subtotal plus tax are used. Fees are
            // always zero on this path.
            calculateAmounts(
                    payBalance ? tableServiceButler.getBalanceToPay() : tableServiceButler.getMPCheck().getSubtotal(),
                    BigDecimal.ZERO, // fees
                    mpCheck.getTax(),
                    payBalance ? tableServiceButler.getBalanceToPay() : tableServiceButler.getSubtotalAndTax()
            );
        }
    }

    public void loadUnplacedOrderAmounts() {
        UnplacedOrder order = orderButler.getUnplacedOrder();

        if (order == null) {
            subtotal = null;
            tax = null;
            totalDue = null;
        } else {
            calculateAmounts(
                    order.getSubtotal(),
                    order.getFees(),
                    order.getTax(),
                    order.getTotal()
            );

            BigDecimal discountAmount = order.getDiscount();
            // Only a positive discount keeps its amount. Zero or negative becomes the no-arg
            // Money, and updateAmountViews shows the coupon row only when the discount is greater
            // than zero.
            if (discountAmount.compareTo(BigDecimal.ZERO) > 0) {
                discount = new Money(discountAmount);
            } else {
                discount = new Money();
            }
        }
    }

    public void updateAmountViews(boolean useStoredValue, boolean hideTax) {
        // The container is made visible first, even when the amounts are still null.
        container.setVisibility(View.VISIBLE);

        // The order is read fresh on each call. It decides the delivery-fee row and which site's
        // tipping setting applies.
        UnplacedOrder order = orderButler.getUnplacedOrder();

        // check for null in case this is called before set
        if (subtotal != null && tax != null && totalDue != null) {
            subtotalValue.setText(moneyFormatter.format(subtotal));

            // hideTax removes both the tax value and its label. Otherwise both are filled with
            // text.
            if (hideTax) {
                taxValue.setVisibility(View.GONE);
                taxLabel.setVisibility(View.GONE);
            } else {
                taxValue.setText(moneyFormatter.format(tax));
                taxLabel.setText(stringsManager.get(R.string.Ordering_Review_Tax));
            }
        }

        if (fees != null && order != null) {
            // Only show the delivery fee for order mode 2
            if (order.getOrderMode() == 2) {
                // This branch only ever makes the delivery-fee row visible. In other order modes
                // the row keeps the visibility the layout or an earlier call gave it.
                deliveryFeeValue.setText(moneyFormatter.format(fees));
                deliveryFeeValue.setVisibility(View.VISIBLE);
                deliveryFeeLabel.setVisibility(View.VISIBLE);
            }
        }

        // A table-service check code alone is enough to allow a tip, so check payments can show
        // the tip row without an unplaced order.
        boolean providingTipOption = (order != null && settingsButler.isTippingEnabled(order.getSiteId()))
                || tableServiceButler.getCheckCode() != null;
        if (providingTipOption && tip != null) {
            tipValue.setText(moneyFormatter.format(tip));
            tipValue.setVisibility(View.VISIBLE);
            tipLabel.setVisibility(View.VISIBLE);
        }

        // show or hide the discount (coupon code)
        if (discount != null && discount.isGreaterThanZero()) {
            couponCodeValue.setVisibility(View.VISIBLE);
            couponLabel.setVisibility(View.VISIBLE);

            // The minus sign is prefixed to the formatted positive discount, so a discount of 5
            // shows as "-" followed by the formatted 5.
            String formattedDiscount = "-" + moneyFormatter.format(discount);
            couponCodeValue.setText(formattedDiscount);
        } else {
            couponCodeValue.setVisibility(View.GONE);
            couponLabel.setVisibility(View.GONE);
        }

        // if there is a gift card
        // and the total due is entirely covered by the gift card's balance
        if (svCard != null
                && totalDue != null && (svCard.getBalance().compareTo(totalDue.getValue()) >= 0)
                && useStoredValue
        ) {
            // then show the card balance that the user will pay with
            storedValueAppliedValue.setVisibility(View.VISIBLE);
            storedValueAppliedLabel.setVisibility(View.VISIBLE);

            // totalDue here already includes the tip. For example, a balance of 27 against 25 plus
            // a tip of 3 fails the check above and hides this row.
            String formattedSVApplied = "(" + moneyFormatter.format(totalDue) + ")";
            storedValueAppliedValue.setText(formattedSVApplied);
        } else {
            storedValueAppliedLabel.setVisibility(View.GONE);
            storedValueAppliedValue.setVisibility(View.GONE);
        }
    }

    /** {@link #loadMpCheckAmounts} under the name the check screen uses. */
    public void showTotals(boolean payBalance) {
        loadMpCheckAmounts(payBalance);
    }

    /** {@link #updateAmountViews} under the name the check screen uses. */
    public void showRows(boolean useStoredValue, boolean hideTax) {
        updateAmountViews(useStoredValue, hideTax);
    }

    public Money getDiscount() {
        // An unset discount yields a new zero Money on every call, and nothing is stored.
        return discount != null ? discount : new Money(0.0);
    }

    public SvCard getSvCard() {
        return svCard;
    }

    public Money getTip() {
        return tip != null ? tip : new Money(0.0);
    }

    public BigDecimal getTipValue() {
        return this.getTip().getValue();
    }

    /**
     * This is null when no svCard was set at the last calculateAmounts call. Unlike the other
     * getters, it has no zero default.
     */
    public Money getTotalAfterStoredValue() {
        return totalAfterStoredValue;
    }

    public Money getTotalDue() {
        return totalDue != null ? totalDue : new Money(0.0);
    }

    /**
     * loadUnplacedOrderAmounts overwrites this value on its next successful load.
     */
    public void setDiscount(BigDecimal discountValue) {
        discount = new Money(discountValue);
    }

    public void setSvCard(SvCard svCard) {
        this.svCard = svCard;
    }

    /**
     * The new tip affects totalDue only at the next load.
     */
    public void setTip(Money tip) {
        this.tip = tip;
    }

}
