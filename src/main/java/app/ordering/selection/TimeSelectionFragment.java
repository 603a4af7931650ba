/*
 * Lets the user pick an order date and time from two spinners. While the view is being set up, the
 * content is hidden behind a progress bar. onResume then takes the time groups cached by the order
 * setup butler. If there are none, it asks the times tasker to load them, and they come back
 * through timesLoadedCallback. populateTimes turns the groups into date labels and attaches
 * TimeSelectionItemListener, which fills the time spinner for the chosen date and ends the loading
 * state.
 */
package app.ordering.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.formatter.ISiteFormatter;
import com.norsarel.ao.core.control.formatter.ITimeFormatter;
import com.norsarel.ao.core.control.tasker.time.ILoadAvailableTimesTasker;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup;
import com.unionjoints.engage.R;

import app.addresspicker.StringListAdapter;
import app.di.AppUtilsKt;
import app.order.delivery.OrderMenuPresenter;

import java.util.List;

import javax.inject.Inject;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

public class TimeSelectionFragment extends OrderPageFragment {
    @Inject public ILoadAvailableTimesTasker availableTimesTasker;
    @Inject public OrderMenuPresenter timeSelectionHelper;
    @Inject public ISiteFormatter siteFormatter;
    @Inject public ITimeFormatter timeFormatter;

    public ButtonBlock continueButton;
    public CustomTextView datetimeLabel;
    public ImageView dateIcon;
    public ImageView timeIcon;
    public ProgressBar progressBar;
    public Spinner dateSpinner;
    public Spinner timeSpinner;

    /**
     * Built once with this fragment and attached to the continue button's right side in
     * onViewCreated.
     */
    public View.OnClickListener continueClickListener = new OrderTimeClickListener(this);

    /**
     * Date groups in the same order as the date spinner's labels; the item listener reads them by
     * the selected date position, so that order has to match the adapter built in populateTimes.
     */
    public List<NoloOrderTimeGroup> timeGroups;

    /**
     * Stays null when the order setup butler has no site result.
     */
    public NoloSite site;

