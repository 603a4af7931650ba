/*
 * Converts an AppData response model into an SdkConfig, carrying over the nearby-sites feature URL
 * and attaching an AppUpgrade only when the upgrade block is complete; if any upgrade field is
 * missing, the upgrade is left null.
 */
package com.radiusnetworks.flybuy.sdk.data.app;

import com.radiusnetworks.aldetor.api.model.AppData;
import com.radiusnetworks.aldetor.sdk.data.app.AppUpgrade;
import com.radiusnetworks.aldetor.sdk.data.app.SdkConfig;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SdkConfigKt {
  public static final SdkConfig toSdkConfig(AppData appData) {
    Intrinsics.checkParameterIsNotNull(appData, "$this$toSdkConfig");
    AppUpgrade appUpgrade = null;
    // Upgrade info is only built when required, url and message are all present
    if (!CollectionsKt.listOf(new Object[]{appData.getUpgrade() != null ? appData.getUpgrade().getRequired() : null, appData.getUpgrade() != null ? appData.getUpgrade().getUrl() : null, appData.getUpgrade() != null ? appData.getUpgrade().getMessage() : null}).contains(null)) {
      // The null check above ensures getRequired() is non-null, so unboxing it here cannot throw.
      appUpgrade = new AppUpgrade(appData.getUpgrade().getRequired().booleanValue(), appData.getUpgrade().getUrl(), appData.getUpgrade().getMessage());
    }
    return new SdkConfig(appUpgrade, appData.getNearbySitesFeatureUrl());
  }
}
