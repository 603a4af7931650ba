/*
 * Save handler for the customer-info screen: it checks the fields in a fixed order and, if all
 * pass, copies them into the customer and submits it through the fragment's tasker.
 */
package app.ui.account;

import android.view.View;

import com.norsarel.ao.core.model.customer.Customer;

/**
 * <code>OnClickListener</code> created in order to process the event of saving the customer info.
 *
 */
public final class SaveCustomerInfoClickListener implements View.OnClickListener {
    
    public final CustomerInfoFragment fragment;
    
    
    public SaveCustomerInfoClickListener(CustomerInfoFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(View view) {
        
        // A true result from validate() is treated as a failing field: the scroll view moves to it
        // and nothing is saved. Only the first failing field, in the order first name, last name,
        // email, phone, zip, is scrolled to.
        if (fragment.firstNameField.validate()) {
            fragment.scrollView.smoothScrollTo(0, fragment.firstNameField.getTop());
            
        } else if (fragment.lastNameField.validate()) {
            fragment.scrollView.smoothScrollTo(0, fragment.lastNameField.getTop());
            
        } else if (fragment.emailField.validate()) {
            fragment.scrollView.smoothScrollTo(0, fragment.emailField.getTop());
            
        } else if (fragment.phoneField.validate()) {
            fragment.scrollView.smoothScrollTo(0, fragment.phoneField.getTop());
            
        } else if (fragment.hasPostalCode && fragment.zipCodeField.validate()) {
            fragment.scrollView.smoothScrollTo(0, fragment.zipCodeField.getTop());
            
        } else {
            
            // Sets the button to state 2 before the request; the failure callback sets it back to
            // 0.
            fragment.setSaveButtonEnabled(true);
            
            Customer profile = fragment.customerButler.getCustomer();
            
            profile.setFirstName(fragment.firstNameField.getText());
            profile.setLastName(fragment.lastNameField.getText());
            // For example, a formatted "(555) 123-4567" is stored as "5551234567".
            profile.setVoicePhone(fragment.phoneField.getText()
                                          .replaceAll("\\D+", ""));//removes any non-digit characters that are produced from the phone number formatter
            profile.setEmail(fragment.emailField.getText());
            profile.setPromotionNotificationEnabled(fragment.optInCheckBox.isChecked());
            
            if (fragment.hasPostalCode) {
                profile.setPostalCode(fragment.zipCodeField.getText());
            }
            if (!fragment.hasBirthday) {
                // A birthday is written only when the customer had none, because only then is the
                // picker field visible.
                profile.setBirthday(fragment.birthDatePicker.selectedDate);
            }
            if (fragment.customerButler.isCustomerAllowedToChangeTwoFactorAuth()) {
                // Checked maps to 1 and unchecked to 0; the method is left unchanged when the user
                // may not change two-factor.
                profile.setAuthenticationMethod(fragment.twoFactorSwitch.isChecked()
                                                        ? 1
                                                        : 0);
            }
            
            fragment.customerInfoTasker.setCustomerInfo(profile, fragment.setCustomerInfoCallback);
        }
    }
}
