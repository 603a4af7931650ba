package com.norsarel.ao.core.control.tasker.geocode.impl

import android.location.Address
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class GeocodeSubscriber(private val tasker: GeocodeTasker, private val searchTerm: String) : ObservableOnSubscribe<List<Address>> {
    override fun subscribe(emitter: ObservableEmitter<List<Address>>) {
        try {
            // Asks for at most 10 results.
            val allAvailableLocations = tasker.geocodeHelper.searchLocations(searchTerm, 10)
            val createEmitter = emitter

            // A null result is reported as an error instead of being emitted
            if (allAvailableLocations == null) {
                // A null result becomes an error, which downstream maps to an empty list.
                createEmitter.onError(NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."))
            } else if (!createEmitter.isDisposed) {
                createEmitter.onNext(allAvailableLocations)
            }
            // Completion is sent only if the emitter was not already disposed or errored.
            if (!createEmitter.isDisposed) {
                // onComplete also disposes the emitter, even if the downstream onComplete throws.
                createEmitter.onComplete()
            }
        } catch (exception: Exception) {
            emitter.onError(exception)
        }
    }
}
