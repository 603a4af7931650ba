/*
 * Holds a GoogleMap.InfoWindowAdapter in a zzi subclass. It defines only a constructor and one
 * final field.
 */
package app.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.zzi;

public final class InfoWindowAdapterStub extends zzi {
    public final GoogleMap.InfoWindowAdapter infoWindowAdapter;

    public InfoWindowAdapterStub(GoogleMap.InfoWindowAdapter infoWindowAdapter) {
        this.infoWindowAdapter = infoWindowAdapter;
    }
}
