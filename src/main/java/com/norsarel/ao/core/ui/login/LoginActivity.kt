/*
 * Hosts the login, sign-up, loyalty lookup and account-data screens in one container and picks a
 * screen from the "fragment_target" string in a bundle. inject() first fills the shared base-class
 * dependencies and then this class's fragment providers, so navigateToFragment can call get() on
 * any of them. onCreate reads the launch extras into the initiator, value and order-flow fields.
 * Either onCreate or a landing navigation may parse a JSON dynamic URL. Activity results go to
 * three screens by tag.
 */
package com.norsarel.ao.core.ui.login

import android.content.Intent
import android.os.Bundle
import app.di.provideGetAvailableFilesTasker
import app.login.account.ChangePasswordFragment
import app.login.account.CollectMoreInfoFragment
import app.login.account.CustomerSignUpFragment
import app.login.account.DeleteLoginFragment
import app.login.account.DownloadDataLoginFragment
import app.login.account.ForgotPasswordFragment
import app.login.account.GuestRegistrationFragment
import app.login.account.LoginFragment
import app.login.account.LoginLandingFragment
import app.login.account.LoyaltyLookupFragment
import app.login.account.LoyaltyLookupPromptFragment
import app.login.account.LoyaltyLookupVerificationFragment
import app.login.account.LoyaltyMultipleAccountFragment
import app.login.account.TwoFactorFragment
import app.navigation.ActivityRouter
import app.navigation.NavEvent
import app.navigation.NavItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.model.link.DynamicUrl
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.unionjoints.engage.R
import javax.inject.Inject
import javax.inject.Provider

class LoginActivity : BaseActivity() {

	/**
	 * Subclassing TypeToken lets Gson see the DynamicUrl type at runtime. readDynamicUrl creates
	 * one of these for each parse.
	 */
	class DynamicUrlTypeToken : TypeToken<DynamicUrl>()

	/**
	 * Providers are held instead of fragments, so each navigation asks for its screen only when
	 * that screen is shown. They are assigned in inject() even though they are annotated for
	 * injection.
	 */
	@Inject
	lateinit var loginLandingFragmentProvider: Provider<LoginLandingFragment>

	@Inject
	lateinit var emailLoginFragmentProvider: Provider<LoginFragment>

	@Inject
	lateinit var loginAuth2FAFragmentProvider: Provider<TwoFactorFragment>

	@Inject
	lateinit var registrationFragmentProvider: Provider<CustomerSignUpFragment>

	@Inject
	lateinit var forgotPasswordFragmentProvider: Provider<ForgotPasswordFragment>

	@Inject
	lateinit var loyaltyLookupFragmentProvider: Provider<LoyaltyLookupFragment>

	@Inject
	lateinit var collectMoreInformationFragmentProvider:
			Provider<CollectMoreInfoFragment>

	@Inject
	lateinit var loyaltyLookupPromptFragmentProvider:
			Provider<LoyaltyLookupPromptFragment>

	@Inject
	lateinit var loyaltyLookupSelectionFragmentProvider:
			Provider<LoyaltyMultipleAccountFragment>

	@Inject
	lateinit var loyaltyLookupVerificationFragmentProvider:
			Provider<LoyaltyLookupVerificationFragment>

	@Inject
	lateinit var loginDownloadDataFragmentProvider:
			Provider<DownloadDataLoginFragment>

	@Inject
	lateinit var loginDeletionFragmentProvider:
			Provider<DeleteLoginFragment>

	@Inject
	lateinit var loginChangePasswordFragmentProvider:
			Provider<ChangePasswordFragment>

	@Inject
	lateinit var guestRegistrationFragmentProvider:
			Provider<GuestRegistrationFragment>

	override fun getContentViewId() = R.layout.act_default
	override fun getFragmentContainer() = R.id.act_default_container
	/**
	 * The landing screen is the default first screen. Its name matches a target string that
	 * navigateToFragment also handles.
	 */
	override fun getDefaultFirstFragment() =
		ActivityRouter(9, "LoginLandingFragment")

	/**
	 * Parsed from the "link_dynamic_queries" JSON string. It stays null until a non-empty value is
	 * read, and each later read replaces it.
	 */
	@JvmField var dynamicUrl: DynamicUrl? = null

