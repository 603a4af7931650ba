package com.norsarel.ao.core.control.tasker.launch;

/**
 * Interface for the LoadStringsTasker.
 */
public interface ILoadStringsTasker {
    /**
     * Callback definition for when LoadStrings completes
     */
    interface LoadStringsCallback {
        /**
         * Called from loadStrings on every path: up to date, no CDN base url, success or failure.
         */
        void onComplete();
    }

    /**
     * Retrieves String data downloaded from the CDN.
     *
     * @param callback If provided, will be notified when the process is complete.
     */
    void loadStrings(LoadStringsCallback callback);
}