    /**
     * Receives the outcome of the loadAvailableTimes call started in onResume when no cached times
     * exist.
     */
    public ILoadAvailableTimesTasker.OnTimesLoadedCallback timesLoadedCallback =
            new ErrorHandler(this) {
                @Override
                public void onFailure(Notification notification) {
                    // Only the failure's body text is carried into a new notification, and
                    // dismissing it runs BackPressActionListener.
                    Notification.Builder builder = Notification.buildFromMessage(notification.bodyText);
                    builder.actionOnDismiss = new BackPressActionListener(this);
                    showNotification(builder.build(), false, null, false);
                }

                @Override
                public void onSuccess(List<NoloOrderTimeGroup> orderTimeGroups) {
                    // Kept on the fragment so the item listener can look up the times for each
                    // selected date position.
                    timeGroups = orderTimeGroups;

                    populateTimes();
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_time_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        progressBar = (ProgressBar) view.findViewById(R.id.frag_time_progress);
        dateSpinner = (Spinner) view.findViewById(R.id.frag_time_selection_date_spinner);
        timeSpinner = (Spinner) view.findViewById(R.id.frag_time_selection_time_spinner);
        continueButton = (ButtonBlock) view.findViewById(R.id.frag_time_positive_button);

        datetimeLabel = (CustomTextView) view.findViewById(R.id.frag_time_selection_datetime_label);

        dateIcon = (ImageView) view.findViewById(R.id.frag_time_selection_date_iv);
        timeIcon = (ImageView) view.findViewById(R.id.frag_time_selection_time_iv);

        // Read only to choose the title of the date/time label below.
        int orderMode = getOrderSetupButler().getOrderMode();

        imageLoader.d(ImageLoadConfig.newBuilder(dateIcon)
                .setImageName(getString(R.string.image_name_icon_promise_date))
                .setPlaceholderDrawableResourceId(R.drawable.ic_today_white_24dp)
                .setPlaceholderDrawableTintResourceId(R.color.timeSelectionDateIconTint)
                .build());

        imageLoader.d(ImageLoadConfig.newBuilder(timeIcon)
                .setImageName(getString(R.string.image_name_icon_promise_time))
                .setPlaceholderDrawableResourceId(R.drawable.ic_schedule_white_24dp)
                .setPlaceholderDrawableTintResourceId(R.color.timeSelectionTimeIconTint)
                .build());

        // An order mode equal to 2 picks the delivery time-picker title; every other mode gets the
        // generic spinner title.
        datetimeLabel.setText(stringsManager.get(orderMode == 2
                ? R.string.TimeSelection_TimePickerDelivery_Title
                : R.string.TimeSelection_Spinner_Title));
        continueButton.setTextRight(stringsManager.get(R.string.TimeSelection_ContinueButtonTitle));
        // The right-button state stays at 1 until populateTimes sets it to 0.
        continueButton.setButtonRightState(1);

        colorsManager.tintProgressBar(progressBar, R.color.timeSelectionProgress);

        NoloSiteResult siteResult = getOrderSetupButler().getSiteResult();
        if (siteResult != null) {
            site = siteResult.getSite();
        }

        continueButton.setRightOnClickListener(continueClickListener);

        // Content stays hidden until the item listener calls setLoading(false) after a date
        // selection; when no times are found it remains hidden behind the error notification.
        setLoading(true);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume, so times cached by the order setup butler replace any list
        // kept from an earlier load.
        timeGroups = getOrderSetupButler().getAvailableTimes();

        if (timeGroups == null) {
            // Loads with the cart butler's order mode, site and menu id; the callback then stores
            // the groups and calls populateTimes.
            availableTimesTasker.loadAvailableTimes(cartButler.getOrderMode(),
                    cartButler.getCartSite(), cartButler.getCartMenuId(), timesLoadedCallback);
        } else {
            populateTimes();
        }
    }

    @Override
    public boolean useNavigationMenu() {
        return false;
    }

    @Override
    public void inject() {
        // Each dependency is taken from the component's providers one by one. onViewCreated uses
        // imageLoader, stringsManager and colorsManager from here, so this must run before the
        // view is set up.
        DaggerEngageComponent appComponent =
                (DaggerEngageComponent) EngageDaggerManager.getInjector();

        app = AppUtilsKt.provideApp(appComponent.engageModule);
        analyticsHelper = appComponent.provideAnalyticsHelperProvider.get();
        bus = appComponent.provideBusProvider.get();
        colorsManager = appComponent.provideColorsManagerProvider.get();
        configuration = appComponent.provideCoreConfigurationProvider.get();
        engageLogger = appComponent.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(appComponent.engageModule);
        stringsManager = appComponent.provideStringsManagerProvider.get();

        appSessionButler = appComponent.provideAppSessionButlerProvider.get();
        barcodeTasker = appComponent.provideLoyaltyBarcodeTaskerProvider.get();
        cartButler = appComponent.provideCartButlerProvider.get();
        context = AppUtilsKt.provideContext(appComponent.engageModule);
        customerButler = appComponent.provideCustomerButlerProvider.get();
        fontButler = appComponent.provideFontButlerProvider.get();
        imageLoader = appComponent.provideImageLoaderProvider.get();
        loyaltyButler = appComponent.provideLoyaltyButlerProvider.get();
        loyaltyPlanFormatter = appComponent.provideLoyaltyPlanFormatterProvider.get();
        messagesButler = appComponent.provideMessagesButlerProvider.get();
        settingsButler = appComponent.provideSettingsButlerProvider.get();
        addressFormatter = appComponent.provideAddressFormatterProvider.get();
        AppUtilsKt.provideMultipleMenuNavigationCoordinator(appComponent.navigationCoordinatorModule);

        orderSetupButler = appComponent.provideOrderSetupButlerProvider.get();
        availableTimesTasker = appComponent.provideLoadAvailableTimesTaskerProvider.get();
        // Created directly instead of being taken from the component.
        timeSelectionHelper = new OrderMenuPresenter();
        siteFormatter = appComponent.provideSiteFormatterProvider.get();
        timeFormatter = appComponent.provideTimeFormatterProvider.get();
    }

    /**
     * Shows either the progress bar or the content. The content uses INVISIBLE so it keeps its
     * layout space while loading, but the continue button uses GONE and takes no space.
     */
    public final void setLoading(boolean loading) {
        int progressVis = loading ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(progressVis);

        int otherVis = loading ? View.INVISIBLE : View.VISIBLE;
        datetimeLabel.setVisibility(otherVis);
        dateIcon.setVisibility(otherVis);
        dateSpinner.setVisibility(otherVis);
        timeIcon.setVisibility(otherVis);
        timeSpinner.setVisibility(otherVis);
        continueButton.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    public final void populateTimes() {
        continueButton.setButtonRightState(0);

        // Null and empty groups both take the error branch, which never clears loading, so the
        // spinners stay hidden.
        if (timeGroups != null && !timeGroups.isEmpty()) {
            // Each group becomes one label through DateLabelFormatter, keeping list order so
            // spinner position i maps to timeGroups.get(i).
            List<String> dateLabels = (List<String>) Stream.of(timeGroups)
                    .map(new DateLabelFormatter(this))
                    .collect(Collectors.toList());
            StringListAdapter adapter = new StringListAdapter(dateLabels, false);
            dateSpinner.setAdapter(adapter);
            // The listener builds the time spinner each time the date spinner reports a selection.
            dateSpinner.setOnItemSelectedListener(new TimeSelectionItemListener(this));
        } else {
            Notification.Builder builder = new Notification.Builder(R.string.error_no_available_times_for_time_selection);
            // Dismissing this notification runs ErrorNavigationActionListener.
            builder.actionOnDismiss = new ErrorNavigationActionListener(this);
            showNotification(builder.build(), false, null, false);
        }
    }

    @Override
    public String getAnalyticsLabel() {
        // The analytics label is read through getTextValue, while the visible title below goes
        // through stringsManager.
        return getTextValue(R.string.analytics_page_time_selection);
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.TimeSelection_NavBarTitle);
    }
}
