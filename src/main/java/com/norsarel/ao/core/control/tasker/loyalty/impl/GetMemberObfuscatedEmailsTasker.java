/*
 * Looks up a loyalty member by phone number and returns the list of email strings the Nolo API
 * sends back. The request is scoped by the engage client's company code and enqueued with a
 * handler that maps the outcome onto the caller's callback. An empty list is treated like a failed
 * call, so callers get onSuccess only with at least one entry. inject must run first to supply the
 * director.
 */
package com.norsarel.ao.core.control.tasker.loyalty.impl;

import api.EngageApiDirector;
import nolo.NoloApiClient;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IGetMemberObfuscatedEmailsTasker;

import java.util.List;

public class GetMemberObfuscatedEmailsTasker extends BaseTasker implements IGetMemberObfuscatedEmailsTasker {

    @Override
    public void getMemberObfuscatedEmails(
            String phoneNumber,
            final IGetMemberObfuscatedEmailsTasker.GetMemberObfuscatedEmailsCallback callback) {

        final EngageApiClient engageApiClient = engageApiDirector.engageClient;

        final EngageCallbackHandler<List<String>> obfuscatedMembersHandler = new EngageCallbackHandler<List<String>>(
                "LOOKUP LOYALTY MEMBER BY PHONE NUMBER") {

            @Override
            public boolean onFailure(int code, String message, String details) {
                // Failure carries no code or message to the caller, so both error paths look the
                // same from outside.
                if (callback != null) {
                    callback.onFailure();
                }
                return false;
            }

            @Override
            public void onSuccess(int code, List<String> obfuscatedMembers) {
                if (callback != null) {
                    // An empty list means nothing matched. For example, a phone number with no
                    // account yields [] and the caller sees onFailure, just as for a network
                    // error.
                    if (obfuscatedMembers.isEmpty()) {
                        callback.onFailure();
                    } else {
                        callback.onSuccess(obfuscatedMembers);
                    }
                }
            }
        };

        NoloApiClient noloApiClient = engageApiClient.noloApiClient;
        noloApiClient.service.getMemberObfuscatedEmails(noloApiClient.companyCode, phoneNumber)
                .enqueue(new NoloCallback<>(obfuscatedMembersHandler, engageApiClient.noloApiClient));
    }

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
    }
}
