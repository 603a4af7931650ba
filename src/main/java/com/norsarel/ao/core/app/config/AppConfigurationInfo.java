/*
 * Holds one environment's settings as plain public fields: API URLs, auth value, company code,
 * logging flag, a Braze key, the server timezone name and an environment switch id. The Builder
 * mirrors those fields one to one. It can start empty or copy an existing instance, has its fields
 * set directly or through setApiCredentials, and is then passed to the constructor, which copies
 * each field across. Adding a field means editing the class fields, the Builder fields, the
 * Builder copy constructor and the build constructor together. The timezone defaults to US/Central
 * on both sides.
 */
package com.norsarel.ao.core.app.config;

import android.util.Base64;

import app.di.AppUtilsKt;

public class AppConfigurationInfo {
    public String name;
    public String noloApiUrl;
    public String apiUrl;
    public String noloAuthValue;
    public String noloCompanyCode;
    public String mobilePayApiUrl;
    public String cpApiUrl;
    public boolean logEnabled;
    public String brazeApiKey;
    public String noloServerTimezoneString = "US/Central";
    public String environmentSwitchGuid;

    public AppConfigurationInfo() {}

    public AppConfigurationInfo(AppConfigurationInfo.Builder builder) {
        this.name = builder.name;
        this.noloApiUrl = builder.noloApiUrl;
        this.apiUrl = builder.apiUrl;
        this.noloAuthValue = builder.noloAuthValue;
        this.noloCompanyCode = builder.noloCompanyCode;
        this.mobilePayApiUrl = builder.mobilePayApiUrl;
        this.cpApiUrl = builder.cpApiUrl;
        // Copied as is, so a Builder whose timezone was set to null produces null here; only the
        // Builder's copy constructor substitutes the default.
        this.noloServerTimezoneString = builder.noloServerTimezoneString;
        this.logEnabled = builder.logEnabled;
        this.brazeApiKey = builder.brazeApiKey;
        this.environmentSwitchGuid = builder.environmentSwitchGuid;
    }

    public static class Builder {
        public String name;
        public String noloApiUrl;
        public String apiUrl;
        public String noloAuthValue;
        public String noloCompanyCode;
        public String mobilePayApiUrl;
        public String cpApiUrl;
        public String noloServerTimezoneString = "US/Central";
        public boolean logEnabled;
        public String brazeApiKey;
        public String environmentSwitchGuid;

        public Builder() {}

        public Builder(AppConfigurationInfo appConfigurationInfo) {
            this.name = appConfigurationInfo.name;
            this.noloApiUrl = appConfigurationInfo.noloApiUrl;
            this.apiUrl = appConfigurationInfo.apiUrl;
            this.noloAuthValue = appConfigurationInfo.noloAuthValue;
            this.noloCompanyCode = appConfigurationInfo.noloCompanyCode;
            this.mobilePayApiUrl = appConfigurationInfo.mobilePayApiUrl;
            this.cpApiUrl = appConfigurationInfo.cpApiUrl;
            // A null timezone in the source is replaced with US/Central, so a copy made through
            // this constructor always carries a timezone name.
            this.noloServerTimezoneString = (appConfigurationInfo.noloServerTimezoneString != null) ? appConfigurationInfo.noloServerTimezoneString : "US/Central";
            this.logEnabled = appConfigurationInfo.logEnabled;
            this.brazeApiKey = appConfigurationInfo.brazeApiKey;
            this.environmentSwitchGuid = appConfigurationInfo.environmentSwitchGuid;
        }

        /**
         * Decrypts key and secret with AppUtilsKt.decryptAes, joins them as key:secret and stores
         * "Basic " plus the Base64 of that text in noloAuthValue, replacing any earlier value.
         * NO_WRAP keeps the encoding on one line. For example, decrypted values u and p give u:p,
         * which becomes Basic dTpw. The method returns this for chaining.
         */
        public AppConfigurationInfo.Builder setApiCredentials(String apiKey, String apiSecret)
        {
            String concat = AppUtilsKt.decryptAes(apiKey, "CREDENTIALS_KEY_PLACEHOLDER")
                    + ":"
                    + AppUtilsKt.decryptAes(apiSecret, "CREDENTIALS_KEY_PLACEHOLDER");

            this.noloAuthValue = new StringBuilder("Basic ").append(Base64.encodeToString(concat.getBytes(), Base64.NO_WRAP)).toString();

            return this;
        }
    }
}
