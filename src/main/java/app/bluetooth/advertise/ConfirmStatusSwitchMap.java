/*
 * Builds, once when the class loads, a table indexed by ConfirmStatus ordinal that gives each
 * constant a fixed case number from 1 to 3. Because each slot is set by ordinal lookup, reordering
 * the enum constants does not change their case numbers.
 */
package app.bluetooth.advertise;

public final class ConfirmStatusSwitchMap {

  // Maps ConfirmStatus ordinals to switch case numbers
  public static final int[] $SwitchMap$lib$pickup$internal$sdk$advertise$ConfirmStatus;

  static {
    $SwitchMap$lib$pickup$internal$sdk$advertise$ConfirmStatus = new int[ConfirmStatus.values().length];
    $SwitchMap$lib$pickup$internal$sdk$advertise$ConfirmStatus[ConfirmStatus.CONFIRMED.ordinal()] = 1;
    $SwitchMap$lib$pickup$internal$sdk$advertise$ConfirmStatus[ConfirmStatus.ERROR.ordinal()] = 2;
    $SwitchMap$lib$pickup$internal$sdk$advertise$ConfirmStatus[ConfirmStatus.PRESENT.ordinal()] = 3;
  }
}
