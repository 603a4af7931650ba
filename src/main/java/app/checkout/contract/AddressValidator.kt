package app.checkout.contract

import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.ui.base.popup.Notification

/**
 * Checks an address and reports the outcome through a callback.
 */
interface AddressValidator {

    interface ValidationCallback {
        /**
         * isValid reports the result of a check that ran; onFailure is used when no result could
         * be produced.
         */
        fun onSuccess(isValid: Boolean)
        fun onFailure(notification: Notification)
    }

    /**
     * Validates an address.
     *
     * @param customerAddress The customer's address.
     * @param callback Instance of a `ValidationCallback` object.
     */
    fun validate(customerAddress: CustomerAddress?, validateApartment: Boolean, callback: ValidationCallback?)
}
