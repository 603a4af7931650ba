/*
 * Builds the client for activity recognition. The framework calls the override with a context, a
 * looper and connection listeners, and it returns a new zzaz tagged with the
 * "activity_recognition" string.
 */
package app.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.location.zzaz;

public final class ActivityRecognitionClientBuilder extends Api.AbstractClientBuilder {
    @Override // com.google.android.gms.common.api.Api.AbstractClientBuilder
    public final Api.Client a(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The ClientSettings and the untyped options object are not passed on here, unlike in the
        // location-services builder.
        return new zzaz(context, looper, connectionCallbacks, onConnectionFailedListener, "activity_recognition");
    }
}
