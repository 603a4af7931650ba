package com.norsarel.ao.core.control.tasker.geocode.impl

import android.location.Address
import app.di.provideContext
import app.locator.LocationSearcher
import api.EngageApiDirector
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.control.tasker.geocode.IGeocodeTasker
import java.util.Objects
import javax.inject.Inject
import s.b.d
import s.b.o.e.a.b
import s.b.o.e.a.g
import s.b.o.e.a.h
import s.b.o.e.a.k

class GeocodeTasker : BaseTasker(), IGeocodeTasker {

    @Inject
    lateinit var geocodeHelper: LocationSearcher

    override fun inject() {
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = component.provideAnalyticsHelperProvider.get()
        bus = component.provideBusProvider.get()
        context = provideContext(component.engageModule)
        Objects.requireNonNull(component.engageModule)
        engageApiDirector = EngageApiDirector.instance
        stringsManager = component.provideStringsManagerProvider.get()

        geocodeHelper = component.provideGeocodeHelperProvider.get()
    }

    override fun loadGeocodedSitesObservable(searchTerms: String): d<List<Address>> {
        // Geocodes on a background scheduler, delivers on the main thread and turns errors into null
        val createObservable = b(GeocodeSubscriber(this, searchTerms))
        val backgroundScheduler = s.b.q.a.b
        Objects.requireNonNull(backgroundScheduler, "scheduler is null")
        val subscribeOnObservable = k(createObservable, backgroundScheduler)
        val mainThreadScheduler = s.b.k.b.a.a()
        val bufferSize = s.b.b.a
        // Validates that the default buffer size is positive before it is used by observeOn.
        s.b.o.b.b.a(bufferSize, "bufferSize")
        val observeOnObservable = g(subscribeOnObservable, mainThreadScheduler, false, bufferSize)
        // Any upstream error becomes a null emission instead of an error signal.
        return h(observeOnObservable, NullOnErrorFunction)
    }
}
