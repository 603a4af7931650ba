/*
 * Lists the masked emails that matched a loyalty lookup as radio buttons, so the user can pick one
 * account or choose to enroll instead. The emails arrive as a string list in the fragment
 * arguments. Each one becomes a radio button tagged with its unpadded email, with its own
 * selection listener bound to this fragment. The next button uses an account-select listener
 * created with the fragment, and the enroll button uses the base-class listener. If no arguments
 * arrive, the radio group is left empty but the rest of the screen is still set up.
 */
package app.login.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.button.CustomRadioButton;
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView;
import com.unionjoints.engage.R;

import app.di.AppUtilsKt;

import java.util.List;

/**
 * Allows the user to select one of several account emails that matched the lookup.
 */
public class LoyaltyMultipleAccountFragment extends app.login.account.auth.LoyaltyLookupFragment {

    public Toolbar toolbar;
    public RadioGroup emailRadioGroup;
    public ButtonBlock nextButton;
    public String selectedEmail;

    /**
     * Created once with the fragment and attached to the next button in onViewCreated.
     */
    public View.OnClickListener nextClickListener = new AccountSelectClickListener(this);

    /**
     * Sets only the shared base fields; unlike the lookup screen, this one takes no
     * lookup-specific dependencies of its own.
     */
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
    }

    /**
     * The navigation menu is never shown on this screen.
     */
    @Override public boolean useNavigationMenu() {
        return false;
    }

    @Override public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_loyalty_lookup_multiple_account);
    }

    @Override public BasePageFragment.DrawerSection getDrawerModule() {
        return BasePageFragment.DrawerSection.ACCOUNT;
    }

    @Override public String getFragmentLabel() {
        return stringsManager.get(R.string.Account_LoyaltyLookup_MultipleMatch_Header_Label);
    }

    @Override public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.frag_loyalty_lookup_multiple_account, container, false);
    }

    @Override public void onResume() {
        super.onResume();
        // toolbar comes from onViewCreated, which runs before onResume, so it is already bound
        // here.
        getBaseActivity().setToolbarTransparent(toolbar);
    }

    /**
     * All view lookups and button setup come before the argument checks, so the screen is fully
     * laid out even when it returns early with no emails.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BottomCropImageView bgImage = view.findViewById(R.id.frag_loyalty_lookup_multiple_account_background_iv);
        TextView infoTextView = view.findViewById(R.id.frag_loyalty_lookup_multiple_account_instructions_tv);
        TextView infoLabelTextView = view.findViewById(R.id.frag_loyalty_lookup_multiple_account_instructions_label_tv);
        emailRadioGroup = view.findViewById(R.id.frag_loyalty_lookup_multiple_account_rg);
        nextButton = view.findViewById(R.id.frag_loyalty_lookup_multiple_account_positive_bb);
        enrollButton = view.findViewById(R.id.frag_loyalty_lookup_multiple_account_negative_bb);
        toolbar  = view.findViewById(R.id.toolbar);

        toolbar.setBackgroundResource(R.color.transparent);
        loadBackground(bgImage);
        infoTextView.setText(stringsManager.get(R.string.Account_LoyaltyLookup_MultipleMatch_Body_Label));
        infoLabelTextView.setText(stringsManager.get(R.string.Account_LoyaltyLookup_MultipleMatch_Body_Instructions_Label));

        nextButton.setTextRight(stringsManager.get(R.string.Account_LoyaltyLookup_MultipleMatch_NextButton_Label));
        nextButton.setRightOnClickListener(nextClickListener);
        // The next button starts in state 1, before any email is picked.
        nextButton.setButtonRightState(1);
        enrollButton.setTextRight(stringsManager.get(R.string.Account_LoyaltyLookup_MultipleMatch_NewLoyalty_Label));
        enrollButton.setRightOnClickListener(enrollClickListener);

        Bundle bundle = getArguments();
        // With no arguments, or no list under the key, the method returns and the radio group
        // stays empty.
        if (bundle == null) {
            return;
        }

        // This key must match the one the arguments were built with; a mismatch yields null and so
        // no choices. An empty list likewise adds no buttons.
        List<String> obfuscatedEmails = bundle.getStringArrayList("loyalty_lookup_obfuscated_emails");
        if (obfuscatedEmails == null) {
            return;
        }

        // One radio button per matched email, tagged with the email for selection
        for (String email : obfuscatedEmails) {
            // Each button is built from the activity, so the fragment must be attached to it when
            // this loop runs.
            RadioButton radioButton = new CustomRadioButton(getActivity());
            // The displayed text is three spaces followed by the email, so an email e shows as "
            // e" while the tag keeps e unpadded.
            radioButton.setText(String.format("   %s", email));
            // getDimension returns pixels as a float, and the cast truncates it, so 48.9 becomes
            // 48. The width fills the group.
            radioButton.setLayoutParams(new RadioGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.loyalty_lookup_email_radio_button_height))
            );
            radioButton.setTag(email);
            // Each button gets its own TagSelectionListener holding this fragment.
            radioButton.setOnCheckedChangeListener(new TagSelectionListener(this));
            emailRadioGroup.addView(radioButton);
        }
    }
}
