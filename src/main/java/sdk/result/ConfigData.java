package sdk.result;

import cardinal.cca.processor.SessionInfo;

public class ConfigData {
    public SessionInfo error;
    public String transactionId;
    public String errorDescription;
    /**
     * Fields stay unset until assigned, so errorCode starts at zero.
     */
    public int errorCode;
    public DeviceFingerprint deviceFingerprint;
    /**
     * Address of the BIN profiling page, loaded in a hidden WebView.
     */
    public String binProfiling;

    public ConfigData() {
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
