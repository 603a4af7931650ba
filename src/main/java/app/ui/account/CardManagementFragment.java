/*
 * Lets the customer see the saved card and add or replace it through a PaymentEntryWidget.
 * onViewCreated binds the views, wires the button bar and floating button, enters the loading
 * state and calls reloadPayments; the PaymentSelector reply is handled by CardPaymentsCallback.
 * The page switches between loading (progress bar), list (mainContainer and the floating button)
 * and replace (widgetContainer with the entry fields), and replacingCard tracks the replace mode.
 * Saves go through savePaymentCallback and deletions through deletePaymentCallback; both reload
 * the payments, and the back key leaves replace mode before it leaves the page.
 */
package app.ui.account;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.order.IDeletePaymentTasker;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.button.CustomFloatingActionButton;
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentEntryWidget;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

import app.checkout.contract.PaymentSelector;
import app.checkout.contract.PaymentSubmitter;
import app.di.AppUtilsKt;

/**
 * Account sub-section that allows users to modify the payment (credit card) used for placing
 * orders.
 */
public class CardManagementFragment extends BasePageFragment implements BasePageFragment.OnFragmentBackPressedListener {

    public static final int DEFAULT_INDEX = 0;

    //    =============================================================================================
    // region Members

    @Inject
    public PaymentSelector paymentsCoordinator;
    @Inject
    public PaymentSubmitter savePaymentsCoordinator;

    public LinearLayout mainContainer;
    public CustomFloatingActionButton modifyCardButton;
    public LinearLayout widgetContainer;
    public PaymentEntryWidget paymentEntryWidget;
    public ProgressBar progressBar;
    public CustomTextView noSavedCardText;
    public ListView paymentsList;
    public ButtonBlock buttonBar;
    public CustomTextView replaceDisclaimerText;

    /**
     * Set by CardPaymentsCallback to the selected payment, or to null when there is none;
     * setReplaceMode and savePaymentCallback read it to choose between add and replace wording.
     */
    public NoloCustomerPayment selectedPayment;
    /**
     * Whole list from the last reload; only the selected payment is shown in paymentsList.
     */
    public List<NoloCustomerPayment> savedPayments;
    /**
     * True while the entry form is open; cleared by setLoadingState(true) and read by
     * onFragmentBackPressed.
     */
    public boolean replacingCard;

    public PaymentSubmitter.SubmitCallback savePaymentCallback = new PaymentSubmitter.SubmitCallback() {
        @Override
        public void onSuccess() {
            // Reloads first in both branches; the message then depends on selectedPayment at the
            // time of the check: non-null reports a replaced card, null reports an added card,
            // both as FRENCH_TOAST.
            reloadPayments();

            if (selectedPayment != null) {
                Notification.Builder builder = new Notification.Builder(R.string.CardManagement_Card_Replaced_Success);
                builder.displayType = Notification.DisplayType.FRENCH_TOAST;
                showNotification(builder.build(), false, null, false);
            } else {
                Notification.Builder builder = new Notification.Builder(R.string.CardManagement_Card_Added_Success);
                builder.displayType = Notification.DisplayType.FRENCH_TOAST;
                showNotification(builder.build(), false, null, false);
            }
        }

        @Override
        public void onFailure() {
            showNotification(new Notification.Builder(R.string.error_set_customer_payment_failed).build(), false, null, false);
            // Reloading after a failure redraws the page from the stored payments.
            reloadPayments();
        }
    };

    /**
     * Bound to the right button of the button bar in onViewCreated.
     */
    public View.OnClickListener replaceClickListener = new SubmitPaymentClickListener(this);
    @Inject
    public IDeletePaymentTasker deletePaymentTasker;

    public IDeletePaymentTasker.DeletePaymentListCallback deletePaymentCallback = new IDeletePaymentTasker.DeletePaymentListCallback() {
        @Override
        public void onSuccess() {
            // The loading state is cleared by CardPaymentsCallback when the reload returns
            // payments, so it is not cleared here.
            reloadPayments();
        }

        @Override
        public void onFailure(Notification notification) {
            showNotification(notification, false, null, false);
            reloadPayments();
            // On failure the loading state is also cleared directly, after the reload has been
            // started.
            setLoadingState(false);
        }
    };

