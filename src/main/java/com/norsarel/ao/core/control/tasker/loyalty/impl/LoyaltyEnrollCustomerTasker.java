/*
 * Enrolls an existing customer in the loyalty program and updates local state to match.
 * enrollCustomerInLoyalty sends addLoyalty with only the customer id through the director's
 * loyalty client, not the general engage client used by the other loyalty taskers. On success the
 * returned customer replaces the one held by the customer butler and the messages tasker's
 * enrollment tag is set to true. On failure the tag is set to false. inject supplies the director,
 * the customer butler and the messages tasker, so it must run first.
 */
package com.norsarel.ao.core.control.tasker.loyalty.impl;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyEnrollCustomerTasker;
import com.norsarel.ao.core.control.tasker.messages.IMessagesTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;

import javax.inject.Inject;

public class LoyaltyEnrollCustomerTasker extends BaseTasker implements ILoyaltyEnrollCustomerTasker {

    @Inject public ICustomerButler customerButler;
    @Inject public IMessagesTasker messagesTasker;

    @Override
    public void enrollCustomerInLoyalty(final String customerId, final ILoyaltyEnrollCustomerTasker.OnCustomerEnrolledCallback callback) {

        final EngageApiClient engageLoyaltyClient = engageApiDirector.engageLoyaltyClient;

        final EngageCallbackHandler<NoloCustomer> enrollmentCustomerHandler = new EngageCallbackHandler<NoloCustomer>(
                "LOYALTY ENROLL CUSTOMER") {

            @Override
            public boolean onFailure(int code, String message, String details) {
                // The tag is updated even when no callback is given, so messaging state follows
                // the server result whatever the caller passed.
                messagesTasker.setLoyaltyEnrollmentTag(false);
                if (callback != null) {
                    callback.onEnrollFailed();
                }
                return false;
            }

            @Override
            public void onSuccess(int code, NoloCustomer noloCustomer) {
                // The butler and the tag are updated before the callback runs, so the caller's
                // onEnrollSuccess already sees the enrolled customer as current.
                Customer customer = new Customer(noloCustomer);
                customerButler.setCustomer(customer);
                messagesTasker.setLoyaltyEnrollmentTag(true);
                if (callback != null) {
                    callback.onEnrollSuccess(customer);
                }
            }
        };

        // No company code is passed here, unlike the requests made through engageClient.
        engageLoyaltyClient.noloApiClient.service.addLoyalty(customerId)
                .enqueue(new NoloCallback<>(enrollmentCustomerHandler, engageLoyaltyClient.noloApiClient));
    }

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();

        customerButler = injector.provideCustomerButlerProvider.get();
        messagesTasker = injector.provideMessagesTaskerProvider.get();
    }
}
