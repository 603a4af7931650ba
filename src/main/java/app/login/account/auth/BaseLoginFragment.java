/*
 * Shared base for login-flow screens hosted by LoginActivity. It builds the terms and privacy link
 * text and decides where the user goes after login or registration. After authentication,
 * requestTwoFactorAuth may ask for two-factor setup before calling onAuthenticated.
 * onAuthenticated sets the activity's pending-download flag, then routes by registration, pending
 * login, order flow, dynamic URL and missing profile data, using requiresProfileUpdate. All
 * routing passes through the overridden navigateToTargetFromInitiator, which, when leaving the
 * current activity, can swap the requested target for the activity's stored navigation initiator.
 * The host activity's fields inOrderFlow, isDataDownloadPending, isLoginPending, dynamicUrl,
 * navigationInitiator and valueToAdd are the state shared with these screens.
 */
package app.login.account.auth;

import android.view.View;

import app.cart.InputValidator;
import app.navigation.ActivityRouter;
import app.navigation.NavEvent;
import app.navigation.args.EmailPasswordArgs;
import app.navigation.args.LinkDynamicArgs;
import app.navigation.args.ValueToAddArgs;
import app.navigation.args.base.BaseArgs;

import com.norsarel.ao.core.control.butler.ILoyaltyProfileConfigButler;
import com.norsarel.ao.core.control.butler.impl.PrimingButler;
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.model.link.DynamicUrl;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.login.LoginActivity;
import com.unionjoints.engage.R;

import ui.countertext.CounterItem;

import java.util.ArrayList;

import javax.inject.Inject;

public abstract class BaseLoginFragment extends BasePageFragment {
    public static final int BASE_INIT_MARKER;

    @Inject public ISetCustomerInfoTasker setCustomerInfoTasker;
    @Inject public ILoyaltyProfileConfigButler loyaltyProfileConfig;
    @Inject public InputValidator loyaltyRepository;
    @Inject public PrimingButler primingButler;

    /**
     * Username passed to the change-password step when onAuthenticated finds a login pending on
     * the activity.
     */
    public String pendingUsername;

    static {
        BASE_INIT_MARKER = 0;
    }

    /**
     * The view is hidden while its text is built and shown once the clickable spans are set. The
     * terms part is added only when a non-empty terms URL is configured; the privacy part is
     * always added. Each CounterItem pairs a link text with the shared replacement indicator and
     * the event raised on tap. Agreement texts are appended in the same order as the items, so
     * with a terms URL the text reads terms agreement, then privacy agreement.
     */
    public void setupTermsText(CustomTextView textView) {
        textView.setVisibility(View.INVISIBLE);

        String termsUrl = settingsButler.getTermsAndConditionsUrl();
        boolean hasTermsUrl = termsUrl != null && !termsUrl.isEmpty();
        String replacementIndicator = getTextValue(R.string.replacement_indicator);
        StringBuilder textBuffer = new StringBuilder();

        ArrayList<CounterItem> counterItems = new ArrayList<>();

        if (hasTermsUrl) {
            String linkText = stringsManager.get(R.string.LoginLanding_TermsLinkText);
            String agreementText = stringsManager.get(R.string.LoginLanding_TermsAgreementText);
            CounterItem termsItem = new CounterItem(linkText, replacementIndicator, NavEvent.TERMS_SELECTED);

            counterItems.add(termsItem);
            textBuffer.append(agreementText);
        }

        String linkText = stringsManager.get(R.string.LoginLanding_PrivacyLinkText);
        String agreementText = stringsManager.get(R.string.LoginLanding_PrivacyAgreementText);
        CounterItem privacyItem = new CounterItem(linkText, replacementIndicator, NavEvent.PRIVACY_POLICY_SELECTED);

        counterItems.add(privacyItem);
        textBuffer.append(agreementText);

        setClickableTextView(textView, textBuffer.toString(), counterItems, colorsManager.getThemeColor(R.color.registrationTermsTextForeground), true);

        textView.setVisibility(View.VISIBLE);
    }

