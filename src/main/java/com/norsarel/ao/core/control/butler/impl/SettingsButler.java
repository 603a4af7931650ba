/*
 * Serves the app's company-wide and per-site configuration, stored as key/value SettingsSets in a
 * map keyed by site id, where 0 is the company set and -99 an override copy. Nearly every query
 * goes through getSetting and getSettingSet. While hasFakeSettings is on, those two redirect every
 * read to the override set; otherwise they fall back to the company set and then to an empty set.
 * updateSettings, overrideSetting, clearFakeSettingsOverride and setCompanyObmeVo change the
 * shared SettingsState and then call saveStateToPersistence. Higher-level flags combine settings:
 * a Braintree tender in paymenttypeenabled switches off CPS, connected payments, stored value and
 * table-service features. Some values fall back to Android resources when the company leaves them
 * empty, and several are AES-decrypted through AppUtilsKt.
 */
package com.norsarel.ao.core.control.butler.impl;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import app.di.AppUtilsKt;
import app.filters.BtCodeFilter;
import app.filters.CpCodeFilter;
import app.filters.CpsOrHhpCodeFilter;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.model.settings.NoloComboLevel;
import com.norsarel.ao.core.model.settings.NoloOrderAppType;
import com.norsarel.ao.core.model.settings.Setting;
import com.norsarel.ao.core.model.settings.SettingValues;
import com.norsarel.ao.core.model.settings.SettingsSet;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.unionjoints.engage.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance per injector; its fields are filled by inject(), not by the empty
 * constructor.
 */
@Singleton
public class SettingsButler extends BaseButler implements ISettingsButler {

    /**
     * Read by getAppSettingString to decide whether the alternate resources may be used; assigned
     * in inject().
     */
    @Inject
    public CoreConfiguration configuration;

    public SettingsButler() {
    }

    @Override
    public boolean areSettingsFake() {
        // Set only by overrideSetting when it builds the -99 override set, and cleared only by
        // clearFakeSettingsOverride.
        return ((SettingsState) state).hasFakeSettings;
    }

    @Override
    public boolean areSettingsStale(int siteId) {
        // Checks run in priority order: mock services always count as stale, an active override
        // never does, and a cached site set is stale once it is older than six hours. A site with
        // no cached set stays stale.
        boolean stale = true;
        if (((SettingsState) state).useMockServices) {
            stale = true;
        } else if (((SettingsState) state).hasFakeSettings) {
            stale = false;
        } else if (((SettingsState) state).settings.containsKey(siteId)) {
            // A null entry under an existing key also counts as stale.
            SettingsSet s = ((SettingsState) state).settings.get(siteId);
            // 6 hours in milliseconds
            stale = (s == null || s.isStale(21600000L));
        }

        return stale;
    }

    @Override
    public void clearFakeSettingsOverride() {
        // Turns off read redirection first, then drops the -99 set, so the next overrideSetting
        // starts from a fresh copy of the company set; the change is saved.
        SettingsState settingsState = (SettingsState) state;
        settingsState.hasFakeSettings = false;
        HashMap<Integer, SettingsSet> settings = settingsState.settings;
        if (settings != null) {
            settings.remove(Integer.valueOf(-99));
        }
        saveStateToPersistence();
    }

    @Override
    public boolean companyHasPreExistingLoyaltyUsers() {
        // The company flag counts only when rewards or stored value is also enabled.
        Setting setting = getSetting(0, "mobileenrollexistingloyaltymembers");
        return setting.getBooleanValue() && isRewardsOrAsvEnabled();
    }

    @Override
    public boolean companyUsesCPS() {
        // True when any tender code passes CpsOrHhpCodeFilter, but a Braintree tender anywhere in
        // the same list forces false.
        Setting paymentsSetting = getSetting(0, "paymenttypeenabled");
        String[] tenders = paymentsSetting.getStringArrayValue();

        return !isBraintreeEnabled() && Stream.of(tenders).anyMatch(CpsOrHhpCodeFilter.INSTANCE);
    }

    @Override
    public boolean companyUsesConnectedPayments() {
        // Same tender list as companyUsesCPS, tested with CpCodeFilter, and likewise always false
        // under Braintree.
        Setting paymentsSetting = getSetting(0, "paymenttypeenabled");
        String[] paymentOptions = paymentsSetting.getStringArrayValue();
        return !isBraintreeEnabled() && Stream.of(paymentOptions).anyMatch(CpCodeFilter.INSTANCE);
    }

    @Override
    public boolean companyUsesTwoFactorAuthentication() {
        Setting mt2FactorAuth = getSetting(0, "mobile2factorauthenabled");
        return mt2FactorAuth.getBooleanValue();
    }

    @Override
    public boolean doesCompanyUsePayInStore() {
        // Uses the company value (site 0) through the mobile-first lookup in
        // getAllowedPaymentLocations; NoloComboLevel then decides whether that value includes
        // in-store payment.
        String paymentLocations = getAllowedPaymentLocations(0);

        return NoloComboLevel.paymentLocationIncludesInStore(paymentLocations);
    }

    @Override
    public boolean doesDynamicUrlRequiresLocation(int urlNumber) {
        // Returns true when urlNumber appears among the company's location-bound dynamic URL keys.
        // The loop stops at the first match, and an empty list gives false.
        int[] locationRequiredList = getSetting(0, "mobiledynamicurlrequireslocationkeys").getIntArrayValue();

        boolean requiresLocation = false;
        IntStream keys = IntStream.of(locationRequiredList);
        while (keys.iterator().hasNext()) {
            if (keys.iterator().nextInt() == urlNumber) {
                requiresLocation = true;
                break;
            }
        }
        return requiresLocation;
    }

