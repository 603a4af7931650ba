/*
 * Fetches one order by site ID and order number through the order API and reports it, together
 * with a financial summary built from the order's own amounts, to the caller's callback. getOrder
 * only queues the request and returns; the result arrives later through the anonymous handler.
 * inject() fills the inherited fields, including engageApiDirector, which getOrder reads to reach
 * the order client.
 */
package com.norsarel.ao.core.control.tasker.order.impl;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.order.IGetOrderTasker;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;

import java.util.Objects;

import javax.inject.Singleton;

@Singleton
public class GetOrderTasker extends BaseTasker implements IGetOrderTasker {
    @Override
    public void getOrder(int siteId, int orderNumber, final GetOrderCallback callback) {
        EngageApiClient orderApi = engageApiDirector.orderApi;
        EngageCallbackHandler<NoloOrder> handler = new EngageCallbackHandler<NoloOrder>("GET ORDER") {
            @Override
            public boolean onFailure(int errorCode, String type, String message) {
                // A null callback is tolerated: the request still runs, but nobody is told the
                // outcome.
                if (callback != null) {
                    callback.onFailure();
                }

                return false;
            }

            @Override
            public void onSuccess(int code, NoloOrder order) {
                if (callback != null) {
                    if (order != null) {
                        // The six amounts go into the summary constructor in this order: subtotal,
                        // delivery fee, tip, tax, comp value, then total.
                        NoloFinancialSummary financialSummary =
                                new NoloFinancialSummary(order.getSubTotalAmount(), order.getDeliveryFeeAmount(), order.getTipAmount(), order.getTaxAmount(),
                                        order.getCompValue(), order.getTotalAmount());
                        callback.onSuccess(order, financialSummary);
                    } else {
                        // A successful response with no order body is reported to the caller the
                        // same way as a failed request.
                        callback.onFailure();
                    }
                }
            }
        };
        // The handler is wrapped together with the client in a NoloCallback, so the handler
        // methods run only after the queued call completes.
        orderApi.client.service.getOrder(siteId, orderNumber).enqueue(new NoloCallback<>(handler, orderApi.client));
    }

    @Override
    public void inject() {
        // The injector is cast to the concrete Dagger component so its provider fields can be read
        // directly.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
    }
}
