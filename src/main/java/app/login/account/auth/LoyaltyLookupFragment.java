/*
 * Abstract base for loyalty lookup screens. It holds the enroll button with its click listener and
 * the lookup verification step. For an authenticated customer, verification sends the order number
 * through the injected note sender with a VerifyLookupCallback. A guest is routed to the verified
 * event carrying the email and order number.
 */
package app.login.account.auth;

import android.view.View;

import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyEnrollCustomerTasker;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;

import app.checkout.contract.OrderNoteSender;
import app.navigation.NavEvent;
import app.navigation.args.LoyaltyLookupArgs;

import javax.inject.Inject;

public abstract class LoyaltyLookupFragment extends BaseLoginFragment {
    public static final int LOOKUP_INIT_MARKER;

    @Inject public OrderNoteSender loyaltyLookupHelper;
    @Inject public ILoyaltyEnrollCustomerTasker loyaltyEnrollTasker;

    /**
     * Built with this fragment, so the listener reads enrollButton at click time; the button must
     * be bound before a click.
     */
    public View.OnClickListener enrollClickListener = new EnrollClickListener(this);
    public ButtonBlock enrollButton;

    static {
        LOOKUP_INIT_MARKER = 0;
    }

    public void verifyLookup(final String email, final String orderNumber) {
        // The authenticated path sends only the order number; the email is used only for the guest
        // route.
        if (customerButler.isUserAuthenticated()) {
            final VerifyLookupCallback callback = new VerifyLookupCallback(this);
            loyaltyLookupHelper.sendNote(orderNumber, callback);
        } else {
            navigateToTargetFromInitiator(NavEvent.LOYALTY_LOOKUP_VERIFIED, new LoyaltyLookupArgs(email, orderNumber));
        }
    }
}
