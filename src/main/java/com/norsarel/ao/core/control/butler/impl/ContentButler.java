/*
 * Tracks per image URL when a cache signature was last stamped and the outcome of the last load
 * with its expiry time, and persists both maps plus a CDN base URL in ContentState.
 * getImageSignature reuses a stored timestamp as a TimedCacheKey until the timestamp passes a
 * fixed age or the URL's load record expires, and then stamps a new one through
 * createImageSignature. setImageExpiration and setFailedImageExpiration record load outcomes,
 * which feed imageIsKnownFailure and that expiry check. restoreCurrentState makes sure both maps
 * exist after loading, and every change is saved at once.
 */
package com.norsarel.ao.core.control.butler.impl;

import app.di.AppUtilsKt;
import app.cache.ImageCacheData;
import app.cache.TimedCacheKey;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IContentButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;

public class ContentButler extends BaseButler implements IContentButler {

    private static final String ERROR_TAG = "ContentButler";

    @Override
    public void cleanOldCacheEntries() {
        // A fixed offset in milliseconds; timestamps and expirations earlier than now minus it are
        // dropped. Example: with now at 1,000,000,000 the cutoff is 370,000,000, so a timestamp of
        // 300,000,000 is removed.
        long offset = 630000000L;

        long time = System.currentTimeMillis() - offset;

        // Keys from both maps are merged into a separate set, so a key present in only one map is
        // still visited, and each lookup is null-checked.
        Set<String> keySet = new HashSet<>();

        keySet.addAll(((ContentState) state).imageTimestampMap.keySet());
        keySet.addAll(((ContentState) state).imageCacheDataMap.keySet());

        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();

            Long timestamp = ((ContentState) state).imageTimestampMap.get(key);
            if (timestamp != null && timestamp < time) {
                ((ContentState) state).imageTimestampMap.remove(key);
                engageLogger.v(ERROR_TAG, "Removed image timestamp. " + key);
            }

            ImageCacheData cacheData = ((ContentState) state).imageCacheDataMap.get(key);
            if (cacheData != null && cacheData.getExpiration() < time) {
                ((ContentState) state).imageCacheDataMap.remove(key);
                engageLogger.v(ERROR_TAG, "Removed image cache data. " + key);
            }
        }

