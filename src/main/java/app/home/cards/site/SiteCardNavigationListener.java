/*
 * Receives the result of the order setup flow that SiteSelectionHandler starts from a site card.
 * Cancel and navigate both show the card's content again and hide its progress bar; notify leaves
 * the views as they are. Navigation events and notifications are then either stored on the
 * SiteCardAdapter reached through the card's SiteClickAction, or sent straight to the presenter's
 * card listener, depending on shouldShowWelcomeDialog. PendingNavigationAction later replays
 * anything that was stored.
 */
package app.home.cards.site;

import android.util.Pair;
import android.view.View;

import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;
import app.order.delivery.FlowStep;
import app.home.cards.Card;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.home.cards.site.SiteInfoCardPage;

/**
 * 门店卡片导航监听器
 * 处理订单设置过程中的导航事件
 */
public class SiteCardNavigationListener implements FlowStep.NavListener {

    public final SiteInfoCardPage card;

    public SiteCardNavigationListener(SiteInfoCardPage card) {
        this.card = card;
    }

    @Override
    public void onCancel() {
        // Reverses what SiteSelectionHandler did before starting setup: content becomes visible
        // and the progress bar is hidden.
        card.setContentVisibility(View.VISIBLE);
        SiteInfoCardPage.updateVisibilities(card);
        card.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onNavigate(NavEvent navEvent, BaseArgs args) {
        card.setContentVisibility(View.VISIBLE);
        SiteInfoCardPage.updateVisibilities(card);
        card.progressBar.setVisibility(View.GONE);
        // card.listener must be a SiteClickAction. Its adapter and site decide whether the event
        // is stored or sent.
        SiteClickAction onClickListener = (SiteClickAction) card.listener;
        // When the adapter has no callbacks, the event is dropped, because there is no presenter
        // to send it to or replay it through.
        if (onClickListener.adapter.callbacks != null) {
            // While the welcome dialog is due the event is stored in the adapter for
            // PendingNavigationAction. Otherwise it is sent now and welcomeShown is cleared.
            if (SiteCardAdapter.shouldShowWelcomeDialog(onClickListener.adapter, onClickListener.site)) {
                onClickListener.adapter.navigation = new Pair<>(navEvent, args);
            } else {
                // This is the reverse of PendingNavigationAction, which sets welcomeShown to true
                // when it has nothing to replay.
                onClickListener.adapter.welcomeShown = false;
                Card.CardCallback listener = ((SiteCardPresenter.PresenterCallbacks) onClickListener.adapter.callbacks).presenter.listener;
                if (listener != null) {
                    ((CardEventHandler) listener).onNavigate(navEvent, args);
                }
            }
        }
    }

    @Override
    public void onNotify(Notification notification) {
        SiteClickAction onClickListener = (SiteClickAction) card.listener;
        if (onClickListener.adapter.callbacks != null) {
            // Notifications follow the same rule as navigation: they are queued while the welcome
            // dialog is due and sent right away otherwise.
            if (SiteCardAdapter.shouldShowWelcomeDialog(onClickListener.adapter, onClickListener.site)) {
                onClickListener.adapter.notification = notification;
            } else {
                onClickListener.adapter.welcomeShown = false;
                Card.CardCallback listener = ((SiteCardPresenter.PresenterCallbacks) onClickListener.adapter.callbacks).presenter.listener;
                if (listener != null) {
                    ((CardEventHandler) listener).showNotification(notification);
                }
            }
        }
    }

}
