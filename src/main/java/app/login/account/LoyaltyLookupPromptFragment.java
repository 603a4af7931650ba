/*
 * Shows the entry screen of the loyalty flow with two choices: look up an existing membership or
 * enroll as a new member. Dependencies are filled by hand in inject(), views are bound and
 * labelled in onViewCreated, and the toolbar is made transparent on each resume. The look-up
 * button is served by a listener that holds this fragment, and the enroll button uses the listener
 * the base class provides.
 */
package app.login.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.di.AppUtilsKt;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView;
import com.unionjoints.engage.R;

/**
 * Displays a prompt to look up an existing loyalty account or enroll in a new one.
 */
public class LoyaltyLookupPromptFragment extends app.login.account.auth.LoyaltyLookupFragment {

    public Toolbar toolbar;

    /**
     * Sets the same shared base fields as the lookup screen's inject(), without its three
     * lookup-specific dependencies.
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
     * The navigation menu appears only when the customer is signed in, so a customer who is not
     * signed in sees no menu on this screen.
     */
    @Override public boolean useNavigationMenu() {
        return customerButler.isUserAuthenticated();
    }

    @Override public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_loyalty_lookup_prompt);
    }

    @Override public BasePageFragment.DrawerSection getDrawerModule() {
        return BasePageFragment.DrawerSection.ACCOUNT;
    }

    /**
     * Returns a single space as the label; onViewCreated also hides the toolbar title view.
     */
    @Override public String getFragmentLabel() {
        return " ";
    }

    @Override public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.frag_loyalty_lookup_prompt, container, false);
    }

    @Override public void onResume() {
        super.onResume();
        // toolbar is bound in onViewCreated, which runs before onResume, so it is non-null here.
        getBaseActivity().setToolbarTransparent(toolbar);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar, title and both buttons must be found before the setup lines below, which
        // all dereference them; enrollButton and tvToolbarTitle are base-class fields.
        toolbar  = view.findViewById(R.id.toolbar);
        tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title);
        BottomCropImageView backgroundImage = view.findViewById(R.id.frag_loyalty_lookup_prompt_background_iv);
        // positiveButton stays local because nothing outside this method touches it once its
        // listener and label are set.
        ButtonBlock positiveButton = view.findViewById(R.id.frag_loyalty_lookup_prompt_positive_bb);
        enrollButton = view.findViewById(R.id.frag_loyalty_lookup_prompt_negative_bb);

        toolbar.setBackgroundResource(R.color.transparent);
        tvToolbarTitle.setVisibility(View.GONE);
        // A new PromptPositiveClickListener is created on each onViewCreated, so a recreated view
        // gets a fresh listener bound to this fragment.
        positiveButton.setRightOnClickListener(new PromptPositiveClickListener(this));
        enrollButton.setRightOnClickListener(enrollClickListener);
        positiveButton.setTextRight(stringsManager.get(R.string.LoyaltyLookupPrompt_LookUpButton_Label));
        enrollButton.setTextRight(stringsManager.get(R.string.LoyaltyLookupPrompt_NewMemberButton_Label));
        loadBackground(backgroundImage);
    }
}
