/*
 * Sets the same table_service flag as TableServiceArgs and adds the check code, so a receiver that
 * checks only the flag treats both alike.
 */
package app.navigation.args;

import app.navigation.args.base.BaseArgs;

public class TableServiceCheckArgs extends BaseArgs {

    public TableServiceCheckArgs(String tableServiceCheckCode) {
        super();
        bundle.putBoolean("table_service", true);
        bundle.putString("table_service_check_code", tableServiceCheckCode);
    }
}
