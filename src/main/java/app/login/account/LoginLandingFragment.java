/*
 * Sign-in landing screen offering Google, Facebook, email login, sign-up and, when allowed, guest
 * checkout, with buttons hidden when their feature is switched off. Google and Facebook logins
 * both report to the single alternateLoginCallback; Google's result arrives through
 * onActivityResult with request code 444, and any other result goes to the Facebook helper. On
 * success the callback tracks the account type and then either fetches the loyalty profile
 * configuration or calls onAuthenticated; on failure it shows a notification and takes every
 * button out of its loading state. The two loading helpers change the Google button and all the
 * ButtonBlocks together.
 */
package app.login.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.SignInButton;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.alternatelogin.IFacebookLoginTasker;
import com.norsarel.ao.core.control.tasker.alternatelogin.impl.IGoogleLoginTasker;
import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileConfigTasker;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView;
import com.norsarel.ao.core.ui.login.LoginActivity;
import com.unionjoints.engage.R;

import app.di.AppUtilsKt;
import app.locator.FacebookHandler;
import app.login.account.auth.BaseLoginFragment;

import javax.inject.Inject;

public class LoginLandingFragment extends BaseLoginFragment {

    public static final int DEFAULT_CODE = 0;

    /* views */
    public Toolbar toolbar;
    /**
     * These views are looked up in onViewCreated; the loading helpers use every one of them, so
     * neither helper may run before the view exists.
     */
    public SignInButton googleSignInButton;
    public ButtonBlock facebookButton;
    public ButtonBlock emailLoginButton;
    public ButtonBlock signUpButton;
    public ButtonBlock guestCheckoutButton;

    /* taskers */
    @Inject public IFacebookLoginTasker facebookLoginTasker;
    /**
     * Called in two ways: with a ProfileConfigCallback after a successful alternate login, and
     * with a null callback on every resume.
     */
    @Inject public IGetLoyaltyProfileConfigTasker loyaltyProfileConfigTasker;
    @Inject public IGoogleLoginTasker googleLoginTasker;

    /**
     * Receives every activity result whose request code is not 444.
     */
    @Inject public FacebookHandler facebookLoginHelper;

    /* listeners */
    public final BaseLoginTasker.AlternateLoginCallback alternateLoginCallback = new BaseLoginTasker.AlternateLoginCallback() {
        @Override
        public void onSuccess(boolean hasAlternativeAccount) {
            // hasAlternativeAccount is only looked at once the customer butler reports an
            // authenticated user; without one, the sign-in is treated as a failure even though the
            // tasker called onSuccess.
            if (customerButler.isUserAuthenticated()) {
                if (hasAlternativeAccount) {
                    // An id type of 2 is tracked as 2, and every other type is tracked as 1; for
                    // example, a type of 3 is recorded as 1.
                    int alternateAccountType = customerButler.getAlternateAccountIdType();
                    if (alternateAccountType == 2) {
                        trackCreateAccount(2);
                    } else {
                        trackCreateAccount(1);
                    }

                    // When isRewardsOrAsvEnabled is true, completion goes to a
                    // ProfileConfigCallback built with this fragment, and onAuthenticated is not
                    // called at this point.
                    if (settingsButler.isRewardsOrAsvEnabled()) {
                        loyaltyProfileConfigTasker.getProfileConfiguration(
                                new ProfileConfigCallback(LoginLandingFragment.this));
                    } else {
                        onAuthenticated(true, false);
                    }
                } else {
                    // The first argument of onAuthenticated follows hasAlternativeAccount: true
                    // after tracking, false here, where nothing is tracked.
                    onAuthenticated(false, false);
                }
            } else {
                showNotification(
                        new Notification.Builder(R.string.Error_AlternateAccount_GenericFailure_Body).build(),
                        false,
                        null,
                        false
                );
                // Both loading helpers are reset because the sign-in may have started from either
                // the Facebook or the Google button.
                setFacebookButtonsLoading(false);
                setLoginButtonsLoading(false);
            }
        }

        @Override public void onEmailAlreadyExistsInAO(int idType, String email, String providerId) {
            // An idType of 2 selects the Google merge text and any other value the Facebook one;
            // both are filled with the app name, and dismissing the notification runs
            // AlternateEmailExistsAction with the id type, email and provider id.
            Notification.Builder notificationBuilder = Notification.buildFromStringResource(
                    (idType == 2) ? R.string.Google_Merge_Account_Body : R.string.FB_Merge_Account_Body,
                    context.getString(R.string.app_name));
            notificationBuilder.headerStringResource = R.string.Merge_Alternate_Account_Header;
            notificationBuilder.actionOnDismiss = new AlternateEmailExistsAction(
                    LoginLandingFragment.this, idType, email, providerId);

            showNotification(notificationBuilder.build(), false, null, false);
        }

        @Override public void onFailure(Notification notification) {
            // A null notification only skips the message, and the buttons are reset either way;
            // unlike the other notifications on this screen, this one passes true as the last
            // argument.
            if (notification != null) {
                showNotification(notification, false, null, true);
            }
            setFacebookButtonsLoading(false);
            setLoginButtonsLoading(false);
        }
    };

