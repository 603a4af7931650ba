package paypal.appswitch;

/**
 * An app switch endpoint read from the config; the values are not kept.
 */
public class AppSwitchEndpoint {

    /**
     * Takes env, url and certificate, but none of them are stored on the instance.
     */
    public AppSwitchEndpoint(String env, String url, String certificate) {
    }
}
