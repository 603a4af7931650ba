package app.payload;

/**
 * Shared reporting context of the 3-D Secure SDK, held by SdkManager.
 */
public class ReportContext {
}
