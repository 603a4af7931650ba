/*
 * Shapes requests the ordering server's interface cannot take as is, then enqueues each call
 * asynchronously with a reply callback built from the given callback and the client. Social
 * sign-in uses the customer variant. orderApi and companyApi are the client's interface instance,
 * read once at construction. getApi and getService expose the client and the interface to callers
 * that enqueue their own calls.
 */
package app.api.controller.impl;

import api.base.EngageCallback;
import nolo.NoloApiClient;
import nolo.callbacks.NoloCallback;
import nolo.callbacks.NoloCustomerCallback;

import com.norsarel.engage.api.nolo.NoloApiInterface;
import com.norsarel.engage.api.nolo.model.customer.NoloTypeAccount;
import com.norsarel.engage.api.nolo.model.order.NoloCheckInOrder;
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The ordering server's calls that need more than the interface method: each builds its request,
 * sends it and reports to the given callback.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class EngageApiClient extends EngageClient {

    public final NoloApiInterface orderApi, companyApi;

    public EngageApiClient(NoloApiClient noloApiClient) {
        super(noloApiClient);
        orderApi = companyApi = noloApiClient.api;
    }

    public NoloApiClient getApi() {
        return noloApiClient;
    }

    public NoloApiInterface getService() {
        return noloApiClient.api;
    }

    public void loadDeliveryQuotes(NoloDeliveryInfo deliveryInfo, EngageCallback callback) {
        // The path's site id is read from the delivery info, which is also the request body, so a
        // null deliveryInfo throws before anything is sent.
        noloApiClient.api.loadDeliveryQuotes(deliveryInfo.getSiteId(), deliveryInfo).enqueue(new NoloCallback<>(callback, noloApiClient));
    }

    /**
     * The sales item ids go in one comma-separated query value.
     */
    public void getUpsellInfo(int siteId, int menuId, Collection<?> salesItemIds, EngageCallback callback) {
        Map<String, String> query = new HashMap<>();
        StringBuilder ids = new StringBuilder();
        for (Object id : salesItemIds) {
            // A comma precedes every id but the first, and each id is written with its toString.
            // Ids 12, 7 and 30 give "12,7,30"; an empty collection sends an empty value.
            if (ids.length() > 0) ids.append(',');
            ids.append(id);
        }
        query.put("salesItemIds", ids.toString());
        noloApiClient.api.getUpsellInfo(siteId, menuId, query).enqueue(new NoloCallback<>(callback, noloApiClient));
    }

    /**
     * The check-in intent follows the destination; drive-thru and any other destination are sent
     * as the drive-thru intent.
     */
    public void checkInOrder(int siteId, int orderId, int destination, EngageCallback callback) {
        // The destination itself is sent unchanged. Only the intent falls back to drive-thru, when
        // the destination lies outside the eat-in to curbside range, which the code treats as
        // contiguous.
        int intent = destination >= NoloCheckInOrder.CHECK_IN_INTENT_EAT_IN && destination <= NoloCheckInOrder.CHECK_IN_INTENT_CURB_SIDE
                ? destination : NoloCheckInOrder.CHECK_IN_INTENT_DRIVE_THRU;
        noloApiClient.api.checkInOrder(siteId, orderId, new NoloCheckInOrder(destination, intent)).enqueue(new NoloCallback<>(callback, noloApiClient));
    }

    /**
     * Signs in (or creates) the customer with a social account token; the reply's tokens are
     * stored.
     */
    public void addSocialCustomer(String token, int idType, EngageCallback callback) {
        noloApiClient.api.addCustomerAlternate(new NoloTypeAccount(token, idType)).enqueue(new NoloCustomerCallback(callback, noloApiClient));
    }
}
