/*
 * Runnable that calls stopLoading on the HTML challenge view's f; it must run on the UI thread.
 */
package c.f.c.a.listener;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView;

public class HtmlStopLoadingTask implements Runnable {

    public final ChallengeHTMLView view;

    @Override
    public void run() {
        view.f.stopLoading();
    }

    public HtmlStopLoadingTask(final ChallengeHTMLView view) {
        this.view = view;
    }



}
