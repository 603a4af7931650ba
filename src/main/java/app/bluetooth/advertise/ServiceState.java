/*
 * Declares five plain constants, DISABLED, ENABLED, PRESENT, SUCCESS and ERROR, with no behaviour.
 */
package app.bluetooth.advertise;

public enum ServiceState {
  DISABLED,
  ENABLED,
  PRESENT,
  SUCCESS,
  ERROR
}
