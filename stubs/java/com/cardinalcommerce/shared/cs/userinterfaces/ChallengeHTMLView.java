// Stand-in for the Cardinal Commerce mobile SDK (cardinalmobilesdk 2.2.x) 3-D Secure HTML challenge screen
// com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView: not served by Maven Central. The SDK ships this class
// obfuscated; its fields are named as the app's challenge tasks use them.
// No card issuer can be reached here: the screen answers RESULT_OK at once.
package com.cardinalcommerce.shared.cs.userinterfaces;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ChallengeHTMLView extends Activity {
    public WebView f;
    public ProgressBar j_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
