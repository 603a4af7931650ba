/*
 * Builds the tip selection screen: three TipSelector options filled from site settings, either as
 * fixed amounts or as percentages of a base amount, plus a custom tip field and a running total.
 * onResume calls setupTipOptions, which sorts the configured values, assigns them to the three
 * selectors and, unless the tip is custom, selects the option matching the first configured value.
 * Selecting or clearing an option writes the tip to orderButler and to amountsWidget, then calls
 * updateTotals, which reloads either the unplaced order amounts or the check amounts depending on
 * checkoutFlag. orderButler holds the shared tip state that syncTipSelection and updateTotals read
 * back.
 */
package app.checkout.tip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.di.AppUtilsKt;
import com.annimon.stream.Collectors;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import app.checkout.payment.BaseCheckoutPaymentFragment;
import app.navigation.NavEvent;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentAmountsWidget;
import com.norsarel.ao.core.ui.custom.widget.payment.TipSelector;
import com.unionjoints.engage.R;

import java.math.BigDecimal;
import java.util.List;

public class TipFragment extends BaseCheckoutPaymentFragment {
    /**
     * Listeners are created with this fragment in field initializers and attached in
     * onViewCreated; the custom tip field gets its own focus, editor and text watcher objects.
     */
    public View.OnClickListener continueListener = new TipContinueClickListener(this);
    public View.OnFocusChangeListener customTipFocusListener = new TipCustomFocusListener(this);
    public View.OnClickListener tipOneListener = new FirstTipOptionClickListener(this);
    public View.OnClickListener tipTwoListener = new SecondTipOptionClickListener(this);
    public View.OnClickListener tipThreeListener = new ThirdTipOptionClickListener(this);
    public TextView.OnEditorActionListener customTipEditorListener = new TipEditorActionListener(this);
    /**
     * Used as the site id for tip settings in checkout mode, and passed to updateHeaderDescription
     * when a tip is cleared, where it is not read.
     */
    public static final int NO_TIP_INDEX = 0;
    public LinearLayout mainContainer;
    public ProgressBar progressBar;
    public CustomTextView totalValueText;
    public TipSelector tipSelectorOne;
    public TipSelector tipSelectorTwo;
    public TipSelector tipSelectorThree;
    public PaymentAmountsWidget amountsWidget;
    /**
     * Read from tableServiceButler only in checkout mode; otherwise it stays false.
     */
    public boolean partialPayment;
    public FloatingEditText customTipEntry;
    /**
     * Hidden field that takes focus from the custom tip entry, both after a preset is chosen and
     * as its next focus down.
     */
    public FloatingEditText invisibleEntry;
    public CustomTextView headerText;

