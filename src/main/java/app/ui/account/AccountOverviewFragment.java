/*
 * Shows the signed-in customer's profile and a list of account options, loading the customer from
 * IGetCustomerInfoTasker when the page resumes. onViewCreated binds every view. onResume either
 * shows the loading state and starts the fetch, or repaints from the customer held by
 * customerButler. customerInfoCallback sends both outcomes into populateCustomer, which shows each
 * profile line and option row according to the customer and the settings flags, and attaches the
 * click listeners. customerLoaded decides which path onResume takes: it becomes true only after a
 * successful fetch, so a failed fetch is retried on the next resume.
 */
package app.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.formatter.ICustomerFormatter;
import com.norsarel.ao.core.control.formatter.ITimeFormatter;
import com.norsarel.ao.core.control.tasker.customer.IGetCustomerInfoTasker;
import com.norsarel.ao.core.control.tasker.customer.ILogoutTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.image.CenterCropCircularImageView;
import com.norsarel.ao.core.ui.custom.widget.loading.CustomLoadingWidget;
import com.unionjoints.engage.R;

import java.util.Calendar;

import javax.inject.Inject;

import app.di.AppUtilsKt;
import app.navigation.NavEvent;

/**
 * Account sub-section top level view that displays the customer information and allow navigation to
 * addition account sub-sections.
 */
public class AccountOverviewFragment extends BasePageFragment {

    public static final int DEFAULT_STATE = View.VISIBLE;

    //    =============================================================================================
    // region Members

    public LinearLayout profileContainer;
    public CustomTextView emailText;
    public CustomTextView nameText;
    public CustomTextView phoneText;
    public CustomTextView loyaltyNumberText;
    public CustomTextView birthdayText;
    public CustomTextView zipCodeText;
    public CustomTextView changePasswordText;
    public CustomTextView cardManagementText;
    public CenterCropCircularImageView profileImage;

    public NestedScrollView optionsScrollView;
    public CustomTextView addressManagementText;
    public CustomTextView editAccountText;
    public CustomTextView logoutText;
    public CustomTextView notificationCenterText;
    public CustomTextView deleteAccountText;

    public View changePasswordDivider;
    public View cardManagementDivider;
    public View addressManagementDivider;
    public View notificationCenterDivider;

    public CustomLoadingWidget loadingWidget;

    @Inject
    public ITimeFormatter timeFormatter;

    /**
     * Starts false, so the first onResume always fetches; customerInfoCallback sets it true on
     * success and false on failure.
     */
    public boolean customerLoaded;

    /**
     * Built once per fragment, and this same instance is attached to the delete-account row on
     * every populateCustomer call, while the other rows get a new listener each time.
     */
    public View.OnClickListener deleteAccountClickListener = new DeleteAccountClickListener(this);

    @Inject
    public ICustomerFormatter customerFormatter;
    @Inject
    public IGetCustomerInfoTasker customerInfoTasker;
    @Inject
    public ILogoutTasker logoutTasker;

    /**
     * Receives the result of the fetch started in onResume; both branches end in populateCustomer,
     * which also clears the loading state.
     */
    public IGetCustomerInfoTasker.GetCustomerCallback customerInfoCallback = new IGetCustomerInfoTasker.GetCustomerCallback() {
        @Override
        public void onSuccess(Customer customer) {
            populateCustomer(customer);
            customerLoaded = true;
        }

        @Override
        public void onFailure() {
            showNotification(new Notification.Builder(R.string.error_get_customer_failed).build(), false, null, false);
            // Falls back to the customer cached in customerButler; if that is null,
            // populateCustomer only hides the loader and the profile and option views stay hidden.
            populateCustomer(AccountOverviewFragment.this.customerButler.getCustomer());
            // Keeping the flag false makes the next onResume try the fetch again instead of using
            // the cache.
            customerLoaded = false;
        }
    };

    // endregion

    //    =============================================================================================
    // region Lifecycle Methods

