/*
 * Checks user-entered text such as names, emails, passwords, phone numbers and postal codes. The
 * static isValidInput needs no instance; the region-dependent checks read the culture string from
 * the settings butler taken from the Dagger component in the constructor, and accept any culture
 * they do not recognize.
 */
package app.cart;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class InputValidator {
  @Inject public ISettingsButler settingsButler;

  public InputValidator() {
    settingsButler = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideSettingsButlerProvider.get();
  }

  //don't allow input that starts or ends with whitespace
  public static boolean isValidInput(String input) {
    // Input must be non-null. A lone character passes unless it is a space; longer input must
    // start and end with non-whitespace, so " ab" fails, "a b" passes and empty input fails.
    if (input.length() == 1 && input.charAt(0) != ' '){
      return true;
    } else {
      Pattern pattern = Pattern.compile("^[^\\s]+.*[^\\s]$");
      Matcher matcher = pattern.matcher(input);

      return matcher.find();
    }
  }

  public String getCountryCode(){
    // Maps the five supported cultures to two-letter country codes; any other culture yields null.
    switch (settingsButler.getCulture()) {
      case "de-DE": return "DE";
      case "en-US": return "US";
      case "en-GB": return "GB";
      case "en-AU": return "AU";
      case "fr-FR": return "FR";
    }
    return null;
  }

  public HashMap<String, Boolean> checkPasswordStrength(String inputPassword) {
    HashMap<String, Boolean> strengthMap = new HashMap<>();
    // Case presence is found by comparison: "abc" differs from "ABC", so lowercase is present,
    // while digits alone set neither flag. Spaces count as special characters.
    strengthMap.put("lowerCase", !inputPassword.equals(inputPassword.toUpperCase()));
    strengthMap.put("upperCase", !inputPassword.equals(inputPassword.toLowerCase()));
    strengthMap.put("number", inputPassword.matches(".*\\d.*"));
    strengthMap.put("specialCharacter", inputPassword.matches(".*[^a-zA-Z0-9].*"));
    strengthMap.put("atLeastTenCharacters", inputPassword.length() >= 10);

    return strengthMap;
  }

  public boolean hasValidDigitCount (String phoneNumber) {
    if (phoneNumber == null || phoneNumber.isEmpty()) {
      return false;
    }

    // Only digits are counted, so "(555) 123-4567" has 10 and passes for en-US.
    char[] chars = phoneNumber.toCharArray();
    int phoneNumberLength = 0;
    for (char numbers : chars) {
      if (Character.isDigit(numbers)) {
        phoneNumberLength++;
      }
    }

    switch (settingsButler.getCulture()) {
      case "de-DE": return phoneNumberLength > 0 && phoneNumberLength <= 15;
      case "en-US":
      case "en-AU": return phoneNumberLength == 10;
      case "en-GB": return phoneNumberLength >= 7 && phoneNumberLength <= 15;
      case "fr-FR": return phoneNumberLength >= 10 && phoneNumberLength <= 15;
    }
    return true;
  }

  public boolean isValidEmail(String email) {
    return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
  }

  // letters of any script, with spaces, apostrophes, hyphens and periods between them
  public boolean isValidName(String name) {
    // After trimming, the name must start with a letter, so "O'Neil" passes and "-Ann" fails.
    return name != null && name.trim().matches("[\\p{L}][\\p{L} '.\\-]*");
  }

  public boolean isValidZipCode(String zipCode) {
    if (zipCode == null || zipCode.trim().isEmpty()) {
      return false;
    }
    String zip = zipCode.trim();
    String countryCode = getCountryCode();
    if (countryCode == null) {
      return true;
    }
    switch (countryCode) {
      case "US": return zip.matches("\\d{5}(-\\d{4})?");
      case "DE":
      case "FR": return zip.matches("\\d{5}");
      case "AU": return zip.matches("\\d{4}");
      // Input is upper-cased first, so "sw1a 1aa" matches as SW, 1, A, an optional space, 1, AA.
      case "GB": return zip.toUpperCase().matches("[A-Z]{1,2}\\d[A-Z\\d]? ?\\d[A-Z]{2}");
    }
    return true;
  }

}
