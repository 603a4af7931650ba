/*
 * Callback with two notifications: an event that carries StepUpData, and an integer progress type.
 */
package sdk.callback;

import sdk.message.StepUpData;

public interface SdkEventCallback {

    void onEvent(StepUpData cReqData);

    void onProgress(int progressType);
}
