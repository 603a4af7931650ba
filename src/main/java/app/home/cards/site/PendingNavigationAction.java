/*
 * Replays what SiteCardNavigationListener stored on the adapter while the welcome dialog was due.
 * A stored navigation takes priority over a stored notification, and both go through the
 * presenter's card listener. If neither was stored, it only sets welcomeShown.
 */
package app.home.cards.site;

import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;
import app.home.cards.Card;
import app.home.cards.CardEventHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 待处理导航动作
 * 用于延迟执行导航操作
 */
public final class PendingNavigationAction implements Function0 {

    public final SiteCardAdapter state;

    public PendingNavigationAction(SiteCardAdapter state) {
        this.state = state;
    }

    @Override
    public Object invoke() {
        if (state.navigation != null) {
            SiteCardModel.Callbacks callbacks = state.callbacks;
            NavEvent navEvent = state.navigation.first;
            BaseArgs navArgs = state.navigation.second;
            // The adapter's callbacks must be a PresenterCallbacks whose presenter holds the
            // listener from the latest load. A null listener drops the event.
            Card.CardCallback listener = ((SiteCardPresenter.PresenterCallbacks) callbacks).presenter.listener;
            if (listener != null) {
                ((CardEventHandler) listener).onNavigate(navEvent, navArgs);
            }
        } else if (state.notification != null) {
            Card.CardCallback listener = ((SiteCardPresenter.PresenterCallbacks) state.callbacks).presenter.listener;
            if (listener != null) {
                ((CardEventHandler) listener).showNotification(state.notification);
            }
        } else {
            state.welcomeShown = true;
        }

        return Unit.INSTANCE;
    }

}
