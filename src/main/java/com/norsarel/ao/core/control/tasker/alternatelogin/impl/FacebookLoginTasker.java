/*
 * Runs a Facebook login and turns its result into a social customer account. login registers a
 * FacebookResultCallback with the Facebook LoginManager and starts the login. On success the
 * result is kept in loginResult; once the profile is known, either at once or through a
 * FacebookProfileTracker, handleFacebookLogin checks the email permission and the names and sends
 * addSocialCustomer with a FacebookAddCustomerHandler. loginResult is cleared on cancel, on error,
 * when the names are missing and when the add request fails. inject must run first, because login
 * and handleFacebookLogin use the fields it fills.
 */
package com.norsarel.ao.core.control.tasker.alternatelogin.impl;

import android.app.Activity;

import api.EngageApiDirector;
import app.di.AppUtilsKt;
import app.locator.FacebookHandler;
import app.ao.core.common.control.tasker.login.facebook.ConfirmEmailPromptAction;
import app.ao.core.common.control.tasker.login.facebook.DismissEmailPromptAction;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.alternatelogin.IFacebookLoginTasker;
import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import java.util.Arrays;

import javax.inject.Inject;

public class FacebookLoginTasker extends BaseLoginTasker implements IFacebookLoginTasker {

	@Inject public FacebookHandler                 facebookLoginHelper;

	/**
	 * Set in FacebookResultCallback.onSuccess and read later by FacebookProfileTracker, which has
	 * no result of its own.
	 */
	public LoginResult loginResult;


	/**
	 * Adds the social customer from the Facebook login, or reports to the callback why it cannot.
	 */
	public static void handleFacebookLogin(FacebookLoginTasker tasker, Activity activity, LoginResult loginResult,
			Profile facebookProfile, AlternateLoginCallback callback) {
		// With no result or no access token nothing happens, and the callback is never called.
		if (loginResult != null && loginResult.getAccessToken() != null) {
			// A user who refused the email permission gets a two-option pop-up whose actions hold
			// this tasker and activity; it is delivered through onFailure, and loginResult is
			// kept.
			if (loginResult.getRecentlyDeniedPermissions().contains("email")) {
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
					// Both names must be present and non-empty; otherwise the code below reports
					// missing data, clears the result and signs out.
					if (facebookProfile.getFirstName() != null && facebookProfile.getLastName() != null
							&& !facebookProfile.getFirstName().isEmpty() && !facebookProfile.getLastName().isEmpty()) {
						String token = loginResult.getAccessToken().getToken();
						// Account type 1 is sent, and the handler gets the same token to use in
						// the conflict case.
						tasker.engageApiDirector.engageApiClient.addSocialCustomer(token, 1,
								new FacebookAddCustomerHandler(tasker, "ADD SOCIAL CUSTOMER", facebookProfile, callback, token));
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
		FacebookCallback<LoginResult> resultCallback = new FacebookResultCallback(activity, callback);
		if (facebookLoginHelper.coreConfiguration.isFacebookEnabled()) {
			// The callback manager is created once and reused on later logins.
			if (facebookLoginHelper.facebookCallbackManager == null) {
				facebookLoginHelper.facebookCallbackManager = CallbackManager.Factory.create();
			}
			// Register the result callback for the login request code, then start the login.
			// The callback must be registered before the login starts, so the activity result for
			// this request code finds it.
			LoginManager.getInstance().registerCallback(facebookLoginHelper.facebookCallbackManager, resultCallback);
			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
		} else {
			// With Facebook disabled, the login is reported through the same path as a Facebook
			// error: it signs out and sends the missing-data message.
			resultCallback.onError(null);
		}
	}


	/**
	 * Waits for the Facebook profile when it was not loaded at login success; ProfileTracker
	 * starts tracking as soon as it is constructed.
	 */
	public class FacebookProfileTracker extends ProfileTracker {

		public Activity                activity;
		public AlternateLoginCallback mCallback;

		public FacebookProfileTracker(Activity activity, AlternateLoginCallback callback) {
			this.activity = activity;
			mCallback = callback;
		}

		/**
		 * Tracks once: the first loaded profile continues the login.
		 */
		@Override
		protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
			stopTracking();
			handleFacebookLogin(FacebookLoginTasker.this, activity, loginResult, currentProfile, mCallback);
		}
	}


	class FacebookResultCallback implements FacebookCallback<LoginResult> {

		private final Activity activity;
		private final AlternateLoginCallback callback;

		FacebookResultCallback(Activity activity, AlternateLoginCallback callback) {
			this.activity = activity;
			this.callback = callback;
		}

		/**
		 * The Facebook profile may not be loaded yet; then a profile tracker continues the login
		 * once it is.
		 */
		@Override
		public void onSuccess(LoginResult result) {
			// Stored before the profile check, so a tracker created below can read it later.
			loginResult = result;
			Profile profile = Profile.getCurrentProfile();
			if (profile == null) {
				// The tracker is not stored; constructing it starts tracking, and its callback
				// resumes the login.
				new FacebookProfileTracker(activity, callback);
			} else {
				handleFacebookLogin(FacebookLoginTasker.this, activity, result, profile, callback);
			}
		}

		/**
		 * A cancelled login shows no notification.
		 */
		@Override
		public void onCancel() {
			loginResult = null;
			if (callback != null) {
				callback.onFailure(null);
			}
		}

		@Override
		public void onError(FacebookException exception) {
			Notification error = new Notification.Builder(R.string.error_not_enough_data_from_facebook_to_create_account)
					.build();

			// The exception is not used; it is null when Facebook is disabled.
			loginResult = null;
			facebookLoginHelper.logOutOfFacebook();

			if (callback != null) {
				callback.onFailure(error);
			}
		}
	}
}
