package com.norsarel.ao.core.control.tasker.customer.impl;

import app.di.AppUtilsKt;
import api.EngageApiDirector;
import api.base.EngageCallback;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.IChangePasswordTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.customer.NoloLoginUpdate;
import com.unionjoints.engage.R;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Changes the logged-in customer's password by sending their stored email with the old and new
 * passwords to the customer client. The email comes from the customer butler, which inject obtains
 * from the Dagger component. With no email, the request is never sent and failure is reported at
 * once. Both failure paths give the callback the same error_failed_to_change_pass notification, so
 * callers cannot tell them apart.
 */
@Singleton public class ChangePasswordTasker extends BaseTasker implements IChangePasswordTasker {

    @Inject public ICustomerButler customerButler;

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
    public void changePassword(String currentPassword, String newPassword, IChangePasswordTasker.ChangePasswordCallback callback) {
        // getCustomer's result is used without a null check, so a customer must already be stored
        // in the butler before this is called.
        Customer customer = customerButler.getCustomer();
        String email = customer.getEmail();

        // The email is the first field of NoloLoginUpdate, so the request is skipped when it is
        // missing.
        if(email == null) {
            callback.onFailure(new Notification.Builder(R.string.error_failed_to_change_pass).build());
        }
        else {
            EngageApiClient api = engageApiDirector.customerClient;
            // "CHANGE PASSWORD" labels the failure analytics reported through BaseTasker's
            // handler.
            EngageCallback<Void> engageCallback = new EngageCallbackHandler<Void>("CHANGE PASSWORD") {

                @Override
                public void onSuccess(int statusCode, Void response) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                    public boolean onFailure(int errorCode, String customErrorCode, String customErrorMessage) {
                    if (callback != null) {
                        callback.onFailure(new Notification.Builder(R.string.error_failed_to_change_pass).build());
                    }
                    return false;
                }
            };
            // The last two NoloLoginUpdate arguments are null, so only the email and the two
            // passwords are filled in.
            api.engageApi.service.updateLoginInformation(new NoloLoginUpdate(email,
                    currentPassword, newPassword, null, null)).enqueue(new NoloCallback<>(engageCallback, api.engageApi));
        }
    }
}