    /**
     * Both listeners are created once per fragment instance and keep a reference to it, so they
     * always act on this fragment's views and taskers.
     */
    public final View.OnClickListener googleClickListener = new GoogleLoginClickListener(this);
    public final View.OnClickListener facebookClickListener = new FacebookLoginClickListener(this);

    /* overrides */
    @Override public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_login_landing);
    }

    @Override public DrawerSection getDrawerModule() {
        return DrawerSection.ACCOUNT;
    }

    @Override public String getFragmentLabel() {
        return stringsManager.get(R.string.LoginLanding_NavBarTitle);
    }

    /**
     * Each dependency is assigned by hand from the app component's providers and modules; a field
     * that is not assigned here stays null on this screen.
     */
    @Override public void inject() {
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

        loyaltyRepository = AppUtilsKt.provideCustomerValidation(appComponent.formatterModule);
        loyaltyProfileConfig = appComponent.provideLoyaltyProfileConfigButlerProvider.get();
        primingButler = appComponent.providePrimingButlerProvider.get();

        setCustomerInfoTasker = appComponent.provideSetCustomerInfoTaskerProvider.get();
        // These are the taskers specific to this screen, along with the Facebook helper that
        // onActivityResult forwards to.
        facebookLoginTasker = appComponent.provideFacebookLoginTaskerProvider.get();
        loyaltyProfileConfigTasker = appComponent.provideGetLoyaltyProfileConfigTaskerProvider.get();
        googleLoginTasker = appComponent.provideGoogleLoginTaskerProvider.get();
        facebookLoginHelper = appComponent.provideFacebookLoginHelperProvider.get();
    }

    /**
     * The superclass handler is not called; request code 444 goes to the Google tasker with the
     * shared callback, and every other code goes to the Facebook helper together with its result
     * code and data.
     */
    @Override public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        if (requestCode == 444) {
            googleLoginTasker.login(data, alternateLoginCallback);
        } else {
            facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_login_landing, container, false);
    }

    @Override public void onResume() {
        // This runs on every resume, so the toolbar is made transparent again and, when
        // isRewardsOrAsvEnabled is true, a fresh profile configuration request is made with no
        // callback.
        super.onResume();

        BaseActivity baseActivity = getBaseActivity();
        baseActivity.setToolbarTransparent(toolbar);

        if (settingsButler.isRewardsOrAsvEnabled()) {
            loyaltyProfileConfigTasker.getProfileConfiguration(null);
        }

        if (app.getConfiguration().isFacebookEnabled()) {
            // The cast only happens when Facebook is enabled, so in that case the host activity
            // must be a LoginActivity; its pending-deletion flag is then cleared.
            LoginActivity loginActivity = ((LoginActivity) baseActivity);
            if (loginActivity.isDeletionPending) {
                loginActivity.isDeletionPending = false;
            }
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.toolbar);
        // tvToolbarTitle is an inherited field assigned here, and it is hidden because the toolbar
        // is shown with a transparent background.
        tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title);

        googleSignInButton = view.findViewById(R.id.frag_login_landing_google_sib);
        facebookButton = view.findViewById(R.id.frag_login_landing_facebook_bb);
        emailLoginButton = view.findViewById(R.id.frag_login_landing_email_login_bb);
        signUpButton = view.findViewById(R.id.frag_login_landing_sign_up_bb);
        guestCheckoutButton = view.findViewById(R.id.frag_login_landing_guest_checkout_bb);

        BottomCropImageView backgroundIV = view.findViewById(R.id.frag_login_landing_background_iv);
        ImageView headerIV = view.findViewById(R.id.frag_login_landing_header_iv);
        CustomTextView termsText = view.findViewById(R.id.frag_login_landing_terms_and_privacy_policy_tv);

        toolbar.setBackgroundResource(R.color.transparent);
        tvToolbarTitle.setVisibility(View.GONE);

        // When Google sign-in is off, the button is hidden rather than left visible without a
        // listener.
        if (settingsButler.isGoogleSignInEnabled()) {
            googleSignInButton.setSize(SignInButton.SIZE_WIDE);
            googleSignInButton.setOnClickListener(googleClickListener);
        } else {
            googleSignInButton.setVisibility(View.GONE);
        }

        if (app.getConfiguration().isFacebookEnabled()) {
            facebookButton.setTextRight(stringsManager.get(R.string.Account_LoginWithFacebookButtonTitle));
            facebookButton.setIconRightWithoutOverride(R.drawable.facebook_logo);
            facebookButton.setRightOnClickListener(facebookClickListener);
        } else {
            facebookButton.setVisibility(View.GONE);
        }

        emailLoginButton.setTextRight(stringsManager.get(R.string.Account_LoginLandingButtonTitle));
        emailLoginButton.setRightOnClickListener(new AlohaLoginClickListener(this));

        // When the company has pre-existing loyalty users, the sign-up title uses the
        // existing-loyalty wording filled with the app name.
        if (settingsButler.companyHasPreExistingLoyaltyUsers()) {
            signUpButton.setTextRight(
                    stringsManager.get(R.string.Account_ExistingLoyalty_CreateAccountButtonTitle,
                            getString(R.string.app_name)));
        } else {
            signUpButton.setTextRight(stringsManager.get(R.string.Account_CreateAccountButtonTitle));
        }
        signUpButton.setRightOnClickListener(new CreateAccountClickListener(this));

        // only configure guest checkout button if enabled and we have a valid cart
        if (settingsButler.isGuestCheckoutEnabled() && isOrderFlow()
                && cartButler.hasValidCart(true)) {
            guestCheckoutButton.setTextRight(stringsManager.get(R.string.Account_GuestCheckoutButtonTitle));
            guestCheckoutButton.setRightOnClickListener(new GuestCheckoutClickListener(this));
        } else {
            // The hidden state matters later, because the loading helpers only change the guest
            // button while it is VISIBLE.
            guestCheckoutButton.setVisibility(View.GONE);
        }

        setupTermsText(termsText);
        loadBackground(backgroundIV);
        // The header image is loaded by the name held in the image_name_account_header string.
        imageLoader.loadImage(ImageLoadConfig.newBuilder(headerIV)
                .setImageName(getString(R.string.image_name_account_header))
                .build());
    }

    /* helpers */
    public final void setFacebookButtonsLoading(boolean isLoading) {
        // While loading, the Facebook button gets state 2 and the other blocks get 1, and all
        // return to 0 afterwards; the Google button is a SignInButton rather than a ButtonBlock,
        // so it is toggled through setEnabled instead.
        facebookButton.setButtonRightState(isLoading ? 2 : 0);
        googleSignInButton.setEnabled(!isLoading);
        emailLoginButton.setButtonRightState(isLoading ? 1 : 0);
        signUpButton.setButtonRightState(isLoading ? 1 : 0);
        if (guestCheckoutButton.getVisibility() == View.VISIBLE) {
            guestCheckoutButton.setButtonRightState(isLoading ? 1 : 0);
        }
    }

    public final void setLoginButtonsLoading(boolean isLoading) {
        googleSignInButton.setEnabled(!isLoading);
        // Same as the Facebook variant, except that the Facebook button gets state 1 like the
        // others; the Google click and every failure reset use this one.
        facebookButton.setButtonRightState(isLoading ? 1 : 0);
        emailLoginButton.setButtonRightState(isLoading ? 1 : 0);
        signUpButton.setButtonRightState(isLoading ? 1 : 0);
        if (guestCheckoutButton.getVisibility() == View.VISIBLE) {
            guestCheckoutButton.setButtonRightState(isLoading ? 1 : 0);
        }
    }

    @Override
    public boolean useNavigationMenu() {
        // The navigation menu appears only outside the order flow, the same isOrderFlow check that
        // also gates the guest checkout button.
        return !isOrderFlow();
    }
}
