package paypal.appswitch;

/**
 * The client implementation of an app switch to a PayPal Wallet app.
 */
public class WalletAppSwitch extends AppSwitchTarget<WalletAppSwitch> {

    /**
     * Returns this same instance, typed as WalletAppSwitch, so callers keep the concrete type.
     */
    @Override
    public WalletAppSwitch self() {
        return this;
    }
}
