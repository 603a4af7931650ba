/*
 * Collects an email address for a password reset; the request itself is made by
 * ResetPasswordClickListener, which is built with this fragment and attached to the reset button.
 * inject() fills the shared base-class services plus passwordResetTasker from the Dagger
 * component. onViewCreated binds the background, label, email field and button, and prefills the
 * field from the arguments. setLoading lets code that holds only the fragment switch the button's
 * state.
 */
package app.login.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.di.AppUtilsKt;
import app.login.account.auth.BaseLoginFragment;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.customer.IPasswordResetTasker;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class ForgotPasswordFragment extends BaseLoginFragment {

    public FloatingEditText emailField;
    public ButtonBlock     resetButton;
    /**
     * Built during construction with a reference to this fragment, before any view exists. It is
     * attached to resetButton only in onViewCreated, so no click reaches it before emailField and
     * resetButton are bound.
     */
    public View.OnClickListener resetClickListener = new ResetPasswordClickListener(this);

    @Inject                 public IPasswordResetTasker passwordResetTasker;

    @Override
    public boolean useNavigationMenu()                                              { return false; }

    @Override
    public BasePageFragment.DrawerSection getDrawerModule()                         { return BasePageFragment.DrawerSection.ACCOUNT; }

    @Override
    public String getFragmentLabel()                                                { return stringsManager.get(R.string.Account_ForgotPassword_NavBar_Title); }

    /**
     * Uses the change-password analytics page string, so this screen reports under that label.
     */
    @Override
    public String getAnalyticsLabel()                                               { return getTextValue(R.string.analytics_page_login_change_password); }

    @Override
    public void inject() {
        // Uses the same provider-by-provider setup as the other login fragments, and
        // passwordResetTasker is the only extra field. stringsManager, set here, supplies every
        // text in onViewCreated.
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
        passwordResetTasker = injector.providePasswordResetTaskerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BottomCropImageView image = view.findViewById(R.id.frag_forgot_password_background_iv);
        CustomTextView label = view.findViewById(R.id.frag_forgot_password_enter_email_label_tv);
        emailField = view.findViewById(R.id.forgot_password_email_fet);
        resetButton = view.findViewById(R.id.forgot_password_reset_password_bb);

        loadBackground(image);
        label.setText(stringsManager.get(R.string.Account_ForgotPassword_Body_Label));
        emailField.setHint(stringsManager.get(R.string.Login_Email_Hint));
        // With no arguments the field starts empty. With arguments it takes the "email" entry,
        // which Bundle.getString returns as null when the key is absent.
        String email = (getArguments() != null) ? getArguments().getString("email") : "";

        // The required and email rules cover the prefilled value set just below as well as typed
        // input.
        emailField.setRequired();
        emailField.addEmailRule();
        emailField.setText(email);

        resetButton.setTextRight(stringsManager.get(R.string.Account_ForgotPassword_ResetButtonTitle));
        resetButton.setRightOnClickListener(resetClickListener);
    }

    /**
     * Acts on the fragment passed in rather than on this: true puts the right button into state 2
     * and false puts it back to 0. resetButton is null until onViewCreated runs, so calls must
     * come after the view is created.
     */
    public static void setLoading(ForgotPasswordFragment fragment, boolean isLoading) {
        fragment.resetButton.setButtonRightState(isLoading ? 2 : 0);
    }
}
