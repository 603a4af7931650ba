/*
 * Callback contract for background and foreground events, called by AppLifecycleObserver.
 */
package com.norsarel.ao.core.app.lifecycle

interface AppLifecycleListener {

    fun trackAppBackground()

    fun trackAppForeground()

}
