/*
 * Builds the check-splitting panel with two modes, an even split and a split by amount, and keeps
 * the amount one guest will pay in partialAmount. The constructor gets the formatter, strings and
 * table-service butler from the Dagger component and inflates the layout. It then labels the radio
 * buttons, hands them to check listeners and bounds the quantity widget by the check total.
 * Changing the quantity runs updateEvenSplit, which divides the butler's subtotal plus tax into
 * per-payment amounts, fills the two payment labels and reports the first amount. The embedded
 * SplitPaymentByAmountWidget writes its amounts into partialAmount directly, while
 * notifyPartialAmountChanged forwards an amount and enables the continue button of the hosting
 * fragment.
 */
package com.norsarel.ao.core.ui.custom.widget.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.tableservice.check.ui.ContinueListenerBridge;
import app.tableservice.check.ui.SplitAmountChangeListener;
import app.tableservice.check.ui.TableServiceSplitCheckFragment;
import app.ui.payment.SplitByAmountCheckListener;
import app.ui.payment.SplitPaymentListener;
import app.ui.payment.SplitPercentCheckListener;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ITableServiceButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.CustomRadioButton;
import com.norsarel.ao.core.ui.custom.widget.quantity.QuantityWidget;
import com.unionjoints.engage.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import javax.inject.Inject;

public class SplitPaymentWidget extends RelativeLayout {

    /**
     * Scales a money amount to whole cents in updateEvenSplit, so 12.34 becomes 1234.
     */
    public static final BigDecimal HUNDRED = new BigDecimal(100);

    @Inject
    public IMoneyFormatter moneyFormatter;
    @Inject
    public IStringsManager stringsManager;
    @Inject
    public ITableServiceButler tableServiceButler;

    public CustomRadioButton evenlyRadio;
    public CustomRadioButton byAmountRadio;
    public CustomTextView evenlyPayment1Label;
    public CustomTextView evenlyPayment2Label;
    public RelativeLayout evenlyContainer;
    public SplitPaymentByAmountWidget byAmountWidget;
    public PartialAmountChangedListener partialAmountChangedListener;
    public ContinueListener continueListener;
    /**
     * Written both by the even split and, on each edit, by the by-amount widget, so it holds
     * whichever mode last produced an amount.
     */
    public BigDecimal partialAmount;
    public BigDecimal splitAmount;
    /**
     * Starts at 2 to match the quantity widget's minimum, and only quantityListener updates it.
     */
    public int splitCount = 2;


    public SplitPaymentWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        moneyFormatter = component.provideMoneyFormatterProvider.get();
        stringsManager = component.provideStringsManagerProvider.get();
        tableServiceButler = component.provideTableServiceButlerProvider.get();

        RelativeLayout.inflate(getContext(), R.layout.widget_split_payment, this);
        CustomTextView titleTextView = (CustomTextView) findViewById(R.id.widget_split_payment_title_tv);
        evenlyRadio = (CustomRadioButton) findViewById(R.id.widget_split_payment_evenly_rb);
        byAmountRadio = (CustomRadioButton) findViewById(R.id.widget_split_payment_by_amount_rb);
        evenlyContainer = (RelativeLayout) findViewById(R.id.widget_split_payment_evenly_container_rl);
        byAmountWidget = (SplitPaymentByAmountWidget) findViewById(R.id.widget_split_payment_by_amount_widget);
        CustomTextView evenlyLabel = (CustomTextView) findViewById(R.id.widget_split_payment_evenly_label_tv);
        QuantityWidget evenlyQuantityWidget = (QuantityWidget) findViewById(R.id.widget_split_payment_evenly_quantity_widget);
        evenlyPayment1Label = (CustomTextView) findViewById(R.id.widget_split_payment_evenly_payment1_tv);
        evenlyPayment2Label = (CustomTextView) findViewById(R.id.widget_split_payment_evenly_payment2_tv);

        titleTextView.setText(stringsManager.get(R.string.TableService_PartialPayment_HowToSplitCheck));
        evenlyRadio.setText(stringsManager.get(R.string.TableService_PartialPayment_Split_Evenly));
        byAmountRadio.setText(stringsManager.get(R.string.TableService_PartialPayment_Split_By_Amount));
        evenlyRadio.setOnCheckedChangeListener(new SplitPercentCheckListener(this));
        byAmountRadio.setOnCheckedChangeListener(new SplitByAmountCheckListener(this));

        evenlyLabel.setText(stringsManager.get(R.string.TableService_PartialPayment_Split_Evenly_Title));
        evenlyQuantityWidget.setIsMultiplier(false);
        // intValue drops the fraction, so the number of payments is capped at the whole-unit part
        // of the total: a total of 7.80 allows at most 7 payments.
        evenlyQuantityWidget.setMax(tableServiceButler.getSubtotalAndTax().intValue());
        evenlyQuantityWidget.setMinWithUpdate(2);
        // quantityListener and byAmountListener are field initialisers, which Java runs before the
        // constructor body, so both are set here even though they are declared after the
        // constructor.
        evenlyQuantityWidget.setOnQuantityChangedListener(quantityListener);

