/*
 * Click handler that sends the lookup verification fragment up one navigation step, the plain back
 * action for that screen.
 */
package app.login.account;

import android.view.View;

public final class NavigateUpClickListener implements View.OnClickListener {
    public final LoyaltyLookupVerificationFragment fragment;

    public NavigateUpClickListener(LoyaltyLookupVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.navigateUp();
    }
}
