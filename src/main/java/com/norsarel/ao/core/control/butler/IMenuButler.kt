package com.norsarel.ao.core.control.butler

import com.norsarel.ao.core.model.menu.FullMenu
import com.norsarel.engage.api.nolo.model.menu.NoloMenu
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem
import com.norsarel.engage.api.nolo.model.menu.NoloMenuLists
import com.norsarel.engage.api.nolo.model.menu.NoloQuickComboList
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem
import com.norsarel.engage.api.nolo.model.menu.NoloSubMenu

/**
 * Caches the menu for one site.
 */
interface IMenuButler {

    /**
     * Tells whether a menu has been populated.
     */
    fun hasMenu(): Boolean

    /**
     * Clears the cached menu.
     */
    fun clearCurrentMenu()

    /**
     * Replaces the cached menu; menuTimeMillis is the time returned later by getMenuTimeMillis.
     */
    fun populateFullMenu(
            menuLists: NoloMenuLists,
            modGroups: NoloQuickComboList?,
            siteId: Int,
            menuTimeMillis: Long
    )

    /**
     * @return Result cached within the Menu Butler.
     * Will be null if no menu has been populated yet.
     */
    fun getFullMenu(): FullMenu?

    fun getMenuItem(menuItemId: Int): NoloMenuItem?

    /**
     * Responsible for looking through all menus and aggregating together all of the menu items with the given ids.
     *
     * @param menuItemIds List of Menu Item Id's.
     */
    fun getMenuItems(menuItemIds: List<Int>, siteId: Int): List<NoloMenuItem>

    /**
     * Returns the site the cached menu was built for.
     */
    fun getMenuSiteId(): Int

    /**
     * Returns the time at which the menu was returned from the server
     */
    fun getMenuTimeMillis(): Long

    /**
     * Get's the one hidden menu for the given site id.
     */
    fun getHiddenMenu(menuId: Int, siteId: Int): NoloSubMenu?

    /**
     * Gets the submenus of the given menu.
     */
    fun getSubMenus(menuId: Int, siteId: Int): List<NoloSubMenu>

    /**
     * Gets the hidden submenu of the given menu.
     */
    fun getSecretMenu(menuId: Int, siteId: Int): NoloSubMenu?

    /**
     * Gets all menu items held in the given submenu.
     * Includes items from subsequent submenus.
     */
    fun getMenuItems(submenuId: Int, siteId: Int): List<NoloMenuItem>

    /**
     * Gets all sales items applicable for the given site id.
     */
    fun getSalesItems(siteId: Int): List<NoloSalesItem>?

    /**
     * Gets a submenu
     */
    fun getSubMenu(submenuId: Int): NoloSubMenu?

    /**
     *
     * Returns the requested menus that are valid for the given menu time.
     */
    fun getValidSiteMenus(requestedMenus: List<NoloMenu>?, menuTime: Int?): List<NoloMenu>

    /**
     *
     * Returns if there required modifications not satisfied for the menu item.
     */
    fun modificationsRequiredForMenuItem(menuItem: NoloMenuItem): Boolean

    /**
     *
     * Returns if there are available modifications for the menu item.
     */
    fun modificationsAvailableForMenuItem(menuItem: NoloMenuItem): Boolean

    /**
     *  Returns if the current number of the menu item added to the cart should show the sodium
     *  warning.
     */
    fun shouldShowSodiumWarning(menuItem: NoloMenuItem): Boolean

    /**
     *  Returns how many of the given menu items should be added to a single line item.
     */
    fun getLineItemCount(menuItem: NoloMenuItem): Int

}
