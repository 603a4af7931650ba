/*
 * Declares storage for the FCM registration id and a device registration retry flag.
 */
package com.norsarel.ao.core.control.butler;

public interface IDeviceButler {

  void setFcmId(String id);

  String getFcmId();

  void setDeviceRegistrationRetryRequired(boolean registrationResetRequired);

  boolean isDeviceRegistrationResetRequired();

}
