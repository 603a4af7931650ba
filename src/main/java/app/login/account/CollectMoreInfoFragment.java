/*
 * Shows a card with only the customer fields that are still missing, then saves them and moves on.
 * onViewCreated takes the current customer, sets the needs* flags from that customer, the settings
 * and the current flow, and shows and configures just those fields. The save button's
 * CustomerInfoSubmitListener runs the submit. setCustomerInfoCallback then either calls
 * enrollCallback at once or first enrolls the customer in loyalty, as loyaltyEnrollmentRequired
 * decides. enrollCallback navigates on and finishes the host activity; both failure paths show an
 * error and reset the save button so the user can press it again.
 */
package app.login.account;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyEnrollCustomerTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.checkout.contract.CustomerUpdater;
import app.di.AppUtilsKt;
import app.login.account.auth.BaseLoginFragment;
import app.login.account.auth.SignUpCodeValidator;
import app.navigation.NavEvent;
import app.ui.birthdate.BirthDateField;
import app.ui.edittext.listener.NumericValidator;

/**
 * Collects the customer fields that are still missing before continuing
 * to the rewards or order flow.
 */
public class CollectMoreInfoFragment extends BaseLoginFragment {
    public static final int NONE = 0;

    @Inject
    public ILoyaltyEnrollCustomerTasker loyaltyEnrollTasker;
    @Inject
    public CustomerUpdater signUpCoordinator;

    public ButtonBlock saveButton;
    public RelativeLayout cardLayout;
    public ScrollView scrollView;
    public FloatingEditText firstNameField;
    public FloatingEditText lastNameField;
    public FloatingEditText phoneNumberField;
    public FloatingEditText postalCodeField;
    public FloatingEditText birthdayField;
    public FloatingEditText loyaltyNumberField;
    public FloatingEditText promoCodeField;
    public CustomTextView newLoyaltyNumberText;
    public CustomTextView loyaltyAlternatorButton;
    public CustomCheckBox optInCheckBox;
    public BirthDateField birthdayPicker;

    /**
     * Read by setCustomerInfoCallback.onSuccess: when false the loyalty enroll call is skipped and
     * enrollCallback runs at once.
     */
    public boolean loyaltyEnrollmentRequired;

    /**
     * Set in onViewCreated from customerButler.getCustomer().copy(); its id is the one sent for
     * enrollment, and the callbacks pass this object on.
     */
    public Customer customer;

    /**
     * Indicates which fields to show.
     */
    public boolean needsFirstName;
    /**
     * All flags start false and are set only in onViewCreated: first and last name only in the
     * order flow, and birthday, postal code, loyalty number and sign-up code only when loyalty
     * info is included.
     */
    public boolean needsLastName;
    public boolean needsPhoneNumber;
    public boolean needsBirthday;
    public boolean needsPostalCode;
    public boolean needsLoyaltyNumber;
    /**
     * Becomes true only for a customer who already has a loyalty card number, in the registration
     * flow, with sign-up codes enabled in the loyalty profile config.
     */
    public boolean needsSignUpCode;

    public CollectMoreInfoFragment() {

    }

