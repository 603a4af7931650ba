/*
 * Click handler for the lookup prompt's positive button. It hands the positive-button event to the
 * fragment's navigateToTargetFromInitiator, which decides the next screen.
 */
package app.login.account;

import android.view.View;

import app.navigation.NavEvent;

public final class PromptPositiveClickListener implements View.OnClickListener {
    public final LoyaltyLookupPromptFragment fragment;

    public PromptPositiveClickListener(LoyaltyLookupPromptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.navigateToTargetFromInitiator(NavEvent.LOYALTY_LOOKUP_PROMPT_POSITIVE_BUTTON_PRESSED);
    }
}
