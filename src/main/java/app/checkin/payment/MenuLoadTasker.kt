/*
 * Loads a menu in two chained calls: the menu first, then quick combos for the same site, menu,
 * time and mode. Only after both succeed is the full menu stored in the menu butler and handed to
 * onLoaded. inject fills the base tasker's shared dependencies and the two butlers from the
 * generated component. onResume reuses loadMenu with the site, menu id, promise time and mode held
 * by the order-setup butler.
 */
package app.checkin.payment

import api.EngageApiDirector
import app.di.formatDateTime
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IMenuButler
import com.norsarel.ao.core.control.butler.IOrderSetupButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.menu.NoloMenu
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem
import com.norsarel.engage.api.nolo.model.menu.NoloMenuLists
import com.norsarel.engage.api.nolo.model.menu.NoloQuickComboList
import com.norsarel.engage.api.nolo.model.menu.NoloSubMenu
import com.norsarel.engage.api.nolo.model.site.NoloSite
import com.unionjoints.engage.R
import app.di.provideContext
import nolo.callbacks.NoloCallback

/**
 * Loads a site's menu and its quick combos for a menu time and order mode, and stores both in the
 * menu butler. The menus, sub menus and menu items that came back go to onLoaded; any failure goes
 * to onFailed with a notification.
 */
class MenuLoadTasker : BaseTasker() {

    lateinit var menuButler: IMenuButler
    lateinit var orderSetupButler: IOrderSetupButler

    /**
     * Assigns fields declared by BaseTasker as well as this class's own. The butlers are lateinit,
     * so loadMenu and onResume throw if called before inject.
     */
    override fun inject() {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = injector.provideAnalyticsHelperProvider.get()
        bus = injector.provideBusProvider.get()
        context = provideContext(injector.engageModule)
        engageApiDirector = EngageApiDirector.instance
        stringsManager = injector.provideStringsManagerProvider.get()
        menuButler = injector.provideMenuButlerProvider.get()
        orderSetupButler = injector.provideOrderSetupButlerProvider.get()
    }

    fun loadMenu(
        site: NoloSite,
        menuId: Int,
        menuTime: Long,
        orderMode: Int,
        onLoaded: (List<NoloMenu>, List<NoloSubMenu>, List<NoloMenuItem>, NoloQuickComboList) -> Unit,
        onFailed: (Notification) -> Unit
    ) {
        // The menu time is formatted once and the same string goes to both calls, so the menu and
        // its combos are asked for the same promise time.
        val promiseTime = formatDateTime(menuTime)
        val client = engageApiDirector.getClient()
        client.getService().getMenu(site.id, menuId, promiseTime, orderMode).enqueue(NoloCallback(object : EngageCallbackHandler<NoloMenuLists>("GET MENU") {
            override fun onSuccess(statusCode: Int, menuLists: NoloMenuLists?) {
                // A success with no body counts as bad menu data, and the combos call is not made.
                if (menuLists == null) {
                    onFailed(Notification.Builder(R.string.Error_Invalid_Menu_Data).build())
                    return
                }
                // The quick combos are asked for only once the menu itself has loaded.
                client.getService().getQuickCombos(site.id, menuId, promiseTime, orderMode).enqueue(NoloCallback(object : EngageCallbackHandler<NoloQuickComboList>("GET QUICK COMBOS") {
                    override fun onSuccess(statusCode: Int, quickCombos: NoloQuickComboList?) {
                        // Missing combos are not an error: a new default list is stored and passed
                        // on, so the menu still loads.
                        val combos = quickCombos ?: NoloQuickComboList()
                        // The butler is filled before onLoaded runs, so the callback can read the
                        // stored menu.
                        menuButler.populateFullMenu(menuLists, combos, site.id, menuTime)
                        // A null sub-menu list reaches onLoaded as an empty one.
                        onLoaded(menuLists.getMenus(), menuLists.subMenus ?: emptyList(), menuLists.getMenuItems(), combos)
                    }

                    override fun onFailure(statusCode: Int, errorCode: String?, errorMessage: String?): Boolean {
                        onFailed(Notification.Builder(R.string.Error_Invalid_Menu_Data).build())
                        // Returning false marks the failure as not handled, per EngageCallback's
                        // contract; every failure path here shows the same invalid-menu message
                        // whatever the status.
                        return false
                    }
                }, client.getApi()))
            }

            override fun onFailure(statusCode: Int, errorCode: String?, errorMessage: String?): Boolean {
                onFailed(Notification.Builder(R.string.Error_Invalid_Menu_Data).build())
                return false
            }
        }, client.getApi()))
    }

    /**
     * Reloads the menu of the current order setup, so a screen coming back shows the menu for the
     * cart's current time.
     */
    fun onResume(
        onRefreshed: (List<NoloMenu>, List<NoloSubMenu>, List<NoloMenuItem>, NoloQuickComboList) -> Unit,
        onOutdated: (Notification) -> Unit
    ) {
        // Without a stored site there is no menu to reload, so onOutdated gets the invalid-menu
        // notification and nothing is requested.
        val site = orderSetupButler.getSiteResult()?.site
        if (site == null) {
            onOutdated(Notification.Builder(R.string.Error_Invalid_Menu_Data).build())
            return
        }
        loadMenu(site, orderSetupButler.getMenuId(), orderSetupButler.getPromiseTime(), orderSetupButler.getOrderMode(), onRefreshed, onOutdated)
    }
}
