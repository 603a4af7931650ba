/*
 * Looks up the customer's saved payment methods for a company code and, when at least one comes
 * back, submits a table service payment with the first of them; a failed request or an empty
 * result shows a payment failure instead. The callback passed in must be a CheckoutCallback,
 * because both outcomes cast it and work on the TableServiceCheckoutTasker in its this$0 field.
 * That checkout supplies the check id, amount, tip and submit callback, and it receives the
 * fetched info. inject() fills the inherited fields, including engageApiDirector, that
 * getSavedPaymentInfo reads, so it has to run first.
 */
package com.norsarel.ao.core.control.tasker.customer.impl;

import app.checkin.payment.TableServiceCheckoutTasker;
import app.checkin.payment.TableServiceCheckoutTasker.CheckoutCallback;
import app.api.controller.impl.EngageApiClient;
import api.EngageApiDirector;
import app.di.AppUtilsKt;
import nolo.callbacks.NoloCallback;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.ISavedPaymentInfoTasker;
import com.norsarel.engage.api.nolo.model.payment.NoloConsumerPaymentInfo;

import java.util.Objects;

public class SavedPaymentInfoTasker extends BaseTasker implements ISavedPaymentInfoTasker{

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        // Throws NullPointerException if the component has no engage module.
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.INSTANCE;
        stringsManager = injector.provideStringsManagerProvider.get();
    }

    @Override
    public void getSavedPaymentInfo(String companyCode, SavedPaymentInfoCallback callback) {
        EngageApiClient client = engageApiDirector.paymentClient;
        EngageCallbackHandler handler = new EngageCallbackHandler<NoloConsumerPaymentInfo>(
                "GET CUSTOMER SAVED PAYMENT INFO") {
            // Every failed request ends in the checkout's payment failure, whatever the response
            // code or message, and returns false.
            @Override
            public boolean onFailure(int responseCode, String errorCode, String errorMsg) {
                ((CheckoutCallback) callback).this$0.showPaymentFailure();
                return false;
            }

            @Override
            public void onSuccess(int responseCode, NoloConsumerPaymentInfo response) {
                // A null body or an empty payments list counts as a failure and shows the same
                // payment failure as a failed request.
                if (response != null && !response.payments.isEmpty()) {
                    // the callback is owned by the checkout, whose state drives the table service payment
                    TableServiceCheckoutTasker checkout = ((CheckoutCallback) callback).this$0;
                    // Stored before submitting, so the customerProfileId and companyCode passed
                    // below are read back from this same response.
                    checkout.consumerPaymentInfo = response;
                    // Only the first saved payment is used.
                    checkout.tableServicePaymentTasker.submitPaymentForTableService(checkout.checkId,
                            response.payments.get(0).getAccountId(),
                            checkout.consumerPaymentInfo.customerProfileId,
                            checkout.consumerPaymentInfo.companyCode,
                            checkout.payment.getAmount(),
                            checkout.payment.getTipAmount(),
                            checkout.submitPaymentCallback
                    );
                } else {
                    ((CheckoutCallback) callback).this$0.showPaymentFailure();
                }
            }
        };
        // Both outcomes are handled only through the handler wrapped here in a NoloCallback with
        // client.api; getSavedPaymentInfo itself returns nothing to the caller.
        client.api.service.getSavedPaymentInfo(companyCode).enqueue(new NoloCallback<>(handler, client.api));
    }
}
