package app.ui.scroll.decor

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The adapter to enable the scrolling of the [RecyclerView] using the [ScrollViewAdapter].
 */
class RecyclerViewAdapter(private val recyclerView: RecyclerView) : ScrollViewAdapter {


    /**
     * The checker used to check if the [RecyclerView] is at the start or end of its content.
     */
    private val edgeChecker: ScrollEdgeChecker


    /**
     * Define the scroll edge checker based on the orientation of the [recyclerView].
     */
    init {
        // Grab the layout manager
        val layoutManager = recyclerView.layoutManager

        // Verify the layout manager instance and grab the orientation
        val manager = when (layoutManager) {
            is LinearLayoutManager -> layoutManager
            is StaggeredGridLayoutManager -> null
            else -> throw IllegalArgumentException()
        }

        // StaggeredGridLayoutManager does not extend LinearLayoutManager, so its orientation is
        // read through a cast. GridLayoutManager does extend it and takes the first branch. A null
        // or any other layout manager throws, so one must be attached before construction.
        val orientation = manager?.orientation ?: (layoutManager as StaggeredGridLayoutManager).orientation

        // Create the edge checker according to the orientation of the recycler view's contents
        edgeChecker =
            if (orientation == RecyclerView.HORIZONTAL) {
                // Orientation is read only once, so a later change to the layout manager's
                // orientation is not picked up.
                HorizontalEdgeChecker()
            } else {
                VerticalEdgeChecker()
            }
    }


    override fun isAtEnd() = edgeChecker.isAtEnd()


    override fun isAtStart() = edgeChecker.isAtStart()


    override fun getView() = recyclerView


    /**
     * Enables different edge checking capabilities for when the [RecyclerView]'s orientation is both
     * horizontal and vertical.
     */
    private interface ScrollEdgeChecker {
        fun isAtEnd(): Boolean
        fun isAtStart(): Boolean
    }


    /**
     * Implementation of the [ScrollEdgeChecker] interface to be used when the [RecyclerView]'s
     * orientation is horizontal.
     */
    private inner class HorizontalEdgeChecker : ScrollEdgeChecker {
        /**
         * Direction 1 checks toward the end and -1 toward the start. When the content fits
         * entirely, both edges report true.
         */
        override fun isAtEnd() = !recyclerView.canScrollHorizontally(1)
        override fun isAtStart() = !recyclerView.canScrollHorizontally(-1)
    }


    /**
     * Implementation of the [ScrollEdgeChecker] interface to be used when the [RecyclerView]'s
     * orientation is vertical.
     */
    private inner class VerticalEdgeChecker : ScrollEdgeChecker {
        override fun isAtEnd() = !recyclerView.canScrollVertically(1)
        override fun isAtStart() = !recyclerView.canScrollVertically(-1)
    }
}