	/**
	 * Base-class fields are set first, then this class's providers. Each *Provider field receives
	 * the component's Provider itself, while the other fields get one instance from get().
	 * getAvailableFilesTasker is built from the tasker module by a function.
	 */
	override fun inject() {

		with(EngageDaggerManager.getInjector() as DaggerEngageComponent) {
			analyticsHelper = provideAnalyticsHelperProvider.get()
			appReviewTasker = provideAppReviewTaskerProvider.get()
			appSessionButler = provideAppSessionButlerProvider.get()
			beaconHelper = provideBeaconHelperProvider.get()
			bus = provideBusProvider.get()
			cartButler = provideCartButlerProvider.get()
			colorsManager = provideColorsManagerProvider.get()
			contentButler = provideContentButlerProvider.get()
			customerButler = provideCustomerButlerProvider.get()
			errorNotificationManagerProvider = provideErrorNotificationManagerProvider
			getAvailableFilesTasker = provideGetAvailableFilesTasker(taskerModule)
			getCustomerInfoTasker = provideGetCustomerInfoTaskerProvider.get()
			loadSettingsTasker = provideLoadSettingsTaskerProvider.get()
			loadStringsTasker = provideLoadStringsTaskerProvider.get()
			logoutTasker = provideLogoutTaskerProvider.get()
			navigationDrawerFragmentProvider = provideNavigationDrawerFragmentProvider
			primingButler = providePrimingButlerProvider.get()
			sessionControlButler = provideSessionControlsButlerProvider.get()
			settingsButler = provideSettingsButlerProvider.get()
			stringsManager = provideStringsManagerProvider.get()

			collectMoreInformationFragmentProvider =
					provideCollectMorenformationFragmentProvider
			emailLoginFragmentProvider = provideEmailLoginFragmentProvider
			forgotPasswordFragmentProvider = provideForgotPasswordFragmentProvider
			loginAuth2FAFragmentProvider = provideLoginAuth2FAFragmentProvider
			loginChangePasswordFragmentProvider =
					provideLoginChangePasswordFragmentProvider
			loginDeletionFragmentProvider = provideLoginDeletionFragmentProvider
			loginDownloadDataFragmentProvider = provideLoginDownloadDataFragmentProvider
			loginLandingFragmentProvider = provideLoginLandingFragmentProvider
			loyaltyLookupFragmentProvider = provideLoyaltyLookupFragmentProvider
			loyaltyLookupPromptFragmentProvider = provideLoyaltyLookupPromptProvider
			loyaltyLookupSelectionFragmentProvider =
					provideLoyaltyLookupEmailSelectionFragmentProvider
			loyaltyLookupVerificationFragmentProvider =
					provideLoyaltyLookupVerificationFragmentProvider
			registrationFragmentProvider = provideRegistrationFragmentProvider
			guestRegistrationFragmentProvider = provideGuestRegistrationFragmentProvider
		}
	}

	/**
	 * A missing or empty value leaves dynamicUrl as it was. So a URL read in onCreate survives a
	 * later landing navigation whose bundle lacks the key.
	 */
	private fun readDynamicUrl(args: Bundle) {
		args.getString("link_dynamic_queries", "")?.takeIf { it.isNotEmpty() }?.let {
			dynamicUrl =
					Gson().fromJson<DynamicUrl>(it, DynamicUrlTypeToken().type)
		}
	}