    /**
     * A customer who is not authenticated never needs an update, so the result is false. A missing
     * voice phone returns true at once, and so does an order flow where the customer fails
     * checkout requirements. When rewards or ASV is enabled, birthday and postal code count only
     * when registering is false, a missing loyalty number counts only for companies with
     * pre-existing loyalty users, and the sign-up-code case applies to loyalty holders in the
     * registration flow. Example: registering=true, no birthday, birthday used, phone present and
     * nothing else missing gives false.
     */
    public final boolean requiresProfileUpdate(boolean registering) {
        boolean missingInfo = false;
        if (customerButler.isUserAuthenticated()) {
            Customer customer = customerButler.getCustomer();

            if (!customer.hasVoicePhone()) {
                return true;
            }

            if (isOrderFlow() && !customer.meetsRequirementsForCheckout()) {
                return true;
            }

            if (settingsButler.isRewardsOrAsvEnabled()) {
                boolean hasLoyalty = customer.hasLoyaltyCardNumber();
                boolean missingBirthday = !registering && !customer.hasBirthday() && loyaltyProfileConfig.isBirthdayUsed();
                boolean missingZip = !registering && !customer.hasPostalCode() && loyaltyProfileConfig.isPostalCodeRequired();
                boolean missingLoyaltyNumber = !hasLoyalty && settingsButler.companyHasPreExistingLoyaltyUsers();
                boolean missingSignUpCode = hasLoyalty && loyaltyProfileConfig.isSignUpCodeEnabled() && isRegistrationFlow();

                missingInfo = missingBirthday || missingZip || missingLoyaltyNumber || missingSignUpCode;
            }
        }

        return missingInfo;
    }

    /**
     * The login case of requiresProfileUpdate: registering is false, so the birthday and postal
     * code checks apply.
     */
    public boolean needsMoreInfo() {
        return requiresProfileUpdate(false);
    }

    /**
     * Priority order: missing profile info first, then order flow, then a usable dynamic URL, and
     * otherwise the plain login-success event.
     */
    public void navigateAfterLogin() {
        if (needsMoreInfo()) {
            navigateToTargetFromInitiator(NavEvent.LOGIN_SUCCESSFUL_NEED_MORE_INFO);
        } else {
            if (isOrderFlow()) {
                navigateToTargetFromInitiator(NavEvent.LOGIN_SUCCESSFUL_ORDER_FLOW);
            } else if (hasDynamicUrl()) {
                navigateToTargetFromInitiator(NavEvent.ROOT_DYNAMIC_URL_SELECTED, createDynamicUrlParams());
            } else {
                navigateToTargetFromInitiator(NavEvent.LOGIN_SUCCESSFUL);
            }
        }
    }

    /**
     * Returns false while the fragment has no activity. The cast expects the host to be a
     * LoginActivity.
     */
    public boolean isOrderFlow() {
        LoginActivity parent = (LoginActivity) getActivity();
        return parent != null && parent.inOrderFlow;
    }

    /**
     * Reads isDataDownloadPending, which onAuthenticated sets only for a registration that is not
     * a change.
     */
    public boolean isRegistrationFlow() {
        LoginActivity parent = (LoginActivity) getActivity();
        return parent != null && parent.isDataDownloadPending;
    }

    /**
     * Does nothing unless the fragment is added and has an activity. For example, registering=true
     * with change=true, as every shown caller passes, leaves the pending-download flag false. For
     * a registration, change is passed as requiresProfileUpdate's registering argument, so
     * change=true brings in the birthday and postal code checks. For a login, a pending login on
     * the activity routes to change password with pendingUsername instead of the usual post-login
     * routing.
     */
    public void onAuthenticated(boolean registering, boolean change) {
        if (isAdded()) {
            LoginActivity parent = (LoginActivity) getActivity();
            if (parent != null) {
                parent.isDataDownloadPending = registering && !change;
                if (registering) {
                    boolean isOrderFlow = isOrderFlow();
                    if (requiresProfileUpdate(change)) {
                        navigateToTargetFromInitiator(NavEvent.REGISTER_SUCCESSFUL_NEED_MORE_INFO);
                    } else if (isOrderFlow) {
                        navigateToTargetFromInitiator(NavEvent.REGISTER_SUCCESSFUL_ORDER_FLOW);
                    } else if (hasDynamicUrl()) {
                        navigateToTargetFromInitiator(NavEvent.ROOT_DYNAMIC_URL_SELECTED, createDynamicUrlParams());
                    } else {
                        navigateToTargetFromInitiator(NavEvent.REGISTER_SUCCESSFUL);
                    }
                } else if (!parent.isLoginPending) {
                    navigateAfterLogin();
                } else {
                    navigateToTargetFromInitiator(NavEvent.LOGIN_CHANGE_PASSWORD_BUTTON_PRESSED, new EmailPasswordArgs(null, pendingUsername));
                }
            }
        }
    }

    /**
     * The URL counts only when it exists, its index and dynamic key both differ from -1, and its
     * URL and title are non-empty.
     */
    public final boolean hasDynamicUrl() {
        DynamicUrl url = null;
        LoginActivity parent = (LoginActivity) getActivity();
        if (parent != null) url = parent.dynamicUrl;
        return url != null &&
                (url.getIndex() != -1) &&
                (!url.getUrl().isEmpty()) &&
                (!url.getTitle().isEmpty()) &&
                (url.getDynamicKey() != -1);
    }

