/*
 * Integer codes for a modifier action: DEFAULT is 0 and NO is 2.
 */
package com.norsarel.engage.api.nolo.model.constants;

public class NoloModifierAction {
    public static final int DEFAULT = 0;
    public static final int NO      = 2;
}
