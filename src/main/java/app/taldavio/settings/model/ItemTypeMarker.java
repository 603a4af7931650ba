/*
 * The no-argument constructor starts with an empty map. The other constructor keeps the given map
 * itself, not a copy, so later changes to that map show here.
 */
package app.taldavio.settings.model;

import java.util.HashMap;

/**
 * A site's or company's settings, by lowercased name; read from the settings list by
 * NoloSettingsDeserializer.
 */
public class ItemTypeMarker {

    public HashMap<String, String> settings;

    public ItemTypeMarker() {
        this(new HashMap<>());
    }

    public ItemTypeMarker(HashMap<String, String> settings) {
        this.settings = settings;
    }
}
