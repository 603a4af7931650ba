/*
 * Builds the account sign-up form. onViewCreated binds the views, styles the collapsing toolbar
 * and reads an optional lookup email and card number from the arguments. When rewards are enabled
 * it requests the loyalty profile configuration through profileConfigCallback; otherwise it calls
 * setupFields directly. setupFields gives each input its hint, validation rules and the shared
 * focusChangeListener, then wires the continue button to continueClickListener. The button's busy
 * state is switched by setContinueBusy, which is cleared during setup and whenever a
 * NotificationHolder event reaches the bus subscriber. View setup reads services that inject
 * assigns, so those stay null until inject has run.
 */
package app.login.account;

import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.cart.alert.NotificationHolder;
import app.cart.summary2.CartSummaryMarker;
import app.checkout.contract.CustomerUpdater;
import app.di.AppUtilsKt;
import app.login.account.auth.BaseLoginFragment;
import app.login.account.auth.SignUpCodeValidator;
import app.ui.birthdate.BirthDateField;
import app.ui.edittext.listener.ExternalRuleValidator;

import com.google.android.material.appbar.AppBarLayout;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileConfigTasker;
import com.norsarel.ao.core.control.tasker.messages.IMessagesTasker;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.layout.appbar.multiline.MultilineCollapsingToolbar;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView;
import com.norsarel.ao.core.ui.custom.widget.password.PasswordValidatorWidget;
import com.squareup.otto.Subscribe;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class CustomerSignUpFragment extends BaseLoginFragment {

  public static final int DEFAULT_INDEX4 = 0;

  @Inject public IGetLoyaltyProfileConfigTasker profileConfigTasker;
  @Inject public CustomerUpdater signUpCoordinator;
  @Inject public IMessagesTasker messagesTasker;

  public Toolbar toolbar;
  public AppBarLayout appBarLayout;
  public NestedScrollView scrollView;
  public MultilineCollapsingToolbar collapsingToolbar;
  public ConstraintLayout infoContainer;

  public FloatingEditText firstNameField;
  public FloatingEditText lastNameField;
  public FloatingEditText emailField;
  public FloatingEditText phoneField;
  public FloatingEditText signUpCodeField;
  public FloatingEditText postalCodeField;
  public FloatingEditText birthDateField;
  public FloatingEditText passwordField;
  public FloatingEditText confirmPasswordField;

  public ButtonBlock continueButton;

  public CustomCheckBox optInCheckBox;
  public CustomTextView termsLabel;

  /**
   * Read once by setupFields, so SignUpCodeValidator receives whatever array this field holds at
   * that moment.
   */
  public String[] signUpCodes;
  public BirthDateField birthDatePicker;
  /**
   * Taken from the loyalty_lookup_email argument; when it is non-null, setupFields prefills the
   * email field with it and disables editing.
   */
  public String lookupEmail;
  public String lookupCardNumber;
  public PasswordValidatorWidget passwordValidator;

  /**
   * Set in onViewCreated from settingsButler, and decides there whether the profile configuration
   * is requested or the fields are set up at once.
   */
  public boolean rewardsEnabled;
  /**
   * Control whether the postal code and birth date fields are visible and whether postal code is
   * required. setupFields reads them, so they need their final values before it runs; left at the
   * default false, both fields are hidden.
   */
  public boolean postalCodeEnabled;
  public boolean birthDateEnabled;

  public IGetLoyaltyProfileConfigTasker.GetProfileConfigCallback profileConfigCallback =
    new ProfileConfigLoadedCallback(this);
  
  public View.OnFocusChangeListener focusChangeListener = new ScrollFocusChangeListener(this);
  
  public View.OnClickListener continueClickListener = new SignUpClickListener(this);

  public CustomerUpdater.UpdateCallback coordinatorCallback = new SignUpCoordinatorCallback(this);

  /**
   * Attached only when a complex password is required. On each edit, beforeTextChanged shows the
   * requirement widget and resets it, then onTextChanged re-scores the requirements against the
   * new text, so a widget hidden after a valid entry reappears on the next keystroke.
   */
  public TextWatcher passwordWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      passwordValidator.setVisibility(View.VISIBLE);
      passwordValidator.resetRequirements();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      passwordValidator.updateRequirementStates(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Hides the widget after the change when isPasswordValid returns true for the new text.
      if (passwordValidator.isPasswordValid(s.toString())) {
        passwordValidator.setVisibility(View.GONE);
      }
    }
  };


  @Override
  public void inject() {
    // Pulls every dependency straight from the component's providers instead of member injection.
    // The last three assignments fill this class's own @Inject fields; the rest fill inherited
    // ones.
    DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
    app = AppUtilsKt.provideApp(component.engageModule);
    analyticsHelper = component.provideAnalyticsHelperProvider.get();
    bus = component.provideBusProvider.get();
    colorsManager = component.provideColorsManagerProvider.get();
    configuration = component.provideCoreConfigurationProvider.get();
    engageLogger = component.provideEngageLoggerProvider.get();
    navigationMapper = AppUtilsKt.provideNavigationMapper(component.engageModule);
    stringsManager = component.provideStringsManagerProvider.get();
    appSessionButler = component.provideAppSessionButlerProvider.get();
    barcodeTasker = component.provideLoyaltyBarcodeTaskerProvider.get();
    cartButler = component.provideCartButlerProvider.get();
    context = AppUtilsKt.provideContext(component.engageModule);
    customerButler = component.provideCustomerButlerProvider.get();
    fontButler = component.provideFontButlerProvider.get();
    imageLoader = component.provideImageLoaderProvider.get();
    loyaltyButler = component.provideLoyaltyButlerProvider.get();
    loyaltyPlanFormatter = component.provideLoyaltyPlanFormatterProvider.get();
    messagesButler = component.provideMessagesButlerProvider.get();
    settingsButler = component.provideSettingsButlerProvider.get();
    loyaltyRepository = AppUtilsKt.provideCustomerValidation(component.formatterModule);
    loyaltyProfileConfig = component.provideLoyaltyProfileConfigButlerProvider.get();
    primingButler = component.providePrimingButlerProvider.get();
    setCustomerInfoTasker = component.provideSetCustomerInfoTaskerProvider.get();

    profileConfigTasker = component.provideGetLoyaltyProfileConfigTaskerProvider.get();
    signUpCoordinator = component.provideSignUpCoordinatorProvider.get();
    messagesTasker = component.provideMessagesTaskerProvider.get();
  }


  @Override
  public boolean useNavigationMenu() {
    return false;
  }


  @Override
  public String getAnalyticsLabel() {
    return getTextValue(R.string.analytics_page_account_create);
  }


  @Override
  public BasePageFragment.DrawerSection getDrawerModule() {
    return BasePageFragment.DrawerSection.ACCOUNT;
  }


  @Override
  public String getFragmentLabel() {
    return stringsManager.get(R.string.CreateAccount_NavBarTitle);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.frag_customer_signup, container, false);
  }


  /**
   * Otto delivers each posted CartSummaryMarker here while the fragment is registered; reapplying
   * the typeface also makes the title transparent and empty again.
   */
  @Subscribe
  public void onFontUpdated (final CartSummaryMarker marker) {
    applyTitleTypeface();
  }


  /**
   * Any NotificationHolder posted on the bus returns the continue button to its idle state, so a
   * failed request leaves the form usable again.
   */
  @Subscribe
  public void onRequestFailed(NotificationHolder holder) {
    setContinueBusy(false);
  }


  @Override
  public void onResume() {
    super.onResume();

    getBaseActivity().setToolbarTransparent(toolbar);
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    toolbar = view.findViewById(R.id.frag_customer_signup_toolbar);
    infoContainer = view.findViewById(R.id.frag_customer_signup_customer_info_cl);
    appBarLayout = view.findViewById(R.id.frag_customer_signup_appbar);
    collapsingToolbar = view.findViewById(R.id.frag_customer_signup_collapsing_toolbar);
    scrollView = view.findViewById(R.id.frag_customer_signup_nestedscrollview);

    firstNameField = view.findViewById(R.id.frag_customer_signup_first_name_fet);
    lastNameField = view.findViewById(R.id.frag_customer_signup_last_name_fet);
    emailField = view.findViewById(R.id.frag_customer_signup_email_fet);
    phoneField = view.findViewById(R.id.frag_customer_signup_phone_number_fet);
    signUpCodeField = view.findViewById(R.id.frag_customer_signup_sign_up_code_fet);
    postalCodeField = view.findViewById(R.id.frag_customer_signup_postal_code_fet);
    birthDateField = view.findViewById(R.id.frag_customer_signup_birth_date_fet);
    passwordField = view.findViewById(R.id.frag_customer_signup_password_fet);
    passwordValidator = view.findViewById(R.id.frag_customer_signup_password_validator_widget);
    confirmPasswordField = view.findViewById(R.id.frag_customer_signup_confirm_password_fet);
    continueButton = view.findViewById(R.id.frag_customer_signup_continue_button);

    BottomCropImageView backgroundImage =
      view.findViewById(R.id.frag_customer_signup_background_iv);

    optInCheckBox = view.findViewById(R.id.frag_customer_signup_opt_in_cb);
    TextView optInLabel = view.findViewById(R.id.frag_customer_signup_opt_in_label_tv);

    termsLabel = view.findViewById(R.id.frag_customer_signup_terms_and_privacy_policy_tv);

    getBaseActivity().setSupportActionBar(toolbar);

    // Arguments are optional; without them both lookup values stay null and the email field stays
    // editable.
    if (getArguments() != null) {

      lookupEmail = getArguments().getString("loyalty_lookup_email");
      lookupCardNumber = getArguments().getString("loyalty_lookup_card_number");
    }

    getBaseActivity().setSupportActionBar(toolbar);

    // applyTitleTypeface sets a transparent color and an empty title, but the setTitle and color
    // calls that follow replace those, so after view creation the title is shown in theme colors.
    applyTitleTypeface();
    collapsingToolbar.setTitle(stringsManager.get(R.string.CreateAccount_NavBarTitle));
    collapsingToolbar.setCollapsedTitleTextColor(
        colorsManager.getThemeColor(R.color.titleBarText));
    collapsingToolbar.setExpandedTitleColor(
        colorsManager.getThemeColor(R.color.homeTitleText));
    collapsingToolbar.setExpandedShadowColor(
        colorsManager.getThemeColor(R.color.homeTitleShadow));

    getBaseActivity().setToolbarForDrawer(false, toolbar);

    loadBackground(backgroundImage);

    rewardsEnabled = settingsButler.isRewardsOrAsvEnabled();

    // With rewards on, setupFields is not called here; the configuration request is handed
    // profileConfigCallback instead.
    if (rewardsEnabled) {
      profileConfigTasker.getProfileConfiguration(profileConfigCallback);
    } else {
      setupFields();
    }

    optInCheckBox.applyButtonTint();
    // Opt-in starts unchecked every time the view is created.
    optInCheckBox.setChecked(false);

    optInLabel.setTextColor(colorsManager.getThemeColor(R.color.secondary));

    // The requirement widget is hidden by default and shown from the start only for complex
    // passwords. In that mode the field's min-length rule is removed and passwordWatcher is
    // attached, which needs passwordValidator already bound above.
    passwordValidator.setVisibility(View.GONE);
    if (settingsButler.isComplexPasswordRequired()) {
      passwordField.editText.addTextChangedListener(passwordWatcher);
      passwordField.removeMinLengthRule();
      passwordValidator.setVisibility(View.VISIBLE);
    }
  }


  public final void applyTitleTypeface() {

    // Requests typeface index 2 from fontButler and applies the same typeface to both the
    // collapsed and the expanded title.
    Typeface tf = fontButler.getTypeface(getActivity(), 2);
    collapsingToolbar.setCollapsedTitleTypeface(tf);
    collapsingToolbar.setExpandedTitleTypeface(tf);

    // keep the title hidden
    collapsingToolbar.setExpandedTitleColor(colorsManager.getThemeColor(R.color.transparent));
    collapsingToolbar.setCollapsedTitleTextColor(colorsManager.getThemeColor(R.color.transparent));
    collapsingToolbar.setTitle("");
  }


  /**
   * Needs the views bound, lookupEmail read, and postalCodeEnabled, birthDateEnabled and
   * signUpCodes set, because all of them are read here. Each visible input also gets the shared
   * focusChangeListener.
   */
  public final void setupFields() {

    firstNameField.setHint(stringsManager.get(R.string.CreateAccount_FirstName));
    firstNameField.setRequired();
    firstNameField.addInvalidCharactersRule(false);
    firstNameField.addNameRule();
    firstNameField.setOnFocusChangeListener(focusChangeListener);
    
    lastNameField.setHint(stringsManager.get(R.string.CreateAccount_LastName));
    lastNameField.setRequired();
    lastNameField.addInvalidCharactersRule(false);
    lastNameField.addNameRule();
    lastNameField.setOnFocusChangeListener(focusChangeListener);

    emailField.setHint(stringsManager.get(R.string.CreateAccount_Email));
    emailField.setRequired();
    emailField.addEmailRule();
    emailField.setOnFocusChangeListener(focusChangeListener);

    if (lookupEmail != null) {
      emailField.setText(lookupEmail);
      emailField.setEnabled(false);
    }

    phoneField.setHint(stringsManager.get(R.string.CreateAccount_Phone));
    phoneField.setRequired();
    phoneField.addPhoneRule();

    // The value is the country code for PhoneNumberFormattingTextWatcher; when it is null, the
    // phone number is left unformatted as typed.
    String phoneFormat = loyaltyRepository.getCountryCode();
    if (phoneFormat != null) {
      phoneField.editText.addTextChangedListener(new PhoneNumberFormattingTextWatcher(phoneFormat));
    }
    phoneField.setOnFocusChangeListener(focusChangeListener);

    postalCodeField.setHint(stringsManager.get(R.string.CreateAccount_ZipCode));
    // allow alphanumeric postal codes for GB culture
    if (settingsButler.isCultureGreatBritain()) {
      postalCodeField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
    }
    // The zip rule is added even when the field is hidden; only setRequired depends on
    // postalCodeEnabled.
    postalCodeField.addZipCodeRule();

    if (postalCodeEnabled) {
      postalCodeField.setRequired();
    }

    postalCodeField.setVisibility(postalCodeEnabled ? View.VISIBLE : View.GONE);
    postalCodeField.setOnFocusChangeListener(focusChangeListener);

    // When the birth date field is shown, Next on the postal code dismisses the keyboard, since
    // the birth date is entered through the picker's click listener rather than typed.
    if (birthDateEnabled) {
      postalCodeField.setDismissKeyboardOnNext(getActivity());
    }

    // BirthDateField wraps birthDateField and supplies the pickerClickListener attached below.
    birthDatePicker = new BirthDateField(getBaseActivity(), birthDateField);

    birthDateField.setHint(stringsManager.get(R.string.CreateAccount_DateOfBirth));
    birthDateField.setOnClickListener(birthDatePicker.pickerClickListener);
    birthDateField.setVisibility(birthDateEnabled ? View.VISIBLE : View.GONE);
    birthDateField.setOnFocusChangeListener(focusChangeListener);

    // Both password inputs are masked and excluded from autofill; Next from the password moves
    // focus to the confirmation field.
    passwordField.maskText();
    passwordField.disableAutofill();
    passwordField.setNextFocusDown(confirmPasswordField);
    passwordField.setHint(stringsManager.get(R.string.CreateAccount_Password));
    passwordField.setRequired();

    // Builds an extra rule for passwordField with the invalid-characters message and appends it to
    // validationRules directly rather than through an add*Rule helper.
    ExternalRuleValidator passwordRuleValidation =
        new ExternalRuleValidator(passwordField, stringsManager.get(R.string.error_reset_password_invalid_characters));
    passwordField.validationRules.add(passwordRuleValidation);
    passwordField.setOnFocusChangeListener(focusChangeListener);

    confirmPasswordField.maskText();
    confirmPasswordField.disableAutofill();
    confirmPasswordField.setHint(stringsManager.get(R.string.CreateAccount_Confirm ));
    confirmPasswordField.setRequired();
    // The confirmation passes only when its text matches passwordField.
    confirmPasswordField.addPasswordMatchRule(passwordField);
    confirmPasswordField.setOnFocusChangeListener(focusChangeListener);

    signUpCodeField.setHint(stringsManager.get(R.string.CreateAccount_LoyaltySignUpCode));

    // Free-form sign-up codes accept any entry; otherwise SignUpCodeValidator checks the entry
    // against signUpCodes. When codes are disabled the field is hidden, but its rules stay
    // attached.
    if (!loyaltyProfileConfig.isSignupCodeFreeform()) {
      signUpCodeField.validationRules.add(new SignUpCodeValidator(this, signUpCodes));
    }

    signUpCodeField.setVisibility(loyaltyProfileConfig.isSignUpCodeEnabled() ? View.VISIBLE : View.GONE);
    signUpCodeField.setOnFocusChangeListener(focusChangeListener);

    setupTermsText(termsLabel);

    continueButton.setTextRight(stringsManager.get(R.string.Account_CreateAccountButtonTitle));
    continueButton.setRightOnClickListener(continueClickListener);
    // Continue starts in state 0, the same state that setContinueBusy(false) sets on the next
    // line.
    continueButton.setButtonRightState(0);
    setContinueBusy(false);
  }


  /**
   * Busy maps to button state 2 and idle to state 0.
   */
  public final void setContinueBusy(boolean busy) {
    continueButton.setButtonRightState(
        busy ? 2 : 0);
  }


}
