/*
 * Signs the user out by ending any alternate-account sign-in, deregistering push and logging the
 * event. It then clears the customer, order history, loyalty, barcode, stored-value and payment
 * state held by the butlers, and finally wipes the saved JWT and the auth tokens kept in
 * preferences. Everything runs synchronously except the preference write, which apply queues.
 * inject must have run so that every butler and helper is set.
 */
package com.norsarel.ao.core.control.tasker.customer.impl;

import api.EngageApiDirector;
import com.app.client.api.nolo.storage.EnginePreferences;
import app.di.AppUtilsKt;
import app.locator.FacebookHandler;
import app.locator.SignInProvider;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ILoyaltyBarcodeButler;
import com.norsarel.ao.core.control.butler.ILoyaltyButler;
import com.norsarel.ao.core.control.butler.IOrderHistoryButler;
import com.norsarel.ao.core.control.butler.IPaymentButler;
import com.norsarel.ao.core.control.butler.IStoredValueButler;
import com.norsarel.ao.core.control.butler.impl.JwtButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.ILogoutTasker;
import com.norsarel.ao.core.control.tasker.messages.IMessagesTasker;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LogoutTasker extends BaseTasker implements ILogoutTasker {

    @Inject public ICustomerButler customerButler;
    @Inject public FacebookHandler facebookLoginHelper;
    @Inject public SignInProvider googleLoginHelper;
    @Inject public ILoyaltyBarcodeButler loyaltyBarcodeButler;
    @Inject public ILoyaltyButler loyaltyButler;
    @Inject public IMessagesTasker messagesTasker;
    @Inject public IOrderHistoryButler orderHistoryButler;
    @Inject public IPaymentButler paymentButler;
    @Inject public IStoredValueButler storedValueButler;
    @Inject public JwtButler jwtButler;

    @Override
    public void inject() {
        // As in the other taskers, the component is cast and each field is assigned from its
        // provider rather than injected automatically.
        DaggerEngageComponent comp = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = comp.provideAnalyticsHelperProvider.get();
        bus = comp.provideBusProvider.get();
        context = AppUtilsKt.provideContext(comp.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = comp.provideStringsManagerProvider.get();
        customerButler = comp.provideCustomerButlerProvider.get();
        facebookLoginHelper = comp.provideFacebookLoginHelperProvider.get();
        googleLoginHelper = comp.provideGoogleLoginHelperProvider.get();
        loyaltyBarcodeButler = comp.provideLoyaltyBarcodeButlerProvider.get();
        loyaltyButler = comp.provideLoyaltyButlerProvider.get();
        messagesTasker = comp.provideMessagesTaskerProvider.get();
        orderHistoryButler = comp.provideOrderHistoryButlerProvider.get();
        paymentButler = comp.providePaymentButlerProvider.get();
        storedValueButler = comp.provideStoredValueButlerProvider.get();
        jwtButler = comp.provideJwtButlerProvider.get();
    }

    @Override
    public void logout() {
        // Types 1 and 2 have their own sign-out calls. Any other value skips straight to the
        // shared cleanup.
        switch (customerButler.getAlternateAccountIdType()) {
            case 1: // Facebook account
                facebookLoginHelper.logOutOfFacebook();
                break;
            case 2: // Google account
                googleLoginHelper.revokeAccess(context);
                break;
        }
        // Runs before clearCustomer, while the butler still holds the customer.
        messagesTasker.deregisterDeviceForPush();
        analyticsHelper.trackLogout();
        customerButler.clearCustomer();
        orderHistoryButler.clearHistoricalOrders();
        loyaltyButler.clearExtendedStandings();
        loyaltyBarcodeButler.clearLoyaltyBarcodeMemCache();
        storedValueButler.clearCardBalance();
        // Resetting this flag along with the balance means the next user starts as if no value had
        // ever been loaded.
        storedValueButler.setHasEverLoadedValue(false);
        paymentButler.setPaymentUpdateTimestamp();
        // Passing null clears the stored payment token.
        paymentButler.setBraintreePaymentToken(null);
        // The cast assumes the butler's state is a JwtState. Any other type throws
        // ClassCastException, which stops logout before the preference tokens are removed.
        JwtButler.JwtState jwtState = (JwtButler.JwtState) jwtButler.state;
        jwtState.token = "";
        jwtState.expirationTime = null;
        // Writes the cleared token and expiry through the butler's persistence call, so they are
        // not changed only in memory.
        jwtButler.saveStateToPersistence();
        // Drop the stored refresh and access tokens
        EnginePreferences authPreferences = engageApiDirector.network.authPreferences;
        // apply writes asynchronously, so the removal is visible in these SharedPreferences at
        // once but may reach disk later.
        authPreferences.sharedPreferences.edit().remove("refresh").remove("access").apply();
        // Dropping the cached copy keeps the in-memory auth from outliving the removed preference
        // entries.
        authPreferences.cachedAuth = null;
    }
}
