/*
 * Reacts to the result of starting Bluetooth LE advertising by telling the owning PresenceLocator
 * either to enable itself or to record an error. A success, or a failure because advertising is
 * already running, calls owner.enable(). Any other failure code is wrapped as an SDK error of type
 * FAILED and passed to owner.reportError before it is logged.
 */
package app.bluetooth.advertise;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import java.util.Collections;

import com.radiusnetworks.flybuy.sdk.data.common.SdkErrorKt;
import com.radiusnetworks.flybuy.sdk.jobs.ResponseEventType;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class AdvertiseCallbackImpl extends AdvertiseCallback {

  public final PresenceLocator owner;

  public AdvertiseCallbackImpl(PresenceLocator owner) {
    this.owner = owner;
  }

  @Override
  public void onStartSuccess(AdvertiseSettings settingsInEffect) {
    // Throws at once if the platform passes a null settings object, before the owner is enabled.
    Intrinsics.checkParameterIsNotNull(settingsInEffect, "settingsInEffect");
    super.onStartSuccess(settingsInEffect);
    owner.enable();
    Object[] noArgs = new Object[0];
    // Log on every registered logging tree
    Timber.i("Broadcasting", noArgs);
  }

  @Override
  public void onStartFailure(int errorCode) {
    super.onStartFailure(errorCode);
    Timber.d("Not broadcasting: %s", errorCode);
    switch (errorCode) {
      case AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED:
        // advertising is already running
        owner.enable();
        break;

      default:
        // The RuntimeException is built only to read its message and is never thrown; the error
        // payload maps the single key "exception" to a one-element list holding that message.
        String exceptionMessage = new RuntimeException(
            "Failed to start advertising."
        ).getLocalizedMessage();
        owner.reportError(
            SdkErrorKt.toSdkError(
                ResponseEventType.FAILED,
                errorCode,
                Collections.singletonMap("exception", Collections.singletonList(exceptionMessage))
            )
        );
        Timber.e("Unhandled error: %s", errorCode);
    }
  }
}
