/*
 * Holds one process-wide EngageComponent; getInjector throws UninitializedPropertyAccessException
 * until component is assigned.
 */
package com.norsarel.ao.core.app.dagger

object EngageDaggerManager {

    lateinit var component: EngageComponent

    @JvmStatic
    fun getInjector(): EngageComponent {
        return component
    }

}
