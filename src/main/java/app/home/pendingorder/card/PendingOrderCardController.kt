/*
 * Decides on each load whether the home screen's pending-order card shows content, and reports
 * back through the CardCallback. initialize must run before load, because load reads orderButler,
 * which initialize takes from the Dagger component. Content added here carries navigationListener,
 * which forwards navigation to the listener stored by the latest load.
 */
package app.home.pendingorder.card

import app.di.provideContext
import app.home.cards.Card
import app.home.cards.CardEventHandler
import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOrderButler
import javax.inject.Inject

class PendingOrderCardController(position: Int) : Card(position) {

  @Inject lateinit var orderButler: IOrderButler

  private lateinit var listener: CardCallback

  override fun initialize() {
    with(EngageDaggerManager.getInjector() as DaggerEngageComponent) {
      context = provideContext(engageModule)
      orderButler = provideOrderButlerProvider.get()
    }
  }

  override fun load(listener: CardCallback) {
    this.listener = listener

    orderButler.clearExpiredOrders()

    val hasPendingOrderCard = orderButler.hasPendingOrder()
    val cardIsShowing = content != null

    // Content is added or removed only when the state changes. When orders exist and the card is
    // already showing, or neither is true, the card is marked unchanged and ready. The listener
    // must also be a CardEventHandler, or the cast throws.
    when {
      hasPendingOrderCard && !cardIsShowing -> setContent(PendingOrderCardData(navigationListener), listener)
      !hasPendingOrderCard && cardIsShowing -> removeContent(listener)
      else -> {
        changed = false
        ready = true
        (listener as CardEventHandler).onReady()
      }
    }
  }

  override fun getViewType(): Int {
    // View type of the pending orders card
    return 6
  }

  private val navigationListener = object : PendingOrderCardData.NavigationListener {
    override fun onNavigate(navigationInitiator: NavEvent, navigationArguments: BaseArgs) {
      (listener as CardEventHandler).onNavigate(navigationInitiator, navigationArguments)
    }
  }
}
