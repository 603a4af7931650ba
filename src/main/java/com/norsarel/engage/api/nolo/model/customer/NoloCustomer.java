/*
 * Gson model of a customer record, with each public field mapped to its JSON key through
 * SerializedName. Callers can build an instance in one of three ways: through the empty
 * constructor, through the five-field constructor, or through copy(). copy() duplicates every
 * field, but it gives the new instance its own collection only for favoriteSiteIds; every other
 * reference field points at the same object in both customers. Because the fields are public,
 * callers read and write them directly instead of using accessors.
 */
package com.norsarel.engage.api.nolo.model.customer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NoloCustomer {


    @SerializedName("CustomerId")
    public String customerId;

    @SerializedName("EMail")
    public String email;

    @SerializedName("FirstName")
    public String firstName;

    @SerializedName("LastName")
    public String lastName;

    @SerializedName("BusinessName")
    public String businessName;

    @SerializedName("VoicePhone")
    public String voicePhone;

    @SerializedName("VoicePhoneExtension")
    public String voicePhoneExtension;

    @SerializedName("DepartmentName")
    public String departmentName;

    @SerializedName("AltPhone")
    public String altPhone;

    @SerializedName("AltPhoneExtension")
    public String altPhoneExtension;

    /**
     * copy() gives the copy its own LinkedHashSet, so the copy keeps the source's iteration order
     * and can be changed without affecting the original, while a null set stays null.
     */
    @SerializedName("FavoriteSiteIds")
    public Set<Integer> favoriteSiteIds;

    @SerializedName("LoyaltyCardNumber")
    public String loyaltyCardNumber;

    @SerializedName("SecondaryEmailAddress")
    public String secondaryEmailAddress;

    /**
     * Starts empty rather than null, both for instances built by these constructors and when Gson
     * fills a customer through the no-argument constructor from JSON that has no Addresses key.
     */
    @SerializedName("Addresses")
    public List<NoloCustomerAddress> addresses = new ArrayList<>();

    /**
     * Calendar is mutable, and copy() shares this instance, so changing the date through one
     * customer changes it for the other.
     */
    @SerializedName("Birthday")
    public Calendar birthday;

    @SerializedName("LoyaltyZipCode")
    public String postalCode;

    @SerializedName("AlternateAccounts")
    public List<NoloAlternativeAccount> alternativeAccounts;

    @SerializedName("PromotionNotificationEnabled")
    public boolean promotionNotificationEnabled;

    @SerializedName("OrderStatusPushNotificationEnabled")
    public boolean orderStatusPushNotificationEnabled;

    @SerializedName("HasRegisteredNOLOAccount")
    public boolean hasRegisteredNOLOAccount;

    @SerializedName("AuthenticationMethod")
    public int authenticationMethod;

    @SerializedName("DataSharingOptOutDate")
    public Calendar dataSharingOptOutDate;

    /**
     * Leaves every field at its Java default except addresses, which stays an empty list; copy()
     * starts from this constructor.
     */
    public NoloCustomer() {
    }

    /**
     * The copy is shallow: addresses, alternativeAccounts, birthday and dataSharingOptOutDate are
     * the very objects held by this customer. For example, adding an address to the copy's list
     * also adds it to the original, so replace those fields with new objects before editing a copy
     * independently.
     */
    public NoloCustomer copy() {
        NoloCustomer copiedCustomer = new NoloCustomer();
        copiedCustomer.customerId = this.customerId;
        copiedCustomer.email = this.email;
        copiedCustomer.firstName = this.firstName;
        copiedCustomer.lastName = this.lastName;
        copiedCustomer.businessName = this.businessName;
        copiedCustomer.voicePhone = this.voicePhone;
        copiedCustomer.voicePhoneExtension = this.voicePhoneExtension;
        copiedCustomer.departmentName = this.departmentName;
        copiedCustomer.altPhone = this.altPhone;
        copiedCustomer.altPhoneExtension = this.altPhoneExtension;
        copiedCustomer.favoriteSiteIds = this.favoriteSiteIds == null ? null : new LinkedHashSet<>(this.favoriteSiteIds);
        copiedCustomer.loyaltyCardNumber = this.loyaltyCardNumber;
        copiedCustomer.secondaryEmailAddress = this.secondaryEmailAddress;
        copiedCustomer.addresses = this.addresses;
        copiedCustomer.birthday = this.birthday;
        copiedCustomer.postalCode = this.postalCode;
        copiedCustomer.alternativeAccounts = this.alternativeAccounts;
        // orderStatusPushNotificationEnabled and authenticationMethod are copied as well.
        copiedCustomer.orderStatusPushNotificationEnabled = this.orderStatusPushNotificationEnabled;
        copiedCustomer.authenticationMethod = this.authenticationMethod;
        copiedCustomer.promotionNotificationEnabled = this.promotionNotificationEnabled;
        copiedCustomer.hasRegisteredNOLOAccount = this.hasRegisteredNOLOAccount;
        copiedCustomer.dataSharingOptOutDate = this.dataSharingOptOutDate;
        return copiedCustomer;
    }

    /**
     * Sets only the five given values. customerId and the other strings stay null, the other flags
     * stay false, authenticationMethod stays 0, and addresses stays an empty list.
     */
    public NoloCustomer(String email, String firstName, String lastName, String voicePhone, boolean promotionNotificationEnabled) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.voicePhone = voicePhone;
        this.promotionNotificationEnabled = promotionNotificationEnabled;
    }
}
