/*
 * Declares the setters that configure a notification dialog before show(), with button and dismiss
 * callbacks taken as Notification.OnActionListener.
 */
package com.norsarel.ao.core.ui.base.popup.contract;

import androidx.fragment.app.FragmentManager;

import com.norsarel.ao.core.ui.base.popup.Notification;

public interface INotificationMessageDialogFragment {

    void show(FragmentManager manager, String tag);

    void setDismissListener(Notification.OnActionListener listener);

    void setMessage(String header, String body);

    void disableDismiss();

    void setConfirmButton(String buttonText, Notification.OnActionListener listener);

    void setCancelButton(String buttonText, Notification.OnActionListener listener);
}
