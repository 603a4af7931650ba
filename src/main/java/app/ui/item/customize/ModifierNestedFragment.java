/*
 * Shows the modifier groups that belong to one modifier of the pending cart item, reached by a
 * path of modifier ids. onCreate parses that path from the arguments as JSON. onViewCreated takes
 * the pending item from cartButler, looks up the modifier by the path and hands its groups to the
 * shared expandable list. onResume then trims the inherited header and footer down to the
 * modifier's name and price. The save button is enabled or disabled from the modifier's
 * requirement check, and the page backs out when the arguments or the pending item are missing.
 */
package app.ui.item.customize;

import android.os.Bundle;
import android.view.View;

import app.cart.combo.adapter.ModifierGroupAdapter;
import app.di.AppUtilsKt;
import app.navigation.NavEvent;
import app.ui.item.customize.listeners.ItemCustomizeBaseFragment;
import app.ui.item.customize.listeners.ModifierItemClickListener;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.cart.CartModifier;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the modifier groups of a nested modifier, i.e. a modifier that has its own modifier groups.
 * It extends ItemCustomizeBaseFragment class, a base class that handles common functionality such as
 * setting up the header, the expandable group list and the bottom button.
 */

public class ModifierNestedFragment extends ItemCustomizeBaseFragment {
    //Variables

    public CartModifier cartModifier;
    /**
     * Ids leading from the cart item down to this modifier; never null after onCreate, and empty
     * when no arguments were given.
     */
    public List<Long> modifierIdPath;

    //Constants

    public static final int NESTED_DEFAULT_INDEX = 0;

    //Lifecycle methods

    @Override
    public void inject() {
        // Fills each injected field by hand from the Dagger component; fields set here, such as
        // cartButler, moneyFormatter and menuStringsManager, are read by the lifecycle methods
        // below.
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
        // menuStringsManager comes from the same provider as stringsManager.
        menuStringsManager = injector.provideStringsManagerProvider.get();
        menuFormatter = injector.provideMenuFormatterProvider.get();
        moneyFormatter = injector.provideMoneyFormatterProvider.get();
    }

    @Override
    public BasePageFragment.DrawerSection getDrawerModule() {
        return BasePageFragment.DrawerSection.ORDER;
    }

    @Override
    public boolean useNavigationMenu() {
        return false;
    }

    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_modifier_customization);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the page starts backing out, but the path is still set to an empty
        // list so later code does not read a null field.
        Bundle arguments = getArguments();
        if (arguments == null) {
            systemOnBackPressed();
            modifierIdPath = new ArrayList<>();
        } else {
            String modifierPath = arguments.getString("modifier_id_path");
            // The argument is a JSON array of ids; the TypeToken makes Gson build Long elements,
            // so "[12,34]" becomes a list of 12L and 34L.
            modifierIdPath = (List<Long>) new com.google.gson.Gson().fromJson(modifierPath, new com.google.gson.reflect.TypeToken<List<Long>>() {
            }.getType());
        }
    }

    @Override
    public void onResume() {
        // cartModifier is assigned in onViewCreated, which runs before onResume; if the pending
        // cart item was null it is never set and the page is already backing out.
        super.onResume();
        if (cartModifier == null) {
            return;
        }
        //Modifier specifics
        setToolbarTitle(cartModifier.getDisplayName());
        // Hide the item-only parts of the inherited header (spinner, quantity, calories, quantity
        // widget, description).
        spinner.setVisibility(View.GONE);
        quantityTextView.setVisibility(View.GONE);
        calorieTextView.setVisibility(View.GONE);
        quantityWidget.setVisibility(View.GONE);
        descriptionTextView.setVisibility(View.GONE);

        // The price text is always set, but it and the divider show only for a positive price, so
        // a free modifier shows neither.
        priceTextView.setText(moneyFormatter.format(cartModifier.price));
        if (cartModifier.price.isGreaterThanZero()) {
            priceTextView.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
        } else {
            priceTextView.setVisibility(View.GONE);
            headerDivider.setVisibility(View.GONE);
        }

        // The footer fields get their hints and are then hidden, so this page takes no special
        // instructions or recipient name.
        FloatingEditText specialInstructionsFet = footerView.findViewById(R.id.view_item_list_footer_spc_instructions);
        FloatingEditText recipientNameFet = footerView.findViewById(R.id.view_item_list_footer_recipient_name);
        specialInstructionsFet.setHint(menuStringsManager.get(R.string.Item_Special_Instructions));
        recipientNameFet.setHint(menuStringsManager.get(R.string.Item_Recipient_Name));

        specialInstructionsFet.setVisibility(View.GONE);
        recipientNameFet.setVisibility(View.GONE);

        // Runs after the null check above because updateSaveButtonState reads cartModifier;
        // collapsing sets the header image height to zero.
        updateSaveButtonState();
        setHeaderCollapsed(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super must run first: it finds positiveButton and bottomContainer and sets the default
        // button text that the next line replaces.
        super.onViewCreated(view, savedInstanceState);
        positiveButton.setTextRight(menuStringsManager.get(R.string.Item_NestedModifierSave));
        positiveButton.setRightOnClickListener(new ComboBackListener(this));
        positiveButton.setIconRight(null);

        bottomContainer.setVisibility(View.VISIBLE);
        quantityWidget.setVisibility(View.GONE);

        // Read here, after onCreate set modifierIdPath, because the lookup below needs both.
        cartItem = cartButler.getPendingCartItem();

        if (cartItem != null) {
            //Get pending modifier
            cartModifier = cartItem.getCartModifier(modifierIdPath);

            // The adapter gets the found modifier's groups, and its refresh callback points back
            // at this fragment.
            ModifierGroupAdapter adapter = new ModifierGroupAdapter(cartModifier.getCartModifierGroupList(), new ComboModifierRefreshCallback(this));

            //Set up the modifier group list
            setupExpandableList(adapter, new ModifierItemClickListener(this, NavEvent.NESTED_MODIFIER_SELECTED));
        } else {
            // cartModifier stays null on this branch, which onResume checks before touching it.
            systemOnBackPressed();
        }
    }

    /**
     * Sets state 0 when the modifier's requirements are met and 1 otherwise; cartModifier must be
     * non-null when this is called.
     */
    public final void updateSaveButtonState() {
        if(cartModifier.meetsRequirements().isValid()) {
            positiveButton.setButtonRightState(0);
        }
        else {
            positiveButton.setButtonRightState(1);
        }
    }
}
