/*
 * Edits the signed-in customer's profile: name, email, phone, optional postal code and birthday,
 * promotion opt-in and two-factor setting. onViewCreated reads the customer from customerButler,
 * configures each field and fills it once. Tapping the right button of continueButton runs
 * SaveCustomerInfoClickListener, which reads the public fields of this fragment and sends the
 * result to customerInfoTasker with setCustomerInfoCallback. On success a toast is shown and the
 * screen goes back; on failure the error is shown and the button returns to state 0. Back and up
 * navigation share one path: when the fields are valid, the user is asked whether to save.
 */
package app.ui.account;

import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.cart.InputValidator;
import app.di.AppUtilsKt;
import app.navigation.NavEvent;
import app.ui.birthdate.BirthDateField;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.formatter.ICustomerFormatter;
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.unionjoints.engage.R;

import javax.inject.Inject;

/**
 * A Fragment that allows a user to update their personal information
 */
public class CustomerInfoFragment extends BasePageFragment implements BasePageFragment.OnFragmentBackPressedListener {
	
	@Inject
	public ICustomerFormatter formatter;
	
	@Inject
	public InputValidator customerValidation;
	
	@Inject
	public ISetCustomerInfoTasker customerInfoTasker;
	
	/**
	 * Built when the fragment is constructed, before any view exists; it reads the field
	 * references only when clicked, by which time onViewCreated has assigned them.
	 */
	public View.OnClickListener rightButtonClickListener = new SaveCustomerInfoClickListener(this);
	
	/**
	 * Result handler for customerInfoTasker.setCustomerInfo, passed in by
	 * SaveCustomerInfoClickListener.
	 */
	public ISetCustomerInfoTasker.SetCustomerInfoCallback setCustomerInfoCallback = new ISetCustomerInfoTasker.SetCustomerInfoCallback() {
		@Override public void onFailure(Notification errorMessage) {
			showNotification(errorMessage, false, null, false);
			// Puts the right button back into state 0, the state it holds before a save starts, so
			// the user can retry.
			setSaveButtonEnabled(false);
		}
		
		@Override public void onSuccess() {
			Notification.Builder builder = new Notification.Builder(R.string.Account_UpdateSuccess_AlertBody);
			builder.displayType = Notification.DisplayType.FRENCH_TOAST;
			showNotification(builder.build(), false, null, false);
			// Leaves the screen only after a successful save; the success toast is queued first.
			systemOnBackPressed();
		}
	};
	
	public FloatingEditText firstNameField;
	public FloatingEditText lastNameField;
	public FloatingEditText emailField;
	public FloatingEditText phoneField;
	public FloatingEditText zipCodeField;
	public BirthDateField birthDatePicker;
	public CustomCheckBox optInCheckBox;
	public SwitchCompat twoFactorSwitch;
	public ButtonBlock continueButton;
	public ScrollView scrollView;
	
	/**
	 * Set to true after the first fill in onViewCreated. Because the flag lives on the fragment
	 * instance, a recreated view keeps what the user typed instead of reloading the stored
	 * profile.
	 */
	public boolean customerLoaded;
	/**
	 * Set from the customer in onViewCreated; when true, the birthday field is hidden and the save
	 * skips setting a birthday.
	 */
	public boolean hasBirthday;
	/**
	 * Set from the customer in onViewCreated; when false, the zip field is hidden and excluded
	 * from validation and saving.
	 */
	public boolean hasPostalCode;
	
	public Customer customer;
	
	@Override public String getAnalyticsLabel() {
		return getTextValue(R.string.analytics_page_account_edit);
	}
	/**
	 * After login, the app returns here through the same event the overview's edit button sends.
	 */
	@Override public NavEvent getDestinationOnLogin() {
		return NavEvent.EDIT_ACCOUNT_INFORMATION_PRESSED;
	}
	@Override public DrawerSection getDrawerModule() {
		return DrawerSection.ACCOUNT;
	}
	@Override public String getFragmentLabel() {
		return stringsManager.get(R.string.AccountInfo_Title);
	}
	/**
	 * The screen requires an authenticated user.
	 */
	@Override public RequiredInfo getRequiredInfo() {
		return RequiredInfo.AUTHENTICATION;
	}
    
