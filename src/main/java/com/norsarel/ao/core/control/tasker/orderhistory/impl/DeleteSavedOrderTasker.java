/*
 * Deletes one saved order for the current customer through the API client. With no customer id it
 * fails at once, without a network call. Otherwise it enqueues a delete request. On success it
 * marks the order-history butler stale, so cached history is reloaded, then reports the id. Every
 * failure path builds the same snackbar notification from one string resource.
 */
package com.norsarel.ao.core.control.tasker.orderhistory.impl;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IOrderHistoryButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.orderhistory.IDeleteSavedOrderTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeleteSavedOrderTasker extends BaseTasker implements IDeleteSavedOrderTasker {

    @Inject
    public ICustomerButler customerButler;
    @Inject
    public IOrderHistoryButler orderHistoryButler;

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        orderHistoryButler = injector.provideOrderHistoryButlerProvider.get();
    }

    @Override
    public void deleteSavedOrder(final long savedOrderId, final DeleteSavedOrderCallback callback) {
        final String customerId = customerButler.getCustomerId();

        // Here the callback is called without a null check, so callers must pass a non-null
        // callback on this path.
        if (customerId == null) {
            Notification.Builder errorBuilder = new Notification.Builder(R.string.error_unable_to_delete_favorite_order);
            errorBuilder.displayType = Notification.DisplayType.SNACKBAR;
            Notification errorNotification = errorBuilder.build();

            callback.onFailure(errorNotification);
            return;
        }

        // The request runs asynchronously and deleteSavedOrder returns at once; savedOrderId and
        // callback are captured for use in the handler.
        engageApiDirector.getClient().getService().deleteSavedOrder(customerId, savedOrderId)
                .enqueue(new NoloCallback<>(new EngageCallbackHandler<Void>("REMOVE SAVED ORDER") {
            @Override
            public void onSuccess(int status, Void responseObject) {
                // Runs before the caller is notified, so anything the caller triggers in onSuccess
                // already sees the history marked stale.
                orderHistoryButler.setHistoricalOrdersStale();
                if (callback != null) {
                    callback.onSuccess(savedOrderId);
                }
            }

            @Override
            public boolean onFailure(int status, String errorCode, String errorMessage) {
                if (callback != null) {
                    // The server's status, error code and message are not used; the user sees the
                    // same fixed message on every failure.
                    Notification.Builder errorBuilder = new Notification.Builder(R.string.error_unable_to_delete_favorite_order);
                    errorBuilder.displayType = Notification.DisplayType.SNACKBAR;
                    Notification errorNotification = errorBuilder.build();

                    callback.onFailure(errorNotification);
                }
                return false;
            }
        }, engageApiDirector.getClient().getApi()));
    }
}
