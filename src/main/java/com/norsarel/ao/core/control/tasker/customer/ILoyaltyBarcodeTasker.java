package com.norsarel.ao.core.control.tasker.customer;

/**
 * Supplies the loyalty barcode image.
 */
public interface ILoyaltyBarcodeTasker {
    /**
    * Get the Loyalty Barcode image
    */
    void getLoyaltyBarcode(GetBarcodeCallback callback);

    /**
     * Prepares the in-memory barcode cache.
     */
    void initializeLoyaltyBarcodeMemCache();

    interface GetBarcodeCallback {
        /** Gets the barcode image, or null when none could be made. */
        void onBitmapLoaded(android.graphics.Bitmap bitmap);
    }
}
