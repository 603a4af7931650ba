/*
 * Declares a tax and total calculation for a draft order. Its callback reports a notice to show,
 * optionally closing the screen, a plain failure, the priced UnplacedOrder, or that the order was
 * already placed.
 */
package com.norsarel.ao.core.control.tasker.order;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsarel.ao.core.model.order.UnplacedOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.order.NoloCttOrder;

public interface ICalculateTaxAndTotalTasker {

    interface CalculateTaxAndTotalCallback {
        void onNotify(@NonNull Notification notification, boolean closeScreen);

        void onFailure();

        void onSuccess(UnplacedOrder order);

        void onOrderAlreadyPlaced();
    }

    void calculateTaxAndTotal(@NonNull final NoloCttOrder order, @Nullable final CalculateTaxAndTotalCallback calculateTaxAndTotalCallback);
}
