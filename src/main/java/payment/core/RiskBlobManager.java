/*
 * Collects device risk data and exposes it through the static riskData field. getInstance returns
 * a lazily created singleton. initialize stores the configuration, starts a background handler
 * thread on the first call and wires the shared CollectorHandler to its looper. It then creates a
 * DataClient and asks the RiskDataCollector singleton for a fixed set of items unless they were
 * already collected. Callers must run initialize before reading riskData.
 */
package payment.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import org.json.JSONObject;

import payment.core.logging.Logger2;
import payment.core.data.CollectorHandler;
import payment.core.data.DataClient;

/**
 * <p>Risk Blob Manager class is used to collect user's risk data</p>
 */
public final class RiskBlobManager {

    /**
     * Static, so the latest result of initialize is reachable without the instance; it stays null
     * until initialize runs.
     */
    public static JSONObject riskData;
    public static RiskBlobManager instance;
    public DataClient client;
    public Configuration config;
    public Handler handler;
    public HandlerThread handlerThread;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized RiskBlobManager getInstance() {
        if (instance == null) {
            instance = new RiskBlobManager();
        }
        return instance;
    }

    /**
     * Use this method to collect Risk Blob Data.
     *
     * @param configuration :parameter to pass configuration object
     * @return Configuration : returns the passed configuration
     */
    public Configuration initialize(final Configuration configuration) {
        config = configuration;
        // Only the first initialize starts the thread; later calls reuse the existing handler even
        // when they pass a different configuration.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("MagnesHandlerThread");
            handlerThread.start();
            // getLooper blocks until the started thread has prepared its looper, which is why
            // start must come first.
            Looper looper = handlerThread.getLooper();
            CollectorHandler collectorHandler;
            // Lazily create the shared collector handler
            synchronized (CollectorHandler.class) {
                // If a CollectorHandler already exists it is reused, so its looper may belong to a
                // different thread than the one just started.
                if (CollectorHandler.instance == null) {
                    CollectorHandler.instance = new CollectorHandler(looper, this);
                }
                collectorHandler = CollectorHandler.instance;
            }
            handler = collectorHandler;
        }

        // A new DataClient replaces the previous one on every call, but each one shares the single
        // handler.
        client = new DataClient(configuration.context, handler, false);
        RiskDataCollector riskDataCollector = RiskDataCollector.getInstance();
        Context context = configuration.context;
        // The flag stops the requests below from repeating across initialize calls; it is set only
        // after every request has been issued.
        if (!riskDataCollector.collected) {
            Logger2.log(RiskDataCollector.class, 0, "collecting RiskBlobCoreData");
            riskDataCollector.collect(1, context);
            riskDataCollector.collect(2, context);
            riskDataCollector.collect(3, context);
            riskDataCollector.collect(65, context);
            riskDataCollector.collect(66, context);
            riskDataCollector.collect(69, context);
            riskDataCollector.collect(8, context);
            riskDataCollector.collect(9, context);
            riskDataCollector.collect(14, context);
            riskDataCollector.collect(15, context);
            riskDataCollector.collect(70, context);
            riskDataCollector.collect(59, context);
            riskDataCollector.collect(60, context);
            riskDataCollector.collect(32, context);
            riskDataCollector.collect(86, context);
            riskDataCollector.collect(62, context);
            riskDataCollector.collect(34, context);
            riskDataCollector.collect(37, context);
            riskDataCollector.collect(38, context);
            riskDataCollector.collect(63, context);
            riskDataCollector.collect(47, context);
            riskDataCollector.collect(52, context);
            riskDataCollector.collected = true;
        }

        // Runs on every call, so riskData is refreshed even when no new collection happened.
        riskData = riskDataCollector.getData();

        // Returns the same object that was passed in.
        return configuration;
    }
}