    @Override
    public boolean doesSiteRequireKioskCheckIn(int siteId) {
        // Kiosk check-in is forced only when the ordering type is 0 and the site does not allow
        // check-in from the app itself; getDestinationTypeList relies on this to offer only -1.
        return getMobileOrderingType() == 0 && !getSetting(siteId, "mobileappcheckin").getBooleanValue();
    }

    @Override
    public boolean doesSiteSupportDelivery(int siteId) {
        String deliveryType = getSetting(0, "deliverytype").getStringValue();
        // Company capability: Fleet delivery or third-party delivery, matched case-insensitively.
        boolean companySupportsDelivery = deliveryType.equalsIgnoreCase("Fleet") || isThirdPartyDeliveryEnabled();

        String paymentLocation = getAllowedPaymentLocations(siteId);
        // A site whose payment location is pickup (any case) cannot deliver even if the company
        // can. Example: deliverytype Fleet with location pickup gives false.
        boolean restrictedToPickupOnly = paymentLocation.equalsIgnoreCase("pickup");

        return companySupportsDelivery && !restrictedToPickupOnly;
    }

    @Override
    public boolean doesSiteUseOnlinePayments(int siteId) {
        String paymentLocation = getAllowedPaymentLocations(siteId);

        return NoloComboLevel.paymentLocationIncludesOnline(paymentLocation);
    }

    @Override
    public boolean doesSiteUsePayInStore(int siteId) {
        String paymentLocation = getAllowedPaymentLocations(siteId);

        return NoloComboLevel.paymentLocationIncludesInStore(paymentLocation);
    }

    @Override
    public String getAllowedPaymentLocations(int siteId) {
        // The mobile-specific key wins; only the value undefined sends the lookup to the general
        // allowedpaymentlocations key. The delivery, pay-in-store, online and stored-value checks
        // all build on this result.
        String paymentLocations = getSetting(siteId, "mobileallowedpaymentlocations")
                .getStringValue();

        if (paymentLocations.equals("undefined")) {
            return getSetting(siteId, "allowedpaymentlocations")
                    .getStringValue();
        }

        return paymentLocations;
    }

    @Override
    public String[] getAllowedPaymentMethods(int siteId) {
        // Raw array from the site setting, with the same override and company fallback as every
        // lookup.
        return getSetting(siteId, "allowedpaymentmethods")
                .getStringArrayValue();
    }

