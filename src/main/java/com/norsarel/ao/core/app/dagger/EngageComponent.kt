/*
 * Empty singleton-scoped interface that EngageDaggerManager stores and returns as the injector.
 */
package com.norsarel.ao.core.app.dagger

import javax.inject.Singleton

@Singleton
interface EngageComponent
