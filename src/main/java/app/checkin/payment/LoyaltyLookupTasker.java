/*
 * Resolves a guest's loyalty entry to a card number. A 14-character token is checked directly for
 * an existing profile, while any other token is first sent to the transform tasker. Each branch
 * reports to the GuestCallback through its own callback class. inject() must run first to fill
 * both loyalty taskers.
 */
package app.checkin.payment;

import app.checkout.contract.GuestCheckout;
import api.EngageApiDirector;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ICheckForProfileExistenceTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ITransformLoyaltyNumberTasker;

import java.util.Objects;

import javax.inject.Inject;

public class LoyaltyLookupTasker extends BaseTasker implements GuestCheckout {

    @Inject public ITransformLoyaltyNumberTasker transformLoyaltyNumberTasker;
    @Inject public ICheckForProfileExistenceTasker checkForProfileExistenceTasker;

    @Override
    public void checkGuest(String token, GuestCallback callback) {

        // Length alone picks the branch, so a 14-character token with any content skips the
        // transform, and a null token throws NullPointerException here. For example, a
        // 10-character entry goes to transformLoyaltyNumber.
        if (token.length() != 14) {
            // If this isn't a 14-character loyalty id, transform it into one.
            transformLoyaltyNumberTasker.transformLoyaltyNumber(token, new LoyaltyNumberTransformCallback(this, callback));
        } else {
            // If they're using a loyalty card ID, check whether a profile exists for it.
            checkForProfileExistenceTasker.checkForProfileExistence(token, new ProfileExistenceCallback(this, callback, token));
        }
    }

    @Override
    public void inject() {
        // Fills the base-class fields plus the two loyalty taskers.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        checkForProfileExistenceTasker = injector.provideCheckForProfileExistenceTaskerProvider.get();
        transformLoyaltyNumberTasker = injector.provideTransformLoyaltyNumberTaskerProvider.get();
    }
}
