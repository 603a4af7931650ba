/*
 * Holds the loaded menu as a nullable FullMenu inside a MenuState kept in the inherited state, and
 * answers menu lookups from it. populateFullMenu creates the FullMenu on first use, fills it and
 * persists the state; clearCurrentMenu nulls it and persists again. Most getters return null, an
 * empty list, 1 or -1 until hasMenu reports menu data, and list lookups keep only entries whose
 * supportedObmeVo contains the given orderMode. The modification checks go from a menu item to its
 * default sales item or combo components, then recursively through modifier groups and their
 * default options.
 */
package com.norsarel.ao.core.control.butler.impl

import app.di.provideApp
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IMenuButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.butler.base.BaseButler
import com.norsarel.ao.core.model.menu.FullMenu
import com.norsarel.engage.api.nolo.model.menu.NoloComboComponent
import com.norsarel.engage.api.nolo.model.menu.NoloDefaultOption
import com.norsarel.engage.api.nolo.model.menu.NoloMenu
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem
import com.norsarel.engage.api.nolo.model.menu.NoloMenuLists
import com.norsarel.engage.api.nolo.model.menu.NoloQuickComboList
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem
import com.norsarel.engage.api.nolo.model.menu.NoloSubMenu
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MenuButler: BaseButler<Any>(), IMenuButler {

    /**
     * Together with getStateInstance, gives the key and the empty starting object for the state
     * that the code below casts to MenuState.
     */
    override fun getStateKey(): String = "MenuState"

    override fun getStateInstance(): Any? = MenuState()

    class MenuState {
        // A null value means no menu is loaded; every lookup below treats that as having no menu.
        @JvmField var menu: FullMenu? = null
    }

    @Inject lateinit var settingsButler: ISettingsButler

    override fun clearCurrentMenu() {
        (state as MenuState).menu = null
        // Saved right away so the persisted state also holds no menu.
        saveStateToPersistence()
    }

    override fun getFullMenu(): FullMenu? = (state as MenuState).menu

    /**
     * Returns the first sub-menu for this site and orderMode whose name equals
     * settingsButler.hiddenMenuName ignoring case, so "extras" matches "Extras"; null when no name
     * is set or nothing matches.
     */
    override fun getHiddenMenu(siteId: Int, orderMode: Int): NoloSubMenu? {
        val hiddenMenuName = settingsButler.hiddenMenuName
        if (hiddenMenuName != null && hiddenMenuName.isNotEmpty()) {
            val menuList = getSubMenus(siteId, orderMode)
            return menuList.firstOrNull { !it.name.isNullOrEmpty() && it.name.equals(hiddenMenuName, ignoreCase = true) }
        }

        return null
    }

    /**
     * A combo counts as componentCount lines, so a combo of 3 components gives 3; a plain item, a
     * missing combo or no menu gives 1.
     */
    override fun getLineItemCount(menuItem: NoloMenuItem): Int {
        val combo = getFullMenu()?.getCombo(menuItem.id)
        return if (hasMenu() && menuItem.isCombo && combo != null) combo.componentCount else 1
    }

    override fun getMenuItem(id: Int): NoloMenuItem? = if (!hasMenu()) null else getFullMenu()?.getMenuItem(id)

    /**
     * Always returns a new list, empty when there is no menu data.
     */
    override fun getMenuItems(siteId: Int, orderMode: Int): List<NoloMenuItem> {
        val list = ArrayList<NoloMenuItem>()

        val items = if(hasMenu()) getFullMenu()?.getMenuItems(siteId) else null
        items?.let {
            list.addAll(it.filter{ it.supportedObmeVo.contains(orderMode) })
        }

         return list
    }

    /**
     * Keeps the order of menuItemIds; unknown ids and items not offered for orderMode are skipped,
     * and a repeated id adds the item again.
     */
    override fun getMenuItems(menuItemIds: List<Int>, orderMode: Int): List<NoloMenuItem> {
        val list = ArrayList<NoloMenuItem>()
        if (hasMenu()) {
            for (itemId in menuItemIds) {
                val menuItem: NoloMenuItem? = getMenuItem(itemId)
                if (menuItem != null && menuItem.supportedObmeVo.contains(orderMode)) {
                    list.add(menuItem)
                }
            }
        }
        return list
    }

    /**
     * -1 stands for no loaded menu or no site id.
     */
    override fun getMenuSiteId(): Int {
        val menuSiteId = getFullMenu()?.getSiteId()
        return menuSiteId ?: -1
    }

    override fun getMenuTimeMillis(): Long = getFullMenu()?.getMenuTimeMillis() ?: -1L

    override fun getSalesItems(id: Int): MutableList<NoloSalesItem>? {
        return if (!hasMenu()) null else getFullMenu()?.getSalesItems(id)
    }

    /**
     * Same match as getHiddenMenu, but only when settingsButler.menuFormat is "tile"; the first
     * match in list order wins.
     */
    override fun getSecretMenu(siteId: Int, orderMode: Int): NoloSubMenu? {
        val secretMenuName = settingsButler.secretMenuName
        if (secretMenuName != null && secretMenuName.isNotEmpty() && settingsButler.menuFormat == "tile") {
            val menuList = getSubMenus(siteId, orderMode)
            for (menu: NoloSubMenu in menuList) {
                if (!(menu.name == null || menu.name.isEmpty()) && menu.name.equals(secretMenuName, ignoreCase = true)) {
                    return menu
                }
            }
        }
        return null
    }

    override fun getSubMenu(id: Int): NoloSubMenu? {
        return if (hasMenu()) getFullMenu()?.getSubMenu(id) else null
    }

    /**
     * Returns a fresh mutable list, empty when there is no menu data or no sub-menus for the site.
     */
    override fun getSubMenus(siteId: Int, orderMode: Int): MutableList<NoloSubMenu> {
        if(getFullMenu() != null && hasMenu()) {
            getFullMenu()?.getSubMenus(siteId)?.filter { it.supportedObmeVo.contains(orderMode) }?.let {
                return it.toMutableList()
            }
        }

        return ArrayList()

    }

    /**
     * Keeps menus that are visible, have menuType 0 and carry attribute 4 or 0; the order-mode
     * test is skipped when orderMode is null or below 1, or the menu lists no supported modes.
     * With orderMode 2, a menu supporting [1, 3] is dropped and one supporting [] is kept.
     */
    override fun getValidSiteMenus(menuList: List<NoloMenu>?, orderMode: Int?): List<NoloMenu> {
        if (menuList == null) {
            return emptyList()
        } else {
            val retList: MutableList<NoloMenu> = ArrayList<NoloMenu>()
            for (menu: NoloMenu in menuList) {
                if (menu.isVisible() && menu.getMenuType() == 0 && (menu.menuAttributes.contains(4) || menu.menuAttributes.contains(
                        0))
                    && (orderMode == null || orderMode.toInt() < 1 || menu.getSupportedObmeVo().size == 0 || menu.getSupportedObmeVo().contains(
                        orderMode))
                ) {
                    retList.add(menu)
                }
            }

            return retList
        }
    }

    /**
     * False also when no FullMenu exists yet.
     */
    override fun hasMenu(): Boolean {
        return getFullMenu()?.hasMenuData()?:false
    }

    /**
     * Fills the dependencies straight from the Dagger component; settingsButler is lateinit, so
     * this must run before the hidden or secret menu lookups.
     */
    override fun inject() {
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        app = provideApp(component.engageModule)
        bus = component.provideBusProvider.get()
        context = provideContext(component.engageModule)
        engageLogger = component.provideEngageLoggerProvider.get()
        vault = component.provideVaultProvider.get()
        settingsButler = component.provideSettingsButlerProvider.get()
    }

    /**
     * True for combos, for items with several sales items, or for one sales item whose default has
     * modifier groups; without menu data that last case is false, because getDefaultSalesItem
     * returns null.
     */
    override  fun modificationsAvailableForMenuItem(menuItem: NoloMenuItem): Boolean =
        (menuItem.isCombo || menuItem.salesItemIds.size > 1 || ((menuItem.salesItemIds.size == 1) && (getDefaultSalesItem(menuItem)?.modifierGroupIds?.isNotEmpty() == true)))

    /**
     * For a combo, true if any component has no default sales item that can be found, or that item
     * needs changes; false when the combo itself is missing. Other items check their default sales
     * item.
     */
    override  fun modificationsRequiredForMenuItem(menuItem: NoloMenuItem): Boolean {
        if (hasMenu() && menuItem.isCombo) {
            val combo = getFullMenu()?.getCombo(menuItem.id)
            return combo?.components?.any { component: NoloComboComponent ->
                val salesItemId = component.itemGroups.firstOrNull { it.isDefault }?.defaultItemId

                val item =
                    if (salesItemId != null && hasMenu()) getFullMenu()?.getSalesItem(salesItemId) else null

                if (item == null) true else modificationsRequiredForSalesItem(
                    item
                )
            } ?: false
        } else return modificationsRequiredForSalesItem(getDefaultSalesItem(menuItem))
    }

    /**
     * The FullMenu is created only when absent, so a later call fills the same object, then the
     * state is saved.
     */
    override fun populateFullMenu(menuItems: NoloMenuLists, quickComboItems: NoloQuickComboList?, siteId: Int, menuTimeMillis: Long) {
        if((state as MenuState).menu == null) (state as MenuState).menu = FullMenu()

        getFullMenu()?.populateFullMenu(menuItems, quickComboItems, siteId, menuTimeMillis)

        saveStateToPersistence()
    }

    /**
     * Decided only by whether the item carries the sodium icon file name.
     */
    override fun shouldShowSodiumWarning(menuItem: NoloMenuItem): Boolean =
        menuItem.containsIcon("ny_sodium_icon.png")

    /**
     * Prefers the sales item whose id equals defaultItemId, otherwise the first one; null without
     * menu data or with an empty list.
     */
    fun getDefaultSalesItem(menuItem: NoloMenuItem): NoloSalesItem? {
        if (hasMenu()) {
            val salesItemList = getFullMenu()?.getSalesItems(menuItem.id)
            if (salesItemList != null && salesItemList.isNotEmpty()) {
                return salesItemList?.find { it.salesItemId == menuItem.defaultItemId } ?: salesItemList[0]
            }
        }
        return null
    }

    /**
     * True when the defaults for a group break its limits. Each modifier's default quantity comes
     * from the first option matching both group and modifier, else 0. Example: minimumItems 2 with
     * default quantities 1 and 0 gives total 1, so it returns true.
     */
    fun modificationsRequiredForModifierGroup(modifierGroupId: Int, modifierDefaultOptions: List<NoloDefaultOption>)
            : Boolean {

        if (!hasMenu()) return false

        val modifierGroup = getFullMenu()?.getModifierGroup(modifierGroupId)

        if (modifierGroup?.modifierIds != null
        ) {
            var distinctOptions = 0
            var totalDefaultQuantity = 0
            for (modifierId in modifierGroup.modifierIds) {
                val modifier = getFullMenu()?.getModifier(modifierId)
                val optionDefaultQuantity = modifierDefaultOptions.filter{
                    (it.modifierGroupId == modifierGroupId) && (it.modifierId == modifierId)
                }.map{ it.defaultQuantity}.firstOrNull() ?: 0
                val maximumQuantity = modifierGroup.perOptionMaximum
                // "maximumQuantity in 1 until optionDefaultQuantity" means 1 <= max < default: max
                // 2 with default 3 is true, max 0 sets no limit; a defaulted modifier also fails
                // if any of its own groups needs changes.
                if ((modifier != null) && (
                        (maximumQuantity in 1 until optionDefaultQuantity) ||
                                ((optionDefaultQuantity > 0) &&
                                        (modifier.getModifierModifierGroups()?.any{
                                            modificationsRequiredForModifierGroup(
                                                it.modifierGroupId,
                                                modifier.defaultOptions
                                            )
                                        }?: false)
                                )
                        )){
                    return true
                }
                // Reached only when no early return fired, so totals count modifiers that passed
                // the checks above.
                totalDefaultQuantity += optionDefaultQuantity
                if (optionDefaultQuantity > 0) {
                    distinctOptions += 1
                }
            }
            // if totalDefaultQuantity < minimumItems -> error
            val minimumItemsMet: Boolean = (totalDefaultQuantity >= modifierGroup.minimumItems)
            // if totalDefaultQuantity > maximumItems -> error
            val maximumItemsMet: Boolean =
                (modifierGroup.maximumItems <= 0 || totalDefaultQuantity <= modifierGroup.maximumItems)
            // if distinctOptions > maxDistinctOptions -> error
            val distinctOptionsMet: Boolean =
                (modifierGroup.maxDistinctOptions <= 0 || distinctOptions <= modifierGroup.maxDistinctOptions)
            // A maximumItems or maxDistinctOptions of 0 or less sets no limit; any failed limit
            // means changes are required.
            return !minimumItemsMet || !maximumItemsMet || !distinctOptionsMet
        }
        else return false
    }

    /**
     * False for a null sales item or one without modifier group ids; otherwise true if any of its
     * groups needs changes for its default options.
     */
    fun modificationsRequiredForSalesItem(salesItem: NoloSalesItem?): Boolean {
        if (salesItem == null) return false
        return salesItem.getModifierGroupIds()?.any{
            modificationsRequiredForModifierGroup(
                it, salesItem.defaultOptions
            )
        }?: false
    }

}
