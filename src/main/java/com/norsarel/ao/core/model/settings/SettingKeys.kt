/*
 * Collects the names of the settings the app looks up, each as a compile-time string constant,
 * plus one array that gathers them. Every value is lowercase with no spaces or underscores, and
 * many, though not all, begin with mobile. A value therefore cannot be rebuilt from its constant
 * name and must be searched for as written. Because these are const val, Kotlin and Java callers
 * get the strings inlined at compile time, so changing a value means recompiling every caller.
 * SETTING_KEY_LIST is an ordinary array, and every constant declared here appears in it.
 */
package com.norsarel.ao.core.model.settings

object SettingKeys {
    /**
     * The value is mobileappcheckin, not the constant name lowercased: it adds mobile and app and
     * drops site and allows.
     */
    const val SETTING_SITE_ALLOWS_CHECK_IN = "mobileappcheckin"
    const val SETTING_SINGLE_SITE_ID = "singlesiteid"
    /**
     * Values end in enabled or isenabled with no fixed rule, as with mobileorderingisenabled,
     * mobileloyaltyisenabled and mobilecouponenabled, so copy the exact spelling when adding or
     * matching a key.
     */
    const val SETTING_ORDERING_ENABLED = "mobileorderingisenabled"
    const val SETTING_MENU_FORMAT = "mobilemenuformat"
    const val SETTING_SUB_MENU_FORMAT = "mobilesubmenuformat"
    const val SETTING_LOYALTY_ENABLED = "mobileloyaltyisenabled"
    const val SETTING_LOYALTY_COMPANY_CODE = "loyaltycompanycode"
    const val SETTING_ENROLL_EXISTING_LOYALTY_MEMBERS = "mobileenrollexistingloyaltymembers"
    const val SETTING_TABLE_SERVICE_LOYALTY_ENABLED = "mobiletableserviceloyaltyenabled"
    const val SETTING_STORED_VALUE_ENABLED = "mobilestoredvalueisenabled"
    /**
     * The value reads mobilegiftcardloadvalueslist while the constant says SVC, so a text search
     * for svc will not find the string.
     */
    const val SETTING_SVC_LOAD_VALUES_LIST = "mobilegiftcardloadvalueslist"
    const val SETTING_TABLE_SERVICE_PAY_ENABLED = "mobiletableservicepayenabled"
    const val SETTING_CALL_BUTTON_ENABLED = "callbuttonenabled"
    const val SETTING_BARCODE_SCREEN_ENABLED = "mobilebarcodescreenenabled"
    /**
     * The three version keys start with android instead of mobile; minimum and latest app versions
     * are separate keys, and the API minimum is a third, distinct key.
     */
    const val SETTING_APP_VERSION_MINIMUM = "androidappversionminimum"
    const val SETTING_APP_VERSION_LATEST = "androidappversionlatest"
    const val SETTING_API_VERSION_MINIMUM = "androidapiversionminimum"
    /**
     * The value is paymenttypeenabled, and it contains neither company nor processing from the
     * constant name.
     */
    const val SETTING_COMPANY_PAYMENT_PROCESSING_TYPE = "paymenttypeenabled"
    const val SETTING_ALLOWED_PAYMENT_METHODS = "allowedpaymentmethods"
    /**
     * This key and the next differ only by the mobile prefix; both are declared and both are in
     * SETTING_KEY_LIST, so they are two separate settings, not aliases of one.
     */
    const val SETTING_ALLOWED_PAYMENT_LOCATIONS = "allowedpaymentlocations"
    const val SETTING_MOBILE_ALLOWED_PAYMENT_LOCATIONS = "mobileallowedpaymentlocations"
    const val SETTING_COUPON_ENABLED = "mobilecouponenabled"
    const val SETTING_CVV_ENABLED = "mobilecvvenabled"
    /**
     * Like every constant here, this holds only the name of a setting; the API secret itself is
     * whatever value is stored under that name, not this string.
     */
    const val SETTING_CP_CLIENT_API_SECRET = "connectedpaymentsclientapisecret"
    const val SETTING_BRAINTREE_CARD_RESTRICTED_SITES = "mobilebraintreecardrestrictedsites"
    const val SETTING_BRAINTREE_3DS_ENABLED = "mobilebraintree3dsenabled"
    const val SETTING_BRAINTREE_KOUNT_CUSTOM_ID = "braintreekountcustomid"
    /**
     * These four order-mode keys are worded as disabled flags, the opposite sense of most
     * boolean-looking keys here, which end in enabled.
     */
    const val SETTING_CURB_SIDE_DISABLED = "mobilecurbsidedisabled"
    const val SETTING_DRIVE_THRU_DISABLED = "mobiledrivethrudisabled"
    const val SETTING_DINE_IN_DISABLED = "mobiledineindisabled"
    const val SETTING_CARRY_OUT_DISABLED = "mobilecarryoutdisabled"
    const val SETTING_EMAIL_ON_ORDER_SUBMISSION_ENABLED = "mobileemailonordersubmissionenabled"
    /**
     * The three keys below share the connectedpayments prefix with SETTING_CP_CLIENT_API_SECRET
     * above; in SETTING_KEY_LIST all four sit together, with the key before the secret.
     */
    const val SETTING_CP_CLIENT_API_KEY = "connectedpaymentsclientapikey"
    const val SETTING_CP_COMPANY_ID = "connectedpaymentscompanyid"
    const val SETTING_CP_DEFAULT_SITE_ID = "connectedpaymentsdefaultsiteid"
    /**
     * The enabled flag is named mobileorderingtipentryenabled, while the entry type and both lists
     * use the shorter mobiletipentry prefix.
     */
    const val SETTING_TIP_ENABLED = "mobileorderingtipentryenabled"
    const val SETTING_TIP_ENTRY_TYPE = "mobiletipentrytype"
    const val SETTING_TIP_AMOUNTS_LIST = "mobiletipentryamountlist"
    const val SETTING_TIP_PERCENTAGES_LIST = "mobiletipentrypercentageslist"
    /**
     * Wrapped only for line length; the value is still one unbroken string with no separators.
     */
    const val SETTING_APP_REVIEW_FEEDBACK_PROMPT_COUNT =
        "mobileappreviewfeedbackpromptcount"
    const val SETTING_FEEDBACK_EMAIL = "mobilefeedbackemail"
    const val SETTING_FEEDBACK_TYPE = "mobilefeedbacktype"
    const val SETTING_FEEDBACK_TIME_IN_MINUTES = "mobilefeedbacktimeinminutes"
    const val SETTING_COMPANY_TWITTER_SCREEN_NAME = "companytwitterscreenname"
    const val SETTING_TERMS_AND_CONDITIONS_URL = "mobiletermsandconditionsurl"
    const val SETTING_COLOR_SECONDARY = "mobilecolorsecondary"
    const val SETTING_COLOR_PRIMARY = "mobilecolorprimary"
    /**
     * The value writes two-factor with the digit 2 and auth abbreviated, while
     * SETTING_2FACTOR_AUTH_MANDATORY spells out twofactorauthentication, so a text search on
     * either form misses the other.
     */
    const val SETTING_2FACTOR_AUTH_ENABLED = "mobile2factorauthenabled"
    /**
     * Despite URL in the constant name, the value ends at mastermenu with no url suffix.
     */
    const val SETTING_VIEW_MASTER_MENU_URL = "mobileviewmastermenu"
    const val SETTING_INTRO_SCREEN_COUNT = "mobileintroscreencount"
    /**
     * Minimum total, minimum delivery total, maximum total and the mobile maximum total are four
     * distinct keys, each listed separately in SETTING_KEY_LIST.
     */
    const val SETTING_MIN_ORDER_TOTAL_AMOUNT = "minordertotalamount"
    const val SETTING_MIN_DELIVERY_ORDER_TOTAL_AMOUNT = "mindeliveryordertotalamount"
    const val SETTING_MAX_ORDER_TOTAL_AMOUNT = "maxordertotalamount"
    const val SETTING_MOBILE_MAX_ORDER_TOTAL_AMOUNT = "mobilemaxordertotalamount"
    const val SETTING_MAX_ORDER_LINE_COUNT = "mobilemaxorderlinecount"
    const val SETTING_MAX_LINE_ITEM_QUANTITY = "mobilemaxlineitemquantity"
    /**
     * The value contains app token and an android suffix but not the word ALDETOR, so trace this
     * setting by its string value rather than by the constant name.
     */
    const val SETTING_ALDETOR_APP_TOKEN = "flybuyapptokenandroid"
    /**
     * The five custom URL keys differ only by the trailing digit 1 to 5; a sixth would need its
     * own constant and its own entry in SETTING_KEY_LIST.
     */
    const val SETTING_CUSTOM_URL1 = "mobilecustomurl1"
    const val SETTING_CUSTOM_URL2 = "mobilecustomurl2"
    const val SETTING_CUSTOM_URL3 = "mobilecustomurl3"
    const val SETTING_CUSTOM_URL4 = "mobilecustomurl4"
    const val SETTING_CUSTOM_URL5 = "mobilecustomurl5"
    const val SETTING_ITEM_CUSTOMIZATION_ANIMATION = "mobileitemcustomizationanimation"
    /**
     * The value is mobiledynamicurl with no custom in it, and it is also the leading part of the
     * two SETTING_MOBILE_DYNAMIC_URL_ keys below, so a prefix match on this value would also hit
     * them.
     */
    const val SETTING_CUSTOM_DYNAMIC_URL = "mobiledynamicurl"
    const val SETTING_HIDE_SCREEN_IN_BACKGROUND = "mobilehidescreeninbackground"
    const val SETTING_CANCEL_OR_MODIFY_THRESHOLD_MINUTES =
        "ordercancelormodifythresholdminutes"
    const val SETTING_CANCEL_ORDER_ENABLED = "mobileordercancelenabled"
    const val SETTING_ENABLE_ATO_DEPOSITS = "enableatodeposits"
    const val SETTING_STORE_LOCATOR_SEARCH_RANGE_IN_MILES = "storelocatorsearchrangeinmiles"
    const val SETTING_ITEM_LEVEL_RECIPIENTS_ENABLED = "mobileitemlevelrecipientsenabled"
    const val SETTING_DELIVERY_TYPE = "deliverytype"
    const val SETTING_UPSELLS_CART_ENABLED = "mobileupsellcartenabled"
    const val SETTING_SUPPORTED_ORDER_MODES = "supportedordermodes"
    const val SETTING_MOBILE_ORDER_CARD_WITH_ORDER_MODES =
        "mobileordercardwithordermodes"
    const val SETTING_MOBILE_DYNAMIC_URL_REQUIRES_LOCATION_KEYS =
        "mobiledynamicurlrequireslocationkeys"

