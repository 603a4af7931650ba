/*
 * Describes a device to register for push notifications: its device and customer ids, platform and
 * app versions, and push handle. Everything is set once in the constructor and read back through
 * getters.
 */
package com.norsarel.engage.api.nolo.model.device;

import com.google.gson.annotations.SerializedName;

public class NoloDevice {

    /**
     * Both codes are 1 and serve only as the starting values of the two fields below.
     */
    private static final int ANDROID = 1;
    private static final int GCM = 1;

    /**
     * Neither constructor nor any setter changes devicePlatform or pushNotificationService, so an
     * instance built here reports 1 for both.
     */
    @SerializedName("Platform")
    private int devicePlatform = ANDROID;
    @SerializedName("PushNotificationService")
    private int pushNotificationService = GCM;
    @SerializedName("DeviceId")
    private String deviceId;
    @SerializedName("CustomerId")
    private String customerId;
    @SerializedName("PlatformVersion")
    private String platformVersion;
    @SerializedName("AppVersion")
    private String appVersion;
    /**
     * The push registration token is sent under the Handle key, though Java code reads it through
     * getGcmId.
     */
    @SerializedName("Handle")
    private String gcmId;

    public NoloDevice(String deviceId, String customerId, String platformVersion, String appVersion, String gcmId) {
        this.deviceId = deviceId;
        this.customerId = customerId;
        this.platformVersion = platformVersion;
        this.appVersion = appVersion;
        this.gcmId = gcmId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDevicePlatform() {
        return devicePlatform;
    }

    public String getGcmId() {
        return gcmId;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public int getPushNotificationService() {
        return pushNotificationService;
    }
}
