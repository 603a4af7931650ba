/*
 * Customization screen for a combo cart item: it lists the combo's components in an expandable
 * list and offers a level selector for the combo size. setupViews builds a ComboComponentAdapter
 * over the CartComboItem, and ComboItemRefreshCallback updates the selector, price and button
 * after changes inside the list. onViewCreated labels the selector and attaches
 * ComboLevelSelectionListener, which sets the level, updates the price and redraws the list.
 * onResume recomputes selector state and price each time the screen is resumed, and getMaxQuantity
 * keeps the cart's total line count within the site's limit.
 */
package app.ui.item.customize;

import android.os.Bundle;
import android.view.View;

import app.cart.combo.adapter.ComboComponentAdapter;
import app.di.AppUtilsKt;
import app.navigation.NavEvent;
import app.ui.item.customize.listeners.ItemCustomizationFragment;
import app.ui.item.customize.listeners.ModifierItemClickListener;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.ui.custom.widget.combo.LevelSelector;
import com.norsarel.engage.api.nolo.model.menu.NoloComboLevel;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

import java.util.Set;

public class ComboItemFragment extends ItemCustomizationFragment {
  /**
   * Pulls every inherited dependency from the Dagger component's providers, the same set as
   * ALaCarteItemFragment.inject, with the analytics helper assigned to both analyticsHelper and
   * analyticsTracker.
   */
  @Override
  public void inject() {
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
    // The adapter reads the combo item directly; its callback also refreshes the level selector,
    // because the enabled levels are derived from component selections.
    adapter = new ComboComponentAdapter((CartComboItem) cartItem, new ComboItemRefreshCallback(this));
    // Tapping a component row raises EDIT_SELECTED_COMBO_SALES_ITEM through
    // ModifierItemClickListener.
    setupExpandableList(adapter, new ModifierItemClickListener(this, NavEvent.EDIT_SELECTED_COMBO_SALES_ITEM));
  }

  /**
   * Combos get no quantity-specific setup here: only the menu item's calorie note and the current
   * price are shown.
   */
  @Override public void setupQuantityWidget() {
    NoloMenuItem menuItem = cartItem.getMenuItem();
    String calorie = nutritionFormatter.getMenuItemCalorieString(menuItem);
    setFooterNote(calorie);
    updatePrice();
  }

  @Override public void onResume() {
    super.onResume();
    // Selector state and price depend on the current component selections, so both are recomputed
    // on every resume.
    updateLevelSelector();
    updatePrice();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final CartComboItem item = (CartComboItem) cartItem;

    // The selector's header and three level labels are localized; the listener below keeps the
    // combo item cast here.
    String chooseLabel = stringsManager.get(R.string.QC_Choose_Combo_Level);
    String labelSmall = stringsManager.get(R.string.QC_Level_Small);
    String labelMedium = stringsManager.get(R.string.QC_Level_Medium);
    String labelLarge = stringsManager.get(R.string.QC_Level_Large);
    levelSelector.setTexts(chooseLabel, labelSmall, labelMedium, labelLarge);

    levelSelector.setOnLevelSelectedListener( new ComboLevelSelectionListener(this, item));
  }

  /**
   * Worked example: limit 20 lines, cart holds 8, combo has 3 components gives (20 - 8) / 3 = 4.
   * If this combo is being edited and already uses 6 of those 8 lines, 2 remain, giving (20 - 2) /
   * 3 = 6. Integer division truncates, so spare lines are dropped. With no cart site the cap is 0.
   */
  @Override public int getMaxQuantity() {
    NoloSite s = cartButler.getCartSite();
    if (s == null) return 0;

    // The free lines are divided by the component count, so each unit of quantity is charged one
    // line per component.
    int maxLineItems = settingsButler.getMaxOrderLineCount(s.getId());
    int currentLines = cartButler.getCart().getItemLineCount();

    CartComboItem item = (CartComboItem) cartItem;
    int subItems = item.getComponentCount();
    // When editing, the item's own lines are already counted in the cart
    if (editingCartItem != null) {
      int excludingThis = currentLines - editingCartItem.getLineItemCount();
      return (maxLineItems - excludingThis) / subItems;
    }
    return (maxLineItems - currentLines) / subItems;
  }

  /**
   * Shows the combo's formatted price from getPrice(false), then re-checks the add-to-order
   * button, so each price refresh also refreshes the button.
   */
  public final void updatePrice() {
    CartComboItem item = (CartComboItem) cartItem;
    String text = moneyFormatter.format(item.getPrice(false));
    priceTextView.setText(text);
    updateAddToOrderButton();
  }

  /**
   * Shows the selector only when the combo has more than one available level. Available ids come
   * from the level set, the current level is re-selected, and button slots 0 to 2 are enabled by
   * whether level ids 0, 1 and 2 are in the enabled set derived from component selections.
   */
  public final void updateLevelSelector() {
    CartComboItem item = (CartComboItem) cartItem;
    Set<NoloComboLevel> levels = item.getAvailableLevels();
    if (levels != null && levels.size() > 1) {
      Set<Integer> levelSet = Stream.of(levels).map(NoloComboLevel::getComboLevelId)
        .collect(Collectors.toSet());
      levelSelector.setAvailableLevels(levelSet);
      levelSelector.selectLevel(item.getSelectedLevel());
      LevelSelector selector = levelSelector;
      Set<Integer> enabledLevels = item.getEnabledLevelsBasedOnSelections();
      boolean smallEnabled = enabledLevels.contains(0);
      boolean mediumEnabled = enabledLevels.contains(1);
      boolean largeEnabled = enabledLevels.contains(2);
      selector.levelButtons[0].setEnabled(smallEnabled);
      selector.levelButtons[1].setEnabled(mediumEnabled);
      selector.levelButtons[2].setEnabled(largeEnabled);
      levelSelector.setVisibility(View.VISIBLE);
    } else {
      levelSelector.setVisibility(View.GONE);
    }
  }
}
