/*
 * Called for each drag step and each bounce-back frame; offset is 0 when a drag returns to rest.
 */
package app.menu.overscroll

/**
 * Told of every change of the over-scroll offset, with the effect's state at that moment.
 */
interface OverScrollListener {

    fun onOverScroll(decor: OverScrollDecor, state: Int, offset: Float)
}
