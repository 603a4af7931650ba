/*
 * Decides whether the offers card appears on the home screen and starts its data fetch. The
 * decision depends on two settings. load either drops the card at once or stores the host callback
 * and asks the loyalty plan tasker for the plan. RewardsPlanCallback later reads this controller's
 * butler, content and stored callback to finish the load. initialize must run before load because
 * it fills every service field that load and the callback use.
 */
package app.loyalty.offers;

import app.di.AppUtilsKt;
import app.home.cards.Card;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ILoyaltyButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyPlanTasker;

import javax.inject.Inject;

public class OffersCardController extends Card {
    /**
     * Set only when load goes on to fetch; RewardsPlanCallback and OffersCardClickListener both
     * read it later.
     */
    public Card.CardCallback callback;

    @Inject
    public ICustomerButler customerButler;

    @Inject
    public ILoyaltyButler loyaltyButler;

    @Inject
    public ILoyaltyPlanTasker loyaltyPlanTasker;

    @Inject
    public ISettingsButler settingsButler;
    /**
     * One callback instance per controller, reused across loads, so every completion reports back
     * to this card.
     */
    public ILoyaltyPlanTasker.LoyaltyPlanCallback planCallback = new RewardsPlanCallback(this);

    public OffersCardController(int position) {
        super(position);
    }

    @Override
    public void initialize() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        this.customerButler = injector.provideCustomerButlerProvider.get();
        this.loyaltyButler = injector.provideLoyaltyButlerProvider.get();
        this.loyaltyPlanTasker = injector.provideLoyaltyPlanTaskerProvider.get();
        this.settingsButler = injector.provideSettingsButlerProvider.get();
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public void load(Card.CardCallback callback) {
        if (this.settingsButler.usesRewards() && this.customerButler.hasLoyaltyNumber()) {
            this.callback = callback;
            this.loyaltyPlanTasker.getLoyaltyPlan(this.planCallback);
            return;
        }
        removeContent(callback);
    }
}
