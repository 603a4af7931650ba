// Stand-in for Urban Airship (urbanairship-core 12.x) com.urbanairship.util.UAStringUtil: not served by Maven Central.
package com.urbanairship.util;

public class UAStringUtil {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
