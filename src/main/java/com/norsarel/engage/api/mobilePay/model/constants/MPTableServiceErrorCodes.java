/*
 * Holds the string constant that names the balance-changed error.
 */
package com.norsarel.engage.api.mobilePay.model.constants;

public class MPTableServiceErrorCodes {

    public static final String BALANCE_CHANGED = "Balance Changed";

}
