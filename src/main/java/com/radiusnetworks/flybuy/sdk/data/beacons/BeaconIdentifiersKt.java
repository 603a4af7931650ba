/*
 * Parses the first manufacturer-specific data entry of a BLE scan result into beacon identifiers:
 * a proximity UUID, 16-bit major and minor values and a signed power byte. It returns null when
 * the record or data is absent or shorter than 23 bytes.
 */
package com.radiusnetworks.flybuy.sdk.data.beacons;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class BeaconIdentifiersKt {
  public static final BeaconIdentifiers toBeaconIdentifiers(ScanResult scanResult) {
    Intrinsics.checkParameterIsNotNull(scanResult, "$this$toBeaconIdentifiers");
    ScanRecord scanRecord = scanResult.getScanRecord();
    SparseArray<byte[]> manufacturerSpecificData = scanRecord != null ? scanRecord.getManufacturerSpecificData() : null;
    byte[] data = manufacturerSpecificData != null && manufacturerSpecificData.size() > 0 ? manufacturerSpecificData.valueAt(0) : null;
    // 23 bytes is the minimum because the last field read is at index 22.
    if (data == null || data.length < 23) {
      return null;
    }
    // Bytes 2..17 hold the proximity UUID, followed by major, minor and the measured power
    byte[] uuidBytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    System.arraycopy(data, 2, uuidBytes, 0, 16);
    ByteBuffer byteBuffer = ByteBuffer.wrap(uuidBytes);
    Intrinsics.checkExpressionValueIsNotNull(byteBuffer, "byteBuffer");
    // ByteBuffer is big-endian by default, so bytes 2..9 form the most significant half.
    UUID uuid = new UUID(byteBuffer.getLong(), byteBuffer.getLong());
    // Major is bytes 18-19 and minor bytes 20-21, each unsigned big-endian (0x01, 0x02 gives 258);
    // byte 22 is passed still signed.
    return new BeaconIdentifiers(uuid, ((data[20 - 2] & 0xff) * 256) + (data[20 - 1] & 0xff), ((data[22 - 2] & 0xff) * 256) + (data[22 - 1] & 0xff), data[22]);
  }
}
