/*
 * Every default here forwards to one of three Card.CardCallback methods: onRefreshed,
 * navigateToCard or showCardNotification. Whichever name a presenter calls, the home adapter
 * handles the event in one place, with the arguments passed through unchanged. Overriding a single
 * alias would make that name behave differently from its siblings.
 */
package app.home.cards;

import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;

import com.norsarel.ao.core.ui.base.popup.Notification;

/**
 * The home adapter's card callback under the names the card presenters use for its events: a
 * finished load refreshes the list, a navigation goes to the card's target and a notification is
 * shown on the home screen.
 */
public interface CardEventHandler extends Card.CardCallback {

    default void onCardReady() {
        onRefreshed();
    }

    default void onCardLoaded() {
        onRefreshed();
    }

    default void onReady() {
        onRefreshed();
    }

    default void onLoaded() {
        onRefreshed();
    }

    default void navigate(NavEvent event, BaseArgs args) {
        navigateToCard(event, args);
    }

    default void onNavigate(NavEvent event, BaseArgs args) {
        navigateToCard(event, args);
    }

    default void onNavEvent(NavEvent event, BaseArgs args) {
        navigateToCard(event, args);
    }

    default void onCardEvent(NavEvent event, BaseArgs args) {
        navigateToCard(event, args);
    }

    default void showNotification(Notification notification) {
        showCardNotification(notification);
    }
}
