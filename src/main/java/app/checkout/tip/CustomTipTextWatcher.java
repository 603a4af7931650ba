package app.checkout.tip;

import android.text.Editable;
import android.text.TextWatcher;

import com.norsarel.ao.core.model.money.Money;

import java.math.BigDecimal;

/**
 * Treats the tip field as a cents entry. Each edit recomputes the order tip and the totals.
 */
public class CustomTipTextWatcher implements TextWatcher {
    public final TipFragment fragment;
    public String previousText;

    public CustomTipTextWatcher(TipFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshot of the text before the edit, used to spot a digit typed in front of it.
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newInputText = s.toString();

        // Identical text is ignored, so setting the same value again does no work.
        if (!newInputText.equals(previousText)) {
            if (newInputText.length() > 1 && newInputText.substring(1).equals(previousText) && Character.isDigit(newInputText.charAt(0))) {
                // a digit typed in front of the previous text is moved to its end
                newInputText = newInputText.substring(1) + newInputText.charAt(0);
            }

            // keep only the digits, e.g. "1-2-3"->"123", "1.2$3"->"123", "12f6"->"126", "12¤34,56"->"123456"
            newInputText = newInputText.replaceAll("\\D", "");


            // When no digits remain, the tip keeps its previous value.
            if (!newInputText.isEmpty()) {
                // More than ten digits, or any value above 2147483647, makes parseInt throw.
                int value;
                try {
                    value = Integer.parseInt(newInputText);
                } catch (NumberFormatException e) {
                    // Such a value is not taken, and the tip keeps its previous value.
                    return;
                }

                // the digits are read as cents
                BigDecimal tip = BigDecimal.valueOf(value, 2);
                // For example "1234" gives 12.34 and "5" gives 0.05.
                Money tipMoneyValue = new Money(tip);
                fragment.orderButler.setTip(tip, true);
                fragment.amountsWidget.setTip(tipMoneyValue);
                fragment.updateTotals();

                // The cursor is moved to the end so that further digits append.
                fragment.customTipEntry.setSelection(fragment.customTipEntry.getText().length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
