/*
 * Opens the challenge screen that matches a step-up message's UI type code: "01" to "04" go to
 * ChallengeNativeView, "05" goes to ChallengeHTMLView, and any other code starts nothing. The
 * step-up data and the UI customization go along as intent extras. The start is posted to the
 * activity's UI thread, so a caller on a background thread can use launch.
 */
package c.f.c.a.listener;

import android.app.Activity;
import android.content.Intent;

import sdk.message.StepUpData;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView;
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;
import com.cardinalcommerce.shared.userinterfaces.UiCustomization;

public class ChallengeLauncher {

    public static void launch(
            final Activity activity,
            StepUpData stepUpData,
            UiCustomization uiCustomization) {

        Intent intent = null;

        // A null acsUiType throws NullPointerException in the string switch.
        switch(stepUpData.acsUiType) {
            case "01":
            case "02":
            case "03":
            case "04":
                intent = new Intent(activity.getApplicationContext(), ChallengeNativeView.class);
                break;
            case "05":
                intent = new Intent(activity.getApplicationContext(), ChallengeHTMLView.class);
                break;
        }

        if(intent != null) {
            intent.putExtra("StepUpData",stepUpData);
            intent.putExtra("UiCustomization",uiCustomization);
            final Intent launchIntent = intent;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Request code 1 is what the activity's onActivityResult receives for this
                    // screen.
                    activity.startActivityForResult(launchIntent, 1);
                }
            });
        }


    }
}
