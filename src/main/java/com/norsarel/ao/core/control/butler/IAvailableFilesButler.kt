/*
 * Contract for keeping per-menu file URL lists and resolving a file name by design id, code and
 * size.
 */
package com.norsarel.ao.core.control.butler

interface IAvailableFilesButler {

    fun setAvailableFiles(menuId: Int, fileUrls: List<String>?)

    fun clearCache()

    fun getCurrentLoadedDesignIds(): Set<Int>

    fun getFileName(designId: Int, code: String, isLarge: Boolean): String?

    fun isAvailableFileListStale(menuId: Int): Boolean

}
