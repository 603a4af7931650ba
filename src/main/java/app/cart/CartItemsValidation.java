/*
 * Validates a saved cart against a menu on a background thread and reports which items survive.
 * ValidateCartTask runs as an AsyncTask: doInBackground maps every cart item through
 * CartItemValidator, which calls back into compareALaCarte or compareCombo, and both pass modifier
 * choices through the recursive mergeModifierGroup. These methods share the task's messages list,
 * which collects the display names of dropped choices and is recreated at the start of each
 * background run. onPostExecute then hands the valid and invalid items, with the messages, to the
 * callback on the main thread.
 */
package app.cart;

import android.os.AsyncTask;

import com.annimon.stream.Collectors;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICreateCartElementsButler;
import com.norsarel.ao.core.model.cart.CartALaCarteItem;
import com.norsarel.ao.core.model.cart.CartComboComponent;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.model.cart.CartComboItemGroup;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.model.cart.CartItemValidationStatus;
import com.norsarel.ao.core.model.cart.CartModifier;
import com.norsarel.ao.core.model.cart.CartModifierGroup;
import com.norsarel.ao.core.model.menu.FullMenu;
import com.norsarel.engage.api.nolo.model.menu.NoloModifierModifierGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CartItemsValidation {

    @Inject
    public ICreateCartElementsButler cartElementsButler;

    public CartItemsValidation() {
        // Reads the butler from the app's Dagger component, so the field is already populated when
        // the constructor returns even though it is also marked for injection.
        cartElementsButler = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideCreateCartElementsButlerProvider.get();
    }

    public static class ValidateCartTask extends AsyncTask<Void, Void, CartValidationResult> {

        public List<CartItem> cartItems;
        public int orderMode;
        /**
         * Display names of dropped selections; null until doInBackground creates it, so the
         * compare and merge methods may only run after that point.
         */
        public List<String> messages;
        public FullMenu menu;
        public ValidationCallback callback;
        public ICreateCartElementsButler butler;

        public ValidateCartTask(List<CartItem> cartItems, int orderMode, FullMenu menu, ValidationCallback callback, ICreateCartElementsButler butler) {
            this.cartItems = cartItems;
            this.menu = menu;
            this.orderMode = orderMode;
            this.callback = callback;
            this.butler = butler;
        }

        @Override
        public CartValidationResult doInBackground(Void... voids) {
            messages = new ArrayList<>();
            // Items are validated one at a time in list order, so statuses keep the order of
            // cartItems and messages are appended in that same order.
            final List<CartItemValidationStatus> itemsValidationStatuses = Stream.of(cartItems)
                    .map(new CartItemValidator(this))
                    .collect(Collectors.toList());
            return new CartValidationResult(itemsValidationStatuses, messages);
        }

        @Override
        public void onPostExecute(CartValidationResult result) {
            callback.onValidated(result);
        }

        /**
         * Copies an a-la-carte item's sales item and modifier choices onto the freshly built item.
         * It returns false only when the chosen sales item is not offered by the menu item;
         * modifier groups the rebuilt sales item lacks are dropped and named in messages, but the
         * result stays true.
         */
        public final boolean compareALaCarte(CartALaCarteItem validatedItem, CartALaCarteItem cartItem) {
            final int selectedSalesItemId = cartItem.getSelectedSalesItemId();
            if (!validatedItem.getMenuItem().getSalesItemIds().contains(selectedSalesItemId)) {
                return false;
            }
            //item valid and in order
            validatedItem.setSelectedSalesItem(selectedSalesItemId);

            // The validated item's selected sales item was just set to the user's choice, so both
            // ID lists describe the same sales item.
            final List<Integer> validatedSalesItemModifierGroupIds = validatedItem.getSelectedSalesItem().getModifierGroupIds();
            final List<Integer> selectedSalesItemModifierGroupIds = cartItem.getSelectedSalesItem().getModifierGroupIds();
            for (Integer modifierGroupId : selectedSalesItemModifierGroupIds) {
                final CartModifierGroup selectedModifierGroup = cartItem.getCartModifierGroup(modifierGroupId);
                // Groups listed for the sales item but never filled in by the user are skipped.
                if (selectedModifierGroup != null) {
                    if (validatedSalesItemModifierGroupIds.contains(modifierGroupId)) {
                        final CartModifierGroup validatedModifierGroup = validatedItem.getCartModifierGroup(modifierGroupId);
                        mergeModifierGroup(validatedModifierGroup, selectedModifierGroup);
                    } else {
                        messages.add(selectedModifierGroup.getDisplayName());
                    }
                }
            }
            return true;
        }

        /**
         * Matches each incoming combo component to the built component with the same ID and copies
         * its item group, sales item and modifier choices onto it. Here selectedMenuItemComponents
         * holds the built item's components and validatedMenuItemComponents the incoming item's.
         */
        public final boolean compareCombo(CartComboItem validatedItem, CartComboItem cartItem) {
            final List<CartComboComponent> selectedMenuItemComponents = validatedItem.getComponents();
            final List<CartComboComponent> validatedMenuItemComponents = cartItem.getComponents();

            // Fails when the built combo has more components than the incoming one, for example 3
            // built against 2 incoming.
            if (selectedMenuItemComponents.size() > validatedMenuItemComponents.size())
                return false;

            List<String> validationFailedMessages = new ArrayList<>();

            // Walks the incoming components; a component ID the built combo lacks returns false at
            // once, before any collected failure names reach messages.
            for (CartComboComponent selectedComponent : validatedMenuItemComponents) {
                long componentId = selectedComponent.getId();
                final CartComboComponent validatedComponent = Stream.of(selectedMenuItemComponents)
                        .filter(new ComboComponentIdPredicate(componentId))
                        .findFirst()
                        .orElse(null);
                if (validatedComponent == null) {
                    return false;
                }
                final CartComboItemGroup selectedItemGroup = selectedComponent.getSelectedItemGroup();
                final int itemGroupId = selectedItemGroup.getItemGroupId();
                // Looks up the user's item group on the matching built component; null means that
                // component no longer offers the group.
                final CartComboItemGroup validatedItemGroup = validatedComponent.getCartItemGroup(itemGroupId);

                if (validatedItemGroup != null) { // if valid itemGroupId
                    // The group choice is recorded on the built component before the sales item
                    // check, so it stays set even if that check then fails.
                    validatedComponent.setSelectedItemGroupId(itemGroupId);

                    final int selectedSalesItemId = selectedItemGroup.getSelectedItem().getSalesItemId();
                    // A sales item the group no longer lists falls through to the failure record
                    // below.
                    if (validatedItemGroup.getItemIds().contains(selectedSalesItemId)) { //if valid salesItemId
                        validatedItemGroup.setSelectedSalesItemId(selectedSalesItemId);
                        final List<Integer> validatedSalesItemModifierGroupIds = validatedItemGroup.getSelectedItem().getModifierGroupIds();
                        final List<Integer> selectedModifierGroupIds = selectedItemGroup.getSelectedItem().getModifierGroupIds();
                        for (Integer modifierGroupId : selectedModifierGroupIds) {
                            CartModifierGroup selectedModifierGroup = selectedItemGroup.getCartModifierGroup(modifierGroupId);
                            if (selectedModifierGroup != null) {    // exist in selected order
                                // A modifier group is dropped and named in messages when the item
                                // group's supported obmeVo values lack the order mode, when the
                                // sales item no longer lists the group, or when the built group is
                                // missing.
                                final IntStream obmeVo = IntStream.of(validatedItemGroup.getSupportedObmeVo());
                                boolean isOrderModeSupported = false;
                                while (obmeVo.iterator().hasNext()) {
                                    if (obmeVo.iterator().nextInt() == orderMode) {
                                        isOrderModeSupported = true;
                                        break;
                                    }
                                }
                                if (isOrderModeSupported) { // is valid order mode
                                    if (validatedSalesItemModifierGroupIds.contains(modifierGroupId)) {
                                        final CartModifierGroup validatedModifierGroup = validatedItemGroup.getCartModifierGroup(modifierGroupId);
                                        if (validatedModifierGroup != null) {
                                            mergeModifierGroup(validatedModifierGroup, selectedModifierGroup);
                                        } else {
                                            messages.add(selectedModifierGroup.getDisplayName());
                                        }
                                    } else {
                                        messages.add(selectedModifierGroup.getDisplayName());
                                    }
                                } else {
                                    messages.add(selectedModifierGroup.getDisplayName());
                                }
                            }
                        }
                        // Skips the failure record: the component matched, even if some of its
                        // modifier groups were dropped.
                        continue;
                    }
                }
                // Reached when the item group or the sales item is not offered; the group's name
                // is recorded and checking moves on to the next component.
                validationFailedMessages.add(selectedComponent.getSelectedItemGroup().getDisplayName());
            }

            // Failure names are published only after every component was found; for example two
            // unmatched groups add two names and return false.
            if (!validationFailedMessages.isEmpty()) {
                messages.addAll(validationFailedMessages);
                return false;
            }

            return true;
        }

        /**
         * Makes the built group mirror the user's modifier quantities, recursing into the nested
         * modifier groups of each chosen modifier. Both groups must be non-null, and every ID in a
         * group's base modifier list must resolve through getCartModifier, since the results are
         * dereferenced.
         */
        public final void mergeModifierGroup(CartModifierGroup validatedModifierGroup, CartModifierGroup selectedModifierGroup) {
            final List<Integer> validatedModifiers = validatedModifierGroup.baseModifierGroup.getModifierIds();
            final List<Integer> selectedModifiers = selectedModifierGroup.baseModifierGroup.getModifierIds();

            //set the quantity of the modifiers that are not selected to 0
            final Predicate<Integer> isSelected = selectedModifiers::contains;
            // Zeroes modifiers the built group offers but the user never listed: with built IDs 1,
            // 2 and 3 and selected ID 2, modifiers 1 and 3 get quantity 0, so menu defaults do not
            // carry over.
            final Stream unselectedModifierIds = Stream.of(validatedModifiers).filter(Predicate.Util.negate(isSelected));
            while (unselectedModifierIds.iterator().hasNext()) {
                validatedModifierGroup.getCartModifier((Integer) unselectedModifierIds.iterator().next()).quantity = 0;
            }
            //copy the quantities of the selected modifiers to the validated ones

            for (Integer selectedModifierId : selectedModifiers) {
                final CartModifier selectedModifier = selectedModifierGroup.getCartModifier(selectedModifierId);
                // Only a positive quantity counts as chosen; a zero entry still has its zero
                // copied but gets no nested checks and no message.
                final boolean isModifierSelected = selectedModifier.getQuantity() > 0;

                if (validatedModifiers.contains(selectedModifierId)) {
                    final CartModifier validatedModifier = validatedModifierGroup.getCartModifier(selectedModifierId);
                    validatedModifier.quantity = selectedModifier.quantity;
                    if (isModifierSelected) {   //if modifier selected
                        final List<Integer> selectedModifierMenuModifierGroupsIds = Stream.of(selectedModifier.baseModifier.getModifierModifierGroups())
                                .map(NoloModifierModifierGroup::getModifierGroupId)
                                .collect(Collectors.toList());

                        final List<Integer> validatedModifierMenuModifierGroupsIds = Stream.of(validatedModifier.baseModifier.getModifierModifierGroups())
                                .map(NoloModifierModifierGroup::getModifierGroupId)
                                .collect(Collectors.toList());

                        // Each nested group of the user's modifier is merged only when it has at
                        // least one selection and the built modifier also offers it; a filled
                        // group the built modifier lacks is named in messages, while empty or
                        // absent groups are ignored.
                        for (Integer modifierModifierGroupId : selectedModifierMenuModifierGroupsIds) {
                            final CartModifierGroup selectedModifierModifierGroup = selectedModifier.getCartModifierGroup(modifierModifierGroupId);
                            boolean modifierModifierGroupHasValues = selectedModifierModifierGroup != null && selectedModifierModifierGroup.getSelectedCount(false) > 0;

                            if (validatedModifierMenuModifierGroupsIds.contains(modifierModifierGroupId)) {
                                final CartModifierGroup validatedModifierModifierGroup = validatedModifier.getCartModifierGroup(modifierModifierGroupId);
                                if (modifierModifierGroupHasValues) {
                                    mergeModifierGroup(validatedModifierModifierGroup, selectedModifierModifierGroup);
                                }
                            } else if (modifierModifierGroupHasValues) {
                                messages.add(selectedModifierModifierGroup.getDisplayName());
                            }

                        }
                    }
                } else if (isModifierSelected) {
                    // A chosen modifier the built group no longer offers is dropped and named in
                    // messages.
                    messages.add(selectedModifier.getDisplayName());
                }

            }
        }
    }

    /**
     * Called with the finished result from onPostExecute, on the main thread.
     */
    public interface ValidationCallback {
        void onValidated(CartValidationResult result);
    }

    /**
     * Splits validation statuses by success, keeping the rebuilt item for successes and the
     * original item for failures; messages is the task's own list, assigned rather than copied.
     */
    public static class CartValidationResult {
        public List<CartItem> validItems;
        public List<CartItem> invalidItems;
        public List<String> messages;

        public CartValidationResult(List<CartItemValidationStatus> validations, List<String> messages) {
            validItems = new ArrayList<>();
            invalidItems = new ArrayList<>();
            this.messages = messages;

            for (CartItemValidationStatus validation : validations) {
                if (validation.isSuccess()) {
                    validItems.add(validation.getValidatedCartItem());
                } else {
                    invalidItems.add(validation.getOriginalCartItem());
                }
            }
        }
    }

}
