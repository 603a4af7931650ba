/*
 * Passes a pending order id as an int and whether the flow is table service as a boolean, under
 * separate keys.
 */
package app.navigation.args;

import app.navigation.args.base.BaseArgs;

public class PendingOrderArgs extends BaseArgs {
    public PendingOrderArgs(int pendingOrderId, boolean flowIsTableService) {
        super();
        bundle.putInt("pending_order_id", pendingOrderId);
        bundle.putBoolean("pending_order_table_service", flowIsTableService);
    }
}
