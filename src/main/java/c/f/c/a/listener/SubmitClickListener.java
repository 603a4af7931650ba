/*
 * Builds a challenge response from the native challenge screen according to its code C and submits
 * it through a new ChallengeSubmitter stored in view.u. "01" takes l's text, "02" takes the radio
 * value in x, "03" takes ChallengeNativeView.o, and "04" sets oobContinue.
 */
package c.f.c.a.listener;

import android.view.View;

import sdk.message.ChallengeResponse;
import sdk.message.ChallengeSubmitter;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

public class SubmitClickListener implements View.OnClickListener {

    public final ChallengeNativeView view;

    public SubmitClickListener(final ChallengeNativeView view) {
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        final ChallengeResponse challenge = new ChallengeResponse();
        // For any other code, or when no entry was made, the empty response is still submitted.
        switch (view.C) {
            case "01":
                if (view.l.getText() != null) {
                    if (view.l.getText().length() > 0) {
                        challenge.challengeDataEntry = view.l.getText().toString();
                    }
                }
                break;
            case "02":
                if (view.z.getCheckedRadioButtonId() != -1) {
                    // x is read only when a radio button is checked; it holds the value that
                    // RadioCheckedListener stored.
                    if (!view.x.equals("")) {
                        challenge.challengeDataEntry = view.x;
                    }
                }
                break;
            case "03":
                // o is called twice, once for the emptiness test and once for the value.
                if (!ChallengeNativeView.o(view).equals("")) {
                    challenge.challengeDataEntry = ChallengeNativeView.o(view);
                }
                break;
            case "04":
                challenge.oobContinue = true;
                break;
        }
        view.u = new ChallengeSubmitter(view.v, challenge);
        ChallengeNativeView.n(view, view.u);
    }


}
