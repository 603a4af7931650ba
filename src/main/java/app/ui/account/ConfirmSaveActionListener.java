/*
 * Popup confirm action that triggers the button block's right button as if the user had tapped it.
 */
package app.ui.account;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock;

public final class ConfirmSaveActionListener implements Notification.OnActionListener {
    
    public final ButtonBlock button;
    
    
    public ConfirmSaveActionListener(ButtonBlock button) {
        this.button = button;
    }
    
    
    @Override
    public void onAction() {
        // callOnClick runs whichever listener is registered on the right button, so any validation
        // in that listener still applies.
        button.rightButton.callOnClick();
    }
}