    public final BigDecimal[] getDefaultTipAmounts() {
        // Always returns three amounts, taken from the first three raw defaults and rounded
        // half-up to cents, so a raw 2 becomes 2.00.
        final int numTips = 3;
        BigDecimal[] tipAmounts = new BigDecimal[numTips];
        for (int i = 0; i < numTips; i++) {
            tipAmounts[i] = BigDecimal.valueOf(SettingValues.DEFAULT_RAW_TIP_AMOUNTS[i])
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return tipAmounts;
    }

    @Override
    public List<Integer> getDestinationTypeList(int siteId) {
        List<Integer> destinationTypeList = new ArrayList<>();

        // Check-in ordering replaces every other destination type with the single value -1.
        boolean forceOrderAheadOrdering = doesSiteRequireKioskCheckIn(siteId);

        if (forceOrderAheadOrdering) {
            destinationTypeList.add(-1);
        } else { // not order ahead --> add back in types we support
            // Each type is added unless its disabled flag is set, in the fixed order 2, 3, 1, 4.
            // If all four flags are set and check-in is not forced, the list is empty.
            boolean carryOutDisabled = getSetting(siteId, "mobilecarryoutdisabled").getBooleanValue();
            if (!carryOutDisabled) {
                destinationTypeList.add(2);
            }

            boolean curbsideDisabled = getSetting(siteId, "mobilecurbsidedisabled").getBooleanValue();
            if (!curbsideDisabled) {
                destinationTypeList.add(3);
            }

            boolean dineInDisabled = getSetting(siteId, "mobiledineindisabled").getBooleanValue();
            if (!dineInDisabled) {
                destinationTypeList.add(1);
            }

            boolean driveThruDisabled = getSetting(siteId, "mobiledrivethrudisabled").getBooleanValue();
            if (!driveThruDisabled) {
                destinationTypeList.add(4);
            }
        }
        return destinationTypeList;
    }

    @Override
    public HashMap<Integer, String> getDynamicCustomUrls() {
        HashMap<Integer, String> dynamicUrls = new HashMap<>();
        // Only keys listed by the company set's getDynamicSettingKeyList are considered.
        for (String key : getSettingSet(0).getDynamicSettingKeyList()) {
            try {
                // the URL number follows the 16-character key prefix
                int urlNumber = Integer.parseInt(key.substring(16));
                String url = getSetting(0, key).getStringValue();
                // Empty URLs are left out, and a key whose suffix is not a number is skipped by
                // the catch below. Example: a suffix of 3 with a non-empty value maps 3 to that
                // URL.
                if (!url.isEmpty()) {
                    dynamicUrls.put(urlNumber, url);
                }
            } catch (NumberFormatException e) {
            }
        }
        return dynamicUrls;
    }

    @Override
    public boolean getBarcodeScreenEnabled() {
        return getSetting(0, "mobilebarcodescreenenabled").getBooleanValue();
    }

    @Override
    public String getBraintreeKountCustomId() {
        return getSetting(0, "braintreekountcustomid").getStringValue();
    }

    @Override
    public boolean getCallButtonEnabled() {
        return getSetting(0, "callbuttonenabled").getBooleanValue();
    }

    @Override
    public String getCompanyCpApiPublicKey() {
        return getSetting(0, "connectedpaymentsclientapikey").getStringValue();
    }

    @Override
    public String getCompanyCpApiSecretKey() {
        return getSetting(0, "connectedpaymentsclientapisecret").getStringValue();
    }

    @Override
    public int getCompanyCpCompanyNumber() {
        return getSetting(0, "connectedpaymentscompanyid").getIntValue();
    }

    @Override
    public int getCompanyCpStoreNumber() {
        return getSetting(0, "connectedpaymentsdefaultsiteid").getIntValue();
    }

    @Override
    public List<Integer> getCompanyObmeVo() {
        // Returns the list held in state itself; it is replaced by setCompanyObmeVo.
        return ((SettingsState) state).companyObmeVo;
    }

    @Override
    public long getCompanyObmeVoTimeStamp() {
        // Milliseconds of the last setCompanyObmeVo call; 0 for a fresh state.
        return ((SettingsState) state).companyOrderModeTimeStamp;
    }

    @Override
    public String getCulture() {
        return getSetting(0, "culture").getStringValue();
    }

    @Override
    public String getCurrency() {
        return getSetting(0, "currency").getStringValue();
    }

    public final int getCurrentAppVersion() {
        // Stays 0 when the package lookup fails. isAppUpdateRequired and isAppUpdateRecommended
        // then report true for any positive configured version.
        int currentAppVersion = 0;
        try {
            // versionCode is read from the app's own package info.
            currentAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Logs only when the exception carries a message.
            if (e.getMessage() != null) {
                engageLogger.e("PackageManager.NameNotFoundException", e.getMessage());
            }
        }
        return currentAppVersion;
    }

    @Override
    public boolean getCvvEnabled() {
        return getSetting(0, "mobilecvvenabled").getBooleanValue();
    }

    @Override
    public String getFirebasePushSenderId() {
        return getDecryptedCompanySettingValue("firebasepushsenderid");
    }

    @Override
    public String getAldeTorAppToken() {
        return getDecryptedCompanySettingValue("flybuyapptokenandroid");
    }

    @Override
    public String getBranchIoKey() {
        return getDecryptedCompanySettingValue("branchappkey");
    }

    @Override
    public String getGoogleSignInClientId() {
        return getDecryptedCompanySettingValue("mobilegooglesigninclientid");
    }

    @Override
    public String getHiddenMenuName() {
        return getSetting(0, "mobilehiddenmenuname").getStringValue();
    }

    @Override
    public LinkedList<String> getHomeCardsOrder() {
        String[] homeCardsOrderStrings = getSetting(0, "mobilehomecardsorder").getStringArrayValue();
        LinkedList<String> homeCardsOrder = new LinkedList<>();

        // Seeds all thirteen known cards in their default order, 0 to 12, so cards missing from
        // the setting still appear after the configured ones.
        homeCardsOrder.add(AppUtilsKt.getCardName(0));
        homeCardsOrder.add(AppUtilsKt.getCardName(1));
        homeCardsOrder.add(AppUtilsKt.getCardName(2));
        homeCardsOrder.add(AppUtilsKt.getCardName(3));
        homeCardsOrder.add(AppUtilsKt.getCardName(4));
        homeCardsOrder.add(AppUtilsKt.getCardName(5));
        homeCardsOrder.add(AppUtilsKt.getCardName(6));
        homeCardsOrder.add(AppUtilsKt.getCardName(7));
        homeCardsOrder.add(AppUtilsKt.getCardName(8));
        homeCardsOrder.add(AppUtilsKt.getCardName(9));
        homeCardsOrder.add(AppUtilsKt.getCardName(10));
        homeCardsOrder.add(AppUtilsKt.getCardName(11));
        homeCardsOrder.add(AppUtilsKt.getCardName(12));

        if (homeCardsOrderStrings.length > 0) {
            // Walking the configured names backwards and moving each one to the front leaves them
            // in configured order. Example: setting [b, a] moves A, then B, giving B, A, then the
            // rest. Names not among the seeded cards are ignored, and with a duplicate the
            // earliest position wins.
            for (int i = homeCardsOrderStrings.length - 1; i >= 0; i--) {
                String buttonName = homeCardsOrderStrings[i].toUpperCase();
                if (homeCardsOrder.contains(buttonName)) {
                    homeCardsOrder.remove(buttonName);
                    homeCardsOrder.addFirst(buttonName);
                }
            }
        }

        return homeCardsOrder;
    }

    public final String getDecryptedCompanySettingValue(String setting) {
        // Reads the company value and AES-decrypts it. A null result from decryptAes becomes an
        // empty string, so callers such as isAldeTorEnabled can test isEmpty without a null check.
        Setting companySetting = getSetting(0, setting);
        String value = AppUtilsKt.decryptAes(companySetting.getStringValue(), "AES_KEY_PLACEHOLDER");
        return (value == null) ? "" : value;
    }

    @Override
    public int getIntroScreenCount() {
        return getSetting(0, "mobileintroscreencount").getIntValue();
    }

    @Override
    public Locale getLocaleFromCultureSetting() {
        // Maps five exact culture strings to locales; any other value falls back to the device's
        // default locale.
        switch (getCulture()) {
            case "en-GB":
                return Locale.UK;
            case "en-US":
                return Locale.US;
            case "en-AU":
                // Locale has no predefined constant for Australia, so this one is built from
                // English plus country AU.
                return new Locale(Locale.ENGLISH.getLanguage(), "AU");
            case "de-DE":
                return Locale.GERMANY;
            case "fr-FR":
                return Locale.FRANCE;
            default:
                return Locale.getDefault();
        }
    }

    @Override
    public String getLoyaltyCompanyCode() {
        // Not decrypted, unlike every other getAppSettingString caller in this class.
        return getAppSettingString("loyaltycompanycode", R.string.loyalty_company_code, R.string.alt_loyalty_company_code, false);
    }

    @Override
    public int getMaxLineItemQuantity(int siteId) {
        return getSetting(siteId, "mobilemaxlineitemquantity").getIntValue();
    }

    @Override
    public int getMaxOrderLineCount(int siteId) {
        return getSetting(siteId, "mobilemaxorderlinecount").getIntValue();
    }

    @Override
    public Money getMaxOrderTotalAmount(int siteId) {
        // A mobile limit of zero or less defers to the general maxordertotalamount. Example:
        // mobile 0 and general 150 give Money 150.
        int maxTotal = getSetting(siteId, "mobilemaxordertotalamount").getIntValue();
        if (maxTotal <= 0) {
            maxTotal = getSetting(siteId, "maxordertotalamount").getIntValue();
        }
        return new Money((double) maxTotal);
    }

    @Override
    public int getMaxSpecialInstructionsLength(int siteId) {
        return getSetting(siteId, "maxspecialinstructionslength").getIntValue();
    }

    @Override
    public String getMenuFormat() {
        String menuFormatSetting = getSetting(0,
                "mobilemenuformat").getStringValue();

        // Exact, case-sensitive match; any other value means list.
        if (menuFormatSetting.equals("tile")) {
            return "tile";
        } else {
            return "list";
        }
    }

    @Override
    public Money getMinDeliveryOrderTotalAmount(int siteId) {
        return new Money(getSetting(siteId, "mindeliveryordertotalamount").getIntValue());
    }

    @Override
    public Money getMinOrderTotalAmount(int siteId) {
        return new Money(getSetting(siteId, "minordertotalamount").getIntValue());
    }

    @Override
    public int getMobileAppReviewFeedbackPromptCount() {
        return getSetting(0, "mobileappreviewfeedbackpromptcount").getIntValue();
    }

    @Override
    public double getMobileCheckInRestrictionRadius() {
        return getSetting(0, "mobilecheckinrestrictionradiusinmiles").getDoubleValue();
    }

    @Override
    public boolean getMobileCouponEnabled(int siteId) {
        return getSetting(siteId, "mobilecouponenabled").getBooleanValue();
    }

    @Override
    public String[] getMobileCustomURLs() {
        // Five fixed slots for mobilecustomurl1 to mobilecustomurl5; a slot stays null when its
        // setting is null.
        String[] url = new String[5];

        Setting setting = getSetting(0, "mobilecustomurl1");
        if (setting != null) {
            url[0] = setting.getStringValue();
        }
        setting = getSetting(0, "mobilecustomurl2");
        if (setting != null) {
            url[1] = setting.getStringValue();
        }
        setting = getSetting(0, "mobilecustomurl3");
        if (setting != null) {
            url[2] = setting.getStringValue();
        }
        setting = getSetting(0, "mobilecustomurl4");
        if (setting != null) {
            url[3] = setting.getStringValue();
        }
        setting = getSetting(0, "mobilecustomurl5");
        if (setting != null) {
            url[4] = setting.getStringValue();
        }
        return url;
    }

    @Override
    public String getMobileFeedbackEmail() {
        return getSetting(0, "mobilefeedbackemail").getStringValue();
    }

    @Override
    public int getMobileFeedbackTimeInMinutes() {
        return getSetting(0, "mobilefeedbacktimeinminutes").getIntValue();
    }

    @Override
    public List<Integer> getMobileGiftCardLoadValuesList() {
        int[] giftCardAmounts = getSetting(0,
                "mobilegiftcardloadvalueslist").getIntArrayValue();
        List<Integer> giftCardLoadValues = new ArrayList<>();

        // Drops repeated amounts, then sorts ascending. Example: [25, 10, 25] becomes [10, 25].
        for (int amount : giftCardAmounts) {
            if (!giftCardLoadValues.contains(amount)) {
                giftCardLoadValues.add(amount);
            }
        }
        Collections.sort(giftCardLoadValues);
        return giftCardLoadValues;
    }

    @Override
    public boolean getMobileItemLevelRecipientsEnabled(int siteId) {
        return getSetting(siteId, "mobileitemlevelrecipientsenabled").getBooleanValue();
    }

    @Override
    public boolean getMobileItemLevelSpecialInstructionsEnabled(int siteId) {
        return getSetting(siteId, "mobileitemlevelspecialinstructionsenabled").getBooleanValue();
    }

    @Override
    public boolean getMobileMenuItemQuantitiesEnabled() {
        return getSetting(0, "mobilemenuitemquantitiesenabled").getBooleanValue();
    }

    @Override
    public boolean getMobileOrderLevelSpecialInstructionsEnabled(int siteId) {
        return getSetting(siteId, "mobileorderlevelspecialinstructionsenabled").getBooleanValue();
    }

    @Override
    public int getMobileOrderingType() {
        // The resource default is read even when the setting decides the result.
        boolean orderTypeCheckInDefault = context.getResources().getBoolean(R.bool.order_type_check_in);
        String orderingType = getSetting(0, "mobileorderingtype").getStringValue();
        if (orderingType == null || orderingType.isEmpty()) {
            // a check-in default maps to 0, full app ordering to 1
            return orderTypeCheckInDefault ? 0 : 1;
        }
        // Non-empty values are mapped by NoloOrderAppType. Callers in this class compare the
        // result with 0 (check-in) and 1.
        return NoloOrderAppType.getOrderAppType(orderingType);
    }

    @Override
    public String getMobilePayAccessCode() {
        return getAppSettingString("mobilehmacaccesstoken", R.string.mp_hmac_access_code, R.string.alt_mp_hmac_access_code, true);
    }

    @Override
    public String getMobilePaySecretKey() {
        return getAppSettingString("mobilehmacsecrettoken", R.string.mp_hmac_secret_key, R.string.alt_mp_hmac_secret_key, true);
    }

    @Override
    public boolean getMobileTableServiceEnabled() {
        // Needs both mobile pay credentials and at least one of the loyalty or pay modes; both
        // modes are already off under Braintree.
        return hasMobilePayAuthValues() && (getMobileTableServiceLoyaltyEnabled() || getMobileTableServicePayEnabled());
    }

    @Override
    public boolean getMobileTableServiceLoyaltyEnabled() {
        boolean tableServiceRewardsEnabled = getSetting(0, "mobiletableserviceloyaltyenabled").getBooleanValue();

        // Requires rewards, no Braintree tender, and the table-service loyalty flag.
        return usesRewards() && !isBraintreeEnabled() && tableServiceRewardsEnabled;
    }

    @Override
    public boolean getMobileTableServicePayEnabled() {
        return !isBraintreeEnabled() && getSetting(0, "mobiletableservicepayenabled").getBooleanValue();
    }

    @Override
    public String getMobileViewMasterMenu() {
        return getSetting(0, "mobileviewmastermenu").getStringValue();
    }

    @Override
    public String getSecretMenuName() {
        return getSetting(0, "mobilesecretmenuname").getStringValue();
    }

    @Override
    public int getSingleSiteId() {
        return getSetting(0, "singlesiteid").getIntValue();
    }

    @Override
    public Setting getSetting(int siteId, String key) {
        // Central read path: while an override is active, every siteId, including 0, is redirected
        // to the -99 set. The key is lower-cased, so callers may pass it in any case.
        return getSettingSet(((SettingsState) state).hasFakeSettings ? -99 : siteId)
                .getSetting(key.toLowerCase());

    }

    @Override
    public SettingsSet getSettingSet(int siteId) {
        // Looks up the site's set, then falls back to the company set under 0, and finally to a
        // new empty set. The caller therefore always receives a non-null set.
        SettingsSet set = ((SettingsState) state).settings.get(((SettingsState) state).hasFakeSettings ? -99 : siteId);
        if (set == null) {
            set = ((SettingsState) state).settings.get(0);
        }
        if (set == null) {
            // This empty set is created on each call and never stored in the map.
            set = new SettingsSet(((SettingsState) state).hasFakeSettings ? -99 : siteId, new HashMap<String, String>());
        }

        return set;
    }

    @Override
    public Object getStateInstance() {
        // Fresh state with an empty settings map and an empty order-mode list.
        return new SettingsState();
    }

    @Override
    public String getSubMenuFormat() {
        String subMenuFormatSetting = getSetting(0, "mobilesubmenuformat").getStringValue();
        // Same rule as getMenuFormat, written so that a null value also gives list: only tile
        // gives tile.
        String subMenuFormat = "tile".equals(subMenuFormatSetting) ? "tile" : "list";
        return subMenuFormat;
    }

    @Override
    public String getTermsAndConditionsUrl() {
        return getSetting(0, "mobiletermsandconditionsurl").getStringValue();
    }

    /**
     * Provides a list of tip amounts for the site.
     *
     * @param siteId the id of the current site
     * @return tip amounts
     */
    @Override
    public BigDecimal[] getTipAmounts(int siteId) {
        BigDecimal[] tipAmounts;
        double[] tipAmountsSetting =
                getSetting(siteId, "mobiletipentryamountlist").getDoubleArrayValue();

        // handle something out of array bounds error cases and no-tip cases
        if (tipAmountsSetting == null || tipAmountsSetting.length != 3) {
            tipAmounts = getDefaultTipAmounts();
            return tipAmounts;
        }
        tipAmounts = new BigDecimal[tipAmountsSetting.length];

        // Each amount is formatted by size. From 10 up it is floored to whole units (15.7 becomes
        // 15). Below 10 it is rounded half-up to cents, and the cents are dropped when they are
        // zero (2.5 becomes 2.50, 3.0 becomes 3).
        for (int i = 0; i < tipAmountsSetting.length; i++) {
            double amount = tipAmountsSetting[i];

            // Any amount of 1000 or more discards the whole list, including amounts already
            // converted, and the defaults are returned instead.
            if (amount >= 1000.0) {
                tipAmounts = getDefaultTipAmounts();
                break;
            }

            if (amount >= 10.0) { // those tip amounts in whole dollars
                tipAmounts[i] = new BigDecimal(amount).setScale(0, RoundingMode.FLOOR);
            } else {
                BigDecimal currentAmount = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
                // if it _really_ is whole dollar amount, don't set the cents
                double amountDoubleValue = currentAmount.doubleValue();
                // Tests whether the rounded value has no fractional part. Example: 2.999 rounds to
                // 3.00 and is shown as 3.
                if (amountDoubleValue == Math.floor(amountDoubleValue)) {
                    currentAmount = currentAmount.setScale(0, RoundingMode.FLOOR); // Gets from "0.00" to "0"
                }
                tipAmounts[i] = currentAmount;
            }
        }
        return tipAmounts;
    }

    @Override
    public int[] getTipPercentages(int siteId) {
        int[] tipPercentages =
                getSetting(siteId, "mobiletipentrypercentageslist").getIntArrayValue();
        // Anything other than exactly three percentages falls back to the shared default array,
        // which is returned as is rather than copied.
        if (tipPercentages == null || tipPercentages.length != 3) {
            tipPercentages = SettingValues.DEFAULT_TIP_PERCENTAGES;
        }
        return tipPercentages;
    }

    @Override
    public String getTwitterCompanyScreenName() {
        String screenName = getSetting(0, "companytwitterscreenname").getStringValue();
        // Only a single leading @ is removed. Example: @brand becomes brand.
        if (!screenName.isEmpty() && screenName.startsWith("@")) {
            screenName = screenName.substring(1); // remove the @
        }
        return screenName;
    }

    @Override
    public String getTwitterConsumerKey() {
        return getAppSettingString("twitterconsumerkey", R.string.twitter_consumer_key, R.string.alt_twitter_consumer_key, true);
    }

    @Override
    public String getTwitterConsumerSecretKey() {
        return getAppSettingString("twittersecretkey", R.string.twitter_consumer_secret_key, R.string.alt_twitter_consumer_secret_key, true);
    }

    @Override
    public String getUrbanAirshipAppKey() {
        return getDecryptedCompanySettingValue("urbanairshipappkey");
    }

    @Override
    public String getUrbanAirshipSecretKey() {
        return getDecryptedCompanySettingValue("urbanairshipsecretkey");
    }

    @Override
    public boolean getUsesMiles() {
        return getSetting(0, "storelocatorsearchrangeinmiles").getBooleanValue();
    }

    @Override
    public boolean hasCheckInSingleSite() {
        // True only for a single-site company that uses check-in ordering (type 0).
        return hasSingleSite() && getMobileOrderingType() == 0;
    }

    public final boolean hasMobilePayAuthValues() {
        // Both HMAC values come from getAppSettingString, so they fall back to resources when the
        // company leaves them empty and are decrypted; the check here is only for null after that.
        String mpSecretKey = getAppSettingString("mobilehmacsecrettoken",
                R.string.mp_hmac_secret_key, R.string.alt_mp_hmac_secret_key, true);
        String mpAccessKey = getAppSettingString("mobilehmacaccesstoken",
                R.string.mp_hmac_access_code, R.string.alt_mp_hmac_access_code, true);
        return mpSecretKey != null && mpAccessKey != null;
    }

    @Override
    public boolean hasSingleSite() {
        // A positive singlesiteid means a single-site company; 0 or a negative value means
        // multi-site.
        return getSetting(0, "singlesiteid").getIntValue() > 0;
    }

    @Override
    public boolean isApiUpdateRequired() {
        // Compares the configured minimum Android API level with the device's SDK_INT.
        return getSetting(0, "androidapiversionminimum").getIntValue() > Build.VERSION.SDK_INT;
    }

    @Override
    public boolean isAppUpdateRecommended() {
        return getSetting(0, "androidappversionlatest").getIntValue() > getCurrentAppVersion();
    }

    @Override
    public boolean isAppUpdateRequired() {
        return getSetting(0, "androidappversionminimum").getIntValue() > getCurrentAppVersion();
    }

    @Override
    public boolean isAtoDepositsEnabled() {
        return getSetting(0, "enableatodeposits").getBooleanValue();
    }

    @Override
    public boolean isBraintree3DSEnabled() {
        return getSetting(0, "mobilebraintree3dsenabled").getBooleanValue();
    }

    @Override
    public boolean isBraintreeEnabled() {
        // True when any tender passes BtCodeFilter. Elsewhere in this class, this result switches
        // off CPS, connected payments, stored value and table-service features.
        return Stream.of(getSetting(0, "paymenttypeenabled")
                .getStringArrayValue()).anyMatch(BtCodeFilter.INSTANCE);
    }

    @Override
    public boolean isCCPAEnabled() {
        return getSetting(0, "enableccpa").getBooleanValue();
    }

    @Override
    public boolean isCheckinThirdpartyDeliveryEnabled() {
        return (getMobileOrderingType() == 0) && isThirdPartyDeliveryEnabled();
    }

    @Override
    public boolean isClock24Hours() {
        return getSetting(0, "mobileinternationalclockis24hours").getBooleanValue();
    }

    @Override
    public boolean isCompanyDeliveryEnabled() {
        // Either delivery type counts, matched case-insensitively.
        return getSetting(0, "deliverytype").getStringValue().equalsIgnoreCase("ThirdParty") ||
                getSetting(0, "deliverytype").getStringValue().equalsIgnoreCase("Fleet");
    }

    @Override
    public boolean isComplexPasswordRequired() {
        return getSetting(0, "mobilecomplexpasswordrequired").getBooleanValue();
    }

    @Override
    public boolean isContactlessDeliveryEnabled() {
        return getSetting(0, "mobilecontactlessdeliveryenabled").getBooleanValue();
    }

    @Override
    public boolean isCultureGreatBritain() {
        return getCulture().equals("en-GB");
    }

    @Override
    public boolean isDynamicUrlPromotionCardEnabled() {
        return getSetting(0, "mobiledynamicurlpromotioncardenabled").getBooleanValue();
    }

    @Override
    public boolean isAldeTorEnabled() {
        return !getDecryptedCompanySettingValue("flybuyapptokenandroid").isEmpty();
    }

    @Override
    public boolean isGoogleSignInEnabled() {
        return !getDecryptedCompanySettingValue("mobilegooglesigninclientid").isEmpty();
    }

    @Override
    public boolean isGuestCheckoutEnabled() {
        return getSetting(0, "mobileguestcheckoutenabled").getBooleanValue();
    }

    @Override
    public boolean isHideScreenInBackgroundEnabled() {
        Setting setting = getSetting(0, "mobilehidescreeninbackground");
        // Null-checked before reading, unlike most lookups here.
        return (setting != null && setting.getBooleanValue());
    }

    @Override
    public boolean isItemCustomizationAnimationEnabled() {
        return getSetting(0, "mobileitemcustomizationanimation").getBooleanValue();
    }

    @Override
    public boolean isLocaleUS() {
        return getCulture().equals("en-US");
    }

    @Override
    public boolean isOrderAmountUnlimited(int siteId) {
        Money orderTotalAmount = getMaxOrderTotalAmount(siteId);
        // Unlimited when the resolved maximum, after the fallback in getMaxOrderTotalAmount, is
        // not above zero.
        return !orderTotalAmount.isGreaterThanZero() || orderTotalAmount.isZero();
    }

    @Override
    public boolean isOrderHistoryCardEnabled() {
        return getSetting(0, "mobileorderhistorycardenabled").getBooleanValue();
    }

    @Override
    public boolean isQuickOrderEnabled() {
        return getSetting(0, "mobilequickorderenabled").getBooleanValue();
    }

    @Override
    public boolean isRewardsOrAsvEnabled() {
        return (usesRewards() || usesStoredValue());
    }

    @Override
    public boolean isSiteRestrictedToBraintreeCard(int siteId) {
        // Same first-match scan as doesDynamicUrlRequiresLocation, over the company's list of site
        // ids restricted to Braintree cards.
        int[] restrictedSites = getSetting(0, "mobilebraintreecardrestrictedsites").getIntArrayValue();

        boolean restricted = false;
        IntStream sites = IntStream.of(restrictedSites);
        while (sites.iterator().hasNext()) {
            if (sites.iterator().nextInt() == siteId) {
                restricted = true;
                break;
            }
        }
        return restricted;
    }

    @Override
    public boolean isTableNumberEnabled() {
        return getSetting(0, "mobiletablenumberenabled").getBooleanValue();
    }

    @Override
    public boolean isTableServicePayPartialEnabled() {
        return getSetting(0, "mobilepaypartialpaymentenabled").getBooleanValue();
    }

    @Override
    public boolean isThirdPartyDeliveryEnabled() {
        return getSetting(0, "deliverytype").getStringValue().equalsIgnoreCase("ThirdParty");
    }

    @Override
    public boolean isTimeSelectionCurbsideCheckInEnabled() {
        // Requires both the flag and ordering type 1.
        return getSetting(0, "mobiletimeselectioncurbsidecheckinenabled").getBooleanValue()
                && (getMobileOrderingType() == 1);
    }

    @Override
    public boolean isTippingEnabled(int siteId) {
        return getSetting(siteId, "mobileorderingtipentryenabled").getBooleanValue();
    }

    @Override
    public boolean isTippingTypeAmount(int siteId) {
        // Surrounding whitespace is ignored but case is not: only amount selects amount-based
        // tips.
        return getSetting(siteId, "mobiletipentrytype").getStringValue().trim().equals("amount");
    }

    @Override
    public boolean isTwitterKitEnabled() {
        String twitterConsumerKey = getAppSettingString("twitterconsumerkey", R.string.twitter_consumer_key, R.string.alt_twitter_consumer_key, true);
        String twitterConsumerSecret = getAppSettingString("twittersecretkey", R.string.twitter_consumer_secret_key, R.string.alt_twitter_consumer_secret_key, true);
        // Both decrypted keys must be non-null and non-empty.
        return twitterConsumerKey != null && !twitterConsumerKey.isEmpty() && twitterConsumerSecret != null && !twitterConsumerSecret.isEmpty();
    }

    @Override
    public boolean isTwoFactorAuthenticationMandatory() {
        return getSetting(0, "mobiletwofactorauthenticationmandatory").getBooleanValue();
    }

    @Override
    public boolean isUrbanAirshipEnabled() {
        // All three decrypted company values must be non-empty; the sender id uses the same key
        // that getFirebasePushSenderId reads.
        String urbanAirshipSenderId = getDecryptedCompanySettingValue("firebasepushsenderid");
        String urbanAirshipAppKey = getUrbanAirshipAppKey();
        String urbanAirshipSecretKey = getUrbanAirshipSecretKey();

        return !urbanAirshipSenderId.isEmpty() && !urbanAirshipAppKey.isEmpty() && !urbanAirshipSecretKey.isEmpty();
    }

    @Override
    public void overrideSetting(String settingName, Setting setting) {
        // The -99 override set is created lazily from the company set on the first call.
        SettingsSet fakeSettings = ((SettingsState) state).settings.get(-99);
        if (fakeSettings == null) { // if fail to get, then make a fake copy of the company settings
            SettingsSet realSettings = ((SettingsState) state).settings.get(0);
            if (realSettings != null) {
                // makeFakeCopy produces the copy; turning the flag on redirects every getSetting
                // call to this set.
                fakeSettings = realSettings.makeFakeCopy();
                ((SettingsState) state).hasFakeSettings = true;
            }
        }

        // With no company set there is nothing to copy. The override is then skipped, the flag
        // stays as it was, and null is stored under -99.
        if (fakeSettings != null) {
            fakeSettings.overrideSetting(settingName, setting);
        }

        ((SettingsState) state).settings.put(-99, fakeSettings);
        saveStateToPersistence();
    }

    @Override
    public boolean paymentLocationHasOnlyStoredValue(int siteId) {
        String locationSettingValue = getAllowedPaymentLocations(siteId);

        // Case-insensitive match against storedvalue.
        return locationSettingValue.equalsIgnoreCase("storedvalue");
    }

    @Override
    public void setCompanyObmeVo(List<Integer> obmeVo) {
        ((SettingsState) state).companyObmeVo = obmeVo;
        ((SettingsState) state).companyOrderModeTimeStamp = System.currentTimeMillis();
        // Saves the list and its timestamp together.
        saveStateToPersistence();
    }

    /**
     * Changes memory only; no saveStateToPersistence call follows. While the flag is true,
     * areSettingsStale reports every site as stale.
     */
    @Override
    public void setUseMockServices(boolean useMockServices) {
        ((SettingsState) state).useMockServices = useMockServices;
    }

    @Override
    public boolean showMenuItemThumbnails() {
        return getSetting(0, "mobilehasmenuitemthumbnailgraphics").getBooleanValue();
    }

    @Override
    public boolean siteUsesConnectedPayments(NoloSite site) {
        // Requires both company-level connected payments (which excludes Braintree) and the site's
        // own support.
        return companyUsesConnectedPayments() && site.supportsConnectedPayments();
    }

    @Override
    public void updateSettings(int siteId, HashMap<String, String> settings) {
        // Replaces the site's whole set and saves it. While an override is active, reads still go
        // to -99, so this data stays hidden until clearFakeSettingsOverride runs.
        SettingsSet set = new SettingsSet(siteId, settings);
        ((SettingsState) state).settings.put(siteId, set);
        saveStateToPersistence();
    }

    @Override
    public boolean upsellsEnabled() {
        return (getSetting(0, "mobileupsellcartenabled").getBooleanValue());
    }

    @Override
    public boolean usesCustomerVoice() {
        boolean usesMobilePay = hasMobilePayAuthValues();
        String feedbackType = getSetting(0, "mobilefeedbacktype").getStringValue();
        // Requires mobile pay credentials and a feedback type of exactly customervoice.
        return usesMobilePay && feedbackType.equals("customervoice");
    }

    public final boolean getAppSettingBoolean(String key, int fallbackId) {
        // An empty company value falls back to the boolean resource. Otherwise
        // Boolean.parseBoolean applies: only true, in any case, gives true, and values such as 1
        // or yes give false.
        String prefValue = getSetting(0, key).getStringValue();
        if (prefValue.isEmpty()) {
            return context.getResources().getBoolean(fallbackId);
        } else {
            return Boolean.parseBoolean(prefValue);
        }
    }

    @Override
    public boolean usesOrdering() {
        return getAppSettingBoolean("mobileorderingisenabled", R.bool.ordering_enabled);
    }

    @Override
    public boolean usesRewards() {
        return getAppSettingBoolean("mobileloyaltyisenabled", R.bool.rewards_enabled);
    }

    @Override
    public boolean usesStoredValue() {
        // A Braintree tender turns stored value off regardless of the setting.
        return !isBraintreeEnabled() && getAppSettingBoolean("mobilestoredvalueisenabled", R.bool.stored_value_enabled);
    }

    public final String getAppSettingString(String key, int fallbackId, int altIdentifier, boolean isEncrypted) {
        // The company value comes first; a null or empty value moves the lookup to Android string
        // resources.
        String prefValue = getSetting(0, key).getStringValue();
        if (prefValue == null || prefValue.isEmpty()) {
            Resources r = context.getResources();
            // An altIdentifier of 0 means there is no alternate resource.
            if (altIdentifier != 0) {
                String altValue = r.getString(altIdentifier);
                // The alternate resource replaces the default only in dev builds that have
                // alt_config_enabled set and a non-empty alternate value.
                boolean configEnabled = (configuration.isDevBuild() && r.getBoolean(R.bool.alt_config_enabled) && !altValue.isEmpty());
                if (configEnabled) {
                    fallbackId = altIdentifier;
                }
            }
            prefValue = r.getString(fallbackId);
        }
        // Decryption applies to whichever source supplied the value, resource fallbacks included.
        if (isEncrypted) {
            prefValue = AppUtilsKt.decryptAes(prefValue, "AES_KEY_PLACEHOLDER");
        }
        return prefValue;
    }

    @Override
    public boolean shouldShowObmeVoOnHomeScreen() {
        return getSetting(0, "mobileordercardwithordermodes").getBooleanValue();
    }

    @Override
    public String getStateKey() {
        // State is keyed by the simple name of SettingsState.
        return SettingsState.class.getSimpleName();
    }

    @Override
    public void inject() {
        // Assigns the inherited base fields and configuration from the Dagger component; the
        // context-based methods and getAppSettingString read fields that are set only here.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injector.engageModule);
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageLogger = injector.provideEngageLoggerProvider.get();
        vault = injector.provideVaultProvider.get();
        configuration = injector.provideCoreConfigurationProvider.get();
    }

    /**
     * Holds everything this class changes; each accessor casts the inherited state field to this
     * type.
     */
    public class SettingsState {
        /**
         * Redirects every read to the -99 set while true.
         */
        public boolean hasFakeSettings;
        /**
         * Makes areSettingsStale return true for every site.
         */
        public boolean useMockServices;
        /**
         * Settings sets keyed by site id: 0 holds company-wide values and -99 the override copy.
         */
        @SuppressLint("UseSparseArrays")
        public final HashMap<Integer, SettingsSet> settings = new HashMap<>();
        public List<Integer> companyObmeVo = new ArrayList<>();
        /**
         * Milliseconds at which companyObmeVo was last set.
         */
        public long companyOrderModeTimeStamp;

        public SettingsState() {
        }
    }
}
