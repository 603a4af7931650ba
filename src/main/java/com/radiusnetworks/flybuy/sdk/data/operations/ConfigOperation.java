/*
 * Fetches the app configuration from the FlyBuy API and hands it to a caller as an SdkConfig. The
 * constructor keeps only the application context of the context it is given. getAppData passes
 * that context, three function objects and the caller's callback to ApiExtensionsKt.executeApi.
 * The three functions do the request, turn the response's data into an SdkConfig, and take the raw
 * response without using it. The callback's types let it receive an SdkConfig and an SdkError.
 */
package com.radiusnetworks.flybuy.sdk.data.operations;

import android.content.Context;

import com.radiusnetworks.flybuy.api.FlyBuyApi;
import com.radiusnetworks.aldetor.api.model.AppData;
import com.radiusnetworks.aldetor.api.model.AppResponse;
import com.radiusnetworks.aldetor.api.network.common.ApiResponse;
import com.radiusnetworks.aldetor.sdk.data.app.SdkConfig;
import com.radiusnetworks.flybuy.sdk.data.app.SdkConfigKt;
import com.radiusnetworks.flybuy.sdk.data.common.ApiExtensionsKt;
import com.radiusnetworks.flybuy.sdk.data.common.SdkError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigOperation {

    /**
     * Holds the application context rather than the caller's context, so an Activity passed to the
     * constructor is not kept alive by this object.
     */
    private final Context applicationContext;

    public ConfigOperation(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The check after this throws if getApplicationContext returned null, so the field is
        // never null once construction succeeds.
        applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
    }

    public final Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * The callback is not called here; it is forwarded to executeApi together with the three
     * functions below.
     */
    public final void getAppData(Function2<? super SdkConfig, ? super SdkError, Unit> callback) {
        ApiExtensionsKt.executeApi(getApplicationContext(),
                new Function0<ApiResponse<AppResponse>>() {
                    @Override
                    public final ApiResponse<AppResponse> invoke() {
                        // Performs the actual request; its ApiResponse is what the next two
                        // functions are given.
                        return FlyBuyApi.getAppData();
                    }
                },
                new Function1<AppResponse, SdkConfig>() {
                    @Override
                    public final SdkConfig invoke(AppResponse it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        AppData data = it.getData();
                        // A response without data throws NullPointerException here, so toSdkConfig
                        // is never called with null.
                        if (data == null) {
                            Intrinsics.throwNpe();
                        }
                        return SdkConfigKt.toSdkConfig(data);
                    }
                },
                new Function1<ApiResponse<AppResponse>, Unit>() {
                    @Override
                    public final Unit invoke(ApiResponse<AppResponse> it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // Accepts the raw response and returns Unit without reading it.
                        return Unit.INSTANCE;
                    }
                },
                callback);
    }
}
