/*
 * Wraps Google Sign-In behind SignInProvider. Each call builds a fresh client whose options
 * request the email and an ID token for the client id read from the settings butler. startSignIn
 * launches the sign-in intent for a result, and handleSignInResult turns the returned Intent into
 * an account task. The activity must pass the result data for request code 444 to
 * handleSignInResult.
 */
package app.locator

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ISettingsButler

import javax.inject.Inject

class GoogleSignInManager : SignInProvider {

    /**
     * Filled eagerly from the Dagger component at construction, so it is usable even if member
     * injection never runs.
     */
    @JvmField
    @Inject
    var settingsButler: ISettingsButler = (EngageDaggerManager.getInjector() as DaggerEngageComponent).provideSettingsButlerProvider.get()

    override fun handleSignInResult(data: Intent): Task<GoogleSignInAccount> {
        return GoogleSignIn.getSignedInAccountFromIntent(data)
    }

    override fun signOut(context: Context): Task<Void> {
        return getGoogleSignInClient(context).signOut()
    }

    override fun revokeAccess(context: Context): Task<Void> {
        return getGoogleSignInClient(context).revokeAccess()
    }

    override fun startSignIn(activity: Activity) {
        // request code 444 identifies the Google sign-in result
        activity.startActivityForResult(getGoogleSignInClient(activity).signInIntent, 444, null)
    }

    /**
     * Nothing is cached, so every call reads the current client id and builds a new client.
     * Sign-out and revoke use the same options as sign-in.
     */
    fun getGoogleSignInClient(context: Context): GoogleSignInClient {
        val clientId = settingsButler.googleSignInClientId
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build()
        return GoogleSignIn.getClient(context, gso)
    }

}
