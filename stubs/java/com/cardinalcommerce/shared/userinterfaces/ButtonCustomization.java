// Stand-in for the Cardinal Commerce mobile SDK (cardinalmobilesdk 2.2.x)
// com.cardinalcommerce.shared.userinterfaces.ButtonCustomization: not served by Maven Central.
package com.cardinalcommerce.shared.userinterfaces;

import java.io.Serializable;

public class ButtonCustomization implements Serializable {
    private String textFontName;
    private int textFontSize;

    public String getTextFontName() {
        return textFontName;
    }

    public int getTextFontSize() {
        return textFontSize;
    }

    public void setTextFontName(String textFontName) {
        this.textFontName = textFontName;
    }
}
