/*
 * Produces the parts of a feedback email: a body header with customer, app and device details, a
 * recipient list, and a localized subject. The constructor pulls the context, customer helpers,
 * logger and strings manager from the shared injector component. The body relies on
 * CustomerFormatter for the capitalized customer name.
 */
package com.norsarel.ao.core.control.formatter.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.formatter.ICustomerFormatter;
import com.norsarel.ao.core.control.formatter.IEmailFormatter;
import com.norsarel.ao.core.model.customer.Customer;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class EmailFormatter implements IEmailFormatter {

	@Inject public Context context;
	@Inject public ICustomerButler customerButler;
	@Inject public ICustomerFormatter customerFormatter;
	@Inject public EngageLogger engageLogger;
	@Inject public IStringsManager stringsManager;

	public EmailFormatter() {
		DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
		context = AppUtilsKt.provideContext(component.engageModule);
		customerButler = component.provideCustomerButlerProvider.get();
		customerFormatter = component.provideCustomerFormatterProvider.get();
		engageLogger = component.provideEngageLoggerProvider.get();
		stringsManager = component.provideStringsManagerProvider.get();
	}

	@Override
	public String getEmailMessage() {
		StringBuilder stringBuilder = new StringBuilder();
		// Name and email lines are added only for a signed-in user. The name comes capitalized
		// from the customer formatter.
		if (customerButler.isUserAuthenticated()) {
			Customer customer = customerButler.getCustomer();
			String name = customerFormatter.getFormattedCustomerName(customer, true);
			String email = customer.getEmail();
			stringBuilder.append(name).append("\n").append(email).append("\n");
		}
		// If the package lookup fails, the error is logged and the body goes on without the
		// version line.
		try {
			String packageName = context.getPackageName();
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			String appVersion = packageInfo.versionName;
			stringBuilder
					.append(stringsManager.get(R.string.FeedbackReview_message_app_version))
					.append(" ").append(appVersion).append("\n");
		} catch (PackageManager.NameNotFoundException e) {
			engageLogger.e("PackageManager.NameNotFoundException", e.getMessage());
		}

		String deviceModel = Build.MODEL;
		String androidVersion = Build.VERSION.RELEASE;

		// The device model is followed by the OS release in parentheses. Two trailing newlines
		// leave a blank line before whatever the user types next.
		return stringBuilder
				.append(deviceModel)
				.append(" (").append(androidVersion).append(")")
				.append("\n\n")
				.toString();
	}

	@Override
	public String[] getEmailRecipients(String resourceString) {
		// Entries are separated by ";" and trimmed. Trailing empty entries are dropped by split,
		// so "one; two;" gives two recipients, while an empty input gives one empty entry.
		String[] array = resourceString.split(";");
		for (int i = 0; i < array.length; ++i) {
			array[i] = array[i].trim();
		}
		return array;
	}

	@Override
	public String getEmailSubject() {
		// The app name comes from Android resources directly and is passed as the argument to the
		// localized subject template.
		String app_name = context.getString(R.string.app_name);

		return stringsManager.get(R.string.FeedbackReview_EmailSubject, app_name);
	}

}
