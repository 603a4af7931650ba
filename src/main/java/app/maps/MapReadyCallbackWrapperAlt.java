/*
 * Wraps an OnMapReadyCallback as a zzaq. Each zza call wraps the received IGoogleMapDelegate in a
 * GoogleMap and passes it to onMapReady.
 */
package app.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzaq;

public final class MapReadyCallbackWrapperAlt extends zzaq {
    public final OnMapReadyCallback callback;

    public MapReadyCallbackWrapperAlt(OnMapReadyCallback onMapReadyCallback) {
        this.callback = onMapReadyCallback;
    }

    @Override
    public final void zza(IGoogleMapDelegate iGoogleMapDelegate) throws RemoteException {
        // A RemoteException is declared but not caught, so it propagates to the caller of zza.
        callback.onMapReady(new GoogleMap(iGoogleMapDelegate));
    }
}
