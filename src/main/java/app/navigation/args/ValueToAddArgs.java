/*
 * Passes a single int value to add, stored under value_to_add.
 */
package app.navigation.args;

import app.navigation.args.base.BaseArgs;

public class ValueToAddArgs extends BaseArgs {

    public ValueToAddArgs(int valueToAdd) {
        super();
        bundle.putInt("value_to_add", valueToAdd);
    }
}
