/*
 * Holds in memory the upsell context: the site, menu and cart sales items that triggered
 * suggestions, plus the suggested menu item ids in a LiveData that views observe. Nothing is
 * persisted, so the state instance is null and the key is empty. getSuggestedMenuItems resolves
 * the ids through the menu butler only while the cart holds exactly the triggering items. A cart
 * change therefore hides stale suggestions without clearing them.
 */
package com.norsarel.ao.core.control.butler.impl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.di.provideApp
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICartButler
import com.norsarel.ao.core.control.butler.IMenuButler
import com.norsarel.ao.core.control.butler.IUpsellButler
import com.norsarel.ao.core.control.butler.base.BaseButler
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem
import javax.inject.Inject

class UpsellButler @Suppress("unused") constructor () : BaseButler<Any>(), IUpsellButler {

    @Inject
    lateinit var cartButler: ICartButler

    @Inject
    lateinit var menuButler: IMenuButler

    /**
     * setTriggeringUpsellInfo may store null here. A null set never equals the cart's set, so no
     * suggestions are returned while it is null.
     */
    override var triggeringSalesItemIds: Set<Int>? = emptySet()
        private set
    private var suggestedMenuItemIds: MutableLiveData<List<Int>> = MutableLiveData()

    override var triggeringSiteId: Int = -1
        private set
    override var triggeringMenuId: Int = -1
        private set

    override fun inject() {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        app = provideApp(injector.engageModule)
        bus = injector.provideBusProvider.get()
        context = provideContext(injector.engageModule)
        engageLogger = injector.provideEngageLoggerProvider.get()
        vault = injector.provideVaultProvider.get()
        cartButler = injector.provideCartButlerProvider.get()
        menuButler = injector.provideMenuButlerProvider.get()
    }

    override fun getStateInstance(): Any? {
        return null
    }

    override fun getStateKey(): String {
        return ""
    }

    override fun clearCache() {
        triggeringSalesItemIds = emptySet()
        // This is the LiveData value setter, so it must run on the main thread. Observers receive
        // the empty list.
        suggestedMenuItemIds.value = emptyList()

        triggeringSiteId = -1
        triggeringMenuId = -1
    }

    override fun getSuggestedMenuItems(): List<NoloMenuItem> {
        // The comparison is made as sets, so order and duplicates are ignored: triggering ids
        // {1,2} match cart ids [2,1,1].
        val salesItemIds = cartButler.getCartSalesItemIds().toHashSet()
        if (triggeringSalesItemIds == salesItemIds) {
            return menuButler.getMenuItems(suggestedMenuItemIds.value ?: emptyList(), cartButler.orderMode)
        }
        return emptyList()
    }

    override fun setTriggeringUpsellInfo(triggeringSiteId: Int, triggeringMenuId: Int, salesItemIds: Set<Int>?) {
        this.triggeringSiteId = triggeringSiteId
        this.triggeringMenuId = triggeringMenuId
        triggeringSalesItemIds = salesItemIds
    }

    override fun setSuggestedMenuItemIds(menuItemIds: List<Int>) {
        suggestedMenuItemIds.value = menuItemIds
    }

    /**
     * Observation is tied to the owner's lifecycle, so it stops when the owner is destroyed.
     */
    override fun setViewObserver(owner: LifecycleOwner, suggestionObserver: Observer<List<Int>>) {
        suggestedMenuItemIds.observe(owner, suggestionObserver)
    }
}
