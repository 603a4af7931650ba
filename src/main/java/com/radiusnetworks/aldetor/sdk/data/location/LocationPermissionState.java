/*
 * The SDK's own form of the permission, turned into the API spelling by LocationPermissionStateKt.
 */
package com.radiusnetworks.aldetor.sdk.data.location;

/**
 * Location permission the user granted the app.
 */
public enum LocationPermissionState {
    AUTHORIZED_ALWAYS,
    AUTHORIZED_WHEN_IN_USE,
    DENIED
}
