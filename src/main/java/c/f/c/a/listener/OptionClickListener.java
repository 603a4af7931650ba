/*
 * On click, sends a challenge response with challengeCancel set to "01". A new ChallengeSubmitter
 * over view.v is stored in view.u and passed to ChallengeNativeView.n, the same path the confirm
 * and submit listeners take.
 */
package c.f.c.a.listener;

import android.view.View;

import sdk.message.ChallengeResponse;
import sdk.message.ChallengeSubmitter;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

public class OptionClickListener implements View.OnClickListener {

    public final ChallengeNativeView view;

    public OptionClickListener(final ChallengeNativeView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        ChallengeResponse challenge = new ChallengeResponse();
        challenge.challengeCancel = "01";
        view.u = new ChallengeSubmitter(view.v, challenge);
        ChallengeNativeView.n(view, view.u);
    }
}
