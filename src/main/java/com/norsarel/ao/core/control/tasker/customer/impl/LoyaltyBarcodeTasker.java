/*
 * Supplies the customer's loyalty card number as a PDF417 barcode bitmap. A bitmap cached by the
 * barcode butler is returned directly. Otherwise GenerateBarcodeTask encodes the number on a
 * background thread, caches any result and delivers it on the main thread. Every path with a
 * non-null callback ends in exactly one onBitmapLoaded call, which carries null when there is no
 * customer, no number or when encoding fails.
 */
package com.norsarel.ao.core.control.tasker.customer.impl;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import api.EngageApiDirector;
import app.di.AppUtilsKt;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.pdf417.encoder.Compaction;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ILoyaltyBarcodeButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.ILoyaltyBarcodeTasker;
import com.norsarel.ao.core.model.customer.Customer;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LoyaltyBarcodeTasker extends BaseTasker implements ILoyaltyBarcodeTasker {

    @Inject public ICustomerButler customerButler;
    @Inject public ILoyaltyBarcodeButler loyaltyBarcodeButler;

    @Override
    public void inject() {
        DaggerEngageComponent comp = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = comp.provideAnalyticsHelperProvider.get();
        bus = comp.provideBusProvider.get();
        context = AppUtilsKt.provideContext(comp.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = comp.provideStringsManagerProvider.get();
        customerButler = comp.provideCustomerButlerProvider.get();
        loyaltyBarcodeButler = comp.provideLoyaltyBarcodeButlerProvider.get();
    }

    @Override
    public void getLoyaltyBarcode(final GetBarcodeCallback callback) {

        // With a null callback nothing is done at all, and no barcode is generated or cached.
        if (callback != null) {

            final Customer customer = customerButler.getCustomer();

            if (customer == null) {
                callback.onBitmapLoaded(null);
                return;
            }

            // A cache hit skips generation entirely.
            Bitmap barcode = loyaltyBarcodeButler.getLoyaltyBarCodeFromMemCache();

            if (barcode != null) {
                callback.onBitmapLoaded(barcode);
                return;
            }

            //Barcode is not in memory cache and needs to be created
            float barcodeHeight = 80;
            float barcodeWidth = 220;

            float density = context.getResources().getDisplayMetrics().density;
            barcodeHeight = barcodeHeight * density;
            barcodeWidth = barcodeWidth * density;

            // Height goes first and width second, and doInBackground reads them in that order, so
            // swapping them here would swap the requested dimensions.
            new GenerateBarcodeTask(loyaltyBarcodeButler, callback, customer.getLoyaltyCardNumber())
                    .execute((int) barcodeHeight, (int) barcodeWidth);
        }
    }

    @Override
    public void initializeLoyaltyBarcodeMemCache() {
        loyaltyBarcodeButler.initializeBarcodeMemoryCache();
    }

    /**
     * The class is static, so the task holds only the butler, callback and number passed in, and
     * no reference to the enclosing tasker.
     */
    public static class GenerateBarcodeTask extends AsyncTask<Integer, Void, Bitmap> {

        public String loyaltyNumber;
        public ILoyaltyBarcodeButler loyaltyBarcodeButler;
        public GetBarcodeCallback callback;

        public GenerateBarcodeTask(ILoyaltyBarcodeButler loyaltyBarcodeButler, GetBarcodeCallback callback, String loyaltyNumber) {
            this.loyaltyBarcodeButler = loyaltyBarcodeButler;
            this.callback = callback;
            this.loyaltyNumber = loyaltyNumber;
        }

        @Override
        public Bitmap doInBackground(Integer... ints) {
            // A missing card number or fewer than two size values yields null, which onPostExecute
            // passes to the callback without caching.
            if (loyaltyNumber == null || ints.length < 2) {
                return null;
            }

            int barcodeHeight = ints[0];
            int barcodeWidth = ints[1];

            PDF417Writer barcodeWriter;
            BitMatrix bitMatrix;
            Bitmap barcode = null;
            try {
                barcodeWriter = new PDF417Writer();
                HashMap<EncodeHintType, Object> decodeHints = new HashMap<>();
                // The hint asks the encoder to use numeric compaction for the card number.
                decodeHints.put(EncodeHintType.PDF417_COMPACTION, Compaction.NUMERIC);
                // Return the bitmap with the specified loyaltyNumber to produce a PDF417 barcode
                bitMatrix = barcodeWriter.encode(loyaltyNumber, BarcodeFormat.PDF_417, barcodeWidth, barcodeHeight, decodeHints);
                int bitMatrixHeight = bitMatrix.getHeight();
                int bitMatrixWidth = bitMatrix.getWidth();

                // The bitmap takes the matrix's own size, which the writer may make differ from
                // the requested width and height. RGB_565 has no alpha channel, which is enough
                // for black and white.
                barcode = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.RGB_565);

                int whiteColor = -1; // equivalent to Color.WHITE;
                int blackColor = -16777216; // equivalent to Color.BLACK;

                // Visits every pixel: set modules become black and all others white.
                for (int x = 0; x < bitMatrixWidth; x++) {
                    for (int y = 0; y < bitMatrixHeight; y++) {
                        barcode.setPixel(x, y, bitMatrix.get(x, y) ? blackColor : whiteColor);
                    }
                }
            } catch (WriterException | NumberFormatException e) {
                //Swallowed; no barcode is produced
            }

            // Stays null if encode threw, because the bitmap is only created after encoding
            // succeeds.
            return barcode;
        }

        @Override
        public void onPostExecute(Bitmap barcode) {
            // Only a real bitmap is cached, so a failed attempt is tried again on the next
            // request.
            if (barcode != null) {
                loyaltyBarcodeButler.setLoyaltyBarcodeMemCache(barcode);
            }
            // AsyncTask runs this method on the main thread, so the callback may touch the UI.
            callback.onBitmapLoaded(barcode);
        }
    }
}
