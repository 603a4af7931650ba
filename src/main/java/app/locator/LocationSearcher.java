package app.locator;

import android.location.Address;
import android.location.Geocoder;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.google.android.gms.maps.model.LatLng;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ILocationButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Search for a specific address by a given text address.
 */
@Singleton
public class LocationSearcher {

    public Geocoder geocoder;
    @Inject public ILocationButler locationButler;
    @Inject public ISettingsButler settingsButler;

    public LocationSearcher(Geocoder geocoder) {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        locationButler = injector.providesLocationButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        this.geocoder = geocoder;
    }

    public List<Address> searchLocations(String name, int maxValues) {
        List<Address> result = new ArrayList<>();
        // Results are capped at maxValues by the geocoder.
        try {
            // On IOException the empty list stays, so callers get an empty result rather than an
            // error.
            result = geocoder.getFromLocationName(name, maxValues);
        } catch (IOException e) {
            // No error handling required
        }
        if (result == null) {
            result = new ArrayList<>();
        }

        // Several results: pass them through the stream keyed by distance from the last known coordinates
        if (result.size() > 1) {
            LatLng lastKnownCoords = locationButler.getLastKnownCoordinates();
            // Setting 0 chooses miles when true, kilometres otherwise.
            boolean usesMiles = settingsButler.getSetting(0, "storelocatorsearchrangeinmiles").getBooleanValue();
            AddressDistanceMapper distanceMapper = new AddressDistanceMapper(lastKnownCoords, usesMiles);
            // Each address is keyed by its distance from the last known coordinates before
            // collecting back into a list.
            result = Stream.of(result).sortBy(distanceMapper).collect(Collectors.toList());
        }

        return result;
    }

    /**
     * The first results, at most five and in the order given (the searches sort them by
     * distance), for the search dropdown; a dropdown position is also a position in the full list.
     */
    public List<Address> getClosestResults(List<Address> addresses) {
        return addresses.subList(0, Math.min(5, addresses.size()));
    }

}
