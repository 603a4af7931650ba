/*
 * Shows a Notification-style message as an AlertDialog inside a DialogFragment. The contract
 * setters store the header, body, button labels and listeners in fields, and onCreateDialog reads
 * them, so they must be called before the dialog is created. Each button listener is wrapped so
 * that it raises buttonListenerActivated, and onDismiss then runs the dismiss listener only when
 * no button closed the dialog. Non-dismissible dialogs are made uncancelable in onResume, once the
 * dialog exists.
 */
package com.norsarel.ao.core.ui.base.popup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.ui.base.popup.Notification.OnActionListener;
import com.norsarel.ao.core.ui.base.popup.contract.INotificationMessageDialogFragment;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class NotificationMessageDialogFragment extends DialogFragment implements INotificationMessageDialogFragment {
    @Inject public IStringsManager strings;
    /**
     * Stays true unless disableDismiss() is called; onResume reads it.
     */
    public boolean isDismissible = true;
    /**
     * Set by either button wrapper before that button's listener runs, so the following onDismiss
     * skips the dismiss action.
     */
    public boolean buttonListenerActivated;
    public OnActionListener actionOnDismiss;
    public OnClickListener actionOnConfirm;
    public OnClickListener actionOnCancel;
    public String header;
    public String body;
    public String confirmButtonText;
    public String cancelButtonText;

    public NotificationMessageDialogFragment() {
        //Required Empty Constructor
        strings = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideStringsManagerProvider.get();
    }

    @Override
    public void setDismissListener(OnActionListener listener) {
        this.actionOnDismiss = listener;
    }

    @Override
    public void setMessage(String header, String body) {
        this.header = header;
        this.body = body;
    }

    @Override
    public void disableDismiss() {
        this.isDismissible = false;
    }

    @Override
    public void setConfirmButton(String buttonText, OnActionListener listener) {
        confirmButtonText = buttonText;
        // The flag is set even when the listener is null, so a button with no action still stops
        // the dismiss action from running.
        actionOnConfirm = (dialog, which) -> {
            buttonListenerActivated = true;
            if (listener != null) {
                listener.onAction();
            }
        };
    }

    @Override
    public void setCancelButton(String buttonText, OnActionListener listener) {
        cancelButtonText = buttonText;
        actionOnCancel = (dialog, which) -> {
            buttonListenerActivated = true;
            if (listener != null) {
                listener.onAction();
            }
        };
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // fail gracefully and don't display the dialog if the state has been already saved
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.AlohaMessageDialogStyle);
        // A null or empty header, body or button label leaves that part out; for example, a null
        // cancelButtonText gives a dialog with only the positive button.
        if (header != null && !header.isEmpty()) {
            builder.setTitle(header);
        }
        if (body != null && !body.isEmpty()) {
            builder.setMessage(body);
        }
        if (confirmButtonText != null && !confirmButtonText.isEmpty()) {
            builder.setPositiveButton(confirmButtonText, actionOnConfirm);
        }
        if (cancelButtonText != null && !cancelButtonText.isEmpty()) {
            builder.setNegativeButton(cancelButtonText, actionOnCancel);
        }
        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // the dismiss action only runs when no button handled the dialog
        if (!buttonListenerActivated && actionOnDismiss != null) {
            actionOnDismiss.onAction();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // getDialog() can be null, for instance when the fragment has no dialog, so the flags are
        // only applied when one exists.
        if (dialog != null && !isDismissible) {
            // set not cancel dialog when touch outside
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
