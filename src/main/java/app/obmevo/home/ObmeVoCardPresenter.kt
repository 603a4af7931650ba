/*
 * Decides on each load whether this home card holds content, and forwards navigation from that
 * content to the card callback. initialize fills the settings from the dependency component and
 * must run before load reads them. load keeps the callback that navigationListener later forwards
 * to.
 */
package app.obmevo.home

import app.di.provideContext
import app.home.cards.Card
import app.home.cards.CardEventHandler
import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOrderSetupAutoSelectionButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import javax.inject.Inject

class ObmeVoCardPresenter(position: Int) : Card(position) {
    @Inject
    lateinit var settingsButler: ISettingsButler
    @Inject
    lateinit var orderSetupAutoSelectionButler: IOrderSetupAutoSelectionButler
    lateinit var listener: CardCallback
    val navigationListener = object : ObmeVoCardData.ObmeVoCardListener {
        // Forwards to the callback stored by load, which must also be a CardEventHandler. A
        // request before any load finds listener uninitialized and throws.
        override fun onNavigationRequested(navigationInitiator: NavEvent, args: BaseArgs?) {
            (listener as CardEventHandler).onNavigate(navigationInitiator, args)
        }
    }

    override fun initialize() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            context = provideContext(it.engageModule)
            settingsButler = it.provideSettingsButlerProvider.get()
            orderSetupAutoSelectionButler = it.provideOrderSetupAutoSelectionButlerProvider.get()
        }
    }

    override fun load(listener: CardCallback) {
        this.listener = listener
        val usesOrdering = settingsButler.usesOrdering()
        val numberOfObmeVo = settingsButler.companyObmeVo.size
        // Content is only created when none exists yet, so repeated loads never stack a second
        // ObmeVoCardData.
        if (usesOrdering && content == null && numberOfObmeVo > 0) {
            setContent(ObmeVoCardData(navigationListener), listener)
        } else if (!usesOrdering && content != null) {
            removeContent(listener)
        } else {
            changed = false
            ready = true
            (listener as CardEventHandler).onLoaded()
        }
    }

    override fun getViewType() = 1
}
