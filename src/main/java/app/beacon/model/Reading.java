package app.beacon.model;

/**
 * Holds one beacon reading with signal strength and estimated distance.
 */
public final class Reading {

  public int rssi;
  public float distance;

  // The argument is not stored.
  public Reading(int value) {}
}
