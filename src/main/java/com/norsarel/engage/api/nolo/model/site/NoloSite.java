/*
 * Holds one site's location, address, hours, status and ordering options as Gson reads them from
 * JSON, with setters for building a site locally. The has methods use the two fieldExists
 * overloads, so both null and empty values count as missing. Two getters derive their values:
 * getDesignId substitutes 1 for non-positive ids, and getSupportedObmeVo decodes an int through
 * NoloOrderModeType on each call.
 */
package com.norsarel.engage.api.nolo.model.site;

import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.constants.NoloOrderModeType;

import java.util.ArrayList;
import java.util.List;

public class NoloSite {

    /**
     * Values the status field can hold; getStatus returns the raw int, so callers compare it
     * against these.
     */
    public static final int SITE_STATUS_IS_UP = 0;
    public static final int SITE_STATUS_ATO_FAILED = 1;
    public static final int SITE_STATUS_EMERGENCY_CLOSED = 2;

    /**
     * Both coordinates stay 0.0 when absent from the JSON, since primitives cannot be null.
     */
    @SerializedName("Latitude")
    public double latitude;
    @SerializedName("Longitude")
    public double longitude;

    @SerializedName("CreditProcessingMode")
    public int creditProcessingMode;

    /**
     * An int here while storeIdentifier is a long; setId narrows a long argument into this field.
     */
    @SerializedName("SiteId")
    public int id;

    @SerializedName("IsEnabled")
    public boolean isEnabled;

    @SerializedName("SiteName")
    public String name;

    @SerializedName("SiteStatus")
    public int status;

    @SerializedName("StoreIdentifier")
    public long storeIdentifier;

    @SerializedName("AvailableProducts")
    public List<Integer> availableProducts;

    @SerializedName("Hours")
    public List<NoloSiteHours> hours;

    @SerializedName("AddressLine1")
    public String addressLine1;

    @SerializedName("AddressLine2")
    public String addressLine2;

    @SerializedName("City")
    public String city;

    @SerializedName("Postal")
    public String postalCode;

    @SerializedName("State")
    public String state;

    @SerializedName("VoicePhone")
    public String phoneNumber;

    @SerializedName("SpecialEvents")
    public List<NoloSiteSpecialEvent> specialEvents;

    @SerializedName("TimeOffsetMinutes")
    public int timeOffsetMinutes;

    @SerializedName("WebDesignId")
    private int designId;

    @SerializedName("ExternalId")
    private String externalId;

    /**
     * Stored as a single int and turned into a list only by getSupportedObmeVo.
     */
    @SerializedName("SupportedObmeVo")
    private int supportedObmeVo;

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public List<Integer> getAvailableProducts() {
        return availableProducts;
    }

    public String getCity() {
        return city;
    }

    public int getDesignId() {
        // Any value of 0 or below becomes 1, including the 0 left when WebDesignId is missing. For
        // example, 0 gives 1, -3 gives 1 and 5 stays 5.
        return designId <= 0 ? 1 : designId;
    }

    public String getExternalId() {
        return externalId;
    }

    public List<NoloSiteHours> getHours() {
        return hours;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public List<NoloSiteSpecialEvent> getSpecialEvents() {
        return specialEvents;
    }

    public String getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public long getStoreIdentifier() {
        return storeIdentifier;
    }

    public List<Integer> getSupportedObmeVo() {
        // Decodes the SupportedObmeVo value into a list on every call.
        return NoloOrderModeType.getSiteObmeVo(supportedObmeVo);
    }

    public int getTimeOffsetMinutes() {
        return timeOffsetMinutes;
    }

    public boolean hasAddressLine1() {
        return fieldExists(addressLine1);
    }

    public boolean hasAddressLine2() {
        return fieldExists(addressLine2);
    }

    public boolean hasCity() {
        return fieldExists(city);
    }

    public boolean hasHours() {
        return fieldExists(hours);
    }

    /**
     * Decodes the whole value again just to count it, and is true only when the decoded list holds
     * two or more entries.
     */
    public boolean hasMultipleObmeVo() {
        return getSupportedObmeVo().size() > 1;
    }

    public boolean hasName() {
        return fieldExists(name);
    }

    public boolean hasPhoneNumber() {
        return fieldExists(phoneNumber);
    }

    public boolean hasPostalCode() {
        return fieldExists(postalCode);
    }

    public boolean hasSpecialEvents() {
        return fieldExists(specialEvents);
    }

    public boolean hasState() {
        return fieldExists(state);
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    /**
     * Replaces the list already held with the values of the array, in the same order.
     */
    public void setAvailableProducts(int[] availableProducts) {
        // Sized to the array so adding never grows the list. A null array throws
        // NullPointerException at the length read, before the held list is touched.
        List<Integer> products = new ArrayList<>(availableProducts.length);
        for (int product = 0; product < availableProducts.length; product++) {
            products.add(availableProducts[product]);
        }
        this.availableProducts = products;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreditProcessingMode(int creditProcessingMode) {
        this.creditProcessingMode = creditProcessingMode;
    }

    public void setDesignId(long designId) {
        // The cast keeps only the low 32 bits, so a long above Integer.MAX_VALUE wraps: 2147483648
        // becomes -2147483648.
        this.designId = (int) designId;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setHours(List<NoloSiteHours> hours) {
        this.hours = hours;
    }

    public void setId(long id) {
        // Same narrowing as setDesignId: an id beyond the int range wraps to a different, possibly
        // negative, value.
        this.id = (int) id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setSpecialEvents(List<NoloSiteSpecialEvent> specialEvents) {
        this.specialEvents = specialEvents;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreIdentifier(long storeIdentifier) {
        this.storeIdentifier = storeIdentifier;
    }

    public void setSupportedObmeVo(int supportedObmeVo) {
        this.supportedObmeVo = supportedObmeVo;
    }

    public void setTimeOffsetMinutes(int timeOffsetMinutes) {
        this.timeOffsetMinutes = timeOffsetMinutes;
    }

    public boolean supportsConnectedPayments() {
        // True only for exactly 8; any other mode, including the 0 left when the key is missing,
        // gives false.
        return creditProcessingMode == 8;
    }

    /**
     * Null and empty lists both count as missing, so hasHours and hasSpecialEvents are false in
     * either case.
     */
    private boolean fieldExists(List<?> list) {
        return list != null && !list.isEmpty();
    }

    private boolean fieldExists(String fieldValue) {
        // Only null and zero length count as missing; a string of spaces counts as present.
        return fieldValue != null && !fieldValue.isEmpty();
    }

}
