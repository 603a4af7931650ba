package com.norsarel.ao.core.control.tasker.alternatelogin.impl;

import android.app.Activity;

import api.EngageApiDirector;
import app.di.AppUtilsKt;
import app.locator.FacebookHandler;
import app.ao.core.common.control.tasker.login.facebook.ConfirmEmailPromptAction;
import app.ao.core.common.control.tasker.login.facebook.DismissEmailPromptAction;
import c.g.c0;
import c.g.f;
import c.g.h;
import c.g.j;
import c.g.m0.b0;
import c.g.m0.d;
import c.g.n0.s_2;
import c.g.n0.v_2;
import c.g.n0.x_2;
import c.g.z_2;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.alternatelogin.IFacebookLoginTasker;
import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Facebook login path of the base login tasker. loginResult is reset to null on every failure path
 * shown here.
 */
public class FacebookLoginTasker extends BaseLoginTasker implements IFacebookLoginTasker {

	@Inject public FacebookHandler                 facebookLoginHelper;

	public x_2 loginResult;


	/**
	 * Adds the social customer from the Facebook login, or reports to the callback why it cannot.
	 */
	public static void handleFacebookLogin(FacebookLoginTasker tasker, Activity activity, x_2 loginResult,
			z_2 facebookProfile, AlternateLoginCallback callback) {
		// A result without an access token is ignored silently and the callback is never called.
		if (loginResult != null && loginResult.a != null) {
			// A result whose set contains "email" shows the email prompt and stops here. The
			// prompt's confirm and dismiss actions decide what happens next.
			if (loginResult.c.contains("email")) {
				Notification.Builder builder = new Notification.Builder(R.string.Facebook_Email_Prompt);
				builder.displayType = Notification.DisplayType.OPTION_POP_UP;
				builder.actionOnDismiss = new DismissEmailPromptAction(tasker);
				builder.actionOnConfirm = new ConfirmEmailPromptAction(tasker, activity);
				Notification notification = builder.build();
				if (callback != null) {
					callback.onFailure(notification);
				}
			} else {
				if (facebookProfile != null) {
					// First and last name style fields must be non-null and non-empty before an
					// account is created. Otherwise the flow falls through to the generic error
					// and logs out.
					if (facebookProfile.f != null && facebookProfile.h != null
							&& !facebookProfile.f.isEmpty() && !facebookProfile.h.isEmpty()) {
						String token = loginResult.a.i;
						// The 1 is the account type passed to the API, the same value used on the
						// conflict path in FacebookAddCustomerHandler.
						tasker.engageApiDirector.engageApiClient.addSocialCustomer(token, 1,
								new FacebookAddCustomerHandler(tasker, "ADD SOCIAL CUSTOMER", facebookProfile, callback, token));
						// On success or failure, the handler takes over from here. The return
						// skips the error notification below.
						return;
					}
				}
				Notification notification = new Notification.Builder(R.string.error_not_enough_data_from_facebook_to_create_account)
						.build();
				tasker.loginResult = null;
				tasker.facebookLoginHelper.logOutOfFacebook();
				if (callback != null) {
					callback.onFailure(notification);
				}
			}
		}
	}


	@Override
	public void inject() {
		DaggerEngageComponent engageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
		analyticsHelper = engageComponent.provideAnalyticsHelperProvider.get();
		bus = engageComponent.provideBusProvider.get();
		context = AppUtilsKt.provideContext(engageComponent.engageModule);
		engageApiDirector = EngageApiDirector.instance;
		stringsManager = engageComponent.provideStringsManagerProvider.get();
		branchIoCoordinator = AppUtilsKt.provideBranchIoCoordinator(engageComponent.coordinatorModule);
		customerButler = engageComponent.provideCustomerButlerProvider.get();
		enrollCustomerTasker = engageComponent.provideLoyaltyEnrollCustomerTaskerProvider.get();
		loadSitesTasker = engageComponent.provideLoadSitesTaskerProvider.get();
		messagesTasker = engageComponent.provideMessagesTaskerProvider.get();
		orderButler = engageComponent.provideOrderButlerProvider.get();
		settingsButler = engageComponent.provideSettingsButlerProvider.get();
		facebookLoginHelper = engageComponent.provideFacebookLoginHelperProvider.get();
	}


	@Override
	public void login(Activity activity, AlternateLoginCallback callback) {
		h<x_2> resultCallback = new FacebookResultCallback(callback);
		if (facebookLoginHelper.settingsButler.isFacebookEnabled()) {
			// The callback manager is created lazily and kept on the helper, so later logins reuse
			// it.
			if (facebookLoginHelper.callbackManager == null) {
				facebookLoginHelper.callbackManager = new d();
			}
			// Register the result callback for the login request code, then start the login.
			v_2 loginManager = v_2.a();
			f callbackManager = facebookLoginHelper.callbackManager;
			// Only the concrete manager type can store callbacks by request code. Any other type
			// is rejected.
			if (!(callbackManager instanceof d)) {
				throw new j("Unexpected CallbackManager, please use the provided Factory.");
			}
			d callbackManagerImpl = (d) callbackManager;
			int requestCode = d.b.Login.toRequestCode();
			s_2 loginCallback = new s_2(loginManager, resultCallback);
			b0.c(loginCallback, "callback");
			// The callback must be registered before the login starts, so the activity result for
			// this request code finds it.
			callbackManagerImpl.a.put(requestCode, loginCallback);
			v_2.a().d(activity, Arrays.asList("public_profile", "email"));
		} else {
			// When Facebook is disabled, the callback gets the same error, logout and reset as a
			// failed login.
			resultCallback.onError(null);
		}
	}


	public class FacebookProfileTracker extends c0 {

		public Activity                activity;
		public AlternateLoginCallback mCallback;

		public FacebookProfileTracker(Activity activity, AlternateLoginCallback callback) {
			this.activity = activity;
			mCallback = callback;
		}
	}


	class FacebookResultCallback implements h<x_2> {

		private final AlternateLoginCallback callback;

		FacebookResultCallback(AlternateLoginCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onError(j exception) {
			Notification error = new Notification.Builder(R.string.error_not_enough_data_from_facebook_to_create_account)
					.build();

			loginResult = null;
			facebookLoginHelper.logOutOfFacebook();

			if (callback != null) {
				callback.onFailure(error);
			}
		}
	}
}
