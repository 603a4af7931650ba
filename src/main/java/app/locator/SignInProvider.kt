/*
 * Defines the sign-in contract: launch sign-in, turn its result Intent into an account task, and
 * sign out or revoke access.
 */
package app.locator

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task

interface SignInProvider {

    /**
     * The return type is nullable here, and GoogleSignInManager narrows it to non-null.
     */
    fun handleSignInResult(data: Intent): Task<GoogleSignInAccount>?

    fun signOut(context: Context): Task<Void>

    fun revokeAccess(context: Context): Task<Void>

    fun startSignIn(activity: Activity)
}