        saveStateToPersistence();
    }


    /**
     * Clears the image timestamp and cache data maps, but does nothing to
     * the actual image caches.
     */
    @Override
    public void clearCache() {
        engageLogger.v(ERROR_TAG, "Image cache cleared.");

        ((ContentState) state).imageTimestampMap.clear();
        ((ContentState) state).imageCacheDataMap.clear();

        saveStateToPersistence();
    }


    /**
     * Records now as the URL's timestamp and returns a key built from that same time, which
     * getImageSignature reuses until it is replaced.
     */
    public final TimedCacheKey createImageSignature(String url) {
        long now = System.currentTimeMillis();
        ((ContentState) state).imageTimestampMap.put(url, now);

        engageLogger.v(ERROR_TAG, "New image timestamp = " + now + ". " + url);

        return new TimedCacheKey(now);
    }


    @Override
    public String getCdnBaseUrl() {
        return ((ContentState) state).cdnBaseURL;
    }


    @Override
    public TimedCacheKey getImageSignature(String url) {
        // A null URL cannot be looked up, so it gets a key for the current time, and that key is
        // not stored.
        if (url == null) {
            return new TimedCacheKey(System.currentTimeMillis());
        }

        Long lastRetrieval = ((ContentState) state).imageTimestampMap.get(url);

        // A new signature is made when none is stored or the stored one is older than the fixed
        // offset. Example: with now at 100,000,000 the cutoff is 10,000,000, so a timestamp of
        // 5,000,000 is replaced.
        if (lastRetrieval == null || lastRetrieval < (System.currentTimeMillis() - 90000000L)) {
            return createImageSignature(url);
        }
        else {
            ImageCacheData cacheData = ((ContentState) state).imageCacheDataMap.get(url);

            // A stored timestamp is also replaced when the URL's load record has expired; with no
            // record, the stored timestamp is kept.
            if (cacheData != null  && cacheData.getExpiration() < System.currentTimeMillis()) {
                return createImageSignature(url);
            }
            else {
                return new TimedCacheKey(lastRetrieval);
            }
        }
    }


    @Override
    public Object getStateInstance() {
        return new ContentState();
    }


    @Override
    public boolean imageIsKnownFailure(String url) {
        boolean isKnownFailure = true;

        // A null URL is reported as a known failure.
        if (url == null) {
            return isKnownFailure;
        }

        // Only an unexpired record marked unsuccessful counts as a failure; a success returns
        // false.
        ImageCacheData cacheData = ((ContentState) state).imageCacheDataMap.get(url);

        // No cache data, or data has expired
        if (cacheData == null || cacheData.getExpiration() < System.currentTimeMillis()) {
            return false;
        }

        // Cache data is valid
        if (!cacheData.getSuccess()) {
            return true;
        }

        return false;
    }


    @Override
    public void inject() {
        // Sets only the base fields, because this butler uses no other services.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();

        this.app = AppUtilsKt.provideApp(injector.engageModule);
        this.bus = injector.provideBusProvider.get();
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        this.engageLogger = injector.provideEngageLoggerProvider.get();
        this.vault = injector.provideVaultProvider.get();
    }


    @Override
    public void restoreCurrentState(Gson gson) {
        // Fields of a new ContentState start null, and stored JSON may lack the maps, so each
        // missing map is created empty and the result saved.
        super.restoreCurrentState(gson);

        if (((ContentState) state).imageTimestampMap == null) {
            ((ContentState) state).imageTimestampMap = new ConcurrentHashMap<>();
        }

        if (((ContentState) state).imageCacheDataMap == null) {
            ((ContentState) state).imageCacheDataMap = new ConcurrentHashMap<>();
        }

        saveStateToPersistence();
    }


    @Override
    public void setCdnBaseUrl(String cdnBaseUrl) {
        ((ContentState) state).cdnBaseURL = cdnBaseUrl;
        saveStateToPersistence();
    }


    /**
     * Called when an image load failed. Stores when the failure expires.
     * @param url the URL of the image
     */
    @Override
    public void setFailedImageExpiration(String url) {
        if (((ContentState) state).imageTimestampMap == null) {
            ((ContentState) state).imageTimestampMap = new ConcurrentHashMap<>();
        }

        long offset = 90000000L;
        // imageIsKnownFailure returns true for this URL until now plus the fixed offset has
        // passed.
        long expiration = System.currentTimeMillis() + offset;

        ImageCacheData cacheData = new ImageCacheData(expiration, false);

        ((ContentState) state).imageCacheDataMap.put(url, cacheData);

        engageLogger.v(ERROR_TAG, "Load failed. Expires " + expiration + ". " + url);

        saveStateToPersistence();
    }


    /**
     * Called when an image successfully loads. Stores the time
     * that the image is still valid.
     * @param url the URL of the image
     */
    @Override
    public void setImageExpiration(String url, long expiration) {
        if (((ContentState) state).imageCacheDataMap == null) {
            ((ContentState) state).imageCacheDataMap = new ConcurrentHashMap<>();
        }

        // The expiration is an absolute time in milliseconds, compared with
        // System.currentTimeMillis; while it is in the future, a success record keeps the stored
        // signature.
        ImageCacheData cacheData = new ImageCacheData(expiration, true);

        ((ContentState) state).imageCacheDataMap.put(url, cacheData);

        engageLogger.v(ERROR_TAG, "Load succeeded. Expires " + expiration + ". " + url);

        saveStateToPersistence();
    }


    /* Classes for Disk Persistence */

    public class ContentState {
        public String cdnBaseURL;
        /**
         * URL to the time, in epoch milliseconds, at which its current signature was stamped.
         */
        public ConcurrentHashMap<String, Long> imageTimestampMap;
        /**
         * URL to its last load outcome and the time at which that record expires.
         */
        public ConcurrentHashMap<String, ImageCacheData> imageCacheDataMap;
    }

    /* END Classes for Disk Persistence */


    @Override
    public String getStateKey() {
        return "ImageUrlState";
    }
}
