package com.norsarel.ao.core.control.butler.impl;

import android.graphics.Bitmap;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ILoyaltyBarcodeButler;

import java.util.Objects;

import androidx.collection.LruCache;

/**
 * Holds a single barcode bitmap under one fixed key; every accessor is a no-op or returns null
 * until initializeBarcodeMemoryCache has run.
 */
public class LoyaltyBarcodeButler implements ILoyaltyBarcodeButler {

	private static final String LOYALTY_CACHE_KEY = "barcode_key";
	public LruCache<String, Bitmap> loyaltyBarcodeMemCache;

	public LoyaltyBarcodeButler() {
		Objects.requireNonNull((DaggerEngageComponent) EngageDaggerManager.getInjector());
	}

	/**
	 * Clears the memory cache.
	 */
	@Override
	public void clearLoyaltyBarcodeMemCache() {
		if (loyaltyBarcodeMemCache != null) {
			// A target size of -1 evicts every entry, since no size can be at or below it.
			loyaltyBarcodeMemCache.trimToSize(-1);
		}
	}

	/**
	 * Retrieves the loyalty barcode from the memory cache.
	 *
	 * @return loyalty barcode.
	 */
	@Override
	public Bitmap getLoyaltyBarCodeFromMemCache() {
		if (loyaltyBarcodeMemCache != null) {
			return loyaltyBarcodeMemCache.get(LOYALTY_CACHE_KEY);
		}
		return null;
	}

	/**
	 * Initialize Memory cache.
	 */
	@Override
	public void initializeBarcodeMemoryCache() {
		// Runs once; later calls keep the existing cache and its contents.
		if (loyaltyBarcodeMemCache == null) {
			// Get max available VM memory, exceeding this amount will throw an
			// OutOfMemory exception. Stored in kilobytes as LruCache takes an
			// int in its constructor.
			final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
			// One eighth of the heap limit in kilobytes, e.g. a 256 MB heap gives 262144 / 8 =
			// 32768.
			final int cacheSize = memClass / 8;
			loyaltyBarcodeMemCache = new LruCache<String, Bitmap>(cacheSize) {

				// With every entry sized 0 the size limit never evicts anything, so at most the
				// single key is held.
				@Override
				public int sizeOf(String key, Bitmap bitmap) {
					// Entries are not counted toward the cache size.
					return 0;
				}
			};
		}
	}

	/**
	 * Puts the loyalty barcode in cache.
	 *
	 * @param loyaltyBarcode the loyalty barcode bitmap.
	 */
	@Override
	public void setLoyaltyBarcodeMemCache(Bitmap loyaltyBarcode) {
		if (loyaltyBarcodeMemCache != null) {
			// Replaces any earlier barcode, because the key never changes.
			loyaltyBarcodeMemCache.put(LOYALTY_CACHE_KEY, loyaltyBarcode);
		}
	}
}
