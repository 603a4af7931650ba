/*
 * Gson writes each constant by its name, so renaming one changes the JSON sent.
 */
package com.radiusnetworks.aldetor.api.model;

/**
 * Location permission as the API spells it (the constant names are the JSON values).
 */
public enum LocationPermissionState {
    authorized_always,
    authorized_when_in_use,
    denied
}
