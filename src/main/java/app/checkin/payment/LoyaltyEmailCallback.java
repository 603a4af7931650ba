/*
 * Stores an email in company-defined field 30 of a fetched loyalty profile and sends the profile
 * back through the registration tasker's updater with no callback, so the update's outcome is not
 * observed. A failed fetch does nothing.
 */
package app.checkin.payment;

import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileTasker;
import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfile;

public class LoyaltyEmailCallback implements IGetLoyaltyProfileTasker.GetLoyaltyProfileCallback {

    public final String email;
    public final RegistrationTasker registration;

    public LoyaltyEmailCallback(RegistrationTasker registrationTasker, String emailAddress) {
        this.registration = registrationTasker;
        this.email = emailAddress;
    }

    @Override
    public void onSuccess(LoyaltyProfile loyaltyProfile) {
        loyaltyProfile.setCompanyDefinedField(30, this.email);
        registration.updateLoyaltyProfileTasker.updateLoyaltyProfile(loyaltyProfile, null);
    }

    @Override
    public void onFailure() {
    }

}
