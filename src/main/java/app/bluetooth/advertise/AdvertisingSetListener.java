/*
 * Handles the results of the advertising-set API for a PresenceLocator: starting a set and setting
 * its advertising data. In both callbacks a success status calls owner.enable(), and in
 * onAdvertisingSetStarted an already-started status does as well. Any other status becomes an SDK
 * error of type FAILED, carrying the status code and a one-entry "exception" payload, and is
 * passed to owner.reportError before being logged. The listener keeps no state of its own beyond
 * the owner reference.
 */
package app.bluetooth.advertise;

import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;

import java.util.Collections;

import timber.log.Timber;

import com.radiusnetworks.flybuy.sdk.data.common.SdkErrorKt;
import com.radiusnetworks.flybuy.sdk.jobs.ResponseEventType;

public final class AdvertisingSetListener extends AdvertisingSetCallback {

  public final PresenceLocator owner;

  public AdvertisingSetListener(PresenceLocator owner) {
    this.owner = owner;
  }

  @Override
  public void onAdvertisingSetStarted(AdvertisingSet advertisingSet, int txPower, int status) {
    super.onAdvertisingSetStarted(advertisingSet, txPower, status);
    switch (status) {
      case AdvertisingSetCallback.ADVERTISE_SUCCESS:
        owner.enable();
        break;

      case AdvertisingSetCallback.ADVERTISE_FAILED_ALREADY_STARTED:
        // advertising is already running
        owner.enable();
        break;

      default:
        String exceptionMessage = new RuntimeException(
            "Failed to start advertising."
        ).getLocalizedMessage();
        owner.reportError(
            SdkErrorKt.toSdkError(
                ResponseEventType.FAILED,
                status,
                Collections.singletonMap("exception", Collections.singletonList(exceptionMessage))
            )
        );
        Timber.e("Unhandled error: %s", status);
    }
  }

  @Override
  public void onAdvertisingDataSet(AdvertisingSet advertisingSet, int status) {
    super.onAdvertisingDataSet(advertisingSet, status);
    // Every status is logged here first, so a failure is logged twice: once at debug level and
    // again at error level below.
    Timber.d("Advertising Data Set: %s", status);
    switch (status) {
      case AdvertisingSetCallback.ADVERTISE_SUCCESS:
        String message = "Advertising Data Set: " + advertisingSet;
        Object[] noArgs = new Object[0];
        // Log the advertising set on every registered logging tree
        Timber.d(message, noArgs);
        owner.enable();
        break;

      // Unlike onAdvertisingSetStarted, this callback does not treat an already-started status as
      // success; it is reported as an error like any other non-success status.
      default:
        String exceptionMessage = new RuntimeException(
            "Failed to start advertising."
        ).getLocalizedMessage();
        owner.reportError(
            SdkErrorKt.toSdkError(
                ResponseEventType.FAILED,
                status,
                Collections.singletonMap("exception", Collections.singletonList(exceptionMessage))
            )
        );
        Timber.e("Unhandled error: %s", status);
    }
  }
}
