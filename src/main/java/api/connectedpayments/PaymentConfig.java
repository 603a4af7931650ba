/*
 * Builds the Retrofit client for the connected-payments API. It keeps the company and location
 * numbers and the API and signing keys, which CpService later reads together with api to sign its
 * requests. Fixed headers identify the company, this app install, and the app's label and version.
 * The instance id is kept in shared preferences, so it stays the same across restarts.
 */
package api.connectedpayments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import api.base.ApiClient;
import app.net.gson.GsonRequestConverterFactory;
import app.net.headers.HeaderInterceptor;

import com.norsarel.engage.api.connectedPayments.CpApiInterface;

import java.security.KeyStore;
import java.util.UUID;

public class PaymentConfig extends ApiClient {
    public String apiKey;
    public int companyNumber;
    public String signingKey;
    public int locationNumber;
    public CpApiInterface api;

    public PaymentConfig(String baseUrl, int companyNumber, int locationNumber, String apiKey, String signingKey, boolean verbose, Context context) {
        super(verbose);
        // If the package lookup fails, the name and version fall back to empty strings and their
        // headers are still added.
        String appVersion = "";
        this.companyNumber = companyNumber;
        this.locationNumber = locationNumber;
        this.apiKey = apiKey;
        this.signingKey = signingKey;
        addHeader("X-CompanyNumber", Integer.toString(companyNumber));
        addHeader("X-InstanceId", getInstanceId(context));
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        addHeader("X-Client-Application-Name", appName);
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        addHeader("X-Client-Application-Version", appVersion);
        buildRetrofit(baseUrl, new GsonRequestConverterFactory(), new HeaderInterceptor(this.headers, context, verbose));
        // When buildRetrofit leaves retrofit unset, api stays null, and any CpService call on it
        // would fail.
        if (this.retrofit != null) {
            this.api = this.retrofit.create(CpApiInterface.class);
        }
    }

    /**
     * On first use there is no stored id. Any cpClientPair entry is then deleted from the Android
     * key store, so a key pair registered under an older id is not kept, and a random UUID is
     * saved. apply() updates the in-memory preferences at once, so the getString below already
     * returns the new id. Later calls return that same id.
     */
    public String getInstanceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("cpRegistration", 0);
        if (sharedPreferences.getString("cpInstanceId", null) == null) {
            try {
                KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                instance.load(null);
                instance.deleteEntry("cpClientPair");
            } catch (Exception ignored) {
            }
            sharedPreferences.edit().putString("cpInstanceId", UUID.randomUUID().toString()).apply();
        }
        return sharedPreferences.getString("cpInstanceId", null);
    }
}
