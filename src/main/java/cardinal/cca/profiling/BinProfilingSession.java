/*
 * Keeps a context, an address and a logger, and on construction posts BinProfilingTask to the main
 * looper.
 */
package cardinal.cca.profiling;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import c.f.c.a.util.EventLogger;

/**
 * Loads the BIN profiling page in a hidden WebView; the load is posted to the main thread, where
 * a WebView must be created.
 */
public class BinProfilingSession {
    public final Context context;
    public final String url;
    public EventLogger logger = EventLogger.DEFAULT;
    public WebView webView;

    public BinProfilingSession(Context context, String url) {
        this.context = context;
        this.url = url;
        // Posting returns at once, so the task runs on a later main-thread turn, even when this is
        // constructed on that thread.
        new Handler(Looper.getMainLooper()).post(new BinProfilingTask(this));
    }
}
