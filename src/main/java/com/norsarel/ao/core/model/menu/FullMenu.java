/*
 * Holds a site's menu as id-keyed maps for menus, submenus, quick combos, menu items, sales items,
 * modifier groups and modifiers. populateFullMenu fills them, and lookups read them. Parents store
 * child ids, so getSubMenus, getMenuItems, getSalesItems and getModifiers walk a parent's id list
 * and resolve each id in the matching map, skipping ids that have no entry. populateFullMenu
 * clears and refills each map, loading quick combos before menu items because a combo item is kept
 * only when a combo exists for it.
 */
package com.norsarel.ao.core.model.menu;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.norsarel.engage.api.nolo.model.menu.NoloMenu;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuLists;
import com.norsarel.engage.api.nolo.model.menu.NoloModifier;
import com.norsarel.engage.api.nolo.model.menu.NoloModifierGroup;
import com.norsarel.engage.api.nolo.model.menu.NoloModifierModifierGroup;
import com.norsarel.engage.api.nolo.model.menu.NoloQuickCombo;
import com.norsarel.engage.api.nolo.model.menu.NoloQuickComboList;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;
import com.norsarel.engage.api.nolo.model.menu.NoloSubMenu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FullMenu {
    public int siteId;
    /**
     * Each map is keyed by the object's own id getter. A second object with the same id replaces
     * the first but keeps the first one's insertion position.
     */
    public LinkedHashMap<Integer, NoloMenu> menus = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, NoloSubMenu> subMenus = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, NoloQuickCombo> quickCombos = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, NoloMenuItem> menuItems = new LinkedHashMap<>();
    public LinkedHashMap<Integer, NoloSalesItem> salesItems = new LinkedHashMap<>();
    private final LinkedHashMap<Integer, NoloModifierGroup> modifierGroups = new LinkedHashMap<>();
    public LinkedHashMap<Integer, NoloModifier> modifiers = new LinkedHashMap<>();
    private long menuTimeMillis;

    private void putMenu(NoloMenu menu) {
        menus.put(menu.getMenuId(), menu);
    }

    private void putSubMenu(NoloSubMenu subMenu) {
        subMenus.put(subMenu.getId(), subMenu);
    }

    private void putQuickCombo(NoloQuickCombo quickCombo) {
        // Combos are keyed by their menu item id rather than an id of their own. That lets
        // isMenuItemVisible and getCombo find a combo from a menu item id.
        quickCombos.put(quickCombo.getMenuItemId(), quickCombo);
    }

    /**
     * A combo item needs both its own visibility and a matching quick combo. For example, a
     * visible combo item with id 7 is dropped if no stored combo has menu item id 7.
     */
    private boolean isMenuItemVisible(NoloMenuItem noloMenuItem) {
        if (noloMenuItem.isCombo()) {
            NoloQuickCombo noloQuickCombo = quickCombos.get(noloMenuItem.getId());
            return (noloQuickCombo != null && noloMenuItem.isVisible());
        } else {
            return noloMenuItem.isVisible();
        }
    }

    private void putMenuItem(NoloMenuItem item) {
        menuItems.put(item.getId(), item);
    }

    private void putSalesItem(NoloSalesItem item) {
        salesItems.put(item.getSalesItemId(), item);
    }

    private void putModifierGroup(NoloModifierGroup group) {
        modifierGroups.put(group.getModifierGroupId(), group);
    }

    private void putModifier(NoloModifier modifier) {
        modifiers.put(modifier.getModifierId(), modifier);
    }

    /**
     * Public counterparts of the private put methods, using the same keys. Entries added this way
     * are cleared by the next populateFullMenu call.
     */
    public void addSubMenu(NoloSubMenu subMenu) {
        subMenus.put(subMenu.getId(), subMenu);
    }

    public void addQuickCombo(NoloQuickCombo quickCombo) {
        quickCombos.put(quickCombo.getMenuItemId(), quickCombo);
    }

    public NoloQuickCombo getCombo(int menuItemId) {
        return quickCombos.get(menuItemId);
    }

    public NoloMenuItem getMenuItem(int menuItemId) {
        return menuItems.get(menuItemId);
    }

    /**
     * Scans menu items in insertion order and returns the first with the given promo id, or null
     * when none matches.
     */
    public NoloMenuItem getMenuItemFromPromoId(int promoId) {
        return Stream.of(menuItems.values())
                 .filter(menuItem -> menuItem.getPromoId() == promoId)
                 .findFirst()
                 .orElse(null);
    }

    /**
     * Follows the submenu's id list, so the result keeps that list's order and leaves out ids with
     * no stored item, such as items dropped as invisible. An unknown submenu gives an empty list,
     * never null.
     */
    public List<NoloMenuItem> getMenuItems(int subMenuId) {
        NoloSubMenu subMenu = getSubMenu(subMenuId);
        List<NoloMenuItem> menuItems = new ArrayList<>();
        if (subMenu != null && subMenu.getMenuItemIds() != null) {
            for (Integer menuItemId : subMenu.getMenuItemIds()) {
                NoloMenuItem menuItem = getMenuItem(menuItemId);
                if (menuItem != null) {
                    menuItems.add(menuItem);
                }
            }
        }
        return menuItems;
    }

    public long getMenuTimeMillis() {
        return menuTimeMillis;
    }

    /**
     * Returns a fresh list in insertion order, leaving out any null values in the public menus
     * map.
     */
    public List<NoloMenu> getMenus() {
        List<NoloMenu> menusList = new ArrayList<>();
        for (Map.Entry<Integer, NoloMenu> stringNoloMenuEntry : menus.entrySet()) {
            NoloMenu menu = stringNoloMenuEntry.getValue();
            if (menu != null) {
                menusList.add(menu);
            }
        }
        return menusList;
    }

    public NoloModifier getModifier(int modifierId) {
        return modifiers.get(modifierId);
    }

    public NoloModifierGroup getModifierGroup(int modifierGroupId) {
        return modifierGroups.get(modifierGroupId);
    }

    public List<NoloModifier> getModifiers(int modifierGroupId) {
        NoloModifierGroup modifierGroup = getModifierGroup(modifierGroupId);
        List<NoloModifier> modifiers = new ArrayList<>();

        if (modifierGroup != null && modifierGroup.getModifierIds() != null) {
            for ( Integer modifierId : modifierGroup.getModifierIds()) {
                NoloModifier modifier = getModifier(modifierId);
                if (modifier != null) {
                    modifiers.add(modifier);
                }
            }
        }

        return modifiers;
    }

    /**
     * Ids come straight from the modifier's nested group links and are not checked against
     * modifierGroups. An id here may therefore name a group that getModifierGroup cannot find, for
     * example a hidden one.
     */
    public List<Integer> getNestedModifierGroupIds(int modifierId) {
        List<Integer> nestedModifierGroupIds = new ArrayList<>();
        NoloModifier modifier = getModifier(modifierId);

        if (modifier != null && modifier.getModifierModifierGroups() != null) {
            // collects the group ids into a list
            nestedModifierGroupIds = Stream.of(modifier.getModifierModifierGroups())
                                           .map(NoloModifierModifierGroup::getModifierGroupId)
                                           .collect(Collectors.toList());
        }
        return nestedModifierGroupIds;
    }

    public NoloSalesItem getSalesItem(int salesItemId) {
        return salesItems.get(salesItemId);
    }

    /**
     * Same pattern as getMenuItems: ids come from the menu item, each is resolved in salesItems,
     * and missing ones are skipped.
     */
    public List<NoloSalesItem> getSalesItems(int menuItemId) {
        NoloMenuItem menuItem = getMenuItem(menuItemId);
        List<NoloSalesItem> salesItems = new ArrayList<>();
        if (menuItem != null && menuItem.getSalesItemIds() != null) {
            for (Integer salesItemId : menuItem.getSalesItemIds()) {
                NoloSalesItem salesItem = getSalesItem(salesItemId);
                if (salesItem != null) {
                    salesItems.add(salesItem);
                }
            }
        }
        return salesItems;
    }

    public int getSiteId() {
        return siteId;
    }

    public NoloSubMenu getSubMenu(int subMenuId) {
        return subMenus.get(subMenuId);
    }

    public List<NoloSubMenu> getSubMenus(int menuId) {
        NoloMenu menu = menus.get(menuId);
        List<NoloSubMenu> subMenus = new ArrayList<>();
        if (menu != null && menu.getSubMenuIds() != null) {
            for (Integer subMenuId : menu.getSubMenuIds()) {
                NoloSubMenu subMenu = getSubMenu(subMenuId);
                if (subMenu != null) {
                    subMenus.add(subMenu);
                }
            }
        }
        return subMenus;
    }

    /**
     * True only when menus, submenus, menu items and sales items are all non-empty. Quick combos,
     * modifier groups and modifiers may be empty.
     */
    public boolean hasMenuData() {
        return (!menus.isEmpty() && !subMenus.isEmpty() && !menuItems.isEmpty() && !salesItems.isEmpty());
    }

    public void addMenuItem(NoloMenuItem item) {
        menuItems.put(item.getId(), item);
    }

    public void addModifierGroup(NoloModifierGroup group) {
        modifierGroups.put(group.getModifierGroupId(), group);
    }

    /**
     * Replaces all contents, clearing each map just before it is refilled. A null quickCombos
     * argument leaves no combos, so every combo menu item then fails the visibility check and is
     * dropped.
     */
    public void populateFullMenu(NoloMenuLists menuFiles, NoloQuickComboList quickCombos, int siteId, long menuTimeMillis) {
        this.menuTimeMillis = menuTimeMillis;
        this.siteId = siteId;
        menus.clear();
        Stream.of(menuFiles.getMenus()).forEach(noloMenu -> putMenu(noloMenu));

        subMenus.clear();
        Stream.of(menuFiles.getSubMenus()).forEach(noloSubMenu -> addSubMenu(noloSubMenu));

        // this. is needed here because the quickCombos parameter shadows the field.
        this.quickCombos.clear();
        if (quickCombos != null) {
            Stream.of(quickCombos.getCombos()).forEach(noloQuickCombo -> addQuickCombo(noloQuickCombo));
        }

        menuItems.clear();
        Stream.of(menuFiles.getMenuItems())
              .filter(noloMenuItem -> (isMenuItemVisible(noloMenuItem)))
              .forEach(noloMenuItem -> addMenuItem(noloMenuItem));

        salesItems.clear();
        // Sales items, modifier groups and modifiers are kept only when visible, so later lookups
        // return null for hidden ones.
        Stream.of(menuFiles.getSalesItems())
              .filter(NoloSalesItem::isVisible)
              .forEach(noloSalesItem -> putSalesItem(noloSalesItem));

        modifierGroups.clear();
        Stream.of(menuFiles.getModifierGroups())
              .filter(NoloModifierGroup::isVisible)
              .forEach(noloModifierGroup -> addModifierGroup(noloModifierGroup));

        modifiers.clear();
        Stream.of(menuFiles.getModifiers())
              .filter(NoloModifier::isVisible)
              .forEach(noloModifier -> putModifier(noloModifier));
    }

}
