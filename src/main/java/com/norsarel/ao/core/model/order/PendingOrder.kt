/*
 * Bundles a NoloOrder with its financial summary, site, submit and receive times, cancellability
 * and payment label, plus mutable delivery location and aldeTor fields. Instances compare by
 * receive time, and the delivery and zero-total flags are derived from the wrapped order.
 */
package com.norsarel.ao.core.model.order

import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary
import com.norsarel.engage.api.nolo.model.order.NoloOrder
import com.norsarel.engage.api.nolo.model.site.NoloSite
import com.radiusnetworks.aldetor.sdk.data.customer.CustomerState
import java.math.BigDecimal

data class PendingOrder @JvmOverloads constructor(
        val order: NoloOrder,
        var financialSummary: NoloFinancialSummary,
        val site: NoloSite,
        val submitTimeMillis: Long,
        val receiveTimeMillis: Long,
        val isCancellable: Boolean,
        val paymentMethodLabel: String,
        var deliveryLocation: CustomerAddress? = null,
        val paymentMethodAnalyticString: String? = null,
        var aldeTorOrderId: Int? = null,
        var aldeTorCustomerState: CustomerState? = null,
        var wasDeliveryCompletedAnalyticsSent: Boolean = false
) {

    /**
     * Orders by receiveTimeMillis alone, so two orders received at the same millisecond compare as
     * 0 even when the data-class equals finds them different.
     */
    operator fun compareTo(other: PendingOrder): Int {
        val thisReceiveTimeMillis = this.receiveTimeMillis
        val otherReceiveTimeMillis = other.receiveTimeMillis
        return when {
            thisReceiveTimeMillis < otherReceiveTimeMillis -> {
                -1
            }
            thisReceiveTimeMillis == otherReceiveTimeMillis -> {
                0
            }
            else -> {
                1
            }
        }
    }
    val orderId get() = order.orderId

    // Order mode 2 is delivery
    val isDelivery = deliveryLocation != null && order.orderMode == 2

    /**
     * compareTo ignores scale, so a total of 0.00 counts as zero where BigDecimal equals would
     * not.
     */
    val isOrderTotalZero: Boolean
      get() = order.totalAmount.compareTo(BigDecimal.ZERO) == 0
}
