/*
 * A quantity row control with a minus button, a plus button and a count label. The constructor
 * inflates the layout into this view and tints both buttons. It never changes the quantity itself.
 * Callers pass the current state to updateButtons, which sets the label and enables or disables
 * each button. Clicks go to the listeners the caller registers, and setTag puts one tag on both
 * buttons so those listeners can read it from the clicked view.
 */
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

public class ModifierCellQuantityWidget extends RelativeLayout {

    @Inject
    public ThemeTinter colorsManager;

    public ImageButton minusButton;
    public ImageButton plusButton;
    public CustomTextView label;

    public ModifierCellQuantityWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taken straight from the component's provider, because the tinting below needs it before
        // the constructor ends.
        colorsManager = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideColorsManagerProvider.get();

        // Passing this as the root attaches the inflated children to the widget, which the
        // findViewById calls below depend on.
        inflate(context, R.layout.widget_modifier_cell_quantity_selection_layout, this);

        label = (CustomTextView) findViewById(R.id.widget_modifier_cell_quantity_label_tv);
        minusButton = (ImageButton) findViewById(R.id.widget_modifier_cell_minus_ib);
        plusButton = (ImageButton) findViewById(R.id.widget_modifier_cell_plus_ib);

        // Each button gets its own colour resource, so the minus and plus tints can be set
        // separately.
        colorsManager.tintImageButton(minusButton, R.color.itemCustomizationModifierCellMinusButton);
        colorsManager.tintImageButton(plusButton, R.color.itemCustomizationModifierCellPlusButton);

        int color = getContext().getColor(R.color.itemCustomizationQuantity);
        label.setTextColor(color);
    }


    /**
     * Shows the quantity and enables minus while there is any, and plus while the option and its
     * group take more; an unselected option also needs the group's distinct maximum not reached.
     * A quantity under the per-option minimum stays allowed and is flagged by the row's error.
     */
    public void updateButtons(int quantity, int perOptionMinimum, int perOptionMaximum,
                              boolean groupMaximumReached, boolean distinctMaximumReached) {
        label.setText(String.valueOf(quantity));
        // INVISIBLE, unlike GONE, keeps the label's space in the layout, so a zero quantity does
        // not move the buttons.
        label.setVisibility(quantity > 0 ? VISIBLE : INVISIBLE);

        boolean enableMinus = quantity > 0;
        minusButton.setEnabled(enableMinus);
        // A disabled button is drawn at half opacity (128 of 255), and an enabled one is restored
        // to full.
        minusButton.getDrawable().setAlpha(enableMinus ? 255 : 128);

        // A per-option maximum below 1 means no limit.
        boolean enablePlus = !groupMaximumReached
                && (perOptionMaximum < 1 || quantity < perOptionMaximum)
                && (quantity > 0 || !distinctMaximumReached);
        // For example, quantity 2 with a per-option maximum of 3 enables plus if the group is not
        // full, while quantity 0 with the distinct maximum reached disables it.
        plusButton.setEnabled(enablePlus);
        plusButton.getDrawable().setAlpha(enablePlus ? 255 : 128);
    }

    public void setMinusClickListener(OnClickListener listener) {
        minusButton.setOnClickListener(listener);
    }

    public void setPlusClickListener(OnClickListener listener) {
        plusButton.setOnClickListener(listener);
    }

    /**
     * Does not call the superclass, so the widget keeps no tag of its own and only the two buttons
     * carry it.
     */
    @Override
    public void setTag(Object tag) {
        minusButton.setTag(tag);
        plusButton.setTag(tag);
    }
}
