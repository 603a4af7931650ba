package app.ui.toast;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

/**
 * Holds the text, colour resource, duration and action listener of a toast.
 */
public class ToastConfig {

    /**
     * Copies the builder's values as they are, so any field left unset keeps the Builder default.
     */
    public ToastConfig(Builder builder) {
        this.message = builder.message;
        this.color = builder.color;
        this.duration = builder.duration;
        this.listener = builder.listener;
    }

    public String message;

    public int color;

    public int duration;

    public Notification.OnActionListener listener;

    /**
     * Builder holding the defaults for {@link ToastConfig}.
     */
    public static final class Builder {

        public String message = "";

        public int color = R.color.frenchToastBackground;

        /**
         * Default duration of 3000, which is 3 seconds if the value is read as milliseconds.
         */
        public int duration = 3000;

        /**
         * The default listener is the shared no-op, so a toast built without setting one does
         * nothing on action.
         */
        public Notification.OnActionListener listener = NoOpActionListener.INSTANCE;
    }
}
