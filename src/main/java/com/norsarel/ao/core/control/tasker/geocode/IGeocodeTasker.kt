package com.norsarel.ao.core.control.tasker.geocode

import android.location.Address
import s.b.d

interface IGeocodeTasker {
    /**
     * Emits the matching addresses; errors are delivered as a null value.
     */
    fun loadGeocodedSitesObservable(searchTerms: String): d<List<Address>>
}
