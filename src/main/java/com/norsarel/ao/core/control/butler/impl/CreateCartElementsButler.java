package com.norsarel.ao.core.control.butler.impl;

import app.di.AppUtilsKt;
import app.cart.build.ItemBuildException;
import app.filters.ComboOrderModeFilter;
import app.filters.SalesItemIdMatcher;
import app.filters.SalesItemIdMismatch;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ICreateCartElementsButler;
import com.norsarel.ao.core.control.butler.IMenuButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.IOrderSetupButler;
import com.norsarel.ao.core.model.cart.Cart;
import com.norsarel.ao.core.model.cart.CartALaCarteItem;
import com.norsarel.ao.core.model.cart.CartComboComponent;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.model.cart.CartComboItemGroup;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.model.cart.CartModifier;
import com.norsarel.ao.core.model.cart.CartModifierGroup;
import com.norsarel.ao.core.model.menu.FullMenu;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.engage.api.nolo.model.menu.NoloComboComponent;
import com.norsarel.engage.api.nolo.model.menu.NoloComboItemGroup;
import com.norsarel.engage.api.nolo.model.menu.NoloComboLevel;
import com.norsarel.engage.api.nolo.model.menu.NoloDefaultOption;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.menu.NoloModifier;
import com.norsarel.engage.api.nolo.model.menu.NoloModifierGroup;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;
import com.norsarel.engage.api.nolo.model.order.NoloComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloComboLineItemMapper;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import androidx.core.util.Pair;

@Singleton
public class CreateCartElementsButler implements ICreateCartElementsButler {

    @Inject
    public ICartButler cartButler;
    @Inject
    public IMenuButler menuButler;
    @Inject
    public IOrderButler orderButler;
    @Inject
    public IOrderSetupButler orderSetupButler;

    public CreateCartElementsButler() {
        // Dependencies come straight from the shared Dagger component, so this constructor needs
        // the injector set up before it runs.
        DaggerEngageComponent dagger = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        cartButler = dagger.provideCartButlerProvider.get();
        AppUtilsKt.provideContext(dagger.engageModule);
        menuButler = dagger.provideMenuButlerProvider.get();
        orderButler = dagger.provideOrderButlerProvider.get();
        orderSetupButler = dagger.provideOrderSetupButlerProvider.get();
    }

    @Override
    public void createCart(NoloSiteResult nsr, int guestCount, long tabId) {
        // Order details are set and the current menu is cleared before the new cart replaces the
        // old one, so nothing from the previous menu carries over.
        orderButler.setCurrentOrderDetails(cartButler.getTableId());
        menuButler.clearCurrentMenu();
        // The new cart starts with 1 as its last constructor argument.
        cartButler.setCart(new Cart(nsr, guestCount, tabId, 1));
    }

    /**
     * Creates a cart item from menu item with modifiers selected.
     *
     * @param menuItemId menuItemId to add to cart
     * @return CartItem with default modifiers selected
     * @throws ItemBuildException if item cannot be added to the cart
     */
    @Override
    public CartItem createCartItem(int menuItemId, int orderMode) throws ItemBuildException {
        FullMenu fullMenu = menuButler.getFullMenu();
        NoloMenuItem menuItem = fullMenu.getMenuItem(menuItemId);

        // A menu item id missing from the menu goes to the à la carte path, which throws code 2.
        if (menuItem != null && menuItem.isCombo()) {
            return createComboItem(fullMenu, menuItemId, 1, true, orderMode);
        } else {
            return createALaCarteItem(fullMenu, menuItemId, 1, true);
        }
    }


    /**
     * Creates a cart item from an existing line item
     *
     * @param lineItem that determines the menu item and modifiers to select
     * @return CartItem with the line item's modifiers selected
     * @throws ItemBuildException if item cannot be added to the cart
     */
    @Override
    public CartItem createCartItemFromLineItem(NoloLineItem lineItem) throws ItemBuildException {
        FullMenu fullMenu = menuButler.getFullMenu();
        // Defaults are left out so that only the modifiers recorded on the line item end up
        // selected.
        CartALaCarteItem alaCarteItem = createALaCarteItem(fullMenu, lineItem.getMenuItemId(), lineItem.getQuantity(), false);
        alaCarteItem.setSpecialInstructions(lineItem.getSpecialInstructions());
        alaCarteItem.setRecipientName(lineItem.getRecipientName());

        //bring over salesItem selection
        if (alaCarteItem.getSalesItem(lineItem.getSalesItemId()) != null) {
            alaCarteItem.setSelectedSalesItem(lineItem.getSalesItemId());
        } else {
            throw new ItemBuildException(6);
        }

        //bring over modifier selection
        reselectModifiers(lineItem, alaCarteItem.getCartModifierGroups());
        return alaCarteItem;
    }

