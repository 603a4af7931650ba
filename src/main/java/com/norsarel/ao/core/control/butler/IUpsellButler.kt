/*
 * Contract for suggested upsell menu item ids and the site, menu and sales items that triggered
 * the upsell. It also registers an observer of Int id lists bound to a LifecycleOwner, and
 * resolves the suggestions to menu items.
 */
package com.norsarel.ao.core.control.butler

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem

interface IUpsellButler {

    fun setSuggestedMenuItemIds(menuItemIds: List<Int>)

    /**
     * Read-only site id, set through setTriggeringUpsellInfo.
     */
    val triggeringSiteId: Int

    /**
     * Read-only menu id, set through setTriggeringUpsellInfo.
     */
    val triggeringMenuId: Int

    /**
     * Nullable, since setTriggeringUpsellInfo accepts a null set.
     */
    val triggeringSalesItemIds: Set<Int>?

    fun clearCache()

    /**
     * The observer receives lists of Int ids and is tied to the given lifecycle owner.
     */
    fun setViewObserver(lifecycleOwner: LifecycleOwner, observer: Observer<List<Int>>)

    /**
     * Sets the menu, site and sales items exposed by the three triggering properties.
     */
    fun setTriggeringUpsellInfo(menuId: Int, siteId: Int, salesItemIds: Set<Int>?)

    /**
     * Returns a non-null list of menu items.
     */
    fun getSuggestedMenuItems(): List<NoloMenuItem>

}
