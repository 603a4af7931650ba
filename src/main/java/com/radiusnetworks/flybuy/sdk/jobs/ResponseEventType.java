/*
 * executeApi tags every error response it receives with FAILED.
 */
package com.radiusnetworks.flybuy.sdk.jobs;

/**
 * Outcome of an SDK job, carried by SdkError.
 */
public enum ResponseEventType {
    SUCCESS,
    FAILED
}
