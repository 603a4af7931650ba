/*
 * Parses a JSON string with medium, extraHigh and high entries into string fields, and records in
 * valid whether the parse succeeded.
 */
package sdk.message;

import java.io.Serializable;

import org.json.JSONObject;

public class UiSizeConfig implements Serializable {

    public UiSizeConfig(String uiCustomization) {
        // Null input throws, since equals is called outside the try; an empty string counts as
        // valid, with all three fields left null.
        if (!uiCustomization.equals("")) {
            try {
                JSONObject json = new JSONObject(uiCustomization);
                medium = json.getString("medium");
                extraHigh = json.getString("extraHigh");
                high = json.getString("high");
            } catch (Exception e) {
                // Field initializers run before this constructor body, so the false set here
                // sticks; keys read before a missing one keep their values.
                valid = false;
            }
        } else {
            valid = true;
        }
    }

    public boolean valid = true;
    public String medium;
    public String extraHigh;
    public String high;
}
