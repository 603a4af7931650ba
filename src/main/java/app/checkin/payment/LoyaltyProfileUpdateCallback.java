/*
 * Continues registration for a customer with a loyalty card once the loyalty profile arrives. The
 * profile's email is set from the customer, the given email goes into company-defined field 30
 * when it is non-empty, and the profile is saved. Only after that save succeeds does
 * registerCustomer run; a failed fetch or a failed save stops here and shows the loyalty email
 * error.
 */
package app.checkin.payment;

import app.checkout.contract.CustomerUpdater;

import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IUpdateLoyaltyProfileTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfile;

public class LoyaltyProfileUpdateCallback implements IGetLoyaltyProfileTasker.GetLoyaltyProfileCallback {
    public final CustomerUpdater.UpdateCallback callback;
    public final String email;
    /**
     * Holds the value that updateCustomer passes as accountToken, and is handed back as the
     * accountToken argument of registerCustomer.
     */
    public final String displayName;
    public final Customer customer;
    public final RegistrationTasker registration;

    public LoyaltyProfileUpdateCallback(RegistrationTasker registrationTasker, Customer customer, String emailaddress, String displayname, CustomerUpdater.UpdateCallback callback) {
        this.registration = registrationTasker;
        this.customer = customer;
        this.email = emailaddress;
        this.displayName = displayname;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoyaltyProfile loyaltyProfile) {
        // The profile email comes from the customer object; the separate email argument only fills
        // field 30, and a null or empty value skips that field.
        loyaltyProfile.setEmail(customer.getEmail());
        if (email != null && !email.isEmpty()) {
            loyaltyProfile.setCompanyDefinedField(30, email);
        }
        // Once the profile is updated the customer is registered; a failed update shows the
        // loyalty email error.
        registration.updateLoyaltyProfileTasker.updateLoyaltyProfile(loyaltyProfile, new IUpdateLoyaltyProfileTasker.UpdateLoyaltyProfileCallback() {
            @Override
            public void onSuccess() {
                registration.registerCustomer(customer, displayName, email, callback);
            }

            @Override
            public void onFailure() {
                RegistrationTasker.showLoyaltyEmailError(registration, callback);
            }
        });
    }

    @Override
    public void onFailure() {
        RegistrationTasker.showLoyaltyEmailError(registration, callback);
    }
}
