/*
 * Loads the current customer's saved payments and picks one preferred payment from them, using two
 * provider-type filters that the caller turns on or off with two flags. The chosen payment and the
 * full list are returned together through GetPaymentsCallback. With no customer, no request is
 * made and the caller gets onFailure at once. inject() has to supply customerButler and the API
 * director before loadCustomerPayment can use them.
 */
package com.norsarel.ao.core.control.tasker.order.impl;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;
import app.order.cartsync.ProviderTypeFilter;
import app.order.cartsync.ProviderTypeTwoFilter;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.order.ILoadCustomerPaymentTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LoadCustomerPaymentsTasker extends BaseTasker implements ILoadCustomerPaymentTasker {

    @Inject
    public ICustomerButler customerButler;

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
    }

    @Override
    public void loadCustomerPayment(
            final boolean allowCps,
            final boolean allowCP,
            final ILoadCustomerPaymentTasker.GetPaymentsCallback callback) {

        // The customer is read once, when the call is made; its ID is the only input the request
        // needs.
        Customer customer = customerButler.getCustomer();
        if (customer != null) {

            EngageApiClient customerApi = engageApiDirector.customerApi;
            EngageCallbackHandler<List<NoloCustomerPayment>> handler = new EngageCallbackHandler<List<NoloCustomerPayment>>("GET CUSTOMER PAYMENTS") {
                @Override
                public boolean onFailure(int errorCode, String type, String message) {
                    if (callback != null) {
                        // A 404 is reported as "no saved payments" through onPaymentsLoaded(null,
                        // null), not as a failure, and it is the only branch in which the handler
                        // returns true.
                        if (errorCode == 404 && callback != null) {
                            callback.onPaymentsLoaded(null, null);
                            return true;
                        } else {
                            callback.onFailure();
                        }
                    }
                    return false;
                }

                @Override
                public void onSuccess(int code, List<NoloCustomerPayment> data) {
                    // The two filters are tried in order, each across the whole list, and each
                    // takes the first match. For example, if the list holds a
                    // ProviderTypeTwoFilter match at index 0 and a ProviderTypeFilter match at
                    // index 1, and both flags are true, the payment at index 1 is chosen.
                    if (callback != null) {
                        // Success
                        if (allowCps) {
                            // Look for a CPS payment first if allowed (provider type 3, or 0)
                            NoloCustomerPayment cp = (NoloCustomerPayment) Stream.of(data).filter(new ProviderTypeFilter()).findFirst().orElse(null);
                            if (cp != null) {
                                // The chosen payment goes out with the unfiltered list, so the
                                // caller still sees every saved payment.
                                callback.onPaymentsLoaded(cp, data);
                                return;
                            }
                        }

                        if (allowCP) {
                            // Otherwise look for a CP payment if allowed (provider type 2)
                            NoloCustomerPayment cp = (NoloCustomerPayment) Stream.of(data).filter(new ProviderTypeTwoFilter()).findFirst().orElse(null);
                            if (cp != null) {
                                callback.onPaymentsLoaded(cp, data);
                                return;
                            }
                        }

                        // When neither enabled filter finds a match, or both flags are false, the
                        // list is dropped as well. The caller receives the same null, null pair as
                        // in the 404 case.
                        callback.onPaymentsLoaded(null, null);
                    }
                }
            };
            customerApi.client.service.getSavedPayments(customer.getCustomerId())
                    .enqueue(new NoloCallback<>(handler, customerApi.client));

        } else {
            // The no-customer case skips the network entirely.
            callback.onFailure();
        }
    }
}