    /**
     * Fills each inherited and own dependency straight from the Dagger component's providers;
     * onViewCreated and the callbacks read these fields, so they must be set before the view is
     * built.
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
        loyaltyRepository = AppUtilsKt.provideCustomerValidation(injector.formatterModule);
        loyaltyProfileConfig = injector.provideLoyaltyProfileConfigButlerProvider.get();
        primingButler = injector.providePrimingButlerProvider.get();
        setCustomerInfoTasker = injector.provideSetCustomerInfoTaskerProvider.get();
        loyaltyEnrollTasker = injector.provideLoyaltyEnrollCustomerTaskerProvider.get();
        signUpCoordinator = injector.provideSignUpCoordinatorProvider.get();
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.CollectMoreInformation_NavBarTitle);
    }

    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_account_collect_more_info);
    }

    @Override
    public BasePageFragment.DrawerSection getDrawerModule() {
        return BasePageFragment.DrawerSection.ACCOUNT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_collect_more_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BottomCropImageView backgroundImage = view.findViewById(R.id.frag_collect_more_info_background_iv);

        ImageView cardImage = view.findViewById(R.id.view_cmi_card_iv);
        TextView cardTitle = view.findViewById(R.id.view_cmi_card_title_tv);
        TextView cardSubtitle = view.findViewById(R.id.view_cmi_card_explanation_tv);
        scrollView = view.findViewById(R.id.frag_collect_more_info_sv);
        cardLayout = view.findViewById(R.id.view_cmi_card_rl);
        firstNameField = view.findViewById(R.id.view_cmi_card_first_name_fet);
        lastNameField = view.findViewById(R.id.view_cmi_card_last_name_fet);
        phoneNumberField = view.findViewById(R.id.view_cmi_card_phone_number_fet);
        postalCodeField = view.findViewById(R.id.view_cmi_card_postal_code_fet);
        birthdayField = view.findViewById(R.id.view_cmi_card_birthday_fet);
        promoCodeField = view.findViewById(R.id.view_cmi_sign_up_promo_code_fet);
        LinearLayout loyaltySection = view.findViewById(R.id.view_cmi_card_loyalty_section_ll);
        loyaltyNumberField = view.findViewById(R.id.view_cmi_card_loyalty_number_fet);
        newLoyaltyNumberText = view.findViewById(R.id.view_cmi_card_new_loyalty_number_tv);
        loyaltyAlternatorButton = view.findViewById(R.id.view_cmi_card_loyalty_alternator_button_tv);
        optInCheckBox = view.findViewById(R.id.view_cmi_card_opt_in_cb);
        TextView optInText = view.findViewById(R.id.view_cmi_card_opt_in_label_tv);
        saveButton = view.findViewById(R.id.frag_collect_more_info_save_btn);

        loadBackground(backgroundImage);

        // The card icon is loaded by image name, with a placeholder drawable set for it.
        imageLoader.load(ImageLoadConfig.newBuilder(cardImage)
                        .setImageName(getString(R.string.image_name_cmi_icon))
                .setPlaceholderDrawableResourceId(R.drawable.thumbnail_reward_placeholder)
                .setScaleType(0)
                .build());

        customer = customerButler.getCustomer().copy();

        //gets the customer status -- is customer rewards or asv enabled and did they request includeLoyalty
        boolean includeLoyalty = settingsButler.isRewardsOrAsvEnabled()
                && (getArguments() != null && getArguments().getBoolean("cmi_include_loyalty_info", true));

        // Figure out which fields are needed
        needsPhoneNumber = !customer.hasVoicePhone();

        // includeLoyalty is false whenever the fragment has no arguments bundle; when a bundle
        // lacks the key, the key defaults to true, so rewards or ASV being enabled is then enough.
        // The phone number is asked for in every flow.
        if (isOrderFlow()) {
            needsFirstName = !customer.hasFirstName();
            needsLastName = !customer.hasLastName();
        }

        // Each loyalty field also depends on a config value or setting: a customer with no postal
        // code is asked for one only if isPostalCodeRequired(), and one with no card number is
        // asked for it only if the company has pre-existing loyalty users.
        if (includeLoyalty) {
            boolean isUserInLoyaltyProgram = customer.hasLoyaltyCardNumber();
            needsBirthday = !customer.hasBirthday() && loyaltyProfileConfig.isBirthdayUsed();
            needsPostalCode = !customer.hasPostalCode() && loyaltyProfileConfig.isPostalCodeRequired();
            needsLoyaltyNumber = !isUserInLoyaltyProgram && settingsButler.companyHasPreExistingLoyaltyUsers();
            needsSignUpCode = isUserInLoyaltyProgram
                    && loyaltyProfileConfig.isSignUpCodeEnabled()
                    && isRegistrationFlow();
        }

        cardTitle.setText(stringsManager.get(R.string.CollectMoreInformation_Header));
        // ordering loads an explanation based on context
        if (needsBirthday || needsPostalCode || needsLoyaltyNumber || needsSignUpCode) {
            // Any loyalty-related field switches the subtitle to the existing-member text; a card
            // asking only for names or phone keeps the ordering text. Both insert the app name.
            cardSubtitle.setText(stringsManager.get(R.string.ExistingLoyaltyMemberView_Description, getString(R.string.app_name)));
        } else {
            cardSubtitle.setText(stringsManager.get(R.string.CollectMoreInformation_Ordering_Description, getString(R.string.app_name)));
        }

        // Collects the shown fields in display order (first name, last name, phone, birthday,
        // postal code) so the last one can close the keyboard; the loyalty number and promo code
        // fields are never added.
        List<FloatingEditText> requiredFields = new ArrayList<>();

        // Show only the needed fields
        if (needsFirstName) {
            firstNameField.setHint(stringsManager.get(R.string.CreateAccount_FirstName));
            firstNameField.setRequired();
            firstNameField.setAutoCorrectEnabled(false);
            firstNameField.setNameInputType();
            firstNameField.setVisibility(View.VISIBLE);
            requiredFields.add(firstNameField);
        }

        if (needsLastName) {
            lastNameField.setHint(stringsManager.get(R.string.CreateAccount_LastName));
            lastNameField.setRequired();
            lastNameField.setAutoCorrectEnabled(false);
            lastNameField.setNameInputType();
            lastNameField.setVisibility(View.VISIBLE);
            requiredFields.add(lastNameField);
        }

        if (needsPhoneNumber) {
            phoneNumberField.setHint(stringsManager.get(R.string.CreateAccount_Phone));
            phoneNumberField.setRequired();
            phoneNumberField.setPhoneInputType();
            // The watcher formats the number as it is typed, using the country code from
            // loyaltyRepository; with no code no formatter is attached.
            String phonePattern = loyaltyRepository.getCountryCode();
            if (phonePattern != null) {
                phoneNumberField.editText.addTextChangedListener(new PhoneNumberFormattingTextWatcher(phonePattern));
            }
            phoneNumberField.setVisibility(View.VISIBLE);
            requiredFields.add(phoneNumberField);
        }

        if (needsBirthday) {
            // The picker is built only when a birthday is needed, so birthdayPicker stays null
            // otherwise; taps on the field go to its pickerClickListener.
            birthdayPicker = new BirthDateField(getBaseActivity(), birthdayField);
            birthdayField.setHint(stringsManager.get(R.string.CreateAccount_DateOfBirth));
            birthdayField.setOnClickListener(birthdayPicker.pickerClickListener);
            birthdayField.setVisibility(View.VISIBLE);
            requiredFields.add(birthdayField);
        }

        if (needsPostalCode) {
            postalCodeField.setHint(stringsManager.get(R.string.CreateAccount_ZipCode));
            postalCodeField.setPostalCodeInputType();
            // For Great Britain a plain text postal-address input type is set after
            // setPostalCodeInputType, since UK postcodes mix letters and digits.
            if (settingsButler.isCultureGreatBritain()) {
                postalCodeField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
            }
            postalCodeField.setVisibility(View.VISIBLE);
            requiredFields.add(postalCodeField);
        }

        if (needsLoyaltyNumber) {

            loyaltyNumberField.setHint(stringsManager.get(R.string.ExistingLoyaltyMemberView_LoyaltyNumberTextFieldPlaceholderText));
            // The loyalty number field clears its next-focus target and gets a NumericValidator;
            // the alternator button hands its clicks to LoyaltyCardToggleListener.
            loyaltyNumberField.setNextFocusDown(null);

            newLoyaltyNumberText.setText(stringsManager.get(R.string.ExistingLoyaltyMemberView_NumberWillBeCreatedLabel));

            loyaltyNumberField.validators.add(new NumericValidator(loyaltyNumberField));
            loyaltyAlternatorButton.setText(stringsManager.get(R.string.ExistingLoyaltyMemberView_ButtonTitle_NoCard));
            loyaltyAlternatorButton.setOnClickListener(new LoyaltyCardToggleListener(this));

            loyaltySection.setVisibility(View.VISIBLE);
        } else {
            // When no loyalty number is needed, the whole section is hidden, alternator button
            // included.
            loyaltySection.setVisibility(View.GONE);
        }

        if (needsSignUpCode) {
            promoCodeField.setHint(stringsManager.get(R.string.CreateAccount_LoyaltySignUpCode));

            // A freeform config accepts the code as typed; otherwise a SignUpCodeValidator is
            // given the configured list of sign-up codes.
            if (!loyaltyProfileConfig.isSignupCodeFreeform()) {
                promoCodeField.validators.add(new SignUpCodeValidator(this,
                        loyaltyProfileConfig.getSignUpCodes()));
            }

            promoCodeField.setVisibility(loyaltyProfileConfig.isSignUpCodeEnabled() ? View.VISIBLE : View.GONE);
        }

        // The last shown field dismisses the keyboard on next
        if (!requiredFields.isEmpty()) {
            // Example: with only phone and postal code shown, the postal code field closes the
            // keyboard on next; with no field shown, nothing is set.
            requiredFields.get(requiredFields.size() - 1)
                    .setDismissKeyboardOnNext(getActivity());
        }

        // Only the registration flow shows the opt-in box, starting unchecked; other flows hide
        // both the box and its label.
        if (isRegistrationFlow()) {
            // Prime the check box
            optInCheckBox.applyTheme();
            optInCheckBox.setChecked(false);
            optInText.setTextColor(colorsManager.getThemeColor(R.color.secondary));
        } else {
            optInCheckBox.setVisibility(View.GONE);
            optInText.setVisibility(View.GONE);
        }

        saveButton.setTextRight(stringsManager.get(R.string.Account_ExistingLoyaltyMember_DoneButtonTitle));
        // saveClickListener is a field initialized when the fragment is constructed, so it already
        // exists when it is attached here.
        saveButton.setRightOnClickListener(saveClickListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-enables the menu drawer that onResume turns off for as long as this page is in front.
        enableMenuDrawer();
    }

    @Override
    public void onResume() {
        super.onResume();
        disableMenuDrawer();
    }

    /******************************* Events ***************************/

