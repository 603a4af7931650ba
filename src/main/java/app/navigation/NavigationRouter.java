/*
 * Turns each NavEvent into an ActivityRouter, which is built from an integer, a name string and
 * Bundle extras, or into null for one event. buildDestination switches on the event's ordinal.
 * Most cases build a router directly. Others first check cart, customer, order and settings state
 * through the butler objects, or hand off to the create helpers. The checkout-related helpers all
 * end in checkoutGate, which may swap the chosen destination for login landing or information
 * collection. Any caller-supplied args bundle is merged into the result last, so its keys override
 * the keys the switch set.
 */
package app.navigation;

import android.os.Bundle;

import app.di.AppUtilsKt;
import app.navigation.args.base.BaseArgs;

import com.google.gson.Gson;

import com.norsarel.ao.core.app.EngageApplication;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IOneTimeButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.unionjoints.engage.R;
import com.urbanairship.UAirship;

import java.math.BigDecimal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NavigationRouter {

    @Inject
    public EngageApplication application;

    @Inject
    public ICartButler cartButler;

    @Inject
    public ICustomerButler customerButler;

    @Inject
    public IOrderButler orderButler;

    @Inject
    public ISettingsButler settingsButler;

    @Inject
    public IOneTimeButler oneTimeButler;

    public NavigationRouter() {
        // The cast requires EngageDaggerManager.getInjector() to return a DaggerEngageComponent;
        // any other component type makes construction fail with ClassCastException.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        application = AppUtilsKt.provideApp(injector.engageModule);
        cartButler = injector.provideCartButlerProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        orderButler = injector.provideOrderButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        oneTimeButler = injector.provideOneTimeButlerProvider.get();
    }

    /**
     * Builds the login landing route and records where the user came from and whether checkout was
     * in progress. For example, an event with ordinal 42 and isCheckoutFlow false gives extras
     * source_navigation_initiator=42 and in_order_flow=false.
     */
    public final ActivityRouter createLoginLandingTarget(NavEvent navEvent, boolean isCheckoutFlow) {
        Bundle bundle = new Bundle();
        new Gson();
        // A null navEvent just leaves source_navigation_initiator out of the extras; in_order_flow
        // is written in every case.
        if (navEvent != null) {
            // Only the ordinal is stored, so the receiving screen has to map it back through
            // NavEvent's declaration order.
            bundle.putInt("source_navigation_initiator", navEvent.ordinal());
        }
        bundle.putBoolean("in_order_flow", isCheckoutFlow);

        ActivityRouter result = new ActivityRouter(9, "LoginLandingFragment");
        // The extras are gathered in a separate Bundle and copied in with putAll. Keys already
        // present in the router's extras are overwritten.
        result.extras.putAll(bundle);
        return result;
    }

    /**
     * Routes to the main menu; the French language toast is shown unless hidden.
     */
    public final ActivityRouter createMainMenuTarget(boolean hideFrenchToast) {
        // The flag is stored inverted: hideFrenchToast true writes
        // show_french_toast_enabled=false, and false writes true.
        Bundle bundle = new Bundle();
        new Gson();
        bundle.putBoolean("show_french_toast_enabled", !hideFrenchToast);
        ActivityRouter toMainMenu = new ActivityRouter(5, "MainMenuFragment");
        toMainMenu.extras.putAll(bundle);
        return toMainMenu;
    }

    /**
     * Resolves an event with no caller args, so only the extras set by the matching case reach the
     * router.
     */
    public ActivityRouter getDestination(NavEvent event) {
        return buildDestination(event, null);
    }

    /** {@link #getDestination} under the names some callers use. */
    public ActivityRouter getTarget(NavEvent event) {
        return getDestination(event);
    }

    public ActivityRouter getNavigationTarget(NavEvent event) {
        return getDestination(event);
    }

    /** {@link #buildDestination} under the names some callers use. */
    public ActivityRouter mapToRouter(NavEvent event, BaseArgs args) {
        return buildDestination(event, args);
    }

    /**
     * Same as mapToRouter: forwards both the event and the args unchanged to buildDestination.
     */
    public ActivityRouter mapToTarget(NavEvent event, BaseArgs args) {
        return buildDestination(event, args);
    }

    /**
     * The event must be non-null, because its ordinal is read straight away. Ordinal 18 returns
     * null. Any ordinal with no case returns a router built with -1 and a null name. Each case may
     * read butler state or delegate to a helper, and the args bundle is applied once the switch
     * finishes.
     */
    public ActivityRouter buildDestination(NavEvent event, BaseArgs args) {
        ActivityRouter result;

        // cases are NavEvent ordinals
        switch (event.ordinal()) {
            // The case labels are raw ordinals, so inserting, removing or reordering NavEvent
            // constants silently changes which destination every later event reaches. The ordinals
            // listed together here all open HomeFragment with no extra checks.
            case 0:
            case 23:
            case 24:
            case 43:
            case 60:
            case 65:
            case 69:
            case 81:
            case 100:
            case 104:
            case 109:
            case 113:
            case 114:
            case 115:
            case 136:
            case 150:
            case 159:
            case 160:
            case 161:
            case 162:
            case 164:
                result = new ActivityRouter(1, "HomeFragment");
                break;
            case 1:
                // The null name plus setCustomTab supplies a URL from settings and a page label
                // read from string resources. Cases 12 to 16 and 35 use the same pattern.
                result = new ActivityRouter(18, null);
                result.setCustomTab(settingsButler.getMobileViewMasterMenu(), application.getString(R.string.analytics_page_master_menu));
                break;
            case 2:
            case 26:
            case 31:
            case 54:
            case 55:
            case 56:
            case 66:
            case 87:
                result = new ActivityRouter(3, "SiteSearchMainFragment");
                break;
            case 3:
            case 27:
                // Passes false for isCheckoutFlow. A signed-in user therefore reaches
                // StoredValueFragment even without checkout requirements, while a signed-out user
                // still needs guest checkout and a guest on the cart.
                result = checkoutGate(event, new ActivityRouter(10, "StoredValueFragment"), false);
                break;
            case 4:
            case 51:
                // A valid cart goes to the main menu with the French toast allowed; without one
                // the user goes to site search first.
                if (cartButler.hasValidCart(true)) {
                    result = createMainMenuTarget(false);
                } else {
                    result = new ActivityRouter(3, "SiteSearchMainFragment");
                }
                break;
            case 5:
            case 68:
            case 151:
            case 152:
            case 158:
                result = new ActivityRouter(7, "OrderDetailsFragment");
                break;
            case 6:
                result = checkoutGate(event, new ActivityRouter(2, "AccountViewFragment"), false);
                break;
            case 7:
                result = checkoutGate(event, new ActivityRouter(6, "OrderHistoryViewPagerFragment"), false);
                break;
            case 8:
            case 34:
            case 139:
                result = new ActivityRouter(2, "PrivacyPolicyFragment");
                break;
            case 9:
            case 47:
            case 48:
            case 176:
                result = new ActivityRouter(23, "BarcodeViewFragment");
                break;
            case 10:
            case 50:
            case 175:
                // The Urban Airship route needs both the settings switch and UAirship.isFlying().
                // If either is false, the built-in MessageCenterFragment is used.
                if (settingsButler.isUrbanAirshipEnabled() && UAirship.isFlying()) {
                    result = new ActivityRouter(22, null);
                } else {
                    result = new ActivityRouter(21, "MessageCenterFragment");
                }
                break;
            case 11:
                result = new ActivityRouter(17, "Frag_dev_settings");
                break;
            case 12:
                result = new ActivityRouter(18, null);
                // Ordinals 12 to 16 pick indexes 0 to 4 of getMobileCustomURLs(). The array must
                // therefore have at least five entries before event 16 is routed, or the lookup
                // throws ArrayIndexOutOfBoundsException.
                result.setCustomTab(settingsButler.getMobileCustomURLs()[0], application.getString(R.string.analytics_page_custom_url));
                break;
            case 13:
                result = new ActivityRouter(18, null);
                result.setCustomTab(settingsButler.getMobileCustomURLs()[1], application.getString(R.string.analytics_page_custom_url));
                break;
            case 14:
                result = new ActivityRouter(18, null);
                result.setCustomTab(settingsButler.getMobileCustomURLs()[2], application.getString(R.string.analytics_page_custom_url));
                break;
            case 15:
                result = new ActivityRouter(18, null);
                result.setCustomTab(settingsButler.getMobileCustomURLs()[3], application.getString(R.string.analytics_page_custom_url));
                break;
            case 16:
                result = new ActivityRouter(18, null);
                result.setCustomTab(settingsButler.getMobileCustomURLs()[4], application.getString(R.string.analytics_page_custom_url));
                break;
            case 17:
            case 28:
            case 53: {
                // args is dereferenced here without a null check, so events 17, 28 and 53 need a
                // non-null args.
                Bundle argsBundle = args.bundle;
                boolean isUserAuthenticated = customerButler.isUserAuthenticated();
                result = isUserAuthenticated
                        ? new ActivityRouter(25, "DynamicUrlFragment")
                        : new ActivityRouter(9, "LoginLandingFragment");
                // Only the login fallback gets the initiator and in_order_flow=false extras, so
                // login can return to this event once sign-in succeeds.
                if (!isUserAuthenticated) {
                    Bundle bundle = new Bundle();
                    new Gson();
                    bundle.putInt("source_navigation_initiator", event.ordinal());
                    bundle.putBoolean("in_order_flow", false);
                    result.extras.putAll(bundle);
                }
                // The caller's bundle goes in after the login extras, so a key it shares with them
                // replaces the value set above.
                result.extras.putAll(argsBundle);
                break;
            }
            case 18:
                // A null result skips the args merge below, and callers must handle the null
                // themselves.
                result = null;
                break;
            case 19:
            case 22:
                // The intro pager is shown only if the tour hasn't been seen and settings
                // configure at least one intro screen. Otherwise HomeFragment opens with
                // transition_animation set to {0, 0}.
                if (!oneTimeButler.haveSeenTour() && settingsButler.getIntroScreenCount() > 0) {
                    result = new ActivityRouter(0, "InformationViewPagerFragment");
                } else {
                    result = new ActivityRouter(1, "HomeFragment");
                    result.extras.putIntArray("transition_animation", new int[]{0, 0});
                }
                break;
            case 20:
                result = new ActivityRouter(15, null);
                break;
            case 21:
                result = new ActivityRouter(16, null);
                break;
            case 25:
                result = checkoutGate(event, new ActivityRouter(23, "BarcodeViewFragment"), false);
                break;
            case 29:
                result = new ActivityRouter(9, "LoginLandingFragment");
                break;
            case 30:
            case 91:
                // Companies with existing loyalty members send new sign-ups to the loyalty lookup
                // prompt instead of straight to registration.
                result = settingsButler.companyHasPreExistingLoyaltyUsers() ?
                        new ActivityRouter(9, "LoyaltyLookupPromptFragment") :
                        new ActivityRouter(9, "RegistrationFragment");
                break;
            case 35:
                result = new ActivityRouter(18, null);
                result.setCustomTab(settingsButler.getTermsAndConditionsUrl(), application.getString(R.string.analytics_page_terms_of_use));
                break;
            case 37:
            case 49:
                result = new ActivityRouter(21, "MessageDetailFragment");
                break;
            case 39:
                result = new ActivityRouter(0, "InformationViewPagerFragment");
                break;
            case 40:
            case 59:
                result = new ActivityRouter(3, "SiteDetailsFragment");
                break;
            case 42:
            case 103:
            case 112:
            case 123:
            case 125:
            case 130:
                // These events reach login landing with their own ordinal as
                // source_navigation_initiator and in_order_flow=false.
                result = createLoginLandingTarget(event, false);
                break;
            case 44:
                result = new ActivityRouter(9, "CollectMoreInformationFragment");
                break;
            case 45:
                result = new ActivityRouter(24, "CompanyTweetsFragment");
                break;
            case 46:
                result = new ActivityRouter(24, "TweetDetailsFragment");
                break;
            case 61:
                result = new ActivityRouter(4, "MultipleMenuList");
                break;
            case 63:
            case 86:
                result = new ActivityRouter(4, "OrderModeSelectionSetupFragment");
                break;
            case 64:
            case 88:
                result = new ActivityRouter(4, "DeliveryAddressSelectionFragment");
                break;
            case 67:
                result = new ActivityRouter(8, "QuickOrderReviewFragment");
                break;
            case 70:
            case 79:
            case 154:
            case 155:
                result = createMainMenuTarget(true);
                break;
            case 71:
            case 72:
                result = new ActivityRouter(5, "SubMenuFragment");
                break;
            case 73:
                result = new ActivityRouter(5, "MenuItemFragment");
                break;
            case 74:
                result = new ActivityRouter(5, "OrderEditALaCarteItemFragment");
                break;
            case 75:
                result = new ActivityRouter(5, "OrderEditComboItemFragment");
                break;
            case 76:
                result = new ActivityRouter(5, "ComboCustomizationFragment");
                break;
            case 77:
                result = new ActivityRouter(5, "ItemGroupCustomizationFragment");
                break;
            case 78:
                result = new ActivityRouter(5, "OrderModifierFragment");
                break;
            case 80:
            case 105:
            case 110:
            case 116:
            case 133:
                // A third-party delivery cart without a chosen quote must pick one first, through
                // checkoutGate in checkout mode. Every other cart continues to the tip or payment
                // decision.
                if (cartButler.isThirdPartyDelivery() && !orderButler.isDeliveryQuoteSelected()) {
                    result = checkoutGate(event, new ActivityRouter(20, "DeliveryQuoteSelectionFragment"), true);
                } else {
                    result = createTipOrPaymentTarget(event);
                }
                break;
            case 84:
            case 89:
                result = new ActivityRouter(4, "TimeFragment");
                break;
            case 85:
            case 156:
            case 166:
            case 168:
                result = createMainMenuTarget(false);
                break;
            case 90:
            case 102:
            case 129:
                result = new ActivityRouter(9, "EmailLoginFragment");
                break;
            case 92:
                result = new ActivityRouter(9, "LoyaltyLookupFragment");
                break;
            case 93:
                result = new ActivityRouter(9, "LoyaltyLookupMultipleAccountFragment");
                break;
            case 94:
            case 98:
                // Signed-in users are sent home; everyone else is sent to registration.
                result = customerButler.isUserAuthenticated() ? new ActivityRouter(1, "HomeFragment") : new ActivityRouter(9, "RegistrationFragment");
                break;
            case 95:
                result = new ActivityRouter(9, "LoyaltyLookupVerificationFragment");
                break;
            case 97:
            case 99:
                result = customerButler.isUserAuthenticated() ? new ActivityRouter(9, "CollectMoreInformationFragment") : new ActivityRouter(9, "RegistrationFragment");
                break;
            case 101:
            case 126:
                result = new ActivityRouter(9, "ForgotPasswordFragment");
                break;
            case 106:
            case 111:
                // The loyalty lookup prompt appears only when the company has existing loyalty
                // users and this customer has no loyalty number yet.
                if (settingsButler.companyHasPreExistingLoyaltyUsers() && !customerButler.hasLoyaltyNumber()) {
                    result = new ActivityRouter(9, "LoyaltyLookupPromptFragment");
                } else {
                    result = new ActivityRouter(9, "CollectMoreInformationFragment");
                }
                break;
            case 107:
            case 108:
                result = new ActivityRouter(9, "TwoFactorAuthentication");
                break;
            case 117:
                result = new ActivityRouter(2, "ChangePasswordFragment");
                break;
            case 119:
                result = new ActivityRouter(2, "EditAccountInfoFragment");
                break;
            case 120:
                result = new ActivityRouter(2, "CardManagementFragment");
                break;
            case 121:
            case 122:
                result = new ActivityRouter(2, "NotificationCenterFragment");
                break;
            case 131:
                result = new ActivityRouter(9, "LoginChangePasswordFragment");
                break;
            case 132:
                result = new ActivityRouter(9, "GuestRegistrationFragment");
                break;
            case 134:
                result = new ActivityRouter(9, "LoginDeletionFragment");
                break;
            case 135:
                result = new ActivityRouter(9, "LoginDownloadDataFragment");
                break;
            case 137:
                result = new ActivityRouter(2, "DownloadDataFinalLandingFragment");
                break;
            case 138:
                result = new ActivityRouter(2, "DataSharingFragment");
                break;
            case 140:
                result = new ActivityRouter(2, "AddressManagementFragment");
                break;
            case 141:
                result = new ActivityRouter(2, "SavedAddressFragment");
                break;
            case 142:
            case 188:
                // Uses the same tip, payment and review decision as the delivery cases, but skips
                // the delivery quote check.
                result = createTipOrPaymentTarget(event);
                break;
            case 143:
                result = new ActivityRouter(20, "CustomTipFragment");
                break;
            case 144:
                result = new ActivityRouter(20, "PaymentPageFragment");
                break;
            case 145:
            case 184:
            case 186:
                result = new ActivityRouter(20, "TipFragment");
                break;
            case 146:
                // Calls createPaymentOrReviewTarget directly, without the null-order check that
                // createTipOrPaymentTarget does first.
                result = createPaymentOrReviewTarget(event);
                break;
            case 147:
                result = new ActivityRouter(20, "PaymentPageFragment");
                break;
            case 148:
                result = new ActivityRouter(20, "OrderReviewFragment");
                break;
            case 149:
                result = new ActivityRouter(7, "ConfirmationFragment");
                break;
            case 153:
            case 163:
                result = new ActivityRouter(7, "ConfirmationFragment");
                break;
            case 157:
                result = new ActivityRouter(10, "StoredValueFragment");
                break;
            case 167:
            case 169:
                result = new ActivityRouter(6, "OrderHistoryDetail");
                break;
            case 170:
                result = new ActivityRouter(14, "FeedbackFragment");
                break;
            case 171:
                result = new ActivityRouter(14, "FeedbackSuccessFragment");
                break;
            case 172:
                result = new ActivityRouter(19, "TableServiceCheckCodeFragment");
                break;
            case 173:
            case 177:
                result = new ActivityRouter(10, "StoredValueFragment");
                break;
            case 178:
                result = new ActivityRouter(17, "Frag_dev_settings_list");
                break;
            case 179:
                result = new ActivityRouter(17, "Frag_dev_settings_config");
                break;
            case 180:
                result = new ActivityRouter(17, "Frag_dev_settings_custom_fonts");
                break;
            case 181:
                result = new ActivityRouter(17, "Frag_dev_settings_failed_api_calls");
                break;
            case 182:
                result = new ActivityRouter(17, "Frag_dev_settings_failed_api_call_detail");
                break;
            case 183:
                result = new ActivityRouter(19, "TableServiceCheckFragment");
                break;
            case 185:
                result = new ActivityRouter(19, "TableServiceSplitCheck");
                break;
            case 187:
                result = new ActivityRouter(19, "TableServiceQRCodeScannerFragment");
                break;
            default:
                // Unmapped ordinals get a router built from -1 and a null name rather than an
                // exception.
                result = new ActivityRouter(-1, null);
        }

        // Merging last lets caller args override any key a case set. The null check covers ordinal
        // 18.
        if (args != null && result != null) {
            result.extras.putAll(args.bundle);
        }

        return result;
    }

    /**
     * Goes to OrderReviewFragment only when both the order total and the tip are at most zero,
     * then applies checkoutGate in checkout mode. For example, total 0.00 and tip 0.00 give
     * review, while total 0.00 and tip 1.50 give PaymentPageFragment. compareTo ignores scale, so
     * 0.00 counts as zero, which BigDecimal.equals would not. getUnplacedOrder() must return
     * non-null here.
     */
    public final ActivityRouter createPaymentOrReviewTarget(NavEvent navEvent) {
        // nothing to pay: skip payment and go to order review
        boolean nothingToPay = orderButler.getUnplacedOrder().getTotal().compareTo(BigDecimal.ZERO) <= 0
                && orderButler.getTip().compareTo(BigDecimal.ZERO) <= 0;
        ActivityRouter result = nothingToPay
                ? new ActivityRouter(20, "OrderReviewFragment")
                : new ActivityRouter(20, "PaymentPageFragment");

        return checkoutGate(navEvent, result, true);
    }

    /**
     * The checks run in a fixed order. With no unplaced order the route is CTTFragment. If tipping
     * is enabled for the cart's site it is TipFragment. Otherwise createPaymentOrReviewTarget
     * decides. Each of the three paths passes through checkoutGate with isCheckoutFlow true.
     */
    public final ActivityRouter createTipOrPaymentTarget(NavEvent navEvent) {
        ActivityRouter router;
        // This null check comes first because createPaymentOrReviewTarget reads the unplaced
        // order's total without checking it.
        if (orderButler.getUnplacedOrder() == null) {
            router = checkoutGate(navEvent, new ActivityRouter(20, "CTTFragment"), true);
        } else if (settingsButler.isTippingEnabled(cartButler.getCartSiteId())) {
            router = checkoutGate(navEvent, new ActivityRouter(20, "TipFragment"), true);
        } else {
            router = createPaymentOrReviewTarget(navEvent);
        }

        return router;
    }

    /**
     * Returns either the proposed destination or a replacement. A signed-out user keeps the
     * destination only when guest checkout is enabled and the cart has a guest; otherwise the user
     * goes to login landing, carrying the event and the checkout flag. A signed-in user is
     * diverted only in checkout mode and only when the customer lacks what checkout requires.
     */
    public final ActivityRouter checkoutGate(NavEvent navEvent, ActivityRouter result, boolean isCheckoutFlow) {

        if (!customerButler.isUserAuthenticated()) {
            if (settingsButler.isGuestCheckoutEnabled() && cartButler.hasGuest()) {
                return result;
            }
            // Passing isCheckoutFlow through lets login landing know, through in_order_flow,
            // whether sign-in interrupted an order.
            return createLoginLandingTarget(navEvent, isCheckoutFlow);
        }
        if (isCheckoutFlow && !customerButler.meetsRequirementsForCheckout()) {
            // the user is missing info that's required before checkout can occur
            Bundle bundle = new Bundle();
            new Gson();
            // Loyalty fields are excluded from this collection screen, and in_order_flow=true
            // marks the stop as part of checkout.
            bundle.putBoolean("cmi_include_loyalty_info", false);
            bundle.putBoolean("in_order_flow", true);
            // The original router and any extras already on it are discarded here. Caller args are
            // still applied later by buildDestination when the call came through it.
            result = new ActivityRouter(9, "CollectMoreInformationFragment");
            result.extras.putAll(bundle);
        }

        return result;
    }


}
