package app.bluetooth.advertise;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import c.p.t_2;

import com.radiusnetworks.flybuy.sdk.data.common.SdkErrorKt;
import com.radiusnetworks.flybuy.sdk.jobs.ResponseEventType;

import t.t.c.i;

public final class AdvertiseCallbackImpl extends AdvertiseCallback {

  public final PresenceAdvertiser owner;

  public AdvertiseCallbackImpl(PresenceAdvertiser owner) {
    this.owner = owner;
  }

  @Override
  public void onStartSuccess(AdvertiseSettings settingsInEffect) {
    i.f(settingsInEffect, "settingsInEffect");
    super.onStartSuccess(settingsInEffect);
    // The owner is enabled before logging, so state changes even if no logging tree is registered.
    owner.outer.enable();
    Object[] noArgs = new Object[0];
    // Log on every registered logging tree
    a0.a.a.b[] trees = a0.a.a.b;
    for (a0.a.a.b tree : trees) {
      tree.f("Broadcasting", noArgs);
    }
  }

  @Override
  public void onStartFailure(int errorCode) {
    super.onStartFailure(errorCode);
    a0.a.a.b("Not broadcasting: %s", errorCode);
    // An already-started failure is treated as success because advertising is still running.
    switch (errorCode) {
      case AdvertiseCallback.ADVERTISE_FAILED_ALREADY_STARTED:
        // advertising is already running
        owner.outer.enable();
        break;

      // Other codes become a failed SDK error holding the code and a fixed message.
      default:
        String exceptionMessage = new RuntimeException(
            "Failed to start advertising."
        ).getLocalizedMessage();
        owner.outer.reportError(
            SdkErrorKt.toSdkError(
                ResponseEventType.FAILED,
                errorCode,
                t_2.j0(new t.g<>("exception", t_2.g0(exceptionMessage)))
            )
        );
        a0.a.a.d("Unhandled error: %s", errorCode);
    }
  }
}
