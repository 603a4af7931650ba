/*
 * Opens the details screen for the card's site through the presenter's card listener, using
 * SiteDetailsArgs with true. Nothing happens when the card's listener, the adapter's callbacks or
 * the presenter's listener is null.
 */
package app.home.cards.site;

import android.view.View;

import app.navigation.NavEvent;
import app.navigation.args.SiteDetailsArgs;
import app.home.cards.Card;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.ui.home.cards.site.SiteInfoCardPage;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;

/**
 * 门店详情点击监听器
 * 处理查看门店详情的点击事件
 */
public final class SiteDetailsClickListener implements View.OnClickListener {

    public final SiteInfoCardPage card;

    public SiteDetailsClickListener(SiteInfoCardPage card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if (card.listener != null) {
            NoloNearbySite nearbySite = card.nearbySite;
            // card.listener must be a SiteClickAction, and its adapter's callbacks must be a
            // PresenterCallbacks, or these casts throw.
            SiteCardModel.Callbacks callbacks = ((SiteClickAction) card.listener).adapter.callbacks;
            if (callbacks != null) {
                Card.CardCallback listener = ((SiteCardPresenter.PresenterCallbacks) callbacks).presenter.listener;
                if (listener != null) {
                    ((CardEventHandler) listener).onNavigate(NavEvent.SITE_DETAILS_FROM_SITE_CARD_PRESSED,
                            new SiteDetailsArgs(nearbySite, true));
                }
            }
        }
    }

}
