package paypal.appswitch;

/**
 * The client implementation of an app switch to a browser endpoint.
 */
public class BrowserAppSwitch extends AppSwitchTarget<BrowserAppSwitch> {

    /**
     * Returns this same instance, typed as BrowserAppSwitch, so callers keep the concrete type.
     */
    @Override
    public BrowserAppSwitch self() {
        return this;
    }
}
