package com.norsarel.ao.core.control.tasker.site;

public interface ILoadSiteInstructionsTasker {

    /**
     * Receives the texts of the site's instructions, in order, or the failure.
     */
    interface LoadSiteInstructionsCallback {
        void onLoadSiteInstructionsSuccess(java.util.List<String> siteInstructions);

        void onLoadSiteInstructionsFail(Throwable error);
    }

    /**
     * Get instructions for site by siteId
     *
     * @param siteId
     * @param typeId
     * @param callback
     */
    void getSiteInstructions(long siteId,int typeId, LoadSiteInstructionsCallback callback);
}
