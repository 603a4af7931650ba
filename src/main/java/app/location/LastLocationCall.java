package app.location;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.location.zzas;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Returns the last known location for this app's package as the task result.
 */
public final class LastLocationCall extends TaskApiCall {
    @Override
    public final void a(Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) throws RemoteException {
        zzas locationHelper = ((zzaz) anyClient).G;
        // This call runs before the location is fetched, so it must stay ahead of the query.
        locationHelper.a.a();
        // Passing the package name scopes the lookup to the calling app.
        Location location = locationHelper.a.b().m(locationHelper.b.getPackageName());
        taskCompletionSource.a.w(location);
    }
}
