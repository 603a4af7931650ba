/*
 * Retrofit declaration of the HTTP endpoints under /m/v1 for app data, the customer account and
 * password, site search, orders and order events. Each method only builds a Call, and a request is
 * sent once that Call is executed or enqueued. Request bodies and responses are converted by
 * whatever converter the Retrofit instance was given. Because every path starts with "/", Retrofit
 * resolves it against the host and drops any path part of the base URL.
 */
package com.radiusnetworks.aldetor.api.service;

import com.radiusnetworks.aldetor.api.model.AppResponse;
import com.radiusnetworks.aldetor.api.model.ClaimOrderRequest;
import com.radiusnetworks.aldetor.api.model.CreateCustomerRequest;
import com.radiusnetworks.aldetor.api.model.CreateOrderRequest;
import com.radiusnetworks.aldetor.api.model.CustomerResponse;
import com.radiusnetworks.aldetor.api.model.GetOrdersResponse;
import com.radiusnetworks.aldetor.api.model.GetSitesResponse;
import com.radiusnetworks.aldetor.api.model.LoginRequest;
import com.radiusnetworks.aldetor.api.model.OrderEventRequest;
import com.radiusnetworks.aldetor.api.model.OrderResponse;
import com.radiusnetworks.aldetor.api.model.RequestNewPasswordRequest;
import com.radiusnetworks.aldetor.api.model.SetNewPasswordRequest;
import com.radiusnetworks.aldetor.api.model.SignUpCustomerRequest;
import com.radiusnetworks.aldetor.api.model.UpdateCustomerRequest;
import com.radiusnetworks.aldetor.api.model.UpdateOrderRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    @GET("/m/v1/app")
    Call<AppResponse> getApp();

    @GET("/m/v1/customer")
    Call<CustomerResponse> getCustomer();

    @GET("/m/v1/orders")
    Call<GetOrdersResponse> getOrders();

    /**
     * Retrofit inserts code into the path and URL-encodes it by default.
     */
    @GET("/m/v1/orders/{code}/edit")
    Call<OrderResponse> getOrderForEdit(@Path("code") String code);

    /**
     * Retrofit leaves out query parameters whose value is null, so page and per can be omitted.
     * Radius is a primitive float and is sent on every call.
     */
    @GET("/m/v1/sites")
    Call<GetSitesResponse> getNearbySites(@Query("latitude") String latitude,
                                          @Query("longitude") String longitude,
                                          @Query("radius") float radius,
                                          @Query("page") Integer page,
                                          @Query("per") Integer perPage);

    /**
     * The same endpoint as getNearbySites, but the sites are filtered by the text parameter q
     * instead of by coordinates.
     */
    @GET("/m/v1/sites")
    Call<GetSitesResponse> getSites(@Query("q") String query,
                                    @Query("page") Integer page,
                                    @Query("per") Integer perPage);

    @POST("/m/v1/customer/sign_in")
    Call<CustomerResponse> signIn(@Body LoginRequest loginRequest);

    /**
     * Signing up uses PATCH on the customer resource, while signing in uses POST.
     */
    @PATCH("/m/v1/customer/sign_up")
    Call<CustomerResponse> signUpCustomer(@Body SignUpCustomerRequest signUpCustomerRequest);

    @POST("/m/v1/customer")
    Call<CustomerResponse> createCustomer(@Body CreateCustomerRequest createCustomerRequest);

    @PATCH("/m/v1/customer")
    Call<CustomerResponse> updateCustomer(@Body UpdateCustomerRequest updateCustomerRequest);

    /**
     * The Void result means any response body is discarded, so the outcome shows only through the
     * HTTP status.
     */
    @POST("/m/v1/customer/password")
    Call<Void> requestNewPassword(@Body RequestNewPasswordRequest requestNewPasswordRequest);

    /**
     * Same path as requestNewPassword: PATCH sets the new password, and POST asks for a reset.
     */
    @PATCH("/m/v1/customer/password")
    Call<CustomerResponse> setNewPassword(@Body SetNewPasswordRequest setNewPasswordRequest);

    @POST("/m/v1/orders")
    Call<OrderResponse> createOrder(@Body CreateOrderRequest createOrderRequest);

    /**
     * Claiming and updating share one path, and the HTTP method selects the action: PATCH here
     * claims the order, while PUT below updates it.
     */
    @PATCH("/m/v1/orders/{code}")
    Call<OrderResponse> claimOrder(@Path("code") String code,
                                   @Body ClaimOrderRequest claimOrderRequest);

    @PUT("/m/v1/orders/{code}")
    Call<OrderResponse> updateOrder(@Path("code") String code,
                                    @Body UpdateOrderRequest updateOrderRequest);

    /**
     * Events are posted with no response body to read, and success is judged by the status alone.
     */
    @POST("/m/v1/events")
    Call<Void> postOrderEvent(@Body OrderEventRequest orderEventRequest);

}
