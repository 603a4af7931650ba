/*
 * Posts a step-up request as JSON to the Order/JWT/StepUp path under baseUrl on a background
 * thread, then turns the JWT reply into callbacks. onPreExecute reports a cancel result when
 * challengeCancel is "01". doInBackground then delegates to runChallenge, which posts the request,
 * reads the reply and decodes the JWT payload and its nested Payload JSON. A CRes field becomes
 * StepUpData for onStepUpData; otherwise a ValidationResult goes to onValidationResult. Each
 * exception type is mapped through reportError to an ERROR result with its own fixed code.
 */
package cardinal.cca.profiling;

import android.os.AsyncTask;
import android.util.Base64;

import cardinal.cca.processor.StepUpRequest;
import app.payload.ChallengeCallback;
import sdk.endpoint.JwtPayloadDecoder;
import sdk.message.StepUpData;
import sdk.result.ActionStatus;
import sdk.result.ValidationResult;
import c.f.c.a.util.EventLogger;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeTask extends AsyncTask<Void,Void,Void> {
    /**
     * Static, so every task logs through the same EventLogger, and replacing it affects tasks
     * already created.
     */
    public static EventLogger logger = EventLogger.DEFAULT;

    /**
     * Set once by the constructor; stepUpParams supplies both the request body and the
     * challengeCancel flag checked before and during the request.
     */
    public StepUpRequest stepUpParams;
    public ChallengeCallback callback;
    /**
     * The path segment is appended directly, so baseUrl must end with a separator: "api/" yields
     * "api/Order/JWT/StepUp".
     */
    public String baseUrl;
    public static final String TAG = ChallengeTask.class.getSimpleName();


    public ChallengeTask(StepUpRequest stepUpParams, ChallengeCallback callback, String baseUrl) {
        this.stepUpParams = stepUpParams;
        this.callback = callback;
        this.baseUrl = baseUrl;
        logger.logInfo(TAG, "Challenge task initialized");
    }
    /**
     * Runs on the UI thread before doInBackground; a cancel value of "01" in any letter case
     * reports CANCEL with error number 0, but doInBackground still runs afterwards.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        String challengeCancel = stepUpParams.challengeCancel;
        if(challengeCancel!=null && challengeCancel.equalsIgnoreCase("01")) {
            logger.logInfo(TAG,"Challenge Cancelled");
            ValidationResult result = new ValidationResult(false, ActionStatus.CANCEL,0,"");
            callback.onValidationResult(result,null);
        }
    }

    /**
     * Runs on AsyncTask's worker thread, so every callback fired from runChallenge arrives off the
     * UI thread.
     */
    @Override
    public Void doInBackground(Void... params) {
        runChallenge();
        return null;
    }

    public Void runChallenge() {
        HttpURLConnection urlConnection = null;
        OutputStreamWriter writer = null;
        BufferedReader reader=null;
        try {
            URL url = new URL(baseUrl+ "Order/JWT/StepUp");
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            // Each read blocks at most 10000 ms; exceeding that raises SocketTimeoutException,
            // which is reported as 10617.
            urlConnection.setReadTimeout(10000);
            writer = new OutputStreamWriter(urlConnection.getOutputStream());
            logger.logInfo(TAG,"Challenge task endpoint : "+url.toString());
            writer.write(String.valueOf(stepUpParams.toJson()));
            writer.flush();
            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            StringBuilder jwt = new StringBuilder();
            // Checked again after the body is sent and the response stream opened; when cancelled,
            // no callback is made here because onPreExecute already reported CANCEL.
            if(stepUpParams.getChallengeCancel()!=null && stepUpParams.getChallengeCancel().equalsIgnoreCase("01")) {
                // the finally block disconnects and closes the streams
                return null;
            }
            // Each line is rejoined with a trailing newline, so a one-line reply "a.b.c" becomes
            // "a.b.c\n".
            while ((line = reader.readLine()) != null) {
                jwt.append(line).append("\n");
            }
            String responseJWTString=jwt.toString();
            writer.close();
            try {
                String payload=JwtPayloadDecoder.decodePayload(responseJWTString);
                JSONObject jsonObject =new JSONObject(payload);
                jsonObject.optString("iss","");
                jsonObject.optInt("iat",0);
                jsonObject.optInt("exp",0);
                jsonObject.optString("jti","");
                jsonObject.optString("ConsumerSessionId","");
                jsonObject.optString("ReferenceId","");
                jsonObject.optString("aud","");
                // Payload is itself a JSON string, parsed below into Successful, ErrorNumber,
                // ErrorDescription, CRes and ValidateResponse.
                String responsePayload =jsonObject.optString("Payload","");
                boolean successful= false;
                int errorNumber =0;
                String errorDescription=null;
                StepUpData stepUpAuthenticateData=null;
                ValidationResult result=null;
                String validateResponse=null;
                // An empty Payload leaves errorNumber 0, successful false and no step-up data,
                // which ends in the 10702 branch below.
                if(responsePayload!=null && !responsePayload.equalsIgnoreCase("")) {
                    JSONObject payloadJsonObject=new JSONObject(responsePayload);
                    successful=payloadJsonObject.optBoolean("Successful",false);
                    errorNumber=payloadJsonObject.optInt("ErrorNumber",0);
                    errorDescription=payloadJsonObject.optString("ErrorDescription","");
                    String cres=payloadJsonObject.optString("CRes","");
                    if(cres != null && !cres.equalsIgnoreCase("")) {
                        // CRes arrives Base64-encoded; the decoded UTF-8 text is what StepUpData
                        // is built from.
                        byte[] creqData = Base64.decode(cres, Base64.DEFAULT);
                        String decodedCreqString = new String(creqData, StandardCharsets.UTF_8);
                        stepUpAuthenticateData = new StepUpData(decodedCreqString);
                    }
                    validateResponse=payloadJsonObject.optString("ValidateResponse","");
                    // result stays null when ValidateResponse is empty, and that null is what the
                    // successful branch passes on.
                    if(validateResponse != null && !validateResponse.equalsIgnoreCase("")) {
                        result = new ValidationResult(validateResponse);
                    }
                }
                // ErrorNumber 0 with CRes gives onStepUpData; ErrorNumber 0 with no CRes and
                // Successful true gives onValidationResult with the parsed result; ErrorNumber 0
                // otherwise gives ERROR 10702; a nonzero ErrorNumber such as 5 gives ERROR 5 with
                // its description.
                if(errorNumber==0) {
                    if(stepUpAuthenticateData!=null) {
                        logger.logInfo(TAG, "Step update ready AcsCounterAtoS "+stepUpAuthenticateData.getAcsCounterAtoS());
                        if(stepUpParams.notifyUrl.equals(stepUpAuthenticateData.getNotifyUrl())) {
                            callback.onStepUpData(stepUpAuthenticateData);
                        }else {
                            callback.onStepUpData(stepUpAuthenticateData);
                        }
                    } else if(successful) {
                        callback.onValidationResult(result,validateResponse);
                    }
                    else {
                        result = new ValidationResult(false, ActionStatus.ERROR,10702,"Challenge Response Error");
                        callback.onValidationResult(result,null);
                    }
                } else {
                    result = new ValidationResult(false, ActionStatus.ERROR,errorNumber,errorDescription);
                    callback.onValidationResult(result,null);
                }
            } catch (JSONException e) {
                logger.logException(TAG,"10614",e);
                reportError(e,10614);
            }
        } catch (JSONException e) {
            logger.logException(TAG,"10614",e);
            reportError(e,10614);
        } catch (ProtocolException e) {
            logger.logException(TAG,"10613",e);
            reportError(e, 10613);
        } catch (MalformedURLException e) {
            logger.logException(TAG,"10616",e);
            reportError(e, 10616);
        } catch (SocketTimeoutException timeoutException) {
            logger.logException(TAG,"10617",timeoutException);
            reportError(timeoutException, 10617);
        } catch (IOException e) {
            logger.logException(TAG,"10615",e);
            reportError(e, 10615);
        } finally {
            if(urlConnection!=null)
                urlConnection.disconnect();
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                // A failure closing the writer is reported through the callback with 10615, while
                // a reader close failure below is only printed.
                logger.logDebug(TAG, e.getMessage());
                reportError(e, 10615);
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Wraps any failure as a non-successful ERROR result carrying the given code and the exception
     * message, which may be null, and passes null as the raw response.
     */
    public final void reportError(Exception exception,int errorCode) {
        ValidationResult result = new ValidationResult(false, ActionStatus.ERROR,errorCode,exception.getMessage());
        callback.onValidationResult(result,null);
    }
}
