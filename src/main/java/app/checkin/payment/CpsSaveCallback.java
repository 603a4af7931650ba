/*
 * Writes whether the CPS saved-payment replacement succeeded into the shared PaymentSaveState, so
 * SavePaymentTasker can settle once both services are done.
 */
package app.checkin.payment;

import com.norsarel.ao.core.control.tasker.base.BaseTasker;

public class CpsSaveCallback extends BaseTasker.EngageCallbackHandler<String> {

    public final SavePaymentTasker.PaymentSaveState state;

    public CpsSaveCallback(SavePaymentTasker taskerContext, String logTag, SavePaymentTasker.PaymentSaveState paySaveState) {
        // The qualified super call binds this inner-class handler to the SavePaymentTasker that
        // owns it.
        taskerContext.super(logTag);
        this.state = paySaveState;
    }

    @Override
    public boolean onFailure(int code, String errorSummary, String json) {
        SavePaymentTasker.PaymentSaveState.recordResult(this.state, SavePaymentTasker.CPS, false);
        return false;
    }

    @Override
    public void onSuccess(int code, String result) {
        SavePaymentTasker.PaymentSaveState.recordResult(this.state, SavePaymentTasker.CPS, true);
    }
}
