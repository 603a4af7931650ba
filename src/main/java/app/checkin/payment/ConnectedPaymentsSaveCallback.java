/*
 * Writes the outcome of the connected-payments save into the shared PaymentSaveState, marking that
 * service as succeeded or failed.
 */
package app.checkin.payment;

import com.norsarel.ao.core.control.tasker.base.BaseTasker;

public class ConnectedPaymentsSaveCallback extends BaseTasker.EngageCallbackHandler<Void> {

    public final SavePaymentTasker.PaymentSaveState state;

    public ConnectedPaymentsSaveCallback(SavePaymentTasker taskerContext, String logTag, SavePaymentTasker.PaymentSaveState paySaveState) {
        // EngageCallbackHandler is an inner class of BaseTasker, so it needs the tasker as its
        // enclosing instance, which this qualified super call supplies.
        taskerContext.super(logTag);
        this.state = paySaveState;
    }

    @Override
    public boolean onFailure(int code, String errorSummary, String json) {
        SavePaymentTasker.PaymentSaveState.recordResult(this.state, SavePaymentTasker.CONNECTED, false);
        return false;
    }

    @Override
    public void onSuccess(int code, Void result) {
        SavePaymentTasker.PaymentSaveState.recordResult(this.state, SavePaymentTasker.CONNECTED, true);
    }
}
