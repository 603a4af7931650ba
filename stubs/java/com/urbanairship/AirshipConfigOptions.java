// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.AirshipConfigOptions: not served by Maven Central.
package com.urbanairship;

/**
 * Unlike the library's options, this stub has no getAppKey() or getAppSecret() picking the
 * production or development pair by inProduction; only the raw fields can be read.
 */
public class AirshipConfigOptions {
    public final String productionAppKey;
    public final String productionAppSecret;
    public final String developmentAppKey;
    public final String developmentAppSecret;
    public final String fcmSenderId;
    public final boolean inProduction;
    public final boolean analyticsEnabled;
    public final int notificationIcon;
    public final String notificationChannel;

    AirshipConfigOptions(Builder b) {
        productionAppKey = b.productionAppKey;
        productionAppSecret = b.productionAppSecret;
        developmentAppKey = b.developmentAppKey;
        developmentAppSecret = b.developmentAppSecret;
        fcmSenderId = b.fcmSenderId;
        inProduction = b.inProduction;
        analyticsEnabled = b.analyticsEnabled;
        notificationIcon = b.notificationIcon;
        notificationChannel = b.notificationChannel;
    }

    public static class Builder {
        String productionAppKey;
        String productionAppSecret;
        String developmentAppKey;
        String developmentAppSecret;
        String fcmSenderId;
        boolean inProduction;
        boolean analyticsEnabled = true;
        int notificationIcon;
        String notificationChannel;

        public Builder setProductionAppKey(String value) { productionAppKey = value; return this; }

        public Builder setProductionAppSecret(String value) { productionAppSecret = value; return this; }

        public Builder setDevelopmentAppKey(String value) { developmentAppKey = value; return this; }

        public Builder setDevelopmentAppSecret(String value) { developmentAppSecret = value; return this; }

        public Builder setFcmSenderId(String value) { fcmSenderId = value; return this; }

        public Builder setInProduction(boolean value) { inProduction = value; return this; }

        public Builder setAnalyticsEnabled(boolean value) { analyticsEnabled = value; return this; }

        public Builder setNotificationIcon(int value) { notificationIcon = value; return this; }

        public Builder setNotificationChannel(String value) { notificationChannel = value; return this; }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
