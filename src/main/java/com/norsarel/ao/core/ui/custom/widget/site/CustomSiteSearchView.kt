/*
 * Extends the appcompat SearchView so that a paused, non-empty query is geocoded and the addresses
 * reach the onGeocode callback on the main thread. Submit and text-change handling go through a
 * SearchQueryListener built on this view. Dependencies are injected in init before the inner text
 * field is tinted, and setBaseActivity must be called before the action view collapses.
 */
package com.norsarel.ao.core.ui.custom.widget.site

import android.content.Context
import android.location.Address
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import com.jakewharton.rxbinding3.widget.textChanges
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.tasker.geocode.IGeocodeTasker
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import app.ui.tint.ThemeTinter
import site.search.SearchQueryListener
import com.unionjoints.engage.R
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CustomSiteSearchView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : SearchView(context, attributeSet) {

    @Inject
    lateinit var colorsManager: ThemeTinter

    @Inject
    lateinit var stringsManager: IStringsManager

    @Inject
    lateinit var geocodeTasker: IGeocodeTasker

    internal var onGeocode: (List<Address>) -> Unit = {}

    var onSubmitSearch: (String) -> Unit = {}

    var onQueryTextChange: (String) -> Unit = {}

    private val queryTextListener = SearchQueryListener(this)

    private lateinit var baseActivity: BaseActivity

    /**
     * Injection must come first, because the tinting and the geocode pipeline below read lateinit
     * fields that throw UninitializedPropertyAccessException if used before inject.
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).inject(this)

        // search_src_text is the id of the text field inside appcompat's SearchView layout, so the
        // colours land on the field the user types in.
        val searchEditText = findViewById<EditText>(R.id.search_src_text)
        searchEditText.setTextColor(colorsManager.getThemeColor(R.color.titleBarText))
        searchEditText.setHintTextColor(colorsManager.getThemeColor(R.color.titleBarHint))

        // Geocode the typed query once typing pauses and hand the results back on the main thread
        searchEditText.textChanges()
                .debounce(400, TimeUnit.MILLISECONDS)
                .filter {
                    // textChanges emits the current text as soon as it is subscribed, so the empty
                    // initial value and a cleared field are dropped here. For example, typing
                    // "par", pausing 400 ms and then clearing sends one lookup, for "par".
                    it.isNotEmpty()
                }
                .switchMap {
                    // The tasker geocodes off the main thread; a newer query drops the older lookup.
                    geocodeTasker.loadGeocodedSitesObservable(it.toString())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Results are discarded until setOnGeocode replaces the default empty lambda.
                    onGeocode.invoke(it)
                }

        setOnQueryTextListener(queryTextListener)
    }

    override fun onActionViewCollapsed() {
        // This throws if setBaseActivity was never called; the home button and keyboard are
        // handled before the superclass collapse runs.
        baseActivity.toggleHomeButton(true)
        baseActivity.hideSoftKeyboard()
        super.onActionViewCollapsed()
    }

    fun setBaseActivity(baseActivity: BaseActivity) {
        this.baseActivity = baseActivity
    }

    fun setOnGeocode(onGeocode: (List<Address>) -> Unit) {
        this.onGeocode = onGeocode
    }

    /**
     * Resolves a string resource id through stringsManager and passes the text to SearchView's
     * CharSequence overload.
     */
    fun setQueryHint(hintResId: Int) {
        super.setQueryHint(stringsManager.get(hintResId))
    }
}
