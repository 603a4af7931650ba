/*
 * Writes each message to Android's Log and appends a line, stamped in whole seconds since the
 * epoch, to the in-memory buffer log. logEvent, logException and logDebug flush after appending,
 * which prints the whole buffer at debug level and empties it. logInfo only appends, so info lines
 * wait for the next flushing call. DEFAULT is the instance the other classes share.
 */
package c.f.c.a.util;

import android.util.Log;

import sdk.callback.ErrorData;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class EventLogger {

    public static final EventLogger DEFAULT = new EventLogger();

    public String log;

    public EventLogger() {
        long time = System.currentTimeMillis();
        // The buffer starts with a single header line stamped with the creation time.
        log = "" + String.valueOf(TimeUnit.MILLISECONDS.toSeconds(time)) +
                "  : Nimbus Event Initialized\n";
    }

    public void flush() {
        Log.d("NIMBUS EVENT LOG \n", log);
        log = "NEW LOG STARTS";
        // After flush the buffer is always empty.
        log = "";
    }

    public void logEvent(String tag, ErrorData data) {
        Log.d(tag, data.getMessage());
        Long time = System.currentTimeMillis();
        log = log + String.valueOf(TimeUnit.MILLISECONDS.toSeconds(time)) + " - " + tag
                + " - " + data.getCode() + " - " + data.getMessage() + "\n";
        flush();
    }

    public void logInfo(String tag, String data) {
        Log.i(tag, data);
        Long time = System.currentTimeMillis();
        log = log + String.valueOf(TimeUnit.MILLISECONDS.toSeconds(time)) + " -  " + tag
                + " -  " + data + "\n";
    }

    public void logException(String tag, String data, Exception e) {
        Log.d(tag, data);
        Long time = System.currentTimeMillis();
        log = log + String.valueOf(TimeUnit.MILLISECONDS.toSeconds(time)) + " - " + tag
                + " - " + data + "\n";
        // The stack trace is added as one bracketed, comma-separated line built by
        // Arrays.toString.
        log = log + Arrays.toString(e.getStackTrace() ) + "\n";
        flush();
    }


    public void logDebug(String tag, String data) {
        Log.d(tag, data);
        Long time = System.currentTimeMillis();
        log = log + String.valueOf(TimeUnit.MILLISECONDS.toSeconds(time)) + " - " + tag
                + " - " + data + "\n";
        flush();
    }

}
