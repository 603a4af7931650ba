/*
 * Lets a customer look up a loyalty membership by phone number or by loyalty number, with only one
 * of the two fields usable at a time. Text watchers keep the fields mutually exclusive and record
 * in two flags which one holds input, while validation rules check each field's format. Results
 * come back through either of two callbacks: a list of masked member emails leads to the account
 * choice, and a found card number is verified. Any failure shows a no-result alert and returns the
 * buttons to their idle state.
 */
package app.login.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.cart.InputValidator;
import app.checkout.contract.GuestCheckout;
import app.di.AppUtilsKt;
import app.navigation.NavEvent;
import app.navigation.args.LoyaltyLookupArgs;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.loyalty.IGetMemberObfuscatedEmailsTasker;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Displays an editable text field and submit/enroll button for looking up Loyalty member with
 * phone number or Loyalty number.
 */
public class LoyaltyLookupFragment extends app.login.account.auth.LoyaltyLookupFragment {

    /**
     * These views are found in onViewCreated and stay null before it runs; the watchers, callbacks
     * and showNoResultAlert all dereference them.
     */
    public FloatingEditText phoneNumberField;
    public FloatingEditText loyaltyNumberField;
    public CustomTextView instructionsText;
    public ButtonBlock submitButton;
    public Toolbar toolbar;

    /**
     * Assigned explicitly at the end of inject().
     */
    @Inject public InputValidator customerValidator;
    @Inject public IGetMemberObfuscatedEmailsTasker obfuscatedEmailsTasker;
    @Inject public GuestCheckout memberLookupCoordinator;

    public static final int DEFAULT_INDEX = 0;
    public String entryValue;
    public String entryLabel;
    /**
     * At most one flag is true, because each watcher sets its own flag to true only while also
     * clearing the other one.
     */
    public boolean loyaltyNumberEntered = false;
    public boolean phoneNumberEntered = false;

    /**
     * Accepts only a non-empty, all-digit entry, because String.matches must match the whole text:
     * "12345" passes, while "" and "12 34" fail. It shows the same message as the phone rule.
     */
    public FloatingEditText.ValidationRule loyaltyNumberValidator = new FloatingEditText.ValidationRule() {
        @Override
        public String getMessage() {
            return stringsManager.get(R.string.Error_invalid_loyalty_lookup_entry);
        }

        @Override
        public boolean isValid(String entry) {
            return entry.matches("[0-9]+");
        }
    };

    /**
     * Defers to the injected validator's digit-count check, so inject() must have set
     * customerValidator before any validation runs.
     */
    public FloatingEditText.ValidationRule phoneNumberValidator = new FloatingEditText.ValidationRule() {
        @Override
        public String getMessage() {
            return stringsManager.get(R.string.Error_invalid_loyalty_lookup_entry);
        }

        @Override
        public boolean isValid(String entry) {
            return customerValidator.hasValidDigitCount(entry);
        }
    };

    /**
     * Disables the phone field while the loyalty field has text and re-enables it once the loyalty
     * field is emptied. The isEnabled checks make each branch act only on the change: typing "7"
     * into an empty field disables the phone field, typing "78" changes nothing, and deleting both
     * digits enables it again and clears the flag.
     */
    public TextWatcher loyaltyNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = s.length();
            if (phoneNumberField.isEnabled() && length > 0) {
                loyaltyNumberEntered = true;
                phoneNumberEntered = false;
                phoneNumberField.setEnabled(false);
            } else if (length == 0 && !phoneNumberField.isEnabled()) {
                phoneNumberField.setEnabled(true);
                loyaltyNumberEntered = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Mirror of the loyalty watcher with the roles swapped: phone text disables the loyalty field,
     * and clearing the phone field enables it again.
     */
    public TextWatcher phoneNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = s.length();
            if (loyaltyNumberField.isEnabled() && length > 0) {
                phoneNumberEntered = true;
                loyaltyNumberEntered = false;
                loyaltyNumberField.setEnabled(false);
            } else if (length == 0 && !loyaltyNumberField.isEnabled()) {
                loyaltyNumberField.setEnabled(true);
                phoneNumberEntered = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Callback for the masked-email lookup; its failure shares the no-result path with the card
     * lookup.
     */
    public IGetMemberObfuscatedEmailsTasker.GetMemberObfuscatedEmailsCallback obfuscatedEmailsCallback =
            new IGetMemberObfuscatedEmailsTasker.GetMemberObfuscatedEmailsCallback() {
        // The member's masked emails go to the account choice, with the phone number searched.
        @Override
        public void onSuccess(List<String> obfuscatedEmails) {
            // The buttons are reset before navigating, and the email list is copied into a new
            // ArrayList for the arguments.
            updateButtonStates(false);
            navigateToTargetFromInitiator(NavEvent.LOYALTY_LOOKUP_SUCCESS,
                    new LoyaltyLookupArgs(entryLabel, new ArrayList<>(obfuscatedEmails)), false);
        }

        @Override
        public void onFailure() {
            showNoResultAlert();
        }
    };

    /**
     * Receives the member lookup result for this screen.
     */
    public static class LookupListenerImpl implements GuestCheckout.GuestCallback {
        /**
         * Holds the fragment that created it, so each result is routed back to that instance.
         */
        public final LoyaltyLookupFragment fragment;

        public LookupListenerImpl(LoyaltyLookupFragment fragment) {
            this.fragment = fragment;
        }

        // A found card goes on as a verified lookup: linked for a signed-in customer, registered
        // with for a guest.
        @Override
        public void onSuccess(String cardNumber) {
            // The buttons return to idle before verification starts; verifyLookup receives only
            // the card number, with null as its first argument.
            fragment.updateButtonStates(false);
            fragment.verifyLookup(null, cardNumber);
        }

        @Override
        public void onFailure() {
            fragment.showNoResultAlert();
        }
    }

    /**
     * Both listeners are created with the fragment and hold this instance; submitClickListener is
     * attached to the submit button in onViewCreated.
     */
    public GuestCheckout.GuestCallback coordinatorCallback = new LookupListenerImpl(this);

    public View.OnClickListener submitClickListener = new LookupClickListener(this);

    @Override public void inject() {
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
        loyaltyLookupHelper = injector.provideAssignLoyaltyCoordinatorProvider.get();
        loyaltyEnrollTasker = injector.provideLoyaltyEnrollCustomerTaskerProvider.get();
        customerValidator = AppUtilsKt.provideCustomerValidation(injector.formatterModule);
        obfuscatedEmailsTasker = injector.provideGetMemberObfuscatedEmailsTaskerProvider.get();
        memberLookupCoordinator = injector.provideLoyaltyMemberLookupCoordinatorProvider.get();
    }

    /**
     * The navigation menu is never shown on this screen, whether or not the customer is signed in.
     */
    @Override public boolean useNavigationMenu() {
        return false;
    }

    @Override public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_loyalty_lookup);
    }

