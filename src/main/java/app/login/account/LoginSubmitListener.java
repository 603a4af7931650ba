/*
 * Handles the verify tap on DeleteLoginFragment by choosing how the customer confirms identity
 * before account deletion. It uses only the fragment's fields, taskers and callbacks and keeps no
 * state of its own.
 */
package app.login.account;

import android.view.View;

public final class LoginSubmitListener implements View.OnClickListener {

    public final DeleteLoginFragment fragment;

    @Override
    public final void onClick(View v) {
        // State 2 is set before any branch, so it is set on every path, including the one that
        // ends in showDeleteAccountError.
        fragment.verifyButton.setButtonRightState(2);
        String username = fragment.usernameField.getText();

        // The match uses exact String.equals, so text that differs from the stored email only in
        // letter case falls through to the alternative-account checks.
        if (fragment.customerButler.getCustomer().getEmail().equals(username)) {
            if ((fragment.customerButler.getCustomer().enabledTwoFactorAuth() && fragment.settingsButler.companyUsesTwoFactorAuthentication())) {
                fragment.authenticationTasker.authenticate(username, fragment.passwordField.getText(), false, fragment.authenticationCallback);
            } else {
                fragment.deleteAccountCoordinator.launchWithTarget(username, fragment.passwordField.getText(), fragment.deleteAccountCallback);
            }
        } else if (fragment.hasAlternativeAccounts) {
            if (fragment.customerButler.getAlternateAccountIdType() == 2) {
                fragment.googleLoginTasker.requestLogin(fragment.getBaseActivity());
            } else {
                fragment.deleteAccountCoordinator.launchFromActivity(fragment.getActivity(), fragment.deleteAccountCallback);
            }
        } else {
            fragment.showDeleteAccountError();
        }
    }

    public LoginSubmitListener(DeleteLoginFragment fragment) {
        this.fragment = fragment;
    }

}
