/*
 * Decides whether the loyalty card appears on the home screen. initialize pulls the context and
 * four loyalty and settings services from the Dagger component, so it must run before load. load
 * then either asks the plan tasker for the loyalty plan, handing it a PlanCompletionCallback that
 * later sets or clears the content, or removes the content at once.
 */
package app.loyalty.presenter;

import app.di.AppUtilsKt;
import app.home.cards.Card;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ILoyaltyButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyPlanTasker;

import javax.inject.Inject;

public class LoyaltyCardPresenter extends Card {

    // Dependencies
    @Inject public ICustomerButler customerButler;
    @Inject public ILoyaltyButler loyaltyButler;
    @Inject public ILoyaltyPlanTasker loyaltyPlanTasker;
    @Inject public ISettingsButler settingsButler;

    public LoyaltyCardPresenter(int columnSpan) {
        super(columnSpan);
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public void initialize() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        context = AppUtilsKt.provideContext(injector.engageModule);
        customerButler = injector.provideCustomerButlerProvider.get();
        loyaltyButler = injector.provideLoyaltyButlerProvider.get();
        loyaltyPlanTasker = injector.provideLoyaltyPlanTaskerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
    }

    @Override
    public void load(CardCallback callback) {
        // The plan is fetched only when rewards are in use, the customer has a loyalty number, and
        // the plan is enabled or its extended standings are stale; otherwise the card is dropped.
        if (settingsButler.usesRewards()
                && customerButler.hasLoyaltyNumber()
                && (loyaltyButler.isEngageLoyaltyPlanEnabled() || loyaltyButler.areExtendedStandingsStale())) {
            loyaltyPlanTasker.getLoyaltyPlan(new PlanCompletionCallback(this, callback));
        } else {
            removeContent(callback);
        }
    }
}
