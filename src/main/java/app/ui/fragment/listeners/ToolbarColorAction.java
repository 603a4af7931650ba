/*
 * Wraps another notification action: it runs that action first, then animates the fragment's
 * toolbar colour on the given view to the stored colour.
 */
package app.ui.fragment.listeners;

import android.view.View;

import com.norsarel.ao.core.ui.base.fragment.BaseFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;

public final class ToolbarColorAction implements Notification.OnActionListener {

    public final BaseFragment fragment;

    public final Notification.OnActionListener listener;

    public final View view;

    public final int color;

    public ToolbarColorAction(BaseFragment fragment, Notification.OnActionListener listener, View view, int color) {
        this.fragment = fragment;
        this.listener = listener;
        this.view = view;
        this.color = color;
    }

    @Override
    public void onAction() {
        // The wrapped listener has no null check here, so it must be non-null.
        this.listener.onAction();
        this.fragment.animateToolbarColor(this.view, this.color);
    }

}
