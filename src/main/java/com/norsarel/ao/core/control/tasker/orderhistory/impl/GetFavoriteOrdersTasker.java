/*
 * Fetches the current customer's saved orders from the API client and hands them to the callback
 * as HistoricalOrder objects. inject() must run first, because the request uses the
 * engageApiDirector and customerButler it sets. The call is asynchronous, and the result arrives
 * through an EngageCallbackHandler.
 */
package com.norsarel.ao.core.control.tasker.orderhistory.impl;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.di.AppUtilsKt;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.norsarel.engage.api.nolo.model.order.NoloSavedOrder;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.orderhistory.IGetFavoriteOrdersTasker;
import com.norsarel.ao.core.model.order.HistoricalOrder;

import java.util.List;

import javax.inject.Inject;


public class GetFavoriteOrdersTasker extends BaseTasker implements IGetFavoriteOrdersTasker {

    @Inject
    public ICustomerButler customerButler;

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
    }

    @Override
    public void getFavoriteOrders(final GetFavoriteOrdersCallback callback) {
        // The customer comes from the butler and is used without a null check.
        String customerId = customerButler.getCustomer().getCustomerId();
        // The customer id goes to the service with the fixed arguments 0 and 25.
        engageApiDirector.getClient().getService().getSavedOrders(customerId, 0, 25)
                .enqueue(new NoloCallback<>(new EngageCallbackHandler<List<NoloSavedOrder>>("GET SAVED ORDERS") {
            @Override
            public void onSuccess(int status, List<NoloSavedOrder> orders) {
                if (callback != null) {
                    // Each NoloSavedOrder becomes one HistoricalOrder through its constructor,
                    // keeping the response order; an empty response gives an empty list.
                    callback.onSuccess(Stream.of(orders).map(HistoricalOrder::new).collect(Collectors.toList()));
                }
            }

            @Override
            public boolean onFailure(int status, String errorCode, String errorMessage) {
                if (callback != null) {
                    // Failure carries no details; status, code and message are dropped.
                    callback.onFailure();
                }
                return false;
            }
        }, engageApiDirector.getClient().getApi()));
    }
}
