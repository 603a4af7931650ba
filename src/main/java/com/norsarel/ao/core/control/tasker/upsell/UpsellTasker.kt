/*
 * Works out upsell menu-item suggestions for the current cart and refreshes them whenever the cart
 * observer fires. getUpsellInfo reuses the upsell butler's cached suggestions when the cart's
 * distinct sales item ids, site and menu match the ones that produced them. Otherwise it clears
 * that cache and asks the order API. A successful response is turned into a round-robin list
 * across suggestion groups, capped at maxSuggestions, and saved in the upsell butler before the
 * caller gets it. currentSalesItemIds is shared between each request and its callbacks so that
 * superseded responses are ignored.
 */
package com.norsarel.ao.core.control.tasker.upsell

import androidx.lifecycle.Observer
import api.EngageApiDirector
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.app.logging.EngageLogger
import com.norsarel.ao.core.control.butler.ICartButler
import com.norsarel.ao.core.control.butler.ICreateCartElementsButler
import com.norsarel.ao.core.control.butler.IMenuButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.butler.IUpsellButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.model.cart.Cart
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem
import com.norsarel.engage.api.nolo.model.order.NoloUpsellSuggestionsResult
import javax.inject.Inject

class UpsellTasker : BaseTasker() {
    @Inject
    lateinit var cartButler: ICartButler
    @Inject
    lateinit var createCartElementsButler: ICreateCartElementsButler
    @Inject
    lateinit var menuButler: IMenuButler
    @Inject
    lateinit var settingsButler: ISettingsButler
    @Inject
    lateinit var upsellButler: IUpsellButler
    @Inject
    lateinit var engageLogger: EngageLogger

    /**
     * Upper bound on how many menu items one response can yield.
     */
    private val maxSuggestions: Int = 10
    /**
     * Id set of the latest request sent; callbacks compare their own captured set against it to
     * tell whether a newer request replaced them.
     */
    private var currentSalesItemIds: Set<Int> = setOf()

    /**
     * The emitted cart is ignored and no callback is passed, so a cart change only refreshes the
     * cached suggestions.
     */
    private val observer = Observer<Cart> {
        getUpsellInfo(null)
    }

    init {
        // cartButler must already be assigned here, or the lateinit access throws.
        cartButler.setObserver(observer)
    }

