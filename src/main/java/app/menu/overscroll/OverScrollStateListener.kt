/*
 * Receives states as OverScrollEffect's STATE_ constants, after currentState has already changed.
 */
package app.menu.overscroll

/**
 * Told when the over-scroll effect moves from one state to another.
 */
interface OverScrollStateListener {

    fun onStateChanged(decor: OverScrollDecor, oldState: Int, newState: Int)
}
