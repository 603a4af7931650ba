/*
 * Customization screen for one a-la-carte cart item. It shows the item's modifier groups in an
 * expandable list and, when the item has several sales items, a spinner to switch between them.
 * setupViews builds a ModifierGroupAdapter from the groups for the current selection;
 * ALaCarteRefreshCallback re-checks the add-to-order button after changes inside the list.
 * setupQuantityWidget wires the spinner so each choice updates the selected sales item, the price
 * and calorie text, the adapter's groups and the button. Both methods cast cartItem into
 * aLaCarteItem before use, and updatePriceAndCalorie relies on that field being set.
 */
package app.ui.item.customize;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.cart.combo.adapter.ModifierGroupAdapter;
import app.cart.combo.adapter.SalesItemSpinnerAdapter;
import app.di.AppUtilsKt;
import app.navigation.NavEvent;
import app.ui.item.customize.listeners.ItemCustomizationFragment;
import app.ui.item.customize.listeners.ModifierItemClickListener;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.cart.CartALaCarteItem;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

import java.util.List;

public class ALaCarteItemFragment extends ItemCustomizationFragment {
  /**
   * Typed view of cartItem, reassigned from it in setupViews and setupQuantityWidget; null until
   * one of them runs or while cartItem is null.
   */
  public CartALaCarteItem aLaCarteItem;

  public static final int DEFAULT_INDEX4 = 0;

  /**
   * Fills the inherited dependency fields straight from the Dagger component's providers or
   * AppUtilsKt helpers on the engage module; analyticsHelper and analyticsTracker both come from
   * the analytics helper provider, and stringsManager and menuStringsManager both from the strings
   * manager provider.
   */
  @Override public void inject() {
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
    orderSetupButler = injector.provideOrderSetupButlerProvider.get();
    oneTimeButler = injector.provideOneTimeButlerProvider.get();
    menuStringsManager = injector.provideStringsManagerProvider.get();
    menuFormatter = injector.provideMenuFormatterProvider.get();
    moneyFormatter = injector.provideMoneyFormatterProvider.get();
    createCartElementsButler = injector.provideCreateCartElementsButlerProvider.get();
    menuButler = injector.provideMenuButlerProvider.get();
    nutritionFormatter = injector.provideNutritionFormatterProvider.get();
    analyticsTracker = injector.provideAnalyticsHelperProvider.get();
  }

  @Override public void setupViews() {
    aLaCarteItem = (CartALaCarteItem) cartItem;

    // With a null cart item no adapter or expandable list is built here.
    if (aLaCarteItem != null) {
      // The adapter holds the groups for the current sales-item selection; its callback reaches
      // updateAddToOrderButton when a selection inside the list changes.
      adapter = new ModifierGroupAdapter(aLaCarteItem.getCartModifierGroupsForSelection(), new ALaCarteRefreshCallback(this));
      // Taps on modifier rows go through ModifierItemClickListener with the
      // NESTED_MODIFIER_SELECTED navigation event.
      setupExpandableList(adapter, new ModifierItemClickListener(this, NavEvent.NESTED_MODIFIER_SELECTED));
    }
  }

  @Override public void setupQuantityWidget() {
    aLaCarteItem = (CartALaCarteItem) cartItem;
    // The spinner is looked up in headerView, so the header must already be inflated when this
    // runs.
    final Spinner spinner = headerView.findViewById(R.id.view_item_header_spinner);
    List<NoloSalesItem> salesItems = aLaCarteItem.getSalesItemList();
    final int itemCount = salesItems.size();

    // The spinner is offered only with two or more sales items; with one or none it is hidden and
    // price and calorie are shown once for the current selection.
    if (itemCount > 1) {
      spinner.setAdapter(new SalesItemSpinnerAdapter(salesItems));
      spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
          // Uses the selected row's id, not its position i, narrowed from long to int;
          // SalesItemSpinnerAdapter decides which id each row reports.
          aLaCarteItem.setSelectedSalesItem((int) spinner.getSelectedItemId());
          updatePriceAndCalorie();
          // Modifier groups depend on the sales item, so the adapter built in setupViews gets the
          // new list and redraws, then the button is re-checked against the new groups.
          ModifierGroupAdapter adapter = ((ModifierGroupAdapter) ALaCarteItemFragment.this.adapter);
          adapter.modifierGroups = aLaCarteItem.getCartModifierGroupsForSelection();
          adapter.notifyDataSetChanged();
          updateAddToOrderButton();
        }

        @Override public void onNothingSelected(AdapterView<?> parent) {
        }
      });
      // Preselects the row whose sales item id matches the item's current selection, so an item
      // being edited shows its saved choice; with no match the spinner keeps its default row. The
      // listener is attached first, so this selection is delivered to it too.
      long selectedSalesItemId = aLaCarteItem.getSelectedSalesItemId();
      for (int i = 0; i < itemCount; i++) {
        NoloSalesItem item = salesItems.get(i);
        if (item.getSalesItemId() == selectedSalesItemId) {
          spinner.setSelection(i);
          break;
        }
      }

      spinner.setVisibility(View.VISIBLE);
    } else {
      spinner.setVisibility(View.GONE);
      updatePriceAndCalorie();
    }
  }

  /**
   * Quantity cap is the cart site's max line-item quantity from settings, or 0 when the cart has
   * no site.
   */
  @Override  public int getMaxQuantity() {
    NoloSite s = cartButler.getCartSite();
    return s == null ? 0 : settingsButler.getMaxLineItemQuantity(s.getId());
  }

  /**
   * The price is the selected sales item's price turned into Money via double and formatted; the
   * calorie note comes from the menu item, so it is the same for every sales item choice. Needs
   * aLaCarteItem set and a selected sales item present.
   */
  public final void updatePriceAndCalorie() {
    NoloMenuItem menuItem = cartItem.getMenuItem();
    NoloSalesItem salesItem = aLaCarteItem.getSelectedSalesItem();
    Money money = new Money(salesItem.getPrice().doubleValue());
    String price = moneyFormatter.format(money);
    String calorie = nutritionFormatter.getMenuItemCalorieString(menuItem);
    priceTextView.setText(price);
    setFooterNote(calorie);
  }
}
