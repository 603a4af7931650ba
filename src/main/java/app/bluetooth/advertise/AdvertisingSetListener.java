package app.bluetooth.advertise;

import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;

import c.p.t_2;

import com.radiusnetworks.flybuy.sdk.data.common.SdkErrorKt;
import com.radiusnetworks.flybuy.sdk.jobs.ResponseEventType;

public final class AdvertisingSetListener extends AdvertisingSetCallback {

  public final AdvertisingSetStarter owner;

  public AdvertisingSetListener(AdvertisingSetStarter owner) {
    this.owner = owner;
  }

  @Override
  public void onAdvertisingSetStarted(AdvertisingSet advertisingSet, int txPower, int status) {
    super.onAdvertisingSetStarted(advertisingSet, txPower, status);
    // A status of already started counts as success, because advertising is running either way.
    switch (status) {
      case AdvertisingSetCallback.ADVERTISE_SUCCESS:
        owner.outer.enable();
        break;

      case AdvertisingSetCallback.ADVERTISE_FAILED_ALREADY_STARTED:
        // advertising is already running
        owner.outer.enable();
        break;

      // Every other status is reported as a failed SDK error carrying the status code and a fixed
      // message, then logged.
      default:
        String exceptionMessage = new RuntimeException(
            "Failed to start advertising."
        ).getLocalizedMessage();
        owner.outer.reportError(
            SdkErrorKt.toSdkError(
                ResponseEventType.FAILED,
                status,
                t_2.j0(new t.g<>("exception", t_2.g0(exceptionMessage)))
            )
        );
        a0.a.a.d("Unhandled error: %s", status);
    }
  }

  @Override
  public void onAdvertisingDataSet(AdvertisingSet advertisingSet, int status) {
    super.onAdvertisingDataSet(advertisingSet, status);
    a0.a.a.b("Advertising Data Set: %s", status);
    // Only a success status logs the set and enables the owner; any other status is reported like
    // a start failure.
    switch (status) {
      case AdvertisingSetCallback.ADVERTISE_SUCCESS:
        String message = "Advertising Data Set: " + advertisingSet;
        Object[] noArgs = new Object[0];
        // Log the advertising set on every registered logging tree
        a0.a.a.b[] trees = a0.a.a.b;
        // Each registered tree receives the message, so the log reaches every output.
        for (a0.a.a.b tree : trees) {
          tree.e(message, noArgs);
        }
        owner.outer.enable();
        break;

      default:
        String exceptionMessage = new RuntimeException(
            "Failed to start advertising."
        ).getLocalizedMessage();
        owner.outer.reportError(
            SdkErrorKt.toSdkError(
                ResponseEventType.FAILED,
                status,
                t_2.j0(new t.g<>("exception", t_2.g0(exceptionMessage)))
            )
        );
        a0.a.a.d("Unhandled error: %s", status);
    }
  }
}
