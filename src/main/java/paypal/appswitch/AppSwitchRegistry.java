/*
 * An AppSwitchTarget that also holds allowed package names and endpoints keyed by name.
 * parseEndpoint in AppSwitchConfigParser fills the map, and a repeated key replaces the earlier
 * endpoint.
 */
package paypal.appswitch;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class AppSwitchRegistry extends AppSwitchTarget<AppSwitchRegistry> {
    public final Collection<String> allowedPackages = new HashSet<>();
    public final Map<String, AppSwitchEndpoint> endpoints = new HashMap<>();

    @Override
    public AppSwitchRegistry self() {
        return this;
    }
}
