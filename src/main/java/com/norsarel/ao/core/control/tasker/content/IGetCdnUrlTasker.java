package com.norsarel.ao.core.control.tasker.content;

/**
 * Fetches the CDN location and stores its base URL in the content butler.
 */
public interface IGetCdnUrlTasker {

    /**
     * Calls the CDN content client to get a CDN URL, then stores it with the content butler
     */
    void getCdnUrl(GetCdnUrlCallback callback);

    interface GetCdnUrlCallback {
        void onCdnUrlReady();
    }
}
