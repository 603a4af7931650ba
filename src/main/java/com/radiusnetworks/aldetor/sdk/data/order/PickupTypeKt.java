/*
 * Parses a pickup mode from its string form by exact, case-sensitive comparison with each
 * constant's asString.
 */
package com.radiusnetworks.aldetor.sdk.data.order;

import kotlin.jvm.internal.Intrinsics;

public final class PickupTypeKt
{
  public static final PickupType toPickupType(String $this$toPickupType) {
    PickupType pickupType;
    if (Intrinsics.areEqual($this$toPickupType, PickupType.CURBSIDE.getAsString())) {
      pickupType = PickupType.CURBSIDE;
    }
    else if (Intrinsics.areEqual($this$toPickupType, PickupType.PICKUP.getAsString())) {
      pickupType = PickupType.PICKUP;
    }
    else {
      // Any other text, and null as well, gives null rather than a default mode.
      pickupType = null;
    }
    return pickupType;
  }
}
