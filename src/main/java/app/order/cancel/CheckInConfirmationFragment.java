/*
 * Shows the confirmation page for a placed order or a table-service check, in one of three modes
 * chosen from the fragment arguments: table service, pending-order table service, or a normal
 * order with numbered arrival steps. onViewCreated binds the views, reads the arguments (the order
 * arrives as a JSON string parsed with Gson), fills text and images for the mode and calls
 * updateOrderDetails. In normal mode, onResume then requests the site's instructions and shows the
 * progress bar through setLoading until siteInstructionsCallback fills up to five step rows. Two
 * listener classes handle the more/less toggle and starting a new order, and the back key returns
 * home and finishes the activity.
 */
package app.order.cancel;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import app.di.AppUtilsKt;
import app.navigation.NavEvent;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.control.tasker.site.ILoadSiteInstructionsTasker;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

public class CheckInConfirmationFragment extends BasePageFragment implements BasePageFragment.OnFragmentBackPressedListener {
    /**
     * Starting row index for the instruction loop in onLoadSiteInstructionsSuccess, so the first
     * instruction lands in row one.
     */
    public static final int DEFAULT_STATE = 0;
    public ImageView barcodeIcon;
    public ImageView expandArrow;
    public LinearLayout expandedInstructionsLayout;
    public CustomTextView moreLessButtonText;
    public LinearLayout moreLessButtonLayout;
    public CustomTextView orderNumberText;
    public CustomTextView totalPriceText;
    public ProgressBar progressBar;
    public ScrollView scrollView;
    public Toolbar toolbar;
    public ButtonBlock startNewOrderButton;
    public ImageView moreLessArrow;
    /**
     * Whether the instruction list is expanded; only MoreLessClickListener reads and flips it.
     */
    public boolean expanded = false;

    // Keys
    public String tableServiceCheckCode;
    /**
     * Mode flags read from the arguments in onViewCreated; when both are false the page runs in
     * normal order mode, the only mode that fetches site instructions.
     */
    public boolean tableService;
    public boolean pendingOrderTableService;
    public CustomTextView stepOneLabel;
    public CustomTextView stepTwoLabel;
    public CustomTextView stepThreeLabel;
    public CustomTextView stepFourLabel;
    public CustomTextView stepFiveLabel;
    public CustomTextView stepOneText;
    public CustomTextView stepTwoText;
    public CustomTextView stepThreeText;
    public CustomTextView stepFourText;
    public CustomTextView stepFiveText;
    /**
     * Parsed from the arguments; stays null when that argument is absent, in which case
     * updateOrderDetails does nothing and onResume never fetches instructions.
     */
    public NoloOrder order;
    /**
     * Reset to false on every onViewCreated and set true only on a successful instruction load, so
     * a failed load is retried on the next onResume.
     */
    public boolean instructionsLoaded;

    @Inject
    public ILoadSiteInstructionsTasker siteInstructionsTasker;
    @Inject
    public IMoneyFormatter moneyFormatter;
    @Inject
    public IOrderButler orderButler;