    /**
     * Recursively creates CartModifierGroups based on the modifierGroupIds
     * and the default option list. Depth and parent information is passed down
     * to all child groups.
     *
     * @param menu             that contains the modifier groups
     * @param modifierGroupIds ids that need to be added to the cart
     * @param depth            in the modifier tree
     * @param defaultOptions   list of default options from parent sales item
     * @return list of CartModifierGroups based on supplied modifierGroupIds
     */
    public static List<CartModifierGroup> getCartModifierGroups(FullMenu menu, List<Integer> modifierGroupIds, List<Long> parentIdList, int depth,
                                                                List<NoloDefaultOption> defaultOptions, boolean includeDefaults) throws ItemBuildException {
        List<CartModifierGroup> cartModifierGroups = new ArrayList<>();

        for (Integer id : modifierGroupIds) {
            NoloModifierGroup noloModifierGroup = menu.getModifierGroup(id);
            if (noloModifierGroup != null) {
                // Each group gets its own copy of the parent path, so ids appended further down
                // one branch do not show up in sibling groups.
                List<Long> newParentIdList = new ArrayList<>(parentIdList);
                CartModifierGroup cartModifierGroup = new CartModifierGroup(noloModifierGroup, depth, newParentIdList);
                List<NoloModifier> modifierList = menu.getModifiers(id);
                for (NoloModifier noloModifier : modifierList) {
                    //check for a default option, if it does not exist then use quantity 0
                    NoloDefaultOption defaultOption = null;
                    Integer modifierId = noloModifier.getModifierId();
                    for (NoloDefaultOption option : defaultOptions) {
                        // A default option applies only when both the modifier id and the group id
                        // match, so the same modifier listed in two groups can carry a different
                        // default in each.
                        if (option.getModifierId() == modifierId && option.getModifierGroupId() == id) {
                            defaultOption = option;
                            break;
                        }
                    }
                    //if includeDefaults, will use the default quantity
                    //if it is false, the default quantity is only used when the default reason is 1
                    int defaultQuantity = 0;
                    if (includeDefaults) {
                        defaultQuantity = defaultOption == null ? 0 : defaultOption.getDefaultQuantity();
                    } else {
                        // Without includeDefaults, only a default whose reason is 1 keeps its
                        // quantity; every other default starts at 0 so the quantities copied from
                        // a line item are not added on top of menu defaults.
                        if (defaultOption != null && defaultOption.getDefaultReason() == 1) {
                            defaultQuantity = defaultOption.getDefaultQuantity();
                        }
                    }
                    Money price = new Money(noloModifier.getPrice(noloModifierGroup.getModifierGroupId()));

                    int weight = noloModifier.getWeight(noloModifierGroup.getModifierGroupId());

                    CartModifier cartModifier = new CartModifier(noloModifier, defaultOption, depth, price, defaultQuantity,
                            weight, cartModifierGroup.getIdPath());
                    //check for circular id path
                    long cartModifierId = cartModifier.getId();
                    // A modifier whose own id already appears in its parent id path would recurse
                    // through nested groups without end, so the whole build stops with code 8.
                    for (long parentId : cartModifier.getParents()) {
                        if (cartModifierId == parentId) {
                            cartModifierGroup.addCartModifier(cartModifier);
                            throw new ItemBuildException(8);
                        }
                    }

                    // Nested groups are built one level deeper, with this modifier's id path as
                    // their parent path and this modifier's own default options, so defaults never
                    // leak across levels.
                    if (menu.getNestedModifierGroupIds(noloModifier.getModifierId()).size() > 0) {
                        cartModifier.addCartModifierGroups(getCartModifierGroups(menu, menu.getNestedModifierGroupIds(noloModifier.getModifierId()), cartModifier.getIdPath(),
                                depth + 1, noloModifier.getDefaultOptions(), includeDefaults));
                    }
                    cartModifierGroup.addCartModifier(cartModifier);
                }

                cartModifierGroups.add(cartModifierGroup);
            }
        }

        return cartModifierGroups;
    }

