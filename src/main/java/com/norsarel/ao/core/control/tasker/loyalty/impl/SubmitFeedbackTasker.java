/*
 * Sends a customer's rating and comment for the stored feedback order to the mobilePay customer
 * voice endpoint. submitFeedback reads the site and order held by the feedback butler. It builds
 * an MPCustomerVoiceFeedback from the order's email, id, promise time and total plus the site's
 * store identifier, and enqueues it through the director's mobilePay callbacks. The outcome
 * reaches the caller as onSubmitSuccess or onSubmitFailed. The class is marked as a singleton, and
 * inject must run before submitting to supply the director and the butler.
 */
package com.norsarel.ao.core.control.tasker.loyalty.impl;

import api.EngageApiDirector;
import mobilepay.callbacks.CallbackBase;
import mobilepay.callbacks.VoidCallback;
import app.di.AppUtilsKt;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IFeedbackOrderButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ISubmitFeedbackTasker;
import com.norsarel.engage.api.mobilePay.model.customervoice.MPCustomerVoiceFeedback;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

import java.sql.Timestamp;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SubmitFeedbackTasker extends BaseTasker implements ISubmitFeedbackTasker {

    public @Inject IFeedbackOrderButler feedbackOrderButler;

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();

        feedbackOrderButler = injector.provideFeedbackOrderButlerProvider.get();
    }

    @Override
    public void submitFeedback(final int rating, final String additionalInfo, final SubmitFeedbackCallback callback) {

        final NoloSite site = feedbackOrderButler.getSiteForFeedback();

        // A missing site, or a store identifier of zero or less, fails at once without any
        // request.
        if (site != null && site.getStoreIdentifier() > 0) {
            final NoloOrder order = feedbackOrderButler.getOrderForFeedback();

            if (order != null) {
                final String email = order.getCustomer().getEmail();
                final long orderId = order.getOrderId();
                // The promise time is reduced to a millisecond count and wrapped in a
                // java.sql.Timestamp. Its text, in the default time zone, has the form yyyy-mm-dd
                // hh:mm:ss.f, and replacing the space gives yyyy-mm-ddThh:mm:ss.f.
                final String promiseDate = new Timestamp(order.getPromiseDateTime().getTime().getTime()).toString().replace(' ', 'T');
                final double totalAmount = order.getTotalAmount().doubleValue();

                final CallbackBase callbackBase = engageApiDirector.mobilePayCallbacks;

                final EngageCallbackHandler<Void> voidHandler = new EngageCallbackHandler<Void>(
                        "SUBMIT CUSTOMER FEEDBACK") {

                    @Override
                    public boolean onFailure(int code, String message, String details) {
                        if (callback != null) {
                            callback.onSubmitFailed();
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(int code, Void aVoid) {
                        if (callback != null) {
                            callback.onSubmitSuccess();
                        }
                    }
                };

                MPCustomerVoiceFeedback mpFeedback = new MPCustomerVoiceFeedback(email, orderId,
                        site.getStoreIdentifier(), promiseDate, rating, additionalInfo, totalAmount);

                // The same voidHandler is passed in both handler positions of VoidCallback.
                callbackBase.mobilePayClient.service.submitCustomerFeedback(mpFeedback)
                        .enqueue(new VoidCallback(callbackBase, voidHandler, voidHandler));

            }
        } else if (callback != null) {
            callback.onSubmitFailed();
        }
    }
}