    /**
     * Pulls every dependency, including fields declared on the base class, straight from the
     * Dagger component's providers or from AppUtilsKt helpers for the app, context and navigation
     * mapper.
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
        siteInstructionsTasker = injector.providesGetSiteInstructionsTaskerProvider.get();
        moneyFormatter = injector.provideMoneyFormatterProvider.get();
        orderButler = injector.provideOrderButlerProvider.get();
    }

    /**
     * Overrides the onCreateOptionsMenu to show the barcode button only when the barcode icon is showing
     *
     * @param menu     Menu
     * @param inflater MenuInflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // barcodeIcon is assigned in onViewCreated, so this relies on the view having been created
        // first; the inherited showingBarcodeIcon flag decides visibility.
        barcodeIcon.setVisibility(showingBarcodeIcon ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_check_in_confirmation, container, false);
    }

    @Override
    public void onFragmentBackPressed() {
        // The activity is captured before navigating so that the same activity is the one finished
        // once navigation to home has started.
        Activity currentActivity = getBaseActivity();

        //Navigate home, finish current activity
        navigateToTargetFromInitiator(NavEvent.ROOT_HOME_SELECTED, null, true);
        currentActivity.finish();
    }

    @Override
    public boolean pageUsesBarcodeAction() {
        // Returning true turns on the shared barcode action for this page.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches instructions only in normal mode, with an order present and not yet loaded; the
        // callback sets instructionsLoaded on success, so returning to the page does not fetch
        // again.
        if (order != null && !instructionsLoaded && !tableService && !pendingOrderTableService) {
            setLoading(true);
            siteInstructionsTasker.getSiteInstructions(order.getSiteId(), order.getDestination(), siteInstructionsCallback);
        }

        // Done on every resume so the transparent toolbar and empty title hold after returning to
        // the page.
        getBaseActivity().setToolbarTransparent(toolbar);
        setToolbarTitle("");
    }

    @NonNull
    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_check_in_confirm);
    }


    @NonNull
    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.ORDER;
    }

    @NonNull
    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.Confirmation_NavBarTitle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize toolbar
        toolbar = view.findViewById(R.id.toolbar);
        // tvToolbarTitle is a field inherited from the base fragment.
        tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title);

        // Get UI elements
        ImageView backgroundImage = view.findViewById(R.id.frag_check_in_confirmation_background_iv);
        expandedInstructionsLayout = view.findViewById(R.id.frag_check_in_confirmation_expanded_instructions_ll);
        CustomTextView confirmationHeaderLabel = view.findViewById(R.id.frag_check_in_confirmation_order_received_tv);
        TextView confirmationMainText = view.findViewById(R.id.frag_check_in_confirmation_instructions_main_tv);
        moreLessArrow = view.findViewById(R.id.frag_check_in_confirmation_more_less_arrow_iv);
        moreLessButtonLayout = view.findViewById(R.id.frag_check_in_confirmation_instructions_more_less_button_layout);
        moreLessButtonText = view.findViewById(R.id.check_in_confirmation_more_less_button_text);
        orderNumberText = view.findViewById(R.id.frag_check_in_confirmation_order_number_tv);
        totalPriceText = view.findViewById(R.id.frag_check_in_confirmation_total_price_tv);

        // Content and loading views
        scrollView = view.findViewById(R.id.frag_check_in_confirmation_sv);
        progressBar = view.findViewById(R.id.frag_check_in_confirmation_pb);

        // Step labels
        stepOneLabel = view.findViewById(R.id.frag_check_in_confirmation_step_one_label_tv);
        stepTwoLabel = view.findViewById(R.id.frag_check_in_confirmation_step_two_label_tv);
        stepThreeLabel = view.findViewById(R.id.frag_check_in_confirmation_step_three_label_tv);
        stepFourLabel = view.findViewById(R.id.frag_check_in_confirmation_step_four_label_tv);
        stepFiveLabel = view.findViewById(R.id.frag_check_in_confirmation_step_five_label_tv);

        // Step texts
        stepOneText = view.findViewById(R.id.frag_check_in_confirmation_step_one_tv);
        stepTwoText = view.findViewById(R.id.frag_check_in_confirmation_step_two_tv);
        stepThreeText = view.findViewById(R.id.frag_check_in_confirmation_step_three_tv);
        stepFourText = view.findViewById(R.id.frag_check_in_confirmation_step_four_tv);
        stepFiveText = view.findViewById(R.id.frag_check_in_confirmation_step_five_tv);

        // Start new order
        startNewOrderButton = view.findViewById(R.id.frag_check_in_confirmation_start_new_order_bb);

        // Barcode
        barcodeIcon = view.findViewById(R.id.frag_check_in_confirmation_barcode_icon_background_iv);
        ImageView drawerIcon = view.findViewById(R.id.frag_check_in_confirmation_drawer_icon_background_iv);

        // Apply tint colors.
        colorsManager.tintImageView(moreLessArrow, R.color.instructionsDetailMoreLessArrow);
        colorsManager.tintProgressBar(progressBar, R.color.secondary);
        colorsManager.tintImageView(drawerIcon, R.color.titleBarMenuIconBackground);

        // Get keys
        Bundle bundle = getArguments();

        // Without arguments both mode flags stay false and order stays null, so the page falls
        // through to normal mode with no order details.
        if (bundle != null) {
            tableServiceCheckCode = bundle.getString("table_service_check_code");
            tableService = bundle.getBoolean("table_service");
            pendingOrderTableService = bundle.getBoolean("pending_order_table_service");
            String orderString = bundle.getString("post_order_pending_order");

            if (orderString != null) {
                // Gson throws here on malformed JSON rather than leaving order null.
                order = new Gson().fromJson(orderString, NoloOrder.class);
            }
        }

        // Set toolbar to transparent
        toolbar.setBackgroundResource(R.color.transparent);
        // The visible title is emptied in onResume, so it is hidden from accessibility services.
        tvToolbarTitle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Set background image
        imageLoader.load(ImageLoadConfig
                .<ImageView>newBuilder(backgroundImage)
                .setImageName(getString(tableService ? R.string.image_name_table_service_confirmation_background_image : R.string.image_name_order_placed_background_image))
                .setBackupImageName(getString(R.string.image_name_global_background))
                .setScaleType(0)
                .build());

        // Same view id as moreLessArrow, so expandArrow and moreLessArrow point to one ImageView.
        expandArrow = view.findViewById(R.id.frag_check_in_confirmation_more_less_arrow_iv);

        // Set Translations
        if (tableService) {
            confirmationMainText.setText(stringsManager.get(R.string.TableService_ViewYourReceipt_Instructions));
            // The check code is appended after its label, e.g. label then a space then the code;
            // updateOrderDetails later only changes this view's visibility in table-service mode,
            // so this text stays.
            orderNumberText.setText(String.format("%s %s", stringsManager.get(R.string.Confirmation_TableService_CheckCode), tableServiceCheckCode));

            // Thank you
            TextView thankYouText = view.findViewById(R.id.frag_tbs_confirmation_thank_you_tv);
            thankYouText.setText(stringsManager.get(R.string.TableService_AppreciationMessage));
            thankYouText.setVisibility(View.VISIBLE);

            // Total price
            totalPriceText.setVisibility(View.GONE);

            // No instructions are fetched in this mode, so the content is shown at once before the
            // order details are filled.
            setLoading(false);
            updateOrderDetails();
        } else if (pendingOrderTableService) {
            confirmationHeaderLabel.setText(stringsManager.get(R.string.Confirmation_TitleLabelText_TableService));
            confirmationMainText.setText(stringsManager.get(R.string.Confirmation_TableService_QR));
            // This mode never calls updateOrderDetails, so no order number or total is written and
            // no pending order is removed.
            setLoading(false);
        } else {
            confirmationHeaderLabel.setText(stringsManager.get(R.string.Confirmation_TitleLabelText));

            // Order mode 4 is curbside
            if (order != null && order.getOrderMode() == 4) {
                confirmationMainText.setText(stringsManager.get(R.string.Confirmation_ArriveInstructions_Curbside));
            } else {
                confirmationMainText.setText(stringsManager.get(R.string.Confirmation_ArriveInstructions));
            }

            // Fixed step numbers for the five instruction rows; onLoadSiteInstructionsSuccess
            // hides rows four and five when fewer instructions arrive.
            stepOneLabel.setText("1)");
            stepTwoLabel.setText("2)");
            stepThreeLabel.setText("3)");
            stepFourLabel.setText("4)");
            stepFiveLabel.setText("5)");

            moreLessButtonText.setText(stringsManager.get(R.string.ExpandableCell_MoreText));

            // Arrow image for the instructions toggle, with a white-tinted placeholder drawable
            // while the named image loads or if it is missing.
            imageLoader.load(ImageLoadConfig
                    .<ImageView>newBuilder(expandArrow)
                    .setImageName(getString(R.string.image_name_check_in_confirmation_arrow_image))
                    .setPlaceholderDrawableResourceId(R.drawable.navigation_expanded)
                    .setPlaceholderDrawableTintResourceId(R.color.white)
                    .build());

            // Fills order number and total now; the setLoading call made from onResume then hides
            // them until instructions arrive.
            updateOrderDetails();
        }

        startNewOrderButton.setTextRight(stringsManager.get(R.string.Confirmation_NewOrderButtonTitle));
        ImageView browsePageImage = view.findViewById(R.id.check_in_confirmation_iv);

        imageLoader.load(ImageLoadConfig.newBuilder(browsePageImage)
                .setImageName(getString(tableService ? R.string.image_name_table_service_confirmation_image : R.string.image_name_order_placed_title_image))
                .setScaleType(0)
                .build());

        // Hidden in every mode after the setup above, while MoreLessClickListener still updates
        // this text and the arrow rotation on each tap.
        moreLessButtonText.setVisibility(View.GONE);
        expandArrow.setVisibility(View.GONE);

        scrollView.setSmoothScrollingEnabled(true);

        // set click listeners for buttons.
        startNewOrderButton.setRightOnClickListener(new StartNewOrderClickListener(this));

        // The whole layout, not only its text or arrow, is the tap target for expanding and
        // collapsing the instructions.
        moreLessButtonLayout.setOnClickListener(new MoreLessClickListener(this));

        // Reset so that onResume fetches instructions again for this newly created view hierarchy.
        instructionsLoaded = false;

    }

    /**
     * Removes the order from the orderButler's pending orders and writes the order number and
     * total; does nothing when order is null. Every onViewCreated in table-service or normal mode
     * repeats the removal for the same order id.
     */
    public final void updateOrderDetails() {

        if (order != null) {

            // Remove this order from the pending orders.
            final int orderId = order.getOrderId();

            orderButler.removePendingOrder(orderId);

            // set order number, unless the table-service check code is shown in its place
            if (tableService) {
                // In table-service mode the check code text set in onViewCreated takes the place
                // of the order number, so only visibility changes.
                orderNumberText.setVisibility(View.VISIBLE);
            } else if (order.getOrderNumber() == 0) {

                // don't specify the order number when it is 0
                orderNumberText.setVisibility(View.GONE);

            } else {
                // The number goes into the label as text, e.g. order number 57 is passed as "57".
                orderNumberText.setText(stringsManager.get(R.string.Order_Number_Label, String.valueOf(order.getOrderNumber())));
            }

            // set total paid
            final Money orderTotal = new Money(order.getTotalAmount()); // Using total amount here.

            // Rendering Total Paid (vs Total Due); payment mode 2 renders Total Due
            if (order.getPaymentMode() != 2) {
                // The same Money built from getTotalAmount feeds both labels; only the wording
                // differs between Total Paid and Total Due.
                totalPriceText.setText(stringsManager.get(R.string.OrderPlaced_OrderInfo_Details_TotalPaid, moneyFormatter.format(orderTotal)));
            } else {
                totalPriceText.setText(stringsManager.get(R.string.OrderPlaced_OrderInfo_Details_TotalDue, moneyFormatter.format(orderTotal)));
            }

            totalPriceText.setVisibility(View.VISIBLE);

        }
    }

