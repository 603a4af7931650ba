/*
 * Declares the settings lookups the app relies on, split between methods that take an int siteId
 * and answer for one site and methods that take no site and answer company-wide. Most return
 * ready-typed values (booleans, ints, Money, BigDecimal and int arrays, a Locale, lists and maps),
 * so callers need not parse raw Setting objects; getSetting and getSettingSet are the exceptions.
 * Writes go through updateSettings, overrideSetting, setCompanyObmeVo, setUseMockServices and
 * clearFakeSettingsOverride, and everything else is a read.
 */
package com.norsarel.ao.core.control.butler;

import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.model.settings.Setting;
import com.norsarel.ao.core.model.settings.SettingsSet;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public interface ISettingsButler {

    /**
     * Returns the id as a plain int, the same type the per-site methods below accept as siteId.
     */
    int getSingleSiteId();

    SettingsSet getSettingSet(int siteId);

    /**
     * Takes one site's settings as string-to-string pairs, so values arrive untyped and any
     * conversion to typed values happens behind this call.
     */
    void updateSettings(int siteId, HashMap<String, String> settings);

    // get a specific setting for a site
    Setting getSetting(int siteId, String key);

    boolean doesCompanyUsePayInStore();

    int getMaxOrderLineCount(int siteId);

    // site-agnostic settings
    String getCurrency();

    boolean getUsesMiles();

    String getBranchIoKey();

    String getFirebasePushSenderId();

    String[] getMobileCustomURLs();

    boolean hasSingleSite();

    String getCompanyCpApiSecretKey();

    String getCompanyCpApiPublicKey();

    int getCompanyCpStoreNumber();

    int getCompanyCpCompanyNumber();

    String getMobileFeedbackEmail();

    boolean areSettingsFake();

    String getMobileViewMasterMenu();

    /**
     * Unlike updateSettings, this takes no siteId, so an override is addressed by name alone and
     * supplied as a whole Setting object rather than a string.
     */
    void overrideSetting(String name, Setting setting);

    Locale getLocaleFromCultureSetting();

    boolean isLocaleUS();

    boolean isCultureGreatBritain();

    String getTermsAndConditionsUrl();

    String getCulture();

    boolean isGuestCheckoutEnabled();

    double getMobileCheckInRestrictionRadius();

    boolean companyUsesCPS();

    boolean getCvvEnabled();

    boolean isThirdPartyDeliveryEnabled();

    boolean isCompanyDeliveryEnabled();

    boolean isTableNumberEnabled();

    List<Integer> getMobileGiftCardLoadValuesList();

    boolean hasCheckInSingleSite();

    /**
     * Keys are ints rather than setting names.
     */
    HashMap<Integer, String> getDynamicCustomUrls();

    boolean showMenuItemThumbnails();

    String getLoyaltyCompanyCode();

    int getIntroScreenCount();

    int getMobileFeedbackTimeInMinutes();

    int getMobileAppReviewFeedbackPromptCount();

    /**
     * Returns a LinkedList, so the order of the elements is part of the result.
     */
    LinkedList<String> getHomeCardsOrder();

    boolean companyUsesConnectedPayments();

    String getBraintreeKountCustomId();

    boolean isBraintreeEnabled();

    boolean isBraintree3DSEnabled();

    boolean isTwitterKitEnabled();

    String getTwitterCompanyScreenName();

    String getTwitterConsumerKey();

    String getTwitterConsumerSecretKey();

    boolean isAppUpdateRecommended();

    boolean isAppUpdateRequired();

    int getMobileOrderingType();

    boolean isSiteRestrictedToBraintreeCard(int siteId);

    /**
     * Replaces the list as a whole; getCompanyObmeVo and getCompanyObmeVoTimeStamp read back a
     * list and a long timestamp.
     */
    void setCompanyObmeVo(List<Integer> newObmeVo);

    List<Integer> getCompanyObmeVo();

    long getCompanyObmeVoTimeStamp();

    boolean getMobileMenuItemQuantitiesEnabled();

    void clearFakeSettingsOverride();

    String getUrbanAirshipAppKey();

    String getUrbanAirshipSecretKey();

    boolean isUrbanAirshipEnabled();

    boolean isQuickOrderEnabled();

    String getMobilePayAccessCode();

    String getMobilePaySecretKey();

    String getGoogleSignInClientId();

    boolean isGoogleSignInEnabled();

    boolean isApiUpdateRequired();

    /**
     * Returns an array of methods, while getAllowedPaymentLocations returns a single String for
     * the same site.
     */
    String[] getAllowedPaymentMethods(int siteId);

    String getAllowedPaymentLocations(int siteId);

    boolean paymentLocationHasOnlyStoredValue(int siteId);

    boolean getMobileCouponEnabled(int siteId);

    /**
     * The caller passes the age threshold in minutes.
     */
    boolean areSettingsStale(int minutes);

    boolean shouldShowObmeVoOnHomeScreen();

    boolean getBarcodeScreenEnabled();

    boolean getCallButtonEnabled();

    void setUseMockServices(boolean useMockServices);

    String getSubMenuFormat();

    String getMenuFormat();

    boolean isRewardsOrAsvEnabled();

    /**
     * Amounts come back as BigDecimal and percentages as int, so the two tip lists cannot be mixed
     * without conversion; isTippingTypeAmount takes the same siteId.
     */
    BigDecimal[] getTipAmounts(int siteId);

    int[] getTipPercentages(int siteId);

    boolean isTippingEnabled(int siteId);

    boolean isTippingTypeAmount(int siteId);

    boolean usesStoredValue();

    boolean usesRewards();

    boolean companyHasPreExistingLoyaltyUsers();

    boolean doesSiteUsePayInStore(int siteId);

    String getAldeTorAppToken();

    boolean isAldeTorEnabled();

    boolean usesOrdering();

    boolean upsellsEnabled();

    boolean getMobileTableServiceEnabled();

    boolean getMobileTableServicePayEnabled();

    boolean getMobileTableServiceLoyaltyEnabled();

    boolean getMobileOrderLevelSpecialInstructionsEnabled(int siteId);

    boolean getMobileItemLevelRecipientsEnabled(int siteId);

    boolean getMobileItemLevelSpecialInstructionsEnabled(int siteId);

    int getMaxLineItemQuantity(int siteId);

    // get max order total
    Money getMaxOrderTotalAmount(int siteId);

    // get min order total
    Money getMinOrderTotalAmount(int siteId);

    // get min order total for a delivery order
    Money getMinDeliveryOrderTotalAmount(int siteId);

    boolean doesSiteSupportDelivery(int siteId);

    List<Integer> getDestinationTypeList(int siteId);

    int getMaxSpecialInstructionsLength(int siteId);

    boolean isAtoDepositsEnabled();

    boolean usesCustomerVoice();

    boolean isClock24Hours();

    String getHiddenMenuName();

    String getSecretMenuName();

    boolean isCCPAEnabled();

    /**
     * Takes the NoloSite object itself, unlike the other per-site methods, which take an int
     * siteId.
     */
    boolean siteUsesConnectedPayments(NoloSite nearbySite);

    boolean companyUsesTwoFactorAuthentication();

    boolean isTwoFactorAuthenticationMandatory();

    boolean doesSiteRequireKioskCheckIn(int siteId);

    boolean doesSiteUseOnlinePayments(int siteId);

    boolean isTimeSelectionCurbsideCheckInEnabled();

    boolean isTableServicePayPartialEnabled();

    boolean isContactlessDeliveryEnabled();

    boolean isHideScreenInBackgroundEnabled();

    boolean isComplexPasswordRequired();

    boolean isDynamicUrlPromotionCardEnabled();

    boolean doesDynamicUrlRequiresLocation(int siteId);

    boolean isOrderHistoryCardEnabled();

    boolean isItemCustomizationAnimationEnabled();

    boolean isCheckinThirdpartyDeliveryEnabled();

    boolean isOrderAmountUnlimited(int siteId);
}
