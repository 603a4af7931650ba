/*
 * Sends a coupon code for an existing order to the ordering service and applies the result to the
 * locally held unplaced order. On any successful response, accepted or rejected, the order and
 * financial summary that come back replace the order butler's unplaced order, and the tip already
 * held there is carried over. The caller's callback must be an AddCouponCallback, because its
 * payment fragment is driven directly. On acceptance the fragment shows the new discount and an
 * applied banner. On rejection or failure it gets an alert. inject() assigns the API director and
 * order butler that addCouponToOrder and its handler read.
 */
package com.norsarel.ao.core.control.tasker.order.impl;

import app.checkout.payment.ShowSecondaryViewAction;
import app.checkout.payment.AddCouponCallback;
import app.checkout.payment.PaymentFragment;
import app.di.AppUtilsKt;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import api.EngageApiDirector;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.order.IAddCouponToOrderTasker;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.discounts.NoloAddCouponResult;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class AddCouponToOrderTasker extends BaseTasker implements IAddCouponToOrderTasker {

  /**
   * Assigned in inject(); onSuccess reads the current tip through it and then stores the rebuilt
   * unplaced order.
   */
  @Inject public IOrderButler orderButler;

  @Override
  public void inject() {
    // The cast requires the injector to be the generated DaggerEngageComponent, whose provider
    // fields are read directly below; any other component type throws ClassCastException.
    DaggerEngageComponent daggerEngageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
    analyticsHelper = daggerEngageComponent.provideAnalyticsHelperProvider.get();
    bus = daggerEngageComponent.provideBusProvider.get();
    context = AppUtilsKt.provideContext(daggerEngageComponent.engageModule);
    engageApiDirector = EngageApiDirector.instance;
    stringsManager = daggerEngageComponent.provideStringsManagerProvider.get();
    orderButler = daggerEngageComponent.provideOrderButlerProvider.get();
  }

  /** {@inheritDoc} */
  @Override
  public void addCouponToOrder(long siteId,
                               long orderId,
                               String couponCode,
                               AddCouponToOrderCallback addCouponToOrderCallback) {
    EngageApiClient apiClient = engageApiDirector.apiClient;
    EngageCallbackHandler handler = new EngageCallbackHandler("ADD COUPON TO ORDER") {
              @Override
              public boolean onFailure(int i, String errorCode, String errorDescription) {
                if (addCouponToOrderCallback != null) {
                  Notification notification =
                          new Notification.Builder(R.string.Error_ApplyCoupon_UnexpectedError_Body)
                                  .build();
                  // Any AddCouponToOrderCallback that is not an AddCouponCallback throws
                  // ClassCastException here and at the same cast in onSuccess.
                  AddCouponCallback addCouponCallback = (AddCouponCallback) addCouponToOrderCallback;
                  // A failure only clears the coupon entry's loading state and shows the generic
                  // error alert; the held order is left as it was.
                  addCouponCallback.fragment.couponEntryView.setLoading(false);
                  addCouponCallback.fragment.showNotification(notification, false, null, false);
                }
                return false;
              }

              @Override
              public void onSuccess(int i, Object result) {
                NoloAddCouponResult noloAddCouponResult = (NoloAddCouponResult) result;
                // Replaced on every success, whether or not the coupon was accepted and even with
                // a null callback. The tip is copied over because the new order is built only from
                // the returned order and financial summary.
                UnplacedOrder unplacedOrderFromResult = new UnplacedOrder(
                        noloAddCouponResult.getOrder(), noloAddCouponResult.getFinancialSummary());
                unplacedOrderFromResult.setTip(orderButler.getTip());
                orderButler.setUnplacedOrder(unplacedOrderFromResult);
                if (addCouponToOrderCallback != null) {
                  int rejectionReason = noloAddCouponResult.getCouponRejectionReason();
                  AddCouponCallback addCouponCallback = (AddCouponCallback) addCouponToOrderCallback;
                  PaymentFragment fragment = addCouponCallback.fragment;
                  String rejectionMessage;
                  // A rejection reason of 0 means the coupon was accepted
                  if (rejectionReason == 0) {
                    // The discount shown comes from the unplaced order as read through the
                    // fragment's own order butler.
                    fragment.amountsWidget.setDiscount(fragment.orderButler.getUnplacedOrder().getDiscount());
                    fragment.updatePaymentView();
                    fragment.couponEntryView.setLoading(false);
                    String couponAddedText = fragment.couponEntryView.getCouponAddedText();
                    fragment.showCouponApplied(couponAddedText);
                    // An empty message marks acceptance, so the alert block below is skipped.
                    rejectionMessage = "";
                  } else {
                    // On rejection, the loading state is left unchanged.
                    // Dismissing the alert runs ShowSecondaryViewAction.
                    rejectionMessage = fragment.orderFormatter.formatCouponRejectionReason(rejectionReason);
                  }
                  // Reached with text only from the rejection branch. Any nonzero reason whose
                  // formatted text is non-empty produces an OK alert. If the formatter returns an
                  // empty string, no alert is shown.
                  if (rejectionMessage.length() > 0) {
                    Notification.Builder builder = Notification.buildFromMessage(rejectionMessage);
                    builder.actionOnDismiss = new ShowSecondaryViewAction(addCouponCallback);
                    builder.confirmStringResource = R.string.AlertView_Ok;
                    Notification notification = builder.build();
                    fragment.showNotification(notification, false, null, false);
                  }
                }
              }
            };
    // The request is enqueued asynchronously, and the handler above receives its outcome through
    // NoloCallback after the call completes.
    apiClient.connection.noloService.addCouponToOrder(siteId, orderId, couponCode)
            .enqueue(new NoloCallback<>(handler, apiClient.connection));
  }
}
