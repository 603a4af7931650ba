/*
 * Turns each query text into an Observable of geocoded address lists by passing its String form to
 * the widget's geocodeTasker; no state is kept besides the widget reference.
 */
package address.search.listeners

import android.location.Address
import com.norsarel.ao.core.ui.custom.widget.address.AddressSearchWidget
import io.reactivex.Observable
import io.reactivex.functions.Function

class GeocodeSearchFunction(AddressSearchWidget: AddressSearchWidget) : Function<CharSequence, Observable<List<Address>>> {

    private val searchWidget: AddressSearchWidget


    init {
        searchWidget = AddressSearchWidget
    }
    override fun apply(t: CharSequence): Observable<List<Address>> {
        return searchWidget.geocodeTasker.loadGeocodedSitesObservable(t.toString())
    }
}
