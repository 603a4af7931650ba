/*
 * Supplies a fallback Setting for a requested key, plus the constants and arrays that several of
 * those fallbacks use. getDefaultSetting checks the key in two stages: first a prefix test for
 * dynamic URL keys, then an exact match in a single when expression. Any key that neither stage
 * recognises gets a Setting built with no argument. Key matching is exact and case-sensitive, and
 * every listed key is lowercase, so a key in any other case falls through to that no-argument
 * result. Each call constructs a new Setting around the chosen value.
 */
package com.norsarel.ao.core.model.settings

/**
 * Contains fall back setting values that will be used when the server doesn't return settings for a key that the app is requesting.
 */
object SettingValues {
    /**
     * The fallback for both maximum-count keys, mobilemaxlineitemquantity and
     * mobilemaxorderlinecount.
     */
    const val SETTING_VALUE_INFINITE = 999999
    /**
     * The fallback returned for the maxspecialinstructionslength key.
     */
    const val DEFAULT_MAX_SPECIAL_INSTRUCTIONS_LENGTH = 28

    /**
     * The fallback returned for the currency key, which sits next to the en-US culture fallback.
     */
    const val CURRENCY_USD = "USD"
    /**
     * Of the two tip entry types, only this percentage value is used as a fallback, for
     * mobiletipentrytype.
     */
    const val TIP_ENTRY_TYPE_PERCENTAGE = "percentage"
    const val TIP_ENTRY_TYPE_AMOUNT = "amount"
    const val FLEET_DELIVERY = "Fleet"
    const val THIRD_PARTY_DELIVERY = "ThirdParty"
    /**
     * Wrapped in a one-element string array to form the fallback for paymenttypeenabled.
     */
    const val PAYMENT_PROCESSING_TYPE_CPS = "cps"
    /**
     * The fallback for both mobilemenuformat and mobilesubmenuformat, which share one branch.
     */
    const val MENU_FORMAT_LIST = "list"
    const val MENU_FORMAT_TILE = "tile"
    const val FEEDBACK_TYPE_CV = "customervoice"

    /**
     * The fallback for mobiletipentrypercentageslist, kept in the order 20, 18, 25. JvmField
     * exposes it to Java as a plain static field instead of through a getter.
     */
    @JvmField
    val DEFAULT_TIP_PERCENTAGES = intArrayOf(20, 18, 25)
    /**
     * The fallback for mobiletipentryamountlist, kept in the order 2.0, 1.0, 3.0 and exposed to
     * Java as a field.
     */
    @JvmField
    val DEFAULT_RAW_TIP_AMOUNTS = doubleArrayOf(2.0, 1.0, 3.0)

