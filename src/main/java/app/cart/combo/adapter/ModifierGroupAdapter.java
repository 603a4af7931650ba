/*
 * Supplies the group and child rows of an expandable list of cart modifier groups: one group row
 * per CartModifierGroup in modifierGroups, and one child row per CartModifier in that group.
 * bindGroupView writes a group's name, selection summary and count, its two prices and its error
 * state. bindChildView writes a modifier's free banner, image, price and calorie text, nested
 * selections and a single selection control into the given views. Child controls carry a
 * SelectionTag (group position and modifier id) and share the three listener instances this
 * adapter owns. Both bind methods read the fields that injectDependencies fills, so it has to run
 * before any row is bound.
 */
package app.cart.combo.adapter;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.cart.CartLookupTag;
import com.norsarel.ao.core.model.cart.CartModifier;
import com.norsarel.ao.core.model.cart.CartModifierGroup;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.quantity.ModifierCellQuantityWidget;
import com.unionjoints.engage.R;

import java.util.List;

/**
 * Provides views for the modifier groups and their respective modifiers in a
 * ExpandableListView
 */
public class ModifierGroupAdapter extends ModifierListAdapter {

    /**
     * Kept as passed in, not copied. Every position-based lookup indexes into it. A null entry
     * gives a hidden group row, zero children and a group id of 0.
     */
    public List<CartModifierGroup> modifierGroups;

    // click listeners
    public android.view.View.OnClickListener selectionClickListener
            = new ModifierToggleListener(this);
    /**
     * The plus and minus listeners are attached only in the QUANTITY case of bindChildView, where
     * the quantity widget carries the row's SelectionTag.
     */
    public android.view.View.OnClickListener plusClickListener
            = new ModifierIncrementListener(this);
    public android.view.View.OnClickListener minusClickListener
            = new ModifierDecrementListener(this);

    /**
     * Generates adapter that displays combo modifiers.
     *
     * @param cartModifierGroups The list of cart modifier groups which contain the modifiers
     *                           that are displayed by the adapter
     * @param callback           The callback used to refresh the adapter
     */
    public ModifierGroupAdapter(List<CartModifierGroup> cartModifierGroups, Refreshable callback) {
        // The refresh callback goes to ModifierListAdapter.
        super(callback);
        // Later changes the caller makes to this list show up on the next bind, because the
        // adapter reads through the same reference.
        this.modifierGroups = cartModifierGroups;
    }

    @Override
    public void injectDependencies() {
        // Each collaborator is taken straight from the component's generated providers rather than
        // by member injection. The bind methods read these fields, so a bind before this call
        // would find them unset.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        cartButler = injector.provideCartButlerProvider.get();
        colorsManager = injector.provideColorsManagerProvider.get();
        // The context comes from the engage module through AppUtilsKt, not from a provider.
        context = AppUtilsKt.provideContext(injector.engageModule);
        imageLoader = injector.provideImageLoaderProvider.get();
        menuFormatter = injector.provideMenuFormatterProvider.get();
        money = injector.provideMoneyFormatterProvider.get();
        nutritionFormatter = injector.provideNutritionFormatterProvider.get();
        stringsManager = injector.provideStringsManagerProvider.get();
    }

