/*
 * Keeps one process-wide processor that runs setup. startFingerprint stores the session's
 * fingerprint data, starts a DeviceFingerprintTask and, if enabled, a BinProfilingSession, then
 * reports through initListener. Step-up results and continue errors go out through
 * continueListener. The static status moves from New in getInstance to InitCompleted in
 * completeSetup and to Validated in onStepUpValidated. options and initListener must be assigned
 * before startFingerprint, because both are dereferenced without checks.
 */
package cardinal.cca.processor;

import android.annotation.SuppressLint;
import android.content.Context;

import sdk.result.ActionStatus;
import sdk.result.ProcessorOptions;
import sdk.result.ValidationResult;
import sdk.listeners.ContinueListener;
import sdk.listeners.SetupListener;
import sdk.vendor.SdkVendor;
import c.f.c.a.util.Constants;
import c.f.c.a.util.EventLogger;

import cardinal.cca.contract.ProcessorListener;
import cardinal.cca.profiling.BinProfilingSession;
import cardinal.cca.profiling.DeviceFingerprintTask;

import org.json.JSONException;

public class CCAProcessor implements ProcessorListener {
    @SuppressLint("StaticFieldLeak")
    public static CCAProcessor instance = null;
    public static Context appContext = null;
    public static ProcessorState status;
    public static String cardinalSessionId;
    public static EventLogger logger = EventLogger.DEFAULT;
    public static final String logTag = CCAProcessor.class.getSimpleName();
    public static final Object instanceLock = new Object();

    public ProcessorOptions options;
    public ContinueListener continueListener;
    public SetupListener initListener;
    public String serverJwt;
    /**
     * Data from the latest startFingerprint call; its session id decides whether a later call is
     * answered from it, and onFingerprintSuccess completes setup with it.
     */
    public FingerprintResult fingerprintData = null;
    public Context context = null;
    public boolean fingerprintDone = true;

    //region Static Methods

    /**
     * Returns the single instance of the CCAProcessor class.
     *
     * @return CCAProcessor
     */
    public synchronized static CCAProcessor getInstance() {
        // The field is read once, then read again under instanceLock, so only one caller
        // constructs the processor; later calls return it and leave status untouched.
        CCAProcessor processorInstance = instance;
        logger.logInfo(logTag, "CCAProcessor getInstance called");
        if (processorInstance == null) {
            synchronized (instanceLock) {
                processorInstance = instance;
                if (processorInstance == null) {
                    processorInstance = new CCAProcessor();
                    instance = processorInstance;
                    status = ProcessorState.New;
                    logger.logInfo("CardinalEvent", "Controller Type : " + SdkVendor.CARDINAL.name());
                    logger.logInfo(logTag, "CCAProcessor Instance created");
                    logger.logInfo(logTag, "Build Version " + Constants.sdkVersion);
                }
            }

        }

        return processorInstance;
    }

    //endregion

    /**
     * Called when an initialization error happens.
     *
     * @param errorNumber  initialization number.
     * @param errorMessage initialization message.
     */
    public void onInitError(int errorNumber, String errorMessage) {
        logger.logInfo(logTag, "onInitError Number: " + errorNumber);
        // Marks fingerprinting not finished so a later startFingerprint with the same session id
        // starts a new task.
        fingerprintDone = false;
        ActionStatus status = ActionStatus.ERROR;
        String message = "CCAProcessor Init CardinalError : " + errorMessage;
        EventLogger.DEFAULT.logDebug("ValidateResponse", errorNumber + " - " + message);
        initListener.onFailed();
    }

