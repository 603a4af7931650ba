/*
 * Empty open class that subclasses may extend; it declares no members.
 */
package com.norsarel.ao.core.app.dagger.module

open class CoordinatorModule
