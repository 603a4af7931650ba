/*
 * Screen for editing the modifiers of one item group inside a combo component of the pending cart
 * item. onCreate decodes the id path that addresses the group from the "modifier_id_path" JSON
 * argument. onViewCreated resolves the component and group from that path, hides the header's
 * price, quantity and description views and the footer text fields, and builds a
 * ModifierGroupAdapter over the group's modifier groups. A level selector appears only when the
 * group holds more than one item, and its listener is attached in onResume. The save button only
 * navigates back, and its state follows whether the group meets its requirements.
 */
package app.ui.item.customize;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.cart.combo.adapter.ModifierGroupAdapter;
import app.di.AppUtilsKt;
import app.navigation.NavEvent;
import app.ui.item.customize.listeners.ItemCustomizeBaseFragment;
import app.ui.item.customize.listeners.ModifierItemClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.cart.CartComboComponent;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.model.cart.CartComboItemGroup;
import com.norsarel.ao.core.model.cart.CartModifierGroup;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.widget.combo.LevelSelector;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NestedModifierFragment extends ItemCustomizeBaseFragment {
	/**
	 * Component addressed by the first id in modifierIdPath; ModifierLevelListener writes level
	 * changes to it.
	 */
	public CartComboComponent comboComponent;
	/**
	 * Group resolved from the whole path; source of the title, level data, modifier groups and
	 * requirement check. Null until onViewCreated finds a pending item.
	 */
	public CartComboItemGroup itemGroup;
	/**
	 * Shared with ModifierLevelListener, which swaps its modifierGroups when the level changes.
	 */
	public ModifierGroupAdapter modifierAdapter;
	/**
	 * Ids decoded from JSON in onCreate, first of them the component id; an empty list when the
	 * fragment has no arguments.
	 */
	public List<Long> modifierIdPath;

	public static final int DEFAULT_INDEX5 = 0;

	/**
	 * Assigns dependencies from the Dagger component only up to moneyFormatter;
	 * createCartElementsButler, menuButler, nutritionFormatter and analyticsTracker are not set
	 * here.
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
	}

	/**
	 * The page belongs to the ORDER drawer section and shows no navigation menu.
	 */
	@Override public BasePageFragment.DrawerSection getDrawerModule() {
		return BasePageFragment.DrawerSection.ORDER;
	}

	@Override public boolean useNavigationMenu() {
		return false;
	}

	/**
	 * Analytics page name is the localized sales-item customization string.
	 */
	@Override public String getAnalyticsLabel() {
		return getTextValue(R.string.analytics_page_sales_item_customization);
	}

	/**
	 * Called on resume and by ModifierGroupRefreshCallback after each list change: right button
	 * state 0 when the group meets its requirements, 1 otherwise. Needs itemGroup to be set.
	 */
	public final void updateRightButtonState() {
		if (itemGroup.meetsRequirements()) {
			positiveButton.setButtonRightState(0);
		} else {
			positiveButton.setButtonRightState(1);
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// Without arguments back navigation is requested, and the path is set to an empty list
		// rather than left null.
		if (args == null) {
			systemOnBackPressed();
			modifierIdPath = new ArrayList<>();
		} else {
			// The id path to the item group arrives as a JSON list
			String json = args.getString("modifier_id_path");
			// The TypeToken keeps the element type, so Gson decodes the numbers as Long rather
			// than its default Double; for example "[7,42]" gives the list 7L, 42L.
			Type type = new TypeToken<List<Long>>() {
			}.getType();
			modifierIdPath = new Gson().fromJson(json, type);
		}
	}

	@Override public void onResume() {
		super.onResume();
		// This runs after onViewCreated, which sets itemGroup unless no pending item was found.
		// The listener is attached only with several items, and the saved level is selected
		// again on each resume.
		if (itemGroup == null) {
			return;
		}
		if (itemGroup.getItemCount() > 1) {
			levelSelector.setOnLevelSelectedListener(new ModifierLevelListener(this));
			levelSelector.selectLevel(itemGroup.getSelectedLevel());
			levelSelector.setVisibility(View.VISIBLE);
		} else {
			levelSelector.setVisibility(View.GONE);
		}
		updateRightButtonState();
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setHeaderCollapsed(true);
		expandableListView.setNestedScrollingEnabled(false);

		// The pending cart item is cast to a combo; when there is none the screen goes back and
		// stops, leaving itemGroup null for onResume to check.
		CartComboItem item = (CartComboItem) cartButler.getPendingCartItem();
		if (item == null) {
			systemOnBackPressed();
			return;
		}
		// The first id is unboxed from Long and narrowed to int as the component id. For a path
		// [7, 42] the component is 7, and the whole path [7, 42] is used to find the group.
		int componentId = (int) (long) modifierIdPath.get(0);
		comboComponent = item.getCartComboComponent(componentId);
		itemGroup = item.getCartItemGroup(modifierIdPath);
		List<CartModifierGroup> modifierGroups = itemGroup.getCartModifierGroupsForSelection();
		setToolbarTitle(itemGroup.getDisplayName());

		// Header parts of a full item screen are hidden; this screen keeps the toolbar title, the
		// level selector and the modifier list.
		spinner.setVisibility(View.GONE);
		quantityTextView.setVisibility(View.GONE);
		calorieTextView.setVisibility(View.GONE);
		quantityWidget.setVisibility(View.GONE);
		descriptionTextView.setVisibility(View.GONE);
		priceTextView.setVisibility(View.GONE);
		headerDivider.setVisibility(View.GONE);

		// Level selection is configured only when the group holds several items, using the group's
		// available levels; its header text is made non-clickable and the chevron hidden. onResume
		// makes it visible.
		if (itemGroup.getItemCount() > 1) {
			String header = stringsManager.get(R.string.Ordering_QuickCombos_ItemGroup_Sizes_Header);
			String labelSmall = stringsManager.get(R.string.Ordering_QuickCombos_ItemGroup_Size_Small);
			String labelMedium = stringsManager.get(R.string.Ordering_QuickCombos_ItemGroup_Size_Medium);
			String labelLarge = stringsManager.get(R.string.Ordering_QuickCombos_ItemGroup_Size_Large);
			levelSelector.setTexts(header, labelSmall, labelMedium, labelLarge);
			levelSelector.setAvailableLevels(itemGroup.getAvailableLevels());
			LevelSelector selector = levelSelector;
			LinearLayout container = selector.container;
			Context selectorContext = selector.context;
			container.setBackgroundColor(selectorContext.getColor(R.color.itemCustomizationLevelSelectionBackground));
			selector.chevron.setVisibility(View.GONE);
			selector.headerText.setClickable(false);
		} else {
			levelSelector.setVisibility(View.GONE);
		}

		// The footer's special-instructions and recipient-name fields are hidden on this screen.
		FloatingEditText specialInstructions = footerView.findViewById(R.id.view_item_list_footer_spc_instructions);
		FloatingEditText recipientName = footerView.findViewById(R.id.view_item_list_footer_recipient_name);
		specialInstructions.setVisibility(View.GONE);
		recipientName.setVisibility(View.GONE);

		// The right button is labelled as save but only navigates back through
		// NestedItemBackListener, with its icon removed.
		positiveButton.setTextRight(stringsManager.get(R.string.Item_NestedModifierSave));
		positiveButton.setRightOnClickListener(new NestedItemBackListener(this));
		positiveButton.setIconRight(null);

		bottomContainer.setVisibility(View.VISIBLE);
		quantityWidget.setVisibility(View.GONE);

		// cartItem is pointed at the same pending item that the group was resolved from.
		cartItem = cartButler.getPendingCartItem();
		// The adapter is built last, over the groups read above; its callback re-checks the save
		// button after each change.
		modifierAdapter = new ModifierGroupAdapter(modifierGroups, new ModifierGroupRefreshCallback(this));
		setupExpandableList(modifierAdapter, new ModifierItemClickListener(this, NavEvent.NESTED_MODIFIER_SELECTED));
	}
}
