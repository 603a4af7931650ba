/*
 * Click listener for the account-deletion button: it asks for confirmation in an option pop-up
 * with a title, a body and a custom confirm label.
 */
package app.ui.account;

import android.view.View;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

/**
 * <code>OnClickListener</code> created in order to process the event of deleting the account.
 *
 */
public final class DeleteAccountClickListener implements View.OnClickListener {
    
    public final AccountOverviewFragment fragment;
    
    
    public DeleteAccountClickListener(AccountOverviewFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(View view) {
        
        Notification.Builder builder = new Notification.Builder(R.string.DeleteAccount_NotificationBody);
        builder.headerStringResource = R.string.DeleteAccount_NotificationTitle;
        builder.confirmStringResource = R.string.DeleteAccount_NotificationConfirmation;
        // Confirming leads to AuthDeletionActionListener, which sends the AUTH_USER_FOR_DELETION
        // event. No cancel action is set on this builder.
        builder.actionOnConfirm = new AuthDeletionActionListener(fragment);
        builder.displayType = Notification.DisplayType.OPTION_POP_UP;
        fragment.showNotification(builder.build(), false, null, false);
    }
    
}