    /**
     * Get the full list of modifier groups associated with a sales item list.
     *
     * @param menu       that contains the modifier groups
     * @param salesItems NoloSalesItems with modifier groups
     * @param parentList id path of the parents of the modifier groups
     * @param defaultId  salesItemId for the default sales item
     * @return LinkedHashMap of id to modifier group for the sales item list
     */
    public static LinkedHashMap<Integer, CartModifierGroup> getCartModifierGroupsForSalesItemList(
            FullMenu menu, LinkedHashMap<Integer, NoloSalesItem> salesItems, List<Long> parentList, int defaultId, boolean includeDefaults)
            throws ItemBuildException {

        LinkedHashMap<Integer, CartModifierGroup> allModifierGroupMap = new LinkedHashMap<>();

        //add modifiers in a specific order for the default item first
        if (!salesItems.isEmpty()) {
            List<NoloSalesItem> salesItemList = new ArrayList<>(salesItems.values());

            //bring the default to the front
            NoloSalesItem defaultSalesItem = Stream.of(salesItemList)
                    .filter((Predicate<NoloSalesItem>) new SalesItemIdMatcher(defaultId))
                    .findFirst()
                    .orElse(salesItemList.get(0));
            int defaultIdPos = defaultSalesItem.getSalesItemId();
            List<NoloSalesItem> orderedSalesItems = new ArrayList<>();
            orderedSalesItems.add(defaultSalesItem);
            // The rest keep their original map order after the default, for example ids [10, 20,
            // 30] with default 20 give [20, 10, 30].
            orderedSalesItems.addAll(Stream.of(salesItemList).filter((Predicate<NoloSalesItem>) new SalesItemIdMismatch(defaultIdPos)).collect(Collectors.toList()));

            for (NoloSalesItem salesItem : orderedSalesItems) {
                //skip modifier groups that were already added
                List<Integer> modifierGroupIds = Stream.of(salesItem.getModifierGroupIds())
                        .filter((Predicate<Integer>) id -> !allModifierGroupMap.containsKey(id))
                        .collect(Collectors.toList());
                List<NoloDefaultOption> defaultOptions = salesItem.getDefaultOptions();
                //get all relevant cartModifierGroups
                List<CartModifierGroup> cartModifierGroupList = getCartModifierGroups(menu, modifierGroupIds, parentList, 1, defaultOptions, includeDefaults);
                for (CartModifierGroup group : cartModifierGroupList) {
                    // Groups are keyed by group id, so a later sales item cannot register a second
                    // group under the same id.
                    allModifierGroupMap.put(group.getId(), group);
                }
            }
        }
        return allModifierGroupMap;
    }

    public static CartALaCarteItem createALaCarteItem(FullMenu menu, int menuItemId, int quantity, boolean includeDefaults) throws ItemBuildException {
        NoloMenuItem menuItem = menu.getMenuItem(menuItemId);
        // Combo items must be built through createComboItem; passing one here throws code 2.
        if (menuItem == null || menuItem.isCombo()) {
            throw new ItemBuildException(2);
        }

        List<NoloSalesItem> noloSalesItemList = menu.getSalesItems(menuItem.getId());

        //if the salesItems are missing from the menu we cannot build the item
        if (noloSalesItemList.size() < menuItem.getSalesItemIds().size()) {
            throw new ItemBuildException(7);
        }

        //add every item to the map for easy access (no null values)
        LinkedHashMap<Integer, NoloSalesItem> salesItemMap = new LinkedHashMap<>();
        for (NoloSalesItem item : noloSalesItemList) {
            salesItemMap.put(item.getSalesItemId(), item);
        }
        //get the default
        List<Long> parentList = new ArrayList<>();
        int defaultItemId = menuItem.getDefaultItemId();
        LinkedHashMap<Integer, CartModifierGroup> mods = getCartModifierGroupsForSalesItemList(menu, salesItemMap, parentList,
                defaultItemId, includeDefaults);
        return new CartALaCarteItem(menuItem, salesItemMap, defaultItemId, mods, quantity);
    }

