package paypal.appswitch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import paypal.common.Protocol;
import paypal.common.Target;

/**
 * This class parses the config JSON and stores the values into the AppSwitch classes
 */
public class AppSwitchConfigParser {

    /**
     * For parsing each endpoint in the config and setting it to the AppSwitch holder class
     * @param registry endpoints
     * @param key key of the endpoint
     * @param endpoint endpoint JSON with url and certificate
     * @throws JSONException if a required key is missing
     */
    public final void parseEndpoint(AppSwitchRegistry registry, String key, JSONObject endpoint)
            throws JSONException {
        // Both keys are read before the put, so a missing "url" or "certificate" throws and leaves
        // the registry unchanged.
        AppSwitchEndpoint appSwitchEndpoint = new AppSwitchEndpoint(
                key,
                endpoint.getString("url"),
                endpoint.getString("certificate")
        );
        // A later endpoint with the same key replaces the earlier one.
        registry.endpoints.put(key, appSwitchEndpoint);
    }

    /**
     * For parsing the AppSwitchConfig and handles setting the values into AppSwitch class
     * @param appSwitch the app switch object used to host values
     * @param config the config
     * @throws JSONException if a required key is missing
     */
    public final void parseConfig(AppSwitchTarget<?> appSwitch, JSONObject config) throws JSONException {
        // Enum.valueOf needs the exact lowercase name, "browser" or "wallet"; any other value
        // throws IllegalArgumentException.
        appSwitch.target = Target.valueOf(config.getString("target"));
        // Expects the bare major digit "0" to "3", not "1.0"; anything else throws
        // IllegalArgumentException.
        appSwitch.self().protocol = Protocol.getProtocol(config.getString("protocol"));
        appSwitch.self();

        // Optional key; when it is absent, intentAction keeps its previous value.
        if (config.has("intent_action")) {
            appSwitch.intentAction = config.getString("intent_action");
            appSwitch.self();
        }

        // "packages" is required, so a missing key throws JSONException. Entries are appended, so
        // parsing twice duplicates them in the list.
        JSONArray packages = config.getJSONArray("packages");
        for (int i = 0; i < packages.length(); i++) {
            String pkg = packages.getString(i);
            appSwitch.packages.add(pkg);
            appSwitch.self();
        }

        // Optional key. If it is never set, locales stays empty and isAvailable accepts any device
        // locale.
        if (config.has("supported_locales")) {
            JSONArray locales = config.getJSONArray("supported_locales");
            for (int i = 0; i < locales.length(); i++) {
                String locale = locales.getString(i);
                appSwitch.locales.add(locale);
                appSwitch.self();
            }
        }
    }
}