    /**
     * Resolves a key by the prefix test and then by the exact-match when. For example,
     * "mobiledynamicurlabout" passes the prefix test and yields an empty string.
     * "mobiledynamicurlpromotioncardenabled" is excluded from the prefix test, so it reaches its
     * own branch and yields false. The value type depends on the key: Boolean, Int, Double,
     * String, IntArray, DoubleArray, Array<String> or List<Int>. JvmStatic lets Java call the
     * method without going through the object instance.
     */
    @JvmStatic
    fun getDefaultSetting(key: String): Setting =
        // Every dynamic URL key defaults to an empty string, except the two that have their own defaults below
        if (key.startsWith("mobiledynamicurl") &&
            key != "mobiledynamicurlrequireslocationkeys" &&
            key != "mobiledynamicurlpromotioncardenabled"
        ) {
            // A key that takes this branch never reaches the when below, even if a matching case
            // existed there.
            Setting("")
        } else {
            // Keys separated by commas share one result. For example, minordertotalamount and
            // bufferpm both yield 0. The first matching branch wins, and the else branch covers
            // every key that is not listed, including a listed key written in a different case.
            when (key) {
                "mobileappcheckin" -> Setting(true)
                "mobileintroscreencount" -> Setting(0)
                "mobilehiddenmenuname" -> Setting("")
                "mobileemailonordersubmissionenabled" -> Setting(true)

                "loyaltycompanycode" -> Setting("")

                "mobilehasmenuitemthumbnailgraphics" -> Setting(false)
                "mobileviewmastermenu" -> Setting("")
                "mobilecustomurl1", "mobilecustomurl2", "mobilecustomurl3", "mobilecustomurl4", "mobilecustomurl5" -> Setting("")
                "mobilesecretmenuname" -> Setting("")
                "braintreekountcustomid" -> Setting("")
                "mobileallowedpaymentlocations", "allowedpaymentlocations" -> Setting("undefined")

                "firebasepushsenderid" -> Setting("")
                "mobilefeedbackemail" -> Setting("")

                // region google
                "mobilegooglesigninclientid" -> Setting("")
                // endregion

                "mobilemaxlineitemquantity" -> Setting(SETTING_VALUE_INFINITE)
                "mobiletablenumberenabled", "mobilecouponenabled" -> Setting(false)

                "mobilequickorderenabled",
                "mobiledineindisabled" -> Setting(false)

                "mindeliveryordertotalamount",
                "minordertotalamount",
                "mobilefeedbacktimeinminutes",
                "ordercancelormodifythresholdminutes",
                "bufferpm" -> Setting(0)
                "mobilepaypartialpaymentenabled", "mobileitemlevelspecialinstructionsenabled" -> Setting(true)
                "mobileorderlevelspecialinstructionsenabled", "mobileitemlevelrecipientsenabled" -> Setting(true)

                "mobilefeedbacktype" -> Setting("")
                "mparticlekeyandroid" -> Setting("")
                "mparticlesecretandroid" -> Setting("")
                "mobiledynamicurlpromotioncardenabled" -> Setting(false)

                "mobilecomplexpasswordrequired",
                "mobileguestcheckoutenabled",
                "mobileordercancelenabled" -> Setting(false)

                "mobileappreviewfeedbackpromptcount",
                "androidappversionminimum",
                "androidapiversionminimum" -> Setting(0)

                "androidappversionlatest" -> Setting(0)

                "mobileenrollexistingloyaltymembers" -> Setting(false)
                "singlesiteid" -> Setting(-1)
                "mobiletwofactorauthenticationmandatory" -> Setting(false)
                "mobileorderhistorycardenabled" -> Setting(true)

                "mobileorderingtype" -> Setting("")

                "urbanairshipappkey" -> Setting("")
                "urbanairshipsecretkey" -> Setting("")

                "callbuttonenabled" -> Setting(true)
                "companytwitterscreenname" -> Setting("")
                "twitterconsumerkey" -> Setting("")
                "twittersecretkey" -> Setting("")
                "mobilemenuformat", "mobilesubmenuformat" -> Setting(MENU_FORMAT_LIST)

                "mobilecolorprimary",
                "mobilecolorsecondary" -> Setting("")
                "mobilemaxorderlinecount" -> Setting(SETTING_VALUE_INFINITE)
                "mobileloyaltyisenabled",
                "mobilestoredvalueisenabled",
                "mobileorderingisenabled" -> Setting("")

                "branchappkey",
                "bluedotapikey",
                "flybuyapptokenandroid" -> Setting("")
                "mobiletableservicepayenabled",
                "mobiletableserviceloyaltyenabled" -> Setting(false)
                "mobileordercardwithordermodes" -> Setting(true)
                "mobileupsellcartenabled" -> Setting(false)
                "mobilemenuitemquantitiesenabled" -> Setting(true)
                "mobileitemcustomizationanimation" -> Setting(false)
                "mobilehidescreeninbackground" -> Setting(false)
                "mobilecvvenabled" -> Setting(false)
                "mobilebarcodescreenenabled" -> Setting(true)

                "mobileorderingtipentryenabled" -> Setting(false)
                "mobiletipentryamountlist" -> Setting(DEFAULT_RAW_TIP_AMOUNTS)
                "mobiletipentrytype" -> Setting(TIP_ENTRY_TYPE_PERCENTAGE)
                "mobiletipentrypercentageslist" -> Setting(DEFAULT_TIP_PERCENTAGES)

                "mobiletermsandconditionsurl" -> Setting("")

                "paymenttypeenabled" -> Setting(arrayOf(PAYMENT_PROCESSING_TYPE_CPS))

                "mobilecheckinrestrictionradiusinmiles" -> Setting(-1.0)

                "mobileallowcheckinorderbeforestoreopen" -> Setting(false)

                "deliverytype" -> Setting("")
                "mobilebraintree3dsenabled" -> Setting(false)
                "mobilebraintreecardrestrictedsites" -> Setting(intArrayOf())
                "storelocatorsearchrangeinmiles" -> Setting(true)
                "mobilemaxordertotalamount", "maxordertotalamount" -> Setting(-1)
                "mobilesitetimeautoselect" -> Setting(true)
                "mobile2factorauthenabled" -> Setting(false)

                "enableccpa" -> Setting(false)

                "allowedpaymentmethods" -> Setting(arrayOf<String>())

                "mobiledynamicurlrequireslocationkeys" -> Setting(intArrayOf(-999))

                "currency" -> Setting(CURRENCY_USD)
                "culture" -> Setting("en-US")
                "connectedpaymentscompanyid" -> Setting(-1)
                "connectedpaymentsclientapikey" -> Setting("")
                "connectedpaymentsclientapisecret" -> Setting("")
                "connectedpaymentsdefaultsiteid" -> Setting(-1)
                "mobilehmacaccesstoken", "mobilehmacsecrettoken" -> Setting("")
                "maxorderfuturedaycount" -> Setting(2)
                "maxspecialinstructionslength" -> Setting(DEFAULT_MAX_SPECIAL_INSTRUCTIONS_LENGTH)

                "mobilegiftcardloadvalueslist" -> Setting(intArrayOf(5, 10, 15, 20, 25))

                "enableatodeposits" -> Setting(false)

                "mobilehomecardsorder" -> Setting(arrayOf<String>())

                "supportedordermodes" -> Setting(listOf(1))

                "mobileinternationalclockis24hours" -> Setting(false)

                "mobilecurbsidedisabled" -> Setting(true)

                "mobiledrivethrudisabled" -> Setting(true)

                "mobilecarryoutdisabled" -> Setting(false)

                "mobiletimeselectioncurbsidecheckinenabled" -> Setting(false)
                "mobilecontactlessdeliveryenabled" -> Setting(false)
                else -> Setting()
            }
        }
}
