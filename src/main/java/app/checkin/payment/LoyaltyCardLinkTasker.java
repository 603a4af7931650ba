/*
 * Links a loyalty card number to the signed-in customer by saving a copy of the customer with the
 * number set; LoyaltyInfoSavedCallback then moves the lookup screen on. Any case it cannot handle,
 * and a failed save, shows the same failure alert on the lookup fragment, and dismissing that
 * alert runs AbortActionListener. The NoteCallback passed in is cast to VerifyLookupCallback, so
 * callers must pass that type or null. inject() must run first to fill the butler and the save
 * tasker.
 */
package app.checkin.payment;

import app.checkout.contract.OrderNoteSender;
import api.EngageApiDirector;
import app.di.AppUtilsKt;
import app.login.account.auth.AbortActionListener;
import app.login.account.auth.VerifyLookupCallback;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.ui.base.fragment.BaseFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import java.util.Objects;

import javax.inject.Inject;

public class LoyaltyCardLinkTasker extends BaseTasker implements OrderNoteSender {
    @Inject public ISetCustomerInfoTasker setCustomerInfoTasker;
    @Inject public ICustomerButler customerButler;

    /**
     * A null callback shows nothing; otherwise the alert appears on the callback's loyaltyLookup
     * fragment with an OK button.
     */
    public final void showLoyaltyUpdateFailure(OrderNoteSender.NoteCallback callback) {
        if (callback != null) {
            VerifyLookupCallback lookupCallback = (VerifyLookupCallback) callback;
            BaseFragment loyaltyLookup = lookupCallback.loyaltyLookup;
            Notification.Builder builder = new Notification.Builder(R.string.Loyalty_lookup_update_account_failure_alert_message);
            builder.confirmStringResource = R.string.AlertView_Ok;
            // Dismissing the alert hands control to AbortActionListener with the same lookup
            // callback.
            builder.actionOnDismiss = new AbortActionListener(lookupCallback);
            loyaltyLookup.showNotification(builder.build(), false, null, false);
        }
    }

    @Override
    public void sendNote(final String loyaltyCard, final OrderNoteSender.NoteCallback callback) {
        Customer customer = customerButler.getCustomer();
        // A missing customer and a customer who already has a card number both take the failure
        // path, so an existing number is never replaced.
        if (customer != null && !customer.hasLoyaltyCardNumber()) {
            // The card number is set on a copy, so the stored customer takes it only when the save
            // succeeds and a failed save can be tried again.
            customer = customer.copy();
            customer.setLoyaltyCardNumber(loyaltyCard);
            setCustomerInfoTasker.setCustomerInfo(
                    customer, new LoyaltyInfoSavedCallback(this, callback));
        } else {
            showLoyaltyUpdateFailure(callback);
        }
    }

    @Override
    public void inject() {
        // Only the base-class fields, the butler and the save tasker are filled.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        setCustomerInfoTasker = injector.provideSetCustomerInfoTaskerProvider.get();
    }
}
