/*
 * Declares the operations for showing a Notification as a pop-up, snackbar or toast tied to a
 * BaseActivity, and for hiding page errors.
 */
package com.norsarel.ao.core.ui.base.popup.contract;

import android.widget.FrameLayout;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.Notification;

public interface IErrorNotificationManager {

    void setActivity(BaseActivity activity);

    void hidePageErrors();

    void showPopUpNotification(Notification notification, boolean isReplace);

    void showSnackbarError(Notification notification);

    void initFrenchToast(FrameLayout toastContainer, boolean isWrappingContent);

    void showFrenchToastNotification(Notification notification);

}
