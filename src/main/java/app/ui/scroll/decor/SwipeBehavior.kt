package app.ui.scroll.decor

/**
 * Base of the swipe behaviors, holding the scrollable view's adapter and the swipe settings: the
 * drag ratios away from an edge ([edgeFactor]) and back ([swipeFactor]), the deceleration of the
 * return ([targetOffset]), the resting offset ([initialOffset]) and whether swiping is [enabled].
 */
open class SwipeBehavior(val viewAdapter: ScrollViewAdapter,
                         val targetOffset: Float,
                         val edgeFactor: Float,
                         val swipeFactor: Float,
                         var enabled: Boolean,
                         val initialOffset: Float)
