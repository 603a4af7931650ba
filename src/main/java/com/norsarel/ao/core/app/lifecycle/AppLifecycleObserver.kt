/*
 * Forwards lifecycle ON_PAUSE as background and ON_RESUME as foreground to one optional listener.
 * While no listener is set, events are dropped.
 */
package com.norsarel.ao.core.app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

object AppLifecycleObserver : LifecycleObserver {

    /**
     * Holds one listener; assigning replaces the previous one.
     */
    var listener : AppLifecycleListener? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onEnterBackground() {
        listener?.trackAppBackground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onEnterForeground() {
        listener?.trackAppForeground()
    }

}
