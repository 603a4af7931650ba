/*
 * Turns pulls past either end of a RecyclerView into a translationY offset. onTouch sends moves to
 * onMove, which checks for a vertical pull at an edge while idle and otherwise hands the move to
 * dragBy. dragBy moves the view and reports each offset to scrollListener, and a release animates
 * the offset back to zero. Every state change passes through issueStateChange to stateListener,
 * and the drag's pointer id and state persist between events.
 */
package app.menu.overscroll

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * Vertical over-scroll: a pull past either end of the list moves the list with the finger (slowed
 * by the drag ratios, never further than motionSlop when it is set), and on release the list
 * bounces back to rest.
 */
class OverScrollEffect(private val viewAdapter: OverScrollViewAdapter,
                       private val touchDragRatioFwd: Float = 3f,
                       private val touchDragRatioBck: Float = 1f,
                       private val bounceBackDuration: Long = 300L,
                       private val motionSlop: Int = 0) : OverScrollDecor, View.OnTouchListener {

    /**
     * The default listeners do nothing, so the effect runs before either is set; assigning a
     * listener replaces the previous one.
     */
    var scrollListener: OverScrollListener = object : OverScrollListener {
        override fun onOverScroll(decor: OverScrollDecor, state: Int, offset: Float) {}
    }
    var stateListener: OverScrollStateListener = object : OverScrollStateListener {
        override fun onStateChanged(decor: OverScrollDecor, oldState: Int, newState: Int) {}
    }

    val idleState = STATE_IDLE
    var currentState = STATE_IDLE
        private set

    private var pointerId = 0
    private var bounceBack: ValueAnimator? = null

    init {
        // This replaces any touch listener already on the view; the platform glow is turned off so
        // it does not show together with this effect.
        getView().setOnTouchListener(this)
        getView().overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun getView(): View = viewAdapter.getView()

    /**
     * Returning true consumes the event, so the list's own handling never sees it; down events
     * always fall through to the list.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_MOVE -> onMove(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onRelease()
            else -> false
        }
    }

    private fun onMove(event: MotionEvent): Boolean {
        // Only a vertical move with history can start or continue a drag.
        if (event.historySize == 0) return currentState != STATE_IDLE
        // Both deltas run from the oldest batched sample to the current one for pointer index 0: a
        // historical y of 470 and a current y of 500 give dy = 30, a downward pull.
        val dy = event.getY(0) - event.getHistoricalY(0, 0)
        val dx = event.getX(0) - event.getHistoricalX(0, 0)
        // During bounce back, moves are consumed and ignored, so the list cannot scroll while the
        // view animates.
        when (currentState) {
            STATE_IDLE -> {
                if (Math.abs(dx) > Math.abs(dy)) return false
                // A list that cannot scroll either way matches both edges, and the sign of dy
                // picks the side.
                val startSide = viewAdapter.isInAbsoluteStart() && dy > 0
                val endSide = viewAdapter.isInAbsoluteEnd() && dy < 0
                if (!startSide && !endSide) return false
                pointerId = event.getPointerId(0)
                issueStateChange(if (startSide) STATE_DRAG_START_SIDE else STATE_DRAG_END_SIDE)
                return dragBy(dy)
            }
            STATE_DRAG_START_SIDE, STATE_DRAG_END_SIDE -> {
                // Another finger took over: let go as on release.
                if (pointerId != event.getPointerId(0)) return onRelease()
                return dragBy(dy)
            }
            else -> return true
        }
    }

    private fun dragBy(dy: Float): Boolean {
        val view = getView()
        val startSide = currentState == STATE_DRAG_START_SIDE
        // Pulling further out is slowed more than pushing back.
        val outward = (startSide && dy > 0) || (!startSide && dy < 0)
        // With the default ratios on the start side, dy = 30 from rest is outward and gives 30 / 3
        // = 10. A following dy = -15 gives 10 - 15 / 1 = -5, which ends the drag below.
        var offset = view.translationY + dy / (if (outward) touchDragRatioFwd else touchDragRatioBck)
        if ((startSide && offset <= 0f) || (!startSide && offset >= 0f)) {
            // Pushed back past rest: the list scrolls normally again.
            view.translationY = 0f
            scrollListener.onOverScroll(this, currentState, 0f)
            issueStateChange(STATE_IDLE)
            return true
        }
        // The clamp is symmetric: with motionSlop 50, 60 becomes 50 and -60 becomes -50.
        if (motionSlop > 0) {
            offset = Math.max(-motionSlop.toFloat(), Math.min(motionSlop.toFloat(), offset))
        }
        view.translationY = offset
        scrollListener.onOverScroll(this, currentState, offset)
        return true
    }

    private fun onRelease(): Boolean {
        if (currentState != STATE_DRAG_START_SIDE && currentState != STATE_DRAG_END_SIDE) {
            return false
        }
        issueStateChange(STATE_BOUNCE_BACK)
        val view = getView()
        // Moves are ignored until this animation ends and sets the idle state, so no new drag can
        // start mid-bounce.
        bounceBack = ValueAnimator.ofFloat(view.translationY, 0f).apply {
            duration = bounceBackDuration
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val offset = it.animatedValue as Float
                view.translationY = offset
                scrollListener.onOverScroll(this@OverScrollEffect, STATE_BOUNCE_BACK, offset)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    issueStateChange(STATE_IDLE)
                }
            })
            start()
        }
        return true
    }

    private fun issueStateChange(newState: Int) {
        // The state changes before the listener runs, so a listener reading currentState sees the
        // new value.
        val oldState = currentState
        currentState = newState
        stateListener.onStateChanged(this, oldState, newState)
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_DRAG_START_SIDE = 1
        const val STATE_DRAG_END_SIDE = 2
        const val STATE_BOUNCE_BACK = 3
    }
}
