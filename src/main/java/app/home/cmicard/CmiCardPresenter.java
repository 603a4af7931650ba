/*
 * Decides whether the CMI card appears on the home screen and supplies its content. initialize
 * pulls every dependency from the Dagger component, and load then checks sign-in, the customer's
 * profile fields and the settings. From those checks load either calls showCard, calls
 * removeContent, or asks the profile-config tasker, whose ProfileConfigCallback later makes the
 * same show-or-remove choice. initialize has to run before load, because load dereferences the
 * butlers that initialize assigns.
 */
package app.home.cmicard;

import app.di.AppUtilsKt;
import app.home.cards.Card;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ILoyaltyProfileConfigButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileConfigTasker;
import com.norsarel.ao.core.model.customer.Customer;

import javax.inject.Inject;

public class CmiCardPresenter extends Card {

    @Inject
    public ICustomerButler customerButler;
    @Inject
    public ISettingsButler settingsButler;
    @Inject
    public IGetLoyaltyProfileConfigTasker profileConfigTasker;
    @Inject
    public ILoyaltyProfileConfigButler loyaltyProfileConfigButler;

    public CmiCardPresenter(int viewType) {
        super(viewType);
    }

    /**
     * Each dependency is read straight from the DaggerEngageComponent providers. The component
     * comes from casting the global injector, so that injector must be that concrete type.
     */
    @Override
    public void initialize() {
        DaggerEngageComponent daggerComponent = (DaggerEngageComponent)
                EngageDaggerManager.getInjector();

        context = AppUtilsKt.provideContext(daggerComponent.engageModule);
        customerButler = daggerComponent.provideCustomerButlerProvider.get();
        profileConfigTasker = daggerComponent.provideGetLoyaltyProfileConfigTaskerProvider.get();
        loyaltyProfileConfigButler = daggerComponent.provideLoyaltyProfileConfigButlerProvider.get();
        settingsButler = daggerComponent.provideSettingsButlerProvider.get();
    }

    @Override
    public void load(CardCallback callback) {
        // Signed-out users never get the card.
        if (customerButler.isUserAuthenticated()) {
            Customer customer = customerButler.getCustomer();
            // A null customer counts as having info, so it falls through to the settings checks
            // instead of showing the card.
            boolean customerHasNoInfo = customer != null && !customer.hasVoicePhone();
            boolean rewardOrAsvIsEnabled = settingsButler.isRewardsOrAsvEnabled();

            // A missing voice phone wins over everything else: the card shows whether or not
            // rewards are enabled.
            if (customerHasNoInfo) {
                showCard(callback);
            } else if (rewardOrAsvIsEnabled) {
                // Example: if the company has pre-existing loyalty users and the customer has no
                // loyalty number, the card is shown at once so the customer can link a card, and
                // no profile config is fetched.
                boolean includeLinkCardOption = settingsButler.companyHasPreExistingLoyaltyUsers() &&
                        !customerButler.hasLoyaltyNumber();

                if (includeLinkCardOption) {
                    showCard(callback);
                } else {
                    boolean checkBirthday = customer != null && !customer.hasBirthday();
                    boolean checkPostalCode = customer != null && !customer.hasPostalCode();

                    // The remote config is fetched only when birthday or postal code is missing.
                    // Both flags travel in the callback so the final decision can weigh them
                    // against what the config requires.
                    if (checkBirthday || checkPostalCode) {
                        profileConfigTasker.getProfileConfiguration(
                                new ProfileConfigCallback(this, checkBirthday, checkPostalCode, callback));
                    } else {
                        removeContent(callback);
                    }
                }
            } else {
                removeContent(callback);
            }
        } else {
            removeContent(callback);
        }
    }

    /**
     * ProfileConfigCallback also calls this. When content already exists it only marks the card
     * ready and unchanged and signals onCardReady, so the item and its listener are built just
     * once.
     */
    public final void showCard(CardCallback callback) {
        if (content != null) {
            changed = false;
            ready = true;
            ((CardEventHandler) callback).onCardReady();
        } else {
            CmiCardClickListener listener = new CmiCardClickListener(callback);
            setContent(new CmiCardItem(listener), callback);
        }
    }

    /**
     * Fixed at 4, whatever viewType was passed to the constructor.
     */
    @Override
    public int getViewType() {
        return 4;
    }
}
