/*
 * Shows notifications for one activity in three forms: a dialog pop-up, an indefinite snackbar, or
 * a French toast laid over a container. setActivity must come before pop-ups and snackbars, and
 * initFrenchToast before toasts; until then each is dropped silently. A single main-looper handler
 * times the toast's hiding and its dismiss action. hidePageErrors cancels those timers, dismisses
 * the snackbar and hides the toast, but leaves any pop-up open.
 */
package com.norsarel.ao.core.ui.base.popup;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;

import app.ui.popup.listeners.ClearPopUpAction;
import app.ui.popup.listeners.SnackbarDismissClickListener;
import app.ui.toast.FrenchToastView;
import app.ui.toast.NoOpActionListener;
import app.ui.toast.ToastActionRunnable;
import app.ui.toast.ToastConfig;
import app.ui.toast.ToastDismissRunnable;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.contract.IErrorNotificationManager;

/**
 * Shows notifications on one activity as a pop-up dialog, a snackbar or a French toast laid over
 * the page; one pop-up and one snackbar at a time.
 */
public class ErrorNotificationManager implements IErrorNotificationManager {

    public BaseActivity activity;
    public NotificationMessageDialogFragment currentPopUpNotification;
    public Snackbar mCurrentSnackbar;
    public FrenchToastView frenchToastView;
    /**
     * Tied to the main looper so the toast runnables touch views on the UI thread whoever posts
     * them; removeCallbacksAndMessages(null) clears only what was posted to this handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hidePageErrors() {
        if (mCurrentSnackbar != null) {
            mCurrentSnackbar.dismiss();
            mCurrentSnackbar = null;
        }
        // Cancels pending toast hides and actions, so a hidden toast's dismiss action will not run
        // later.
        handler.removeCallbacksAndMessages(null);
        if (frenchToastView != null) {
            frenchToastView.overlayMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPopUpNotification(Notification notification, boolean isReplace) {
        if (activity == null) {
            return;
        }
        // While a pop-up is tracked, isReplace false drops the new notice, and true dismisses the
        // old one before showing the new one.
        if (currentPopUpNotification != null) {
            if (!isReplace) {
                return;
            }
            // Allowing state loss lets the old dialog close even after the activity has saved its
            // state.
            currentPopUpNotification.dismissAllowingStateLoss();
        }
        NotificationMessageDialogFragment dialog = new NotificationMessageDialogFragment();
        dialog.setMessage(notification.headerText, notification.bodyText);
        // The dialog runs its dismiss action only when no button was pressed, so a notice whose only
        // action is its dismiss action runs it from its button.
        dialog.setConfirmButton(notification.confirmText, new ClearPopUpAction(this,
            notification.actionOnConfirm != null ? notification.actionOnConfirm : notification.actionOnDismiss));
        if (notification.cancelText != null) {
            dialog.setCancelButton(notification.cancelText,
                new ClearPopUpAction(this, notification.actionOnCancel));
        }
        // Wrapping in ClearPopUpAction lets this manager act on the dismissal as well as the
        // notice's own action.
        dialog.setDismissListener(new ClearPopUpAction(this, notification.actionOnDismiss));
        if (!notification.isDismissible) {
            dialog.disableDismiss();
        }
        // Recorded before show so a call arriving while the dialog is being shown finds it
        // tracked.
        currentPopUpNotification = dialog;
        dialog.show(activity.getSupportFragmentManager(), "notification_popup");
    }

    @Override
    public void showSnackbarError(Notification notification) {
        if (activity == null) {
            return;
        }
        // Only one snackbar is kept; the old one is dismissed and its reference is overwritten
        // below.
        if (mCurrentSnackbar != null) {
            mCurrentSnackbar.dismiss();
        }
        View root = activity.findViewById(android.R.id.content);
        // A null body becomes an empty message. LENGTH_INDEFINITE keeps the bar up until its
        // action, a swipe, or hidePageErrors.
        mCurrentSnackbar = Snackbar.make(root, notification.bodyText == null ? "" : notification.bodyText,
            Snackbar.LENGTH_INDEFINITE);
        // Without a confirm action, the no-op listener is used, so pressing the button runs
        // nothing from the notification.
        Notification.OnActionListener listener = notification.actionOnConfirm != null
            ? notification.actionOnConfirm : NoOpActionListener.INSTANCE;
        mCurrentSnackbar.setAction(notification.confirmText,
            new SnackbarDismissClickListener(this, listener));
        mCurrentSnackbar.show();
    }

    @Override
    public void initFrenchToast(FrameLayout toastContainer, boolean isWrappingContent) {
        // Builds a new view when none exists or when the container belongs to another context, so
        // a view made for an earlier activity is not reused.
        if (frenchToastView == null || frenchToastView.getContext() != toastContainer.getContext()) {
            frenchToastView = new FrenchToastView(toastContainer.getContext());
        }
        // A view may have only one parent; adding it while still attached elsewhere would throw
        // IllegalStateException, so it is removed first.
        if (frenchToastView.getParent() != toastContainer) {
            if (frenchToastView.getParent() != null) {
                ((ViewGroup) frenchToastView.getParent()).removeView(frenchToastView);
            }
            // Full width; height wraps the message or fills the container.
            toastContainer.addView(frenchToastView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                isWrappingContent ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void showFrenchToastNotification(Notification notification) {
        // Before initFrenchToast the notice is dropped.
        if (frenchToastView == null) {
            return;
        }
        // Builder defaults stay in place when the notice has no body or no dismiss action.
        ToastConfig.Builder builder = new ToastConfig.Builder();
        if (notification.bodyText != null) {
            builder.message = notification.bodyText;
        }
        if (notification.actionOnDismiss != null) {
            builder.listener = notification.actionOnDismiss;
        }
        ToastConfig toast = new ToastConfig(builder);
        frenchToastView.overlayMessage.setText(toast.message);
        frenchToastView.overlayMessage.setVisibility(View.VISIBLE);
        frenchToastView.bringToFront();
        // Cancels a previous toast's timers. For example, toast A at 0 ms lasting 3000 and toast B
        // at 2000 ms: without this, A's hide at 3000 would cut B short.
        handler.removeCallbacksAndMessages(null);
        // Both runnables use the same delay, so the toast hides and its action runs together when
        // the duration ends.
        handler.postDelayed(new ToastDismissRunnable(frenchToastView), toast.duration);
        handler.postDelayed(new ToastActionRunnable(toast), toast.duration);
    }
}
