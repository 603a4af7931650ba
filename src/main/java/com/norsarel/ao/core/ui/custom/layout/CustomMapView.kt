package com.norsarel.ao.core.ui.custom.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.gms.maps.MapView

/**
 * Custom MapView, that handle drag events for map
 */
class CustomMapView(context: Context?, attrs: AttributeSet?) : MapView(context, attrs) {

    /**
     * DispatchTouchEvent work with Drag events
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Asks every ancestor to stop intercepting, so scrolling parents do not steal map drags;
        // it is requested again on each event because a parent may reset it at the end of a
        // gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
