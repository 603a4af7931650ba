/*
 * Card content that carries the NavigationListener the view holder uses to send navigation back to
 * the controller.
 */
package app.home.pendingorder.card

import app.home.cards.CardContent
import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs

class PendingOrderCardData(val listener: NavigationListener) : CardContent() {
  interface NavigationListener {
    fun onNavigate(navigationInitiator: NavEvent, navigationArguments: BaseArgs)
  }
}
