/*
 * Shows the loyalty stored-value balance and lets the customer choose an amount and pay to add it.
 * onViewCreated binds the views, preselects a pager value and attaches the listeners. onResume
 * reloads payments when needed and always reloads the balance through loadCallback. Tapping
 * transfer opens a confirmation pop-up whose confirm handler, ConfirmActionListener, ends in
 * addValueWithPayment, sometimes after tokenizing a card. Swipe-to-refresh is enabled only while
 * the scroll view is at the top and the pager is idle, tracked through the shared busy flag.
 */
package app.storedvalue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di.AppUtilsKt;
import app.ui.payment.PaymentOptionWidget;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IPaymentButler;
import com.norsarel.ao.core.control.butler.IStoredValueButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.control.tasker.storedvalue.IAddLoyaltyStoredValueTasker;
import com.norsarel.ao.core.control.tasker.storedvalue.ILoadStoredValueTasker;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.loyalty.StoredValueHeaderWidget;
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentWidget;
import com.norsarel.ao.core.ui.custom.widget.storedvalue.ValueSelectionPager;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.norsarel.engage.api.nolo.model.storedvalue.SvCard;
import com.unionjoints.engage.R;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class StoredValueFragment extends BasePageFragment {
    /**
     * Only a valueToAdd above this is used for preselection. Both the initial -1 and the 0 that
     * getInt returns for a missing key fall back to the last selected value.
     */
    private static final int NO_VALUE = 0;

    /**
     * These fields are assigned by hand in inject() from the component's providers.
     */
    @Inject public IAddLoyaltyStoredValueTasker addLoyaltyTasker;
    @Inject public ILoadStoredValueTasker loadStoredValueTasker;
    @Inject public IMoneyFormatter moneyFormatter;
    @Inject public IPaymentButler paymentButler;
    @Inject public IStoredValueButler storedValueButler;

    public StoredValueHeaderWidget storedValueHeader;
    public PaymentWidget paymentWidget;
    public RelativeLayout transferContainer;
    public ButtonBlock transferButton;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public ScrollView scrollView;
    public ValueSelectionPager valuePager;
    /**
     * Time of the last payment reload, not of every resume. onResume sets it only when it reloads
     * payments, then passes it to needsPaymentUpdate on later resumes.
     */
    public Calendar lastResumeTime;

    /**
     * True while the value pager is scrolling. updateRefreshEnabled keeps swipe-to-refresh off
     * while it is set.
     */
    public boolean busy;
    /**
     * Read from the fragment arguments. When true, the page turns off its navigation menu and
     * barcode action.
     */
    public boolean insufficientFunds = false;
    /**
     * Amount requested through the fragment arguments. It stays -1 until onViewCreated reads them,
     * and it is preselected only if it is positive and present in the pager list.
     */
    public int valueToAdd = -1;

    /**
     * Registered on the scroll view's ViewTreeObserver in onViewCreated.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener = new ScrollChangeListener(this);

    public ValueSelectionPager.OnScrollListener pagerScrollListener = new ValueSelectionPager.OnScrollListener() {
        @Override
        public void scrolling(boolean scrolling) {
            busy = scrolling;
            // Recomputing here turns refresh back on as soon as the pager stops, without waiting
            // for the scroll view to move.
            updateRefreshEnabled();
        }
    };

    public PaymentOptionWidget.PaymentWidgetListener paymentWidgetListener = new PaymentOptionWidget.PaymentWidgetListener() {
        @Override
        public void onAvailabilityChanged(boolean available) {
            // While payments are available the payment widget is shown and the progress bar is set
            // to GONE; otherwise the widget is set to INVISIBLE and the bar is shown.
            paymentWidget.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
            progressBar.setVisibility(available ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onPaymentRequested() {

        }
    };

    public PaymentOptionWidget.PaymentTransitionListener paymentTransitionListener = new PaymentOptionWidget.PaymentTransitionListener() {

        @Override
        public void onOptionSelected() {
            // The transfer container is visible only while a payment option is selected. On clear
            // it becomes INVISIBLE, which keeps its layout space, so the page does not shift.
            transferContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onOptionCleared() {
            transferContainer.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.STOREDVALUE;
    }

    @Override
    public RequiredInfo getRequiredInfo() {
        return RequiredInfo.LOYALTY;
    }

    @Override
    public void inject() {
        // The cast throws ClassCastException if the injector is another component type. Every
        // field, including those inherited from BasePageFragment, is filled from the component
        // here. onViewCreated and onResume rely on them, so this must have run before those.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();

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
        this.addLoyaltyTasker = injector.provideAddLoyaltyStoredValueTaskerProvider.get();
        this.loadStoredValueTasker = injector.provideLoadLoyaltyStoredValueTaskerProvider.get();
        this.moneyFormatter = injector.provideMoneyFormatterProvider.get();
        this.paymentButler = injector.providePaymentButlerProvider.get();
        this.storedValueButler = injector.provideStoredValueButlerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // This is a static field, so the mode set here is what every PaymentWidget reads, not only
        // this page's widget.
        PaymentWidget.connectedPaymentsMode = 1;

        return inflater.inflate(R.layout.frag_stored_value, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Payments load on the first resume. Later they load only when needsPaymentUpdate returns
        // true for the last reload time.
        if(lastResumeTime == null
                || paymentButler.needsPaymentUpdate(lastResumeTime.getTimeInMillis())){
            // Stamped before loading, so the next resume compares against this reload.
            lastResumeTime = Calendar.getInstance();
            paymentWidget.loadPayments();
        }
        // The balance reloads on every resume with false, whereas RefreshListener marks the
        // balance stale and passes true.
        loadStoredValueTasker.loadStoredValue(false, loadCallback);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        storedValueHeader = (StoredValueHeaderWidget) view.findViewById(R.id.frag_stored_value_header_widget);
        paymentWidget = (PaymentWidget) view.findViewById(R.id.frag_stored_value_payment_widget);
        transferContainer = (RelativeLayout) view.findViewById(R.id.frag_stored_value_transfer_btn_container);
        transferButton = (ButtonBlock) view.findViewById(R.id.frag_stored_value_transfer_btn);
        progressBar = (ProgressBar) view.findViewById(R.id.frag_stored_value_progress_circle);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.frag_stored_value_swipe_refresh);
        scrollView = (ScrollView) view.findViewById(R.id.frag_stored_value_scroll_view);
        valuePager = (ValueSelectionPager) view.findViewById(R.id.frag_stored_value_value_selection_pager);

        TextView descriptionHeaderView = (CustomTextView) view.findViewById(R.id.frag_stored_value_description_header_tv);
        TextView descriptionBodyView = (CustomTextView) view.findViewById(R.id.frag_stored_value_description_body_tv);
        TextView disclaimerView = (CustomTextView) view.findViewById(R.id.view_payment_disclaimer_text);

        // onViewCreated runs before onResume, so these listeners are in place before loadPayments
        // reports availability or an option selection.
        paymentWidget.setPaymentWidgetListener(paymentWidgetListener);
        paymentWidget.setPaymentWidgetTransitionListener(paymentTransitionListener);
        paymentWidget.setFragmentManager(getBaseActivity()
                .getSupportFragmentManager());

        colorsManager.tintProgressBar(progressBar, R.color.progress1);

        descriptionHeaderView.setText(stringsManager.get(R.string.StoredValue_Transfer_Title));
        descriptionBodyView.setText(stringsManager.get(R.string.StoredValue_Transfer_Body));
        disclaimerView.setText(stringsManager.get(R.string.Payment_SecurityMessage));
        transferButton.setTextRight(stringsManager.get(R.string.StoredValue_TransferButton));
        transferButton.setRightOnClickListener(transferClickListener);

        // set the colours on the refreshLayout refresh animation.
        {
            // The two theme colours alternate across four slots, so the animation cycles refresh1,
            // refresh2, refresh1, refresh2.
            int refreshColour1 = colorsManager.getThemeColor(R.color.refresh1);
            int refreshColour2 = colorsManager.getThemeColor(R.color.refresh2);
            int[] refreshColours = new int[4];
            refreshColours[0] = refreshColour1;
            refreshColours[1] = refreshColour2;
            refreshColours[2] = refreshColour1;
            refreshColours[3] = refreshColour2;
            refreshLayout.setColorSchemeColors(refreshColours);
        }
        refreshLayout.setOnRefreshListener(refreshListener);

        // activate the refresh only if the scrollable element is already at the top.
        // updates whenever the scroll position changes
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        // Enabled up front. The first scroll change or pager scroll recomputes it through
        // updateRefreshEnabled.
        this.refreshLayout.setEnabled(true);

        {
            Bundle bundle = getArguments();
            if (null != bundle) {
                // getBoolean and getInt return false and 0 for absent keys. Arguments without
                // these keys therefore leave the page in normal mode with no requested value.
                this.insufficientFunds = bundle.getBoolean("payment_insufficient_fund");
                this.valueToAdd = bundle.getInt("value_to_add");
            }
        }

        // Starts the button in state 0 before any add can begin.
        setTransferButtonBusy(false);

        // Example: with values [10, 25, 50], valueToAdd 25 selects index 1. With valueToAdd 30 and
        // a last selected value of 50, index 2 is chosen. If neither value is listed, index 0 is
        // kept.
        int indexToPreselectByValue = 0;

        List<Integer> pagerValues = settingsButler.getMobileGiftCardLoadValuesList();
        int previouslySelectedValue = storedValueButler.getLastSelectedStoredValue();

        if(valueToAdd > NO_VALUE && pagerValues.contains(valueToAdd)) {
            indexToPreselectByValue = pagerValues.indexOf(valueToAdd);
        }
        else if(pagerValues.contains(previouslySelectedValue)) {
            indexToPreselectByValue = pagerValues.indexOf(previouslySelectedValue);
        }

        valuePager.values = pagerValues;
        valuePager.viewPager.setAdapter(valuePager.new ValuePagerAdapter(valuePager.getContext(), pagerValues, indexToPreselectByValue));
        // An offscreen limit equal to the number of values keeps every page of the pager alive
        // instead of recreating pages while swiping.
        valuePager.viewPager.setOffscreenPageLimit(pagerValues.size());
        // The adapter also receives the preselected index, and setCurrentItem moves the pager to
        // that page.
        valuePager.viewPager.setCurrentItem(indexToPreselectByValue);
        // Attached after the initial page is set, so busy reflects only scrolling done from here
        // on.
        valuePager.setOnScrollListener(pagerScrollListener);
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.StoredValue_NavBarTitle);
    }

    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_stored_value);
    }

    @Override
    public boolean useNavigationMenu() {
        // Returns false in insufficient-funds mode, and pageUsesBarcodeAction below follows the
        // same flag.
        return !insufficientFunds;
    }

    @Override
    public boolean pageUsesBarcodeAction() {
        return !insufficientFunds;
    }

    /**
     * Both confirm paths end here: ConfirmActionListener passes the widget's payment method, and
     * NoloPaymentListener passes a freshly tokenized card. The amount is the pager's current value
     * at the moment this runs. The balance is marked stale before the add tasker starts, as
     * RefreshListener does before reloading.
     */
    public final void addValueWithPayment(NoloPayment payment) {
        paymentWidget.trackSelectedPayment();
        paymentWidget.saveCardIfRequested();
        storedValueButler.setCardBalanceStale();
        addLoyaltyTasker.addLoyaltyStoredValueToCurrentCustomer(valuePager.getCurrentValue(), payment,
                new AddValueCallback(this));
    }

    /**
     * Lets the add tasker update this page when the add completes.
     */
    public static final class AddValueCallback implements IAddLoyaltyStoredValueTasker.AddStoredValueCallback {
        public final StoredValueFragment fragment;

        public AddValueCallback(StoredValueFragment fragment) {
            this.fragment = fragment;
        }
    }

    public final void setTransferButtonBusy(boolean isBusy) {
        // true maps to button state 2 and false to state 0.
        transferButton.setButtonRightState(isBusy ? 2 : 0);
    }

    public View.OnClickListener transferClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The confirmation pop-up is shown only when isPaymentInvalid() returns false.
            if (!paymentWidget.isPaymentInvalid()) {

                // The prompt shows the pager's current value formatted as Money, the same getter
                // addValueWithPayment reads when the add starts.
                String formattedValue = moneyFormatter.format(new Money(valuePager.getCurrentValue()));
                Notification.Builder builder = Notification.buildFromStringResource(
                        R.string.StoredValue_AddValueConfirm_Body,
                        formattedValue);
                builder.displayType = Notification.DisplayType.OPTION_POP_UP;
                builder.confirmStringResource = R.string.Global_Yes;
                builder.cancelStringResource = R.string.Global_No;
                // Only the confirm action is set, so accepting the pop-up is the one route from
                // this click to an add.
                builder.actionOnConfirm = new ConfirmActionListener(StoredValueFragment.this);
                Notification notification = builder.build();
                // The button is not marked busy here; that happens only once the user confirms.
                showNotification(notification, false, null, false);
            }
        }
    };

    public ILoadStoredValueTasker.LoadStoredValueCallback loadCallback = new ILoadStoredValueTasker.LoadStoredValueCallback() {
        @Override
        public void onLoaded(SvCard card) {
            // This callback serves both the resume load and the swipe refresh, so stopping the
            // indicator here ends the spinner started by a pull.
            if (null != refreshLayout) {
                refreshLayout.setRefreshing(false);
            }

            // The header is updated with whichever card each load returns.
            storedValueHeader.setSVCard(card);
        }
    };

    public final void updateRefreshEnabled() {
        // Example: scrollY 0 with the pager idle enables refresh. scrollY 120, or a scrolling
        // pager, disables it. A null scroll view counts as being at the top.
        refreshLayout.setEnabled((scrollView == null || scrollView.getScrollY() == 0) && !busy);
    }

    /**
     * Created together with the fragment and attached to refreshLayout in onViewCreated.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(StoredValueFragment.this);
}
