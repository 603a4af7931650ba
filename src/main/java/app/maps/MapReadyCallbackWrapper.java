/*
 * Wraps an OnMapReadyCallback as a zzaq. When zza receives the map delegate, it builds a GoogleMap
 * around that delegate and hands it to the callback.
 */
package app.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzaq;

public final class MapReadyCallbackWrapper extends zzaq {
    public final OnMapReadyCallback callback;

    public MapReadyCallbackWrapper(OnMapReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void zza(IGoogleMapDelegate iGoogleMapDelegate) throws RemoteException {
        // Each call creates a new GoogleMap around the delegate it is given.
        callback.onMapReady(new GoogleMap(iGoogleMapDelegate));
    }
}
