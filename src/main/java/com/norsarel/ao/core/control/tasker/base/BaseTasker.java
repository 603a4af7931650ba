/*
 * Base for API taskers that share injected services and an inner callback base. The constructor
 * calls inject, so each subclass fills these fields itself. EngageCallbackHandler, as an inner
 * class, reads the outer bus and analyticsHelper when a call fails.
 */
package com.norsarel.ao.core.control.tasker.base;

import android.content.Context;

import app.locator.AnalyticsHelper;
import app.cart.alert.NotificationMarker;
import api.EngageApiDirector;
import api.base.EngageCallback;

import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public abstract class BaseTasker {

    @Inject public Bus bus;
    @Inject public Context context;
    @Inject public EngageApiDirector engageApiDirector;
    @Inject public IStringsManager stringsManager;
    @Inject public AnalyticsHelper analyticsHelper;

    /**
     * inject runs inside this constructor, so a subclass field initializer would run afterwards
     * and overwrite what inject set.
     */
    public BaseTasker() {
        inject();
    }

    public abstract void inject();

    public abstract class EngageCallbackHandler<T> implements EngageCallback<T>{
        public String apiCallName;

        public EngageCallbackHandler(String apiCallName) {
            this.apiCallName = apiCallName;
        }

        @Override
        public void onNewAccessTokenFailure() {
            bus.post(new NotificationMarker());
        }

        @Override
        public void trackFailureAnalytics(String customErrorCode, String customErrorMessage, boolean isFatalForTransaction) {
            // apiCallName is the name each failure is reported under.
            analyticsHelper.trackFailure(apiCallName, customErrorCode, customErrorMessage, isFatalForTransaction);
        }
    }

}