    public View.OnClickListener saveClickListener = new CustomerInfoSubmitListener(this);

    public ISetCustomerInfoTasker.SetCustomerInfoCallback setCustomerInfoCallback
            = new ISetCustomerInfoTasker.SetCustomerInfoCallback() {
        @Override
        public void onSuccess() {
            // When no enrollment is needed, the save alone counts as success and enrollCallback is
            // called directly with this fragment's customer; otherwise the enroll tasker runs with
            // that customer's id and reports to enrollCallback.
            if (!loyaltyEnrollmentRequired) {
                enrollCallback.onEnrollSuccess(customer);
            } else {
                // now enroll the member in loyalty
                loyaltyEnrollTasker.enrollCustomerInLoyalty(customer.getCustomerId(), enrollCallback);
            }
        }
        @Override
        public void onFailure(Notification notif) {
            // The notification passed in is not shown; a fixed update-customer error is used
            // instead, and the save button state is reset so the user can try again.
            showNotification(new Notification.Builder(R.string.error_update_customer).build(), false, null, false);
            saveButton.setButtonRightState(0);
        }
    };

    public ILoyaltyEnrollCustomerTasker.OnCustomerEnrolledCallback enrollCallback
            = new ILoyaltyEnrollCustomerTasker.OnCustomerEnrolledCallback() {
        @Override
        public void onEnrollSuccess(Customer customer) {
            // The order flow and other flows map to different navigation events; after navigating,
            // the host activity is finished only if the fragment is still attached, since
            // getActivity returns null once detached.
            if (isOrderFlow()) {
                navigateToTargetFromInitiator(NavEvent.COLLECT_MORE_INFO_SUCCESSFUL_ORDER_FLOW, null, false);
            } else {
                navigateToTargetFromInitiator(NavEvent.COLLECT_MORE_INFO_SUCCESSFUL, null, false);
            }

            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onEnrollFailed() {
            // Enrollment fails after the customer info was already saved, so only the loyalty
            // error is shown and the save button is reset.
            showNotification(new Notification.Builder(R.string.Error_ExistingLoyalty_GenericFailure_Body).build(), false, null, false);
            saveButton.setButtonRightState(0);
        }
    };
}
