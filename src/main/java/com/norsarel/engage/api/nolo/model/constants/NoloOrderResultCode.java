/*
 * Integer result codes for an order submission, where 0 means success and each other constant
 * names one failure or change reported back.
 */
package com.norsarel.engage.api.nolo.model.constants;

public class NoloOrderResultCode {
    public static final int SUCCESS                  = 0;
    public static final int SITE_COMMUNICATION_FAILURE = 2;
    public static final int ITEM_FAILURES            = 3;
    public static final int PROMISE_TIME_CHANGED     = 4;
    public static final int ORDER_MINIMUM_NOT_MET    = 5;
    public static final int CAPACITY_EXCEEDED        = 13;
}
