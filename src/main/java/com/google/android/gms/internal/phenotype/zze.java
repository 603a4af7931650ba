/*
 * Binds to a remote service through GmsClient, passing the fixed value 51 and the connection
 * callbacks to the base constructor. Once connected, s turns the returned binder into an interface
 * object, using the same descriptor string that y returns.
 */
package com.google.android.gms.internal.phenotype;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class zze extends GmsClient {
  public zze(Context context, Looper looper, ClientSettings clientSettings, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
    super(context, looper, 51, clientSettings, connectionCallbacks, onConnectionFailedListener);
  }

  @Override
  public final int i() {
    return 11925000;
  }

  // Uses the in-process service when available, otherwise wraps the binder in a proxy.
  @Override
  public final IInterface s(IBinder iBinder) {
    // A null binder yields null, so no proxy is ever built around a missing connection.
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
    // The instanceof test also fails when queryLocalInterface returns null, so only an in-process
    // zzb is reused; any other result is wrapped in a new zzc.
    return queryLocalInterface instanceof zzb ? (zzb) queryLocalInterface : new zzc(iBinder);
  }

  @Override
  public final String y() {
    // This must stay identical to the descriptor queried in s, so change both together.
    return "com.google.android.gms.phenotype.internal.IPhenotypeService";
  }

  @Override
  public final String z() {
    return "com.google.android.gms.phenotype.service.START";
  }
}