    fun getUpsellInfo(onResult: ((menuItems: List<NoloMenuItem>) -> Unit)?) {
        if (settingsButler.upsellsEnabled() && cartButler.cartSize > 0) {
            // Duplicates collapse, e.g. [5, 5, 7] becomes {5, 7}, so adding another of an item
            // already in the cart still hits the cache check below.
            val distinctSalesItemIds = cartButler.cartSalesItemIds.toList().toSet()
            val currentSiteId = cartButler.cartSiteId
            val currentMenuId = cartButler.cartMenuId

            // Cached suggestions are still valid for the same cart contents, site and menu
            if (distinctSalesItemIds == upsellButler.triggeringSalesItemIds && currentSiteId == upsellButler.triggeringSiteId && currentMenuId == upsellButler.triggeringMenuId) {
                onResult?.invoke(upsellButler.getSuggestedMenuItems())
                return
            }

            upsellButler.clearCache()
            currentSalesItemIds = distinctSalesItemIds

            val callbackHandler = object : EngageCallbackHandler<Any>("GET UPSELL INFO") {
                override fun onSuccess(statusCode: Int, response: Any?) {
                    // A null result reaches the elvis branch below and yields an empty list.
                    val suggestionsResult = response as NoloUpsellSuggestionsResult?

                    if (distinctSalesItemIds == currentSalesItemIds && currentSiteId == cartButler.cartSiteId && currentMenuId == cartButler.cartMenuId) {
                        suggestionsResult?.let {
                            // Group ids in order of first appearance across the suggestions; this
                            // order decides which group is served first.
                            val orderedKeySalesItemIds: Set<Int> = it.upsellMenuItemSuggestions.flatMap { suggestion ->
                                suggestion.upsellGroupSuggestionIds
                            }.toSet()

                            // Maps each group id to its menu item ids in response order. Example:
                            // A in groups [1, 2] and B in [1] give 1 -> {A, B}, 2 -> {A}.
                            val suggestionMap: MutableMap<Int, LinkedHashSet<Int>> = mutableMapOf()
                            for (orderedKeySalesItemId in orderedKeySalesItemIds) {
                                for (suggestion in it.upsellMenuItemSuggestions) {
                                    if (orderedKeySalesItemId in suggestion.upsellGroupSuggestionIds) {
                                        suggestionMap.getOrPut(orderedKeySalesItemId) { linkedSetOf() }.add(suggestion.menuItem.id)
                                    }
                                }
                            }

                            val orderedMenuItems = mutableListOf<NoloMenuItem>()
                            val keySalesItemIdOrderedSet = LinkedHashSet(suggestionMap.keys.toList())
                            var helperCount = 0
                            // Take one menu item per group in turn until the limit is reached or all groups are used up
                            while (orderedMenuItems.size < maxSuggestions) {
                                val size = keySalesItemIdOrderedSet.size
                                if (size == 0) {
                                    break
                                }
                                // Wraps back to the first group after a full pass.
                                if (helperCount == size) {
                                    helperCount = 0
                                }
                                val currentGroupId = keySalesItemIdOrderedSet.elementAt(helperCount)
                                val setInQuestion = suggestionMap[currentGroupId]
                                if (setInQuestion != null && setInQuestion.size > 0) {
                                    val elementInQuestion = setInQuestion.elementAt(0)
                                    setInQuestion.remove(elementInQuestion)
                                    suggestionMap[currentGroupId] = setInQuestion
                                    val menuItem = menuButler.getMenuItem(elementInQuestion)
                                    // An item that is missing or already taken does not advance
                                    // helperCount, so the same group is tried again. Trace of the
                                    // example above: A from group 1, A skipped in group 2, group 2
                                    // removed once empty, B from group 1, then group 1 removed;
                                    // the result is [A, B].
                                    if (menuItem != null && !orderedMenuItems.contains(menuItem)) {
                                        orderedMenuItems.add(menuItem)
                                        helperCount++
                                    }
                                } else {
                                    // Removal shifts later groups down, so helperCount now points
                                    // at the next group without being incremented.
                                    keySalesItemIdOrderedSet.remove(currentGroupId)
                                }
                            }

                            // Recording the trigger lets a later call with the same cart, site and
                            // menu return these items without a request.
                            upsellButler.setTriggeringUpsellInfo(currentSiteId, currentMenuId, distinctSalesItemIds)
                            upsellButler.setSuggestedMenuItemIds(orderedMenuItems.map { noloMenuItem -> noloMenuItem.id })
                            onResult?.invoke(orderedMenuItems)
                        } ?: onResult?.invoke(listOf())
                    }
                }

                override fun onFailure(statusCode: Int, errorCode: String, errorMessage: String): Boolean {
                    // Only the sales item ids are checked here; site and menu changes are not.
                    if (distinctSalesItemIds == currentSalesItemIds) {
                        onResult?.invoke(listOf())
                    }
                    return true
                }
            }

            // Asynchronous; the callbacks use the ids, site and menu captured above, not the cart
            // as it is when they run.
            engageApiDirector.orderApi.getUpsellInfo(currentSiteId, currentMenuId, distinctSalesItemIds, callbackHandler)

        } else {
            // Upsells are disabled or the cart is empty, so any cached suggestions are dropped and
            // the caller gets an empty list.
            upsellButler.clearCache()
            onResult?.invoke(listOf())
        }

    }

    /**
     * Assigns each dependency from the Dagger component's providers; engageApiDirector comes from
     * its shared instance instead.
     */
    override fun inject() {
        val daggerComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = daggerComponent.provideAnalyticsHelperProvider.get()
        bus = daggerComponent.provideBusProvider.get()
        context = provideContext(daggerComponent.engageModule)
        engageApiDirector = EngageApiDirector.instance
        stringsManager = daggerComponent.provideStringsManagerProvider.get()
        cartButler = daggerComponent.provideCartButlerProvider.get()
        createCartElementsButler = daggerComponent.provideCreateCartElementsButlerProvider.get()
        menuButler = daggerComponent.provideMenuButlerProvider.get()
        settingsButler = daggerComponent.provideSettingsButlerProvider.get()
        upsellButler = daggerComponent.provideUpsellButlerProvider.get()
        engageLogger = daggerComponent.provideEngageLoggerProvider.get()
    }
}
