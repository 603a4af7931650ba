package com.norsarel.ao.core.control.tasker.site;

public interface ILoadSiteInstructionsTasker {

    /**
     * Only CheckInConfirmationFragment.InstructionsCallback is accepted by the implementation,
     * which casts the callback to that type to reach its fragment.
     */
    interface LoadSiteInstructionsCallback {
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
