/*
 * Provides the by-amount entry field of the split-payment screen: a digits-only money field that
 * reformats itself as the user types and passes each parsed amount to the enclosing
 * SplitPaymentWidget. The constructor gets its formatter and strings from the Dagger component,
 * inflates the layout and wires the field, including the TextWatcher built by
 * getAmountTextWatcher. That watcher reads the typed digits as cents, then rounds and formats
 * them. It writes the result back into the field, stores it in partialAmount, copies it to the
 * parent widget and then fires that widget's change listener. setOnAmountChangedListener must be
 * called before the first edit, because the watcher reaches the parent through that listener.
 */
package com.norsarel.ao.core.ui.custom.widget.payment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.tableservice.check.ui.SplitAmountChangeListener;
import app.ui.payment.SplitAmountFocusListener;
import app.ui.payment.SplitPaymentListener;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

import java.math.BigDecimal;

import javax.inject.Inject;

public class SplitPaymentByAmountWidget extends RelativeLayout {

    @Inject
    public IMoneyFormatter moneyFormatter;
    @Inject
    public IStringsManager stringsManager;

    public FloatingEditText amountEditText;
    public AmountChangedListener amountChangedListener;
    /**
     * Null until the first edit that leaves at least one digit, so getPartialAmount can return
     * null; after that it holds the rounded amount last shown in the field.
     */
    public BigDecimal partialAmount;

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the amount field.
     */
    public View.OnClickListener clickListener = new SplitAmountFocusListener(this);

    public SplitPaymentByAmountWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The @Inject fields are filled here straight from the component's providers; the label
        // and hint set below need stringsManager, so this must come first.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        moneyFormatter = component.provideMoneyFormatterProvider.get();
        stringsManager = component.provideStringsManagerProvider.get();

        // Inflating with this as the root adds the layout's children to this widget, which is why
        // findViewById on this view finds them next.
        RelativeLayout.inflate(getContext(), R.layout.widget_split_payment_by_amount, this);
        CustomTextView enterAmountLabel = (CustomTextView) findViewById(R.id.widget_split_payment_enter_amount_label_tv);
        amountEditText = (FloatingEditText) findViewById(R.id.widget_split_payment_amount_fet);

        enterAmountLabel.setText(stringsManager.get(R.string.TableService_PartialPayment_Enter_Amount_To_Pay));

        // Hide the cursor and disable clicks on the payment amount field
        amountEditText.disableAutofill();
        amountEditText.setCursorVisible(false);
        amountEditText.setOnClickListener(clickListener);
        amountEditText.setHint(stringsManager.get(R.string.TableService_PartialPayment_Partial_Payment_Amount));
        amountEditText.editText.addTextChangedListener(getAmountTextWatcher());
        amountEditText.setClickable(false);
        amountEditText.requestFocus();
        amountEditText.setDismissKeyboardOnNext(getContext());
        amountEditText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        // Puts the caret after any existing text so entry continues at the right-hand end, in line
        // with the end alignment.
        amountEditText.setSelection(amountEditText.getLength());
    }

    private TextWatcher getAmountTextWatcher() {
        return new TextWatcher() {
            public String previousText;

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // The text before each change is kept so onTextChanged can skip calls where the
                // text is unchanged and can put it back when parsing fails.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // If writing the formatted text back fires another change, this check ends the
                // cycle once the text repeats: text such as 12.345 yields 12345 cents and is
                // rewritten as the formatted 123.45, and parsing that again produces the same
                // text.
                if (!s.toString().equals(previousText)) {
                    // Every non-digit, including currency symbols and separators, is stripped, so
                    // the remaining digits are read as cents: "$12.34" becomes "1234". More than ten
                    // digits overflow int.
                    final String unformattedAmount = s.toString().replaceAll("\\D", "");
                    // When no digits remain, the amount keeps its previous value.
                    if (unformattedAmount.isEmpty()) {
                        return;
                    }
                    final int amountInCents;
                    try {
                        amountInCents = Integer.parseInt(unformattedAmount);
                    } catch (NumberFormatException e) {
                        // Too many digits for int cents: the previous text is put back.
                        amountEditText.setText(previousText);
                        amountEditText.setSelection(amountEditText.getText().length());
                        return;
                    }
                    // The cent count is divided as a double and wrapped in a BigDecimal, so 1234
                    // becomes about 12.34; roundMoney turns that into a money value before it is
                    // formatted and stored.
                    final BigDecimal amountBigDecimal = new BigDecimal((double) amountInCents / 100.0);

                    partialAmount = moneyFormatter.roundMoney(amountBigDecimal);
                    final String formattedAmount = moneyFormatter.format(partialAmount);

                    amountEditText.setText(formattedAmount);
                    // setText leaves the caret at the start, so it is moved back to the end for
                    // the next keystroke.
                    amountEditText.setSelection(amountEditText.getText().length());

                    // Send new money value
                    SplitPaymentWidget splitPaymentWidget = ((SplitPaymentListener) amountChangedListener).widget;
                    splitPaymentWidget.partialAmount = partialAmount;
                    SplitPaymentWidget.PartialAmountChangedListener listener = splitPaymentWidget.partialAmountChangedListener;
                    if (listener != null) {
                        ((SplitAmountChangeListener) listener).onSplitAmountChanged(partialAmount);
                    }
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        };
    }

    public BigDecimal getPartialAmount() {
        return partialAmount;
    }

    /**
     * Called by SplitPaymentWidget.setByAmountEditText; any change the field reports to its
     * watcher is parsed and reformatted like typed input.
     */
    public void setAmountText(String text) {
        amountEditText.setText(text);
    }

    public void setOnAmountChangedListener(AmountChangedListener listener) {
        amountChangedListener = listener;
    }

    public interface AmountChangedListener {
        void onAmountChanged(BigDecimal amount);
    }

}
