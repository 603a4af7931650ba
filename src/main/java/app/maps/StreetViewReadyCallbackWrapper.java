/*
 * Wraps an OnStreetViewPanoramaReadyCallback as a zzbq. When n2 receives the panorama delegate, it
 * builds a StreetViewPanorama around it and passes that to the callback's a method.
 */
package app.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.internal.zzbq;

public final class StreetViewReadyCallbackWrapper extends zzbq {
    public final OnStreetViewPanoramaReadyCallback callback;

    public StreetViewReadyCallbackWrapper(OnStreetViewPanoramaReadyCallback onStreetViewPanoramaReadyCallback) {
        this.callback = onStreetViewPanoramaReadyCallback;
    }

    @Override
    public final void n2(IStreetViewPanoramaDelegate iStreetViewPanoramaDelegate) throws RemoteException {
        // A RemoteException is declared but not caught, so any failure reaches the caller of n2.
        callback.a(new StreetViewPanorama(iStreetViewPanoramaDelegate));
    }
}
