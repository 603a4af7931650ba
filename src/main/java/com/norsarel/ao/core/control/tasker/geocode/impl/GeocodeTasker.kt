/*
 * Turns search text into a list of addresses through the injected location searcher, exposed as an
 * RxJava Observable. GeocodeSubscriber runs the search on subscription and reads geocodeHelper
 * from this tasker, so inject must have run first. The chain equals create, subscribeOn(io),
 * observeOn(mainThread) and onErrorReturn, built from the operator classes directly.
 */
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
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableObserveOn
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.schedulers.Schedulers

class GeocodeTasker : BaseTasker(), IGeocodeTasker {

    /**
     * Read on the io thread by GeocodeSubscriber, and if it is still unset, the access exception
     * is caught there and the caller only sees an empty list.
     */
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

    /**
     * Nothing runs until subscription, and each new subscriber triggers a fresh search.
     */
    override fun loadGeocodedSitesObservable(searchTerms: String): Observable<List<Address>> {
        // Geocodes on a background scheduler, delivers on the main thread and turns errors into an empty list
        val createObservable = ObservableCreate(GeocodeSubscriber(this, searchTerms))
        val backgroundScheduler = Schedulers.io()
        Objects.requireNonNull(backgroundScheduler, "scheduler is null")
        val subscribeOnObservable = ObservableSubscribeOn(createObservable, backgroundScheduler)
        val mainThreadScheduler = AndroidSchedulers.mainThread()
        val bufferSize = Flowable.bufferSize()
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        // With delayError false, an error can overtake a pending list on the main thread, and the
        // caller then gets an empty list instead.
        val observeOnObservable = ObservableObserveOn(subscribeOnObservable, mainThreadScheduler, false, bufferSize)
        // Any upstream error becomes an empty list instead of an error signal.
        return ObservableOnErrorReturn(observeOnObservable, NullOnErrorFunction)
    }
}
