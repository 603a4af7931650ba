// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.Logger: not served by Maven Central.
package com.urbanairship;

import android.util.Log;

public class Logger {
    public static void error(String message, Object... args) {
        Log.e("UALib", args == null || args.length == 0 ? message : String.format(message, args));
    }
}
