/*
 * Handles the response to the add-social-customer request that FacebookLoginTasker sends after a
 * Facebook login, and turns it into calls on the login callback. It reads fields of the tasker
 * that created it and clears that tasker's login result on failure.
 */
package com.norsarel.ao.core.control.tasker.alternatelogin.impl;

import android.net.Uri;

import com.facebook.Profile;

import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;
import com.unionjoints.engage.R;

import java.net.HttpURLConnection;

public class FacebookAddCustomerHandler extends BaseTasker.EngageCallbackHandler {
	private final FacebookLoginTasker loginTasker;
	private final Profile facebookProfile;
	private final BaseLoginTasker.AlternateLoginCallback callback;
	private final String token;

	public FacebookAddCustomerHandler(FacebookLoginTasker loginTasker,
									  String eventName,
									  Profile facebookProfile,
									  BaseLoginTasker.AlternateLoginCallback callback,
									  String token) {
		// EngageCallbackHandler is an inner class of BaseTasker, so its constructor needs the
		// tasker as its enclosing instance.
		loginTasker.super(eventName);
		this.loginTasker = loginTasker;
		this.facebookProfile = facebookProfile;
		this.callback = callback;
		this.token = token;
	}

	@Override
	public boolean onFailure(int statusCode, String code, String messageBody) {
		// Each failure drops the stored login result and signs out of Facebook before the callback
		// hears of it.
		loginTasker.loginResult = null;
		loginTasker.facebookLoginHelper.logOutOfFacebook();

		if (null != callback) {
			switch (statusCode) {
				// A 409 Conflict makes the callback get account type 1, the access token and a 180
				// by 180 profile picture URI.
				case HttpURLConnection.HTTP_CONFLICT:
					Uri uri = facebookProfile.getProfilePictureUri(180, 180);
					callback.onEmailAlreadyExistsInAO(
							1,
							token, uri.toString());
					return true;
				default:
					Notification errorNotification = null;
					// Error codes "2" and "163" get their own messages; any other code falls
					// through to the generic message.
					switch (code) {
						case "2":
							errorNotification = new Notification.Builder(R.string.error_email_not_received_from_facebook)
									.build();
							break;
						case "163":
							errorNotification = new Notification.Builder(R.string.error_add_customer_duplicate_email_social)
									.build();
							break;
					}

					if (null != errorNotification) {
						callback.onFailure(errorNotification);
						return true;
					}
					// The generic message still reaches the callback, but this path returns false,
					// unlike the conflict and known-code paths.
					callback.onFailure(
							new Notification.Builder(R.string.Error_CreateAccount_GenericFailure_Body)
									.build());
			}
		}
		return false;
	}

	@Override
	public void onSuccess(int statusCode, Object body) {
		NoloCustomer noloCustomer = (NoloCustomer) body;
		Customer customer = new Customer(noloCustomer);

		String imageUrl = facebookProfile.getProfilePictureUri(180, 180).toString();
		loginTasker.customerButler.setProfileImageUri(imageUrl);

		// A 201 Created status goes to account creation; any other success status is treated as a
		// login to an existing customer.
		if (statusCode == HttpURLConnection.HTTP_CREATED) {
			loginTasker.analyticsHelper.trackRegistration(true);
			loginTasker.onCreateAccountSuccessful(customer, facebookProfile.getId(), callback,
					!loginTasker.settingsButler.companyHasPreExistingLoyaltyUsers());
		} else {
			loginTasker.onCustomerLoginSuccessful(customer, facebookProfile.getId(), callback);
		}
	}
}
