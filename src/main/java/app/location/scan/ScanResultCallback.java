/*
 * Turns each BLE scan result into beacon bookkeeping on a LocationService. A result that converts
 * to beacon identifiers has its RSSI added to the service's beaconScans, and it can then re-run
 * updateLocation with the service's last known location.
 */
package app.location.scan;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.location.Location;

import com.radiusnetworks.flybuy.sdk.data.beacons.BeaconIdentifiers;
import com.radiusnetworks.flybuy.sdk.data.beacons.BeaconIdentifiersKt;

import java.util.Objects;

import org.threeten.bp.Instant;

public final class ScanResultCallback extends ScanCallback {

  public final LocationService locator;

  public ScanResultCallback(LocationService locator) {
    this.locator = locator;
  }

  @Override
  public void onScanResult(int callbackType, ScanResult result) {
    super.onScanResult(callbackType, result);
    if (result == null) return;

    BeaconIdentifiers id = BeaconIdentifiersKt.toBeaconIdentifiers(result);
    // A result that does not convert to beacon identifiers is dropped here, so it neither records
    // an RSSI nor reaches the time check below.
    if (id != null) {
      locator.beaconScans.addScan(id, result.getRssi());
      LocationService ls = this.locator;
      Objects.requireNonNull(ls);
      // Update the location at most once every five seconds
      if (Instant.now().minusSeconds(5L).isAfter(ls.lastLocationUpdate)) {
        Location location = ls.lastLocation;
        if (location != null) {
          ls.updateLocation(location);
        }
      }
    }
  }
}
