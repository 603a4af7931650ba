/*
 * Remembers whether the menu info widget tutorial and the tour were shown, as booleans in the
 * private "SEEN" SharedPreferences. Each "have seen" check reads false until the matching "never
 * show" call writes true with apply, which writes to disk in the background.
 */
package com.norsarel.ao.core.control.butler.impl

import android.content.Context
import android.content.SharedPreferences
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOneTimeButler
import javax.inject.Inject

class OneTimeButler: IOneTimeButler {
    @Inject lateinit var context: Context

    var seenPreferences: SharedPreferences

    init {
        context = provideContext((EngageDaggerManager.getInjector() as DaggerEngageComponent).engageModule)
        seenPreferences = context.getSharedPreferences("SEEN", Context.MODE_PRIVATE)
    }

    override fun haveSeenMenuInfoWidgetTutorial(): Boolean = seenPreferences.getBoolean("one_time_menu_info_bar_tutorial",false)

    override fun neverShowMenuInfoWidgetTutorialAgain() {
        seenPreferences.edit().putBoolean("one_time_menu_info_bar_tutorial", true).apply()
    }

    override fun haveSeenTour(): Boolean { return seenPreferences.getBoolean("one_time_tour", false) }

    override fun neverShowTourAgain() = seenPreferences.edit().putBoolean("one_time_tour", true).apply()

}
