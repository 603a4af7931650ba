/*
 * Shows the member's barcode, loyalty points, stored value and rewards, and lets the member pull
 * to refresh them. inject() copies every dependency out of the app-wide Dagger component by hand,
 * and onViewCreated then binds the views, builds the RewardsListPresenter and attaches listeners.
 * Each listener and callback is handed this fragment, so all of them work on its fields. The
 * barcode is requested once per view. The plan and stored value are requested together by
 * refreshData, both on first display and on later refreshes. updateLastUpdated, isToday and
 * checkRewardsExpiration read the loyalty butler's current state and never start a request.
 */
package loyalty.barcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IAvailableFilesButler;
import com.norsarel.ao.core.control.butler.ILoyaltyButler;
import com.norsarel.ao.core.control.butler.IStoredValueButler;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyPlanTasker;
import com.norsarel.ao.core.control.tasker.storedvalue.ILoadStoredValueTasker;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyAvailableReward;
import com.unionjoints.engage.R;

import java.text.DateFormat;
import java.util.Calendar;

import javax.inject.Inject;

/**
 * The loyalty barcode page: the member's barcode, loyalty points, stored value balance and
 * available rewards. Pull to refresh reloads the plan and the stored value.
 */
public class BarcodeFragment extends BasePageFragment {

    /**
     * These fields are marked for injection, but inject() also assigns each of them by hand from
     * the component.
     */
    @Inject public ILoyaltyButler standingsButler;
    @Inject public IStoredValueButler storedValueButler;
    @Inject public ILoyaltyPlanTasker loyaltyPlanTasker;
    @Inject public ILoadStoredValueTasker loadStoredValueTasker;
    @Inject public IMoneyFormatter moneyFormatter;
    @Inject public IAvailableFilesButler availableFilesButler;

    public SwipeRefreshLayout refreshLayout;
    public ScrollView scrollView;
    public View mainContainer;
    public ImageView barcodeImage;
    public ProgressBar barcodeProgress;
    public CustomTextView loyaltyPointsText;
    public CustomTextView lastUpdatedText;
    public CustomTextView storedValueText;
    public CustomTextView storedValueAsOf;
    public RewardsListPresenter rewardsList;

    public float density;
    public DateFormat timeFormat;
    public DateFormat dateTimeFormat;

    /** Set when the plan request has finished. */
    public boolean rewardsHidden;
    /** Set when the stored value request has finished. */
    public boolean storedValueHidden;
    /** Whether the loyalty standings were stale when the plan last finished. */
    public boolean loyaltyLoaded;