    /**
     * Fills each base-class and local dependency directly from the component's providers.
     * onViewCreated reads customerButler, stringsManager, settingsButler, colorsManager and
     * formatter, so this must run before the view is created. The cast throws ClassCastException
     * if the injector is not a DaggerEngageComponent.
     */
    @Override
	public void inject() {
		
		DaggerEngageComponent appComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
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
		formatter = appComponent.provideCustomerFormatterProvider.get();
		customerValidation = AppUtilsKt.provideCustomerValidation(appComponent.formatterModule);
		customerInfoTasker = appComponent.provideSetCustomerInfoTaskerProvider.get();
	}
	

	/**
	 * Up navigation takes the same save-or-discard path as the back button.
	 */
	@Override public void navigateUp() {
		onFragmentBackPressed();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_customer_info, container, false);
	}
	
	/**
	 * Asks the user whether to save their changes when all fields are in a valid state,
	 * otherwise discards the changes and navigates back.
	 * @see OnFragmentBackPressedListener#onFragmentBackPressed()
	 */
	@Override public void onFragmentBackPressed() {
		// The zip field counts only when the customer has a postal code. For example, with
		// hasPostalCode false, a valid name, email and phone are enough to show the prompt.
		boolean shouldSaveChanges = firstNameField.isValidState() &&
					lastNameField.isValidState() &&
					emailField.isValidState() &&
					phoneField.isValidState() &&
					(!hasPostalCode || zipCodeField.isValidState());
		if (shouldSaveChanges) {
			Notification.Builder builder = new Notification.Builder(R.string.Edit_Save_Changes_Prompt);
			builder.displayType = Notification.DisplayType.OPTION_POP_UP;
			builder.cancelStringResource = R.string.Global_No;
			builder.confirmStringResource = R.string.Global_Yes;
			// Yes does not save directly; it clicks the Save button, so the same field validation
			// and save flow run.
			builder.actionOnConfirm = new ConfirmSaveActionListener(continueButton);
			builder.actionOnCancel = new DiscardChangesActionListener(this);
			showNotification(builder.build(), false, null, false);
		} else {
			Notification.Builder builder = new Notification.Builder(R.string.Notification_Update_Customer_Discarded);
			builder.displayType = Notification.DisplayType.SNACKBAR;
			showNotification(builder.build(), false, null, false);
			// With any field invalid, the edits are dropped without asking, and a snackbar says
			// so.
			systemOnBackPressed();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resets the right button when the screen returns to the foreground, so a state set by an
		// unfinished save does not persist.
		continueButton.setButtonRightState(0);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		firstNameField = (FloatingEditText) view.findViewById(R.id.frag_customer_info_first_name_fet);
		lastNameField = (FloatingEditText) view.findViewById(R.id.frag_customer_info_last_name_fet);
		emailField = (FloatingEditText) view.findViewById(R.id.frag_customer_info_email_fet);
		phoneField = (FloatingEditText) view.findViewById(R.id.frag_customer_info_phone_number_fet);
		zipCodeField = (FloatingEditText) view.findViewById(R.id.frag_customer_info_zip_code_fet);
		FloatingEditText birthdayField = (FloatingEditText) view.findViewById(R.id.frag_customer_info_birth_date_fet);
		optInCheckBox = (CustomCheckBox) view.findViewById(R.id.frag_customer_info_opt_in_cb);
		TextView optInLabel = (CustomTextView) view.findViewById(R.id.frag_customer_info_opt_in_label_tv);
		twoFactorSwitch = (SwitchCompat) view.findViewById(R.id.frag_customer_info_2fa_sc);
        continueButton = (ButtonBlock) view.findViewById(R.id.frag_customer_info_continue_button);
		scrollView = (ScrollView) view.findViewById(R.id.frag_customer_info_scroll);
		TextView customerInfoLabel = (CustomTextView) view.findViewById(R.id.frag_customer_info_customer_info_label);
		
		// The customer object is read again on each view creation, but the fields are filled only
		// the first time, as guarded by customerLoaded.
		customer = customerButler.getCustomer();
		hasBirthday = customer.hasBirthday();
		hasPostalCode = customer.hasPostalCode();
		
		customerInfoLabel.setText(stringsManager.get(R.string.CreateAccount_UserInfoLabel));
		
		firstNameField.setHint(stringsManager.get(R.string.CreateAccount_FirstName));
		// Focus order runs from first name to last name, and from email to phone; the keyboard's
		// done action on phone goes to continueButton.
		firstNameField.setNextFocusDown(lastNameField);
		firstNameField.setRequired();
		firstNameField.addInvalidCharactersRule(false);
		firstNameField.addNameRule();
		
		lastNameField.setHint(stringsManager.get(R.string.CreateAccount_LastName));
		lastNameField.setRequired();
		lastNameField.addInvalidCharactersRule(false);
		lastNameField.addNameRule();
		
		emailField.setHint(stringsManager.get(R.string.CreateAccount_Email));
		emailField.setRequired();
		emailField.addEmailRule();
		emailField.setNextFocusDown(phoneField);
		
		phoneField.setHint(stringsManager.get(R.string.CreateAccount_Phone));
		phoneField.setRequired();
		phoneField.addPhoneRule();
		// Without a country code, no formatting watcher is added and the phone text stays as
		// typed.
		String countryCode = customerValidation.getCountryCode();
		if (countryCode != null) {
			phoneField.editText.addTextChangedListener(new PhoneNumberFormattingTextWatcher(countryCode));
		}
		phoneField.setKeyboardDoneListener(continueButton);
		
		
		zipCodeField.setHint(stringsManager.get(R.string.CreateAccount_ZipCode));
		// Validation rules and keyboard dismissal are attached only when the customer has a postal
		// code; otherwise the field is just hidden.
		if (hasPostalCode) {
			zipCodeField.setRequired();
			zipCodeField.addZipCodeRule();
			zipCodeField.setDismissKeyboardOnNext(getActivity());
		    // For Great Britain, the text keyboard with the postal-address variation replaces the
		    // default input type, so letters can be entered.
		    if (settingsButler.isCultureGreatBritain()) {
                zipCodeField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
		    }
		}
		zipCodeField.setVisibility(hasPostalCode ? View.VISIBLE : View.GONE);
		
		// The picker writes its selectedDate, which the save reads only when the customer had no
		// birthday; that matches the field being visible.
		birthDatePicker = new BirthDateField(getBaseActivity(), birthdayField);
		birthdayField.setHint(stringsManager.get(R.string.CreateAccount_DateOfBirth));
		birthdayField.setOnClickListener(birthDatePicker.pickerClickListener);
		birthdayField.setVisibility(hasBirthday ? View.GONE : View.VISIBLE);
		
		optInCheckBox.applyButtonTint();
		optInCheckBox.setChecked(customer.isPromotionNotificationEnabled());
		optInLabel.setTextColor(colorsManager.getColor(R.color.secondary));
		
		colorsManager.tintSwitch(twoFactorSwitch, R.color.secondary, R.color.mediumGray);
		twoFactorSwitch.setChecked(customer.enabledTwoFactorAuth());
		twoFactorSwitch.setText(stringsManager.get(R.string.CreateAccount_TwoFactorAuth));
		// The save applies the switch only under this same check, so a hidden switch never changes
		// the authentication method.
		twoFactorSwitch.setVisibility(customerButler.isCustomerAllowedToChangeTwoFactorAuth() ? View.VISIBLE : View.GONE);
		
		continueButton.setRightOnClickListener(rightButtonClickListener);
		continueButton.setButtonRightState(0);
		
		//Only populate these fields if they haven't already been populated
		if (!customerLoaded) {
			// With a null customer, the flag is still set, so the fields stay empty on later view
			// creations.
			if (customer != null) {
				firstNameField.setText(customer.getFirstName());
				lastNameField.setText(customer.getLastName());
				phoneField.setText(formatter.getFormattedPhoneNumber(customer));
				emailField.setText(customer.getEmail());
				if (hasPostalCode) {
					zipCodeField.setText(customer.getPostalCode());
				}
			}
			customerLoaded = true;
		}
		// Save starts in state 0 on every view creation.
		setSaveButtonEnabled(false);
		continueButton.setTextRight(stringsManager.get(R.string.Account_SaveButtonTitle));
	}
	
	/**
	 * Maps true to right-button state 2 and false to state 0; SaveCustomerInfoClickListener calls
	 * it with true just before submitting.
	 */
	public void setSaveButtonEnabled(boolean enabled) {
		if (enabled) {
			continueButton.setButtonRightState(2);
		} else {
			continueButton.setButtonRightState(0);
		}
	}
	
}
