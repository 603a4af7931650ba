package com.norsarel.ao.core.control.butler.impl

import app.di.provideApp
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IAvailableFilesButler
import com.norsarel.ao.core.control.butler.base.BaseButler

/**
 * Butler to handle image file names available per design.
 */
class AvailableFilesButler : BaseButler<Any>(), IAvailableFilesButler {

    /**
     * Clear the file name cache.
     */
    override fun clearCache() {
        // Removing every design, including the base design, forces isAvailableFileListStale to
        // report true for all of them until they are set again.
        availableFilesState.availableFilesMap.clear()
        saveStateToPersistence()
    }

    /**
     * This is a live view of the cache keys, so it changes as designs are set or cleared.
     */
    override fun getCurrentLoadedDesignIds(): Set<Int> = availableFilesState.availableFilesMap.keys

    /**
     * Retrieves the file name given its designId and base image name
     * @param designId Desired design id.
     * @param baseImageName The file name of the base image
     * @param hasExtension Does the base image contain an extension
     * @return The exact file name for the image to use or empty if not found.
     */
    override fun getFileName(designId: Int, baseImageName: String, hasExtension: Boolean): String {
        // Always work in lower case
        val lowerCaseShortName = baseImageName.lowercase(java.util.Locale.getDefault())

        // If there's no entry for the design, there's nothing to look up.
        availableFilesState.availableFilesMap[designId]?.let { availableFilesList ->
            val availableFilesMap = availableFilesList.availableFileNamesMap

            // Keys are stored lower case, so a lookup name "Logo.PNG" becomes "native_logo.png"
            // before matching.
            val key = StringBuilder(NATIVE_PREFIX)
            // With hasExtension true but no dot in the name, this is -1 and the substring call
            // below throws.
            val dotIndex = lowerCaseShortName.lastIndexOf('.')

            // Optimize compare if there's an extension.
            if (hasExtension) {
                // remove extension
                key.append(lowerCaseShortName.substring(0, dotIndex))
                // The extension is appended back unchanged, so the key equals prefix plus the full
                // lower case name; only an exact match is returned, no other extensions are tried.
                val actualKey = key.append(lowerCaseShortName.substring(dotIndex)).toString()
                return availableFilesMap[actualKey].orEmpty()
            } else {
                key.append(lowerCaseShortName)
            }

            // No extension already. Run through list of extensions.
            val extensions = arrayOf(".gif", ".jpg", ".jpeg", ".png")

            // Extensions are tried in this order, so if both "native_x.gif" and "native_x.png"
            // exist, the gif name wins.
            val len = extensions.size
            for (i in 0 until len) {
                // Run through all the possible extensions.
                val actualKey = key.toString() + extensions[i]
                if (availableFilesMap.containsKey(actualKey)) {
                    return availableFilesMap[actualKey].orEmpty()
                }
            }
        }
        // Empty means either no list for the design or no matching name; callers cannot tell
        // which.
        return ""
    }

    override fun getStateInstance(): Any = AvailableFilesState()

    override fun getStateKey(): String = "AvailableFilesState"

    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            app = provideApp(it.engageModule)
            bus = it.provideBusProvider.get()
            context = provideContext(it.engageModule)
            engageLogger = it.provideEngageLoggerProvider.get()
            vault = it.provideVaultProvider.get()
        }
    }

    /**
     * A design with no list counts as stale, so callers fetch it before the first lookup.
     */
    override fun isAvailableFileListStale(designId: Int): Boolean {
        val availableFilesList = availableFilesState.availableFilesMap[designId]

        // No entry for the design means the list is stale.
        if (availableFilesList == null) return true

        // Stale if it's 25 hours old or older.
        val oldestAcceptableTimestamp = System.currentTimeMillis() - STALE_AFTER_MILLIS
        // With STALE_AFTER_MILLIS at 90,000,000, a list saved exactly 25 hours ago is already
        // stale, because the comparison is inclusive.
        return oldestAcceptableTimestamp >= availableFilesList.filesTimestamp
    }

    /**
     * Sets the file entries for a given designId. Also clears the cached entries of all
     * other designIds except the base design.
     * @param designId The designId to associate with the files.
     * @param fileNames The file entries (case insensitive) to set
     */
    override fun setAvailableFiles(designId: Int, fileNames: List<String>?) {
        // Clear all except the designId passed and the base design
        availableFilesState.availableFilesMap.keys.filter {
            // The base design survives every switch, so its names stay cached while other designs
            // come and go.
            it != designId && it != DESIGN_ID_BASE
        }.forEach {
            availableFilesState.availableFilesMap.remove(it)
        }

        val availableFileList = AvailableFileList()
        // A null list still stores an empty, timestamped entry, so the design counts as fresh but
        // every lookup returns empty.
        fileNames?.forEach { filename ->
            // Always add lower case keys. Make lookup easier.
            val lowerCaseFileName = filename.lowercase(java.util.Locale.getDefault())
            // Names differing only in case collapse to one key; the last one in the list wins.
            availableFileList.availableFileNamesMap[lowerCaseFileName] = filename
        }

        availableFileList.filesTimestamp = System.currentTimeMillis()

        // This replaces any previous list for the design rather than merging into it.
        availableFilesState.availableFilesMap[designId] = availableFileList

        saveStateToPersistence()
    }

    /**
     * State class for the lookup table.
     */
    class AvailableFilesState {
        @JvmField
        var availableFilesMap: HashMap<Int, AvailableFileList> = HashMap()
    }

    /**
     * Lookup table of file names for a given design id.
     * Keys are the lower case file names, values the file names
     * as they were given.
     */
    class AvailableFileList {
        /**
         * Timestamp when this data was last updated.
         */
        @JvmField
        var filesTimestamp: Long = 0

        /**
         * Lower case file names mapped to the file names as given.
         * Lower case keys help with case insensitive file names.
         */
        @JvmField
        var availableFileNamesMap: HashMap<String, String> = HashMap()
    }

    /**
     * Persisted state of available files.
     */
    private val availableFilesState: AvailableFilesState
        get() = state as AvailableFilesState

    companion object {
        /**
         * Design id kept in the cache when other design ids are cleared.
         */
        const val DESIGN_ID_BASE = 1

        /**
         * Age in milliseconds (25 hours) after which a file list is stale.
         */
        const val STALE_AFTER_MILLIS = 90000000L

        /**
         * Prefix applied to image names for lookups.
         */
        const val NATIVE_PREFIX = "native_"
    }
}
