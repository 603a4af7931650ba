/*
 * Card content that carries the listener the card's view uses to request navigation.
 */
package app.obmevo.home

import app.home.cards.CardContent
import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs

class ObmeVoCardData(val listener: ObmeVoCardListener) : CardContent() {

    interface ObmeVoCardListener {
        fun onNavigationRequested(navigationInitiator: NavEvent, args: BaseArgs?)
    }
}