    @Override public BasePageFragment.DrawerSection getDrawerModule() {
        return BasePageFragment.DrawerSection.ACCOUNT;
    }

    @Override public String getFragmentLabel() {
        return stringsManager.get(R.string.Account_LoyaltyLookup_NavBarTitle);
    }

    @Override public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.frag_loyalty_lookup, container, false);
    }

    @Override public void onResume() {
        super.onResume();
        // toolbar is bound in onViewCreated, which the fragment lifecycle runs before onResume, so
        // it is set by the time it is made transparent.
        getBaseActivity().setToolbarTransparent(toolbar);
    }

    /**
     * The views are looked up first because every setup line after them dereferences those fields.
     * enrollButton, tvToolbarTitle and enrollClickListener come from the base class.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar  = view.findViewById(R.id.toolbar);
        tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title);
        BottomCropImageView backgroundImage = view.findViewById(R.id.frag_loyalty_lookup_background_iv);
        instructionsText = view.findViewById(R.id.frag_loyalty_lookup_instructions_tv);
        phoneNumberField = view.findViewById(R.id.frag_loyalty_lookup_phone_number_fet);
        loyaltyNumberField = view.findViewById(R.id.frag_loyalty_lookup_loyalty_number_fet);
        submitButton = view.findViewById(R.id.frag_loyalty_lookup_positive_bb);
        enrollButton = view.findViewById(R.id.frag_loyalty_lookup_negative_bb);

        toolbar.setBackgroundResource(R.color.transparent);
        tvToolbarTitle.setVisibility(View.GONE);
        instructionsText.setText(stringsManager.get(R.string.Account_LoyaltyLookup_Description_Label));
        phoneNumberField.setHint(stringsManager.get(R.string.Loyalty_Lookup_Phone_Number_Hint));
        // Each field gets its format rule and its exclusivity watcher, and both hand their
        // keyboard done action to the submit button.
        phoneNumberField.validationRules.add(phoneNumberValidator);
        phoneNumberField.editText.addTextChangedListener(phoneNumberWatcher);
        phoneNumberField.setKeyboardDoneListener(submitButton);
        loyaltyNumberField.setHint(stringsManager.get(R.string.Account_LoyaltyLookup_SearchText_Label));
        loyaltyNumberField.validationRules.add(loyaltyNumberValidator);
        loyaltyNumberField.editText.addTextChangedListener(loyaltyNumberWatcher);
        loyaltyNumberField.setKeyboardDoneListener(submitButton);
        submitButton.setTextRight(stringsManager.get(R.string.Account_LoyaltyLookup_SubmitButton_Label));
        submitButton.setRightOnClickListener(submitClickListener);
        enrollButton.setTextRight(stringsManager.get(R.string.Account_LoyaltyLookup_NewNumberButton_Label));
        enrollButton.setRightOnClickListener(enrollClickListener);
        loadBackground(backgroundImage);
    }

    /**
     * Shared failure path for both lookups. It shows an alert with a header and a confirm label,
     * replaces the instructions with the no-result text and resets the buttons.
     */
    public final void showNoResultAlert() {
        Notification.Builder builder = new Notification.Builder(R.string.Account_LoyaltyLookup_FailureAlert_Header_Label);
        builder.confirmStringResource = R.string.Account_LoyaltyLookup_FailureAlert_Button_Label;
        showNotification(builder.build(), false, null, false);
        instructionsText.setText(stringsManager.get(R.string.Account_LoyaltyLookup_NoResult_Description_Label));
        updateButtonStates(false);
    }

    /**
     * Within this class every call passes false, so each finished lookup, whether it succeeds or
     * fails, puts both buttons back into state 0.
     */
    public final void updateButtonStates(boolean isActive) {
        if (isActive) {
            submitButton.setButtonRightState(2);
            enrollButton.setButtonRightState(1);
        } else {
            submitButton.setButtonRightState(0);
            enrollButton.setButtonRightState(0);
        }
    }
}