    @Override
    public void inject() {
        // Fills each inherited dependency from the component's providers, taking app, context and
        // navigationMapper from AppUtilsKt helpers applied to engageModule. Every field set here
        // must be in place before the view code that uses it runs.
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
        monetaryFormatter = injector.provideMoneyFormatterProvider.get();
        orderButler = injector.provideOrderButlerProvider.get();
        tableServiceButler = injector.provideTableServiceButlerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_tip, container, false);
    }

    @Override
    public boolean useNavigationMenu() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainContainer = view.findViewById(R.id.frag_tip_main_container_ll);
        progressBar = view.findViewById(R.id.frag_tip_progress_pb);
        CustomTextView checkTitleText = view.findViewById(R.id.frag_tip_check_title_tv);
        headerText = view.findViewById(R.id.frag_tip_header_tv);
        CustomTextView customTipHeaderText = view.findViewById(R.id.frag_tip_custom_tip_header_tv);
        ButtonBlock continueButton = view.findViewById(R.id.frag_tip_continue_bb);
        tipSelectorOne = view.findViewById(R.id.frag_tip_selector_1);
        tipSelectorTwo = view.findViewById(R.id.frag_tip_selector_2);
        tipSelectorThree = view.findViewById(R.id.frag_tip_selector_3);
        amountsWidget = view.findViewById(R.id.frag_tip_amounts_widget);
        CustomTextView totalLabelText = view.findViewById(R.id.frag_tip_total_label_tv);
        totalValueText = view.findViewById(R.id.frag_tip_total_value_tv);
        customTipEntry = view.findViewById(R.id.frag_tip_custom_tip_entry_et);
        invisibleEntry = view.findViewById(R.id.frag_tip_custom_invisible_et);

        colorsManager.tintProgressBar(progressBar, R.color.paymentTipProgress);

        customTipEntry.setHint(stringsManager.get(R.string.Payment_Tip_Custom_Amount_Field_Text));
        customTipEntry.setOnFocusChangeListener(customTipFocusListener);
        // The cursor is hidden; the custom value is typed through customTipEntry.editText, which
        // CustomTipTextWatcher watches, and focus moves down to invisibleEntry.
        customTipEntry.setCursorVisible(false);
        customTipEntry.editText.addTextChangedListener(new CustomTipTextWatcher(this));
        customTipEntry.setOnEditorActionListener(customTipEditorListener);
        customTipEntry.setNextFocusDown(invisibleEntry);

        // Checkout mode reads the partial payment flag and shows the check title with the check
        // code; otherwise the current order tip is preloaded into the amounts widget.
        if (checkoutFlag) {
            this.partialPayment = tableServiceButler.isPaymentPartial();
            checkTitleText.setText(stringsManager.get(R.string.TableService_Check_Label, tableServiceButler.getCheckCode()));
            checkTitleText.setVisibility(View.VISIBLE);
        } else {
            amountsWidget.setTip(new Money(orderButler.getTip()));
        }

        headerText.setText(stringsManager.get(R.string.TipScreen_HeaderLabelText));
        continueButton.setTextRight(stringsManager.get(R.string.TipScreen_ViewCheck_PartialPay_Continue));
        customTipHeaderText.setText(stringsManager.get(R.string.Payment_Tip_Custom_Amount_Header_Text));
        // For a partial payment the total label takes the form "<first name>'s <total label>",
        // using the customer's first name.
        if (checkoutFlag && this.partialPayment) {
            totalLabelText.setText(String.format("%s's %s",
                    customerButler.getCustomer().getFirstName(),
                    stringsManager.get(R.string.Ordering_Review_TotalLabelTitle)));
        } else {
            totalLabelText.setText(stringsManager.get(R.string.Ordering_Review_TotalLabelTitle));
        }

        tipSelectorOne.setOnClickListener(tipOneListener);
        tipSelectorTwo.setOnClickListener(tipTwoListener);
        tipSelectorThree.setOnClickListener(tipThreeListener);
        continueButton.setOnClickListener(continueListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // For an unplaced order, the tip options use the order subtotal and the cart site's
        // settings; in checkout mode they use site id NO_TIP_INDEX (0) and the balance still to
        // pay.
        if (!checkoutFlag) {
            showProgress(true);
            BigDecimal subtotal = orderButler.getUnplacedOrder().getSubtotal();
            setupTipOptions(cartButler.getCartSiteId(), subtotal);
            // Progress is shown and hidden within the same call, and setupTipOptions also hides it
            // at its end.
            showProgress(false);
        } else {
            setupTipOptions(NO_TIP_INDEX, tableServiceButler.getBalanceToPay());
            showProgress(false);
        }
    }

    public final void updateTotals() {
        // partialCheck makes the check load use partial check amounts.
        boolean partialCheck = checkoutFlag && tableServiceButler.isPaymentPartial();

        if (checkoutFlag) {
            amountsWidget.loadMpCheckAmounts(partialCheck);
        } else {
            amountsWidget.loadUnplacedOrderAmounts();
        }

        // The displayed total is read only after the amounts have been reloaded.
        totalValueText.setText(monetaryFormatter.format(amountsWidget.getTotalDue()));

        // Keep the custom tip amount in sync with the tip.
        if (orderButler.isTipCustom()) {
            // Only a custom tip is written back into the field, right-aligned; choosing a preset
            // clears the field in selectTip.
            customTipEntry.setText(monetaryFormatter.format(orderButler.getTip()));
            customTipEntry.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }

        // No post-stored-value total is shown here; the funds row depends on checkout mode with a
        // partial payment.
        amountsWidget.updateAmountViews(false,
                checkoutFlag && partialPayment);
    }

    /**
     * The tip is first saved to orderButler. Then the custom field is cleared and focus moves to
     * invisibleEntry so the custom field stops editing, the selector is marked, the widget gets
     * the tip, the keyboard is hidden and the totals are recomputed.
     */
    public final void selectTip(TipSelector tipSelector) {
        BigDecimal tipAmount = tipSelector.getAmount();

        // The selector's percentage goes into the spoken description of the header.
        updateHeaderDescription(tipSelector.getTipPercentage(),true);

        orderButler.setTip(tipAmount, false);

        customTipEntry.clear();
        invisibleEntry.requestFocus();
        tipSelector.setSelected(true);
        amountsWidget.setTip(new Money(tipAmount));
        hideSoftKeyboard();
        updateTotals();
    }

    public final void deselectAllTips() {
        tipSelectorOne.setSelected(false);
        tipSelectorTwo.setSelected(false);
        tipSelectorThree.setSelected(false);
    }

    /**
     * Clears one selector and resets the tip to zero in both orderButler and the widget; the
     * header's content description becomes empty.
     */
    public final void clearTip(TipSelector tipSelector) {
        tipSelector.setSelected(false);

        updateHeaderDescription(NO_TIP_INDEX,false);

        orderButler.setTip(BigDecimal.ZERO, false);
        amountsWidget.setTip(new Money(BigDecimal.ZERO));
        updateTotals();
    }

    /**
     * For a non-custom tip, the stored amount is matched with equals against each selector amount
     * in turn and the first match is selected. BigDecimal.equals also compares scale, so 2.0 does
     * not match 2.00. With no match, or with a custom tip, only the totals are refreshed.
     */
    public final void syncTipSelection() {
        if (!orderButler.isTipCustom()) {
            BigDecimal tipAmount = orderButler.getTip();
            if (tipAmount.equals(tipSelectorOne.getAmount())) {
                selectTip(tipSelectorOne);
            } else if (tipAmount.equals(tipSelectorTwo.getAmount())) {
                selectTip(tipSelectorTwo);
            } else if (tipAmount.equals(tipSelectorThree.getAmount())) {
                selectTip(tipSelectorThree);
            } else {
                updateTotals();
            }
        }
        else {
            updateTotals();
        }
    }

    /**
     * Example with percentage 18: the description is "<header> <currently selected> 18 <percent>",
     * with each part taken from stringsManager and joined by spaces; when no tip is selected it is
     * set to an empty string.
     */
    public final void updateHeaderDescription(int tipSelectorMode, boolean tipIsSelected) {
        String headerDescription = "";

        if(tipIsSelected){
            headerDescription += stringsManager.get(R.string.TipScreen_HeaderLabelText) + " " +
                    stringsManager.get(R.string.content_description_currently_selected) + " " +
                    tipSelectorMode + " " + stringsManager.get(R.string.content_description_percent);
        }

        headerText.setContentDescription(headerDescription);
    }

    /**
     * At least three configured values are needed, since indexes 0 to 2 are read. The first
     * configured value is the default, and its position after sorting picks the selector. Example:
     * percentages {18, 15, 20} sort to [15, 18, 20]; 18 sits at index 1, so tipSelectorTwo is
     * selected. With more than three values and a default that sorts past index 2, no selector is
     * selected.
     */
    public final void setupTipOptions(int siteId, BigDecimal amount) {
        int optionIndex;
        if (settingsButler.isTippingTypeAmount(siteId)) {
            BigDecimal[] tipAmounts = settingsButler.getTipAmounts(siteId);
            BigDecimal defaultAmount = tipAmounts[0];
            // Sort the configured amounts; the first configured one is the default
            Stream<BigDecimal> amountStream = Stream.of(tipAmounts);
            // Amounts are sorted by their double value; indexOf then finds the default by equals,
            // taking the first position if it appears twice.
            Function<BigDecimal, Double> toDouble = BigDecimal::doubleValue;
            List<BigDecimal> tipValues = amountStream.sortBy(toDouble).collect(Collectors.toList());
            tipSelectorOne.setAmount(tipValues.get(0));
            tipSelectorTwo.setAmount(tipValues.get(1));
            tipSelectorThree.setAmount(tipValues.get(2));
            optionIndex = tipValues.indexOf(defaultAmount);
        } else {
            int[] percentages = settingsButler.getTipPercentages(siteId);
            int tipPercent = percentages[0];
            // Sort the configured percentages; the first configured one is the default
            Stream<Integer> percentStream = IntStream.of(percentages).boxed();
            List<Integer> percentValues = percentStream.sorted().collect(Collectors.toList());
            // Each selector receives the same base amount and one sorted percentage.
            tipSelectorOne.updateTip(amount, percentValues.get(0));
            tipSelectorTwo.updateTip(amount, percentValues.get(1));
            tipSelectorThree.updateTip(amount, percentValues.get(2));
            optionIndex = percentValues.indexOf(tipPercent);
        }

        // A custom tip keeps the field value and only refreshes the totals; otherwise all
        // selectors are cleared before the default is selected.
        if (!orderButler.isTipCustom()) {
            deselectAllTips();
            switch (optionIndex) {
                case 0: selectTip(tipSelectorOne); break;
                case 1: selectTip(tipSelectorTwo); break;
                case 2: selectTip(tipSelectorThree); break;
                default: break;
            }
        } else {
            updateTotals();
        }

        showProgress(false);
    }

    public void showProgress(boolean show) {
        mainContainer.setVisibility(show ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_order_tip);
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.TipScreen_NavBarTitle);
    }

    @Override
    public NavEvent getDestinationOnLogin() {
        return NavEvent.CHECKOUT_BUTTON_PRESSED;
    }
}
