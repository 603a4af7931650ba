package com.norsarel.ao.core.ui.custom.widget.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ExpandableListView

// This class is created in order to show the expandable list views in scrollable
// content. It will take the height of the content and change the layout params of
// the view accordingly
class NonScrollableExpandableListView(context: Context, attributeSet: AttributeSet) : ExpandableListView(context, attributeSet) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Shifting right by 2 keeps the size clear of the two mode bits packed into a MeasureSpec;
        // AT_MOST with this bound lets the list measure every row instead of one screen.
        val expandSpec: Int = View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)

        super.onMeasure(widthMeasureSpec, expandSpec)
        // Fixing the height to the full content height means the parent scroll container scrolls,
        // not this list.
        layoutParams.height = measuredHeight
    }

    // ListView takes the focus to itself at each layout and hands it back to the row or footer field that held it;
    // an empty field that takes the focus shows its input layout's placeholder, which asks for another layout, so
    // the list would be laid out at every frame. Shown whole, this list leaves the focus where it is.
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean =
        hasFocus() || super.requestFocus(direction, previouslyFocusedRect)
}
