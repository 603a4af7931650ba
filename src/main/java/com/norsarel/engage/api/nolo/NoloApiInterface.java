/*
 * Declares the Retrofit endpoints of the ordering back end. Each method maps one HTTP verb and
 * relative path onto the base URL of whatever Retrofit instance builds the interface, and returns
 * an unexecuted Call that the caller runs or enqueues. @Path arguments fill placeholders, @Query
 * arguments become query parameters, and @Body objects are serialized by the configured converter.
 * Customers endpoints are keyed by a customer id string, site orders by a siteId and orderId pair,
 * and loyalty proxy calls by a company string. Calls typed Void discard any response body and
 * report only the HTTP status.
 */
package com.norsarel.engage.api.nolo;

import com.norsarel.engage.api.nolo.model.auth.NoloAuthenticationResult;
import com.norsarel.engage.api.nolo.model.company.NoloCompanyObmeVo;
import com.norsarel.engage.api.nolo.model.contents.NoloAvailableFilesResponse;
import com.norsarel.engage.api.nolo.model.contents.NoloBaseUriResponse;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomerResults;
import com.norsarel.engage.api.nolo.model.customer.NoloLogin;
import com.norsarel.engage.api.nolo.model.customer.NoloLoginUpdate;
import com.norsarel.engage.api.nolo.model.customer.NoloPasswordReset;
import com.norsarel.engage.api.nolo.model.customer.NoloRegistration;
import com.norsarel.engage.api.nolo.model.customer.NoloTypeAccount;
import com.norsarel.engage.api.nolo.model.device.NoloDevice;
import com.norsarel.engage.api.nolo.model.discounts.NoloAddCouponResult;
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyExtendedStandings;
import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfile;
import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyProfileConfigurationResponse;
import com.norsarel.engage.api.nolo.model.loyalty.profile.LoyaltyTransformCardNumberResponse;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuLists;
import com.norsarel.engage.api.nolo.model.menu.NoloQuickComboList;
import com.norsarel.engage.api.nolo.model.order.NoloCancelOrderCustomerInfo;
import com.norsarel.engage.api.nolo.model.order.NoloCheckInOrder;
import com.norsarel.engage.api.nolo.model.order.NoloCttOrder;
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryInfo;
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryQuotes;
import com.norsarel.engage.api.nolo.model.order.NoloDeliveryStatusResult;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.order.NoloOrderCheckInResult;
import com.norsarel.engage.api.nolo.model.order.NoloOrderResults;
import com.norsarel.engage.api.nolo.model.order.NoloSavedOrder;
import com.norsarel.engage.api.nolo.model.order.NoloSiteInstruction;
import com.norsarel.engage.api.nolo.model.order.NoloSubmitOrderInfo;
import com.norsarel.engage.api.nolo.model.order.NoloUpsellSuggestionsResult;
import com.norsarel.engage.api.nolo.model.payment.NoloBraintreeOneTimeTokenRequest;
import com.norsarel.engage.api.nolo.model.payment.NoloConsumerPaymentInfo;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerCreditCardTokenHeader;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;
import com.norsarel.engage.api.nolo.model.payment.NoloInPayment;
import com.norsarel.engage.api.nolo.model.privacy.NoloPrivacyAgreementContents;
import com.norsarel.engage.api.nolo.model.settings.NoloSetting;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySitesWithEstimates;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;
import com.norsarel.engage.api.nolo.model.storedvalue.NoloStoredValueOrder;
import com.norsarel.engage.api.nolo.model.storedvalue.NoloStoredValueResult;
import com.norsarel.engage.api.nolo.model.storedvalue.SvCard;
import com.norsarel.engage.api.nolo.model.strings.NoloString;
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NoloApiInterface {

    /**
     * This is step one of two-factor login: it POSTs the credentials as the body. It returns the
     * same result type as verify2FAcode, so both steps share one model.
     */
    @POST("v1/Authenticate/2FA")
    Call<NoloAuthenticationResult> authenticate(@Body NoloLogin body);

    /**
     * Step two uses the same path with GET, so the email and code travel as URL query parameters
     * rather than in a body.
     */
    @GET("v1/Authenticate/2FA")
    Call<NoloAuthenticationResult> verify2FAcode(@Query("Email") String email, @Query("Code") String code);

    @GET("v1/Customers/{id}")
    Call<NoloCustomer> getCustomer(@Path("id") String customerId);

    /**
     * Registration PUTs to the collection path with verbose=true fixed in the URL. By contrast,
     * updateCustomer below POSTs the whole customer to the member path and reads no body.
     */
    @PUT("v1/Customers?verbose=true")
    Call<NoloCustomerResults> addCustomer(@Body NoloRegistration body);

    @POST("v1/Customers/{id}")
    Call<Void> updateCustomer(@Path("id") String customerId, @Body NoloCustomer body);

    /**
     * Creates a customer from an alternate account. mergeAlternateAccount sends the same body type
     * but POSTs it against an existing customer id.
     */
    @PUT("v1/Customers/AlternateAccount")
    Call<NoloCustomer> addCustomerAlternate(@Body NoloTypeAccount body);

    @POST("v1/Customers/{customerId}/AlternateAccount")
    Call<NoloCustomer> mergeAlternateAccount(@Path("customerId") String customerId, @Body NoloTypeAccount body);

    @DELETE("/v1/Customers/{customerId}/Consent")
    Call<Void> deleteAccount(@Path("customerId") String customerId);

    /**
     * Sends no request body; only the customer id in the path identifies the record, and the
     * response is read as a customer.
     */
    @POST("v1/Customers/{customerId}/AddLoyalty")
    Call<NoloCustomer> addLoyalty(@Path("customerId") String customerId);

    @POST("v1/Customers/LoginUpdate")
    Call<Void> updateLoginInformation(@Body NoloLoginUpdate body);

    /**
     * Returns no body, so success can be judged only from the HTTP status.
     */
    @POST("v1/Customers/{customerId}/EmailProfile")
    Call<Void> downloadCustomerData(@Path("customerId") String customerId);

    /**
     * The POST replaces the stored payment, and the response body is read as a String instead of a
     * model.
     */
    @POST("v1/Customers/{customerId}/Payments")
    Call<String> replaceSavedPayment(@Path("customerId") String customerId, @Body NoloInPayment body);

    @GET("v1/Customers/{customerId}/Payments/Info")
    Call<NoloConsumerPaymentInfo> getSavedPaymentInfo(@Path("customerId") String customerId);

    @PUT("v1/Customers/Payment/Token")
    Call<Void> savePaymentToken(@Body NoloCustomerCreditCardTokenHeader body);

    @GET("v1/Company/BaseUri")
    Call<NoloBaseUriResponse> getBaseUri();

    /**
     * Reads server time from the ping endpoint; the Calendar result relies on the configured
     * converter to parse the response.
     */
    @GET("v1/ping")
    Call<Calendar> getServerTime();

    @GET("v1/Company/SupportedOrderModes")
    Call<NoloCompanyObmeVo> getSupportedObmeVo();

    @GET("v1/Settings/Company")
    Call<List<NoloSetting>> getCompanySettings();

    /**
     * Site settings need both siteId and menuId in the path, while getCompanySettings takes none;
     * both return the same setting list type.
     */
    @GET("v1/Settings/{siteId}/{menuId}")
    Call<List<NoloSetting>> getSiteSettings(@Path("siteId") int siteId, @Path("menuId") int menuId);

    /**
     * Unlike most paths here, this one has no v1 prefix, so it resolves to a different location
     * under the base URL.
     */
    @GET("Content/AvailableFiles")
    Call<NoloAvailableFilesResponse> getAvailableFiles(@Query("designId") int designId, @Query("companyCode") String companyCode);

    @GET("L10NStrings?clientType=16")
    Call<List<NoloString>> getStrings(@Query("lastModifiedTime") String lastModifiedTime, @Query("cultureType") String cultureType, @Query("companyCode") String companyCode);

    /**
     * Coordinates become path segments through their string form. For example,
     * getNearbySites(40.5, -73.25, 10) requests
     * v1/NearbySites/40.5/-73.25?includeAllSites=true&limit=10.
     */
    @GET("v1/NearbySites/{latitude}/{longitude}?includeAllSites=true")
    Call<List<NoloNearbySite>> getNearbySites(@Path("latitude") double latitude, @Path("longitude") double longitude, @Query("limit") int limit);

    @GET("v1/Sites/{siteId}?includeAttributes=true")
    Call<NoloSiteResult> getSiteById(@Path("siteId") int id);

    @GET("v1/Instructions")
    Call<List<NoloSiteInstruction>> getSiteInstructions(@Query("siteId") int siteId, @Query("destinationType") int destinationType);

    /**
     * getMenu and getQuickCombos take identical arguments and differ only in path prefix and
     * result type.
     */
    @GET("v1/Menus/{siteId}/{menuId}")
    Call<NoloMenuLists> getMenu(@Path("siteId") int siteId, @Path("menuId") int menuId, @Query("promiseTime") String promiseTime, @Query("orderMode") int orderMode);

    @GET("v1/QuickCombos/{siteId}/{menuId}")
    Call<NoloQuickComboList> getQuickCombos(@Path("siteId") int siteId, @Path("menuId") int menuId, @Query("promiseTime") String promiseTime, @Query("orderMode") int orderMode);

    /**
     * The literal 1 between orderMode and menuId is fixed in the path and is not filled from any
     * argument; numberOfDays goes into the query string.
     */
    @GET("v1/Times/{siteId}/{orderMode}/1/{menuId}")
    Call<List<NoloOrderTimeGroup>> getAllAvailableOrderTimes(@Path("siteId") int siteId, @Path("orderMode") int orderMode, @Path("menuId") int menuId, @Query("numberOfDays") int numberOfDays);

    /**
     * Unlike the call above, this path has no menu segment and returns one Calendar rather than
     * groups of times.
     */
    @GET("v1/Times/{siteId}/{orderMode}")
    Call<Calendar> getNextAvailableTime(@Path("siteId") int siteId, @Path("orderMode") int orderMode);

    /**
     * With encoded = true, every map entry is added without URL-encoding, so callers must encode
     * keys and values themselves. Retrofit rejects a null map, a null key or a null value with
     * IllegalArgumentException.
     */
    @GET("v1/Upsells/{siteId}")
    Call<NoloUpsellSuggestionsResult> getUpsellInfo(@Path("siteId") int siteId, @Query("menuId") int menuId, @QueryMap(encoded = true) Map<String, String> queryParams);

    /**
     * The same siteId and orderId pair addresses delivery status, submit, check-in and cancel
     * below.
     */
    @GET("v1/Orders/{siteId}/{orderId}")
    Call<NoloOrder> getOrder(@Path("siteId") int siteId, @Path("orderId") int orderId);

    /**
     * Paging uses offset and limit query values. For example, getRecentOrders("42", 0, 10)
     * requests v1/Customers/42/Order/Recent?offset=0&limit=10.
     */
    @GET("v1/Customers/{customerId}/Order/Recent")
    Call<List<NoloOrder>> getRecentOrders(@Path("customerId") String customerId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("v1/Orders/{siteId}/{orderId}/DeliveryStatus")
    Call<NoloDeliveryStatusResult> getDeliveryStatus(@Path("siteId") int siteId, @Path("orderId") int orderId);

    @GET("v1/Customers/{customerId}/Order/Saved")
    Call<List<NoloSavedOrder>> getSavedOrders(@Path("customerId") String customerId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Saved payments are read from the v2 path, while the info and replace calls above use v1.
     */
    @GET("v2/Customers/{customerId}/Payments")
    Call<List<NoloCustomerPayment>> getSavedPayments(@Path("customerId") String customerId);

    /**
     * The boolean becomes verbose=true or verbose=false in the query string. The order is PUT to
     * the site path, whereas submitOrder POSTs to the site and order path.
     */
    @PUT("v1/Orders/{siteId}")
    Call<NoloOrderResults> createOrder(@Path("siteId") int siteId, @Query("verbose") boolean isVerbose, @Body NoloCttOrder body);

    @POST("v1/Orders/{siteId}/{orderId}")
    Call<NoloOrderResults> submitOrder(@Path("siteId") int siteId, @Path("orderId") int orderId, @Body NoloSubmitOrderInfo body);

    @POST("v1/Orders/{siteId}/{orderId}/Checkin")
    Call<NoloOrderCheckInResult> checkInOrder(@Path("siteId") int siteId, @Path("orderId") int orderId, @Body NoloCheckInOrder checkInInfo);

    @POST("v1/Orders/{siteId}/{orderId}/Cancel")
    Call<Void> cancelOrder(@Path("siteId") int siteId, @Path("orderId") int orderId, @Body NoloCancelOrderCustomerInfo body);

    /**
     * Returns no body, so whether the profile exists shows only in the HTTP status. Most loyalty
     * proxy calls below also take the card number as loyaltyIdNumber.
     */
    @GET("v1/loyaltyproxy/{company}/members/{cardNumber}/profile/status")
    Call<Void> checkForProfileExistence(@Path("company") String company, @Path("cardNumber") String loyaltyIdNumber);

    @GET("v1/loyaltyproxy/{company}/members/{cardNumber}/profile")
    Call<LoyaltyProfile> getProfile(@Path("company") String company, @Path("cardNumber") String loyaltyIdNumber);

    @GET("v1/Content/AssetSources")
    Call<List<String>> getCdnURLs();

    /**
     * POSTs the full profile to the same path that getProfile reads, so a read-modify-write cycle
     * uses one URL.
     */
    @POST("v1/loyaltyproxy/{company}/members/{cardNumber}/profile")
    Call<Void> updateProfile(@Path("company") String company, @Path("cardNumber") String loyaltyIdNumber, @Body LoyaltyProfile body);

    /**
     * Looks members up by phone number alone and reads the reply as a list of strings.
     */
    @GET("v1/loyaltyproxy/{company}/members/email")
    Call<List<String>> getMemberObfuscatedEmails(@Path("company") String company, @Query("phoneNumber") String phoneNumber);

    /**
     * Adds the email to the phone lookup and reads a single String body.
     */
    @GET("v1/loyaltyproxy/{company}/members/loyaltyNumber")
    Call<String> verifyLoyaltyMemberByEmail(@Path("company") String company, @Query("phoneNumber") String phoneNumber, @Query("email") String email);

    @GET("v1/loyaltyproxy/{company}/company/profileconfiguration")
    Call<LoyaltyProfileConfigurationResponse> getProfileConfiguration(@Path("company") String company);

    @GET("v1/loyaltyproxy/{company}/members/{cardnumber}/extendedstandings")
    Call<LoyaltyExtendedStandings> getExtendedStandings(@Path("company") String company, @Path("cardnumber") String loyaltyIdNumber);

    @GET("v1/loyaltyproxy/{company}/members/{cardNumber}/cardtransform")
    Call<LoyaltyTransformCardNumberResponse> transformCardNumber(@Path("company") String company, @Path("cardNumber") String loyaltyIdNumber);

    @GET("v1/storedvalueproxy/{company}/cards/{cardNumber}")
    Call<SvCard> getStoredValue(@Path("company") String company, @Path("cardNumber") String storedValueNumber);

    /**
     * Unlike getStoredValue above, this call goes to a non-proxy path and carries the whole
     * request as a body.
     */
    @POST("v1/StoredValueCards/AddValue/Loyalty")
    Call<NoloStoredValueResult> addStoredValue(@Body NoloStoredValueOrder body);

    /**
     * Site and order ids are long here, though other order endpoints take int. The coupon code is
     * sent as the body through the configured converter, not as a path or query value.
     */
    @POST("v1/Discounts/{siteId}/{orderId}")
    Call<NoloAddCouponResult> addCouponToOrder(@Path("siteId") long siteId, @Path("orderId") long orderId, @Body String couponCode);

    @POST("v1/Delivery/Quotes/{siteId}")
    Call<NoloDeliveryQuotes> loadDeliveryQuotes(@Path("siteId") int siteId, @Body NoloDeliveryInfo deliveryInfo);

    @POST("v1/Devices")
    Call<Void> registerDeviceForPush(@Body NoloDevice body);

    /**
     * The trailing slash is part of the path, so the request URL ends with the longitude followed
     * by a slash.
     */
    @GET("v1/Delivery/Sites/{latitude}/{longitude}/")
    Call<NoloNearbySitesWithEstimates> getNearbySitesWithEstimates(@Path("latitude") double latitude, @Path("longitude") double longitude);

    @POST("v1/Customers/Braintree/OneTimeToken")
    Call<String> getBraintreeOneTimeToken(@Body NoloBraintreeOneTimeTokenRequest request);

    /**
     * The Java parameter useForMarketingPurposes is sent under the query key canContact. The
     * feedback String is the body, and the reply is read as an Integer.
     */
    @PUT("v1/Feedback/{siteId}/{orderId}")
    Call<Integer> sendFeedback(@Path("siteId") int siteId, @Path("orderId") int orderId, @Query("canContact") boolean useForMarketingPurposes, @Body String feedback);

    /**
     * revision=0 is fixed in the path, so every call sends the same revision value.
     */
    @GET("v1/Content/PrivacyAgreement?revision=0")
    Call<NoloPrivacyAgreementContents> getPrivacyAgreementContents();

    @DELETE("v1/Customers/{customerId}/Payments/{tokenId}")
    Call<Void> deletePayment(@Path("customerId") String customerId, @Path("tokenId") String tokenId);

    /**
     * The saved order id is a long, unlike the int order ids used by the site order endpoints.
     */
    @DELETE("v1/Customers/{customerId}/Order/Saved/{savedOrderId}")
    Call<Void> deleteSavedOrder(@Path("customerId") String customerId, @Path("savedOrderId") long savedOrderId);

    /**
     * isSecurityAnswerRequired=false is fixed in the URL, so only the reset body varies between
     * calls.
     */
    @POST("v1/Customers/PasswordReset/Email?isSecurityAnswerRequired=false")
    Call<Void> resetPassword(@Body NoloPasswordReset body);

}
