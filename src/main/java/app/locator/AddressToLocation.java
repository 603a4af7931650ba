/*
 * Turns a geocoder address into a GeocodeItem holding a display name, its distance from an
 * optional origin and its coordinates. The name is the locality followed by the admin area or,
 * failing that, the country.
 */
package app.locator;

import android.location.Address;

import app.di.AppUtilsKt;
import app.site.details.GeocodeItem;

import com.google.android.gms.maps.model.LatLng;

public final class AddressToLocation implements com.annimon.stream.function.Function<Address, GeocodeItem> {

    public AddressToLocation(LocationSearcher searcher, LatLng origin) {
        this.searcher = searcher;
        this.origin = origin;
    }

    public final LocationSearcher searcher;
    public final LatLng origin;

    @Override
    public final GeocodeItem apply(Address address) {
        LocationSearcher searcher = this.searcher;
        LatLng origin = this.origin;
        Address found = address;
        LatLng location = new LatLng(found.getLatitude(), found.getLongitude());
        String name = found.getLocality();
        // Locality is already null or empty here, so the first candidate is always skipped; an
        // address with no parts at latitude 51.5, longitude -0.1 is named "51.5, -0.1".
        if (name == null || name.isEmpty()) {
            // Fall back to the first non-empty address part, then to the coordinates
            String[] candidates = new String[]{
                    found.getLocality(),
                    found.getFeatureName(),
                    found.getAdminArea(),
                    found.getPremises(),
                    found.getCountryName()
            };
            name = null;
            for (String candidate : candidates) {
                if (candidate != null && !candidate.isEmpty()) {
                    name = candidate;
                    break;
                }
            }
            if (name == null) {
                name = found.getLatitude() + ", " + found.getLongitude();
            }
        } else {
            String adminArea = found.getAdminArea();
            String countryName = found.getCountryName();
            // Example: locality "Springfield" with an empty admin area and country "Freedonia"
            // gives "Springfield, Freedonia".
            if (adminArea != null && !adminArea.isEmpty()) {
                name = name + ", " + adminArea;
            } else if (countryName != null && !countryName.isEmpty()) {
                name = name + ", " + countryName;
            }
        }
        // Without an origin the distance is 0, so such items sort first by distance; the unit
        // follows the settings butler's miles flag.
        float distance = origin != null
                ? AppUtilsKt.distanceBetween(origin, location, searcher.settingsButler.getUsesMiles())
                : 0.0F;
        return new GeocodeItem(name, distance, location);
    }
}
