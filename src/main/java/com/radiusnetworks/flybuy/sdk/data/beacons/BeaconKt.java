/*
 * Maps an SDK Beacon onto the API Beacon model and estimates distance from signal strength.
 */
package com.radiusnetworks.flybuy.sdk.data.beacons;

import kotlin.jvm.internal.Intrinsics;

public final class BeaconKt {
  public static final com.radiusnetworks.aldetor.api.model.Beacon toApiBeacon(Beacon beacon) {
    Intrinsics.checkParameterIsNotNull(beacon, "$this$toApiBeacon");
    return new com.radiusnetworks.aldetor.api.model.Beacon(beacon.getIds().getUuid(), beacon.getIds().getMajor(), beacon.getIds().getMinor(), beacon.getRssi$sdk_latestRelease().b, beacon.getDistance(), null);
  }

  /**
   * Returns -1 when d is zero, else 10^((i-d)/20); i=-59, d=-79 gives 10^1 = 10.
   */
  static final double calculateDistance(int i, double d) {
    if (d == 0.0d) {
      return -1.0d;
    }
    return Math.pow(10.0d, (((double) i) - d) / (((double) 10) * 2.0d));
  }
}