	/**
	 * Does nothing without "fragment_target". An unknown target makes the when yield null, and the
	 * elvis return exits before navigateToFragmentInternal runs. For example,
	 * "LoginChangePasswordFragment" gets a fragment from its provider, hidden set to the current
	 * authentication state, pageLimit 2 and the whole args bundle as its arguments.
	 */
	override fun navigateToFragment(args: Bundle) {
		args.getString("fragment_target", null)?.let { target ->
			navigationManager.navigateToFragmentInternal(
				when (target) {
					"EmailLoginFragment" -> NavItem.Builder(
						R.id.act_default_container,
						"EmailLoginFragment",
						emailLoginFragmentProvider.get()
					)
					"TwoFactorAuthentication" -> NavItem.Builder(
						R.id.act_default_container,
						"TwoFactorAuthentication",
						loginAuth2FAFragmentProvider.get()
					)
					"RegistrationFragment" -> NavItem.Builder(
						R.id.act_default_container,
						"RegistrationFragment",
						registrationFragmentProvider.get()
					)
					"ForgotPasswordFragment" -> NavItem.Builder(
						R.id.act_default_container,
						"ForgotPasswordFragment",
						forgotPasswordFragmentProvider.get()
					)
					"LoyaltyLookupFragment" -> NavItem.Builder(
						R.id.act_default_container,
						"LoyaltyLookupFragment",
						loyaltyLookupFragmentProvider.get()
					)
					"LoyaltyLookupMultipleAccountFragment" -> NavItem.Builder(
						R.id.act_default_container,
						"LoyaltyLookupMultipleAccountFragment",
						loyaltyLookupSelectionFragmentProvider.get()
					)
					"LoyaltyLookupVerificationFragment" -> NavItem.Builder(
						R.id.act_default_container,
						"LoyaltyLookupVerificationFragment",
						loyaltyLookupVerificationFragmentProvider.get()
					)
					"LoyaltyLookupPromptFragment" -> NavItem.Builder(
						R.id.act_default_container,
						"LoyaltyLookupPromptFragment",
						loyaltyLookupPromptFragmentProvider.get()
					).apply { hidden = customerButler.isUserAuthenticated() }
					"LoginDownloadDataFragment" -> NavItem.Builder(
						R.id.act_default_container,
						"LoginDownloadDataFragment",
						loginDownloadDataFragmentProvider.get()
					)
					"LoginDeletionFragment" -> NavItem.Builder(
						R.id.act_default_container,
						"LoginDeletionFragment",
						loginDeletionFragmentProvider.get()
					)
					"LoginChangePasswordFragment" -> NavItem.Builder(
						R.id.act_default_container,
						"LoginChangePasswordFragment",
						loginChangePasswordFragmentProvider.get()
					).apply { hidden = customerButler.isUserAuthenticated() }
					"GuestRegistrationFragment" -> NavItem.Builder(
						R.id.act_default_container,
						"GuestRegistrationFragment",
						guestRegistrationFragmentProvider.get()
					)
					"CollectMoreInformationFragment" -> NavItem.Builder(
						R.id.act_default_container,
						"CollectMoreInformationFragment",
						collectMoreInformationFragmentProvider.get()
					).apply { hidden = customerButler.isUserAuthenticated() }
					"LoginLandingFragment" -> {
						// Only the landing target parses the dynamic URL. It reads it from the
						// same args bundle before the fragment is built.
						readDynamicUrl(args)
						NavItem.Builder(
							R.id.act_default_container,
							"LoginLandingFragment",
							loginLandingFragmentProvider.get()
						)
					}
					else -> null
				}?.also {
					// Every target except the landing screen gets pageLimit 2. The landing
					// builder's pageLimit is left untouched.
					if (target != "LoginLandingFragment") {
						it.pageLimit = 2
					}
					// The complete incoming bundle, including "fragment_target" itself, becomes
					// the fragment's arguments.
					it.arguments = args
				}?.build() ?: return
			)
		}
	}

	/**
	 * Set in onCreate from the "source_navigation_initiator" ordinal in the launch extras. It
	 * stays null when that extra is absent or negative.
	 */
	@JvmField var navigationInitiator: NavEvent? = null
	/**
	 * Read from "value_to_add" only when the initiator is not ROOT_DYNAMIC_URL_SELECTED. getInt
	 * gives 0 if the key is missing.
	 */
	@JvmField var valueToAdd: Int = 0
	/**
	 * Taken from "in_order_flow" whenever launch extras exist, whatever the initiator is.
	 */
	@JvmField var inOrderFlow: Boolean = false
	@JvmField var isLoginPending: Boolean = false
	@JvmField var isDataDownloadPending: Boolean = false
	@JvmField var isDeletionPending: Boolean = false

	/**
	 * This overrides the activity's own startActivity, so the check runs after every launch made
	 * through it. The activity finishes only if the user is authenticated at that moment.
	 */
	override fun startActivity(intent: Intent) {
		super.startActivity(intent)
		// Close the login flow once the user is authenticated.
		if (customerButler.isUserAuthenticated())
			finish()
	}

	override fun onActivityResult(
		requestCode: Int,
		resultCode: Int,
		data: Intent?
	) {
		// Each lookup is by fragment tag. A screen not currently in the fragment manager is
		// skipped by the safe call, so results reach only those of the three that exist.
		super.onActivityResult(requestCode, resultCode, data)
		supportFragmentManager.findFragmentByTag("LoginLandingFragment")
				?.onActivityResult(requestCode, resultCode, data)
		supportFragmentManager.findFragmentByTag("LoginDownloadDataFragment")
				?.onActivityResult(requestCode, resultCode, data)
		supportFragmentManager.findFragmentByTag("LoginDeletionFragment")
				?.onActivityResult(requestCode, resultCode, data)
	}

	/**
	 * These fields are set only after super.onCreate returns. Example: extras with initiator
	 * ordinal 0 and "value_to_add" 5 set navigationInitiator to NavEvent.values()[0]. Unless that
	 * entry is ROOT_DYNAMIC_URL_SELECTED, valueToAdd becomes 5. Otherwise the URL is parsed from
	 * the extras and valueToAdd stays 0.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		intent?.extras?.let {
			it.getInt("source_navigation_initiator", -1).takeIf { i -> i >= 0 }?.let { i ->
				navigationInitiator = NavEvent.values()[i]
				if (navigationInitiator == NavEvent.ROOT_DYNAMIC_URL_SELECTED) {
					readDynamicUrl(it)
				}
				else
					valueToAdd = it.getInt("value_to_add")
			}
			inOrderFlow = it.getBoolean("in_order_flow", false)
		}
	}
}
