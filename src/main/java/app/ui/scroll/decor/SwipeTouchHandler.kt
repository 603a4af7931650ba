/*
 * Judges move events for swipes, and keeps the gesture's start translation, distance and direction
 * for later steps.
 */
package app.ui.scroll.decor

import android.view.MotionEvent
import android.view.View

/**
 * Decides whether a move event starts a swipe, and keeps the translation at its start, the move's
 * distance and its direction.
 */
abstract class SwipeTouchHandler {

    var startTranslation = 0f

    var deltaY = 0f

    var swipingDown = false

    /** True when the move in [event] is a swipe this handler takes over. */
    abstract fun onInterceptTouch(view: View, event: MotionEvent): Boolean
}
