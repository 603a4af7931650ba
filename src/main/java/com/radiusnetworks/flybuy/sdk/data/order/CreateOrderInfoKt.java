/*
 * Converts a CreateOrderInfo into a request body for creating an order and into a CustomerInfo.
 * Both are field-by-field copies with a few substitutions. toApiCreateOrderData also reads the
 * customer API token from FlyBuyApi.INSTANCE, and reads the push token from it when the info has
 * none, so its result depends on that shared state at the moment it is called.
 */
package com.radiusnetworks.flybuy.sdk.data.order;

import com.radiusnetworks.flybuy.api.FlyBuyApi;
import com.radiusnetworks.aldetor.api.model.CreateOrderRequestData;
import com.radiusnetworks.aldetor.sdk.data.order.OrderStateKt;
import com.radiusnetworks.flybuy.sdk.data.customer.CustomerInfo;
import com.radiusnetworks.flybuy.sdk.data.room.domain.PickupWindowKt;

import kotlin.jvm.internal.Intrinsics;

public final class CreateOrderInfoKt {
    /**
     * Arguments are positional, so their order must match the CreateOrderRequestData constructor.
     * The push token from the info wins, and FlyBuyApi's push token is the fallback. The pickup
     * window always goes through toApiString. The order state is converted only when present and
     * otherwise sent as null. The pickup type is passed unchanged.
     */
    public static final CreateOrderRequestData toApiCreateOrderData(CreateOrderInfo $this$toApiCreateOrderData) {
        Intrinsics.checkParameterIsNotNull($this$toApiCreateOrderData, "$this$toApiCreateOrderData");
        return new CreateOrderRequestData(
              $this$toApiCreateOrderData.getSiteID(),
              $this$toApiCreateOrderData.getName(),
              FlyBuyApi.INSTANCE.getCustomerApiToken(),
              $this$toApiCreateOrderData.getCarType(),
              $this$toApiCreateOrderData.getCarColor(),
              $this$toApiCreateOrderData.getLicensePlate(),
              $this$toApiCreateOrderData.getPhone(),
              $this$toApiCreateOrderData.getPartnerIdentifier(),
              $this$toApiCreateOrderData.getPushToken() != null ?
                    $this$toApiCreateOrderData.getPushToken() :
                    FlyBuyApi.INSTANCE.getPushToken(),
              PickupWindowKt.toApiString($this$toApiCreateOrderData.getPickupWindow()),
              $this$toApiCreateOrderData.getOrderState() != null ?
                    OrderStateKt.toApiOrderState($this$toApiCreateOrderData.getOrderState()) :
                    null,
              $this$toApiCreateOrderData.getPickupType());
    }

    /**
     * Name and phone are copied as they are, while the three car fields are never null in the
     * result: each null becomes an empty string. For example, carType null, carColor "red" and
     * licensePlate null give "", "red" and "".
     */
    public static final CustomerInfo toCustomerInfo(CreateOrderInfo $this$toCustomerInfo) {
        Intrinsics.checkParameterIsNotNull($this$toCustomerInfo, "$this$toCustomerInfo");

        return new CustomerInfo(
              $this$toCustomerInfo.getName(),
              $this$toCustomerInfo.getPhone(),
              $this$toCustomerInfo.getCarType() != null ?
                    $this$toCustomerInfo.getCarType() :
                    "",
              $this$toCustomerInfo.getCarColor() != null ?
                    $this$toCustomerInfo.getCarColor() :
                    "",
              $this$toCustomerInfo.getLicensePlate() != null ?
                    $this$toCustomerInfo.getLicensePlate() :
                    "");
    }
}
