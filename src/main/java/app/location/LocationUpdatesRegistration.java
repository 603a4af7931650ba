/*
 * Registers a location-updates listener on the zzaz client and reports the outcome on the
 * registration task. The framework calls registerListener with the client. The stored zzbd request
 * and callback holder are forwarded, and the status in the service's reply decides whether the
 * task succeeds or fails.
 */
package app.location;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RegisterListenerMethod;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.location.zzad;
import com.google.android.gms.internal.location.zzak;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationUpdatesRegistration extends RegisterListenerMethod {
    public final zzbd requestHolder;
    public final ListenerHolder listenerHolder;

    public LocationUpdatesRegistration(ListenerHolder baseHolder, zzbd request, ListenerHolder callbackHolder) {
        // The base holder goes to RegisterListenerMethod, while the callback holder is kept to be
        // handed to the client.
        super(baseHolder);
        this.requestHolder = request;
        this.listenerHolder = callbackHolder;
    }

    @Override // com.google.android.gms.common.api.internal.RegisterListenerMethod
    public final void registerListener(Api.AnyClient anyClient, final TaskCompletionSource taskCompletionSource) throws RemoteException {
        zzaz locationClient = (zzaz) anyClient;
        // taskCompletionSource is final so the anonymous zzak can capture it. That zzak receives
        // the service's reply later, not during this call.
        locationClient.zza(this.requestHolder, this.listenerHolder, new zzak() {
            @Override
            public final void zza(zzad result) {
                // setResultOrApiException completes the task on a success status and fails it with
                // an ApiException otherwise.
                TaskUtil.setResultOrApiException(result.getStatus(), taskCompletionSource);
            }
        });
    }
}
