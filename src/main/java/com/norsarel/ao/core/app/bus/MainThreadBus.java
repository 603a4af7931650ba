package com.norsarel.ao.core.app.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

import javax.inject.Singleton;

/**
 * Bus for making sure that routes with the @Subscribe are run on the main thread always
 */
@SuppressWarnings("squid:S2160")
@Singleton //Ensures that only one instance can be made of this class
public class MainThreadBus extends Bus {
    /**
     * Handler bound to the main looper, shared by all instances, used to hop posts onto the main
     * thread.
     */
    public static final Handler mainThread = new Handler(Looper.getMainLooper());

    /**
     * Posts on the calling thread with no thread check; callers off the main thread get handlers
     * run on their own thread.
     */
    public void postDirect(final Object event) {
        super.post(event);
    }

    @Override
    public void post(final Object event) {
        // Already on the main thread, so deliver synchronously instead of queuing; events posted
        // from background threads arrive later and asynchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainThread.post(() -> postDirect(event));
        }
    }
}
