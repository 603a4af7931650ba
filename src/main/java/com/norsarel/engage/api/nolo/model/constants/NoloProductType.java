/*
 * Product type codes: ordering is 1, loyalty is 2, and stored value is 3.
 */
package com.norsarel.engage.api.nolo.model.constants;

public class NoloProductType {
    public static int PRODUCT_TYPE_ORDERING = 1;
    public static int PRODUCT_TYPE_LOYALTY = 2;
    public static int PRODUCT_TYPE_STORED_VALUE = 3;
}
