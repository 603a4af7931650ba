/*
 * Registers the Phenotype API when the class loads, tying client key a to builder b under the name
 * Phenotype.API. It also builds a content URI for a given package.
 */
package com.google.android.gms.phenotype;

import android.net.Uri;

import app.services.client.api.phenotype.PhenotypeClientBuilder;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.phenotype.zzd;
import com.google.android.gms.internal.phenotype.zze;

@KeepForSdk
public final class Phenotype {
  public static final Api.ClientKey<zze> a = new Api.ClientKey<>();
  public static final Api.AbstractClientBuilder<zze, Api.ApiOptions.NoOptions> b = new PhenotypeClientBuilder();

  static {
    new Api<>("Phenotype.API", b, a);
    new zzd();
  }

  private Phenotype() {
  }

  @KeepForSdk
  public static Uri a(String packageName) {
    String encodedPackageName = String.valueOf(Uri.encode(packageName));
    // An empty name yields the bare base URI, ending in a slash.
    return Uri.parse(encodedPackageName.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(encodedPackageName) : new String("content://com.google.android.gms.phenotype/"));
  }
}
