/*
 * Shows the saved favorite orders in a list and handles the selection, removal and add-to-order
 * actions raised by its rows. The caller assigns `orders` and `listener` before the fragment is
 * shown. `onResume` builds the adapter over that same list object, so any change made to the list
 * here also shows in the rows. Removal takes two steps: a Yes/No pop-up asks first, and its
 * confirm action calls the delete tasker through `DeleteFavoriteActionListener`. On success
 * `deleteCallback` removes the order from the list and rebinds the rows.
 */
package app.ui.orderhistory;

import app.di.AppUtilsKt;
import app.navigation.NavEvent;
import app.navigation.args.OrderHistoryArgs;
import orderhistory.adapter.OrderHistoryAdapter;
import app.orders.history.OrderHistoryFragment;
import app.orders.history.ReorderListener;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.orderhistory.IDeleteSavedOrderTasker;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

public class FavoriteOrdersFragment extends OrderHistoryFragment {

  public static final int DEFAULT_INDEX = 0;

  public OrderHistoryAdapter adapter;

  public ReorderListener listener;

  /**
   * This is the same list object the adapter reads, so removing an entry here removes its row on
   * the next rebind.
   */
  public List<HistoricalOrder> orders;

  @Inject
  public IDeleteSavedOrderTasker deleteSavedOrderTasker;

  /**
   * `DeleteFavoriteActionListener` passes this callback to the tasker, so it runs once for each
   * confirmed removal.
   */
  public IDeleteSavedOrderTasker.DeleteSavedOrderCallback deleteCallback =
      new IDeleteSavedOrderTasker.DeleteSavedOrderCallback() {
        // The deleted favorite is dropped from the list and the rows are rebound.
        @Override
        public void onSuccess(long savedOrderId) {
          if (orders != null) {
            // The loop runs backwards so that removing an entry does not shift any index it has
            // yet to check, and every entry with a matching id is removed; for example, ids [5, 9,
            // 5] with 5 deleted are visited at i=2 (removed), i=1 (kept) and i=0 (removed),
            // leaving [9].
            for (int i = orders.size() - 1; i >= 0; i--) {
              if (orders.get(i).getId() == savedOrderId) {
                orders.remove(i);
              }
            }
          }
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
        }

        @Override
        public void onFailure(Notification notification) {
          // A failed delete leaves the list unchanged and only shows the notification the tasker
          // provided.
          showNotification(notification, false, null, false);
        }
      };

  public OrderHistoryAdapter.OrderActionListener actionListener =
      new OrderHistoryAdapter.OrderActionListener() {
        @Override
        public void onOrderSelected(HistoricalOrder order) {
          navigateToTargetFromInitiator(
              NavEvent.SAVED_ORDER_SELECTED, new OrderHistoryArgs(order), false);
        }

        @Override
        public void onRemoveFavorite(long orderId) {
          // Only the confirm action gets a listener, so the delete request is sent only after the
          // user answers Yes.
          Notification.Builder builder =
              new Notification.Builder(R.string.History_Remove_Favorite_Confirmation);
          builder.displayType = Notification.DisplayType.OPTION_POP_UP;
          builder.cancelStringResource = R.string.Global_No;
          builder.confirmStringResource = R.string.Global_Yes;
          builder.actionOnConfirm = new DeleteFavoriteActionListener(FavoriteOrdersFragment.this, orderId);

          Notification notification = builder.build();
          showNotification(notification, false, null, false);
        }

        @Override
        public void onAddToOrder(HistoricalOrder order) {
          // The reorder reports its progress to the listener the caller assigned; the rebind that
          // follows redraws each row's add button.
          reorder(order, listener);
          adapter.notifyDataSetChanged();
        }
      };

  @Override
  public DrawerSection getDrawerModule() {
    return DrawerSection.ORDERHISTORY;
  }

  @Override
  public void inject() {
    // Every dependency is copied from the component by hand; `deleteSavedOrderTasker` must be set
    // here before any confirmed removal reaches `DeleteFavoriteActionListener`.
    DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
    app = AppUtilsKt.provideApp(injector.engageModule);
    analyticsHelper = injector.provideAnalyticsHelperProvider.get();
    bus = injector.provideBusProvider.get();
    colorsManager = injector.provideColorsManagerProvider.get();
    configuration = injector.provideCoreConfigurationProvider.get();
    engageLogger = injector.provideEngageLoggerProvider.get();
    navigationMapper = AppUtilsKt.provideNavigationMapper(injector.engageModule);
    stringsManager = injector.provideStringsManagerProvider.get();
    appSessionButler = injector.provideAppSessionButlerProvider.get();
    barcodeTasker = injector.provideLoyaltyBarcodeTaskerProvider.get();
    cartButler = injector.provideCartButlerProvider.get();
    context = AppUtilsKt.provideContext(injector.engageModule);
    customerButler = injector.provideCustomerButlerProvider.get();
    fontButler = injector.provideFontButlerProvider.get();
    imageLoader = injector.provideImageLoaderProvider.get();
    loyaltyButler = injector.provideLoyaltyButlerProvider.get();
    loyaltyPlanFormatter = injector.provideLoyaltyPlanFormatterProvider.get();
    messagesButler = injector.provideMessagesButlerProvider.get();
    settingsButler = injector.provideSettingsButlerProvider.get();
    orderSetupNavigationCoordinator =
        AppUtilsKt.provideOrderSetupNavigationCoordinator(injector.navigationCoordinatorModule);
    deleteSavedOrderTasker = injector.provideRemoveSavedOrderTaskerProvider.get();
  }

  @Override
  public String getAnalyticsLabel() {
    return null;
  }

  @Override
  public String getEmptyMessage() {
    return stringsManager.get(R.string.History_No_Favorite_Orders);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Rebinds rows on pause; adapter is set only in onResume after data has loaded, so it may
    // still be null here.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // The adapter is built only once per load; `loaded` is cleared afterwards, so later resumes
    // keep the existing adapter and its list instead of rebuilding them.
    if (loaded) {
      adapter = new OrderHistoryAdapter(orders, true, actionListener);

      ordersList.setEmptyView(emptyView);
      ordersList.setAdapter(adapter);
      loaded = false;
    }
  }
}
