/*
 * Tells a payment screen that funds were insufficient by always storing true under
 * payment_insufficient_fund.
 */
package app.navigation.args;

import app.navigation.args.base.BaseArgs;

public class InsufficientFundsArgs extends BaseArgs {

    public InsufficientFundsArgs() {
        super();
        bundle.putBoolean("payment_insufficient_fund", true);
    }
}
