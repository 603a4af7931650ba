package com.norsarel.engage.api.nolo.model.loyalty.profile;

import c.h.c.d0.b;

import java.util.HashMap;

/**
 * Field names follow the JSON keys in the annotations; renaming a Java field is fine, changing an
 * annotation value breaks mapping.
 */
public class LoyaltyProfile {
    //General Section of Profile
    @b("address1")
    private String address1;
    @b("address2")
    private String address2;
    @b("anniversaryDate")
    private LoyaltyDate anniversary;
    @b("cardNumber")
    private String cardNumber;
    @b("ccNumber")
    private String ccNumber;
    @b("city")
    private String city;
    @b("company")
    private String company;

    /**
     * The thirty numbered fields are addressed by index 1 to 30 through getCompanyDefinedFields
     * and setCompanyDefinedField; adding a thirty-first needs all three places changed.
     */
    @b("companyDefined1")
    private String companyDefined1;
    @b("companyDefined2")
    private String companyDefined2;
    @b("companyDefined3")
    private String companyDefined3;
    @b("companyDefined4")
    private String companyDefined4;
    @b("companyDefined5")
    private String companyDefined5;
    @b("companyDefined6")
    private String companyDefined6;
    @b("companyDefined7")
    private String companyDefined7;
    @b("companyDefined8")
    private String companyDefined8;
    @b("companyDefined9")
    private String companyDefined9;
    @b("companyDefined10")
    private String companyDefined10;
    @b("companyDefined11")
    private String companyDefined11;
    @b("companyDefined12")
    private String companyDefined12;
    @b("companyDefined13")
    private String companyDefined13;
    @b("companyDefined14")
    private String companyDefined14;
    @b("companyDefined15")
    private String companyDefined15;
    @b("companyDefined16")
    private String companyDefined16;
    @b("companyDefined17")
    private String companyDefined17;
    @b("companyDefined18")
    private String companyDefined18;
    @b("companyDefined19")
    private String companyDefined19;
    @b("companyDefined20")
    private String companyDefined20;
    @b("companyDefined21")
    private String companyDefined21;
    @b("companyDefined22")
    private String companyDefined22;
    @b("companyDefined23")
    private String companyDefined23;
    @b("companyDefined24")
    private String companyDefined24;
    @b("companyDefined25")
    private String companyDefined25;
    @b("companyDefined26")
    private String companyDefined26;
    @b("companyDefined27")
    private String companyDefined27;
    @b("companyDefined28")
    private String companyDefined28;
    @b("companyDefined29")
    private String companyDefined29;
    @b("companyDefined30")
    private String companyDefined30;

    @b("country")
    private String country;
    @b("dateOfBirth")
    private LoyaltyDate dateOfBirth;
    @b("driversLicense")
    private String driversLicense;
    @b("emailAddress")
    private String email;
    @b("firstName")
    private String firstName;
    /**
     * Kept as a primitive int, so a missing key leaves it at 0 rather than null.
     */
    @b("memberAccountId")
    private int id;
    @b("lastName")
    private String lastName;
    @b("otherPhoneNumber")
    private String otherPhone;
    @b("phoneNumber")
    private String phone;
    @b("postalCode")
    private String postalCode;
    /**
     * A missing key reads as false, the same as an explicit false.
     */
    @b("profileExists")
    private boolean profileExists;
    @b("ssNumber")
    private String ssNumber;
    @b("stateProvince")
    private String stateOrProvince;

    public LoyaltyProfile() {
    }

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
     * Builds a new map on every call; keys run 1 to 30 and every key is present even when its
     * value is null, so size is always 30 and callers should test values, not keys.
     */
    @SuppressWarnings("unused")
    public HashMap<Integer, String> getCompanyDefinedFields() {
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

    public boolean profileExists() {
        return profileExists;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Indexes outside 1 to 30 fall through the switch and are silently ignored, with no exception.
     * A null value clears the field.
     */
    @SuppressWarnings("unused")
    public void setCompanyDefinedField(int index, String value) {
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMemberAccountId(int id) {
        this.id = id;
    }
}