    const val SETTING_MOBILE_DYNAMIC_URL_PROMOTION_CARD_ENABLED =
        "mobiledynamicurlpromotioncardenabled"

    const val SETTING_ENABLE_CCPA = "enableccpa"
    const val SETTING_CHECK_IN_RESTRICTION_RADIUS = "mobilecheckinrestrictionradiusinmiles"
    const val SETTING_CURRENCY = "currency"
    const val SETTING_CULTURE = "culture"
    const val SETTING_GOOGLE_SIGN_IN_CLIENT_ID = "mobilegooglesigninclientid"
    /**
     * Secret menu name and hidden menu name are two different keys with two different values, both
     * in SETTING_KEY_LIST.
     */
    const val SETTING_SECRET_MENU_NAME = "mobilesecretmenuname"
    const val SETTING_HIDDEN_MENU_NAME = "mobilehiddenmenuname"
    /**
     * The HMAC access and secret token keys, and the other key, secret and token names below them,
     * hold only setting names, not the credentials stored under them.
     */
    const val SETTING_MP_HMAC_ACCESS_TOKEN = "mobilehmacaccesstoken"
    const val SETTING_MP_HMAC_SECRET_TOKEN = "mobilehmacsecrettoken"
    const val SETTING_TWITTER_CONSUMER_KEY = "twitterconsumerkey"
    const val SETTING_TWITTER_SECRET_KEY = "twittersecretkey"
    /**
     * These two values carry android as a suffix, where the version keys above carry it as a
     * prefix.
     */
    const val SETTING_M_PARTICLE_APP_KEY = "mparticlekeyandroid"
    const val SETTING_M_PARTICLE_SECRET_KEY = "mparticlesecretandroid"
    const val SETTING_BRANCH_IO_KEY = "branchappkey"
    const val SETTING_BLUEDOT_API_KEY = "bluedotapikey"
    const val SETTING_BUFFER_PM = "bufferpm"
    const val SETTING_FIREBASE_PUSH_SENDER_ID = "firebasepushsenderid"
    const val SETTING_URBAN_AIRSHIP_APP_KEY = "urbanairshipappkey"
    const val SETTING_URBAN_AIRSHIP_SECRET_KEY = "urbanairshipsecretkey"
    const val SETTING_MAX_ORDER_FUTURE_DAY_COUNT = "maxorderfuturedaycount"
    const val SETTING_ALLOW_CHECK_IN_ORDER_BEFORE_STORE_OPEN = "mobileallowcheckinorderbeforestoreopen"
    const val SETTING_HOME_CARDS_ORDER = "mobilehomecardsorder"
    const val SETTING_MAX_SPECIAL_INSTRUCTIONS_LENGTH = "maxspecialinstructionslength"
    const val SETTING_MOBILE_MENU_ITEM_QUANTITIES_ENABLED = "mobilemenuitemquantitiesenabled"
    const val SETTING_MOBILE_ORDERING_TYPE = "mobileorderingtype"
    const val SETTING_QUICK_ORDER_ENABLED = "mobilequickorderenabled"
    /**
     * Order-level and item-level special instruction flags are separate keys;
     * SETTING_MAX_SPECIAL_INSTRUCTIONS_LENGTH above is a third, unprefixed key for the length.
     */
    const val SETTING_ORDER_LEVEL_SPECIAL_INSTRUCTIONS_ENABLED =
        "mobileorderlevelspecialinstructionsenabled"
    const val SETTING_ITEM_LEVEL_SPECIAL_INSTRUCTIONS_ENABLED =
        "mobileitemlevelspecialinstructionsenabled"
    const val SETTING_MOBILE_SITE_TIME_AUTO_SELECT = "mobilesitetimeautoselect"
    const val SETTING_HAS_MENU_ITEM_THUMBNAIL_GRAPHICS = "mobilehasmenuitemthumbnailgraphics"
    const val SETTING_MOBILE_TABLE_NUMBER_ENABLED = "mobiletablenumberenabled"
    const val SETTING_MOBILE_ORDER_HISTORY_CARD_ENABLED = "mobileorderhistorycardenabled"
    const val SETTING_MOBILE_TIME_SELECTION_CURBSIDE_CHECK_IN_ENABLED = "mobiletimeselectioncurbsidecheckinenabled"
    const val SETTING_INTERNATIONAL_CLOCK_24_HOURS = "mobileinternationalclockis24hours"
    const val SETTING_CONTACTLESS_DELIVERY_ENABLED = "mobilecontactlessdeliveryenabled"
    const val SETTING_COMPLEX_PASSWORD_REQUIRED = "mobilecomplexpasswordrequired"
    const val SETTING_PAY_PARTIAL_PAYMENT_ENABLED = "mobilepaypartialpaymentenabled"
    const val SETTING_GUEST_CHECKOUT_ENABLED = "mobileguestcheckoutenabled"

