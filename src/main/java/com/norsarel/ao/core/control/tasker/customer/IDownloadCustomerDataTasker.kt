package com.norsarel.ao.core.control.tasker.customer

interface IDownloadCustomerDataTasker {

    fun downloadCustomerData(customerId: String, callback: DownloadCustomerDataCallback)

    /**
     * Declares no methods, so implementations are reached only by casting.
     */
    interface DownloadCustomerDataCallback
}
