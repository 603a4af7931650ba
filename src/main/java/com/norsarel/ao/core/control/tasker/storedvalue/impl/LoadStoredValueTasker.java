/*
 * Fetches the current customer's loyalty stored value card, or serves the card the stored value
 * butler already holds when no refresh is forced and the butler reports none is needed. A fetched
 * card is saved in the butler before the callback sees it. A missing customer and a failed request
 * both hand back an empty SvCard rather than nothing.
 */
package com.norsarel.ao.core.control.tasker.storedvalue.impl;

import app.api.controller.impl.EngageClient;
import app.api.controller.impl.GetStoredValueCallback;
import api.EngageApiDirector;
import app.di.AppUtilsKt;
import nolo.NoloApiClient;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IStoredValueButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.storedvalue.ILoadStoredValueTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.engage.api.nolo.model.storedvalue.SvCard;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LoadStoredValueTasker extends BaseTasker implements ILoadStoredValueTasker {

    @Inject
    public ICustomerButler customerButler;
    @Inject
    public IStoredValueButler storedValueButler;

    @Override
    public void loadStoredValue(boolean forceFresh, LoadStoredValueCallback callback) {
        // For example, forceFresh false with needsToRefreshStoredValue false returns the butler's
        // card at once with no request, while either one being true falls through to a fetch.
        if (!forceFresh && !storedValueButler.needsToRefreshStoredValue()) {
            if (callback != null) {
                callback.onLoaded(storedValueButler.getSvCard());
            }
            return;
        }

        Customer customer = customerButler.getCustomer();
        if (customer != null) {
            EngageClient storedValueClient = engageApiDirector.storedValueClient;
            String loyaltyCardNumber = customer.getLoyaltyCardNumber();
            EngageCallbackHandler handler = new EngageCallbackHandler("GET LOYALTY STORED VALUE") {
                @Override
                public boolean onFailure(int statusCode, String message, String details) {
                    if (callback != null) {
                        callback.onLoaded(new SvCard());
                    }
                    return false;
                }

                @Override
                public void onSuccess(int statusCode, Object responseObject) {
                    SvCard svCard = (SvCard) responseObject;

                    // Only a positive balance sets hasEverLoadedValue; a zero balance leaves the
                    // flag as it was and never clears it.
                    if (svCard.getBalance().doubleValue() > 0) {
                        storedValueButler.setHasEverLoadedValue(true);
                    }

                    storedValueButler.setSvCard(svCard);

                    if (callback != null) {
                        callback.onLoaded(svCard);
                    }
                }
            };
            NoloApiClient apiClient = storedValueClient.apiClient;
            // The company code is lowercased before it goes into the request path along with the
            // card number.
            apiClient.service.getStoredValue(apiClient.companyCode.toLowerCase(), loyaltyCardNumber)
                    .enqueue(new GetStoredValueCallback(storedValueClient, handler, handler));
        } else {
            if (callback != null) {
                callback.onLoaded(new SvCard());
            }
        }
    }

    @Override
    public void inject() {
        // Fills BaseTasker fields and both butlers from the Dagger component; loadStoredValue
        // reads both butlers and engageApiDirector.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.INSTANCE;
        stringsManager = injector.provideStringsManagerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        storedValueButler = injector.provideStoredValueButlerProvider.get();
    }

}
