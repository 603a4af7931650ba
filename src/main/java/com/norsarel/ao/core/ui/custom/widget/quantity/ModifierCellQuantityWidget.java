package com.norsarel.ao.core.ui.custom.widget.quantity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.ui.tint.ThemeTinter;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;

import javax.inject.Inject;

/**
 * Compound view with a label and tinted minus and plus buttons; it holds no quantity of its own,
 * so callers supply the click handling and keep the count.
 */
public class ModifierCellQuantityWidget extends RelativeLayout {

    @Inject
    public ThemeTinter colorsManager;

    public ImageButton minusButton;
    public ImageButton plusButton;
    public CustomTextView label;

    public ModifierCellQuantityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pulled straight from the component rather than injected, so it is set before the buttons
        // below are tinted.
        colorsManager = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideColorsManagerProvider.get();

        inflate(context, R.layout.widget_modifier_cell_quantity_selection_layout, this);

        label = (CustomTextView) findViewById(R.id.widget_modifier_cell_quantity_label_tv);
        minusButton = (ImageButton) findViewById(R.id.widget_modifier_cell_minus_ib);
        plusButton = (ImageButton) findViewById(R.id.widget_modifier_cell_plus_ib);

        colorsManager.tintImageButton(minusButton, R.color.itemCustomizationModifierCellMinusButton);
        colorsManager.tintImageButton(plusButton, R.color.itemCustomizationModifierCellPlusButton);

        int color = getContext().getColor(R.color.itemCustomizationQuantity);
        label.setTextColor(color);
    }


    public void setMinusClickListener(OnClickListener listener) {
        minusButton.setOnClickListener(listener);
    }

    public void setPlusClickListener(OnClickListener listener) {
        plusButton.setOnClickListener(listener);
    }

    /**
     * The tag goes to both buttons rather than this view, so a shared click listener can read it
     * from the clicked button.
     */
    @Override
    public void setTag(Object tag) {
        minusButton.setTag(tag);
        plusButton.setTag(tag);
    }
}
