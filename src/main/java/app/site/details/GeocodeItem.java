/*
 * Pairs an address shown in a dropdown with a distance value, both set by the constructor.
 */
package app.site.details;

import com.google.android.gms.maps.model.LatLng;

public class GeocodeItem {
    public String address; // for display in dropdown
    public float distance;

    public GeocodeItem(String address, float distance, LatLng location) {
        this.address = address;
        this.distance = distance;
    }
}
