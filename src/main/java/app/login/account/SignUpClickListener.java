/*
 * Handles the sign-up continue tap by checking fields in on-screen order and scrolling to the
 * first failing one; otherwise it builds a customer from the form and sends it with the password
 * and sign-up code to the sign-up coordinator. A required complex password is tested before the
 * password field's own error, and either failure scrolls to the password field. A lookup email or
 * card number on the screen takes precedence over the form.
 */
package app.login.account;

import android.view.View;

import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;

import java.util.Locale;

import common.util.StreamUtils;

public final class SignUpClickListener implements View.OnClickListener {

    public final CustomerSignUpFragment screen;

    public SignUpClickListener(CustomerSignUpFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        //check for errors on the visible fields.  Since we scroll through them, we want to scroll to the first error that we find.
        if (screen.firstNameField.hasError()) {
            StreamUtils.scrollToNestedView(screen.firstNameField, screen.infoContainer.getTop(), screen.scrollView, 0);
        } else if (screen.lastNameField.hasError()) {
            StreamUtils.scrollToNestedView(screen.lastNameField, screen.infoContainer.getTop(), screen.scrollView, 0);
        } else if (screen.lookupEmail == null && screen.emailField.hasError()) {
            StreamUtils.scrollToNestedView(screen.emailField, screen.infoContainer.getTop(), screen.scrollView, 0);
        } else if (screen.phoneField.hasError()) {
            StreamUtils.scrollToNestedView(screen.phoneField, screen.infoContainer.getTop(), screen.scrollView, 0);
        } else if (screen.rewardsEnabled && screen.postalCodeField.hasError()) {
            StreamUtils.scrollToNestedView(screen.postalCodeField, screen.infoContainer.getTop(), screen.scrollView, 0);
        } else if (screen.rewardsEnabled && screen.birthDateField.hasError()) {
            StreamUtils.scrollToNestedView(screen.birthDateField, screen.infoContainer.getTop(), screen.scrollView, 0);
        } else if (screen.signUpCodeField.hasError()) {
            StreamUtils.scrollToNestedView(screen.signUpCodeField, screen.infoContainer.getTop(), screen.scrollView, 0);
        } else if (screen.settingsButler.isComplexPasswordRequired() && !screen.passwordValidator.isPasswordValid(screen.passwordField.getText())) {
            //check for complex password, which we'll have through settings butler at this point
            StreamUtils.scrollToNestedView(screen.passwordField, screen.infoContainer.getTop(), screen.scrollView, 0);
        } else if (screen.passwordField.hasError()) {
            //now we'll check for the regular password validation
            StreamUtils.scrollToNestedView(screen.passwordField, screen.infoContainer.getTop(), screen.scrollView, 0);
        } else if (screen.confirmPasswordField.hasError()) {
            StreamUtils.scrollToNestedView(screen.confirmPasswordField, screen.infoContainer.getTop(), screen.scrollView, 0);
        } else {
            //at this point we're good to go, we've checked everything.
            String email;
            if (screen.lookupEmail != null) {
                email = screen.lookupEmail;
            } else {
                email = screen.emailField.getText();
            }
            // The phone keeps digits only, so "+1 555-0100" becomes "15550100".
            final NoloCustomer noloCustomer = new NoloCustomer(email, screen.firstNameField.getText(), screen.lastNameField.getText(), screen.phoneField.getText().replaceAll("\\D+", ""), screen.optInCheckBox.isChecked());
            Customer customer = new Customer(noloCustomer);
            //modify the customer if need be
            if (screen.lookupCardNumber != null) {
                customer.setLoyaltyCardNumber(screen.lookupCardNumber);
            }
            // Birthday and postal code are set from the flags copied by the profile config
            // callback, not from rewardsEnabled, which gates only their validation above.
            if (screen.birthDateEnabled) {
                customer.setBirthday(screen.birthDatePicker.selectedDate);
            }
            if (screen.postalCodeEnabled) {
                customer.setPostalCode(screen.postalCodeField.getText());
            }
            if (screen.settingsButler.isTwoFactorAuthenticationMandatory()) {
                customer.setAuthenticationMethod(1); //force 2FA
            }
            // Order-status push and in-app notifications are turned on for every new sign-up, and
            // the continue control is marked busy before the request starts.
            customer.setOrderStatusPushNotificationEnabled(true);//default to true
            screen.messagesTasker.setInAppNotification(true);//default to true
            screen.setContinueBusy(true);
            String signUpCode = screen.signUpCodeField.getText().toLowerCase(Locale.getDefault());
            screen.signUpCoordinator.updateCustomer(customer, screen.passwordField.getText(), signUpCode, screen.coordinatorCallback);
        }
    }
}
