/*
 * Shared string constants for error kinds, result codes and the SDK version label.
 */
package c.f.c.a.util;

import java.util.ArrayList;

public class Constants {

    public static String runTimeError = "RunTimeError";

    static {
        // the list is created but never kept
        new ArrayList<String>();
    }

    public static String protocolError = "ProtocolError";
    public static String timeOutError = "TimeOutError";
    public static String cancelTimeout = "CancelTimeout";
    /**
     * The result codes are strings, so they are compared as text, not as numbers.
     */
    public static String successCode = "100";
    public static String errorCode = "402";
    /**
     * Concatenation gives "2.1.4-1".
     */
    public static String sdkVersion = "2.1.4-" + String.valueOf(1);

}
