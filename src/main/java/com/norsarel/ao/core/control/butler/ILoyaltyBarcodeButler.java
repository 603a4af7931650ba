/*
 * Declares an in-memory cache for a loyalty barcode Bitmap, which is initialized, set, cleared and
 * read through these methods.
 */
package com.norsarel.ao.core.control.butler;

import android.graphics.Bitmap;

public interface ILoyaltyBarcodeButler {

  void initializeBarcodeMemoryCache();

  void setLoyaltyBarcodeMemCache(Bitmap barcodeBitmap);

  void clearLoyaltyBarcodeMemCache();

  Bitmap getLoyaltyBarCodeFromMemCache();

}