    /**
     * Handed to PaymentListAdapter by CardPaymentsCallback for the row of the selected card.
     */
    public View.OnClickListener addCardClickListener = new DeletePaymentClickListener(this);

    // endregion

    //    =============================================================================================
    // region Lifecycle Methods

    /**
     * @inheritDoc
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root view must be a ViewGroup with a LayoutTransition already set, or the cast or
        // the getLayoutTransition call fails. Enabling CHANGING also animates children that change
        // size, not only views that appear or disappear.
        ViewGroup viewGroup = (ViewGroup) view;
        viewGroup.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        mainContainer = view.findViewById(R.id.frag_card_management_main_container);
        noSavedCardText = view.findViewById(R.id.frag_card_management_no_saved_card);
        progressBar = view.findViewById(R.id.frag_card_management_pb);
        paymentEntryWidget = view.findViewById(R.id.frag_card_management_payment_widget);
        paymentsList = view.findViewById(R.id.frag_card_management_payments_list);
        modifyCardButton = view.findViewById(R.id.frag_card_management_modify_card_fab);
        widgetContainer = view.findViewById(R.id.frag_card_management_widget_layout);
        buttonBar = view.findViewById(R.id.frag_card_management_bb);
        replaceDisclaimerText = view.findViewById(R.id.frag_card_management_replace_card_disclaimer);

        paymentEntryWidget.setCardCheckBoxVisibility(View.GONE);
        this.colorsManager.tintProgressBar(progressBar, R.color.progress1);
        noSavedCardText.setText(this.stringsManager.get(R.string.CardManagement_No_Saved_Card));
        replaceDisclaimerText.setText(this.stringsManager.get(R.string.CardManagement_Replace_Existing));

        // The right button starts with the add-card text; setReplaceMode switches it to the
        // replace text when a card is selected.
        buttonBar.setTextRight(this.stringsManager.get(R.string.Payment_SavedCard));
        buttonBar.setRightOnClickListener(replaceClickListener);
        buttonBar.setTextLeft(this.stringsManager.get(R.string.AlertView_Cancel));
        buttonBar.setLeftOnClickListener(new CancelPaymentClickListener(this));
        buttonBar.setTwoButtons(true);

        // The floating button's icon is set later by CardPaymentsCallback: an edit icon when a
        // card exists, an add icon otherwise.
        modifyCardButton.setOnClickListener(new ClearCardIconClickListener(this));

        paymentEntryWidget.setFragmentManager(getBaseActivity().getSupportFragmentManager());
        // Hides the content and resets replacingCard before the first load; the reload starts only
        // while the fragment has an activity and is added.
        setLoadingState(true);

        if (getBaseActivity() != null && isAdded()) {
            this.reloadPayments();
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean useNavigationMenu() {
        return false;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onFragmentBackPressed() {
        // Example: with the entry form open, back returns to the card list; pressed again, it goes
        // on to systemOnBackPressed.
        if (replacingCard) {
            setReplaceMode(false);
        } else {
            systemOnBackPressed();
        }
    }

    // endregion

    //    =============================================================================================
    // region Butler and other injected Items Access

    //--------------------------------------------------------------------------------------------
    // region Abstract Method Implementation

    /**
     * @inheritDoc
     */
    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_card_management);
    }

    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.ACCOUNT;
    }

    /**
     * @inheritDoc
     */
    @Override
    public RequiredInfo getRequiredInfo() {
        // Requires CUSTOMER, while the overview page requires AUTHENTICATION.
        return RequiredInfo.CUSTOMER;
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getFragmentLabel() {
        return this.stringsManager.get(R.string.Account_CardManagement_NavBarTitle);
    }

    // endregion
    //--------------------------------------------------------------------------------------------
    // region Inherited Method Override

    /**
     * @inheritDoc
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        return inflater.inflate(R.layout.frag_card_management, container, false);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void inject() {
        // Fills the base fields and the three @Inject fields by hand from the Dagger component;
        // paymentsCoordinator must be set before onViewCreated calls reloadPayments.
        DaggerEngageComponent injector = ((DaggerEngageComponent) EngageDaggerManager.getInjector());
        this.app = AppUtilsKt.provideApp(injector.engageModule);
        this.analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        this.bus = injector.provideBusProvider.get();
        this.colorsManager = injector.provideColorsManagerProvider.get();
        this.configuration = injector.provideCoreConfigurationProvider.get();
        this.engageLogger = injector.provideEngageLoggerProvider.get();
        this.navigationMapper = AppUtilsKt.provideNavigationMapper(injector.engageModule);
        this.stringsManager = injector.provideStringsManagerProvider.get();
        this.appSessionButler = injector.provideAppSessionButlerProvider.get();
        this.barcodeTasker = injector.provideLoyaltyBarcodeTaskerProvider.get();
        this.cartButler = injector.provideCartButlerProvider.get();
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        this.customerButler = injector.provideCustomerButlerProvider.get();
        this.fontButler = injector.provideFontButlerProvider.get();
        this.imageLoader = injector.provideImageLoaderProvider.get();
        this.loyaltyButler = injector.provideLoyaltyButlerProvider.get();
        this.loyaltyPlanFormatter = injector.provideLoyaltyPlanFormatterProvider.get();
        this.messagesButler = injector.provideMessagesButlerProvider.get();
        this.settingsButler = injector.provideSettingsButlerProvider.get();
        this.deletePaymentTasker = injector.provideDeleteCustomerPaymentTaskerProvider.get();
        this.paymentsCoordinator = injector.provideLoadPaymentsCoordinatorProvider.get();
        this.savePaymentsCoordinator = injector.provideSavePaymentsCoordinatorProvider.get();
    }

    // endregion
    //--------------------------------------------------------------------------------------------
    // region Helper Methods

    //--------------------------------------------------------------------------------------------
    // region Public Methods

    /**
     * Loads the customer's saved payments again.
     */
    public final void reloadPayments() {
        // Both company settings are read again on each call, and each reload gets a new
        // CardPaymentsCallback.
        boolean isCPSEnabled = settingsButler.companyUsesCPS();
        boolean isConnectedPayments = settingsButler.companyUsesConnectedPayments();

        paymentsCoordinator.selectPayment(isCPSEnabled, isConnectedPayments, new CardPaymentsCallback(this));
    }

    /**
     * Switches between the progress bar and the main content.
     */
    public final void setLoadingState(boolean isLoading) {
        // mainContainer and progressBar always take opposite visibilities.
        mainContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);

        if (isLoading) {
            // The isShown checks skip hide or show calls on a button that is already in that
            // state.
            if (modifyCardButton.isShown()) {
                modifyCardButton.hide();
            }
            // Entering loading ends replace mode and hides noSavedCardText and widgetContainer;
            // leaving loading does not show them again, which is left to CardPaymentsCallback and
            // setReplaceMode.
            replacingCard = false;

            noSavedCardText.setVisibility(View.GONE);
            widgetContainer.setVisibility(View.GONE);
        } else if (!modifyCardButton.isShown()) {
            modifyCardButton.show();
        }
    }

    /**
     * Shows or hides the payment entry widget used to add or replace a card.
     */
    public final void setReplaceMode(boolean isOn) {
        replacingCard = isOn;

        if (isOn) {
            // All four fields are cleared each time replace mode opens, so a new attempt never
            // starts with earlier input.
            paymentEntryWidget.cardNumberField.clear();
            paymentEntryWidget.cvvField.clear();
            paymentEntryWidget.expDateField.clear();
            paymentEntryWidget.postalCodeField.clear();
            modifyCardButton.hide();
        } else {
            modifyCardButton.show();
        }

        // mainContainer and widgetContainer always take opposite visibilities, so only the list or
        // the entry form is visible.
        mainContainer.setVisibility(isOn ? View.GONE : View.VISIBLE);
        widgetContainer.setVisibility(isOn ? View.VISIBLE : View.GONE);

        // Example: with no selected card the button reads Payment_SavedCard and the disclaimer is
        // hidden; with a selected card it reads Account_Replace_Saved_Card and the disclaimer
        // shows. This runs on both entry and exit.
        String replaceText = this.stringsManager.get((selectedPayment == null) ? R.string.Payment_SavedCard : R.string.Account_Replace_Saved_Card);
        buttonBar.setTextRight(replaceText);
        replaceDisclaimerText.setVisibility((selectedPayment != null) ? View.VISIBLE : View.GONE);
    }

    // endregion

    // endregion

    // endregion
}
