/*
 * A toggle button with a size label and a price label, which stores the level number and the price
 * that the level selector matches and reads.
 */
package com.norsarel.ao.core.ui.custom.widget.combo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.toggle.SquareToggleButton;

import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

/**
 * Level selector button
 */

@SuppressWarnings("FieldCanBeLocal")
public class LevelSelectorButton extends SquareToggleButton {

    public CustomTextView sizeText;
    public CustomTextView priceText;

    public int level;
    public Money price;


    public LevelSelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating into the button itself must come before both lookups.
        inflate(context, R.layout.view_level_selector_button, this);

        sizeText = (CustomTextView) findViewById(R.id.view_level_selector_button_size_tv);
        priceText = (CustomTextView) findViewById(R.id.view_level_selector_button_price_tv);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        // The level is only stored, and nothing here checks its range.
        this.level = level;
    }

    public Money getPrice() {
        return price;
    }

    public void setPrice(Money price) {
        this.price = price;
        if(price.isGreaterThanZero()) {
            // a positive price fails with a NullPointerException
            throw null;
        } else {
            // A zero or negative price hides the price label.
            priceText.setVisibility(GONE);
        }
    }

    public void setText(String text) {
        sizeText.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // update text color
        sizeText.setTextColor(getTextColor());
        // Both labels take their colour from getTextColor after the super call, so they follow the
        // new selection state.
        priceText.setTextColor(getTextColor());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled button is drawn at half opacity.
        this.setAlpha(enabled ? 1.0f : 0.5f);
    }
}
