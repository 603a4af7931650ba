package app.menu.secret

import android.view.View
import app.menu.overscroll.OverScrollDecor
import app.menu.overscroll.OverScrollStateListener

/**
 * Plays the reveal animation when the decorator enters state 3 and the timer has already set
 * revealReady; every other state is ignored.
 */
class SecretMenuStateListener(val fragment: SecretMenuFragment) : OverScrollStateListener {

    override fun onStateChanged(decor: OverScrollDecor, oldState: Int, newState: Int) {
        when(newState) {
            3 -> {
                if (fragment.revealReady) {
                    fragment.secretMenuContainer.apply {
                        // The app bar is expanded at once, without animation, so the container is
                        // in place before the item animates.
                        setExpanded(true, false)
                        visibility = View.VISIBLE
                    }
                    fragment.secretMenuItem.apply {
                        // The item was left at zero scale and zero alpha, so it jumps to 0.4 scale
                        // and then grows to full size and opacity over 300 ms, after a 100 ms
                        // delay.
                        scaleX = .4f
                        scaleY = .4f
                        animate()
                                .alpha(1f)
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(300L)
                                .setStartDelay(100L)
                                .start()
                    }
                }
            }
        }
    }
}
