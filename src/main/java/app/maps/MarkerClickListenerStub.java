/*
 * Holds a GoogleMap.OnMarkerClickListener in a zzas subclass. It defines only a constructor and
 * that one final field.
 */
package app.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzas;

public final class MarkerClickListenerStub extends zzas {
    public final GoogleMap.OnMarkerClickListener markerClickListener;

    public MarkerClickListenerStub(GoogleMap.OnMarkerClickListener onMarkerClickListener) {
        this.markerClickListener = onMarkerClickListener;
    }
}
