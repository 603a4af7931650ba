package com.norsarel.engage.api.connectedPayments;

import com.norsarel.engage.api.connectedPayments.model.CpInitializeMobileSessionRequest;
import com.norsarel.engage.api.connectedPayments.model.CpInitializeSessionKeyRequest;
import com.norsarel.engage.api.connectedPayments.model.CpRegisterRequest;
import com.norsarel.engage.api.connectedPayments.model.CpValidateAccountRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import okhttp3.ResponseBody;

/**
 * Retrofit endpoints for connected payments; every call carries an X-Signature header, and each
 * returns the raw response body for the caller to parse.
 */
public interface CpApiInterface {

    /**
     * Registers the mobile application.
     * @param key Sent as the X-Key header.
     * @param signature Signature for request.
     * @param registerRequest Http body
     * @return the raw response
     */
    @POST("EndpointAdministration/RegisterMobileApplication")
    Call<ResponseBody> registerMobileApplication(@Header("X-Key") String key,
                                       @Header("X-Signature") String signature,
                                       @Body CpRegisterRequest registerRequest);

    /**
     * Initializes a session key with the server.
     * @param signature Signature for request.
     * @param initializeSessionKeyRequest Http body
     * @return the raw response
     */
    @POST("EndpointAdministration/InitializeSessionKey")
    Call<ResponseBody> initializeSessionKey(@Header("X-Signature") String signature,
                                  @Body CpInitializeSessionKeyRequest initializeSessionKeyRequest);

    /**
     * Initializes a mobile session.
     * @param signature Signature for request.
     * @param request Http body
     * @return the raw response
     */
    @POST("EndpointAdministration/InitializeMobileSession")
    Call<ResponseBody> initializeMobileSession(@Header("X-Signature") String signature,
                                     @Body CpInitializeMobileSessionRequest request);

    /**
     * Validates an encrypted account.
     * @param signature Signature for request.
     * @param request Http body
     * @return the raw response
     */
    @POST("AccountAdministration/ValidateEncryptedAccount")
    Call<ResponseBody> validateEncryptedAccount(@Header("X-Signature") String signature,
                                      @Body CpValidateAccountRequest request);
}
