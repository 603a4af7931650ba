/*
 * Open class holding the EngageApplication, exposed to Java as a public field.
 */
package com.norsarel.ao.core.app.dagger.module

import com.norsarel.ao.core.app.EngageApplication

open class EngageModule(@JvmField val app: EngageApplication)
