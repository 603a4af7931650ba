/*
 * Formats customer names and phone numbers for display, and turns local numbers into international
 * ones from the culture code read from settingsButler on each call. Australian display numbers are
 * grouped by hand; other cultures go through Android's PhoneNumberUtils with the validator's
 * country code. Name formatting relies on capitalize, and the culture-based prefixing relies on
 * addAreaCode.
 */
package com.norsarel.ao.core.control.formatter.impl;

import android.telephony.PhoneNumberUtils;

import app.di.AppUtilsKt;
import app.cart.InputValidator;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.ICustomerFormatter;
import com.norsarel.ao.core.model.customer.Customer;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CustomerFormatter implements ICustomerFormatter {

	@Inject public ISettingsButler settingsButler;
	@Inject public InputValidator customerValidation;

	public CustomerFormatter() {
		DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();

		customerValidation = AppUtilsKt.provideCustomerValidation(component.formatterModule);
		settingsButler = component.provideSettingsButlerProvider.get();
	}

	@Override
	public String getFormattedCustomerName(Customer customer, boolean firstLetterCapitalized) {
		String customerName = "";

		if (customer != null) {
			if (firstLetterCapitalized) {
				customerName = capitalize(customer.getFirstName()) + " " + capitalize
						(customer.getLastName());
			} else {
				customerName = customer.getFirstName() + " " +
						customer.getLastName();
			}
		}

		return customerName;
	}

	@Override
	public String getFormattedPhoneNumber(Customer customer) {
		String phone = null;

		if (customer != null) {
			String unformattedPhone = customer.getVoicePhone();
			if (unformattedPhone != null && !unformattedPhone.isEmpty()) {
				// Numbers under the en-AU culture are grouped by hand. Any other culture needs a
				// country code from the validator, and without one the result stays null and
				// becomes "".
				if (settingsButler.getCulture().equals("en-AU")) {
					StringBuilder formatted = new StringBuilder();

					// A second digit of 4 marks a mobile, so "0412345678" becomes "0412 345 678".
					// Other numbers of six or more digits group as landlines, so "0298765432"
					// becomes "02 9876 5432". Shorter numbers pass through unchanged.
					if (unformattedPhone.length() >= 7 && unformattedPhone.charAt(1) == '4') {
						formatted.append(unformattedPhone.substring(0, 4));
						formatted.append(" ").append(unformattedPhone.substring(4, 7)).append(" ").append(unformattedPhone.substring(7));
						// Mobile number: 4 + 3 + rest
					} else if (unformattedPhone.length() >= 6) {
						formatted.append(unformattedPhone.substring(0, 2));
						formatted.append(" ").append(unformattedPhone.substring(2, 6)).append(" ").append(unformattedPhone.substring(6));
						// Landline number: 2 + 4 + rest
					} else {
						formatted.append(unformattedPhone);
					}

					phone = formatted.toString();
				} else {
					String countryCode = customerValidation.getCountryCode();
					if (countryCode != null) {
						phone = PhoneNumberUtils.formatNumber(unformattedPhone, countryCode);
					}
				}
			}
		}

		return phone == null ? "" : phone;
	}

	/**
	 * Uppercases the first letter of each space-separated word and lowercases the rest under US
	 * rules, so "mary ANN" becomes "Mary Ann". Null or empty input gives "".
	 */
	public final String capitalize(String string) {
		String capitalized = "";

		if (string != null && !string.isEmpty()) {
			try {
				String delimiters = " ";
				// Consecutive spaces produce empty words, and their charAt(0) throws. That
				// exception is caught below.
				String[] split = string.split(delimiters);
				StringBuilder result = new StringBuilder();
				if (!split[0].isEmpty()) {
					result.append(Character.toUpperCase(split[0].charAt(0)));
					result.append(split[0].subSequence(1, split[0].length()).toString().toLowerCase(Locale.US));
					for (int i = 1; i < split.length; i++) {
						result.append(" ");
						result.append(Character.toUpperCase(split[i].charAt(0)));
						result.append(split[i].subSequence(1, split[i].length()).toString().toLowerCase(Locale.US));
					}
				}

				capitalized = result.toString();
			} catch (StringIndexOutOfBoundsException e) {
				// Fall back to the original string
				capitalized = string;
			}
		}

		return capitalized;
	}

	@Override
	public String getInternationalPhoneNumber(String phoneNumber) {
		// An en-US number always gets "+1" prepended, even if it already starts with 0. The other
		// listed cultures go through addAreaCode, and unlisted cultures return the number
		// unchanged.
		StringBuilder phoneBuilder = new StringBuilder(phoneNumber);

		String culture = settingsButler.getCulture();
		switch (culture) {
			case "en-US":
				phoneBuilder.insert(0, "+1");
				break;
			case "en-GB":
				addAreaCode(phoneBuilder, "+44");
				break;
			case "en-AU":
				addAreaCode(phoneBuilder, "+61");
				break;
			case "fr-FR":
				addAreaCode(phoneBuilder, "+33");
				break;
			case "de-DE":
				addAreaCode(phoneBuilder, "+49");
				break;
		}

		return phoneBuilder.toString();
	}

	/**
	 * A leading trunk 0 is replaced by the code, so "07700900123" under en-GB becomes
	 * "+447700900123". Otherwise the code is prepended. The builder must hold at least one
	 * character.
	 */
	public final void addAreaCode(StringBuilder phoneBuilder, String areaCode) {
		if (phoneBuilder.charAt(0) == '0') {
			phoneBuilder.replace(0, 1, areaCode);
		} else {
			phoneBuilder.insert(0, areaCode);
		}
	}

}
