// Stand-in for the Cardinal Commerce mobile SDK (cardinalmobilesdk 2.2.x) 3-D Secure native challenge screen
// com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView: not served by Maven Central. The SDK ships this
// class obfuscated; its fields and static methods are named as the app's challenge listeners use them.
// No card issuer can be reached here: the screen answers RESULT_OK at once, and a submitted answer is recorded, not sent.
package com.cardinalcommerce.shared.cs.userinterfaces;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import sdk.message.ChallengeSubmitter;
import sdk.message.StepUpData;

public class ChallengeNativeView extends Activity {

    /** One selectable answer of a single-select challenge; e is its value. */
    public static class Option {
        public String e;
    }

    public static final List<ChallengeSubmitter> SUBMITTED = new ArrayList<>();

    /** Challenge UI type code: "01" text, "02" single select, "03" multi select, "04" out of band. */
    public String C = "";
    public EditText l;
    public RadioGroup z;
    public List<Option> y = new ArrayList<>();
    public String x = "";
    public StepUpData v;
    public ChallengeSubmitter u;
    public Button n;
    public Button m_2;
    public View t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }

    /** The checked values of a multi-select challenge; none can be checked on this screen. */
    public static String o(ChallengeNativeView view) {
        return "";
    }

    /** Records the answer and closes the screen. */
    public static void n(ChallengeNativeView view, ChallengeSubmitter submitter) {
        synchronized (SUBMITTED) {
            SUBMITTED.add(submitter);
        }
        view.setResult(RESULT_OK);
        view.finish();
    }
}
