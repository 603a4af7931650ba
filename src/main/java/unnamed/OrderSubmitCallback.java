/*
 * Is invoked with a customer and an SDK error. Each call hands the customer to the tasker's
 * refresh-and-submit step, along with the customer info, pickup window, pending order and callback
 * fixed at construction. The mode only selects between two identical branches, so 0 and 1 behave
 * the same.
 */
package unnamed;

import com.norsarel.ao.core.control.tasker.order.impl.AldeTorTasker;
import com.norsarel.ao.core.model.order.PendingOrder;
import com.radiusnetworks.flybuy.sdk.data.common.SdkError;
import com.radiusnetworks.flybuy.sdk.data.customer.CustomerInfo;
import com.radiusnetworks.flybuy.sdk.data.room.domain.Customer;
import com.radiusnetworks.flybuy.sdk.data.room.domain.PickupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Both modes hand the AldeTor customer result to the tasker's token-refresh-and-submit step,
 * together with the captured order data and completion callback.
 */
public final class OrderSubmitCallback extends Lambda<Unit> implements Function2<Customer, SdkError, Unit> {
    public final int mode;
    public final Object tasker;
    public final Object customerInfo;
    public final Object pickupWindow;
    public final Object pendingOrder;
    public final Object callback;

    /**
     * Arguments are stored as Object and cast only on invoke, so a mismatched type surfaces only
     * then, as ClassCastException.
     */
    public OrderSubmitCallback(int mode, Object tasker, Object customerInfo, Object pickupWindow, Object pendingOrder, Object callback) {
        super(2);
        this.mode = mode;
        this.tasker = tasker;
        this.customerInfo = customerInfo;
        this.pickupWindow = pickupWindow;
        this.pendingOrder = pendingOrder;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Customer customer, SdkError sdkError) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            // The customer is forwarded as received, with no null check here.
            case 0:
                ((AldeTorTasker) this.tasker).refreshTokenAndSubmitOrder(customer, (CustomerInfo) this.customerInfo, (PickupWindow) this.pickupWindow, (PendingOrder) this.pendingOrder, (Function0) this.callback);
                return unit;
            case 1:
                ((AldeTorTasker) this.tasker).refreshTokenAndSubmitOrder(customer, (CustomerInfo) this.customerInfo, (PickupWindow) this.pickupWindow, (PendingOrder) this.pendingOrder, (Function0) this.callback);
                return unit;
            default:
                // Any other mode throws NullPointerException.
                throw null;
        }
    }
}
