/*
 * Shows one past order that arrives as JSON in the fragment arguments. onViewCreated looks up the
 * screen's views into public fields, and onResume decodes the order and fills them: order number
 * or saved name, creation time, store name, address and call button, a row per combo item and per
 * a-la-carte line item, special instructions, total and submit message. The favorite flag from the
 * order decides which of these show. Fields with no data are hidden instead of filled. When no
 * order is held after decoding, onResume leaves the screen with systemOnBackPressed.
 */
package app.ui.orderhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import app.di.AppUtilsKt;
import app.orders.history.HistoricalOrderFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.impl.ServerButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.control.formatter.IOrderFormatter;
import com.norsarel.ao.core.control.formatter.ISiteFormatter;
import com.norsarel.ao.core.control.formatter.ITimeFormatter;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.engage.api.nolo.model.order.NoloComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * The state shared between the lifecycle methods is the set of view fields, written in
 * onViewCreated, and the order and favorite fields, written in onResume; onResume reads the views
 * without null checks, so it relies on onViewCreated having run first, which the fragment
 * lifecycle gives.
 */
public class OrderHistoryDetailsFragment extends HistoricalOrderFragment {

    /**
     * These five are marked for injection but are also assigned by hand at the end of inject(),
     * from the component's providers.
     */
    @Inject public IMoneyFormatter moneyFormatter;
    @Inject public IOrderFormatter orderFormatter;
    @Inject public ServerButler serverButler;
    @Inject public ISiteFormatter siteFormatter;
    @Inject public ITimeFormatter timeFormatter;

    /**
     * All view fields stay null until onViewCreated binds them by id from the inflated layout.
     */
    public CustomTextView orderIdText;
    public CustomTextView orderNameText;
    public CustomTextView lastModifiedText;
    public CustomTextView locationNameText;
    public CustomTextView locationAddressText;
    public CustomTextView phoneNumberText;
    public LinearLayout summaryContainer;
    public CustomTextView specialInstructionsText;
    public CustomTextView recipientNameText;
    public CustomTextView totalAmountText;
    public ButtonBlock addOrderButton;
    public ImageView phoneButton;
    public TextView callNowLabel;

    // Set in onResume() from the fragment arguments.
    public HistoricalOrder order;
    /**
     * Copied from the decoded order; when true the order number is hidden, the saved name is
     * shown, and line-item rows drop their prices.
     */
    public boolean favorite;

    /**
     * One listener instance is built with the fragment and handed to the add-to-order button on
     * every resume.
     */
    public View.OnClickListener addToOrderListener = new RetryClickListener(this);

