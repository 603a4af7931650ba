/*
 * Submits a saved-card payment for a table-service check through the mobile-pay holder, and on
 * success zeroes the balance to pay and starts the payment fragment's next step. inject() must run
 * first, because the submit method reads engageApiDirector. The callback passed in is cast to a
 * concrete type. That type's owner listener is cast again to reach the payment fragment, so a
 * callback of any other type makes the handler throw a ClassCastException. Failures are forwarded
 * to that same callback.
 */
package com.norsarel.ao.core.control.tasker.payment.impl;

import api.EngageApiDirector;
import mobilepay.callbacks.BaseHolder;
import mobilepay.callbacks.TableErrorCallback;
import app.di.AppUtilsKt;
import app.checkin.payment.SubmitPaymentCallback;
import app.checkout.tip.PaymentFragment2.PaymentVerifyCallback;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.payment.ITableServicePaymentTasker;
import com.norsarel.engage.api.mobilePay.model.payment.MPSavedCardPaymentRequest;

import java.math.BigDecimal;

import retrofit2.Call;

public class TableServicePaymentTasker extends BaseTasker implements ITableServicePaymentTasker {

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
    }

    @Override
    public void submitPaymentForTableService(final String checkCode, final String cardId, final String securityCode, final String fsgToken,
                                             final BigDecimal paidTotal, final BigDecimal tip, final OnSubmitPaymentCallback onSubmitPaymentCallback) {

        // Uses the mobile-pay holder, not the payment client that the token request uses.
        final BaseHolder client = engageApiDirector.mobilePayHolder;

        EngageCallbackHandler handler = new EngageCallbackHandler("MP TABLE SERVICE PAYMENT") {
            @Override
            public void onSuccess(int statusCode, Object body) {
                // Walks from the callback to its owner's listener to reach the fragment that
                // started the payment.
                PaymentVerifyCallback callback = (PaymentVerifyCallback) ((SubmitPaymentCallback) onSubmitPaymentCallback).owner.listener;
                // Marks the whole balance as paid once the server accepts the call, whatever
                // paidTotal was sent.
                callback.paymentFragment.tableServiceButler.setBalanceToPay(BigDecimal.ZERO);

                callback.paymentFragment.onPaymentStarted();
            }

            @Override
            public boolean onFailure(int statusCode, String errorCode, String hmsMessage) {
                ((SubmitPaymentCallback) onSubmitPaymentCallback).onFailure(statusCode, errorCode, hmsMessage);
                // Always returns false, after the callback has been told of the failure.
                return false;
            }
        };

        // Card id, security code, token, total and tip go in the request body; the check code is
        // passed to the call as a separate argument.
        MPSavedCardPaymentRequest request = new MPSavedCardPaymentRequest(cardId, securityCode, fsgToken, paidTotal, tip);
        Call<Void> call = client.api.service.checkCodePay(checkCode, request);
        // The same handler object fills both handler parameters of the error callback.
        call.enqueue(new TableErrorCallback(client, handler, handler));
    }

}
