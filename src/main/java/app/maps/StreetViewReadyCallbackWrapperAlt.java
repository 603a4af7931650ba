/*
 * Wraps an OnStreetViewPanoramaReadyCallback as a zzbq. Each n2 call wraps the received
 * IStreetViewPanoramaDelegate in a new StreetViewPanorama and hands it to the callback's a method.
 */
package app.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.internal.zzbq;

public final class StreetViewReadyCallbackWrapperAlt extends zzbq {
    public final OnStreetViewPanoramaReadyCallback callback;

    public StreetViewReadyCallbackWrapperAlt(OnStreetViewPanoramaReadyCallback onStreetViewPanoramaReadyCallback) {
        this.callback = onStreetViewPanoramaReadyCallback;
    }

    @Override
    public final void n2(IStreetViewPanoramaDelegate iStreetViewPanoramaDelegate) throws RemoteException {
        // Nothing is cached, so every call builds a fresh StreetViewPanorama.
        callback.a(new StreetViewPanorama(iStreetViewPanoramaDelegate));
    }
}
