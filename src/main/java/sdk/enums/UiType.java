/*
 * UI choices for ProcessorOptions.uiType, which defaults to BOTH.
 */
package sdk.enums;

public enum UiType {
    NATIVE, HTML, BOTH
}
