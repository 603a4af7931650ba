// Stand-in for the Google Pay service callback base class of play-services-wallet (internal, obfuscated in the SDK as
// com.google.android.gms.internal.wallet.zzah): not served by Maven Central. Methods named as the app's callers
// override them; each answer is ignored unless a subclass handles it.
package com.google.android.gms.internal.wallet;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.PaymentData;

public abstract class zzah {
    public void V1(Status status, boolean result, Bundle bundle) {
    }

    public void r2(int statusCode, boolean result, Bundle bundle) {
    }

    public void L0(Status status, PaymentData paymentData, Bundle bundle) {
    }
}