    public static CartComboItem createComboItem(FullMenu menu, int menuItemId, int quantity, boolean includeModDefaults, int orderMode) throws ItemBuildException {
        NoloMenuItem noloMenuItem = menu.getMenuItem(menuItemId);

        // Only combo menu items are accepted here; anything else throws code 2.
        if (noloMenuItem == null || !noloMenuItem.isCombo()) {
            throw new ItemBuildException(2);
        }

        List<NoloComboComponent> componentList = menu.getCombo(noloMenuItem.getId()).getComponents();

        LinkedHashMap<Integer, CartComboComponent> comboComponents = new LinkedHashMap<>();

        for (NoloComboComponent component : componentList) {
            // Only item groups allowed for the given order mode become choices in the combo.
            List<NoloComboItemGroup> comboItemGroupList = Stream.of(component.getItemGroups())
                    .filter((Predicate<NoloComboItemGroup>) new ComboOrderModeFilter(orderMode))
                    .collect(Collectors.toList());

            LinkedHashMap<Integer, CartComboItemGroup> comboItemGroupLinkedHashMap = new LinkedHashMap<>();
            for (NoloComboItemGroup comboItemGroup : comboItemGroupList) {
                LinkedHashSet<Integer> componentSalesItemIdSet = comboItemGroup.getSalesItemIds();
                LinkedHashMap<Integer, NoloSalesItem> salesItems = new LinkedHashMap<>();
                // Sales item ids not found in the menu are dropped, so an item group can end up
                // with fewer choices than it lists.
                for(Integer salesItemId: componentSalesItemIdSet){
                    NoloSalesItem salesItem = menu.getSalesItem(salesItemId);
                    if(salesItem != null){
                        salesItems.put(salesItemId, salesItem);
                    }
                }
                // Modifier id paths inside a combo start with the component id and then the item
                // group id, so the same modifier under different components gets different paths.
                List<Long> parents = new ArrayList<>();
                parents.add((long) component.getComponentId());
                parents.add((long) comboItemGroup.getItemGroupId());
                int defaultItemId = comboItemGroup.getDefaultItemId();
                //get the set of valid modifier groups for a component
                LinkedHashMap<Integer, CartModifierGroup> modifierGroupMap = getCartModifierGroupsForSalesItemList(menu,
                        salesItems, parents, defaultItemId, includeModDefaults);

                CartComboItemGroup cartComboItemGroup = new CartComboItemGroup(comboItemGroup, salesItems, modifierGroupMap,
                        component.getComponentId(), defaultItemId);
                comboItemGroupLinkedHashMap.put(comboItemGroup.getItemGroupId(), cartComboItemGroup);
            }
            comboComponents.put(component.getComponentId(), new CartComboComponent(component, comboItemGroupLinkedHashMap,
                    includeModDefaults));
        }

        Set<NoloComboLevel> levels = menu.getCombo(noloMenuItem.getId()).getLevels();
        return new CartComboItem(noloMenuItem, comboComponents, levels, quantity);
    }

    /*********************************************************************************************
     * modifier re-selection
     **********************************************************************************************/
    public final void reselectModifiers(NoloLineItem copyItem, LinkedHashMap<Integer, CartModifierGroup> modifierGroupMap) {
        //select modifiers
        if (copyItem.getModifiers() == null) {
            return;
        }
        for (NoloLineItemModifier lineItemModifier : copyItem.getModifiers()) {
            CartModifierGroup cartModifierGroup = modifierGroupMap.get(lineItemModifier.getItemOptionGroupId());
            // Modifiers whose group or option is no longer on the menu are skipped quietly rather
            // than failing the whole item.
            if (cartModifierGroup != null) {
                //get the cart item modifier
                CartModifier cartModifier = cartModifierGroup.getCartModifier(lineItemModifier.getSalesItemOptionId());
                if (cartModifier != null) {
                    // Action 2 on a line item modifier sets the quantity to 0, and its nested
                    // selections are not applied.
                    if (lineItemModifier.getAction() == 2) {
                        cartModifierGroup.setModifierQuantity(cartModifier.getId(), 0);
                    } else {
                        cartModifierGroup.setModifierQuantity(cartModifier.getId(), lineItemModifier.getQuantity());
                        //set any nested modifier selections
                        selectNestedModifiers(cartModifier, lineItemModifier);
                    }
                }
            }
        }
    }

