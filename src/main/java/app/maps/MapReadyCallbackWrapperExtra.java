/*
 * Wraps an OnMapReadyCallback as a zzaq. When zza gets a map delegate, it builds a GoogleMap from
 * it and delivers it to the callback.
 */
package app.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzaq;

public final class MapReadyCallbackWrapperExtra extends zzaq {
    public final OnMapReadyCallback callback;

    public MapReadyCallbackWrapperExtra(OnMapReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void zza(IGoogleMapDelegate iGoogleMapDelegate) throws RemoteException {
        // A new GoogleMap is made on every call. Nothing is cached between calls.
        callback.onMapReady(new GoogleMap(iGoogleMapDelegate));
    }
}
