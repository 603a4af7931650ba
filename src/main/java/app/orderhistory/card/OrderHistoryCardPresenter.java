/*
 * Card presenter that decides whether the order history card has content and handles orders
 * submitted from it. initialize pulls every collaborator from the Dagger component, and load needs
 * those fields. load checks three settings, fetches the order list and then sets, removes or keeps
 * the card content. It also stores the card callback, which the submit listener and
 * OrderFailureHandler later use to navigate and show notifications. The content built here carries
 * orderSubmitListener, and QuickOrderClickListener casts that back to OrderSubmitListenerImpl to
 * reach this presenter's cart butler and quick order coordinator.
 */
package app.orderhistory.card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.di.AppUtilsKt;
import app.home.cards.Card;
import app.home.cards.CardContent;
import app.home.cards.CardEventHandler;
import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;

import java.util.List;

import javax.inject.Inject;

import app.checkout.contract.CheckoutState;
import app.checkout.contract.OrderListLoader;
import app.order.delivery.FlowStep;
import app.order.delivery.OrderSetupNavigator;

public class OrderHistoryCardPresenter extends Card {

  @Inject public ICartButler cartButler;
  @Inject public ICustomerButler customerButler;
  @Inject public OrderListLoader historicalOrdersCoordinator;
  @Inject public ISettingsButler settingsButler;
  @Inject public IStringsManager stringsManager;
  @Inject public OrderSetupNavigator orderSetupNavigationCoordinator;

  @Inject public CheckoutState quickOrderCoordinator;

  /**
   * Holds the callback from the most recent load call. It stays null until load runs, and every
   * later navigation or notification goes through it.
   */
  public CardCallback cardCallback;

  @SuppressWarnings("WeakerAccess")
  public OrderHistoryCardPresenter(int id) {
    super(id);
  }

  @Override public void initialize() {
    DaggerEngageComponent appComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();

    context = AppUtilsKt.provideContext(appComponent.engageModule);
    cartButler = appComponent.provideCartButlerProvider.get();
    customerButler = appComponent.provideCustomerButlerProvider.get();
    historicalOrdersCoordinator = appComponent.provideHistoricalOrdersCoordinatorProvider.get();
    orderSetupNavigationCoordinator =
        AppUtilsKt.provideOrderSetupNavigationCoordinator(appComponent.navigationCoordinatorModule);
    quickOrderCoordinator = appComponent.provideQuickOrderCoordinatorProvider.get();
    settingsButler = appComponent.provideSettingsButlerProvider.get();
    stringsManager = appComponent.provideStringsManagerProvider.get();
  }

  @Override public int getViewType() {
    return 9;
  }

  @Override public void load(@NonNull final CardCallback callback) {
    this.cardCallback = callback;
    // All three conditions must hold. For example, a signed-out user on an ordering-enabled site
    // goes to the else branch and loses any content.
    boolean shouldShowOrderHistory = settingsButler.usesOrdering()
        && customerButler.isUserAuthenticated()
        && settingsButler.isOrderHistoryCardEnabled();

    if (shouldShowOrderHistory) {
      historicalOrdersCoordinator.loadOrders(new OrderListLoader.OrderListCallback() {
        @Override public void onSuccess(@Nullable List<HistoricalOrder> orders) {
          // Null and empty lists are treated the same, so the onFailure path below behaves like
          // "no orders".
          boolean willHaveFavoriteOrders =  orders != null && !orders.isEmpty();
          boolean hasFavoriteOrders = content != null;

          // Only a change in whether content exists triggers setContent or removeContent. With
          // orders already shown and orders still present, the last branch runs: it marks the card
          // unchanged and ready without rebuilding the arguments.
          if (willHaveFavoriteOrders && !hasFavoriteOrders) {
            // Create the content argument with user order history
            CardContent contentArgs = new OrderHistoryCardArgs(orderSubmitListener);
            setContent(contentArgs, callback);
          } else if (hasFavoriteOrders && !willHaveFavoriteOrders) {
            removeContent(callback);
          } else {
            OrderHistoryCardPresenter.this.changed = false;
            OrderHistoryCardPresenter.this.ready = true;
            ((CardEventHandler) callback).onReady();
          }
        }

        @Override public void onFailure(@Nullable Notification notification) {
          // A failed load counts as an empty list. Existing content is removed, and a card with no
          // content just reports ready.
          onSuccess(null);
        }
      });
    } else {
      removeContent(callback);
    }
  }

  /**
   * The same instance is placed in every OrderHistoryCardArgs this presenter creates.
   * QuickOrderClickListener depends on its concrete type when it casts.
   */
  public OrderHistoryCardArgs.OrderSubmitListener orderSubmitListener = new OrderSubmitListenerImpl(this);

  /**
   * Opens the order setup flow for the submitted order and forwards navigation and notifications to the card callback
   */
  static class OrderSubmitListenerImpl implements OrderHistoryCard.SubmitHandler {
    public final OrderHistoryCardPresenter presenter;

    /**
     * Keeps the presenter so it can read the card callback at the moment of navigation, not at
     * construction.
     */
    OrderSubmitListenerImpl(OrderHistoryCardPresenter presenter) {
      this.presenter = presenter;
    }

    @Override
    public void submit(@NonNull
                       final HistoricalOrder order,
                       @NonNull final Card.CompletionListener completionListener) {
      // Each of the three callbacks is handled differently. Cancel only ends the loading state.
      // Navigate forwards the event to the card and then ends loading. Notify shows the
      // notification but leaves loading on, because the flow may still go on.
      FlowStep.NavListener navListener = new FlowStep.NavListener() {
        @Override
        public void onCancel() {
          completionListener.onComplete();
        }

        @Override
        public void onNavigate(NavEvent event, BaseArgs args) {
          ((CardEventHandler) presenter.cardCallback).navigate(event, args);
          completionListener.onComplete();
        }

        @Override
        public void onNotify(Notification notification) {
          ((CardEventHandler) presenter.cardCallback).showNotification(notification);
        }
      };
      // The deep link data, existing-source flag, order mode and address keep their defaults
      presenter.orderSetupNavigationCoordinator.navigateToOrderSetup(
          4, -1, order, null, null, -1, null,
          navListener
      );
    }

    /**
     * A blocked checkout sends the order through the order setup flow, where another time can be
     * picked.
     */
    @Override
    public void handleCheckoutBlocked(@NonNull HistoricalOrder order,
                                      @NonNull Card.CompletionListener completionListener) {
      submit(order, completionListener);
    }
  }
}
