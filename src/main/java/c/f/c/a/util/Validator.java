/*
 * Static length checks on strings; each method dereferences its string, so null throws
 * NullPointerException.
 */
package c.f.c.a.util;

public class Validator {

    /**
     * With fixed, the length must equal len; otherwise an empty string also passes, e.g. len 4: ""
     * true, "abcd" true, "abc" false.
     */
    public static boolean isValidLength(String val, int len, boolean fixed) {
        if (fixed) {
            return val.length() == len;
        } else {
            return isEmptyOrExactLength(val, len);
        }
    }

    public static boolean isEmptyOrMaxLength(String val, int max) {
        if (val.equals("") || val.length() <= max) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isEmptyOrExactLength(String val, int exact) {
        if (val.equals("") || val.length() == exact) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike isEmptyOrExactLength, an empty string fails even when len is 0.
     */
    public static boolean isExactLength(String val, int len) {
        if (!val.equals("") && val.length() == len) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The default-text sentinel passes whatever the limit; any other value must be non-empty and
     * at most limit long, so with limit 3 "abc" passes while "" and "abcd" fail.
     */
    public static boolean isDefaultOrWithinLimit(String value, int limit) {
        if (value.equals("CARDINAL_DEFAULT_TEXT")) {
            return true;
        }
        if (!value.equals("")) {
            if (value.length() > limit) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

}
