package app.navigation.listeners;

import android.view.View;

// Reads the fragment's static menu state and otherwise ignores the click.
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Shared stateless instance; it can be set on any number of views.
     */
    public static final NoOpClickListener   instance = new NoOpClickListener();

    /**
     * The click does nothing.
     */
    @Override
    public final void onClick(View view) {
    }
}
