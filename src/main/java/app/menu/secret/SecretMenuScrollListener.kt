/*
 * Handles each over-scroll offset the decorator reports. It slides colonelImageContainer down with
 * the pull and keeps the reveal timer running only while the pull is at least triggerOffset. When
 * the pull returns to rest, it logs a reveal attempt. Once the session says the secret menu should
 * show, it detaches the effect from the list.
 */
package app.menu.secret

import android.util.Log
import android.view.View
import app.menu.overscroll.OverScrollDecor
import app.menu.overscroll.OverScrollListener

class SecretMenuScrollListener(val fragment: SecretMenuFragment, val triggerOffset: Float, val maxOffset : Int) : OverScrollListener {
    override fun onOverScroll(decor: OverScrollDecor, state: Int, offset: Float) {
        with (fragment.colonelImageContainer) {
            // The slide is capped at the container's height: with a height of 300, an offset of
            // 450 gives 300 and an offset of 120 gives 120.
            translationY = if (offset >= height.toFloat()) height.toFloat() else offset
        }

        if (offset >= triggerOffset) {
            // The check keeps start from being called on every event, since each call to
            // CountDownTimer.start restarts the countdown.
            if (!fragment.timerRunning) {
                fragment.timer.start()
                fragment.timerRunning = !fragment.timerRunning
            }
        } else {
            if (fragment.timerRunning) {
                fragment.timer.cancel()
                fragment.timerRunning = !fragment.timerRunning
            }

            // Logs one attempt at offset 0 in state 3, with whether the reveal happened and which
            // delay was in force.
            if (offset == 0f && state == 3) {
                fragment.analyticsHelper.trackSecretMenuRevealAttempt(
                    fragment.appSessionButler.shouldShowSecretMenu(),
                    if (fragment.appSessionButler.getSecretMenuState() == 0) 11000 else 1000
                )
            }
        }

        if (fragment.appSessionButler.shouldShowSecretMenu()) {
            // Detaches only while the pull is no more than maxOffset, which is half the screen
            // width.
            if (offset <= maxOffset) {
                // Detach the over-scroll effect from the list
                with (fragment.decorator) {
                    if (currentState != idleState) {
                        Log.w("OverScrollDecor", "Decorator detached while over-scroll is in effect.")
                    }
                    // Clearing the touch listener stops the effect from getting touches, and
                    // OVER_SCROLL_ALWAYS brings back the list's normal over-scroll.
                    getView().setOnTouchListener(null)
                    getView().overScrollMode = View.OVER_SCROLL_ALWAYS
                }
            }
        }
    }
}
