/*
 * Contract for starting a customer data download, with required success and failure callbacks.
 */
package com.norsarel.ao.core.control.tasker.customer

interface IDownloadCustomerDataTasker {

    fun downloadCustomerData(customerId: String, callback: DownloadCustomerDataCallback)

    interface DownloadCustomerDataCallback {
        fun onSuccess()

        fun onFailure()
    }
}
