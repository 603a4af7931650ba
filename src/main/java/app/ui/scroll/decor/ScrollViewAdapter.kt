package app.ui.scroll.decor

import android.view.View

/**
 * Adapter exposing a scrollable view and whether it is scrolled to its start or end.
 */
interface ScrollViewAdapter {


    /**
     * Implementations return true when no further scrolling toward the end is possible.
     */
    fun isAtEnd(): Boolean


    fun isAtStart(): Boolean


    fun getView(): View
}
