package app.login.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.di.AppUtilsKt;
import app.login.account.auth.LoyaltyLookupFragment;
import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.loyalty.IVerifyLoyaltyMemberByEmailTasker;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView;
import com.unionjoints.engage.R;

import javax.inject.Inject;

/**
 * Fragment to handle verification of a loyalty member by their email.
 */
public class LoyaltyLookupVerificationFragment extends LoyaltyLookupFragment {

  public static final int DEFAULT_FLAGS = 0;


  @Inject public IVerifyLoyaltyMemberByEmailTasker verifyMemberTasker;
  public Toolbar toolbar;
  public FloatingEditText emailField;
  public ButtonBlock positiveButton;
  public ButtonBlock backButton;
  /**
   * Failed verify requests so far; counted by the verify tasker, which gives up after three.
   */
  public int failedAttempts = 0;

  public String lookupEmail;
  public String phoneNumber;
  public String obfuscatedEmail;

  /**
   * The callback and the click listener are both built when the fragment is constructed, and each
   * holds this fragment for its whole lifetime.
   */
  public IVerifyLoyaltyMemberByEmailTasker.VerifyLoyaltyMemberByEmailCallback verifyCallback =
      new LoyaltyVerifyCallback(this);


  public View.OnClickListener positiveClickListener = new LoyaltyEmailVerifyListener(this);



  @Override
  public void inject() {
    // Fills the inherited services, the parent's lookup helper and enroll tasker, and this class's
    // verify tasker, straight from the component's providers.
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
    loyaltyLookupHelper = component.provideAssignLoyaltyCoordinatorProvider.get();
    loyaltyEnrollTasker = component.provideLoyaltyEnrollCustomerTaskerProvider.get();

    verifyMemberTasker = component.provideVerifyLoyaltyMemberByEmailTaskerProvider.get();
  }


  @Override
  public boolean useNavigationMenu() {
    return false;
  }


  @Override
  public String getAnalyticsLabel() {
    return getTextValue(R.string.analytics_page_loyalty_lookup_verification);
  }


  @Override
  public BasePageFragment.DrawerSection getDrawerModule() {
    return BasePageFragment.DrawerSection.ACCOUNT;
  }


  @Override
  public String getFragmentLabel() {
    return stringsManager.get(R.string.Account_LoyaltyLookup_ValidationScreen_Header_Label);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.frag_loyalty_lookup_verification, container, false);
  }


  @Override
  public void onResume() {
    super.onResume();
    getBaseActivity().setToolbarTransparent(toolbar);
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);


    // Uses the generic toolbar id; its background is made transparent below, and the activity
    // makes it transparent again on every resume.
    toolbar = view.findViewById(R.id.toolbar);

    BottomCropImageView backgroundImage =
        view.findViewById(R.id.frag_loyalty_lookup_verification_background_iv);

    // enrollButton is declared in the parent class; the parent's enroll listener is attached to
    // it further down.
    enrollButton = view.findViewById(R.id.frag_loyalty_lookup_verification_negative_bb);
    backButton = view.findViewById(R.id.frag_loyalty_lookup_verification_back_bb);

    emailField = view.findViewById(R.id.frag_loyalty_lookup_verification_entry_fet);
    positiveButton = view.findViewById(R.id.frag_loyalty_lookup_verification_positive_bb);

    CustomTextView instructionsLabel =
        view.findViewById(R.id.frag_loyalty_lookup_verification_instructions_tv);
    TextView emailLabel = view.findViewById(R.id.frag_loyalty_lookup_verification_hidden_email_label_tv);
    TextView email = view.findViewById(R.id.frag_loyalty_lookup_verification_hidden_email_tv);

    toolbar.setBackgroundResource(R.color.transparent);

    // With no arguments both values stay null, and the email TextView is given null, which Android
    // shows as empty text.
    if (getArguments() != null) {
      obfuscatedEmail = getArguments().getString("loyalty_lookup_obfuscated_email");
      phoneNumber = getArguments().getString("loyalty_lookup_phone_number");
    }
    instructionsLabel.setText(stringsManager.get(R.string.Account_LoyaltyLookup_ValidationScreen_Body));

    emailLabel.setText(stringsManager.get(R.string.Account_LoyaltyLookup_Email_Label));
    email.setText(obfuscatedEmail);

    emailField.setHint(stringsManager.get(R.string.Account_LoyaltyLookup_EmailSearchText_Label));
    emailField.setRequired();
    emailField.addEmailRule();
    // Pressing Done on the keyboard is forwarded to positiveButton.
    emailField.setKeyboardDoneListener(positiveButton);

    positiveButton.setTextRight(stringsManager.get(R.string.Account_LoyaltyLookup_EmailValidation_NextButton_Label));
    // Only the left state is set here; the right side, which carries the click listener, keeps its
    // initial state until setButtonsBusy runs.
    positiveButton.setButtonLeftState(1);
    positiveButton.setRightOnClickListener(positiveClickListener);

    backButton.setTextRight(stringsManager.get(R.string.Account_LoyaltyLookup_EmailValidation_NotMyEmailButton_Label));
    // A new NavigateUpClickListener bound to this fragment handles the not-my-email button.
    backButton.setRightOnClickListener(new NavigateUpClickListener(this));

    enrollButton.setTextRight(stringsManager.get(R.string.Account_LoyaltyLookup_EmailValidation_NewLoyalty_Label));
    enrollButton.setRightOnClickListener(enrollClickListener);

    loadBackground(backgroundImage);
  }


  /**
   * Busy puts the positive button in state 2 and the back and enroll buttons in state 1; idle
   * returns all three to state 0.
   */
  public final void setButtonsBusy(boolean isBusy) {
    positiveButton.setButtonRightState(isBusy ? 2 : 0);
    backButton.setButtonRightState(isBusy ? 1 : 0);
    enrollButton.setButtonRightState(isBusy ? 1 : 0);

  }


  /**
   * Both overloads release the buttons before navigating and pass false as the third argument, so
   * a navigation started here never leaves the buttons busy.
   */
  @Override
  public void navigateToTargetFromInitiator(NavEvent navEvent) {
    setButtonsBusy(false);
    navigateToTargetFromInitiator(navEvent, null, false);
  }


  @Override
  public void navigateToTargetFromInitiator(NavEvent navEvent, BaseArgs baseArgs) {
    setButtonsBusy(false);
    navigateToTargetFromInitiator(navEvent, baseArgs, false);
  }
}
