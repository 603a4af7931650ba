package com.radiusnetworks.flybuy.sdk.data.app;

import com.radiusnetworks.flybuy.api.model.AppData;

import t.p.c_2;
import t.t.c.i;

public final class SdkConfigKt {
  /**
   * Maps API app data to SDK config; upgrade stays null unless complete, while the nearby sites
   * URL is passed through as is.
   */
  public static final SdkConfig toSdkConfig(AppData appData) {
    i.f(appData, "$this$toSdkConfig");
    AppUpgrade appUpgrade = null;
    // Upgrade info is only built when required, url and message are all present
    if (!c_2.b(new Object[]{appData.getUpgrade() != null ? appData.getUpgrade().getRequired() : null, appData.getUpgrade() != null ? appData.getUpgrade().getUrl() : null, appData.getUpgrade() != null ? appData.getUpgrade().getMessage() : null}).contains(null)) {
      // All three fields were checked non-null above, so unboxing required cannot throw here.
      appUpgrade = new AppUpgrade(appData.getUpgrade().getRequired().booleanValue(), appData.getUpgrade().getUrl(), appData.getUpgrade().getMessage());
    }
    return new SdkConfig(appUpgrade, appData.getNearbySitesFeatureUrl());
  }
}
