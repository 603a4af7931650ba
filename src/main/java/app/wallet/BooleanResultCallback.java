/*
 * Completes a Boolean task from wallet callbacks. Both overrides pass a status and a boolean to
 * TaskUtil.setResultOrApiException, which sets the boolean on success and otherwise fails the task
 * with an ApiException.
 */
package app.wallet;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.wallet.zzah;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class BooleanResultCallback extends zzah {

    public final TaskCompletionSource<Boolean> completionSource;

    public BooleanResultCallback(TaskCompletionSource<Boolean> taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void V1(Status status, boolean z, Bundle bundle) {
        TaskUtil.setResultOrApiException(status, z, completionSource);
    }

    @Override
    public final void r2(int i, boolean z, Bundle bundle) {
        // Only a raw status code arrives here, so it is wrapped in a new Status. The Bundle is not
        // read in either override.
        TaskUtil.setResultOrApiException(new Status(i), z, completionSource);
    }
}
