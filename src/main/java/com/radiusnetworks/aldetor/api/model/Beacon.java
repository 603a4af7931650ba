/*
 * Immutable reading of one beacon: its UUID, major and minor numbers, signal strength and
 * estimated distance. The constructor is private, so other classes cannot create instances with
 * new.
 */
package com.radiusnetworks.aldetor.api.model;

import java.util.UUID;

public final class Beacon {

    private final float distance;
    private final UUID uuid;
    private final int major;
    private final int minor;
    private final float rssi;

    /**
     * The parameter order differs from the field order: the distance comes last here.
     */
    private Beacon(UUID uuid, int major, int minor, float rssi, float distance) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
        this.distance = distance;
    }

    public final float getDistance() {
        return distance;
    }

    public final int getMajor() {
        return major;
    }

    public final int getMinor() {
        return minor;
    }

    public final float getRssi() {
        return rssi;
    }

    public final UUID getUuid() {
        return uuid;
    }

}