    //////////////////////////////////////////////////////////////////////////
    // Base Override methods

    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_order_history_view_order);
    }

    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.ORDERHISTORY;
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.DetailsScreen_Title);
    }

    @Override
    public void inject() {
        // The global injector is cast to the generated component, so any other injector type fails
        // here with a ClassCastException; the base-class services are taken first, then the
        // formatters and server butler this class uses.
        DaggerEngageComponent daggerEngageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(daggerEngageComponent.engageModule);
        analyticsHelper = daggerEngageComponent.provideAnalyticsHelperProvider.get();
        bus = daggerEngageComponent.provideBusProvider.get();
        colorsManager = daggerEngageComponent.provideColorsManagerProvider.get();
        configuration = daggerEngageComponent.provideCoreConfigurationProvider.get();
        engageLogger = daggerEngageComponent.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(daggerEngageComponent.engageModule);
        stringsManager = daggerEngageComponent.provideStringsManagerProvider.get();
        appSessionButler = daggerEngageComponent.provideAppSessionButlerProvider.get();
        barcodeTasker = daggerEngageComponent.provideLoyaltyBarcodeTaskerProvider.get();
        cartButler = daggerEngageComponent.provideCartButlerProvider.get();
        context = AppUtilsKt.provideContext(daggerEngageComponent.engageModule);
        customerButler = daggerEngageComponent.provideCustomerButlerProvider.get();
        fontButler = daggerEngageComponent.provideFontButlerProvider.get();
        imageLoader = daggerEngageComponent.provideImageLoaderProvider.get();
        loyaltyButler = daggerEngageComponent.provideLoyaltyButlerProvider.get();
        loyaltyPlanFormatter = daggerEngageComponent.provideLoyaltyPlanFormatterProvider.get();
        messagesButler = daggerEngageComponent.provideMessagesButlerProvider.get();
        settingsButler = daggerEngageComponent.provideSettingsButlerProvider.get();
        orderSetupNavigationCoordinator = AppUtilsKt.provideOrderSetupNavigationCoordinator(daggerEngageComponent.navigationCoordinatorModule);
        moneyFormatter = daggerEngageComponent.provideMoneyFormatterProvider.get();
        orderFormatter = daggerEngageComponent.provideOrderFormatterProvider.get();
        serverButler = daggerEngageComponent.provideServerButlerProvider.get();
        siteFormatter = daggerEngageComponent.provideSiteFormatterProvider.get();
        timeFormatter = daggerEngageComponent.provideTimeFormatterProvider.get();
    }

    @Override
    public boolean useNavigationMenu() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_order_history_details, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle args = getArguments();
        HistoricalOrder order;
        boolean isFavorite;

        // With no arguments this block is skipped and the order from an earlier resume, if any, is
        // rendered again below.
        if (args != null) {
            // If the key holds no string, the decoded order may be null, so isFavorite() is only
            // read when an order was decoded.
            order = new Gson().fromJson(args.getString("order_history_detail_external"), HistoricalOrder.class);
            // A null decode is stored too, so it clears any earlier order and sends the screen
            // down the back-press path.
            this.order = order;
            isFavorite = order != null && order.isFavorite();
            favorite = isFavorite;

            if (order != null) {
                // Saved favorites are identified by name, so their order number is hidden; other
                // orders get the number formatted into the Order_Number_Label string, e.g. 1234
                // gives that label with "1234".
                if (isFavorite) {
                    orderIdText.setVisibility(View.GONE);
                } else {
                    int orderNumber = order.getOrderNumber();

                    orderIdText.setText(stringsManager.get(R.string.Order_Number_Label, String.valueOf(orderNumber)));
                    // An order number of 0 hides the field while the text is still set.
                    orderIdText.setVisibility(orderNumber == 0 ? View.GONE : View.VISIBLE);
                }

            }
        }

        // Reading the field rather than the local keeps the earlier order in play when there were
        // no arguments.
        order = this.order;
        if (order != null) {
            NoloSite site = order.getSite();
            Calendar creationTime = order.getCreationDateTime();

            // Show the order's creation time if it has one, otherwise hide the field.
            if (creationTime != null) {
                // The creation time is formatted against the server's time zone, not the device's.
                lastModifiedText.setText(timeFormatter.getFormattedOrderCreationTime(creationTime, serverButler.getServerTimeZone()));
            } else {
                lastModifiedText.setVisibility(View.GONE);
            }
            if (favorite) {
                // Only favorites carry a name worth showing; other orders hide this field.
                orderNameText.setText(order.getOrderName());
            } else {
                orderNameText.setVisibility(View.GONE);
            }
            if (site != null) {
                locationNameText.setText(site.getName());
                locationAddressText.setText(site.getAddressLine1());

                // The phone row needs both a number on the site and the call button turned on in
                // settings; otherwise the number, button and label are all hidden.
                if (site.hasPhoneNumber() && settingsButler.getCallButtonEnabled()) {
                    phoneNumberText.setVisibility(View.VISIBLE);
                    phoneButton.setVisibility(View.VISIBLE);
                    callNowLabel.setVisibility(View.VISIBLE);
                    phoneNumberText.setText(site.getPhoneNumber());
                    callNowLabel.setText(stringsManager.get(R.string.History_Details_Call_Now_Icon_label));
                    // The phone icon is loaded by its image name, with a white phone drawable
                    // tinted with the secondary color as placeholder.
                    imageLoader.loadImage(ImageLoadConfig.newBuilder(phoneButton).setImageName(this.getResources().getString(R.string.image_name_icon_phone)).setPlaceholderDrawableResourceId(R.drawable.ic_phone_white_48dp).setPlaceholderDrawableTintResourceId(R.color.secondary).build());
                    // The click listener receives the site, which holds the phone number to call.
                    phoneButton.setOnClickListener(new PhoneCallClickListener(this, site));
                } else {
                    phoneNumberText.setVisibility(View.GONE);
                    phoneButton.setVisibility(View.GONE);
                    callNowLabel.setVisibility(View.GONE);
                    phoneButton.setVisibility(View.GONE);
                }
            } else {
                // Without a site only the name and address are hidden; the phone views keep
                // whatever visibility they have.
                locationNameText.setVisibility(View.GONE);
                locationAddressText.setVisibility(View.GONE);
            }

            // Binds menu item and combo item
            summaryContainer.removeAllViews();

            // The container was emptied just above, so each resume rebuilds the rows instead of
            // stacking them on the last ones.
            if (order.hasComboItems()) {
                for (NoloComboItem comboItem : order.getComboItems()) {
                    // Rows are inflated without a parent and added to the container at the end of
                    // each pass.
                    LinearLayout menuItem = (LinearLayout) View.inflate(getActivity(), R.layout.view_order_review_menu_item_with_price, null);

                    CustomTextView menuItemName = menuItem.findViewById(R.id.order_review_menu_item_name_tv);
                    CustomTextView menuItemPrice = menuItem.findViewById(R.id.order_review_menu_item_price_tv);
                    CustomTextView menuItemModifiers = menuItem.findViewById(R.id.order_review_modifier_tv);

                    menuItemName.setText(comboItem.getName());

                    menuItemPrice.setText(moneyFormatter.format(comboItem.getPrice()));

                    // The combo's modifier list is built from the combo and the order's full
                    // line-item list.
                    menuItemModifiers.setText(orderFormatter.getComboItemModifierBulletList(comboItem, order.getLineItems()));

                    // Making each row one focusable accessibility node lets a screen reader read
                    // the whole row as one item.
                    menuItem.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    menuItem.setFocusable(true);

                    summaryContainer.addView(menuItem);
                }
            }

            for (NoloLineItem lineItem : order.getALaCarteLineItems()) {
                LinearLayout menuItem = (LinearLayout) View.inflate(getActivity(), R.layout.view_order_review_menu_item_with_price, null);

                CustomTextView menuItemName = menuItem.findViewById(R.id.order_review_menu_item_name_tv);
                CustomTextView menuItemPrice = menuItem.findViewById(R.id.order_review_menu_item_price_tv);
                CustomTextView menuItemModifiers = menuItem.findViewById(R.id.order_review_modifier_tv);

                // Favorites show name and quantity with no price; other orders show the name with
                // a price listing colored by orderHistoryPriceText, plus the line's total price.
                if (favorite) {
                    menuItemName.setText(orderFormatter.getLineItemNameWithQuantity(lineItem));
                    menuItemPrice.setVisibility(View.GONE);
                } else {
                    menuItemName.setText(orderFormatter.getLineItemNameAndPriceListing(lineItem, colorsManager.getColor(R.color.orderHistoryPriceText)));
                    menuItemPrice.setText(orderFormatter.getLineItemTotalPrice(lineItem));
                    menuItemPrice.setVisibility(View.VISIBLE);
                }

                String modifiersText = orderFormatter.getLineItemModifierBulletList(lineItem);

                // The modifier line is hidden when the formatter returns an empty string.
                if (modifiersText.isEmpty()) {
                    menuItemModifiers.setVisibility(View.GONE);
                } else {
                    menuItemModifiers.setText(modifiersText);
                    menuItemModifiers.setVisibility(View.VISIBLE);
                }

                menuItem.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                menuItem.setFocusable(true);

                summaryContainer.addView(menuItem);
            }

            //************ begin marking views appropriately *********************
            String specialInstructions = order.getSpecialInstructions();

            // Both null and empty instructions hide the field.
            if (specialInstructions != null && !specialInstructions.isEmpty()) {
                specialInstructionsText.setText(specialInstructions);
            } else {
                specialInstructionsText.setVisibility(View.GONE);
            }

            if (order.getTotalAmount() != null) {
                // The raw total is wrapped in Money so the money formatter can render it inside
                // the Details_TotalLabel string.
                Money totalAmount = new Money(order.getTotalAmount());

                totalAmountText.setText(stringsManager.get(R.string.Details_TotalLabel, moneyFormatter.format(totalAmount)));
            } else {
                totalAmountText.setVisibility(View.GONE);
            }

            String submitMessage = order.getSubmitMessage();

            // The submit message fills the recipient field and is hidden only when null.
            if (submitMessage != null) {
                recipientNameText.setText(submitMessage);
            } else {
                recipientNameText.setVisibility(View.GONE);
            }
            //************ end of marking views appropriately *********************

            // Bind the add-to-order button
            addOrderButton.setTextRight(stringsManager.get(R.string.SalesItem_AddToMyOrderButton));
            // The button gets its label, click listener and state on each resume.
            addOrderButton.setRightOnClickListener(addToOrderListener);
            addOrderButton.setButtonRightState(0);

        } else {
            // No order to show, so the screen is closed the same way as a system back press.
            systemOnBackPressed();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle state) {
        super.onViewCreated(view, state);
        // Each field is looked up by its id in frag_order_history_details; a changed id leaves its
        // field null and onResume would then fail on it.
        orderIdText = view.findViewById(R.id.order_details_order_id_tv);
        orderNameText = view.findViewById(R.id.order_details_name_tv);
        lastModifiedText = view.findViewById(R.id.order_details_promise_time_last_modified_tv);
        locationNameText = view.findViewById(R.id.order_details_location_name_tv);
        locationAddressText = view.findViewById(R.id.order_details_location_address_tv);
        phoneNumberText = view.findViewById(R.id.order_details_phone_number_tv);
        summaryContainer = view.findViewById(R.id.order_details_summary_container_ll);
        specialInstructionsText = view.findViewById(R.id.order_details_special_instructions_tv);
        recipientNameText = view.findViewById(R.id.order_details_recipient_name_tv);
        totalAmountText = view.findViewById(R.id.order_details_total_amount_tv);
        addOrderButton = view.findViewById(R.id.order_details_add_order_button_bb);
        phoneButton = view.findViewById(R.id.order_details_phone_button_iv);
        callNowLabel = view.findViewById(R.id.order_details_call_now_label_tv);
    }
}
