/*
 * Submits a NoloCttOrder to create an order on the server and turns the tax-and-total response
 * into exactly one outcome for the caller. That outcome is a notification through
 * callback.onNotify, an already-placed signal, or a stored order passed to callback.onSuccess.
 * onSuccess classifies the result code inside a labeled block. Codes 2, 5 and 13 fail outright.
 * Code 3 reports failed items or modifiers and can offer to remove them. Code 4 handles a changed
 * promise time. Remaining cases fall through to promise-date and loyalty checks.
 * getFailureNotification builds the alerts whose dismissal calls callback.onFailure. handleSuccess
 * records the order in the order and cart state. The tasker itself is handed to
 * RemoveFailedItemsAction and PromiseTimeAction.
 */
package com.norsarel.ao.core.control.tasker.order.impl;

import app.order.cartsync.RemoveFailedItemsAction;
import app.order.cartsync.PromiseTimeAction;
import nolo.callbacks.NoloOrderCallback;
import app.api.controller.impl.EngageApiClient;
import api.EngageApiDirector;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.analytics.performance.IEngageFirebasePerformance;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ICheckoutBlockingButler;
import com.norsarel.ao.core.control.butler.IMenuButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.ITimeFormatter;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.order.ICalculateTaxAndTotalTasker;
import com.norsarel.ao.core.model.menu.CheckoutBlockReason;
import com.norsarel.ao.core.model.menu.FullMenu;
import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.menu.NoloModifier;
import com.norsarel.engage.api.nolo.model.order.NoloCttOrder;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.order.NoloOrderResults;
import com.unionjoints.engage.R;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class CalculateTaxAndTotalTasker extends BaseTasker implements ICalculateTaxAndTotalTasker {

  @Inject public ICartButler cartButler;
  @Inject public ICheckoutBlockingButler checkoutBlockingButler;
  @Inject public IEngageFirebasePerformance firebasePerformance;
  @Inject public IMenuButler menuButler;
  @Inject public IOrderButler orderButler;
  @Inject public ISettingsButler settingsButler;
  @Inject public ITimeFormatter timeFormatter;

  /**
   * Shared per-instance flag passed to onNotify. It is reset at the start of each request and set
   * only when the code-4 path produces a notification, so it reflects the most recent response.
   */
  public boolean promiseTimeChanged = false;

  @Override
  public void inject() {
    DaggerEngageComponent daggerEngageComponent = (DaggerEngageComponent) EngageDaggerManager
            .getInjector();
    analyticsHelper = daggerEngageComponent.provideAnalyticsHelperProvider.get();
    bus = daggerEngageComponent.provideBusProvider.get();
    context = AppUtilsKt.provideContext(daggerEngageComponent.engageModule);
    engageApiDirector = EngageApiDirector.instance;
    stringsManager = daggerEngageComponent.provideStringsManagerProvider.get();
    cartButler = daggerEngageComponent.provideCartButlerProvider.get();
    checkoutBlockingButler = daggerEngageComponent.provideCheckoutBlockingButlerProvider.get();
    firebasePerformance = daggerEngageComponent.provideFirebasePerformanceProvider.get();
    menuButler = daggerEngageComponent.provideMenuButlerProvider.get();
    orderButler = daggerEngageComponent.provideOrderButlerProvider.get();
    settingsButler = daggerEngageComponent.provideSettingsButlerProvider.get();
    timeFormatter = daggerEngageComponent.provideTimeFormatterProvider.get();
  }

  @Override
  public void calculateTaxAndTotal(final NoloCttOrder cttOrder,
                                   final CalculateTaxAndTotalCallback callback) {
    // An order with no line items is rejected locally with the all-items-failed alert. No request
    // is sent and no trace is started.
    if (cttOrder.getLineItems().isEmpty()) {
      callback.onNotify(getFailureNotification(R.string.Error_CTT_AllItemsFailed,
              R.string.Error_CTT_AllItemsFailed_Button, callback), false);
      return;
    }
    // reset promise time flag
    promiseTimeChanged = false;
    // The trace is stopped in both handler methods, with the boolean marking whether the call
    // succeeded.
    this.firebasePerformance.startRequestTrace("create_order_and_ctt");
    EngageApiClient apiClient = engageApiDirector.apiClient;
    EngageCallbackHandler handler = new EngageCallbackHandler("CREATE ORDER") {

              //CHECKSTYLE:OFF
              @Override
              public boolean onFailure(int i, String errorCode, String errorDescription) {
                firebasePerformance.countAndStopRequestTrace(false /* success */);
                // Error codes 109 and 900 go to onOrderAlreadyPlaced instead of an alert. Code 206
                // gets the max-line-items message, and any other code gets the generic error. Each
                // branch returns true.
                switch (errorCode) {
                  case "109":
                  case "900":
                    callback.onOrderAlreadyPlaced();
                    return true;
                  case "206":
                    callback.onNotify(getFailureNotification(
                        R.string.MyOrder_MaxLineItemExceededAlert_Title, callback), false);
                    return true;
                  default:
                    callback.onNotify(getFailureNotification(
                        R.string.Error_CTTSubmitOrder_UnexpectedError_Body, callback), false);
                    return true;
                }
              }
              //CHECKSTYLE:ON

              //CHECKSTYLE:OFF
              @Override
              public void onSuccess(int i, Object result) {
                NoloOrderResults noloOrderResults = (NoloOrderResults) result;
                Notification n;

                // record trace stop time
                firebasePerformance.countAndStopRequestTrace(true /* success */);

                int resultCode = noloOrderResults.getResultCode();
                // Any break out of this block leaves n holding the notification to show. Falling
                // off its end reaches the promise-date and loyalty checks, which set n as well.
                checkResult:
                {
                  if (resultCode == 2) {
                    n = getFailureNotification(R.string.Error_CTTSubmitOrder_FailedToStartOrder_Body,
                            callback);
                    break checkResult;
                  }
                  if (resultCode == 3) {
                    boolean hasFailedItems = noloOrderResults.hasFailedItems();
                    List<NoloLineItem> failedItems = noloOrderResults.getFailedItems();
                    final boolean hasFailedItemList = failedItems != null && !failedItems.isEmpty();
                    // Compares counts, not identities. Example: 2 submitted line items with 2
                    // failed gives the all-failed alert. 3 submitted with 1 failed lists the
                    // failed names instead.
                    final boolean allItemsFailed = (failedItems != null
                                                    && failedItems.size() >= cttOrder.getLineItems().size());
                    List<NoloLineItemModifier> failedModifiers =
                            noloOrderResults.getFailedModifiers();
                    final boolean hasFailedModifierList =
                            failedModifiers != null && !failedModifiers.isEmpty();
                    checkFailedItems:
                    {
                      if (hasFailedItems) {
                        // A response that says items failed but supplies neither a failed-item nor
                        // a failed-modifier list is treated as total failure.
                        if (allItemsFailed || (!hasFailedItemList && !hasFailedModifierList)) {
                          n = getFailureNotification(R.string.Error_CTT_AllItemsFailed,
                                  R.string.Error_CTT_AllItemsFailed_Button, callback);
                          break checkFailedItems;
                        }
                        final FullMenu fullMenu = menuButler.getFullMenu();
                        StringBuilder failedItemsBuilder = new StringBuilder();
                        if (hasFailedItemList) {
                          for (NoloLineItem item : failedItems) {
                            // Failed entries whose ids are not found in the full menu are skipped
                            // silently. If none are found, the builder stays empty and control
                            // falls to the line-item check below.
                            NoloMenuItem menuItem = fullMenu.getMenuItem(item.getMenuItemId());
                            if (menuItem != null) {
                              String displayName = menuItem.getDisplayName();
                              failedItemsBuilder.append(System.getProperty("line.separator"))
                                      .append(displayName);
                            }
                          }
                        }
                        if (hasFailedModifierList) {
                          for (NoloLineItemModifier modifier : failedModifiers) {
                            NoloModifier menuModifier =
                                    fullMenu.getModifier(modifier.getSalesItemOptionId());
                            if (menuModifier != null) {
                              String displayName = menuModifier.getDisplayName();
                              failedItemsBuilder.append(System.getProperty("line.separator"))
                                      .append(displayName);
                            }
                          }
                        }
                        if (!failedItemsBuilder.toString().isEmpty()) {
                          // Every name is prefixed with the line separator, and one more is
                          // appended before formatting. Example: failed item Fries and modifier
                          // Extra Cheese give "\nFries\nExtra Cheese\n" inside the message.
                          Notification.Builder builder = Notification.buildFromMessage(stringsManager.get(
                                R.string.Error_CTT_SomeItemsFailed,
                                failedItemsBuilder.append(System.getProperty("line.separator")).toString()));
                          builder.displayType = Notification.DisplayType.OPTION_POP_UP;
                          builder.confirmStringResource = R.string.Error_CTT_SomeItemsFailed_YesButton;
                          builder.cancelStringResource = R.string.Error_CTT_SomeItemsFailed_NoButton;
                          // Confirming hands the tasker, the response, the submitted order and the
                          // callback to RemoveFailedItemsAction. Declining ends the flow through
                          // callback.onFailure.
                          builder.actionOnConfirm = new RemoveFailedItemsAction(CalculateTaxAndTotalTasker.this,
                                  noloOrderResults, cttOrder, callback);
                          builder.actionOnCancel = callback::onFailure;
                          n = builder.build();
                          break checkFailedItems;
                        }
                      }
                      NoloOrder order = noloOrderResults.getOrder();
                      List<NoloLineItem> lineItems = order != null ? order.getLineItems() : null;
                      // Reached when no named failure list could be shown. A response order with
                      // no line items gets the all-failed alert; otherwise the generic error is
                      // used.
                      if (lineItems == null || lineItems.isEmpty()) {
                        n = getFailureNotification(R.string.Error_CTT_AllItemsFailed,
                                R.string.Error_CTT_AllItemsFailed_Button, callback);
                      } else if (noloOrderResults.getResultCode() == 3) {
                        n = getFailureNotification(
                                R.string.Error_CTTSubmitOrder_UnexpectedError_Body, callback);
                      } else {
                        n = null;
                      }
                    }
                    if (n != null) {
                      break checkResult;
                    }
                  } else if (resultCode == 4) {
                    // For third-party delivery or table service, the new promise time is accepted
                    // without asking, and handleSuccess completes the response here, as the
                    // confirmed prompt does.
                    if (cartButler.isThirdPartyDelivery() || cartButler.isTableService()) {
                      Calendar dateTime = noloOrderResults.getOrder().getPromiseDateTime();
                      long promise = dateTime.getTimeInMillis();
                      cartButler.setCartPromiseTime(promise);
                      handleSuccess(noloOrderResults, callback);
                      return;
                    } else {
                      Calendar dateTime = noloOrderResults.getOrder().getPromiseDateTime();

                      // Mobile ordering type 1 asks the user to accept the new promise time.
                      // Confirming runs PromiseTimeAction; declining calls callback.onFailure.
                      if (settingsButler.getMobileOrderingType() == 1) {
                        String formattedDate =
                            timeFormatter.getFormattedOrderPromiseTime(dateTime, true);
                        String message = stringsManager.get(
                            R.string.Error_CTT_PromiseTimeChanged, formattedDate);
                        Notification.Builder builder = Notification.buildFromMessage(message);
                        builder.displayType = Notification.DisplayType.OPTION_POP_UP;
                        builder.confirmStringResource = R.string.Error_CTT_PromiseTimeChanged_YesButton;
                        builder.cancelStringResource = R.string.Error_CTT_PromiseTimeChanged_NoButton;
                        builder.actionOnConfirm = new PromiseTimeAction(CalculateTaxAndTotalTasker.this,
                            noloOrderResults, callback);
                        builder.actionOnCancel = callback::onFailure;
                        n = builder.build();
                      } else {
                        // In this branch the cart's promise time is updated before the blocking
                        // check. It therefore keeps the new time even when checkout turns out to
                        // be blocked.
                        long promise = dateTime.getTimeInMillis();
                        cartButler.setCartPromiseTime(promise);
                        // Any reason other than NONE produces an alert whose dismissal fails the
                        // flow. With no block, n stays null and the response continues to the
                        // checks below like a plain success.
                        if (checkoutBlockingButler.isCheckoutBlocked()
                            != CheckoutBlockReason.NONE) {
                          Notification.Builder builder = Notification.buildFromMessage(stringsManager.get(
                              R.string.Error_CTT_CheckInTimeUnavailable));
                          builder.confirmStringResource =
                              R.string.Error_CTT_CheckInTimeUnavailable_Button;
                          builder.actionOnDismiss = callback::onFailure;
                          n = builder.build();
                        } else {
                          n = null;
                        }
                      }
                      // promiseTimeChanged is set only when a code-4 notification is produced, and
                      // it is then passed to callback.onNotify.
                      if (n != null) {
                        promiseTimeChanged = true;
                        break checkResult;
                      }
                    }
                  } else if (resultCode == 5) {
                    n = getFailureNotification(R.string.MyOrder_MinNotMetAlert_Title, callback);
                    break checkResult;
                  } else if (resultCode == 13) {
                    n = getFailureNotification(R.string.Error_CTTSubmitOrder_CapacityExceeded_Body,
                            callback);
                    break checkResult;
                  }

                  NoloOrder order = noloOrderResults.getOrder();
                  int loyaltyResultCode;
                  // A returned order without a promise date is treated as an unexpected error. A
                  // null order skips this check.
                  if (order != null && order.getPromiseDateTime() == null) {
                    n = getFailureNotification(
                            R.string.Error_CTTSubmitOrder_UnexpectedError_Body, callback);
                  } else if (settingsButler.usesRewards()
                          && (loyaltyResultCode = noloOrderResults.getLoyaltyResultCode()) != 1
                          && loyaltyResultCode != 2 && loyaltyResultCode != 3) {
                    Notification.Builder builder =
                            new Notification.Builder(R.string.Error_CTTLoyalty_Error_Message);
                    builder.actionOnDismiss = () -> handleSuccess(noloOrderResults, callback);
                    n = builder.build();
                  } else {
                    n = null;
                  }
                }
                if (n != null) {
                  if (callback != null) {
                    callback.onNotify(n, promiseTimeChanged);
                  }
                } else {
                  int finalResultCode = noloOrderResults.getResultCode();
                  // No notification is pending here. Only result codes 0 and 4 complete the order;
                  // any other code falls back to the generic error. Example: code 0 with valid
                  // loyalty calls handleSuccess.
                  if (finalResultCode != 0 && finalResultCode != 4) {
                    if (callback != null) {
                      callback.onNotify(getFailureNotification(
                          R.string.Error_CTTSubmitOrder_UnexpectedError_Body, callback), false);
                    }
                  } else {
                    handleSuccess(noloOrderResults, callback);
                  }
                }
              }
              //CHECKSTYLE:ON
            };
    // The handler runs asynchronously when NoloOrderCallback delivers the response for this
    // createOrder call.
    apiClient.connection.noloService.createOrder(cttOrder.getSiteId(), true, cttOrder)
            .enqueue(new NoloOrderCallback(handler, apiClient.connection));
  }

  /**
   * Shorthand that passes -1 as the button resource, so the builder's default confirm label is
   * kept.
   */
  public final Notification getFailureNotification(
          int messageResource,
          CalculateTaxAndTotalCallback callback) {
    return getFailureNotification(messageResource, -1, callback);
  }

  public final Notification getFailureNotification(
          int messageResource,
          int buttonResource,
          final CalculateTaxAndTotalCallback callback) {
    Notification.Builder notificationBuilder = new Notification.Builder(messageResource);
    // Every failure notification ends the flow through callback.onFailure when dismissed.
    notificationBuilder.actionOnDismiss = callback::onFailure;
    // -1 is the sentinel for no custom button label; any other value replaces the confirm text.
    if ( buttonResource != -1) {
      notificationBuilder.confirmStringResource = buttonResource;
    }
    return notificationBuilder.build();
  }

  /**
   * Called from onSuccess and handed through the tasker reference given to the confirm actions. It
   * stores the unplaced order and the current order's id, reference number, site and the cart's
   * table id in the order butler.
   */
  public final void handleSuccess(NoloOrderResults order,
                              CalculateTaxAndTotalCallback callback) {
    NoloOrder noloOrder = order.getOrder();
    NoloFinancialSummary financialSummary = order.getFinancialSummary();
    UnplacedOrder unplacedOrder = new UnplacedOrder(noloOrder, financialSummary);

    orderButler.setUnplacedOrder(unplacedOrder);
    orderButler.setCurrentOrderDetails(noloOrder.getOrderId(), noloOrder.getReferenceNumber(),
            noloOrder.getSiteId(), cartButler.getTableId());

    if (callback != null) {
      // The callback gets a second UnplacedOrder built from the same order and summary, not the
      // instance just stored in the butler.
      callback.onSuccess(new UnplacedOrder(noloOrder, financialSummary));
    }
  }
}
