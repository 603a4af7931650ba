/*
 * Re-enables the native challenge controls, undoing ShowProgressTask: n unless C is "04",
 * focusability of l only for "01", then hides t and enables m_2.
 */
package c.f.c.a.listener;

import android.view.View;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

public class HideProgressTask implements Runnable {

    public final ChallengeNativeView view;

    @Override
    public void run() {
        if (!view.C.equals("04")) {
            view.n.setEnabled(true);
        }

        if (view.C.equals("01")) {
            view.l.setFocusable(true);
        }

        view.t.setVisibility(View.GONE);
        view.m_2.setEnabled(true);
    }

    public HideProgressTask(ChallengeNativeView view) {
        this.view = view;
    }




}
