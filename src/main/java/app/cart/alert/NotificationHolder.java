/*
 * Wraps one Notification in a public, mutable field so it travels as one object.
 */
package app.cart.alert;

import com.norsarel.ao.core.ui.base.popup.Notification;

public class NotificationHolder {

    public Notification notification;

    public NotificationHolder(Notification notification) {
        this.notification = notification;
    }
}