        byAmountWidget.setOnAmountChangedListener(byAmountListener);

        // Both start at zero and refer to the same immutable value, so getPartialAmount returns
        // zero rather than null before any split is made.
        partialAmount = BigDecimal.ZERO;
        splitAmount = partialAmount;
    }

    public SplitPaymentByAmountWidget.AmountChangedListener byAmountListener = new SplitPaymentListener(this);

    public QuantityWidget.OnQuantityChangedListener quantityListener = new QuantityWidget.OnQuantityChangedListener() {
        @Override
        public void onQuantityChanged(View view, int quantity) {
            splitCount = quantity;
            // The total is read from the butler on each change, so the split follows the current
            // check rather than a value taken at construction.
            updateEvenSplit(tableServiceButler.getSubtotalAndTax(), quantity);
        }
    };

    public final void notifyPartialAmountChanged(BigDecimal partialAmount) {

        // A null amount skips only the listener call; the continue step below still runs.
        if (partialAmountChangedListener != null && partialAmount != null) {
            ((SplitAmountChangeListener) partialAmountChangedListener).onSplitAmountChanged(partialAmount);
        }

        if (continueListener != null) {
            // Enable the continue button
            ContinueListenerBridge bridge = (ContinueListenerBridge) continueListener;
            TableServiceSplitCheckFragment fragment = bridge.fragment;
            fragment.buttonBar.setRightOnClickListener(fragment.continueClickListener);
            bridge.fragment.buttonBar.setButtonRightState(0);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateEvenSplit(BigDecimal amount, int quantity) {

        String paySingularLabel = stringsManager.get(R.string.TableService_SplitEqually_Payment_Label);
        String payPluralLabel = stringsManager.get(R.string.TableService_SplitEqually_MorePayment_Label);

        // Cents are used only to test divisibility; intValue truncates anything past two decimals,
        // so 10.005 counts as 1000 cents. quantity must be non-zero, or the remainder throws
        // ArithmeticException.
        int amountIntCents = amount.multiply(HUNDRED).intValue();

        ArrayList<BigDecimal> evenPayments = new ArrayList<>();

        BigDecimal quantityBigDecimal = new BigDecimal(quantity);

        if (amountIntCents % quantity == 0) {
            // divide keeps the scale of amount, so at scale 2 an exact share such as 10.00 / 2
            // gives 5.00 and a single payment line.
            evenPayments.add(amount.divide(quantityBigDecimal, RoundingMode.UP));
        } else {
            //if the check doesn't divide evenly among the given quantity...
            BigDecimal firstPaymentsAmount = amount.divide(quantityBigDecimal, RoundingMode.UP);
            // The first quantity − 1 payments round up and the last takes what is left, so the
            // shares add back to the total: 10.00 over 3 gives 3.34 for each of two payments and
            // 10.00 − 6.68 = 3.32 for the last.
            BigDecimal remainingPaymentAmount = amount.subtract(firstPaymentsAmount.multiply(quantityBigDecimal.subtract(BigDecimal.ONE)));

            evenPayments.add(firstPaymentsAmount);
            evenPayments.add(remainingPaymentAmount);
        }

        if (evenPayments.size() == 1) {
            evenlyPayment2Label.setVisibility(GONE);

            String payLabel = (quantity > 1) ? payPluralLabel : paySingularLabel;
            evenlyPayment1Label.setText(quantity + " " + payLabel + " " + moneyFormatter.format(evenPayments.get(0)));
        } else {
            // Even payment
            String payLabel = (quantity <= 2) ? paySingularLabel : payPluralLabel;
            evenlyPayment1Label.setText((quantity - 1) + " " + payLabel + " " + moneyFormatter.format(evenPayments.get(0)));
            evenlyPayment2Label.setText(1 + " " + paySingularLabel + " " + moneyFormatter.format(evenPayments.get(1)));
            evenlyPayment2Label.setVisibility(VISIBLE);
        }

        // The first, rounded-up share becomes the partial amount. The listener below is called
        // without a null check, so setOnPartialAmountChangedListener must have been given a
        // SplitAmountChangeListener before the quantity changes.
        partialAmount = evenPayments.get(0);
        splitAmount = partialAmount;
        ((SplitAmountChangeListener) partialAmountChangedListener).onSplitAmountChanged(partialAmount);
    }

    public BigDecimal getPartialAmount() {
        return partialAmount;
    }

    public void setByAmountEditText(String text) {
        byAmountWidget.setAmountText(text);
    }

    public void setOnPartialAmountChangedListener(PartialAmountChangedListener listener) {
        partialAmountChangedListener = listener;
    }

    public void setEnableContinueListener(ContinueListener listener) {
        continueListener = listener;
    }

    public interface PartialAmountChangedListener {
        void onSplitAmountChanged(BigDecimal amount);
    }

    public interface ContinueListener {
    }

}
