/*
 * Validates the more-info form from top to bottom, then copies only the requested values onto the
 * screen's customer and hands it to the set-info tasker with the screen's callback. Whether the
 * loyalty field is visible, which the card toggle listener controls, decides whether enrollment is
 * flagged.
 */
package app.login.account;

import android.view.View;

import java.util.Locale;

import common.util.StreamUtils;

/**
 * Submit listener for Collect More Info. Checks for field errors before doing anything else. If
 * no errors are present, sets information to Customer object and sends to Tasker for further processing.
 */
public final class CustomerInfoSubmitListener implements View.OnClickListener {

    public final CollectMoreInfoFragment screen;

    public CustomerInfoSubmitListener(CollectMoreInfoFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Fields are tested in on-screen order, and only the first field with an error is scrolled
        // into view, offset by the card layout's top; nothing is saved on that tap.
        if (screen.firstNameField.hasError()) {
            StreamUtils.scrollToView(screen.firstNameField, screen.cardLayout.getTop(),
                    screen.scrollView, 0);
        } else if (screen.lastNameField.hasError()) {
            StreamUtils.scrollToView(screen.lastNameField, screen.cardLayout.getTop(),
                    screen.scrollView, 0);
        } else if (screen.phoneNumberField.hasError()) {
            StreamUtils.scrollToView(screen.phoneNumberField, screen.cardLayout.getTop(),
                    screen.scrollView, 0);
        } else if (screen.postalCodeField.hasError()) {
            StreamUtils.scrollToView(screen.postalCodeField, screen.cardLayout.getTop(),
                    screen.scrollView, 0);
        } else if (screen.birthdayField.hasError()) {
            StreamUtils.scrollToView(screen.birthdayField, screen.cardLayout.getTop(),
                    screen.scrollView, 0);
        } else if (screen.promoCodeField.hasError()) {
            StreamUtils.scrollToView(screen.promoCodeField, screen.cardLayout.getTop(),
                    screen.scrollView, 0);
        } else if (screen.loyaltyNumberField.getVisibility() == View.VISIBLE && screen.loyaltyNumberField.hasError()) {
            StreamUtils.scrollToView(screen.loyaltyNumberField, screen.cardLayout.getTop(),
                    screen.scrollView, 0);
        } else {
            // Runs only when every checked field is free of errors; the save button is put into
            // state 2 before any values are copied.
            screen.saveButton.setButtonRightState(2);
            if (screen.needsFirstName) screen.customer.setFirstName(screen.firstNameField.getText());
            if (screen.needsLastName) screen.customer.setLastName(screen.lastNameField.getText());
            // Non-digits are stripped, so "(555) 123-4567" is stored as "5551234567".
            if (screen.needsPhoneNumber) screen.customer.setVoicePhone(screen.phoneNumberField.getText().replaceAll("\\D+", ""));
            if (screen.needsBirthday) screen.customer.setBirthday(screen.birthdayPicker.selectedDate);
            if (screen.needsPostalCode) screen.customer.setPostalCode(screen.postalCodeField.getText());
            if (screen.needsLoyaltyNumber) {
                // If the loyalty number field is visible, use its field's text. Otherwise the
                // customer needs to enroll for loyalty membership; set the flag accordingly and
                // use the number held by the customer butler
                if (screen.loyaltyNumberField.getVisibility() == View.VISIBLE) {
                    screen.loyaltyEnrollmentRequired = false;
                    screen.customer.setLoyaltyCardNumber(screen.loyaltyNumberField.getText());
                } else {
                    screen.loyaltyEnrollmentRequired = true;
                    screen.customer.setLoyaltyCardNumber(screen.customerButler.getLoyaltyCardNumber());
                }
            }
            // The promo code is lower-cased with the device's default locale before the sign-up
            // coordinator saves it with the customer, ahead of the set-info request below.
            if (screen.needsSignUpCode) screen.signUpCoordinator.saveCustomer(screen.customer, screen.promoCodeField.getText().toLowerCase(Locale.getDefault()));
            if (screen.isRegistrationFlow()) {
                screen.customer.setPromotionNotificationEnabled(screen.optInCheckBox.isChecked());
            }
            // Sent last, after every optional setter above has run, so the request carries the
            // final customer state.
            screen.setCustomerInfoTasker.setCustomerInfo(screen.customer, screen.setCustomerInfoCallback);
        }
    }
}
