/*
 * Removes a registered location listener, named by its ListenerKey, from the zzaz client. The
 * unregistration task is completed through LocationStatusCallback: TRUE when the status code is 0,
 * and an exception otherwise.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.UnregisterListenerMethod;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class LocationUpdatesUnregistration extends UnregisterListenerMethod {
    public final FusedLocationProviderClient client;

    public LocationUpdatesUnregistration(FusedLocationProviderClient fusedLocationProviderClient, ListenerHolder.ListenerKey listenerKey) {
        super(listenerKey);
        this.client = fusedLocationProviderClient;
    }

    @Override // com.google.android.gms.common.api.internal.UnregisterListenerMethod
    public final void unregisterListener(Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) throws RemoteException {
        zzaz locationClient = (zzaz) anyClient;
        // A null stored client throws NullPointerException here, before the service is called.
        Objects.requireNonNull(this.client);
        LocationStatusCallback locationStatusCallback = new LocationStatusCallback(taskCompletionSource);
        // A RuntimeException from zzb is moved onto the task with trySetException, which does
        // nothing if the task has already finished. Callers then see a failed task instead of an
        // exception thrown out of this method.
        try {
            locationClient.zzb(getListenerKey(), locationStatusCallback);
        } catch (RuntimeException e) {
            taskCompletionSource.trySetException(e);
        }
    }
}
