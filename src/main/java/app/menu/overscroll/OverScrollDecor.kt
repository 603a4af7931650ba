/*
 * OverScrollEffect implements it, returning the list view from its adapter.
 */
package app.menu.overscroll

import android.view.View

/**
 * A view fitted with an over-scroll effect, as handed to its listeners.
 */
interface OverScrollDecor {

    fun getView(): View
}