    @Override
    public void inject() {
        // The cast assumes the global injector is a DaggerEngageComponent and throws
        // ClassCastException otherwise. The first group of assignments fills fields declared in
        // the base classes, and the last group fills the fields of this class.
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
        // standingsButler comes from the same provider as loyaltyButler above, and
        // RewardsListPresenter and the date and reward methods use this one.
        standingsButler = injector.provideLoyaltyButlerProvider.get();
        storedValueButler = injector.provideStoredValueButlerProvider.get();
        loyaltyPlanTasker = injector.provideLoyaltyPlanTaskerProvider.get();
        loadStoredValueTasker = injector.provideLoadLoyaltyStoredValueTaskerProvider.get();
        moneyFormatter = injector.provideMoneyFormatterProvider.get();
        availableFilesButler = injector.provideAvailableFilesButlerProvider.get();
    }

    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.BARCODE;
    }

    @Override
    public RequiredInfo getRequiredInfo() {
        return RequiredInfo.LOYALTY;
    }

    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_barcode);
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.Loyalty_Barcode_Drawer_Title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_barcode, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        density = getResources().getDisplayMetrics().density;
        // timeFormat follows the device's 12- or 24-hour setting, so 14:30 shows as "2:30 PM" or
        // "14:30". dateTimeFormat uses the default locale with the SHORT style for both date and
        // time.
        timeFormat = android.text.format.DateFormat.getTimeFormat(getActivity());
        dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

        // The lookups must run before the listeners and the first loads below, because those touch
        // these views.
        refreshLayout = view.findViewById(R.id.frag_barcode_refresh_srl);
        scrollView = view.findViewById(R.id.frag_barcode_sv);
        mainContainer = view.findViewById(R.id.frag_barcode_main_container_ll);
        barcodeImage = view.findViewById(R.id.frag_barcode_iv);
        barcodeProgress = view.findViewById(R.id.frag_barcode_pb);
        loyaltyPointsText = view.findViewById(R.id.frag_barcode_loyalty_points_tv);
        lastUpdatedText = view.findViewById(R.id.frag_barcode_last_updated_tv);
        storedValueText = view.findViewById(R.id.frag_barcode_stored_value_tv);
        storedValueAsOf = view.findViewById(R.id.frag_barcode_stored_value_as_of_tv);
        View addFundsButton = view.findViewById(R.id.frag_barcode_add_funds_tv);
        LinearLayout rewardsContainer = view.findViewById(R.id.frag_barcode_rewards_container_ll);
        View emptyRewardsView = view.findViewById(R.id.frag_barcode_rewards_empty_tv);

        // The presenter is built once per view, so a new view after a configuration change gets a
        // new presenter bound to the new container.
        rewardsList = new RewardsListPresenter(getActivity(), rewardsContainer, emptyRewardsView, standingsButler,
                stringsManager, moneyFormatter, loyaltyPlanFormatter, availableFilesButler, imageLoader);

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        scrollView.setOnTouchListener(new ScrollTouchListener(this));
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this));
        // Touching the barcode gives pull to refresh back even when the scroll view holds it.
        barcodeImage.setOnTouchListener(new EnableOnTouchListener(this));
        addFundsButton.setOnClickListener(new AddFundsClickListener(this));

        // The spinner stays visible until something calls setBarcodeLoading(false); only the
        // request started on the next line can end it.
        setBarcodeLoading(true);
        barcodeTasker.getLoyaltyBarcode(new BarcodeLoadedCallback(this));
        // The first load passes false, so the stored value tasker is not forced to refresh.
        refreshData(false);
    }

    /**
     * Reloads the loyalty plan and the stored value; each callback marks its part done, and the
     * loading state ends when both are.
     */
    public final void refreshData(boolean forceRefresh) {
        // Both flags are cleared before either request starts, so a part that finished in an
        // earlier round does not count as done for this one.
        rewardsHidden = false;
        storedValueHidden = false;
        setUserDataLoading(true);
        // The two requests run independently, and their callbacks may arrive in either order.
        loyaltyPlanTasker.getLoyaltyPlan(new LoyaltyPlanCompletionCallback(this));
        loadStoredValueTasker.loadStoredValue(forceRefresh, new StoredValueLoadedCallback(this));
    }

    public final void setBarcodeLoading(boolean loading) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no space in the layout.
        barcodeProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void setUserDataLoading(boolean loading) {
        // The state change is posted to the layout's queue rather than applied at once, so it
        // always runs on the main thread in a later pass, even when called from a callback.
        refreshLayout.post(new RefreshStateRunnable(this, loading));
    }

    /**
     * Shows when the loyalty standings were last loaded: the time alone for today, otherwise the
     * date and time.
     */
    public final void updateLastUpdated() {
        // The calendar must not be null; a null here would throw when its time is read.
        Calendar updated = standingsButler.getExtendedStandingsCalendar();
        // A load at 14:30 today shows the time alone, such as "2:30 PM". A load on any earlier day
        // shows the short date and the time.
        String text = isToday(updated) ? timeFormat.format(updated.getTime()) : dateTimeFormat.format(updated.getTime());
        lastUpdatedText.setText(stringsManager.get(R.string.Loyalty_Barcode_LastUpdated_Label, text));
        lastUpdatedText.setVisibility(View.VISIBLE);
    }

    public final boolean isToday(Calendar calendar) {
        Calendar now = Calendar.getInstance();
        // Both the year and the day of year must match; the day number alone would treat the same
        // date in two different years as today. Each calendar's fields are read in its own time
        // zone.
        return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Tells the member when one of the available rewards is about to expire.
     */
    public final void checkRewardsExpiration() {
        // At most one toast is shown, because the loop returns at the first expiring tier. The
        // return happens even when the fragment is detached and no toast can be shown.
        for (LoyaltyAvailableReward reward : standingsButler.getAvailableRewards()) {
            if (standingsButler.areRewardsExpiring(reward.getTierID())) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), stringsManager.get(R.string.Loyalty_RewardExpiringToastMessage_BarcodeVC), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