    public void startFingerprint(FingerprintResult data) {
        // Example: with stored session "abc" and fingerprintDone true, a call for "abc" only runs
        // completeSetup with the stored data, while a call for "xyz" replaces the data and starts
        // a new task.
        if (fingerprintData != null && fingerprintData.sessionId.equals(data.sessionId) && fingerprintDone) {
            logger.logInfo(logTag, "Ignoring, the DeviceFingerPrintTask");
            logger.logInfo(logTag, "ConsumerSessionId : " + fingerprintData.sessionId);
            // Complete the setup
            completeSetup(fingerprintData);
            return;
        }
        // Stored before any completion, so onFingerprintSuccess later completes with this session.
        fingerprintData = data;
        // Complete the setup
        if (!options.awaitFingerprint) {
            completeSetup(data);
        }
        logger.logInfo(logTag, "DeviceFingerprint OrgUnitIdL : " + data.config.deviceFingerprint.orgUnitId);
        // Start Profiling
        String cardType;

        try {
            logger.logInfo(logTag, "CCAProcessor DeviceFingerPrint Task Initialized");
            // The task receives this processor so it can report back; a JSONException here also
            // skips bin profiling.
            DeviceFingerprintTask deviceFingerprintTask = new DeviceFingerprintTask(this, data.config.deviceFingerprint, options.deviceFingerprintSetting);
            deviceFingerprintTask.execute();
            if (options.enableBinProfiling) {
                new BinProfilingSession(appContext, data.config.binProfiling);
            }

        } catch (JSONException e) {
            cardType = "Cardinal DF Error " + e.getLocalizedMessage();
            logger.logEvent(logTag, new ProcessingError(10218, "Cardinal DF Error "));

            // Setup has already completed above when it is not awaited, so then the 10218 error is
            // only logged.
            if (options.awaitFingerprint) {
                fingerprintDone = false;
                ActionStatus status = ActionStatus.ERROR;
                EventLogger.DEFAULT.logDebug("ValidateResponse", "10217 - " + "CCAProcessor Init Error : " + cardType);
                initListener.onFailed();
            }
        }
    }

    /**
     * Does nothing at all when no initListener is set.
     */
    public final void reportSetupError(int errorNumber, String errorMessage) {
        if (initListener != null) {
            ActionStatus status = ActionStatus.ERROR;
            EventLogger.DEFAULT.logDebug("ValidateResponse", errorNumber + " - " + errorMessage);
            initListener.onFailed();
        }
    }

    /**
     * Can run more than once for one session, once for each repeated startFingerprint;
     * initListener must be set.
     */
    public final void completeSetup(FingerprintResult data) {
        logger.logInfo(logTag, "CCAProcessor Setup Completed");
        status = ProcessorState.InitCompleted;
        initListener.onCompleted(data.sessionId);
    }

    /**
     * Called when the device fingerprint was sent successfully.
     */
    public void onFingerprintSuccess() {
        logger.logInfo(logTag, "on DeviceFingerPrint Successfully ");
        // Only an awaited setup completes here, so a setup that was not awaited is not reported
        // twice.
        if (options.awaitFingerprint) {
            completeSetup(fingerprintData);
        }
        // Set after success, so the next startFingerprint with the same session id reuses the
        // result rather than starting a new task.
        fingerprintDone = true;
        logger.flush();
    }

    /**
     * Sends a failed result with an empty JWT; with no continueListener the error is only logged.
     */
    public final void reportContinueError(int errorNumber, Context context) {
        logger.logDebug(logTag, errorNumber + " - Cardinal Continue input Error");

        if (continueListener != null) {
            ValidationResult result = new ValidationResult(false, ActionStatus.ERROR, errorNumber, "Cardinal Continue input Error");
            continueListener.onValidated(context, result, "");
        }
    }

    /**
     * Call in StepUpValidate.
     *
     * @param data   ValidationResult.
     * @param jwtResp String.
     */
    public void onStepUpValidated(ValidationResult data, String jwtResp) {
        logger.logInfo(logTag, "on StepUp Validated");
        logger.logInfo(logTag, "Action Code" + data.actionCode);
        // Validated is set before the listener runs, so code called from onValidated sees the
        // final state; the result uses the instance's context field, not appContext.
        status = ProcessorState.Validated;
        continueListener.onValidated(context, data, jwtResp);
    }

}