    /**
     * Wraps the host activity's dynamic URL as is, with no validity check. navigateAfterLogin and
     * onAuthenticated call it only after hasDynamicUrl passes.
     */
    public final LinkDynamicArgs createDynamicUrlParams() {
        LoginActivity parent = (LoginActivity)getBaseActivity();
        DynamicUrl url = parent.dynamicUrl;
        return new LinkDynamicArgs(url);
    }

    @Override
    public void navigateToTargetFromInitiator(final NavEvent vector, final BaseArgs params, final boolean animation) {
        ActivityRouter routing = navigationMapper.mapToRouter(vector, params);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        // no activity, or the target is handled by the current one: navigate there directly
        if (activity == null || routing.matchesActivity(activity)) {
            BaseActivity baseActivity = getBaseActivity();
            if (baseActivity != null) {
                baseActivity.navigationManager.navigateToTarget(baseActivity, navigationMapper.mapToRouter(vector, params), animation);
            }
            return;
        }
        // otherwise some initiators of the login flow are routed to their own target
        LoginActivity loginActivity = (LoginActivity) activity;
        if (loginActivity.navigationInitiator != null) {
            NavEvent i = loginActivity.navigationInitiator;
            // cases are ordinals of the initiator event
            switch (i.ordinal()) {
                // Ordinal 25 redirects only when the barcode screen is enabled and the customer
                // has a loyalty number. Otherwise the switch breaks to the requested event.
                case 25:
                    if (settingsButler.getBarcodeScreenEnabled() && customerButler.hasLoyaltyNumber()) {
                        ActivityRouter routing1 = navigationMapper.mapToRouter(i, params);
                        BaseActivity baseActivity1 = getBaseActivity();
                        if (baseActivity1 != null) {
                            baseActivity1.navigationManager.navigateToTarget(baseActivity1, routing1, animation);
                        }
                        return;
                    }
                    break;
                case 27:
                    // With stored value, the initiator route gets the activity's valueToAdd as its
                    // arguments.
                    if (settingsButler.usesStoredValue()) {
                        int value = loginActivity.valueToAdd;
                        ValueToAddArgs p3 = new ValueToAddArgs(value);
                        ActivityRouter routing3 = navigationMapper.mapToRouter(i, p3);
                        BaseActivity baseActivity3 = getBaseActivity();
                        if (baseActivity3 != null) {
                            baseActivity3.navigationManager.navigateToTarget(baseActivity3, routing3, animation);
                        }
                        return;
                    }
                    // without stored value, falls through to the dynamic url route
                case 17:
                    LinkDynamicArgs p = createDynamicUrlParams();
                    ActivityRouter routing2 = navigationMapper.mapToRouter(i, p);
                    BaseActivity baseActivity2 = getBaseActivity();
                    if (baseActivity2 != null) {
                        baseActivity2.navigationManager.navigateToTarget(baseActivity2, routing2, animation);
                    }
                    return;
                default:
                    break;
            }
        }
        // Reached with no initiator, with ordinal 25 when its conditions fail, or with any other
        // ordinal: the requested event is used.
        ActivityRouter routing4 = navigationMapper.mapToRouter(vector, params);
        BaseActivity baseActivity4 = getBaseActivity();
        if (baseActivity4 != null) {
            baseActivity4.navigationManager.navigateToTarget(baseActivity4, routing4, animation);
        }
    }

    /**
     * When two-factor setup is not requested, authentication completes directly with change=true.
     * Otherwise the priming butler gets both outcome actions, and each ends in
     * onAuthenticated(registering, true), so the flow goes on whichever outcome is reported.
     */
    public void requestTwoFactorAuth(boolean registering) {
        if (customerButler.shouldRequestTwoFactorAuth()) {
            PrimingButler primingButler = this.primingButler;
            BaseActivity baseActivity = getBaseActivity();
            primingButler.request2FA(baseActivity, new PermissionGrantedAction(this, registering),
                    new PermissionDeniedAction(this, registering));
        } else {
            onAuthenticated(registering, true);
        }
    }

    /**
     * Tracks only while a LoginActivity is present and the fragment is added. An
     * IllegalStateException from that check or the tracking call is logged, not thrown.
     */
    public void trackCreateAccount(int authErrorType) {
        LoginActivity parent = (LoginActivity) getActivity();
        if (parent != null) {
            try {
                if (isAdded()) {
                    NavEvent initiator = parent.navigationInitiator;
                    analyticsHelper.trackCreateAccountEvent(authErrorType, initiator);
                }
            } catch (IllegalStateException e) {
                engageLogger.e("BaseAuth..Fragment", "Fragment cannot attached to LoginActivity");
            }
        }
    }
}
