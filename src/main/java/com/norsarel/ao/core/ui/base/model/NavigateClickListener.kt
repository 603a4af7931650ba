package com.norsarel.ao.core.ui.base.model

import android.view.View
import app.navigation.NavEvent

/**
 * Simple implementation of [View.OnClickListener], that redirect click event to [BaseViewModel]
 */
class NavigateClickListener(private val model: BaseViewModel, private val navigationInitiator: NavEvent) :
    View.OnClickListener {

    /**
     * Redirect click event to [BaseViewModel] by posting a new config to [BaseViewModel.navConfig]
     */
    override fun onClick(v: View?) {
        // Args are always null here, so click navigation only suits destinations that need no
        // arguments.
        model.navConfig.value = NavigationConfig(initiator = navigationInitiator, args = null)
    }
}
