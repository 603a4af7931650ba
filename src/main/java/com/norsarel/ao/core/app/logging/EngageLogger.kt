package com.norsarel.ao.core.app.logging

import android.util.Log

/**
 * Open so a subclass can change logging; isEnabled is mutable and checked on every call, so
 * toggling takes effect at once.
 */
open class EngageLogger(@JvmField var isEnabled: Boolean) {

    /**
     * Log a debug-level message.
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    fun d(tag: String, msg: String) {
        // When disabled, the message is dropped entirely rather than filtered by level.
        if (isEnabled) {
            Log.d(tag, msg)
        }
    }

    /**
     * Log an error-level message.
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    fun e(tag: String, msg: String) {
        // The same enabled gate applies to error-level logs, so errors are also silenced when
        // disabled.
        if (isEnabled) {
            Log.e(tag, msg)
        }
    }

    /**
     * Log an error-level message.
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr An exception to log.
     */
    fun e(tag: String, msg: String, tr: Throwable) {
        // The throwable is only passed on while enabled, so its stack trace is not logged
        // otherwise.
        if (isEnabled) {
            Log.e(tag, msg, tr)
        }
    }

    /**
     * Log a verbose-level message.
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    fun v(tag: String, msg: String) {
        if (isEnabled) {
            Log.v(tag, msg)
        }
    }

}
