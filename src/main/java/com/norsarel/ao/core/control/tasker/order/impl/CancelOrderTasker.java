/*
 * Asks the ordering service to cancel a pending order, identifying it by site, order id and the
 * order's customer id. Once the cancel is confirmed, it clears the local state tied to that order.
 * If the order butler still holds it as pending, the order and financial summary go to
 * analyticsHelper.trackEcommercePurchase. Then the feedback notification is cancelled, extended
 * loyalty standings are marked stale, and the pending order is removed. A failure with error code
 * 705 gets the same cleanup and is reported to the caller as success; any other failure goes to
 * callback.onFailure.
 */
package com.norsarel.ao.core.control.tasker.order.impl;

import app.di.AppUtilsKt;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import api.EngageApiDirector;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ILoyaltyButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.INotifyFeedbackTasker;
import com.norsarel.ao.core.control.tasker.order.ICancelOrderTasker;
import com.norsarel.ao.core.model.order.PendingOrder;
import com.norsarel.engage.api.nolo.model.order.NoloCancelOrderCustomerInfo;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CancelOrderTasker extends BaseTasker implements ICancelOrderTasker {

  @Inject public ILoyaltyButler loyaltyButler;
  @Inject public INotifyFeedbackTasker notifyFeedbackTasker;
  @Inject public IOrderButler orderButler;

  /**
   * Assigns the API director and the loyalty, feedback and order collaborators that
   * cancelPendingOrder and its handler read.
   */
  @Override
  public void inject() {
    DaggerEngageComponent daggerEngageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
    analyticsHelper = daggerEngageComponent.provideAnalyticsHelperProvider.get();
    bus = daggerEngageComponent.provideBusProvider.get();
    context = AppUtilsKt.provideContext(daggerEngageComponent.engageModule);
    engageApiDirector = EngageApiDirector.instance;
    stringsManager = daggerEngageComponent.provideStringsManagerProvider.get();
    loyaltyButler = daggerEngageComponent.provideLoyaltyButlerProvider.get();
    notifyFeedbackTasker = daggerEngageComponent.provideNotifyFeedbackTaskerProvider.get();
    orderButler = daggerEngageComponent.provideOrderButlerProvider.get();
  }

  @Override
  public void cancelPendingOrder(final NoloOrder order, final CancelOrderCallback callback) {

    EngageApiClient apiClient = engageApiDirector.apiClient;
    EngageCallbackHandler handler = new EngageCallbackHandler("CANCEL ORDER") {
          @Override
          public boolean onFailure(int i, String errorCode, String errorDescription) {
            // Error 705 is handled exactly like a successful cancel, including the cleanup and
            // callback.onSuccess, and returns true. Other errors return false.
            if ("705".equals(errorCode)) {
              int orderId = order.getOrderId();
              PendingOrder pendingOrder = orderButler.getPendingOrder(orderId);
              // Analytics is recorded only while the butler still holds the pending order. The
              // cleanup steps after it run either way.
              if (pendingOrder != null) {
                NoloOrder noloOrder = pendingOrder.getOrder();
                analyticsHelper.trackEcommercePurchase(noloOrder, pendingOrder.getFinancialSummary(), true);
              }
              notifyFeedbackTasker.cancelNotification();
              loyaltyButler.setExtendedStandingsStale();
              // Removal comes after the analytics read because getPendingOrder is queried by the
              // same id first.
              orderButler.removePendingOrder(orderId);
              if (callback != null) {
                callback.onSuccess();
              }
              return true;
            }
            if (callback != null) {
              callback.onFailure();
            }
            return false;
          }

          @Override
          public void onSuccess(int i, Object result) {
            int orderId = order.getOrderId();
            // Same cleanup sequence as the 705 branch of onFailure; changes to one should be
            // mirrored in the other.
            PendingOrder pendingOrder = orderButler.getPendingOrder(orderId);
            if (pendingOrder != null) {
              NoloOrder noloOrder = pendingOrder.getOrder();
              analyticsHelper.trackEcommercePurchase(noloOrder, pendingOrder.getFinancialSummary(), true);
            }
            notifyFeedbackTasker.cancelNotification();
            loyaltyButler.setExtendedStandingsStale();
            orderButler.removePendingOrder(orderId);
            if (callback != null) {
              callback.onSuccess();
            }
          }
        };
    // The request body carries only the customer id, so order.getCustomer() must be non-null, or
    // this throws before anything is sent.
    apiClient.connection.noloService.cancelOrder(order.getSiteId(),
        order.getOrderId(), new NoloCancelOrderCustomerInfo(order.getCustomer().getCustomerId()))
        .enqueue(new NoloCallback<>(handler, apiClient.connection));

  }

}
