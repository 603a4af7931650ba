/*
 * Checked exception that reports why a cart item could not be built, using an integer code drawn
 * from the constants below. getMessage turns the code into fixed text when it is read, not when
 * the exception is created.
 */
package app.cart.build;

public class ItemBuildException extends Exception{

    /**
     * The field is public and mutable, so getMessage reflects whatever code the field holds at
     * call time, not only the value given to the constructor.
     */
    public int errorCode;

    public ItemBuildException(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        // Each code from 0 to 10 has its own message; for example, code 5 gives "Item group not
        // found".
        switch (errorCode) {
            case ERROR_NO_LINE_ITEMS_FOUND:
                return "Line items not found";
            case ERROR_COMBO_NOT_FOUND:
                return "Combo not found";
            case ERROR_INVALID_MENU_ITEM:
                return "Invalid MenuItem";
            case ERROR_COMBO_COMPONENT_NOT_FOUND:
                return "Component not found";
            case ERROR_COMPONENT_AND_LINE_ITEM_SALES_GROUP_MISMATCH:
                return "Components amd sales groups don't match";
            case ERROR_ITEM_GROUP_NOT_FOUND:
                return "Item group not found";
            case ERROR_NO_SALES_ITEMS_IN_LINE_ITEM:
                return "Sales Items not found";
            case ERROR_INVALID_SALES_ITEM:
                return "Invalid Sales Item";
            case ERROR_INVALID_MODIFIER:
                return "Invalid Modifier";
            case ERROR_DOES_NOT_MEET_ITEM_REQUIREMENTS:
                return "Does not meet requirements";
            case ERROR_DOES_NOT_SUPPORT_REORDERING:
                return "Reordering item not allowed";
            // Any other code, such as -1 or 11, falls back to this generic text instead of
            // failing.
            default:
                return "Item could not be built";
        }
    }

    /**
     * The codes run from 0 to 10 and must stay distinct, because a switch does not compile with
     * duplicate case constants.
     */
    public static final int ERROR_NO_LINE_ITEMS_FOUND = 0;
    public static final int ERROR_COMBO_NOT_FOUND = 1;
    public static final int ERROR_INVALID_MENU_ITEM = 2;
    public static final int ERROR_COMBO_COMPONENT_NOT_FOUND = 3;
    public static final int ERROR_COMPONENT_AND_LINE_ITEM_SALES_GROUP_MISMATCH = 4;
    public static final int ERROR_ITEM_GROUP_NOT_FOUND = 5;
    public static final int ERROR_NO_SALES_ITEMS_IN_LINE_ITEM = 6;
    public static final int ERROR_INVALID_SALES_ITEM = 7;
    public static final int ERROR_INVALID_MODIFIER = 8;
    public static final int ERROR_DOES_NOT_MEET_ITEM_REQUIREMENTS = 9;
    public static final int ERROR_DOES_NOT_SUPPORT_REORDERING = 10;

}
