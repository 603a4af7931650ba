/*
 * Contract exposing remote-config startup, a decoded private key and a device time-zone check.
 */
package com.norsarel.ao.core.control.tasker.firebase

import java.security.Key

interface IFirebaseRemoteConfigTasker {

    fun start(onComplete: () -> Unit)

    fun getPrivateKey(): Key?

    fun isInDefinedTimeZones(): Boolean
}
