/*
 * Turns a status callback from the location service into the outcome of a TaskCompletionSource. A
 * success status completes the task with Boolean.TRUE, and any other status fails it with an
 * ApiException.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.internal.location.zzad;
import com.google.android.gms.internal.location.zzak;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationStatusCallback extends zzak {
    public final TaskCompletionSource source;

    public LocationStatusCallback(TaskCompletionSource taskCompletionSource) {
        this.source = taskCompletionSource;
    }

    @Override
    public final void zza(zzad result) throws RemoteException {
        Status status = result.getStatus();
        // A null status fails the task with a new Status of code 8 instead of throwing, so the
        // task still finishes.
        if (status == null) {
            this.source.setException(new ApiException(new Status(8, "Got null status from location service")));
            return;
        }
        // Only code 0 counts as success. Any other code goes through ApiExceptionUtil.fromStatus.
        if (status.getStatusCode() == 0) {
            this.source.setResult(Boolean.TRUE);
            return;
        }
        this.source.setException(ApiExceptionUtil.fromStatus(status));
    }
}
