// Stand-in for the Cardinal Commerce mobile SDK (cardinalmobilesdk 2.2.x)
// com.cardinalcommerce.shared.userinterfaces.UiCustomization: not served by Maven Central. Passed as an intent extra.
package com.cardinalcommerce.shared.userinterfaces;

import java.io.Serializable;

public class UiCustomization implements Serializable {
}
