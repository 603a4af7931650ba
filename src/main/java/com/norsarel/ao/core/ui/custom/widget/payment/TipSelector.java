/*
 * Shows one tip option as a toggle tile with two labels: either a percentage together with the
 * money amount it yields, or a fixed money amount alone. updateTip stores the percentage, computes
 * and rounds the tip from the given subtotal and tax, and fills both labels. setAmount instead
 * shows only a fixed amount and hides the second label. The constructor takes colours and money
 * formatting from the Dagger component before inflating the labels, and setSelected keeps both
 * label colours in step with the toggle's text colour.
 */
package com.norsarel.ao.core.ui.custom.widget.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.toggle.SquareToggleButton;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import java.math.BigDecimal;

import javax.inject.Inject;

public class TipSelector extends SquareToggleButton {

    public CustomTextView percentageOrAmountLabel;
    public CustomTextView percentageValueLabel;

    public int tipPercentage;
    public BigDecimal amount;

    @Inject
    public IMoneyFormatter moneyFormatter;

    public TipSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        colorsManager = component.provideColorsManagerProvider.get();
        moneyFormatter = component.provideMoneyFormatterProvider.get();
        LinearLayout.inflate(context, R.layout.view_tip_selector, this);
        percentageOrAmountLabel = (CustomTextView) findViewById(R.id.view_tip_selector_percentage_or_amount_tv);
        percentageValueLabel = (CustomTextView) findViewById(R.id.view_tip_selector_percentage_value_tv);
    }

    public void updateTip(BigDecimal subtotalAndTax, int tipPercentage) {
        this.tipPercentage = tipPercentage;
        // Moving the decimal point two places left avoids integer division, which would give 0 for any
        // percentage below 100, and keeps the product exact in BigDecimal.
        BigDecimal amount = subtotalAndTax.multiply(BigDecimal.valueOf(tipPercentage)).movePointLeft(2);
        this.amount = moneyFormatter.roundMoney(amount);
        percentageValueLabel.setText(moneyFormatter.format(this.amount));
        String tipPercentageStr = "" + tipPercentage + "%";
        percentageOrAmountLabel.setText(tipPercentageStr);
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public int getTipPercentage() {
        return tipPercentage;
    }

    public void setAmount(BigDecimal amount) {
        // tipPercentage keeps its old value, and updateTip does not make the hidden value label
        // visible again.
        this.amount = amount;
        percentageOrAmountLabel.setText(moneyFormatter.format(this.amount));
        percentageValueLabel.setVisibility(GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Read only after super.setSelected has run, so the labels take the colour for the new
        // state.
        int textColor = getTextColor();
        percentageValueLabel.setTextColor(textColor);
        percentageOrAmountLabel.setTextColor(textColor);
    }
}
