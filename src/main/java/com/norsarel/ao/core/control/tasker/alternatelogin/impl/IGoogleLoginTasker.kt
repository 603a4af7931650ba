/*
 * Two-step Google sign-in: start it from an activity, then finish the login with the returned
 * intent.
 */
package com.norsarel.ao.core.control.tasker.alternatelogin.impl

import android.app.Activity
import android.content.Intent
import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker

interface IGoogleLoginTasker {

    fun requestLogin(activity: Activity)

    fun login(intent: Intent?, callback: BaseLoginTasker.AlternateLoginCallback)
}
