/*
 * Reads stored sites from the Room database, either as a blocking list or as LiveData from the
 * DAO.
 */
package com.radiusnetworks.flybuy.sdk.data.site

import androidx.lifecycle.LiveData

import com.radiusnetworks.flybuy.sdk.data.room.database.AppDatabase
import com.radiusnetworks.flybuy.sdk.data.room.domain.Site

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class LocalSitesDataStore(private val db: AppDatabase) : LocalSitesRepository {

    /**
     * Fetches all sites synchronously.
     */
    override fun getAll(): List<Site> = runBlocking {
        var sites: List<Site>? = null
        // The DAO query runs on the IO dispatcher while runBlocking waits on join, so the calling
        // thread blocks until the query finishes.
        CoroutineScope(Dispatchers.IO).launch {
            sites = db.siteDao().all()
        }.join()
        // Returns an empty list if sites was still null.
        sites ?: emptyList()
    }

    /**
     * Fetches all sites and returns as a [LiveData] object.
     */
    override val allLiveData: LiveData<List<Site>>
        get() = db.siteDao().allLiveData()
}
