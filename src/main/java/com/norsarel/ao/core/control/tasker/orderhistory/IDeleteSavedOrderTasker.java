/*
 * Contract for deleting a saved order asynchronously, answering with the deleted id or a failure
 * notification.
 */
package com.norsarel.ao.core.control.tasker.orderhistory;

import com.norsarel.ao.core.ui.base.popup.Notification;

public interface IDeleteSavedOrderTasker {

    interface DeleteSavedOrderCallback {
        void onSuccess(long savedOrderId);

        void onFailure(Notification notification);
    }

    void deleteSavedOrder(long savedOrderId, DeleteSavedOrderCallback callback);
}
