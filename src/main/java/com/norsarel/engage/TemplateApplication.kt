/*
 * Application subclass that installs an AppConfiguration, built with itself as context, in the
 * base setup hook.
 */
package com.norsarel.engage

import app.config.AppConfiguration
import com.norsarel.ao.core.app.EngageApplication

open class TemplateApplication : EngageApplication() {

    override fun setupConfiguration() {
        configuration = AppConfiguration(this)
    }
}
