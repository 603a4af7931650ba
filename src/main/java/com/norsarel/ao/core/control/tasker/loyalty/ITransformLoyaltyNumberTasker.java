package com.norsarel.ao.core.control.tasker.loyalty;

/**
 * Interface for the TransformLoyaltyNumberTasker.
 */
public interface ITransformLoyaltyNumberTasker {
    /**
     * Callback definition fired when the API request is complete.
     */
    interface TransformLoyaltyNumberCallback {
    }

    /**
     * Call the API method to transform the scanned loyalty number.
     *
     * @param onSiteScanData The scanned on-site data to transform
     * @param callback       Allows the response to be received asynchronously
     */
    void transformLoyaltyNumber(String onSiteScanData, TransformLoyaltyNumberCallback callback);

}
