/*
 * Orders GeocodeItem values by ascending distance for sorting search results.
 */
package app.locator;

import app.site.details.GeocodeItem;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {

    public static final DistanceComparator INSTANCE = new DistanceComparator();

    @Override
    public final int compare(Object first, Object second) {
        // Raw comparator: anything other than GeocodeItem throws ClassCastException; Float.compare
        // places NaN after every number.
        GeocodeItem firstItem = (GeocodeItem) first;
        GeocodeItem secondItem = (GeocodeItem) second;
        return Float.compare(firstItem.distance, secondItem.distance);
    }
}
