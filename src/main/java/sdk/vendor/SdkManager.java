/*
 * Lazily created process-wide manager. getInstance synchronizes creation, but the public
 * constructor and the public static field still allow other instances.
 */
package sdk.vendor;

import android.annotation.SuppressLint;

import app.payload.Network;
import app.payload.ReportContext;

import c.f.c.a.util.EventLogger;

public class SdkManager {
    public static final String TAG = "b";
    /**
     * Created once, when the class initialises, and shared by every instance.
     */
    public static ReportContext helper = new ReportContext();
    public EventLogger logger = EventLogger.DEFAULT;

    @SuppressLint("StaticFieldLeak")
    public static SdkManager instance = null;

    public SdkManager() {
        new Network();
    }

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }
}
