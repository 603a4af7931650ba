/*
 * Sets up a Connected Payments session for a card and turns the card into a token.
 * startPaymentSession looks for a private key entry named cpClientPair in the Android key store:
 * with one it opens a mobile session, without one it registers the device. A valid mobile session
 * or a finished registration leads to initSessionKey, and the session key is then used to validate
 * the card's encrypted account. Each step's callback starts the next request, and every server
 * failure ends in the caller's onFailure.
 */
package app.checkin.payment

import api.EngageApiDirector
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.model.payment.PaymentEntry
import com.norsarel.engage.api.connectedPayments.model.CpSessionKey
import com.norsarel.engage.api.connectedPayments.model.CpToken
import com.norsarel.engage.api.connectedPayments.model.CpValidateAccountResponse
import java.security.KeyStore
import javax.inject.Singleton

@Singleton
open class ConnectedPaymentsTasker : BaseTasker() {
	
	companion object {
        @JvmStatic
        fun initSessionKey(tasker: ConnectedPaymentsTasker, entry: PaymentEntry,
                                   onSuccess: (CpToken) -> Unit, onFailure: () -> Unit) {
            val apiDirector = tasker.engageApiDirector
            val callback = tasker.SessionKeyCallback(entry, onSuccess, onFailure, "CP INITIALIZE SESSION KEY")
            apiDirector.cpApiClient.initializeSessionKey(tasker.context, callback)
        }
    }

	fun startPaymentSession(
        paymentEntry: PaymentEntry,
        onSuccess: (CpToken) -> Unit,
        onFailure: () -> Unit
    ) {
        // A registered device keeps its client key pair in the Android key store
        var mobilePairCreated = false
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The AndroidKeyStore must be loaded, here with no parameter, before getEntry can be
            // called; a missing alias gives null, so the flag stays false.
            keyStore.load(null)
            keyStore.getEntry("cpClientPair", null)?.let {
                mobilePairCreated = it is KeyStore.PrivateKeyEntry
            }
        } catch (e: Exception) {
            // Any key store error is treated as "no pair", so the flow falls back to registering
            // the device.
            mobilePairCreated = false
        }

        if (mobilePairCreated) {
            val apiDirector = engageApiDirector
            val callback = MobileSessionCallback(paymentEntry, onSuccess, onFailure, "CP INITIALIZE MOBILE SESSION")
            apiDirector.cpApiClient.initializeMobileSession(context, callback)
        } else {
            registerDevice(paymentEntry, onSuccess, onFailure)
        }
	}

    /**
     * Restarts the chain from registration; a successful registration always continues to the
     * session key step, never back to the mobile session.
     */
    fun registerDevice(entry: PaymentEntry, onSuccess: (CpToken) -> Unit, onFailure: () -> Unit) {
        val apiDirector = engageApiDirector
        val callback = RegisterCallback(entry, onSuccess, onFailure, "CP REGISTER MOBILE DEVICE")
        apiDirector.cpApiClient.registerMobileApplication(context, callback)
    }

	/**
	 * Fills the BaseTasker fields that every request in this class reads, engageApiDirector and
	 * context above all.
	 */
	override fun inject() {
		val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
		analyticsHelper = component.provideAnalyticsHelperProvider.get()
		bus = component.provideBusProvider.get()
		context = provideContext(component.engageModule)
		engageApiDirector = EngageApiDirector.instance
		stringsManager = component.provideStringsManagerProvider.get()
	}

    inner class RegisterCallback(
        private val entry: PaymentEntry,
        private val onSuccess: (CpToken) -> Unit,
        private val onFailure: () -> Unit,
        identifier : String
    ) : EngageCallbackHandler<Any>(identifier) {

        override fun onFailure(code: Int, errorCode: String, errorMessage: String): Boolean {
            onFailure.invoke()
            return false
        }

        override fun onSuccess(code: Int, data: Any?) {
            // Initialize session key
            initSessionKey(this@ConnectedPaymentsTasker, entry, onSuccess, onFailure)
        }
    }

    inner class MobileSessionCallback(
        private val entry: PaymentEntry,
        private val onSuccess: (CpToken) -> Unit, private val onFailure: () -> Unit,
        identifier: String
    ) : EngageCallbackHandler<Any>(identifier) {
        override fun onSuccess(code: Int, data: Any?) {
            // A null or false result re-registers the device. For example, data = false calls
            // registerDevice, then RegisterCallback, then initSessionKey.
            val valid = data as Boolean?
            if(valid != null && valid) {
                initSessionKey(this@ConnectedPaymentsTasker, entry, onSuccess, onFailure)
            } else {
                registerDevice(entry, onSuccess, onFailure);
            }
        }

        override fun onFailure(code: Int, errorCode: String, errorMessage: String): Boolean {
            onFailure.invoke()
            return false
        }
    }

    inner class SessionKeyCallback(
        private val entry: PaymentEntry,
        private val onSuccess: (CpToken) -> Unit, private val onFailure: () -> Unit,
        identifier: String
    ) : EngageCallbackHandler<Any>(identifier) {
        override fun onSuccess(code: Int, data: Any?) {
            val sessionKey = data as CpSessionKey?

            // Validate the card with the session key to get its token
            val apiDirector = engageApiDirector
            val callback = CardTokenCallback(onSuccess, onFailure, "CP VALIDATE ENCRYPTED ACCOUNT")
            // The card number, CVV, expiry, postal code and name all come from the PaymentEntry
            // captured when the chain started.
            apiDirector.cpApiClient.validateEncryptedAccount(context, entry.cardNumber, entry.cvv, entry.expirationDate, entry.postalCode, entry.fullName, sessionKey, callback)
        }

        override fun onFailure(code: Int, errorCode: String, errorMessage: String): Boolean {
            onFailure.invoke()
            return false
        }
    }

    inner class CardTokenCallback(
        private val successHandler: (CpToken) -> Unit,
        private val failureHandler: () -> Unit,
        identifier: String
    ) : EngageCallbackHandler<Any>(identifier) {
        override fun onSuccess(code: Int, data: Any?) {
            (data as CpValidateAccountResponse?)?.token?.let(successHandler) ?: failureHandler()
        }

        override fun onFailure(code: Int, errorCode: String, errorMessage: String): Boolean {
            failureHandler()
            return false
        }
    }
}
