/*
 * A quantity stepper that keeps its own bounds and count. Each button's click listener is given
 * this widget. Every change goes through updateQuantity: it drops out-of-range amounts, then
 * stores the value, updates the buttons and label, and notifies the listener. The plain setters
 * change min, max or the label format without refreshing anything. The WithUpdate setters push the
 * current quantity into the new bound and apply it again.
 */
package com.norsarel.ao.core.ui.custom.widget.quantity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.ui.tint.ThemeTinter;
import ui.quantity.QuantityDecrementListener;
import ui.quantity.QuantityIncrementListener;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import javax.inject.Inject;

/**
 * A custom view for increasing and decreasing a quantity
 * with plus and minus buttons
 */

public class QuantityWidget extends RelativeLayout {

    public interface OnQuantityChangedListener {
        void onQuantityChanged(View v, int amount);
    }

    public ImageButton minusButton;
    public ImageButton plusButton;

    @Inject
    public ThemeTinter colorsManager;

    public CustomTextView amountText;
    public OnQuantityChangedListener listener;
    /**
     * The lower bound defaults to 1. Minus stays disabled at this value.
     */
    public int min = 1;
    /**
     * Starts at 0, so updateQuantity drops every positive amount until setMax or setMaxWithUpdate
     * raises it.
     */
    public int max;
    public int quantity;
    /**
     * When true the label reads "x N"; when false it shows only the number.
     */
    public boolean multiplier = true;

    public QuantityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        colorsManager = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideColorsManagerProvider.get();

        inflate(context, R.layout.widget_quantity_layout, this);

        minusButton = (ImageButton) findViewById(R.id.widget_quantity_minus);
        amountText = (CustomTextView) findViewById(R.id.widget_quantity_amount_tv);
        plusButton = (ImageButton) findViewById(R.id.widget_quantity_plus);

        minusButton.setOnClickListener(new QuantityDecrementListener(this));
        plusButton.setOnClickListener(new QuantityIncrementListener(this));

        colorsManager.tintImageButton(plusButton, R.color.itemCustomizationButtonItemQuantityPlusTint);
        colorsManager.tintImageButton(minusButton, R.color.itemCustomizationButtonItemQuantityMinusTint);

        // Runs before any listener can be attached, so no callback fires. It is applied only if 1
        // lies between min and max at this point.
        updateQuantity(1);
    }

    /**
     * Updates the quantity, enables/disables the buttons and shows/hides the amount label accordingly
     * @param amount The desired quantity for the control
     */
    public void updateQuantity(int amount) {

        // An out-of-range amount changes nothing: not the quantity, the buttons, the label or the
        // listener.
        if(amount < min || amount > max) {
            return;
        }
        quantity = amount;

        // If min equals max, both buttons end up disabled at that single allowed value.
        boolean enableMinus = amount > min;
        minusButton.setEnabled(enableMinus);
        minusButton.getDrawable().setAlpha(enableMinus ? 255 : 128);

        boolean enablePlus = amount < max;
        plusButton.setEnabled(enablePlus);
        plusButton.getDrawable().setAlpha(enablePlus ? 255 : 128);

        if(amountText != null) {
            String amountLabel;
            if(multiplier) {
                // For example, quantity 3 gives "x 3". The digits of an int contain no characters
                // that are special in a regex replacement.
                amountLabel = "x @".replaceFirst("@", String.valueOf(quantity));
            } else {
                amountLabel = Integer.toString(quantity);
            }
            amountText.setText(amountLabel);

            // Quantities of 0 or 1 hide the label, so "x 1" is never shown. The label first
            // appears at 2.
            amountText.setVisibility(quantity <= 1 ? View.INVISIBLE : View.VISIBLE);
        }

        if(listener != null) {
            // Fires on every accepted call, including one that repeats the current quantity and
            // those from the WithUpdate setters.
            listener.onQuantityChanged(this, amount);
        }
    }

    public int getQuantity() {
        return quantity;
    }

    public void setIsMultiplier(boolean multiplier) {
        this.multiplier = multiplier;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMaxWithUpdate(int max) {
        this.max = max;
        // With min 1 and quantity 5, setMaxWithUpdate(3) applies 3 and disables plus.
        // setMaxWithUpdate(0) asks for 0, which is below min, so the quantity stays 5.
        updateQuantity(Math.min(max, quantity));
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMinWithUpdate(int min) {
        this.min = min;
        // Raising min above the quantity lifts it to min. If min then exceeds max, the update is
        // dropped.
        updateQuantity(Math.max(min, quantity));
    }

    public void setOnQuantityChangedListener(OnQuantityChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps in an external label and hides it with GONE. The next accepted update sets its text
     * and makes it VISIBLE or INVISIBLE. The original label keeps its last text.
     */
    public void setQuantityCustomTextView(CustomTextView customTextView) {
        customTextView.setVisibility(View.GONE);
        this.amountText = customTextView;
    }
}
