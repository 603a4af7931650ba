/*
 * Handles the verify tap on DownloadDataLoginFragment, choosing how the customer confirms identity
 * before a data download through the fragment's fields, taskers and callbacks. Its branches match
 * LoginSubmitListener's except for the two-factor check.
 */
package app.login.account;

import android.view.View;

public final class SimpleLoginSubmitListener implements View.OnClickListener {

    public final DownloadDataLoginFragment fragment;

    @Override
    public final void onClick(View v) {
        fragment.verifyButton.setButtonRightState(2);
        String username = fragment.usernameField.getText();

        if (fragment.customerButler.getCustomer().getEmail().equals(username)) {
            // Only the customer's own two-factor setting is checked here, with no company-level
            // setting. A matching customer with it enabled goes to authenticationTasker before any
            // download call.
            if (fragment.customerButler.getCustomer().enabledTwoFactorAuth()) {
                fragment.authenticationTasker.authenticate(username, fragment.passwordField.getText(), false, fragment.authenticationCallback);
            } else {
                fragment.downloadDataCoordinator.routeWithArgs(username, fragment.passwordField.getText(), fragment.downloadDataCallback);
            }
        } else if (fragment.hasAlternativeAccounts) {
            if (fragment.customerButler.getAlternateAccountIdType() == 2) {
                fragment.googleLoginTasker.requestLogin(fragment.getBaseActivity());
            } else {
                fragment.downloadDataCoordinator.routeFromActivity(fragment.getActivity(), fragment.downloadDataCallback);
            }
        } else {
            fragment.showDownloadDataError();
        }
    }

    public SimpleLoginSubmitListener(DownloadDataLoginFragment fragment) {
        this.fragment = fragment;
    }

}