    @Override
    public void onResume() {
        super.onResume();

        // Example: on the first visit customerLoaded is false, so the loader shows and the fetch
        // starts; after a successful fetch, returning to the page skips the fetch and repaints
        // from customerButler.
        if (!customerLoaded) {
            // Runs before the fetch; if it came after a callback that had already answered, the
            // loader would cover the freshly populated views.
            setLoadingState(true);
            this.customerInfoTasker.getCustomerInfo(customerInfoCallback);
        } else {
            populateCustomer(this.customerButler.getCustomer());
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every view looked up here is read by setLoadingState and populateCustomer, so neither
        // may run before onViewCreated has finished.
        loadingWidget = view.findViewById(R.id.frag_account_view_account_progress_bar);

        RelativeLayout headerLayout = view.findViewById(R.id.frag_account_header_container_rl);
        // The header colour is taken from colorsManager at runtime rather than from the layout.
        headerLayout.setBackgroundColor(this.colorsManager.getColor(R.color.accountViewInfoHeaderBackground));

        //-- Profile Info
        this.profileContainer = view.findViewById(R.id.frag_account_profile_container_ll);
        this.profileImage = view.findViewById(R.id.frag_account_profile_iv);
        this.nameText = view.findViewById(R.id.frag_account_name_tv);
        this.emailText = view.findViewById(R.id.frag_account_email_tv);
        this.phoneText = view.findViewById(R.id.frag_account_phone_number_tv);
        this.loyaltyNumberText = view.findViewById(R.id.frag_account_loyalty_number_tv);
        this.birthdayText = view.findViewById(R.id.frag_account_birthday_tv);
        this.zipCodeText = view.findViewById(R.id.frag_account_zip_code_tv);

        //-- General Options
        this.optionsScrollView = view.findViewById(R.id.frag_account_options_sv);
        this.changePasswordText = view.findViewById(R.id.frag_account_change_password_tv);
        this.cardManagementText = view.findViewById(R.id.frag_account_card_management_tv);
        this.addressManagementText = view.findViewById(R.id.frag_account_address_management_tv);
        this.editAccountText = view.findViewById(R.id.frag_account_edit_account_tv);
        this.logoutText = view.findViewById(R.id.frag_account_logout_tv);
        this.notificationCenterText = view.findViewById(R.id.frag_account_notification_center_tv);
        this.deleteAccountText = view.findViewById(R.id.frag_account_delete_account_tv);

        //-- Dividers
        this.changePasswordDivider = view.findViewById(R.id.frag_account_change_password_divider);
        this.cardManagementDivider = view.findViewById(R.id.frag_account_card_management_divider);
        this.notificationCenterDivider = view.findViewById(R.id.frag_account_notification_center_divider);
        this.addressManagementDivider = view.findViewById(R.id.frag_account_address_management_divider);
    }

    // endregion

    //    =============================================================================================
    // region Butler and other injected Items Access

    //--------------------------------------------------------------------------------------------
    // region Abstract Method Override

    /**
     * @inheritDoc
     */
    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_account_overview);
    }

    /**
     * @inheritDoc
     */
    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.ACCOUNT;
    }

    /**
     * @inheritDoc
     */
    @Override
    public RequiredInfo getRequiredInfo() {
        // Requires AUTHENTICATION, while CardManagementFragment asks for RequiredInfo.CUSTOMER.
        return RequiredInfo.AUTHENTICATION;
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getFragmentLabel() {
        return this.stringsManager.get(R.string.AccountHome_Title);
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean pageUsesBarcodeAction() {
        return true;
    }

    /**
     * @inheritDoc
     */
    @Override
    public NavEvent getDestinationOnLogin() {
        return NavEvent.ROOT_ACCOUNT_SELECTED;
    }

    // endregion
    //--------------------------------------------------------------------------------------------
    // region Inherited Method Override

    /**
     * @inheritDoc
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opts in to the options menu before inflating frag_account; attachToRoot is false because
        // the fragment framework adds the returned view itself.
        this.setHasOptionsMenu(true);
        return inflater.inflate(R.layout.frag_account, container, false);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void inject() {
        // Fills the base-class services and this class's @Inject fields by hand from the Dagger
        // component, so the shared injector must be a DaggerEngageComponent or the cast fails.
        // customerFormatter, customerInfoTasker, logoutTasker and timeFormatter must be set here
        // before onResume or populateCustomer read them.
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
        this.customerFormatter = injector.provideCustomerFormatterProvider.get();
        this.customerInfoTasker = injector.provideGetCustomerInfoTaskerProvider.get();
        this.logoutTasker = injector.provideLogoutTaskerProvider.get();
        this.timeFormatter = injector.provideTimeFormatterProvider.get();
    }

    // endregion
    //--------------------------------------------------------------------------------------------
    // region Helper Methods

    //--------------------------------------------------------------------------------------------
    // region Public Methods

    /**
     * Shows the loading widget and hides the customer views while loading.
     */
    public final void setLoadingState(boolean isLoading) {
        // The loader is toggled both ways, but the customer views are only hidden here; making
        // them visible again is left to populateCustomer.
        loadingWidget.setVisibility(isLoading ? View.VISIBLE : View.GONE);

        if (isLoading) {
            profileContainer.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            emailText.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
            loyaltyNumberText.setVisibility(View.GONE);
            zipCodeText.setVisibility(View.GONE);
            birthdayText.setVisibility(View.GONE);
            changePasswordText.setVisibility(View.GONE);
            optionsScrollView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the image's layout space while loading, unlike the
            // other views.
            profileImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the views with the customer's data and sets up the account options.
     */
    public final void populateCustomer(Customer customer) {
        // Clears the loader first, even for a null customer, so a failed fetch with no cached
        // customer does not leave the loader showing.
        setLoadingState(false);

        if (customer != null) {
            // The image address comes from customerButler, not from the customer argument, and
            // ic_profile is shown as the placeholder.
            this.imageLoader.loadImage(ImageLoadConfig.newBuilder(this.profileImage)
                    .setImageUrl(this.customerButler.getProfileImageUri())
                    .setPlaceholderDrawableResourceId(R.drawable.ic_profile)
                    .build());

            // Each profile line is made visible only when its value exists; a line without a value
            // keeps its earlier visibility, which is GONE after setLoadingState(true).
            if (customer.hasFirstName() || customer.hasLastName()) {
                this.nameText.setText(this.customerFormatter.getFormattedCustomerName(customer, false));
                this.nameText.setVisibility(View.VISIBLE);
            }

            if (customer.hasEmail()) {
                String email = customer.getEmail();
                this.emailText.setText(email);
                this.emailText.setVisibility(View.VISIBLE);
            }

            if (customer.hasVoicePhone()) {
                String phoneNumber = this.customerFormatter.getFormattedPhoneNumber(customer);
                this.phoneText.setText(phoneNumber);
                this.phoneText.setVisibility(View.VISIBLE);
            }

            // Needs both the rewards setting and a loyalty number known to customerButler; the
            // number shown is the passed customer's getLoyaltyCardNumber, placed into the
            // AccountHome_AccountInfo_LoyaltyNumber string.
            if (this.settingsButler.isRewardsOrAsvEnabled() && this.customerButler.hasLoyaltyNumber()) {
                String loyaltyNumber = this.stringsManager.get(R.string.AccountHome_AccountInfo_LoyaltyNumber, customer.getLoyaltyCardNumber());
                this.loyaltyNumberText.setText(loyaltyNumber);
                this.loyaltyNumberText.setVisibility(View.VISIBLE);
            }

            // The Calendar is formatted by timeFormatter, then placed into the birthday label
            // string.
            if (customer.hasBirthday()) {
                Calendar birthdayValue = customer.getBirthday();
                String birthday = this.timeFormatter.getFormattedBirthday(birthdayValue);
                this.birthdayText.setText(this.stringsManager.get(R.string.AccountHome_AccountInfo_Birthday, birthday));
                this.birthdayText.setVisibility(View.VISIBLE);
            }

            if (customer.hasPostalCode()) {
                String postalCode = customer.getPostalCode();
                this.zipCodeText.setText(this.stringsManager.get(R.string.AccountHome_AccountInfo_ZipCode, postalCode));
                this.zipCodeText.setVisibility(View.VISIBLE);
            }

            // Change password is the only option row set to both VISIBLE and GONE here; the
            // listener is attached only when isRegisteredNOLOAccount is true.
            if (customer.isRegisteredNOLOAccount()) {
                this.changePasswordText.setOnClickListener(new ChangePasswordClickListener(this));
                this.changePasswordText.setVisibility(View.VISIBLE);
                this.changePasswordDivider.setVisibility(View.VISIBLE);
            } else {
                this.changePasswordDivider.setVisibility(View.GONE);
                this.changePasswordText.setVisibility(View.GONE);
            }

            // These four settings decide the card management row, and isOrderingOn is reused below
            // for the notification row.
            boolean isOrderingOn = this.settingsButler.usesOrdering();
            boolean isSVenabled = this.settingsButler.usesStoredValue();
            boolean isMobileTableServicePayEnabled = this.settingsButler.getMobileTableServicePayEnabled();
            boolean braintreeEnabled = this.settingsButler.isBraintreeEnabled();
            // Example: ordering on, stored value off, table pay off and the provider flag off
            // makes the test true, so the card row gets a listener; with the provider flag on, the
            // row and its divider are hidden whatever the other three say.
            if (!braintreeEnabled && (isOrderingOn || isSVenabled || isMobileTableServicePayEnabled)) {
                this.cardManagementText.setOnClickListener(new CardManagementClickListener(this));
            } else {
                this.cardManagementDivider.setVisibility(View.GONE);
                this.cardManagementText.setVisibility(View.GONE);
            }

            // With company delivery on, the row's text comes from stringsManager and a listener is
            // attached; otherwise the row and its divider are hidden.
            if (this.settingsButler.isCompanyDeliveryEnabled()) {
                addressManagementText.setText(this.stringsManager.get(R.string.Account_ManageDeliveryAddress_Label));
                addressManagementText.setOnClickListener(new AddressManagementClickListener(this));
            } else {
                addressManagementText.setVisibility(View.GONE);
                addressManagementDivider.setVisibility(View.GONE);
            }

            // If either the first flag or ordering is on, the notification row keeps a listener;
            // with both off, the row and its divider are hidden.
            if (this.settingsButler.isUrbanAirshipEnabled() || isOrderingOn) {
                notificationCenterText.setOnClickListener(new NotificationCenterClickListener(this));
            } else {
                notificationCenterText.setVisibility(View.GONE);
                notificationCenterDivider.setVisibility(View.GONE);
            }

            // Edit account, logout and delete account get listeners on every call that has a
            // customer, with no setting check.
            this.editAccountText.setOnClickListener(new EditAccountInfoClickListener(this));

            this.logoutText.setOnClickListener(new LogoutClickListener(this));

            this.deleteAccountText.setOnClickListener(deleteAccountClickListener);

            // These three were hidden by setLoadingState(true) and are shown again only on this
            // non-null customer path.
            this.profileImage.setVisibility(View.VISIBLE);
            this.profileContainer.setVisibility(View.VISIBLE);
            this.optionsScrollView.setVisibility(View.VISIBLE);
        }
    }

    // endregion

    // endregion

    // endregion
}
