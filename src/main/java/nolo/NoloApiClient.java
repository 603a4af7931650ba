/*
 * Configures the HTTP client for the Nolo API: the constructor records fixed request headers,
 * credentials and a token store, then builds Retrofit with converter pairs for Calendar and
 * ItemTypeMarker and a NoloCallFactory that shares those headers and the token store. setBaseUrl
 * rebuilds for another host, while initApi and resetBaseUrl rebuild for the stored baseUrl, and
 * each rebuild rebinds every interface alias to the new service. parseError reads an error
 * response body into its first API error through the same Retrofit converters.
 */
package nolo;

import android.content.Context;
import android.util.Pair;

import api.base.ApiClient;

import com.app.client.api.nolo.network.NoloCallFactory;
import app.taldavio.settings.CalendarSerializer;
import app.taldavio.settings.DateTimeDeserializer;
import app.taldavio.settings.NoloSettingsDeserializer;
import app.taldavio.settings.model.ItemTypeMarker;
import com.app.client.api.nolo.storage.EnginePreferences;

import com.google.gson.JsonSyntaxException;

import com.norsarel.engage.api.nolo.NoloApiInterface;
import com.norsarel.engage.api.nolo.model.error.NoloAPIError;
import com.norsarel.engage.api.nolo.model.error.NoloAPIErrors;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NoloApiClient extends ApiClient {

	public boolean testMode;
	public String clientSecret;
	public String companyCode;
	public String baseUrl;
	public NoloApiInterface api;
	public NoloApiInterface service, noloService, noloApi, customerApi, customerService, engageService;
	public String requestParameter;
	public EnginePreferences tokenStore, authPreferences;
	public Context context;

	public NoloApiClient(String baseUrl, String apiKey, String apiCompanyCode, String apiSecret, String versionName, boolean testMode, Context context){
		super(testMode);

		// initApi hands the headers collection to the call factory, so the headers are added
		// before it runs at the end of the constructor.
		addHeader("Authorization", apiKey);
		addHeader("x-api-custom-auth", apiKey);
		addHeader("X-Api-CompanyCode", apiCompanyCode);
		addHeader("X-Api-AppPlatform", "5");
		addHeader("X-Api-AppVersion", versionName);
		addHeader("X-Api-Channel", "Android App");
		clientSecret = apiSecret;
		companyCode = requestParameter = apiCompanyCode;
		tokenStore = authPreferences = new EnginePreferences(context);
		this.testMode = testMode;
		this.context = context;
		this.baseUrl = baseUrl;
		initApi();
	}

	public void setBaseUrl(String baseUrl) {
		NoloCallFactory callFactory = new NoloCallFactory(baseUrl, headers, tokenStore, testMode, context);
		// The baseUrl field is left unchanged, so a later initApi or resetBaseUrl returns to the
		// constructor's host.
		initRetrofit(baseUrl, createConverters(), callFactory);
		bindApi();
	}

	/**
	 * Rebuilds Retrofit for the baseUrl field, undoing setBaseUrl.
	 */
	public void resetBaseUrl() {
		initApi();
	}

	public void initApi(){
		NoloCallFactory callFactory = new NoloCallFactory(baseUrl, headers, tokenStore, testMode, context);
		initRetrofit(baseUrl, createConverters(), callFactory);
		bindApi();
	}

	// The callers reach the one interface under several names.
	private void bindApi() {
		// When retrofit is null, api keeps its previous value, and the aliases are still
		// reassigned to that value.
		if (retrofit != null)
			api = retrofit.create(NoloApiInterface.class);
		service = noloService = noloApi = customerApi = customerService = engageService = api;
	}

	public final List<Pair<Class<Object>, Object>> createConverters() {
		List<Pair<Class<Object>, Object>> converters = new ArrayList<>();
		// Calendar appears twice, once with the serializer for writing and once with the
		// deserializer for reading.
		converters.add(new Pair(Calendar.class, new CalendarSerializer()));
		converters.add(new Pair(Calendar.class, new DateTimeDeserializer()));
		converters.add(new Pair(ItemTypeMarker.class, new NoloSettingsDeserializer()));
		return converters;
	}

	/**
	 * Returns null when retrofit is unset or when the body cannot be converted, so callers must
	 * treat null as an unknown error.
	 */
	public NoloAPIError parseError(Response response) {

		ResponseBody responseBody = response.errorBody();
		if (retrofit != null) {
			// Asking Retrofit for the NoloAPIErrors converter reuses the converter setup that
			// normal responses go through.
			Converter<ResponseBody, NoloAPIErrors> converter = retrofit.responseBodyConverter(NoloAPIErrors.class, new Annotation[0]);
			NoloAPIErrors errors = null;
			try {
				errors = converter.convert(responseBody);
				return errors.getFirstError();
			} catch (IOException | IllegalStateException | JsonSyntaxException e) {
				// an unreadable error body yields no error
			}
		}
		return null;
	}
}
