/*
 * Creates a customer account through the API and, on success, hands the returned customer to
 * onCreateAccountSuccessful from BaseLoginTasker. On failure it clears the held customer and maps
 * known error types to a Notification for the LoginCallback. inject fills both the base tasker
 * fields and the login-related fields that BaseLoginTasker declares.
 */
package com.norsarel.ao.core.control.tasker.customer.impl;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.customer.IRegisterCustomerTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomerResults;
import com.norsarel.engage.api.nolo.model.customer.NoloRegistration;
import com.unionjoints.engage.R;

import javax.inject.Singleton;

@Singleton
public class RegisterCustomerTasker extends BaseLoginTasker implements IRegisterCustomerTasker {

    @Override
    public void inject() {
        // Fills fields declared outside this class, so addCustomer should be called only after
        // inject.
        DaggerEngageComponent comp = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = comp.provideAnalyticsHelperProvider.get();
        bus = comp.provideBusProvider.get();
        context = AppUtilsKt.provideContext(comp.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = comp.provideStringsManagerProvider.get();
        branchIoCoordinator = AppUtilsKt.provideBranchIoCoordinator(comp.coordinatorModule);
        customerButler = comp.provideCustomerButlerProvider.get();
        enrollCustomerTasker = comp.provideLoyaltyEnrollCustomerTaskerProvider.get();
        loadSitesTasker = comp.provideLoadSitesTaskerProvider.get();
        messagesTasker = comp.provideMessagesTaskerProvider.get();
        orderButler = comp.provideOrderButlerProvider.get();
        settingsButler = comp.provideSettingsButlerProvider.get();
    }

    @Override
    public void addCustomer(Customer newCustomer, String password, String signUpCode, final LoginCallback callback) {

        EngageApiClient apiClient = engageApiDirector.apiClient;
        EngageCallbackHandler<NoloCustomerResults> handler = new EngageCallbackHandler<NoloCustomerResults>("ADD CUSTOMER") {
            @Override
            public void onSuccess(int statusCode, NoloCustomerResults response) {
                onCreateAccountSuccessful(new Customer(response.getCustomer()), null, callback, true);
            }

            @Override
            public boolean onFailure(int statusCode, String errorType, String errorDescription) {
                // The customer is cleared before any error is reported, so the callback runs with
                // no customer held.
                customerButler.clearCustomer();

                // Each known type reports its own message and returns true; for example, "163"
                // gives the duplicate-email body. Any other type gets the generic failure body and
                // returns false.
                switch (errorType) {
                    case "702":
                        callback.onFailure(new Notification.Builder(R.string.error_invalid_customer_data).build());
                        return true;
                    case "163":
                        callback.onFailure(new Notification.Builder(R.string.Error_CreateAccount_DuplicateEmail_Body).build());
                        return true;
                    case "230":
                        callback.onFailure(new Notification.Builder(R.string.Account_LoyaltyLookup_FailureAlert_Header_Label).build());
                        return true;
                    case "233":
                        callback.onFailure(new Notification.Builder(R.string.Error_CreateAccount_LoyaltyInvalidEmail_Body).build());
                        return true;
                    default:
                        callback.onFailure(new Notification.Builder(R.string.Error_CreateAccount_GenericFailure_Body).build());
                }

                return false;
            }
        };
        apiClient.service.noloService.addCustomer(new NoloRegistration(newCustomer.getNoloCustomer(), password)).enqueue(new NoloCallback<>(handler, apiClient.service));
    }
}