    /*
          2FACTOR Auth String Constants
           */
    const val SETTING_2FACTOR_AUTH_MANDATORY = "mobiletwofactorauthenticationmandatory"


    @JvmStatic
    val SETTING_KEY_LIST = arrayOf(
        SETTING_API_VERSION_MINIMUM,
        SETTING_APP_VERSION_MINIMUM,
        SETTING_APP_VERSION_LATEST,
        SETTING_COLOR_SECONDARY,
        SETTING_COLOR_PRIMARY,
        SETTING_2FACTOR_AUTH_ENABLED,
        SETTING_GOOGLE_SIGN_IN_CLIENT_ID,
        SETTING_CULTURE,
        SETTING_CURRENCY,
        SETTING_CALL_BUTTON_ENABLED,
        SETTING_STORE_LOCATOR_SEARCH_RANGE_IN_MILES,

        SETTING_SINGLE_SITE_ID,
        SETTING_BUFFER_PM,
        SETTING_MAX_ORDER_FUTURE_DAY_COUNT,
        SETTING_ALLOW_CHECK_IN_ORDER_BEFORE_STORE_OPEN,
        SETTING_HOME_CARDS_ORDER,
        SETTING_HAS_MENU_ITEM_THUMBNAIL_GRAPHICS,
        SETTING_MENU_FORMAT,
        SETTING_SUB_MENU_FORMAT,
        SETTING_MAX_ORDER_TOTAL_AMOUNT,
        SETTING_MOBILE_MAX_ORDER_TOTAL_AMOUNT,
        SETTING_MIN_ORDER_TOTAL_AMOUNT,
        SETTING_MAX_LINE_ITEM_QUANTITY,
        SETTING_MAX_ORDER_LINE_COUNT,
        SETTING_ITEM_LEVEL_RECIPIENTS_ENABLED,
        SETTING_ITEM_LEVEL_SPECIAL_INSTRUCTIONS_ENABLED,
        SETTING_ORDER_LEVEL_SPECIAL_INSTRUCTIONS_ENABLED,
        SETTING_MAX_SPECIAL_INSTRUCTIONS_LENGTH,
        SETTING_CARRY_OUT_DISABLED,
        SETTING_CURB_SIDE_DISABLED,
        SETTING_DINE_IN_DISABLED,
        SETTING_DRIVE_THRU_DISABLED,
        SETTING_CANCEL_ORDER_ENABLED,
        SETTING_CANCEL_OR_MODIFY_THRESHOLD_MINUTES,
        SETTING_ENABLE_ATO_DEPOSITS,


        SETTING_ORDERING_ENABLED,
        SETTING_EMAIL_ON_ORDER_SUBMISSION_ENABLED,
        SETTING_CHECK_IN_RESTRICTION_RADIUS,
        SETTING_MOBILE_ORDERING_TYPE,


        SETTING_MOBILE_SITE_TIME_AUTO_SELECT,
        SETTING_QUICK_ORDER_ENABLED,
        SETTING_TIP_ENABLED,
        SETTING_TIP_ENTRY_TYPE,
        SETTING_TIP_AMOUNTS_LIST,
        SETTING_TIP_PERCENTAGES_LIST,
        SETTING_ALLOWED_PAYMENT_LOCATIONS,
        SETTING_MOBILE_ALLOWED_PAYMENT_LOCATIONS,
        SETTING_ALLOWED_PAYMENT_METHODS,
        SETTING_COUPON_ENABLED,
        SETTING_CVV_ENABLED,
        SETTING_COMPANY_PAYMENT_PROCESSING_TYPE,

        SETTING_CP_CLIENT_API_KEY,
        SETTING_CP_CLIENT_API_SECRET,
        SETTING_CP_COMPANY_ID,
        SETTING_CP_DEFAULT_SITE_ID,
        SETTING_BRAINTREE_KOUNT_CUSTOM_ID,
        SETTING_BRAINTREE_3DS_ENABLED,
        SETTING_BRAINTREE_CARD_RESTRICTED_SITES,

        SETTING_LOYALTY_ENABLED,
        SETTING_STORED_VALUE_ENABLED,
        SETTING_BARCODE_SCREEN_ENABLED,
        SETTING_LOYALTY_COMPANY_CODE,
        SETTING_ENROLL_EXISTING_LOYALTY_MEMBERS,
        SETTING_SECRET_MENU_NAME,
        SETTING_SVC_LOAD_VALUES_LIST,
        SETTING_TABLE_SERVICE_LOYALTY_ENABLED,
        SETTING_TABLE_SERVICE_PAY_ENABLED,
        SETTING_PAY_PARTIAL_PAYMENT_ENABLED,
        SETTING_MP_HMAC_ACCESS_TOKEN,
        SETTING_MP_HMAC_SECRET_TOKEN,
        SETTING_APP_REVIEW_FEEDBACK_PROMPT_COUNT,
        SETTING_FEEDBACK_EMAIL,
        SETTING_FEEDBACK_TYPE,
        SETTING_FEEDBACK_TIME_IN_MINUTES,
        SETTING_COMPANY_TWITTER_SCREEN_NAME,
        SETTING_TWITTER_CONSUMER_KEY,
        SETTING_TWITTER_SECRET_KEY,
        SETTING_FIREBASE_PUSH_SENDER_ID,
        SETTING_URBAN_AIRSHIP_APP_KEY,
        SETTING_URBAN_AIRSHIP_SECRET_KEY,
        SETTING_INTRO_SCREEN_COUNT,
        SETTING_TERMS_AND_CONDITIONS_URL,
        SETTING_VIEW_MASTER_MENU_URL,
        SETTING_CUSTOM_URL1,
        SETTING_CUSTOM_URL2,
        SETTING_CUSTOM_URL3,
        SETTING_CUSTOM_URL4,
        SETTING_CUSTOM_URL5,
        SETTING_ITEM_CUSTOMIZATION_ANIMATION,
        SETTING_HIDE_SCREEN_IN_BACKGROUND,
        SETTING_DELIVERY_TYPE,
        SETTING_UPSELLS_CART_ENABLED,
        SETTING_SITE_ALLOWS_CHECK_IN,
        SETTING_BRANCH_IO_KEY,
        SETTING_MOBILE_MENU_ITEM_QUANTITIES_ENABLED,
        SETTING_HIDDEN_MENU_NAME,
        SETTING_SUPPORTED_ORDER_MODES,
        SETTING_MOBILE_ORDER_CARD_WITH_ORDER_MODES,


        SETTING_BLUEDOT_API_KEY,
        SETTING_M_PARTICLE_APP_KEY,
        SETTING_M_PARTICLE_SECRET_KEY,
        SETTING_MOBILE_DYNAMIC_URL_REQUIRES_LOCATION_KEYS,
        SETTING_MOBILE_DYNAMIC_URL_PROMOTION_CARD_ENABLED,
        SETTING_ENABLE_CCPA,
        SETTING_MOBILE_TABLE_NUMBER_ENABLED,
        SETTING_MOBILE_ORDER_HISTORY_CARD_ENABLED,
        SETTING_MOBILE_TIME_SELECTION_CURBSIDE_CHECK_IN_ENABLED,
        SETTING_CUSTOM_DYNAMIC_URL,
        SETTING_INTERNATIONAL_CLOCK_24_HOURS,

        SETTING_ALDETOR_APP_TOKEN,
        SETTING_CONTACTLESS_DELIVERY_ENABLED,

        SETTING_COMPLEX_PASSWORD_REQUIRED,
        SETTING_GUEST_CHECKOUT_ENABLED,
        SETTING_MIN_DELIVERY_ORDER_TOTAL_AMOUNT,
        SETTING_2FACTOR_AUTH_MANDATORY
    )
}
