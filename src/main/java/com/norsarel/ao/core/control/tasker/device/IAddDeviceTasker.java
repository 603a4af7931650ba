package com.norsarel.ao.core.control.tasker.device;

/**
 * Interface for tasker that adds/updates Engage device
 */
public interface IAddDeviceTasker {

    /**
     * Updates device by adding new device with new params to Engage
     */
    void updateDevice();
}
