/*
 * Holds one lazily created, process-wide Settings that carries an event logger; getInstance is
 * synchronized so that two threads calling it first do not each create one.
 */
package c.f.c.a.listener;

import android.annotation.SuppressLint;

import c.f.c.a.util.EventLogger;

public class Settings {

    @SuppressLint("StaticFieldLeak")
    public static Settings instance;

    public EventLogger logger = EventLogger.DEFAULT;

    public synchronized static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

}
