package com.norsarel.ao.core.control.tasker.geocode.impl

import android.location.Address
import s.b.e
import s.b.f
import s.b.o.e.a.b

internal class GeocodeSubscriber(private val tasker: GeocodeTasker, private val searchTerm: String) : f<List<Address>> {
    override fun subscribe(emitter: e<List<Address>>) {
        try {
            // Asks for at most 10 results.
            val allAvailableLocations = tasker.geocodeHelper.searchLocations(searchTerm, 10)
            val createEmitter = emitter as b.a<List<Address>>

            // A null result is reported as an error instead of being emitted
            if (allAvailableLocations == null) {
                // A null result becomes an error, which downstream maps to null.
                createEmitter.a(NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."))
            } else if (!createEmitter.isDisposed()) {
                createEmitter.e.c(allAvailableLocations)
            }
            // Completion is sent only if the emitter was not already disposed or errored.
            if (!createEmitter.isDisposed()) {
                try {
                    createEmitter.e.onComplete()
                } finally {
                    // Disposing after onComplete releases the emitter even if onComplete throws.
                    s.b.o.a.b.dispose(createEmitter)
                }
            }
        } catch (exception: Exception) {
            (emitter as b.a<List<Address>>).a(exception)
        }
    }
}
