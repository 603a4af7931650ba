/*
 * The edge checks ask the list whether it can scroll further up (-1) or down (1); being unable to
 * means the list sits at that end.
 */
package app.menu.overscroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives the over-scroll effect a vertical list and tells whether it sits at its start or end.
 */
class OverScrollViewAdapter(private val recyclerView: RecyclerView) {

    fun getView(): View = recyclerView

    fun isInAbsoluteStart() = !recyclerView.canScrollVertically(-1)

    fun isInAbsoluteEnd() = !recyclerView.canScrollVertically(1)
}
