/*
 * Makes the HTML challenge window ignore touches and makes j_3 visible; it touches views, so it
 * has to run on the UI thread.
 */
package c.f.c.a.listener;

import android.view.WindowManager;
import android.widget.ProgressBar;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView;

public class HtmlShowContentTask implements Runnable {

    public final ChallengeHTMLView view;

    public HtmlShowContentTask(final ChallengeHTMLView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Passing the flag as both value and mask sets only FLAG_NOT_TOUCHABLE and leaves the
        // other window flags as they were.
        view.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        view.j_3.setVisibility(ProgressBar.VISIBLE);
    }




}
