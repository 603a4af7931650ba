package app.login.account;

import android.view.View;

public final class LookupClickListener implements View.OnClickListener {


  public final LoyaltyLookupFragment presenter;


  public LookupClickListener(LoyaltyLookupFragment presenter) {
    this.presenter = presenter;
  }


  @Override
  public final void onClick(final View view) {

    if (presenter.phoneNumberEntered && !presenter.phoneNumberField.validate()) {

      presenter.updateButtonStates(true);
      String phone = presenter.phoneNumberField.getText();
      // Strips every non-digit, so "(555) 123-4567" becomes "5551234567".
      phone = phone.replaceAll("\\D+", "");

      presenter.entryLabel = phone;
      presenter.obfuscatedEmailsTasker.getMemberObfuscatedEmails(
          phone, presenter.obfuscatedEmailsCallback);
    } else if (presenter.loyaltyNumberEntered && !presenter.loyaltyNumberField.validate()) {

      presenter.updateButtonStates(true);
      String cardNumber = presenter.loyaltyNumberField.getText();
      cardNumber = cardNumber.replaceAll("\\D+", "");

      presenter.entryValue = cardNumber;
      presenter.memberLookupCoordinator.checkGuest(cardNumber, presenter.coordinatorCallback);
    } else {
      presenter.showNoResultAlert();
    }
  }


}
