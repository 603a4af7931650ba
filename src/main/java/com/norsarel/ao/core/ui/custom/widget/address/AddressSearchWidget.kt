package com.norsarel.ao.core.ui.custom.widget.address

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import app.ui.tint.ThemeTinter
import address.search.listeners.AddressListConsumer
import address.search.listeners.ClearTextOnTouchListener
import address.search.listeners.GeocodeSearchFunction
import address.search.listeners.NoOpAddressListLambda
import address.search.listeners.NoOpUnitLambda
import address.search.listeners.NotBlankPredicate
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.tasker.geocode.IGeocodeTasker
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.unionjoints.engage.R
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Derived TextInputLayout which will contain in it self EditText, under custom style and logic
 *
 * @param context - is the view context
 * @param attributes - is our xml attr with all customisation
 */
@SuppressLint("CheckResult")
class AddressSearchWidget(context: Context, attributes: AttributeSet) : TextInputLayout(context, attributes) {

    /**
     * Dependencies from dagger module for work with colors manager
     */
    @Inject
    lateinit var colorsManager: ThemeTinter

    /**
     * Dependencies from dagger module for work with Tasker
     */
    @Inject
    lateinit var geocodeTasker: IGeocodeTasker

    /**
     * Dependencies from dagger module for get a string
     */
    @Inject
    lateinit var stringManager: IStringsManager

    /**
     * Current input view, which will placed inside a TextInputLayout
     */
    private lateinit var etAddressInput: AppCompatEditText

    /**
     * The input view, for the clear-icon touch listener
     */
    val addressInput: AppCompatEditText get() = etAddressInput

    /**
     * Current drawable from left side of [etAddressInput]
     */
    private var searchIcon: Drawable? = null

    /**
     * Current drawable from end side of [etAddressInput]
     */
    private var cancelIcon: Drawable? = null

    /**
     * Callback that will give a click for clear button
     */
    var onClear: () -> Unit = NoOpUnitLambda

    /**
     * Callback that will give a click for geocode addressSearch
     */
    var onGeocode: (List<CustomerAddress>) -> Unit = NoOpAddressListLambda

    /**
     * Flag for check is current [etAddressInput] has focus
     */
    var focused = false

    /**
     * Subscription for proceed input from editText
     */
    private lateinit var textSubscription: Disposable

    /**
     * Listener, that helps to understand, when click is performed
     */
    private val touchListener = ClearTextOnTouchListener(this)

    /**
     * Init function contains all needet injection from dagger and initilization for work with subcription
     * and observe for flow, which come from [etAddressInput]
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).also {
            // All three are set here rather than by member injection, so they exist before the
            // layout setup below uses them.
            colorsManager = it.provideColorsManagerProvider.get()
            geocodeTasker = it.provideGeocodeTaskerProvider.get()
            stringManager = it.provideStringsManagerProvider.get()
        }

        // The layout must be inflated into this view before the edit text can be looked up.
        inflate(this.context, R.layout.widget_address_search_input_layout, this)
        etAddressInput = findViewById(R.id.widget_address_search_input_et)
        searchIcon =
            colorsManager.getTintedDrawable(R.drawable.ic_search_black_24dp, R.color.androidGray)
        cancelIcon =
            colorsManager.getTintedDrawable(R.drawable.ic_cancel_black_24dp, R.color.darkGray)

        // The search icon is shown from the start while the clear icon stays hidden until focus or
        // text appears.
        setCancelIconVisible(false)
        // The touch listener decides when a tap lands on the clear icon, so it depends on the
        // drawables set just above.
        etAddressInput.setOnTouchListener(touchListener)

        // Subscription for observe text editing and proceed an output
        textSubscription =
            RxTextView.textChanges(etAddressInput).debounce(300, TimeUnit.MILLISECONDS).filter(NotBlankPredicate)
                .switchMap(GeocodeSearchFunction(this)).subscribe(AddressListConsumer(this))
    }

    /**
     * function for setting [hintText] to current UI from string resources
     */
    fun setHintText(hintText: Int) {
        etAddressInput.hint = stringManager.get(hintText)
    }

    /**
     * function for setting [focus] for EditText, and throws it to specific field
     */
    fun setOnFocusChange(onFocus: (hasFocus: Boolean) -> Unit) {
        // Replaces any earlier focus listener; only the latest handler is called.
        etAddressInput.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                // Show clear icon if editText is focused or not blank
                this@AddressSearchWidget.setCancelIconVisible(hasFocus || !etAddressInput.text.isNullOrBlank())
                // The flag is updated before the caller's callback runs, so the callback can read
                // the current state.
                focused = hasFocus
                onFocus(hasFocus)
            }
        }
    }

    /**
     * function for setting [visible] fpr cancelIcon, which helps us to understand current state of input
     */
    fun setCancelIconVisible(visible: Boolean) {
        // The relative setter puts the search icon at start and the clear icon at end, mirroring
        // in right-to-left layouts.
        etAddressInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
            searchIcon,
            null,
            if (visible) cancelIcon else null,
            null
        )
    }

    /**
     * function for setting [text] to EditText
     */
    fun setText(text: String?) {
        // Setting text also emits through the text subscription, so a non-blank value can start a
        // geocode search after the debounce.
        etAddressInput.setText(text)
        // Focus is dropped so the focus listener can hide the clear icon when the new text is
        // blank.
        etAddressInput.clearFocus()
    }

    /**
     * function for cleanup focus from editText
     */
    fun clearAddressFocus() {
        // The service may be absent, so the keyboard is hidden only when it is available.
        val imm: InputMethodManager? =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(etAddressInput.windowToken, 0)
        etAddressInput.clearFocus()
    }

    /**
     * function for dispose [textSubscription], if it's not has been disposed
     */
    fun disposeSubscription() {
        // Safe to call more than once; a second call does nothing. It must be called when the
        // widget goes away, or the subscription keeps the view alive.
        if (!textSubscription.isDisposed) {
            textSubscription.dispose()
        }
    }
}
