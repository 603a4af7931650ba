/*
 * Retrofit endpoint declarations for a check identified by its code: fetch the check, pay it with
 * a saved card, attach a loyalty id, and separately post customer feedback. Paths are relative to
 * the base URL of the Retrofit instance that creates this interface.
 */
package com.norsarel.engage.api.mobilePay;

import com.norsarel.engage.api.mobilePay.model.check.MPCheck;
import com.norsarel.engage.api.mobilePay.model.customervoice.MPCustomerVoiceFeedback;
import com.norsarel.engage.api.mobilePay.model.payment.MPSavedCardPaymentRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MPApiInterface {

	@GET("check/{code}")
	Call<MPCheck> getCheck(@Path("code") String code);

	/**
	 * The pay, feedback and loyalty calls return Call<Void>, so callers learn the outcome only
	 * from the HTTP response status.
	 */
	@POST("check/{code}/pay/cps")
	Call<Void> checkCodePay(@Path("code") String code, @Body MPSavedCardPaymentRequest paymentRequest);

	@POST("mmcv")
	Call<Void> submitCustomerFeedback(@Body MPCustomerVoiceFeedback customerFeedback);

	@POST("check/{code}/loyalty/{loyaltyId}")
	Call<Void> assignLoyaltyToCheck(@Path("code") String code, @Path("loyaltyId") String loyaltyId);
}
