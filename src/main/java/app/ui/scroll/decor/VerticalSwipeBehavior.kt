package app.ui.scroll.decor

import android.view.MotionEvent
import android.view.View

/**
 * The swipe behavior for the view when swiping vertically.
 */
open class VerticalSwipeBehavior(viewAdapter: ScrollViewAdapter,
                                 edgeFactor: Float = 3f,
                                 swipeFactor: Float = 1f,
                                 targetOffset: Float = -2f,
                                 enabled: Boolean = true,
                                 initialOffset: Float = 0f)
    : SwipeBehavior(viewAdapter, targetOffset, edgeFactor, swipeFactor, enabled, initialOffset) {


    /** Implementation of the SwipeStartState class for vertical swiping. */
    class VerticalSwipeStartState : SwipeStartState() {

        init {
            // The base behavior moves the view along Y through this property.
            this.translationProperty = View.TRANSLATION_Y
        }

        override fun captureStart(view: View) {
            startTranslation = view.translationY
            startHeight = view.height
        }
    }

    /** Implementation of the SwipeTouchHandler class for vertical swiping. */
    class VerticalSwipeTouchDetector : SwipeTouchHandler() {

        /**
         * Interception happens only when the event carries history. The first move of a gesture
         * therefore never intercepts.
         */
        override fun onInterceptTouch(view: View, event: MotionEvent): Boolean {
            // Grab the history to see if it is available
            val size = event.historySize

            // If there was an event, check if there was a horizontal move to ignore the touch
            if (size > 0) {
                // Check if there was a horizontal swipe and if so ignore the touch
                val delta = event.getY(0) - event.getHistoricalY(0, 0)
                // This compares the newest position of the first pointer with the oldest sample in
                // this batch. A tie counts as vertical and is intercepted.
                if (Math.abs(event.getX(0) - event.getHistoricalX(0, 0)) > Math.abs(delta)) {
                    return false
                }

                // If there was not a horizontal move, cache the translationY at the start of the
                // move along with the delta
                startTranslation = view.translationY
                deltaY = delta
                // Y grows downward on screen, so a positive delta means the finger moved down.
                swipingDown = delta > 0
            } else {
                return false
            }

            return true
        }
    }
}
