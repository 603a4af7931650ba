/*
 * Receives the loyalty barcode bitmap, ends the fragment's barcode loading state, and shows the
 * image only when a bitmap arrived.
 */
package loyalty.barcode;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.norsarel.ao.core.control.tasker.customer.ILoyaltyBarcodeTasker;

public final class BarcodeLoadedCallback implements ILoyaltyBarcodeTasker.GetBarcodeCallback {
    public final BarcodeFragment owner;

    public BarcodeLoadedCallback(BarcodeFragment owner) {
        this.owner = owner;
    }

    @Override public final void onBitmapLoaded(@Nullable Bitmap bitmap) {
        // Loading is cleared even for a null bitmap, so a failed load does not stay in the loading
        // state.
        this.owner.setBarcodeLoading(false);
        if (bitmap != null) {
            this.owner.barcodeImage.setImageBitmap(bitmap);
            this.owner.setBarcodeLoading(false);
        }
    }
}