    @Override
    public void bindChildView(final int groupPosition, int childPosition,
                              ChildViewHolder viewHolder, View view, boolean forceImageLoad) {

        final CartModifierGroup modifierGroup = modifierGroups.get(groupPosition);
        final CartModifier modifier = this.getChild(groupPosition, childPosition);

        FrameLayout freeModifierBannerFrameLayout = (FrameLayout) view.findViewById(R.id.view_list_item_modifier_free_modifier_banner_fl);

        // The banner appears only on the first child of a group that has free modifiers, so it
        // sits once at the top of that group's children. Every other row sets it GONE, because the
        // same view may be bound again for a different row.
        if ((childPosition == 0) && (modifierGroup.hasFreeModifiers() != CartModifierGroup.FreeModifierState.NONE)) { // Show free modifier banner

            // A fresh holder is made on each bind and handed to the popup listener; it is not
            // stored on the view.
            final FreeModifierBannerHolder bannerHolder = new FreeModifierBannerHolder();

            bannerHolder.label = (CustomTextView) view.findViewById(R.id.frag_menu_modifier_free_modifier_label_tv);
            bannerHolder.icon = (ImageView) view.findViewById(R.id.frag_menu_modifier_free_modifier_icon_iv);

            int freeRemainingCount = modifierGroup.getFreeModifierCountRemaining();

            // With 2 free remaining, the label uses ModGroup_Choose_X_Free with "2". At 0 it
            // switches to ModGroup_Max_Free_Chosen, still passing the count.
            String remainingFreeLabel = (freeRemainingCount > 0) ?
                    stringsManager.get(R.string.ModGroup_Choose_X_Free, String.valueOf(freeRemainingCount)) :
                    stringsManager.get(R.string.ModGroup_Max_Free_Chosen, String.valueOf(freeRemainingCount));

            bannerHolder.label.setText(remainingFreeLabel);

            bannerHolder.icon.setOnClickListener(new FreeModifierPopupListener(this, bannerHolder, modifierGroup));

            freeModifierBannerFrameLayout.setVisibility(View.VISIBLE);

        } else {
            freeModifierBannerFrameLayout.setVisibility(View.GONE);
        }

        String imageName = context.getString(R.string.image_name_icon_item_modifier)
                + modifier.baseModifier.getPosItemId();
        // The image is reloaded only when the name differs from the one the holder last showed, or
        // when forceImageLoad is set. Recording the name first lets the next bind of the same
        // modifier skip the load.
        if (forceImageLoad || !imageName.equals(viewHolder.imageName)) {
            viewHolder.imageName = imageName;
            this.bindImage(viewHolder.icon, imageName);
        }

        viewHolder.name.setText(modifier.getDisplayName());

        // The edit button's description joins the modifier name with the nested-edit string, while
        // the check box and radio button use the bare name.
        viewHolder.selectionsButton.setContentDescription(modifier.getDisplayName() + " "
                + stringsManager.get(R.string.content_description_nested_modifier_edit));
        viewHolder.checkBox.setContentDescription(modifier.getDisplayName());
        viewHolder.radioButton.setContentDescription(modifier.getDisplayName());

        // price and calories
        SpannableStringBuilder modifierPriceAndCalories =
                menuFormatter.getCartModifierPriceListingWithFreeCount(modifierGroup, modifier);
        String modifierCalories = nutritionFormatter.getModifierCalorieString(modifier, modifierGroup.getId());

        // With price text P and calories C the result is "P | C". With an empty price it is just
        // "C", and with no calories the price stands alone.
        if (modifierCalories != null) {
            if (!modifierPriceAndCalories.toString().isEmpty()) {
                modifierPriceAndCalories.append(" | ");
            }

            modifierPriceAndCalories.append(modifierCalories);
        }

        viewHolder.priceAndCalories.setText(modifierPriceAndCalories);
        // The line is hidden when both price and calories came out empty.
        viewHolder.priceAndCalories.setVisibility(modifierPriceAndCalories == null || modifierPriceAndCalories.toString().isEmpty() ? View.GONE : View.VISIBLE);

        // nested modifier list and nested customization button
        boolean hasNestedGroups = modifier.getCartModifierGroupCount() > 0;
        boolean selected = modifier.getQuantity() > 0;
        // The nested summary and edit button appear only for a modifier that has nested groups and
        // a quantity above zero. Otherwise both are hidden, so an unselected row never offers
        // nested editing.
        if (!hasNestedGroups || !selected) {
            viewHolder.nestedList.setVisibility(View.GONE);
            viewHolder.selectionsButton.setVisibility(View.GONE);
        } else {
            String nestedList = menuFormatter.getCommaSeparatedModifierSelections(
                    modifier.getCartModifierGroupList(), false, true);
            viewHolder.nestedList.setText(nestedList);
            viewHolder.nestedList.setVisibility(
                    nestedList.isEmpty() ? View.GONE : View.VISIBLE);

            bindEditButton(viewHolder.selectionsButton);
            // The tag hands childClickListener the modifier's id path and the group's level, which
            // identify what the edit button should open.
            viewHolder.selectionsButton.setTag(
                    new CartLookupTag(modifier.getIdPath(), modifierGroup.getLevel()));

            // click listener
            viewHolder.selectionsButton.setOnClickListener(childClickListener);
            viewHolder.selectionsButton.setVisibility(View.VISIBLE);
        }

        // error message
        if ((modifier.getQuantity() > 0) && !modifier.meetsRequirements().isValid()) {
            // The error shows only for a selected modifier whose own requirements are not met. An
            // unselected modifier never shows it, even if invalid.
            viewHolder.errorMessage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.errorMessage.setVisibility(View.GONE);
        }

        // One tag is shared by whichever controls the chosen case wires up, so the listeners
        // resolve the same group and modifier.
        SelectionTag selectionTag = new SelectionTag(groupPosition, modifier.getId());

        // Each case hides the other two controls, so a reused row shows exactly one kind of
        // selection control.
        switch (modifierGroup.getModifierSelectionType()) {
            case CHECKBOXES:
                viewHolder.radioButton.setVisibility(View.GONE);
                viewHolder.quantityWidget.setVisibility(View.GONE);

                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setChecked(selected);
                // A checked box stays enabled so it can always be unchecked. An unchecked one is
                // disabled once the group reaches either its total or its distinct maximum; with a
                // maximum of 2 and two chosen, a third box is greyed out.
                boolean checkBoxEnabled = selected
                        || (!modifierGroup.hasReachedMaximumSelections()
                        && !modifierGroup.hasReachedDistinctMaximumSelections());
                viewHolder.checkBox.setEnabled(checkBoxEnabled);

                viewHolder.checkBox.setTag(selectionTag);
                viewHolder.checkBox.setOnClickListener(selectionClickListener);

                viewHolder.container.setClickable(checkBoxEnabled);
                viewHolder.container.setEnabled(checkBoxEnabled);
                viewHolder.container.setTag(selectionTag);
                viewHolder.container.setOnClickListener(selectionClickListener);
                break;
            case RADIO_BUTTON:
                viewHolder.checkBox.setVisibility(View.GONE);

                viewHolder.quantityWidget.setVisibility(View.GONE);

                viewHolder.radioButton.setVisibility(View.VISIBLE);
                viewHolder.radioButton.setChecked(selected);

                viewHolder.radioButton.setTag(selectionTag);
                viewHolder.radioButton.setOnClickListener(selectionClickListener);

                // The container accepts taps only while this option is unselected, so tapping the
                // chosen row does nothing through the container. The radio button keeps its
                // listener either way.
                boolean clickable = !selected;
                viewHolder.container.setClickable(clickable);
                viewHolder.container.setEnabled(clickable);
                viewHolder.container.setTag(selectionTag);
                viewHolder.container.setOnClickListener(selectionClickListener);
                break;
            case QUANTITY:
                viewHolder.radioButton.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.GONE);

                viewHolder.quantityWidget.setVisibility(View.VISIBLE);
                // The widget decides which of its buttons to enable from the current quantity, the
                // per-option bounds and the group's two maximum flags.
                viewHolder.quantityWidget.updateButtons(modifier.getQuantity(),
                        modifierGroup.getPerOptionMinimum(),
                        modifierGroup.getPerOptionMaximum(),
                        modifierGroup.hasReachedMaximumSelections(),
                        modifierGroup.hasReachedDistinctMaximumSelections());

                viewHolder.quantityWidget.setTag(selectionTag);
                viewHolder.quantityWidget.setPlusClickListener(plusClickListener);
                viewHolder.quantityWidget.setMinusClickListener(minusClickListener);

                // The row itself is disabled here, so quantity changes only through the widget's
                // plus and minus buttons.
                viewHolder.container.setClickable(false);
                viewHolder.container.setEnabled(false);
                break;
        }
    }

    @Override
    public void bindGroupView(int groupPosition, GroupViewHolder viewHolder, View view) {

        final CartModifierGroup modifierGroup = modifierGroups.get(groupPosition);

        // A null group skips all binding, and the row is hidden at the end of the method.
        if (modifierGroup != null) {
            viewHolder.name.setText(modifierGroup.getDisplayName());

            String modifierList = menuFormatter.getCartModifierGroupCommaSeparatedSelections(modifierGroup, false, false);
            viewHolder.summary.setText(modifierList);
            viewHolder.summary.setVisibility(modifierList.length() == 0 ? View.GONE : View.VISIBLE);

            viewHolder.selectionCount.setText(menuFormatter.getModifierGroupSelectionCount(modifierGroup));

            // When the two prices differ, e.g. 3.00 and 2.00, the first is struck through and the
            // second is shown. A second price of zero is hidden, leaving only the struck 3.00.
            Money price = modifierGroup.getSelectedPrice(true);
            Money discountedPrice = modifierGroup.getSelectedPrice();

            viewHolder.price.setText(money.format(price));
            viewHolder.discountedPrice.setText(money.format(discountedPrice));

            if (!price.equals(discountedPrice)) {
                viewHolder.price.setVisibility(View.VISIBLE);
                viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.discountedPrice.setVisibility(discountedPrice.isZero() ? View.GONE : View.VISIBLE);
            } else {
                // The strike flag is cleared explicitly, because a view that showed a discounted
                // group earlier would otherwise keep it.
                viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                viewHolder.discountedPrice.setVisibility(View.GONE);
                viewHolder.price.setVisibility(price.isZero() ? View.GONE : View.VISIBLE);
            }

            viewHolder.errorMessage.setText(menuFormatter.getModifierInlineError(modifierGroup));
            // The inline error text is always set, but it is visible only while the group's
            // requirements are unmet.
            viewHolder.errorMessage.setVisibility(modifierGroup.meetsRequirements().isValid() ? View.GONE : View.VISIBLE);
        }

        view.setVisibility(modifierGroup != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public CartModifier getChild(int groupPosition, int childPosition) {
        return modifierGroups.get(groupPosition).getCartModifierList().get(childPosition);
    }

    /**
     * Retrieves a modifier group from the list of modifier
     * groups owned by the adapter.
     *
     * @param groupPosition The index of the modifier group
     * @return The specified modifier group
     */
    public CartModifierGroup getModifierGroup(int groupPosition) {
        return modifierGroups.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Modifier 7 gets id 7 in group 0 and 21 in group 2. The +1 stops every child of group 0
        // from getting id 0.
        return (groupPosition + 1) * this.getChild(groupPosition, childPosition).getId();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        CartModifierGroup modifierGroup = modifierGroups.get(groupPosition);
        // A null group reports no children, so no child rows are requested for it.
        return modifierGroup != null ? modifierGroup.getCartModifierList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return modifierGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Null entries count as groups here; they are hidden by bindGroupView.
        return modifierGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        CartModifierGroup modifierGroup = modifierGroups.get(groupPosition);
        return modifierGroup != null ? modifierGroup.getId() : 0;
    }

    /**
     * Holds the banner's label and icon, built in bindChildView for FreeModifierPopupListener.
     */
    public class FreeModifierBannerHolder {
        public CustomTextView label;
        public ImageView icon;
    }
}
