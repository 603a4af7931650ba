/*
 * Popup cancel action for the save prompt: it shows the discarded-changes snackbar and navigates
 * back without saving.
 */
package app.ui.account;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

public final class DiscardChangesActionListener implements Notification.OnActionListener {
    
    public final CustomerInfoFragment fragment;
    
    
    public DiscardChangesActionListener(CustomerInfoFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onAction() {
        Notification.Builder builder = new Notification.Builder(R.string.Notification_Update_Customer_Discarded);
        builder.displayType = Notification.DisplayType.SNACKBAR;
        fragment.showNotification(builder.build(), false, null, false);
        // The snackbar is shown before navigating back, the same order used when invalid fields
        // block the prompt.
        fragment.systemOnBackPressed();
    }
}
