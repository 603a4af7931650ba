/*
 * Runs Google sign-in and trades the resulting account for an app customer. requestLogin starts
 * the SignInProvider flow from an activity, and login is later handed the result intent. A
 * complete account (given name, family name and ID token) has its token posted to
 * addSocialCustomer. Success builds a Customer and routes it into BaseLoginTasker's create-account
 * or login path. On failure, Google access is revoked before HTTP 409 and known error codes are
 * mapped to callback messages.
 */
package com.norsarel.ao.core.control.tasker.alternatelogin.impl

import android.app.Activity
import android.content.Intent
import app.di.provideBranchIoCoordinator
import app.di.provideContext
import app.locator.SignInProvider
import api.EngageApiDirector
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker
import com.norsarel.ao.core.model.customer.Customer
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.customer.NoloCustomer
import com.unionjoints.engage.R
import javax.inject.Inject

class GoogleLoginTasker : BaseLoginTasker(), IGoogleLoginTasker {

    @Inject
    lateinit var googleLoginHelper: SignInProvider

    /**
     * Fills every collaborator the base class relies on, plus the sign-in helper, from the
     * component; the cast throws if the injector is any other type.
     */
    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).run {
            analyticsHelper = provideAnalyticsHelperProvider.get()
            bus = provideBusProvider.get()
            context = provideContext(engageModule)
            engageApiDirector = EngageApiDirector.instance
            stringsManager = provideStringsManagerProvider.get()
            branchIoCoordinator = provideBranchIoCoordinator(coordinatorModule)
            customerButler = provideCustomerButlerProvider.get()
            enrollCustomerTasker = provideLoyaltyEnrollCustomerTaskerProvider.get()
            loadSitesTasker = provideLoadSitesTaskerProvider.get()
            messagesTasker = provideMessagesTaskerProvider.get()
            orderButler = provideOrderButlerProvider.get()
            settingsButler = provideSettingsButlerProvider.get()
            googleLoginHelper = provideGoogleLoginHelperProvider.get()
        }
    }

    override fun requestLogin(activity: Activity) {
        googleLoginHelper.startSignIn(activity)
    }

    /**
     * A null notification is passed where no message is shown: a missing intent, a missing result
     * task, or a cancelled task. SDK failures and incomplete accounts get a notification instead.
     */
    override fun login(intent: Intent?, callback: AlternateLoginCallback) {
        intent?.let {
            // The added listeners each return the task, so the trailing elvis fires only when
            // handleSignInResult itself returns null.
            googleLoginHelper.handleSignInResult(it)?.addOnSuccessListener(
                    object : OnSuccessListener<GoogleSignInAccount> {
                        override fun onSuccess(account: GoogleSignInAccount) {
                            // All three values are required before any server call; the ID token
                            // is what gets sent to addSocialCustomer.
                            if (account.givenName != null && account.familyName != null && account.idToken != null) {
                                authenticateCustomerFromToken(account, callback)
                            } else {
                                // Show error for failed google sdk attempt
                                callback.onFailure(Notification.Builder(R.string.error_not_enough_data_from_google_to_create_account).build())
                            }
                        }
                    })?.addOnFailureListener(object : OnFailureListener {
                override fun onFailure(exception: Exception) {
                    // Show error for failed google sdk attempt
                    callback.onFailure(Notification.Builder(R.string.error_not_enough_data_from_google_to_create_account).build())
                }
            })?.addOnCanceledListener(object : OnCanceledListener {
                override fun onCanceled() {
                    callback.onFailure(null)
                }
            }) ?: run {
                callback.onFailure(null)
            }
        } ?: run {
            callback.onFailure(null)
        }
    }

    /**
     * Adds the social customer for the given Google account and handles the response.
     */
    private fun authenticateCustomerFromToken(account: GoogleSignInAccount, callback: AlternateLoginCallback) {
        // Sends the ID token with the value 2; that same 2 is later passed to
        // onEmailAlreadyExistsInAO.
        engageApiDirector.customerApi.addSocialCustomer(account.idToken, 2, object : EngageCallbackHandler<Any>("ADD SOCIAL CUSTOMER") {
            override fun onFailure(httpStatusCode: Int, errorCode: String, errorMessage: String): Boolean {
                var handled = false
                // we need to reset this since the response failed
                googleLoginHelper.revokeAccess(context)?.addOnCompleteListener {
                    // The status and error-code checks run independently, so a 409 that also
                    // carries code "2" or "163" triggers two callbacks. Any other combination
                    // triggers none from this listener.
                    if (httpStatusCode == 409) {
                        // email already exists in ao
                        callback.onEmailAlreadyExistsInAO(2, account.idToken, account.photoUrl.toString())
                        handled = true
                    }
                    when (errorCode) {
                        "2" -> {
                            callback.onFailure(Notification.Builder(R.string.error_email_not_received_from_google).build())
                            handled = true
                        }
                        "163" -> {
                            callback.onFailure(Notification.Builder(R.string.error_add_customer_duplicate_email_social).build())
                            handled = true
                        }
                    }
                }?.addOnCanceledListener {
                    // Generic Create Account Failure with the Google SDK revoking
                    callback.onFailure(Notification.Builder(R.string.Error_CreateAccount_GenericFailure_Body).build())
                } ?: run {
                    // Generic Create Account Failure with the Google SDK revoking
                    callback.onFailure(Notification.Builder(R.string.Error_CreateAccount_GenericFailure_Body).build())
                }
                return handled
            }

            // A null response yields a null customer, which is still passed on to the success
            // paths.
            override fun onSuccess(statusCode: Int, response: Any?) {
                val customer = (response as NoloCustomer?)?.let {
                    Customer(it)
                }
                // A missing photo URL becomes the text "null" through Kotlin's nullable toString.
                val imageUri = account.photoUrl.toString()
                customerButler.profileImageUri = imageUri
                // 201 (Created) takes the new-account path, passing the negation of
                // companyHasPreExistingLoyaltyUsers. Any other success status is treated as a
                // login of an existing customer.
                if (statusCode == 201) {
                    onCreateAccountSuccessful(customer, account.id, callback, !settingsButler.companyHasPreExistingLoyaltyUsers())
                } else {
                    onCustomerLoginSuccessful(customer, account.id, callback)
                }
            }
        })
    }

}
