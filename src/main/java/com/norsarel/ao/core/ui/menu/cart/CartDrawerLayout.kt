/*
 * Keeps touches on the cart drawer's upsell widget from being taken by the drawer or the scrolling
 * item list. While the end-gravity drawer is open, each down or move event is hit-tested against
 * the upsell widget. Inside it, ancestors are asked not to intercept and the drawer is locked
 * open; anywhere else, or on any other action, interception and the lock are released. Every event
 * still passes to the normal DrawerLayout dispatch afterwards.
 */
package com.norsarel.ao.core.ui.menu.cart

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.ScrollView
import androidx.drawerlayout.widget.DrawerLayout
import com.norsarel.ao.core.ui.custom.widget.upsell.UpsellWidget
import com.unionjoints.engage.R

class CartDrawerLayout(
    context: Context, set: AttributeSet?
) : DrawerLayout(context, set, 0) {

    private var itemsScrollView: ScrollView? = null
    private var upsellWidget: UpsellWidget? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // Only while the end-gravity drawer is open are touches checked
            // against the upsell widget.
            if (isDrawerOpen(Gravity.END)) {
                val action = ev.action

                // Both views are looked up on first use and cached; while one is not found, its
                // lookup repeats on later events.
                if (upsellWidget == null) {
                    upsellWidget = findViewById(R.id.frag_cart_drawer_upsell_widget)
                }

                if (itemsScrollView == null) {
                    itemsScrollView = findViewById<ScrollView>(R.id.frag_cart_drawer_items_sv)
                }

                when (action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        //Disallow ScrollView to intercept touch events.
                        val upsellFrameRect = Rect()
                        upsellWidget?.getHitRect(upsellFrameRect)

                        val x = ev.x.toInt()
                        // The scroll offset is added so the touch point is compared with the
                        // widget's hit rect in the scrolled content's coordinates: with the list
                        // scrolled 300px, a touch at y 100 tests y 400. With no widget the rect
                        // stays empty and never contains the point, so the drawer is unlocked.
                        val y = ev.y.toInt() + (itemsScrollView?.scrollY ?: 0)

                        if (upsellFrameRect.contains(x, y)) {
                            upsellWidget?.requestDisallowInterceptTouchEvent(true)
                            setDrawerLockMode(LOCK_MODE_LOCKED_OPEN)
                        } else {
                            upsellWidget?.requestDisallowInterceptTouchEvent(false)
                            setDrawerLockMode(LOCK_MODE_UNLOCKED)
                        }
                    }
                    else -> {
                        //Allow ScrollView to intercept touch events.
                        upsellWidget?.requestDisallowInterceptTouchEvent(false)
                        setDrawerLockMode(LOCK_MODE_UNLOCKED)
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}
