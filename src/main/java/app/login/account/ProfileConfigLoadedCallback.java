/*
 * When the loyalty profile config has loaded, copies its birthday, postal code and sign-up code
 * settings onto the sign-up screen, then rebuilds the fields with setupFields.
 */
package app.login.account;

import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileConfigTasker;

public final class ProfileConfigLoadedCallback implements IGetLoyaltyProfileConfigTasker.GetProfileConfigCallback {

    public final CustomerSignUpFragment screen;

    public ProfileConfigLoadedCallback(CustomerSignUpFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onResult() {
        screen.birthDateEnabled = screen.loyaltyProfileConfig.isBirthdayUsed();
        screen.postalCodeEnabled = screen.loyaltyProfileConfig.isPostalCodeRequired();
        screen.signUpCodes = screen.loyaltyProfileConfig.getSignUpCodes();
        screen.setupFields();
    }
}
