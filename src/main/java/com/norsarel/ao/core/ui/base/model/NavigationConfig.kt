package com.norsarel.ao.core.ui.base.model

import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs

/**
 * Navigation config object, which using for supply all needed navigation info for navigation configuration
 *
 * @property initiator current navigation flow initiator
 * @property args navigation flow arguments, for proceed navigation
 */
data class NavigationConfig(
    val initiator: NavEvent,
    val args: BaseArgs?
)
