/*
 * Builds, once when the class loads, a table indexed by LocationService.Proximity ordinal that
 * gives ONSITE case number 1 and CLOSE case number 2. Every other slot keeps Java's default of 0,
 * so a switch over these numbers takes its default branch for that slot.
 */
package app.location.scan;

public final class OrderEventSwitchMap {

  // Maps LocationService.Proximity ordinals to switch case numbers
  public static final int[] $SwitchMap$lib$pickup$internal$sdk$location$LocationService$Proximity;

  static {
    $SwitchMap$lib$pickup$internal$sdk$location$LocationService$Proximity =
        new int[LocationService.Proximity.values().length];
    $SwitchMap$lib$pickup$internal$sdk$location$LocationService$Proximity[LocationService.Proximity.ONSITE.ordinal()] = 1;
    $SwitchMap$lib$pickup$internal$sdk$location$LocationService$Proximity[LocationService.Proximity.CLOSE.ordinal()] = 2;
  }
}
