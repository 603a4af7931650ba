/*
 * Declares three plain constants, CONFIRMED, ERROR and PRESENT, with no fields or behaviour.
 */
package app.bluetooth.advertise;

public enum ConfirmStatus {
  CONFIRMED,
  ERROR,
  PRESENT
}
