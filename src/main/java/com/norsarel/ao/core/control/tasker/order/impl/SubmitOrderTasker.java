/*
 * Submits an order and turns the response into one of three outcomes for the caller: success with
 * the order and its financial summary, a request to refresh the order, or onComplete with an
 * optional notification and a retry flag. On every response, success or failure, the order
 * butler's waiting-for-response state is cleared first. Each notification is built by
 * getFailureNotification, which attaches a FailureAction wrapping the same callback, so dismissing
 * the notification leads back into the caller's flow.
 */
package com.norsarel.ao.core.control.tasker.order.impl;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;
import app.order.cartsync.FailureAction;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.order.ISubmitOrderTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.order.NoloOrderResults;
import com.norsarel.engage.api.nolo.model.order.NoloSubmitOrderInfo;
import com.unionjoints.engage.R;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SubmitOrderTasker extends BaseTasker implements ISubmitOrderTasker {

    @Inject
    public IOrderButler orderButler;

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        orderButler = injector.provideOrderButlerProvider.get();
    }

    @Override
    public void submitOrder(int siteId, final int orderNumber, NoloSubmitOrderInfo orderInfo, final OnSubmitOrderTaskerCallback callback) {
        EngageApiClient orderApi = engageApiDirector.orderApi;
        EngageCallbackHandler<NoloOrderResults> handler = new EngageCallbackHandler<NoloOrderResults>("SUBMIT ORDER") {
            @Override
            public boolean onFailure(int errorCode, String type, String message) {
                // This runs before any branch, so the waiting state is also cleared for the types
                // that lead to refreshOrder.
                orderButler.setWaitingForResponseState(false);
                Notification notificationBuilder = null;
                // Retry starts as allowed. Of the branches below, only "150" keeps it that way;
                // the others that reach onComplete set it to false.
                boolean retryAllowed = true;
                switch (type) {

                    case "107":
                        notificationBuilder = getFailureNotification(R.string.error_unplaced_order_failed, callback);
                        retryAllowed = false;
                        break;

                    // No notification, retry stays allowed
                    case "150":
                        // This case reaches onComplete with a null notification and retry allowed,
                        // so the caller gets no message to show.
                        break;

                    //Insufficient stored value
                    case "903":
                        retryAllowed = false;
                        notificationBuilder = getFailureNotification(R.string.error_insufficient_stored_value_funds, callback);
                        break;

                    // Reload the order instead of reporting a failure
                    case "109":
                    case "900":
                        // Returning here skips onComplete, so for these two types the caller sees
                        // only refreshOrder.
                        callback.refreshOrder();
                        return false;

                    default:
                        retryAllowed = false;
                        notificationBuilder = getFailureNotification(R.string.error_order_failed, callback);
                        break;
                }

                callback.onComplete(notificationBuilder, retryAllowed);
                return false;
            }

            @Override
            public void onSuccess(int code, NoloOrderResults data) {
                // The state is cleared before the callback check, so it resets even when no
                // callback was given.
                orderButler.setWaitingForResponseState(false);

                if (callback != null) {
                    int resultCode = data.getResultCode();
                    // Result codes 0 and 4 both count as success. The order and financial summary
                    // come ready-made in the results, unlike GetOrderTasker, which builds the
                    // summary itself.
                    if (resultCode == 0 || resultCode == 4) {
                        callback.onSubmitTaskSuccess(data.getOrder(), data.getFinancialSummary());

                    } else {
                        Notification notification;

                        // Every other result code ends in onComplete with retry false; only the
                        // message resource changes. For example, a result code of 7 matches no
                        // case and gets the unexpected-error message.
                        switch (resultCode) {
                            case 2: // Failed to start the order
                                notification = getFailureNotification(R.string.Error_CTTSubmitOrder_FailedToStartOrder_Body, callback);
                                callback.onComplete(notification, false);
                                break;

                            case 3: // All items failed
                                notification = getFailureNotification(R.string.Error_CTT_AllItemsFailed, callback);
                                callback.onComplete(notification, false);
                                break;

                            case 5: // Minimum order amount not met.
                                notification = getFailureNotification(R.string.MyOrder_MinNotMetAlert_Title, callback);
                                callback.onComplete(notification, false);
                                break;

                            case 13: // Capacity exceeded.
                                notification = getFailureNotification(R.string.Error_CTTSubmitOrder_CapacityExceeded_Body, callback);
                                callback.onComplete(notification, false);
                                break;

                            default:
                                // Unexpected error
                                notification = getFailureNotification(R.string.Error_CTTSubmitOrder_UnexpectedError_Body, callback);
                                callback.onComplete(notification, false);
                                break;
                        }
                    }
                }
            }
        };
        // submitOrder returns once the request is queued; the butler's waiting state and the
        // callbacks are handled later by the handler.
        orderApi.client.service.submitOrder(siteId, orderNumber, orderInfo)
                .enqueue(new NoloCallback<>(handler, orderApi.client));
    }

    /**
     * resId is a string resource for the notification body. Setting actionOnDismiss to a
     * FailureAction built from the callback ties the dismissal of every failure message from this
     * class to that caller.
     */
    public final Notification getFailureNotification(
            final int resId,
            final OnSubmitOrderTaskerCallback callback) {
        Notification.Builder builder = new Notification.Builder(resId);
        builder.actionOnDismiss = new FailureAction(callback);
        return builder.build();
    }
}
