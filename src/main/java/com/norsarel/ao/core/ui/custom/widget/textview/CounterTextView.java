/*
 * A text view that counts up or down from the number it shows to a new value. The constructor
 * fills the inherited bus, font and strings fields and the money formatter from the component.
 * setValueAnimated reads the current text as a float, removing the currency symbol in money mode.
 * It then starts a 1.5 second animation whose updates go to CounterAnimationListener. If the text
 * is empty or cannot be parsed, it falls back to updateText, which shows the new value at once.
 */
package com.norsarel.ao.core.ui.custom.widget.textview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import ui.countertext.CounterAnimationListener;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;

import javax.inject.Inject;

public class CounterTextView extends CustomTextView {

    @Inject
    public IMoneyFormatter moneyFormatter;

    public boolean isMoney;

    public CounterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.eventBus = component.provideBusProvider.get();
        this.fontButler = component.provideFontButlerProvider.get();
        this.stringsManager = component.provideStringsManagerProvider.get();
        this.moneyFormatter = component.provideMoneyFormatterProvider.get();
    }

    public void setIsMoney(boolean isMoney) {
        this.isMoney = isMoney;
    }

    public void setValueAnimated(double value) {
        float newValue = (float) value;
        String oldValueString = getText().toString();

        if(isMoney) {
            final String currencySymbol = moneyFormatter.getCurrencySymbol();
            // Only the symbol is removed. Formatted text with grouping separators, such as
            // "1,234.00", still fails to parse and falls back to updateText.
            oldValueString = oldValueString.replace(currencySymbol, "");
        }

        if(!oldValueString.isEmpty()) {
            try {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(Float.parseFloat(oldValueString), newValue);
                valueAnimator.setDuration(1500);
                valueAnimator.addUpdateListener(new CounterAnimationListener(this));
                valueAnimator.start();
                // Skips the direct update below. While the animation runs, the text is left to its
                // update listener.
                return;
            } catch (NumberFormatException e) {
                // the current text is not a number, so the new value is shown without animation
            }
        }
        updateText(newValue);
    }

    public void updateText(float newValue) {
        if(isMoney) {
            setText(moneyFormatter.format(new Money(newValue)));
        } else {
            // Math.round on a float gives an int, so 2.4 shows "2" and 2.5 shows "3".
            setText(String.valueOf(Math.round(newValue)));
        }
    }
}