    /**
     * One instance per fragment, passed to the tasker in onResume; both handlers end with
     * setLoading(false), so the progress bar is hidden however the request ends.
     */
    public ILoadSiteInstructionsTasker.LoadSiteInstructionsCallback siteInstructionsCallback = new ILoadSiteInstructionsTasker.LoadSiteInstructionsCallback() {
        @Override
        public void onLoadSiteInstructionsSuccess(List<String> siteInstructions) {
            // Row index into the five step rows, advanced once per instruction.
            int i = DEFAULT_STATE;

            // Update count based on how many instructions were received.
            switch (siteInstructions.size()) {
                // Deliberate fall-through: case 3 hides row four and falls into case 4, which hides
                // row five, so 3 instructions hide rows four and five, 4 only row five. Other sizes
                // hide nothing.
                case 3:
                    stepFourLabel.setVisibility(View.GONE);
                    stepFourText.setVisibility(View.GONE);
                    // The start-new-order button is made visible on both the 3 and 4 paths.
                    startNewOrderButton.setVisibility(View.VISIBLE);
                case 4:
                    stepFiveLabel.setVisibility(View.GONE);
                    stepFiveText.setVisibility(View.GONE);
                    startNewOrderButton.setVisibility(View.VISIBLE);
            }

            // Assign instruction from top to bottom so if we ever get 3 instructions, they are as expected.
            for (String instruction : siteInstructions) {
                // Indexes 0 to 4 map to rows one to five; index 5 and above match no branch, so
                // instructions past the fifth are dropped. With 3 instructions rows one to three
                // are filled and the switch above has hidden rows four and five; with 0 to 2
                // instructions no row is hidden and unfilled rows keep their layout text.
                if (i == 0) {
                    stepOneText.setText(instruction);
                } else if (i == 1) {
                    stepTwoText.setText(instruction);
                } else if (i == 2) {
                    stepThreeText.setText(instruction);
                } else if (i == 3) {
                    stepFourText.setText(instruction);
                } else if (i == 4) {
                    stepFiveText.setText(instruction);
                }
                i++;
            }

            // Set before setLoading(false) so a later onResume does not request the instructions
            // again.
            instructionsLoaded = true;
            setLoading(false);
        }

        @Override
        public void onLoadSiteInstructionsFail(@NonNull Throwable error) {
            // instructionsLoaded stays false here, so the next onResume sends the request again.
            moreLessButtonLayout.setVisibility(View.GONE);
            setLoading(false);
        }
    };

    /**
     * Sets the state to either loading or populated data
     *
     * @param loading boolean for if this state should be loading or not
     */
    public final void setLoading(boolean loading) {
        // While loading in normal mode the toggle layout and expanded list are hidden; otherwise
        // the toggle layout is shown and the expanded list keeps its current visibility, so a
        // collapsed list stays collapsed. E.g. loading true with tableService true still shows the
        // layout.
        moreLessButtonLayout.setVisibility(loading && !tableService /* sanity check */ && !pendingOrderTableService ? View.GONE : View.VISIBLE);
        expandedInstructionsLayout.setVisibility(loading && !tableService /* sanity check */ && !pendingOrderTableService ? View.GONE : expandedInstructionsLayout.getVisibility());
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        scrollView.setVisibility(loading ? View.GONE : View.VISIBLE);
        // Button state 2 shows loading, 0 is the normal state
        startNewOrderButton.setButtonRightState(loading ? 2 : 0);
        // Order number and total follow the loading flag, replacing any visibility that
        // updateOrderDetails or onViewCreated set earlier.
        orderNumberText.setVisibility(loading ? View.GONE : View.VISIBLE);
        totalPriceText.setVisibility(loading ? View.GONE : View.VISIBLE);

    }


}
