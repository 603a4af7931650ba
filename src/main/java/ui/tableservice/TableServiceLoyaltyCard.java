/*
 * Decides whether the home screen shows the table service loyalty card, and builds its content.
 * initialize pulls the context and the two butlers from the shared component, so it has to run
 * before load. load then adds, removes or keeps the content and tells the handler the result.
 */
package ui.tableservice;

import app.di.AppUtilsKt;
import app.home.cards.Card;
import app.home.cards.Card.CardCallback;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;

import javax.inject.Inject;

public class TableServiceLoyaltyCard extends Card {

    /* members */
    @Inject public ICustomerButler customerButler;
    @Inject public ISettingsButler settingsButler;

    /* construction */
    public TableServiceLoyaltyCard(int partialPositionIndex) {
        super(partialPositionIndex);
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public void initialize() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.context = AppUtilsKt.provideContext(component.engageModule);
        this.customerButler = component.provideCustomerButlerProvider.get();
        this.settingsButler = component.provideSettingsButlerProvider.get();
    }

    @Override
    public void load(CardCallback handler) {
        // Rewards, a loyalty number and the table service setting must all hold; the checks
        // short-circuit from left to right.
        boolean canUseTableService = settingsButler.usesRewards() &&
                customerButler.hasLoyaltyNumber() && settingsButler.getMobileTableServiceEnabled();
        boolean hasContent = content != null;
        // Content is added only for a signed-in user. A signed-out user whose card already has
        // content, with all settings on, falls to the last branch and keeps that content.
        if (customerButler.isUserAuthenticated() && canUseTableService && !hasContent) {
            TableServiceClickListener callback = new TableServiceClickListener(handler);
            TableServiceLoyaltyCardModel model = new TableServiceLoyaltyCardModel(callback);
            setContent(model, handler);
        } else if (hasContent && !canUseTableService) {
            removeContent(handler);
        } else {
            changed = false;
            ready = true;
            ((CardEventHandler) handler).onCardLoaded();
        }
    }
}
