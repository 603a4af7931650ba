/*
 * Contract for refreshing a design's available-files list, with a base-design shortcut and a
 * callback that only signals completion and carries no result or error.
 */
package com.norsarel.ao.core.control.tasker.content

interface IGetAvailableFilesTasker {

    /**
     * Loads available files for the base design
     */
    fun getBaseDesignAvailableFiles(forceRefresh: Boolean, callback: GetAvailableFilesCallback?)

    fun getAvailableFiles(designId: Int, forceRefresh: Boolean, callback: GetAvailableFilesCallback?)

    interface GetAvailableFilesCallback {
        fun onCompletion()
    }

}
