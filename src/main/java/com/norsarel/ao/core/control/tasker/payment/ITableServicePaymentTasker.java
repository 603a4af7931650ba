/*
 * Declares submitting a saved-card payment with paid total and tip for a check code, reported
 * through a callback.
 */
package com.norsarel.ao.core.control.tasker.payment;

import java.math.BigDecimal;

public interface ITableServicePaymentTasker {

    void submitPaymentForTableService(String checkCode, String cardId, String securityCode, String fsgToken,
                                      BigDecimal paidTotal, BigDecimal tip, OnSubmitPaymentCallback onSubmitPaymentCallback);

    /**
     * Has no methods; the implementation casts it to a concrete callback type.
     */
    interface OnSubmitPaymentCallback {
    }

}
