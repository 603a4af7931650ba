/*
 * Deletes the customer's account on the server once a password has been given. The callback is
 * cast to AccountDeletionTasker.DeleteAccountCallbackAdapter, and its this$0 object supplies the
 * listener, analytics helper, logout tasker and cart butler. Because of that cast, the callback
 * passed in must be that adapter. On success, the deletion is tracked, the customer is logged out
 * and the cart is cleared before the listener is told. Failures go only to the listener.
 */
package com.norsarel.ao.core.control.tasker.customer.impl;

import app.di.AppUtilsKt;
import app.checkin.payment.AccountDeletionTasker;
import api.EngageApiDirector;
import api.base.EngageCallback;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.IDeleteAccountTasker;

import java.util.Objects;

public class DeleteAccountTasker extends BaseTasker implements IDeleteAccountTasker {

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
    }

    @Override
    public void deleteCustomerAccount(String password, DeleteAccountTaskerCallback callback) {
        // A null password reports failure straight to the listener without a network call. This
        // path has no null check, so the callback must not be null here.
        if (password == null) {
            ((AccountDeletionTasker.DeleteAccountCallbackAdapter) callback).this$0.listener.onFailure();
        } else {
            EngageApiClient api = engageApiDirector.customerClient;
            // "DELETE CUSTOMER ACCOUNT" is the name failures are tracked under by BaseTasker's
            // handler.
            EngageCallback<Void> engageCallback = new EngageCallbackHandler<Void>("DELETE CUSTOMER ACCOUNT") {

                @Override
                public void onSuccess(int statusCode, Void response) {
                    if (callback != null) {
                        AccountDeletionTasker.DeleteAccountCallbackAdapter adapter =
                                (AccountDeletionTasker.DeleteAccountCallbackAdapter) callback;
                        // Analytics is recorded first, then logout and cart clearing. The listener
                        // hears of success last, after local state has been reset.
                        adapter.this$0.analyticsHelper.trackDeleteAccount();
                        adapter.this$0.logoutTasker.logout();
                        adapter.this$0.cartButler.clearCart();
                        adapter.this$0.listener.onSuccess();
                    }
                }

                @Override
                public boolean onFailure(int errorCode, String customErrorCode, String customErrorMessage) {
                    if(callback != null) {
                        ((AccountDeletionTasker.DeleteAccountCallbackAdapter) callback).this$0.listener.onFailure();
                    }
                    return false;
                }
            };

            // The password is the only argument passed to deleteAccount.
            api.engageApi.service.deleteAccount(password).enqueue(new NoloCallback<>(engageCallback, api.engageApi));
        }
    }
}
