/*
 * Serializes the pending NoloOrder to JSON with Gson and stores it under post_order_pending_order,
 * where the post-order screen parses it back.
 */
package app.navigation.args;

import com.norsarel.engage.api.nolo.model.order.NoloOrder;

import app.navigation.args.base.BaseArgs;

public class PostOrderArgs extends BaseArgs {

    public PostOrderArgs(NoloOrder pendingOrder) {
        super();
        String pendingOrderJsonString = gson.toJson(pendingOrder);
        bundle.putString("post_order_pending_order", pendingOrderJsonString);
    }
}