    public final void selectNestedModifiers(CartModifier parentModifier, NoloLineItemModifier parentModifierLineItemModifier) {
        // This walks the saved nested modifiers alongside the cart modifier tree, one level per
        // call, and stops wherever the menu no longer has the group or option.
        for (NoloLineItemModifier lineItemModifier : parentModifierLineItemModifier.getModifiers()) {
            CartModifierGroup nestedModifierGroup = parentModifier.getCartModifierGroup(lineItemModifier.getItemOptionGroupId());
            if (nestedModifierGroup != null) {
                CartModifier nestedCartModifier = nestedModifierGroup.getCartModifier(lineItemModifier.getSalesItemOptionId());
                if (nestedCartModifier != null) {
                    if (lineItemModifier.getAction() == 2) {
                        nestedModifierGroup.setModifierQuantity(lineItemModifier.getSalesItemOptionId(), 0);
                    } else {
                        nestedModifierGroup.setModifierQuantity(lineItemModifier.getSalesItemOptionId(), lineItemModifier.getQuantity());
                        selectNestedModifiers(nestedCartModifier, lineItemModifier);
                    }
                }
            }
        }
    }

    /**
     * Creates a combo item from an existing line item
     * Does not add it to the cart, just returns the created cart item
     *
     * @param order            that contains the combo's line items
     * @param comboItem        combo to rebuild
     * @param missingItemNames receives the name of a line item that could not be matched
     * @return the created combo cart item
     * @throws ItemBuildException if the combo cannot be rebuilt
     */
    @Override
    public CartItem createCartItemFromLineItem(HistoricalOrder order, NoloComboItem comboItem, final int orderMode, List<String> missingItemNames) throws ItemBuildException {
        FullMenu fullMenu = menuButler.getFullMenu();
        // Combo line items are matched back to the menu by promo id, not by menu item id.
        NoloMenuItem menuItem = fullMenu.getMenuItemFromPromoId(comboItem.getPromoId());
        if (menuItem == null) {
            throw new ItemBuildException(1);
        }

        //build combo without applying the default modifier quantities
        CartComboItem cartComboItem = createComboItem(fullMenu, menuItem.getId(), 1, false, orderMode);
        List<NoloComboLineItemMapper> lineItemMappers = comboItem.getLineItemMappers();
        //must select an item for every component
        if (lineItemMappers.size() != cartComboItem.getComponentCount()) {
            throw new ItemBuildException(4);
        }
        //iterate over the line item mappers to maintain the order of the combo
        for (NoloComboLineItemMapper mapper : lineItemMappers) {
            NoloLineItem lineItem = order.getLineItem(mapper.getLineItemNumber());
            if (lineItem == null) {
                throw new ItemBuildException(0);
            }
            //find the component and itemGroup for the selected item
            int selectedItemId = lineItem.getSalesItemId();
            // The component and item group are looked up by sales item id across the whole combo;
            // a miss in either one records the line item's name for the caller before throwing.
            Pair<CartComboComponent, CartComboItemGroup> componentItemGroupPair = cartComboItem.getComponentAndItemGroupWithSalesItem(selectedItemId);

            CartComboComponent cartComboComponent = (CartComboComponent) componentItemGroupPair.first;
            CartComboItemGroup selectedCartItemGroup = (CartComboItemGroup) componentItemGroupPair.second;
            // Code 3 means no component offers this sales item; code 5 below means the component
            // was found but not the item group.
            if (cartComboComponent == null) {
                missingItemNames.add(lineItem.getName());
                throw new ItemBuildException(3);
            }
            if (selectedCartItemGroup == null) {
                missingItemNames.add(lineItem.getName());
                throw new ItemBuildException(5);
            }

            //set the selected item & cb item group on the component
            cartComboComponent.setSelectedItemGroupId(selectedCartItemGroup.getItemGroupId());
            selectedCartItemGroup.setSelectedSalesItemId(selectedItemId);

            //select the modifiers on the cartComboItemGroup
            reselectModifiers(lineItem, selectedCartItemGroup.getCartModifierGroups());
        }
        return cartComboItem;
    }
}
