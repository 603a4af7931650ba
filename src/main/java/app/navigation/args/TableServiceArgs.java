/*
 * Marks the destination as table service by always storing true under table_service.
 */
package app.navigation.args;

import app.navigation.args.base.BaseArgs;

public class TableServiceArgs extends BaseArgs {

    public TableServiceArgs() {
        super();
        bundle.putBoolean("table_service", true);
    }
}
