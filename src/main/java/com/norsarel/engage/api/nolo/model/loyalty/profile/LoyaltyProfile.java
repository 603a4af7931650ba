/*
 * Maps a loyalty member profile from JSON through Gson, with address, contact, identity and date
 * fields plus thirty numbered company-defined string slots. Reads go through plain getters, and
 * only the card number, email, member account id and company-defined slots can be changed after
 * parsing. The thirty slots are reached by number: getCompanyDefinedFields copies them into a map
 * keyed 1 to 30, and setCompanyDefinedField writes one slot by the same number, so a value set at
 * index n is read back under key n. The two dates stay LoyaltyDate objects holding raw strings.
 */
package com.norsarel.engage.api.nolo.model.loyalty.profile;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class LoyaltyProfile {
    //General Section of Profile
    @SerializedName("address1")
    private String address1;
    @SerializedName("address2")
    private String address2;
    /**
     * Nested object with its own date and locale strings, read from the anniversaryDate key; null
     * when that key is missing.
     */
    @SerializedName("anniversaryDate")
    private LoyaltyDate anniversary;
    /**
     * Besides email and the company-defined slots, this is the only string field with a setter, so
     * it can be replaced after parsing.
     */
    @SerializedName("cardNumber")
    private String cardNumber;
    @SerializedName("ccNumber")
    private String ccNumber;
    @SerializedName("city")
    private String city;
    @SerializedName("company")
    private String company;

    /**
     * Slots 1 to 30 below map one-to-one to the JSON keys companyDefined1 to companyDefined30 and
     * to keys 1 to 30 in getCompanyDefinedFields and setCompanyDefinedField; adding a slot means
     * changing all three places.
     */
    @SerializedName("companyDefined1")
    private String companyDefined1;
    @SerializedName("companyDefined2")
    private String companyDefined2;
    @SerializedName("companyDefined3")
    private String companyDefined3;
    @SerializedName("companyDefined4")
    private String companyDefined4;
    @SerializedName("companyDefined5")
    private String companyDefined5;
    @SerializedName("companyDefined6")
    private String companyDefined6;
    @SerializedName("companyDefined7")
    private String companyDefined7;
    @SerializedName("companyDefined8")
    private String companyDefined8;
    @SerializedName("companyDefined9")
    private String companyDefined9;
    @SerializedName("companyDefined10")
    private String companyDefined10;
    @SerializedName("companyDefined11")
    private String companyDefined11;
    @SerializedName("companyDefined12")
    private String companyDefined12;
    @SerializedName("companyDefined13")
    private String companyDefined13;
    @SerializedName("companyDefined14")
    private String companyDefined14;
    @SerializedName("companyDefined15")
    private String companyDefined15;
    @SerializedName("companyDefined16")
    private String companyDefined16;
    @SerializedName("companyDefined17")
    private String companyDefined17;
    @SerializedName("companyDefined18")
    private String companyDefined18;
    @SerializedName("companyDefined19")
    private String companyDefined19;
    @SerializedName("companyDefined20")
    private String companyDefined20;
    @SerializedName("companyDefined21")
    private String companyDefined21;
    @SerializedName("companyDefined22")
    private String companyDefined22;
    @SerializedName("companyDefined23")
    private String companyDefined23;
    @SerializedName("companyDefined24")
    private String companyDefined24;
    @SerializedName("companyDefined25")
    private String companyDefined25;
    @SerializedName("companyDefined26")
    private String companyDefined26;
    @SerializedName("companyDefined27")
    private String companyDefined27;
    @SerializedName("companyDefined28")
    private String companyDefined28;
    @SerializedName("companyDefined29")
    private String companyDefined29;
    @SerializedName("companyDefined30")
    private String companyDefined30;

    @SerializedName("country")
    private String country;
    @SerializedName("dateOfBirth")
    private LoyaltyDate dateOfBirth;
    @SerializedName("driversLicense")
    private String driversLicense;
    /**
     * The JSON key is emailAddress; getEmail reads the value and setEmail replaces it.
     */
    @SerializedName("emailAddress")
    private String email;
    @SerializedName("firstName")
    private String firstName;
    /**
     * Primitive int, so a response without memberAccountId leaves it at 0 rather than null.
     */
    @SerializedName("memberAccountId")
    private int id;
    @SerializedName("lastName")
    private String lastName;
    /**
     * The otherPhoneNumber and phoneNumber keys map to shorter field names, returned by
     * getOtherPhoneNumber and getPhoneNumber.
     */
    @SerializedName("otherPhoneNumber")
    private String otherPhone;
    @SerializedName("phoneNumber")
    private String phone;
    @SerializedName("postalCode")
    private String postalCode;
    /**
     * Primitive boolean read by profileExists(); an absent key parses as false.
     */
    @SerializedName("profileExists")
    private boolean profileExists;
    @SerializedName("ssNumber")
    private String ssNumber;
    @SerializedName("stateProvince")
    private String stateOrProvince;

    /**
     * Empty no-arg constructor, which Gson uses to create the instance before filling fields from
     * JSON; a profile built this way in code has every field null, 0 or false until set.
     */
    public LoyaltyProfile() {
    }

    /**
     * Getter names differ from field names here and below, for example address1 is returned by
     * getAddressOne; the JSON key follows the field's SerializedName, not the getter.
     */
    @SuppressWarnings("unused")
    public String getAddressOne() {
        return address1;
    }

    @SuppressWarnings("unused")
    public String getAddressTwo() {
        return address2;
    }

    @SuppressWarnings("unused")
    public LoyaltyDate getAnniversaryDate() {
        return anniversary;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    @SuppressWarnings("unused")
    public String getCity() {
        return city;
    }

    @SuppressWarnings("unused")
    public String getCompany() {
        return company;
    }

    /**
     * Builds a new map on every call, so editing the returned map does not change the profile; use
     * setCompanyDefinedField for that.
     */
    @SuppressWarnings("unused")
    public HashMap<Integer, String> getCompanyDefinedFields() {
        // All thirty keys are put even when a slot is null, so containsKey is true for 1 to 30 and
        // get returns null for an unset slot; keys outside that range are absent.
        HashMap<Integer, String> companyDefinedFields = new HashMap<>();
        companyDefinedFields.put(1, companyDefined1);
        companyDefinedFields.put(2, companyDefined2);
        companyDefinedFields.put(3, companyDefined3);
        companyDefinedFields.put(4, companyDefined4);
        companyDefinedFields.put(5, companyDefined5);
        companyDefinedFields.put(6, companyDefined6);
        companyDefinedFields.put(7, companyDefined7);
        companyDefinedFields.put(8, companyDefined8);
        companyDefinedFields.put(9, companyDefined9);
        companyDefinedFields.put(10, companyDefined10);
        companyDefinedFields.put(11, companyDefined11);
        companyDefinedFields.put(12, companyDefined12);
        companyDefinedFields.put(13, companyDefined13);
        companyDefinedFields.put(14, companyDefined14);
        companyDefinedFields.put(15, companyDefined15);
        companyDefinedFields.put(16, companyDefined16);
        companyDefinedFields.put(17, companyDefined17);
        companyDefinedFields.put(18, companyDefined18);
        companyDefinedFields.put(19, companyDefined19);
        companyDefinedFields.put(20, companyDefined20);
        companyDefinedFields.put(21, companyDefined21);
        companyDefinedFields.put(22, companyDefined22);
        companyDefinedFields.put(23, companyDefined23);
        companyDefinedFields.put(24, companyDefined24);
        companyDefinedFields.put(25, companyDefined25);
        companyDefinedFields.put(26, companyDefined26);
        companyDefinedFields.put(27, companyDefined27);
        companyDefinedFields.put(28, companyDefined28);
        companyDefinedFields.put(29, companyDefined29);
        companyDefinedFields.put(30, companyDefined30);
        return companyDefinedFields;
    }

    @SuppressWarnings("unused")
    public String getCountry() {
        return country;
    }

    @SuppressWarnings("unused")
    public LoyaltyDate getDateOfBirth() {
        return dateOfBirth;
    }

    @SuppressWarnings("unused")
    public String getDriversLicense() {
        return driversLicense;
    }

    @SuppressWarnings("unused")
    public String getEmail() {
        return email;
    }

    @SuppressWarnings("unused")
    public String getFirstName() {
        return firstName;
    }

    @SuppressWarnings("unused")
    public String getLastName() {
        return lastName;
    }

    /**
     * Returns the id field, which the JSON names memberAccountId.
     */
    public int getMemberAccountId() {
        return id;
    }

    @SuppressWarnings("unused")
    public String getOtherPhoneNumber() {
        return otherPhone;
    }

    @SuppressWarnings("unused")
    public String getPhoneNumber() {
        return phone;
    }

    @SuppressWarnings("unused")
    public String getPostalCode() {
        return postalCode;
    }

    @SuppressWarnings("unused")
    public String getStateOrProvince() {
        return stateOrProvince;
    }

    /**
     * Reports the profileExists flag as parsed; no other field is consulted to decide it.
     */
    public boolean profileExists() {
        return profileExists;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Writes one company-defined slot by its number from 1 to 30; for example
     * setCompanyDefinedField(7, "x") makes getCompanyDefinedFields().get(7) return "x". A null
     * value clears the slot.
     */
    @SuppressWarnings("unused")
    public void setCompanyDefinedField(int index, String value) {
        // There is no default branch, so an index of 0, 31 or any other value outside 1 to 30
        // matches no case and the call changes nothing, with no error raised.
        switch (index) {
            case 1:
                companyDefined1 = value;
                break;
            case 2:
                companyDefined2 = value;
                break;
            case 3:
                companyDefined3 = value;
                break;
            case 4:
                companyDefined4 = value;
                break;
            case 5:
                companyDefined5 = value;
                break;
            case 6:
                companyDefined6 = value;
                break;
            case 7:
                companyDefined7 = value;
                break;
            case 8:
                companyDefined8 = value;
                break;
            case 9:
                companyDefined9 = value;
                break;
            case 10:
                companyDefined10 = value;
                break;
            case 11:
                companyDefined11 = value;
                break;
            case 12:
                companyDefined12 = value;
                break;
            case 13:
                companyDefined13 = value;
                break;
            case 14:
                companyDefined14 = value;
                break;
            case 15:
                companyDefined15 = value;
                break;
            case 16:
                companyDefined16 = value;
                break;
            case 17:
                companyDefined17 = value;
                break;
            case 18:
                companyDefined18 = value;
                break;
            case 19:
                companyDefined19 = value;
                break;
            case 20:
                companyDefined20 = value;
                break;
            case 21:
                companyDefined21 = value;
                break;
            case 22:
                companyDefined22 = value;
                break;
            case 23:
                companyDefined23 = value;
                break;
            case 24:
                companyDefined24 = value;
                break;
            case 25:
                companyDefined25 = value;
                break;
            case 26:
                companyDefined26 = value;
                break;
            case 27:
                companyDefined27 = value;
                break;
            case 28:
                companyDefined28 = value;
                break;
            case 29:
                companyDefined29 = value;
                break;
            case 30:
                companyDefined30 = value;
                break;
        }
    }

    /**
     * Replaces the value that the JSON carries as emailAddress.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Overwrites the id that getMemberAccountId returns and that maps to the memberAccountId key.
     */
    public void setMemberAccountId(int id) {
        this.id = id;
    }
}
