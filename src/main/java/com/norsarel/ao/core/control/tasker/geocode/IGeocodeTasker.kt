/*
 * Contract for geocoding free-text search terms into addresses, delivered as an Observable.
 */
package com.norsarel.ao.core.control.tasker.geocode

import android.location.Address
import io.reactivex.Observable

interface IGeocodeTasker {
    fun loadGeocodedSitesObservable(searchTerms: String): Observable<List<Address>>
}
