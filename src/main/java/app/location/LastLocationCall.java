/*
 * A task API call that reads the last location from the zzaz client and completes the task with
 * it.
 */
package app.location;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LastLocationCall extends TaskApiCall {
    @Override
    public final void doExecute(Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) throws RemoteException {
        // Checks the connection first, then scopes the lookup to the calling app's package.
        Location location = ((zzaz) anyClient).getLastLocation();
        // Whatever getLastLocation returns, including null, becomes the task result. A
        // RemoteException it throws leaves doExecute uncaught.
        taskCompletionSource.setResult(location);
    }
}
