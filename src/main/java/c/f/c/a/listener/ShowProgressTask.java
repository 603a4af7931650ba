/*
 * Locks the native challenge controls while work runs, mirroring HideProgressTask: n is disabled
 * unless C is "04", l loses focusability only for "01", m_2 is disabled and t is shown.
 */
package c.f.c.a.listener;

import android.view.View;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

public class ShowProgressTask implements Runnable {

    public final ChallengeNativeView view;

    @Override
    public void run() {
        if (!view.C.equals("04")) {
            view.n.setEnabled(false);
        }

        if (view.C.equals("01")) {
            view.l.setFocusable(false);
        }

        view.m_2.setEnabled(false);
        view.t.setVisibility(View.VISIBLE);
    }

    public ShowProgressTask(final ChallengeNativeView view) {
        this.view = view;
    }


}
