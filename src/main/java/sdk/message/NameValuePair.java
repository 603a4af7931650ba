/*
 * Serializable holder of one name string and one value string, both public and mutable.
 */
package sdk.message;

import java.io.Serializable;

public class NameValuePair implements Serializable {
    public String name;
    public String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
