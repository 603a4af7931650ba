package com.norsarel.ao.core.control.tasker.alternatelogin;

import android.app.Activity;

import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;

/**
 * Starts a Facebook login and reports the outcome through the callback.
 */
public interface IFacebookLoginTasker {

	/**
	 * Entry point into app from Facebook login
	 *
	 * @param activity activity where facebook login will be shown
	 */
	void login(Activity activity, BaseLoginTasker.AlternateLoginCallback callback);
}
