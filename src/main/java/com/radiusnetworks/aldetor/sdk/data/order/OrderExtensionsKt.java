/*
 * Picks, from a list of orders, the one whose site lies nearest a given location, comparing
 * Location.distanceTo results in meters.
 */
package com.radiusnetworks.aldetor.sdk.data.order;

import android.location.Location;

import com.radiusnetworks.flybuy.sdk.data.room.domain.Order;
import com.radiusnetworks.flybuy.sdk.data.room.domain.Site;

import java.util.Iterator;
import java.util.List;

public final class OrderExtensionsKt
{
  public static final Order closest(List<Order> $this$closest, Location toLocation) {
    final Iterator<Order> iterator = $this$closest.iterator();
    // Stays null until an order with a site location is seen, so an empty list, or one in which no
    // site has a location, returns null.
    Order closest = null;
    while (iterator.hasNext()) {
      final Order order = iterator.next();
      Location location = order.getSite().getLocation();
      Float distanceTo = null;
      Float value;
      if (location != null) {
        value = location.distanceTo(toLocation);
      }
      else {
        value = null;
      }
      // The current best's distance is recomputed on every pass rather than kept from the pass
      // that chose it.
      if (closest != null) {
        final Site site = closest.getSite();
        if (site != null) {
          final Location location2 = site.getLocation();
          if (location2 != null) {
            distanceTo = location2.distanceTo(toLocation);
          }
        }
      }
      // Orders without a known distance never replace one that has it
      boolean b;
      if (distanceTo == null) {
        b = value != null;
      }
      else {
        // Strict less-than keeps the earlier order on a tie; e.g. sites at 120 m then 80 m: the
        // first is taken because nothing is held yet, then 80 < 120 replaces it.
        b = value != null && value < distanceTo;
      }
      if (b) {
        closest = order;
      }
    }
    return closest;
  }
}
