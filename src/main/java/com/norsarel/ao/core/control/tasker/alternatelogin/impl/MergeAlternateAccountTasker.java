/*
 * Sends a request that links a social login account to an existing account and, on success, stores
 * the profile image URL. inject fills the base tasker fields and customerButler, and it must run
 * before mergeAlternateAccountWithAO, which needs engageApiDirector.
 */
package com.norsarel.ao.core.control.tasker.alternatelogin.impl;

import api.EngageApiDirector;
import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.tasker.alternatelogin.IMergeAlternateAccountTasker;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;
import com.norsarel.engage.api.nolo.model.customer.NoloTypeAccount;

import javax.inject.Inject;

public class MergeAlternateAccountTasker extends BaseTasker implements IMergeAlternateAccountTasker {

	@Inject public ICustomerButler customerButler;

	@Override public void inject() {
		DaggerEngageComponent engageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
		analyticsHelper = engageComponent.provideAnalyticsHelperProvider.get();
		bus = engageComponent.provideBusProvider.get();
		context = AppUtilsKt.provideContext(engageComponent.engageModule);
		engageApiDirector = EngageApiDirector.instance;
		stringsManager = engageComponent.provideStringsManagerProvider.get();
		customerButler = engageComponent.provideCustomerButlerProvider.get();
	}

	@Override
	public void mergeAlternateAccountWithAO(String loyaltyAccountNumber,
	                                        int loyaltyAccountType,
	                                        String accessToken,
	                                        String profileImageUrl) {
		// The access token and the account type go into the account object; the account number is
		// sent alongside it.
		NoloTypeAccount typeAccount = new NoloTypeAccount(accessToken,
				loyaltyAccountType, false);

		// A failure returns false and changes nothing, and the caller gets no report of a failed
		// merge.
		BaseTasker.EngageCallbackHandler callbackHandler = new BaseTasker.EngageCallbackHandler("MERGE SOCIAL ACCOUNT TO EXISTING ACCOUNT") {
			@Override
			public boolean onFailure(int statusCode, String code, String bodyMessage) {
				// We don't care
				return false;
			}

			@Override
			public void onSuccess(int statusCode, Object body) {
				NoloCustomer noloCustomer = (NoloCustomer) body;
				// A null URL leaves the stored profile image as it was; the returned customer is
				// not used.
				if (profileImageUrl != null) {
					customerButler.setProfileImageUri(profileImageUrl);
				}
			}
		};

		EngageApiClient engageApiClient = engageApiDirector.engageApiClient;
		// The call is enqueued, so this method returns before the response arrives; NoloCallback
		// later passes the response to the handler.
		engageApiClient.noloApi.customerApi.mergeAlternateAccount(loyaltyAccountNumber, typeAccount)
				.enqueue(new NoloCallback<>(callbackHandler, engageApiClient.noloApi));
	}
}
