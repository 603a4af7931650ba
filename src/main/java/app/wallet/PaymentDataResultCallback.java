/*
 * Completes a PaymentData task from the wallet service's L0 callback. A success status delivers
 * the payment data, and any other status fails the task with an ApiException built from that
 * status.
 */
package app.wallet;

import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.internal.wallet.zzah;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;

public final class PaymentDataResultCallback extends zzah {

    public final TaskCompletionSource<PaymentData> paymentSource;

    public PaymentDataResultCallback(TaskCompletionSource<PaymentData> taskCompletionSource) {
        this.paymentSource = taskCompletionSource;
    }

    @Override
    public final void L0(Status status, PaymentData paymentData, Bundle bundle) {
        int autoResolveCode = AutoResolveHelper.RESULT_ERROR;
        // On success, paymentData is set as it is, even when null. The Bundle is never read.
        if (status.isSuccess()) {
            paymentSource.setResult(paymentData);
            return;
        }
        // The exception carries the failing Status, so a caller can read the code from it with
        // getStatus.
        ApiException apiException = ApiExceptionUtil.fromStatus(status);
        paymentSource.setException(apiException);
    }
}
