/*
 * Builds a JSON body from the configured settings plus the organisation unit, device model and OS
 * release, posts it off the main thread, and reports the outcome to the processor. doInBackground
 * returns true only for a 2xx reply; any exception is logged and counts as failure. onPostExecute
 * then calls onFingerprintSuccess on success. On failure it logs an error and, when the options
 * wait for the fingerprint, calls onInitError.
 */
package cardinal.cca.profiling;

import android.os.AsyncTask;
import android.os.Build;

import cardinal.cca.processor.CCAProcessor;
import cardinal.cca.processor.ProcessingError;
import sdk.result.DeviceFingerprint;
import c.f.c.a.util.EventLogger;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the device's fingerprint (organisation unit, device model and OS, plus the configured
 * extra fields) to the fingerprint address, then tells the processor how it went.
 */
public class DeviceFingerprintTask extends AsyncTask<Void, Void, Boolean> {
    public static EventLogger logger = EventLogger.DEFAULT;
    public static final String TAG = DeviceFingerprintTask.class.getSimpleName();

    public final CCAProcessor processor;
    public final String url;
    public final JSONObject body;

    public DeviceFingerprintTask(CCAProcessor processor, DeviceFingerprint deviceFingerprint, JSONObject setting) throws JSONException {
        this.processor = processor;
        this.url = deviceFingerprint.url;
        // Reparsing the settings' text gives a new object, so the puts below never change the
        // caller's setting; a key already present there is overwritten.
        body = new JSONObject(setting.toString());
        body.put("OrgUnitId", deviceFingerprint.orgUnitId);
        body.put("DeviceModel", Build.MODEL);
        body.put("OsVersion", Build.VERSION.RELEASE);
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            // Waits up to ten seconds for data once connected.
            urlConnection.setReadTimeout(10000);
            OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
            writer.write(body.toString());
            // Closing flushes the body before getResponseCode reads the reply.
            writer.close();
            // Integer division keeps the hundreds digit: 204 gives 2 and true, while 302 gives 3
            // and false.
            return urlConnection.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            logger.logException(TAG, "10219", e);
            return false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    @Override
    public void onPostExecute(Boolean sent) {
        if (sent) {
            processor.onFingerprintSuccess();
        } else {
            logger.logEvent(TAG, new ProcessingError(10219, "Cardinal DF Error "));
            // Setup that did not wait for the fingerprint has already completed.
            if (processor.options.awaitFingerprint) {
                processor.onInitError(10219, "Cardinal DF Error ");
            }
        }
    }
}
