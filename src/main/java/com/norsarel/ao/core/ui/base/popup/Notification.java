/*
 * Resolves the texts, display type and action listeners for a pop-up, option pop-up, toast or
 * snackbar into one object. Callers get a Builder from one of the static factories, set its public
 * fields and call build(); the private constructor then turns each text into a string, using
 * literal text first, then a string resource looked up through the strings manager from the Dagger
 * component, then a default. It also picks a dismiss action when none was set, so the display
 * layer can run a single listener for any dismissal.
 */
package com.norsarel.ao.core.ui.base.popup;

import androidx.annotation.StringRes;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.unionjoints.engage.R;

import javax.inject.Inject;

/**
 * Custom class for consistently creating popups and snackbars
 * Use the appropriate builder method to return the appropriate builder for your use
 */
public class Notification {
    public String bodyText;
    public String headerText;
    public String cancelText;
    public String confirmText;
    public DisplayType displayType;
    public OnActionListener actionOnConfirm;
    public OnActionListener actionOnCancel;
    public OnActionListener actionOnDismiss;
    public boolean isDismissible;
    @Inject public IStringsManager stringsManager;

    /**
     * Creates a Notification with the specified Notification.Builder
     * @param builder Custom builder object
     */
    private Notification(Builder builder) {
        stringsManager = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideStringsManagerProvider.get();
        this.displayType = builder.displayType;
        this.actionOnConfirm = builder.actionOnConfirm;
        this.actionOnCancel = builder.actionOnCancel;
        // The fallback reads actionOnCancel and displayType, so it must run after they are
        // assigned above. For example, a POP_UP with only a confirm listener dismisses through
        // that confirm listener, while an OPTION_POP_UP with only a confirm listener gets no
        // dismiss action.
        this.actionOnDismiss = (builder.actionOnDismiss != null) ? builder.actionOnDismiss : (actionOnCancel != null) ? actionOnCancel : (displayType != DisplayType.OPTION_POP_UP) ? actionOnConfirm : null;
        this.isDismissible = builder.isDismissible;

        // A literal body wins over a resource id, and only ids above zero are looked up. With
        // neither set, bodyText stays null.
        if (builder.bodyText != null) {
            bodyText = builder.bodyText;
        } else if (builder.bodyStringResource > 0) {
            // A replacement string is passed to the strings manager together with the resource id;
            // without one, the plain lookup is used.
            if(builder.bodyReplacement == null) {
                bodyText = stringsManager.get(builder.bodyStringResource);
            }
            else{
                bodyText = stringsManager.get(builder.bodyStringResource, builder.bodyReplacement);
            }
        }
        if (builder.headerText != null) {
            headerText = builder.headerText;
        } else if (builder.headerStringResource > 0) {
            headerText = stringsManager.get(builder.headerStringResource);
        }
        // The confirm text is always assigned, falling back to the shared Ok string, so every
        // notification has a positive button label.
        if (builder.confirmText != null) {
            confirmText = builder.confirmText;
        } else if (builder.confirmStringResource > 0) {
            confirmText = stringsManager.get(builder.confirmStringResource);
        } else {
            confirmText = stringsManager.get(R.string.AlertView_Ok);
        }
        // Without explicit cancel text, only OPTION_POP_UP gets the default Cancel label; other
        // types keep cancelText null.
        if (builder.cancelText != null) {
            cancelText = builder.cancelText;
        } else if (builder.cancelStringResource > 0) {
            cancelText = stringsManager.get(builder.cancelStringResource);
        } else if (builder.displayType == DisplayType.OPTION_POP_UP){
            cancelText = stringsManager.get(R.string.AlertView_Cancel);
        }
    }

    /**
     * A null errorContent leaves bodyReplacement null, so the body is then resolved without a
     * replacement.
     */
    public static Builder buildFromStringResource(@StringRes int bodyResourceId, String errorContent) {
        Builder builder = new Builder(bodyResourceId);
        builder.bodyReplacement = errorContent;
        return builder;
    }

    public static Builder buildFromMessage(String message) {
        return new Builder(message);
    }

    /**
     * Only the display type and the four resolved texts are copied. Listeners start null and
     * isDismissible goes back to true, so they must be set again before build().
     */
    public static Builder buildFromNotification(Notification notification) {
        return new Builder(notification);
    }

    public enum DisplayType {
        POP_UP, OPTION_POP_UP, FRENCH_TOAST, SNACKBAR
    }

    public interface OnActionListener {
        void onAction();
    }

    /**
     * Custom Builder object for creating Notifications
     *
     * Available non-default fields:
     *   bodyText;
     *   headerText;
     *   confirmText;
     *   cancelText;
     *
     * Default fields:
     *   DisplayType based on called builder method
     *   Ok button - if no confirm text is set
     *   Cancel button - for OPTION_POP_UP, if no cancel text is set
     *   Dismiss - if no dismissAction is set, cancelAction will be called instead,
     *              or confirmAction when the type is not OPTION_POP_UP
     */
    public static class Builder {
        public String bodyText;
        public int bodyStringResource;
        public String bodyReplacement;

        public String headerText;
        public int headerStringResource;

        public String cancelText;
        public int cancelStringResource;

        public String confirmText;
        public int confirmStringResource;

        /**
         * A builder that is never changed produces a dismissible POP_UP.
         */
        public DisplayType displayType = DisplayType.POP_UP;
        public OnActionListener actionOnConfirm;
        public OnActionListener actionOnCancel;
        public OnActionListener actionOnDismiss;
        public boolean isDismissible = true;

        public Builder(final @StringRes int bodyStringResource) {
            this.bodyStringResource = bodyStringResource;
            actionOnDismiss = null;
            actionOnConfirm = null;
            actionOnCancel = null;
        }

        private Builder(final String bodyText) {
            this.bodyText = bodyText;
            actionOnDismiss = null;
            actionOnConfirm = null;
            actionOnCancel = null;
        }

        /**
         * The copied texts are already resolved, so the resource ids stay 0 and the constructor
         * uses the texts as they are.
         */
        private Builder(Notification notification){
            this.displayType = notification.displayType;
            this.bodyText = notification.bodyText;
            this.headerText = notification.headerText;
            this.confirmText = notification.confirmText;
            this.cancelText = notification.cancelText;
        }

        public Notification build() {
            return new Notification(this);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality looks only at the body text, so two notifications with the same body but
        // different headers or types are equal.
        return other instanceof Notification && bodyText.equals(((Notification) other).bodyText);
    }
}
