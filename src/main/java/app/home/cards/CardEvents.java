/*
 * Nests a handler that adds sendEvent on top of the home card handler; sendEvent routes to
 * navigateToCard, like the other navigation aliases.
 */
package app.home.cards;

import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;

/**
 * Card events sent from outside the home cards (quick reorder).
 */
public interface CardEvents {

    interface CardEventHandler extends app.home.cards.CardEventHandler {

        default void sendEvent(NavEvent event, BaseArgs args) {
            navigateToCard(event, args);
        }
    }
}
