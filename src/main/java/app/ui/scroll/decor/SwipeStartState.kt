/*
 * Holds a swipe's starting translation and size, which subclasses fill from a view in
 * captureStart.
 */
package app.ui.scroll.decor

import android.util.Property
import android.view.View

/**
 * State captured when a swipe starts: the property the view is moved along, and the view's
 * translation and size along it at that moment.
 */
abstract class SwipeStartState {

    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var translationProperty: Property<View, Float>

    var startTranslation = 0f

    var startHeight = 0

    /** Records the view's current translation and size along [translationProperty]. */
    abstract fun captureStart(view: View)
}
