package app.checkin.payment;

// Records a result of 1 on the payment save state when invoked.
public final class UnitInvoker implements kotlin.jvm.functions.Function0<Object> {
    public final SavePaymentTasker.PaymentSaveState target;

    @Override
    public final Object invoke() {
        // The false argument is passed through to recordResult unchanged.
        SavePaymentTasker.PaymentSaveState.recordResult(this.target, 1, false);
        return kotlin.Unit.INSTANCE;
    }

    public UnitInvoker(SavePaymentTasker.PaymentSaveState paymentSaveState) {
        this.target = paymentSaveState;
    }
}
