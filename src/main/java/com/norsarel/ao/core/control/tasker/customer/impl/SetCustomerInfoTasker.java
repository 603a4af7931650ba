/*
 * Pushes a customer's edited details to the server and, once they are accepted, makes that
 * customer the current one locally. The NoloCustomer taken from the Customer is sent as the body
 * of the update request under its own customerId. On success the customer butler stores the
 * customer and cleans up favorite sites, the optional callback is told, and the messages tasker
 * gets the new account info. On failure four known error codes each map to a specific Notification
 * for the callback, and any other code maps to a generic one; every callback use checks for null,
 * so callers may pass none.
 */
package com.norsarel.ao.core.control.tasker.customer.impl;

import app.api.controller.impl.EngageApiClient;
import api.EngageApiDirector;
import app.di.AppUtilsKt;
import nolo.callbacks.NoloCallback;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker;
import com.norsarel.ao.core.control.tasker.messages.IMessagesTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;
import com.unionjoints.engage.R;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Updates the info of an existing customer from its NoloCustomer object
 */
@Singleton
public class SetCustomerInfoTasker extends BaseTasker implements ISetCustomerInfoTasker {

    /**
     * Both are assigned from the component in inject(), and onSuccess uses them, so inject() has
     * to run before setCustomerInfo.
     */
    @Inject
    public ICustomerButler customerButler;
    @Inject
    public IMessagesTasker messagesTasker;

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.INSTANCE;
        stringsManager = injector.provideStringsManagerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        messagesTasker = injector.provideMessagesTaskerProvider.get();
    }

    @Override
    public void setCustomerInfo(Customer customer, SetCustomerInfoCallback callback) {
        EngageApiClient client = engageApiDirector.customerClient;
        NoloCustomer noloCustomer = customer.getNoloCustomer();
        EngageCallbackHandler handler = new EngageCallbackHandler<Void>("UPDATE CUSTOMER INFO") {
            @Override
            public void onSuccess(int responseCode, Void response) {
                // The butler is updated before the callback runs, and the messages tasker is only
                // told after it.
                customerButler.setCustomer(customer);
                customerButler.cleanUpFavoriteSites();
                if (callback != null) {
                    callback.onSuccess();
                }

                messagesTasker.updateAccountInfo(customer);

            }

            @Override
            public boolean onFailure(int responseCode, String errorCode, String extendedInfo) {
                // errorCode must not be null, since a switch on a null String throws
                // NullPointerException. For example, "233" sends the callback the
                // Error_CreateAccount_LoyaltyInvalidEmail_Body message and returns true.
                switch (errorCode) {
                    case "163":
                        if (callback != null) {
                            callback.onFailure(new Notification.Builder(R.string.Error_CreateAccount_DuplicateEmail_Body).build());
                        }
                        return true;
                    case "230":
                        if (callback != null) {
                            callback.onFailure(new Notification.Builder(R.string.Account_LoyaltyLookup_FailureAlert_Header_Label).build());
                        }
                        return true;
                    case "233":
                        if (callback != null) {
                            callback.onFailure(new Notification.Builder(R.string.Error_CreateAccount_LoyaltyInvalidEmail_Body).build());
                        }
                        return true;
                    case "702":
                        if (callback != null) {
                            callback.onFailure(new Notification.Builder(R.string.error_invalid_customer_data).build());
                        }
                        return true;
                    // Any unlisted code gets the generic error_update_customer message and returns
                    // false, while the four listed codes return true.
                    default:
                        if (callback != null) {
                            callback.onFailure(new Notification.Builder(R.string.error_update_customer).build());
                        }
                        return false;
                }
            }
        };
        // The customerId in the path and the request body come from the same NoloCustomer, read
        // once before the handler was built.
        client.api.service.updateCustomer(noloCustomer.customerId, noloCustomer).enqueue(new NoloCallback<>(handler, client.api));
    }
}
