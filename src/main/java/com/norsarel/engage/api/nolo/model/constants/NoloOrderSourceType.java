/*
 * Order source codes, with only the mobile source, value 1, defined.
 */
package com.norsarel.engage.api.nolo.model.constants;

public class NoloOrderSourceType {
    public static final int MOBILE = 1;
}
