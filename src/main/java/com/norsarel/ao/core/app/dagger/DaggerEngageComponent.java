/*
 * Wires the app's object graph. Builder.build gathers ten modules, creating defaults for all but
 * EngageModule, and the constructor turns each module binding into a Provider field, then finishes
 * a later batch in initialize3. Wrapped bindings go through Dagger's DoubleCheck, which runs the
 * underlying factory on the first get() only and returns that cached object afterwards. The
 * constructor calls get() on nothing. The inject methods are the read side: they call get() on
 * those shared fields and assign the results into fields of widgets, an adapter and one tasker.
 * Only the logger and vault factories take another provider, so configuration, logger and vault
 * must be assigned in that order.
 */
package com.norsarel.ao.core.app.dagger;

import app.cache.ImageLoader;
import app.cart.CartItemsValidation;
import api.EngageApiDirector;
import app.checkin.payment.ConnectedPaymentsTasker;
import app.di.AppUtilsKt;
import app.checkin.payment.MenuLoadTasker;
import app.checkin.payment.OrderCheckInTasker;
import app.checkin.payment.TableServiceCheckFlow;
import app.checkout.contract.ActivityLauncher;
import app.checkout.contract.ActivityRouter;
import app.checkout.contract.AddressPicker;
import app.checkout.contract.CheckoutFlow;
import app.checkout.contract.CheckoutState;
import app.checkout.contract.CheckoutSummary;
import app.checkout.contract.CustomerUpdater;
import app.checkout.contract.FavoriteSiteManager;
import app.checkout.contract.GuestCheckout;
import app.checkout.contract.LoginCoordinator;
import app.checkout.contract.OrderListLoader;
import app.checkout.contract.OrderNoteSender;
import app.checkout.contract.PaymentSelector;
import app.checkout.contract.PaymentSubmitter;
import app.checkout.contract.PaymentVerifier;
import app.checkout.tip.DeliveryQuoteSelectionFragment;
import app.checkout.tip.OrderCheckoutFragment;
import app.checkout.tip.OrderReviewFragment;
import app.checkout.tip.PaymentFragment;
import app.checkout.tip.PaymentFragment2;
import app.checkout.tip.TipFragment;
import app.delivery.address.DeliveryAddressFragment;
import app.devsettings.ChangeConfigurationFragment;
import app.devsettings.CustomFontsFragment;
import app.devsettings.DevSettingsFragment;
import app.devsettings.DevSettingsListFragment;
import app.devsettings.FailedApiCallDetailFragment;
import app.devsettings.FailedApiCallsFragment;
import app.dynamicurl.DynamicUrlFragment;
import app.feedback.FeedbackNotifier;
import app.feedback.success.FeedbackFragment;
import app.feedback.success.FeedbackSuccessFragment;
import app.home.HomeFragment;
import app.intro.tour.IntroScreensFragment;
import app.locator.AnalyticsHelper;
import app.locator.ButlerHolder;
import app.locator.FacebookHandler;
import app.locator.LocationHelper;
import app.locator.LocationSearcher;
import app.locator.SignInProvider;
import app.login.account.CollectMoreInfoFragment;
import app.login.account.CustomerSignUpFragment;
import app.login.account.DeleteLoginFragment;
import app.login.account.DownloadDataLoginFragment;
import app.login.account.ForgotPasswordFragment;
import app.login.account.GuestRegistrationFragment;
import app.login.account.LoginFragment;
import app.login.account.LoginLandingFragment;
import app.login.account.LoyaltyLookupFragment;
import app.login.account.LoyaltyLookupPromptFragment;
import app.login.account.LoyaltyLookupVerificationFragment;
import app.login.account.LoyaltyMultipleAccountFragment;
import app.login.account.TwoFactorFragment;
import app.menu.secret.MainMenuFragment2;
import app.menu.secret.SecretMenuFragment;
import app.menu.secret.SubMenuFragment;
import app.navigation.listeners.NavigationMenuFragment;
import app.notification.ChannelSetup;
import app.order.cancel.CheckInConfirmationFragment;
import app.order.cancel.OrderDetailsFragment;
import app.order.delivery.TimeSelectionNavigator;
import app.order.quickreview.QuickOrderReviewFragment;
import app.ordering.selection.MenuSelectionFragment;
import app.ordering.selection.OrderModeSelectionFragment;
import app.ordering.selection.TimeSelectionFragment;
import app.payment.CardPaymentFormatter;
import app.payment.ExpirationDateFormatter;
import app.payment.TablePaymentBase;
import app.site.search.SiteDetailsFragment;
import app.site.search.SiteSearchFragment;
import app.storedvalue.StoredValueFragment;
import app.tableservice.check.ui.CheckCodeFragment;
import app.tableservice.check.ui.QrScannerFragment;
import app.tableservice.check.ui.TableServiceCheckFragment;
import app.tableservice.check.ui.TableServiceSplitCheckFragment;
import app.twitter.CompanyTweetsFragment;
import app.twitter.TweetDetailFragment;
import app.twitter2.TwitterRequestFactory;
import app.ui.account.AccountOverviewFragment;
import app.ui.account.CardManagementFragment;
import app.ui.account.ChangePasswordFragment;
import app.ui.account.CustomerInfoFragment;
import app.ui.account.DataSharingFragment;
import app.ui.account.DownloadDataFinalFragment;
import app.ui.account.ManageAddressFragment;
import app.ui.account.NotificationCenterFragment;
import app.ui.account.PrivacyPolicyFragment;
import app.ui.item.customize.ALaCarteItemFragment;
import app.ui.item.customize.ComboItemFragment;
import app.ui.item.customize.ModifierNestedFragment;
import app.ui.item.customize.NestedModifierFragment;
import app.ui.messagedetail.MessageDetailFragment;
import app.ui.orderhistory.OrderHistoryDetailsFragment;
import app.ui.orderhistory.OrderHistoryPagerFragment;
import app.ui.tint.ThemeTinter;
import loyalty.barcode.BarcodeFragment;

import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.module.ButlerModule;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideAppSessionButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideAvailableFilesButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideCartButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideCheckoutBlockingButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideContentButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideCreateCartElementsButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideCustomerButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideDeviceButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideFeedbackOrderButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideFontButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideJwtButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideLegalButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideLoyaltyBarcodeButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideLoyaltyButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideLoyaltyProfileConfigButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideMenuButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideMessagesButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideOneTimeButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideOrderButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideOrderHistoryButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideOrderSetupAutoSelectionButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideOrderSetupButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvidePaymentButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvidePrimingButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideServerButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideSessionControlsButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideSettingsButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideSiteButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideStoredValueButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideTableServiceButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideTwitterButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvideUpsellButlerFactory;
import com.norsarel.ao.core.app.dagger.module.ButlerModule_ProvidesLocationButlerFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideAssignLoyaltyCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideCheckInOrderCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideConnectedPaymentsCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideDeleteAccountCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideDownloadDataCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideHistoricalOrdersCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideLoadMenuDataCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideLoadPaymentsCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideLoginCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideLoyaltyMemberLookupCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideOrderCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideQuickOrderCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideSaveCustomerAddressCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideSavePaymentsCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideSetFavoriteSitesCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideSignUpCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideSubmitOrderCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideTableServiceCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule_ProvideTableServicePaymentCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideAnalyticsHelperFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideBeaconHelperFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideBraintreeHelperFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideBusFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideColorsManagerFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideCoreConfigurationFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideCustomerVoiceNotificationManagerFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideDeliveryStatusServiceManagerFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideEngageLoggerFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideErrorNotificationManagerFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideFacebookLoginHelperFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideFirebasePerformanceFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideGeocodeHelperFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideGoogleLoginHelperFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideLocalNotificationManagerFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideLocationHelperFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideNavigationDrawerFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideNotificationMessageDialogFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideStringsManagerFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideTableServiceCacheServiceManagerFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideTwitterServiceFactory;
import com.norsarel.ao.core.app.dagger.module.EngageModule_ProvideVaultFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideAddressFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideContentFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideCustomerFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideEmailFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideImageLoaderFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideLoyaltyPlanFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideMenuFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideMoneyFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideNutritionFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideOrderDetailsFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideOrderFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvidePaymentFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvidePromiseTimeFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideSiteFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideTimeFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.FormatterModule_ProvideTwitterFormatterFactory;
import com.norsarel.ao.core.app.dagger.module.NavigationCoordinatorModule;
import com.norsarel.ao.core.app.dagger.module.NavigationCoordinatorModule_ProvideTimeNavigationCoordinatorFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideAccountViewFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideAddressManagementFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideBarcodeFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideCardManagementFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideChangeConfigFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideCollectMorenformationFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideComboCustomizationFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideCompanyTweetsFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideCttFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideCustomFontsFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideDeliveryAddressFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideDeliveryQuoteSelectionFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideDevFailedApiCallDetailFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideDevFailedApiCallsFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideDevSettingFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideDontSellMyDataFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideDownloadDataFinalLandingFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideDropInPaymentFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideEditAccountInfoFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideEmailLoginFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideFeedbackFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideFeedbackSuccessFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideForgotPasswordFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideGuestRegistrationFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideHomeFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideInformationViewPagerFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideLoginAuth2FAFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideLoginChangePasswordFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideLoginDeletionFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideLoginDownloadDataFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideLoginLandingFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideLoyaltyLookupEmailSelectionFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideLoyaltyLookupFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideLoyaltyLookupPromptFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideLoyaltyLookupVerificationFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideMainMenuFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideMenutemFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideMessageDetailFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideMessagesViewFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideModifierCustomizationFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideMultipleMenuListFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideNotificationCenterFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideOrderDetailsFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideOrderHistoryDetailsFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideOrderModeSelectionFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidePaymentFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidePostOrderConfirmationFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidePrivacyPolicyFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideRegistrationFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideSavedAddressFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideSecretMainMenuFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideSettingListFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideSiteDetailsFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideSiteSearchMainFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideSubMenuFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideTableServiceCheckCodeFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideTableServiceCheckFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideTableServiceQRCodeScannerFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideTimeFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideTipFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvideTwitterDetailViewFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidesChangePasswordFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidesDynamicUrlFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidesOrderHistoryViewPagerFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidesOrderReviewFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidesPartialPaymentFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidesPaymentEntryWidgetProviderFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidesPaymentFragmentProviderFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidesPaymentWidgetProviderFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidesQuickOrderReviewFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidesStoredValueFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.UiModule_ProvidetemGroupCustomizationFragmentFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.CustomerTaskerModule;
import com.norsarel.ao.core.app.dagger.module.tasker.CustomerTaskerModule_ProvideDeleteCustomerPaymentTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.CustomerTaskerModule_ProvideDownloadCustomerDataTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.CustomerTaskerModule_ProvideGetCustomerInfoTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.CustomerTaskerModule_ProvideLoadCustomerPaymentTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.CustomerTaskerModule_ProvideLoyaltyEnrollCustomerTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.CustomerTaskerModule_ProvideRegisterCustomerTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.CustomerTaskerModule_ProvideSetCustomerInfoTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.LoyaltyTaskerModule;
import com.norsarel.ao.core.app.dagger.module.tasker.LoyaltyTaskerModule_ProvideAddLoyaltyStoredValueTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.LoyaltyTaskerModule_ProvideGetLoyaltyProfileConfigTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.LoyaltyTaskerModule_ProvideGetLoyaltyProfileTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.LoyaltyTaskerModule_ProvideLoadLoyaltyStoredValueTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.LoyaltyTaskerModule_ProvideLoyaltyBarcodeTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.LoyaltyTaskerModule_ProvideLoyaltyPlanTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.LoyaltyTaskerModule_ProvideTableServiceLoyaltyTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.LoyaltyTaskerModule_ProvideTransformLoyaltyNumberTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.LoyaltyTaskerModule_ProvideUpdateLoyaltyProfileTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.LoyaltyTaskerModule_ProvideVerifyLoyaltyMemberByEmailTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.OrderTaskerModule;
import com.norsarel.ao.core.app.dagger.module.tasker.OrderTaskerModule_ProvideAddCouponToOrderTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.OrderTaskerModule_ProvideCancelOrderTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.OrderTaskerModule_ProvideFavoriteOrdersTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.OrderTaskerModule_ProvideGetOrderTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.OrderTaskerModule_ProvideLoadObmeVoTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.OrderTaskerModule_ProvideRecentOrdersTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.OrderTaskerModule_ProvideRemoveSavedOrderTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.OrderTaskerModule_ProvideSubmitOrderTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideAddDeviceTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideAppReviewTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideAuthenticationTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideBraintreeTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideCalculateTaxAndTotalTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideCartValidationFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideChangePasswordTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideCheckForProfileExistenceTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideDeleteAccountTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideFacebookLoginTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideFirebaseRemoteConfigTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideAldeTorTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideGeocodeTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideGetBaseUriCallTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideGetCdnUrlTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideGetCompanyTwitterFeedTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideGetDeliveryStatusTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideGetMemberObfuscatedEmailsTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideGetPrivacyAgreementContentTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideGetServerTimeTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideGoogleLoginTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideLoadAvailableTimesTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideLoadDeliveryQuotesTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideLoadSettingsTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideLoadSitesTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideLoadSitesWithEstimatesTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideLoadStringsTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideLogoutTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideMergeAlternateAccountTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideMessagesTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideNotifyFeedbackTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvidePasswordResetTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideSavedPaymentInfoTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideSubmitFeedbackTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideTableServiceCheckTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideTableServicePaymentTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideTwitterLoginTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideTwoFactorAuthenticationTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvideUpsellTaskerFactory;
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule_ProvidesGetSiteInstructionsTaskerFactory;
import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.control.analytics.performance.IEngageFirebasePerformance;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.IAppSessionButler;
import com.norsarel.ao.core.control.butler.IAvailableFilesButler;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.ICheckoutBlockingButler;
import com.norsarel.ao.core.control.butler.IContentButler;
import com.norsarel.ao.core.control.butler.ICreateCartElementsButler;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IDeviceButler;
import com.norsarel.ao.core.control.butler.IFeedbackOrderButler;
import com.norsarel.ao.core.control.butler.IFontButler;
import com.norsarel.ao.core.control.butler.ILocationButler;
import com.norsarel.ao.core.control.butler.ILoyaltyBarcodeButler;
import com.norsarel.ao.core.control.butler.ILoyaltyButler;
import com.norsarel.ao.core.control.butler.ILoyaltyProfileConfigButler;
import com.norsarel.ao.core.control.butler.IMenuButler;
import com.norsarel.ao.core.control.butler.IMessagesButler;
import com.norsarel.ao.core.control.butler.IOneTimeButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.IOrderHistoryButler;
import com.norsarel.ao.core.control.butler.IOrderSetupAutoSelectionButler;
import com.norsarel.ao.core.control.butler.IOrderSetupButler;
import com.norsarel.ao.core.control.butler.IPaymentButler;
import com.norsarel.ao.core.control.butler.ISessionControlButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.ISiteButler;
import com.norsarel.ao.core.control.butler.IStoredValueButler;
import com.norsarel.ao.core.control.butler.ITableServiceButler;
import com.norsarel.ao.core.control.butler.ITwitterButler;
import com.norsarel.ao.core.control.butler.IUpsellButler;
import com.norsarel.ao.core.control.butler.impl.JwtButler;
import com.norsarel.ao.core.control.butler.impl.LegalButler;
import com.norsarel.ao.core.control.butler.impl.PrimingButler;
import com.norsarel.ao.core.control.butler.impl.ServerButler;
import com.norsarel.ao.core.control.formatter.IAddressFormatter;
import com.norsarel.ao.core.control.formatter.IContentFormatter;
import com.norsarel.ao.core.control.formatter.ICustomerFormatter;
import com.norsarel.ao.core.control.formatter.IEmailFormatter;
import com.norsarel.ao.core.control.formatter.ILoyaltyPlanFormatter;
import com.norsarel.ao.core.control.formatter.IMenuFormatter;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.control.formatter.INutritionFormatter;
import com.norsarel.ao.core.control.formatter.IOrderFormatter;
import com.norsarel.ao.core.control.formatter.IPaymentFormatter;
import com.norsarel.ao.core.control.formatter.IPromiseTimeFormatter;
import com.norsarel.ao.core.control.formatter.ISiteFormatter;
import com.norsarel.ao.core.control.formatter.ITimeFormatter;
import com.norsarel.ao.core.control.formatter.ITwitterFormatter;
import com.norsarel.ao.core.control.formatter.impl.IOrderDetailsFormatter;
import com.norsarel.ao.core.control.tasker.alternatelogin.IFacebookLoginTasker;
import com.norsarel.ao.core.control.tasker.alternatelogin.IMergeAlternateAccountTasker;
import com.norsarel.ao.core.control.tasker.alternatelogin.impl.IGoogleLoginTasker;
import com.norsarel.ao.core.control.tasker.content.IGetCdnUrlTasker;
import com.norsarel.ao.core.control.tasker.customer.IAuthenticationTasker;
import com.norsarel.ao.core.control.tasker.customer.IChangePasswordTasker;
import com.norsarel.ao.core.control.tasker.customer.IDeleteAccountTasker;
import com.norsarel.ao.core.control.tasker.customer.IDownloadCustomerDataTasker;
import com.norsarel.ao.core.control.tasker.customer.IGetCustomerInfoTasker;
import com.norsarel.ao.core.control.tasker.customer.ILogoutTasker;
import com.norsarel.ao.core.control.tasker.customer.ILoyaltyBarcodeTasker;
import com.norsarel.ao.core.control.tasker.customer.IPasswordResetTasker;
import com.norsarel.ao.core.control.tasker.customer.IRegisterCustomerTasker;
import com.norsarel.ao.core.control.tasker.customer.ISavedPaymentInfoTasker;
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker;
import com.norsarel.ao.core.control.tasker.customer.ITwoFactorAuthenticationTasker;
import com.norsarel.ao.core.control.tasker.device.IAddDeviceTasker;
import com.norsarel.ao.core.control.tasker.firebase.IFirebaseRemoteConfigTasker;
import com.norsarel.ao.core.control.tasker.geocode.IGeocodeTasker;
import com.norsarel.ao.core.control.tasker.launch.IAppReviewTasker;
import com.norsarel.ao.core.control.tasker.launch.ILoadStringsTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ICheckForProfileExistenceTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileConfigTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IGetMemberObfuscatedEmailsTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyEnrollCustomerTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyPlanTasker;
import com.norsarel.ao.core.control.tasker.loyalty.INotifyFeedbackTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ISubmitFeedbackTasker;
import com.norsarel.ao.core.control.tasker.loyalty.ITransformLoyaltyNumberTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IUpdateLoyaltyProfileTasker;
import com.norsarel.ao.core.control.tasker.loyalty.IVerifyLoyaltyMemberByEmailTasker;
import com.norsarel.ao.core.control.tasker.loyalty.impl.TableServiceLoyaltyTasker;
import com.norsarel.ao.core.control.tasker.messages.IMessagesTasker;
import com.norsarel.ao.core.control.tasker.order.IAddCouponToOrderTasker;
import com.norsarel.ao.core.control.tasker.order.ICalculateTaxAndTotalTasker;
import com.norsarel.ao.core.control.tasker.order.ICancelOrderTasker;
import com.norsarel.ao.core.control.tasker.order.IDeletePaymentTasker;
import com.norsarel.ao.core.control.tasker.order.IGetOrderTasker;
import com.norsarel.ao.core.control.tasker.order.ILoadCustomerPaymentTasker;
import com.norsarel.ao.core.control.tasker.order.ISubmitOrderTasker;
import com.norsarel.ao.core.control.tasker.order.ITableServiceCacheServiceManager;
import com.norsarel.ao.core.control.tasker.order.impl.AldeTorTasker;
import com.norsarel.ao.core.control.tasker.order.impl.GetDeliveryStatusTasker;
import com.norsarel.ao.core.control.tasker.order.impl.ILoadDeliveryQuotesTasker;
import com.norsarel.ao.core.control.tasker.order.impl.TableServiceCheckTasker;
import com.norsarel.ao.core.control.tasker.order.service.impl.DeliveryStatusServiceManager;
import com.norsarel.ao.core.control.tasker.orderhistory.IDeleteSavedOrderTasker;
import com.norsarel.ao.core.control.tasker.orderhistory.IGetFavoriteOrdersTasker;
import com.norsarel.ao.core.control.tasker.orderhistory.IGetRecentOrdersTasker;
import com.norsarel.ao.core.control.tasker.payment.IBraintreeTasker;
import com.norsarel.ao.core.control.tasker.payment.ITableServicePaymentTasker;
import com.norsarel.ao.core.control.tasker.privacypolicy.GetPrivacyAgreementContentTasker;
import com.norsarel.ao.core.control.tasker.settings.ILoadSettingsTasker;
import com.norsarel.ao.core.control.tasker.settings.impl.LoadObmeVoTasker;
import com.norsarel.ao.core.control.tasker.site.ILoadSiteInstructionsTasker;
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker;
import com.norsarel.ao.core.control.tasker.site.ILoadSitesWithEstimatesTasker;
import com.norsarel.ao.core.control.tasker.site.impl.GetBaseUriCallTasker;
import com.norsarel.ao.core.control.tasker.storedvalue.IAddLoyaltyStoredValueTasker;
import com.norsarel.ao.core.control.tasker.storedvalue.ILoadStoredValueTasker;
import com.norsarel.ao.core.control.tasker.time.ILoadAvailableTimesTasker;
import com.norsarel.ao.core.control.tasker.time.impl.GetServerTimeTasker;
import com.norsarel.ao.core.control.tasker.twitter.ITwitterLoginTasker;
import com.norsarel.ao.core.control.tasker.twitter.ITwitterTimelineTasker;
import com.norsarel.ao.core.control.tasker.upsell.UpsellTasker;
import com.norsarel.ao.core.storage.Vault;
import com.norsarel.ao.core.ui.base.popup.contract.IErrorNotificationManager;
import com.norsarel.ao.core.ui.base.popup.contract.INotificationMessageDialogFragment;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root component that builds one Provider per binding and exposes each as a public field.
 * Consumers read these fields directly, so every field must be assigned before the instance is
 * shared. Nothing here checks for a field that was left null. Most bindings are wrapped in DoubleCheck,
 * while screen-level bindings are stored as the bare module factory. Which form a binding gets
 * decides whether callers receive a DoubleCheck instance or the factory itself.
 */
public final class DaggerEngageComponent implements EngageComponent {
  /**
   * This field, and each one declared after it down to the stored-value fragment provider, is
   * assigned only in initialize3, which the constructor calls as its final step. Anything the
   * constructor does before that call sees these fields as null. A binding that needs one of them
   * therefore has to be wired inside initialize3, after that field's assignment. Once the
   * constructor returns, all of them hold a provider, bare or wrapped.
   */
  public Provider<IAddDeviceTasker> provideAddDeviceTaskerProvider;
  public Provider<IAddLoyaltyStoredValueTasker> provideAddLoyaltyStoredValueTaskerProvider;
  public Provider<CompanyTweetsFragment> provideCompanyTweetsFragmentProvider;
  public Provider<ITwitterTimelineTasker> provideGetCompanyTwitterFeedTaskerProvider;
  public Provider<LegalButler> provideLegalButlerProvider;
  public Provider<MessageDetailFragment> provideMessageDetailFragmentProvider;
  /**
   * Typed with Object, so get() returns an Object and every reader has to cast it to the screen
   * class it expects. The compiler cannot check that cast here. If the factory yields some other
   * class, the mismatch shows up only as a ClassCastException at the reader's cast, not when the
   * component is built.
   */
  public Provider<Object> provideMessagesViewFragmentProvider;
  public Provider<OrderDetailsFragment> provideOrderDetailsFragmentProvider;
  public Provider<ISavedPaymentInfoTasker> provideSavedPaymentInfoTaskerProvider;
  public Provider<SiteDetailsFragment> provideSiteDetailsFragmentProvider;
  public Provider<SiteSearchFragment> provideSiteSearchMainFragmentProvider;
  public Provider<ITableServiceCacheServiceManager> provideTableServiceCacheServiceManagerProvider;
  public Provider<CheckCodeFragment> provideTableServiceCheckCodeFragmentProvider;
  public Provider<TableServiceCheckFragment> provideTableServiceCheckFragmentProvider;
  public Provider<TableServiceCheckTasker> provideTableServiceCheckTaskerProvider;
  public Provider<TableServiceCheckFlow> provideTableServiceCoordinatorProvider;
  public Provider<TableServiceLoyaltyTasker> provideTableServiceLoyaltyTaskerProvider;
  public Provider<ITableServicePaymentTasker> provideTableServicePaymentTaskerProvider;
  /**
   * One of exactly five UiModule bindings wrapped in DoubleCheck: the payment entry widget,
   * payment fragment, payment widget, split-check fragment and this QR scanner fragment. Every
   * other UiModule binding is stored bare. So within one component, every get() here after the
   * first returns the same QrScannerFragment object, rather than whatever UiModule's factory
   * yields per call.
   */
  public Provider<QrScannerFragment> provideTableServiceQRCodeScannerFragmentProvider;
  public Provider<ITwitterButler> provideTwitterButlerProvider;
  public Provider<TweetDetailFragment> provideTwitterDetailViewFragmentProvider;
  public Provider<ITwitterFormatter> provideTwitterFormatterProvider;
  public Provider<ITwitterLoginTasker> provideTwitterLoginTaskerProvider;
  public Provider<TwitterRequestFactory> provideTwitterServiceProvider;
  public Provider<DynamicUrlFragment> providesDynamicUrlFragmentProvider;
  /**
   * Wrapped in DoubleCheck inside initialize3, so the split-check fragment is cached per
   * component. Code that asks for it more than once receives the same
   * TableServiceSplitCheckFragment object each time, carrying whatever state its previous use left
   * in it, unlike the check and check-code screens declared beside it.
   */
  public Provider<TableServiceSplitCheckFragment> providesPartialPaymentFragmentProvider;
  public Provider<QuickOrderReviewFragment> providesQuickOrderReviewFragmentProvider;
  public Provider<StoredValueFragment> providesStoredValueFragmentProvider;
  /**
   * inject(ConnectedPaymentsTasker) hands this module to AppUtilsKt.provideContext on every call,
   * so the injected context comes straight from the module given to the builder rather than from a
   * provider field. Being final, it stays the same module object for the life of the component,
   * even if the Builder that produced it is later given a different EngageModule.
   */
  public final EngageModule engageModule;
  /**
   * Kept as final fields together with engageModule. The butler, order tasker, customer tasker,
   * loyalty tasker and UI modules are not stored and exist only as constructor parameters;
   * initialize3 receives the butler, loyalty tasker and UI modules again as arguments. Code
   * outside those two methods can reach bindings of the unstored modules only through the provider
   * fields built from them.
   */
  public final TaskerModule taskerModule;
  public final FormatterModule formatterModule;
  public final NavigationCoordinatorModule navigationCoordinatorModule;
  public final CoordinatorModule coordinatorModule;
  /**
   * Must be assigned before the logger binding is wired, because the logger factory is constructed
   * with this field's value. Wired the other way round, the logger factory would be handed null
   * instead of a provider. Being cached, it yields one configuration object per component for
   * every reader that calls get().
   */
  public Provider<CoreConfiguration> provideCoreConfigurationProvider;
  public Provider<ServerButler> provideServerButlerProvider;
  public Provider<ISettingsButler> provideSettingsButlerProvider;
  /**
   * Otto event bus. DoubleCheck makes this field return a single Bus per component, so
   * ConnectedPaymentsTasker and StoreInfoDetailsWidget, which both receive it through inject, hold
   * the same Bus object. A second component built from the same Builder gets its own DoubleCheck,
   * and whether that yields a different Bus depends on EngageModule.
   */
  public Provider<Bus> provideBusProvider;
  public Provider<ICustomerButler> provideCustomerButlerProvider;
  public Provider<FavoriteSiteManager> provideSetFavoriteSitesCoordinatorProvider;
  public Provider<ImageLoader> provideImageLoaderProvider;
  public Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
  public Provider<IAppReviewTasker> provideAppReviewTaskerProvider;
  public Provider<IAppSessionButler> provideAppSessionButlerProvider;
  /**
   * Same LocationHelper type as provideLocationHelperProvider, but built from a different
   * EngageModule factory and wrapped in its own DoubleCheck. The two caches are independent. Code
   * that needs a LocationHelper must choose which field it reads, and it may hold a different
   * object from code that reads the other field.
   */
  public Provider<LocationHelper> provideBeaconHelperProvider;
  public Provider<ICartButler> provideCartButlerProvider;
  /**
   * Read as colorsManager by four inject methods: StoreDetailsAdapter, StoreInfoDetailsWidget,
   * CurrentLocationWidget and CustomSiteSearchView. Whichever of those calls runs first triggers
   * the one factory call that creates the ThemeTinter. The rest receive that same cached instance.
   */
  public Provider<ThemeTinter> provideColorsManagerProvider;
  public Provider<IContentButler> provideContentButlerProvider;
  /**
   * One of three EngageModule bindings stored as a bare factory, together with the navigation
   * drawer fragment and the notification message dialog fragment. Every other EngageModule binding
   * in the component is wrapped in DoubleCheck.
   */
  public Provider<IErrorNotificationManager> provideErrorNotificationManagerProvider;
  public Provider<IGetCustomerInfoTasker> provideGetCustomerInfoTaskerProvider;
  public Provider<ILoadSettingsTasker> provideLoadSettingsTaskerProvider;
  public Provider<ILoadStringsTasker> provideLoadStringsTaskerProvider;
  public Provider<ILogoutTasker> provideLogoutTaskerProvider;
  /**
   * Comes from EngageModule rather than UiModule, yet it is stored unwrapped like the UiModule
   * screens. Each get() on this field therefore calls the EngageModule factory directly, with no
   * caching added by the component.
   */
  public Provider<NavigationMenuFragment> provideNavigationDrawerFragmentProvider;
  public Provider<PrimingButler> providePrimingButlerProvider;
  public Provider<ISessionControlButler> provideSessionControlsButlerProvider;
  /**
   * The binding most shared by the inject methods. ConnectedPaymentsTasker, StoreDetailsAdapter,
   * StoreDetailsWidget, StoreInfoDetailsWidget and CustomSiteSearchView each receive it. All five
   * get the one cached IStringsManager of this component, so any state that object holds is seen
   * by every one of them.
   */
  public Provider<IStringsManager> provideStringsManagerProvider;
  public Provider<AccountOverviewFragment> provideAccountViewFragmentProvider;
  public Provider<ManageAddressFragment> provideAddressManagementFragmentProvider;
  /**
   * Fully qualified because two classes named DeliveryAddressFragment are in use: this one from
   * app.ui.account, and the imported app.delivery.address one returned by
   * provideDeliveryAddressFragmentProvider. The two fields are unrelated bindings from different
   * UiModule factories. Both are stored bare.
   */
  public Provider<app.ui.account.DeliveryAddressFragment> provideSavedAddressFragmentProvider;
  public Provider<CardManagementFragment> provideCardManagementFragmentProvider;
  public Provider<ChangePasswordFragment> providesChangePasswordFragmentProvider;
  public Provider<DataSharingFragment> provideDontSellMyDataFragmentProvider;
  public Provider<DownloadDataFinalFragment> provideDownloadDataFinalLandingProvider;
  public Provider<CustomerInfoFragment> provideEditAccountInfoFragmentProvider;
  public Provider<PrivacyPolicyFragment> providePrivacyPolicyFragmentProvider;
  public Provider<NotificationCenterFragment> provideNotificationCenterFragmentProvider;
  /**
   * Its factory is built from provideCoreConfigurationProvider, so that field must already be set
   * when the logger binding is wired. The logger binding in turn feeds the vault factory, which
   * makes this the middle link of the only chain of provider-to-provider dependencies in the
   * component.
   */
  public Provider<EngageLogger> provideEngageLoggerProvider;
  public Provider<ILoyaltyBarcodeTasker> provideLoyaltyBarcodeTaskerProvider;
  public Provider<IFontButler> provideFontButlerProvider;
  public Provider<ILoyaltyButler> provideLoyaltyButlerProvider;
  public Provider<ILoyaltyPlanFormatter> provideLoyaltyPlanFormatterProvider;
  public Provider<IMessagesButler> provideMessagesButlerProvider;
  public Provider<ICustomerFormatter> provideCustomerFormatterProvider;
  public Provider<ITimeFormatter> provideTimeFormatterProvider;
  public Provider<LocationSearcher> provideGeocodeHelperProvider;
  public Provider<IAddressFormatter> provideAddressFormatterProvider;
  public Provider<AddressPicker> provideSaveCustomerAddressCoordinatorProvider;
  public Provider<ISetCustomerInfoTasker> provideSetCustomerInfoTaskerProvider;
  public Provider<IDeletePaymentTasker> provideDeleteCustomerPaymentTaskerProvider;
  public Provider<PaymentSelector> provideLoadPaymentsCoordinatorProvider;
  public Provider<PaymentSubmitter> provideSavePaymentsCoordinatorProvider;
  public Provider<IChangePasswordTasker> provideChangePasswordTaskerProvider;
  public Provider<IMessagesTasker> provideMessagesTaskerProvider;
  public Provider<ILoyaltyProfileConfigButler> provideLoyaltyProfileConfigButlerProvider;
  public Provider<IPaymentFormatter> providePaymentFormatterProvider;
  public Provider<GetPrivacyAgreementContentTasker> provideGetPrivacyAgreementContentTaskerProvider;
  public Provider<IMoneyFormatter> provideMoneyFormatterProvider;
  public Provider<IMenuFormatter> provideMenuFormatterProvider;
  /**
   * The last link of that chain. The vault factory is built from provideEngageLoggerProvider, so
   * the logger's DoubleCheck must already be stored when the vault is wired. Configuration, logger
   * and vault therefore have to keep that relative order in the constructor, though other bindings
   * may sit between them.
   */
  public Provider<Vault> provideVaultProvider;
  public Provider<IOrderButler> provideOrderButlerProvider;
  public Provider<ISiteButler> provideSiteButlerProvider;
  public Provider<IMenuButler> provideMenuButlerProvider;
  public Provider<IOrderSetupButler> provideOrderSetupButlerProvider;
  public Provider<ICreateCartElementsButler> provideCreateCartElementsButlerProvider;
  public Provider<ICheckoutBlockingButler> provideCheckoutBlockingButlerProvider;
  public Provider<ILoadDeliveryQuotesTasker> provideLoadDeliveryQuotesTaskerProvider;
  public Provider<ISiteFormatter> provideSiteFormatterProvider;
  public Provider<IUpsellButler> provideUpsellButlerProvider;
  public Provider<UpsellTasker> provideUpsellTaskerProvider;
  public Provider<IFirebaseRemoteConfigTasker> provideFirebaseRemoteConfigTaskerProvider;
  public Provider<IAvailableFilesButler> provideAvailableFilesButlerProvider;
  public Provider<BarcodeFragment> provideBarcodeFragmentProvider;
  public Provider<IDeviceButler> provideDeviceButlerProvider;
  public Provider<ILocationButler> providesLocationButlerProvider;
  public Provider<IOrderHistoryButler> provideOrderHistoryButlerProvider;
  public Provider<ILoadSitesTasker> provideLoadSitesTaskerProvider;
  public Provider<ILoyaltyEnrollCustomerTasker> provideLoyaltyEnrollCustomerTaskerProvider;
  public Provider<IAuthenticationTasker> provideAuthenticationTaskerProvider;
  public Provider<IMergeAlternateAccountTasker> provideMergeAlternateAccountTaskerProvider;
  public Provider<ITwoFactorAuthenticationTasker> provideTwoFactorAuthenticationTaskerProvider;
  public Provider<FacebookHandler> provideFacebookLoginHelperProvider;
  public Provider<SignInProvider> provideGoogleLoginHelperProvider;
  public Provider<ILoyaltyBarcodeButler> provideLoyaltyBarcodeButlerProvider;
  public Provider<IPaymentButler> providePaymentButlerProvider;
  public Provider<IStoredValueButler> provideStoredValueButlerProvider;
  public Provider<JwtButler> provideJwtButlerProvider;
  public Provider<IGetLoyaltyProfileTasker> provideGetLoyaltyProfileTaskerProvider;
  public Provider<IRegisterCustomerTasker> provideRegisterCustomerTaskerProvider;
  public Provider<IUpdateLoyaltyProfileTasker> provideUpdateLoyaltyProfileTaskerProvider;
  public Provider<IDeleteAccountTasker> provideDeleteAccountTaskerProvider;
  public Provider<IFacebookLoginTasker> provideFacebookLoginTaskerProvider;
  public Provider<IGoogleLoginTasker> provideGoogleLoginTaskerProvider;
  public Provider<IDownloadCustomerDataTasker> provideDownloadCustomerDataTaskerProvider;
  public Provider<IFeedbackOrderButler> provideFeedbackOrderButlerProvider;
  public Provider<ChangeConfigurationFragment> provideChangeConfigFragmentProvider;
  public Provider<CustomFontsFragment> provideCustomFontsFragmentProvider;
  public Provider<FailedApiCallsFragment> provideDevFailedApiCallsFragmentProvider;
  public Provider<FailedApiCallDetailFragment> provideDevFailedApiCallDetailFragmentProvider;
  public Provider<DevSettingsFragment> provideDevSettingFragmentProvider;
  public Provider<DevSettingsListFragment> provideSettingListFragmentProvider;
  public Provider<FeedbackNotifier> provideCustomerVoiceNotificationManagerProvider;
  public Provider<FeedbackFragment> provideFeedbackFragmentProvider;
  public Provider<FeedbackSuccessFragment> provideFeedbackSuccessFragmentProvider;
  public Provider<INotifyFeedbackTasker> provideNotifyFeedbackTaskerProvider;
  public Provider<ISubmitFeedbackTasker> provideSubmitFeedbackTaskerProvider;
  public Provider<HomeFragment> provideHomeFragmentProvider;
  public Provider<LoadObmeVoTasker> provideLoadObmeVoTaskerProvider;
  public Provider<IOrderSetupAutoSelectionButler> provideOrderSetupAutoSelectionButlerProvider;
  public Provider<IOneTimeButler> provideOneTimeButlerProvider;
  public Provider<IntroScreensFragment> provideInformationViewPagerFragmentProvider;
  public Provider<IEmailFormatter> provideEmailFormatterProvider;
  public Provider<GetBaseUriCallTasker> provideGetBaseUriCallTaskerProvider;
  public Provider<IGetCdnUrlTasker> provideGetCdnUrlTaskerProvider;
  public Provider<IGetOrderTasker> provideGetOrderTaskerProvider;
  public Provider<GetServerTimeTasker> provideGetServerTimeTaskerProvider;
  public Provider<ChannelSetup> provideLocalNotificationManagerProvider;
  public Provider<CheckoutSummary> provideSubmitOrderCoordinatorProvider;
  public Provider<LoginCoordinator> provideLoginCoordinatorProvider;
  public Provider<CustomerUpdater> provideSignUpCoordinatorProvider;
  public Provider<IPasswordResetTasker> providePasswordResetTaskerProvider;
  public Provider<CollectMoreInfoFragment> provideCollectMorenformationFragmentProvider;
  public Provider<LoginFragment> provideEmailLoginFragmentProvider;
  public Provider<ForgotPasswordFragment> provideForgotPasswordFragmentProvider;
  public Provider<TwoFactorFragment> provideLoginAuth2FAFragmentProvider;
  /**
   * Fully qualified because app.ui.account also has a ChangePasswordFragment, which is the type of
   * providesChangePasswordFragmentProvider. The two fields come from different UiModule factories
   * and return different classes despite the shared simple name. Each is stored bare.
   */
  public Provider<app.login.account.ChangePasswordFragment> provideLoginChangePasswordFragmentProvider;
  public Provider<DeleteLoginFragment> provideLoginDeletionFragmentProvider;
  public Provider<DownloadDataLoginFragment> provideLoginDownloadDataFragmentProvider;
  public Provider<LoginLandingFragment> provideLoginLandingFragmentProvider;
  public Provider<LoyaltyLookupFragment> provideLoyaltyLookupFragmentProvider;
  public Provider<LoyaltyLookupPromptFragment> provideLoyaltyLookupPromptProvider;
  public Provider<LoyaltyMultipleAccountFragment> provideLoyaltyLookupEmailSelectionFragmentProvider;
  public Provider<LoyaltyLookupVerificationFragment> provideLoyaltyLookupVerificationFragmentProvider;
  public Provider<CustomerSignUpFragment> provideRegistrationFragmentProvider;
  public Provider<GuestRegistrationFragment> provideGuestRegistrationFragmentProvider;
  public Provider<ActivityLauncher> provideDeleteAccountCoordinatorProvider;
  public Provider<ActivityRouter> provideDownloadDataCoordinatorProvider;
  public Provider<IGetLoyaltyProfileConfigTasker> provideGetLoyaltyProfileConfigTaskerProvider;
  public Provider<ICheckForProfileExistenceTasker> provideCheckForProfileExistenceTaskerProvider;
  public Provider<ITransformLoyaltyNumberTasker> provideTransformLoyaltyNumberTaskerProvider;
  public Provider<ILoyaltyPlanTasker> provideLoyaltyPlanTaskerProvider;
  public Provider<ILoadStoredValueTasker> provideLoadLoyaltyStoredValueTaskerProvider;
  public Provider<OrderNoteSender> provideAssignLoyaltyCoordinatorProvider;
  public Provider<IGetMemberObfuscatedEmailsTasker> provideGetMemberObfuscatedEmailsTaskerProvider;
  public Provider<GuestCheckout> provideLoyaltyMemberLookupCoordinatorProvider;
  public Provider<IVerifyLoyaltyMemberByEmailTasker> provideVerifyLoyaltyMemberByEmailTaskerProvider;
  public Provider<IEngageFirebasePerformance> provideFirebasePerformanceProvider;
  public Provider<AldeTorTasker> provideAldeTorTaskerProvider;
  public Provider<ICalculateTaxAndTotalTasker> provideCalculateTaxAndTotalTaskerProvider;
  public Provider<GetDeliveryStatusTasker> provideGetDeliveryStatusTaskerProvider;
  public Provider<CheckoutFlow> provideOrderCoordinatorProvider;
  public Provider<ILoadAvailableTimesTasker> provideLoadAvailableTimesTaskerProvider;
  public Provider<ISubmitOrderTasker> provideSubmitOrderTaskerProvider;
  public Provider<INutritionFormatter> provideNutritionFormatterProvider;
  public Provider<IOrderFormatter> provideOrderFormatterProvider;
  public Provider<IGeocodeTasker> provideGeocodeTaskerProvider;
  public Provider<TimeSelectionNavigator> provideTimeNavigationCoordinatorProvider;
  /**
   * This DeliveryAddressFragment is the imported app.delivery.address class. It is distinct from
   * the app.ui.account class held by provideSavedAddressFragmentProvider.
   */
  public Provider<DeliveryAddressFragment> provideDeliveryAddressFragmentProvider;
  public Provider<MenuSelectionFragment> provideMultipleMenuListProvider;
  public Provider<OrderModeSelectionFragment> provideOrderModeSelectionFragmentProvider;
  public Provider<TimeSelectionFragment> provideTimeFragmentProvider;
  public Provider<ALaCarteItemFragment> provideMenutemFragmentProvider;
  public Provider<ComboItemFragment> provideComboCustomizationFragmentProvider;
  public Provider<NestedModifierFragment> providetemGroupCustomizationFragmentProvider;
  public Provider<MainMenuFragment2> provideMainMenuFragmentProvider;
  public Provider<ModifierNestedFragment> provideModifierCustomizationFragmentProvider;
  public Provider<SubMenuFragment> provideSubMenuFragmentProvider;
  public Provider<SecretMenuFragment> provideSecretMainMenuFragmentProvider;
  public Provider<MenuLoadTasker> provideLoadMenuDataCoordinatorProvider;
  public Provider<IContentFormatter> provideContentFormatterProvider;
  public Provider<IPromiseTimeFormatter> providePromiseTimeFormatterProvider;
  public Provider<CartItemsValidation> provideCartValidationProvider;
  public Provider<ILoadSitesWithEstimatesTasker> provideLoadSitesWithEstimatesTaskerProvider;
  /**
   * Typed as the INotificationMessageDialogFragment interface and stored as the bare EngageModule
   * factory. Callers get whatever that factory returns on each get(), and they see only the
   * interface's members unless they cast.
   */
  public Provider<INotificationMessageDialogFragment> provideNotificationMessageDialogFragmentProvider;
  public Provider<IGetFavoriteOrdersTasker> provideFavoriteOrdersTaskerProvider;
  public Provider<IGetRecentOrdersTasker> provideRecentOrdersTaskerProvider;
  public Provider<IDeleteSavedOrderTasker> provideRemoveSavedOrderTaskerProvider;
  public Provider<OrderHistoryDetailsFragment> provideOrderHistoryDetailsFragmentProvider;
  public Provider<OrderHistoryPagerFragment> providesOrderHistoryViewPagerFragmentProvider;
  public Provider<OrderListLoader> provideHistoricalOrdersCoordinatorProvider;
  public Provider<CheckoutState> provideQuickOrderCoordinatorProvider;
  public Provider<ILoadCustomerPaymentTasker> provideLoadCustomerPaymentTaskerProvider;
  public Provider<ConnectedPaymentsTasker> provideConnectedPaymentsCoordinatorProvider;
  public Provider<ITableServiceButler> provideTableServiceButlerProvider;
  public Provider<ButlerHolder> provideBraintreeHelperProvider;
  public Provider<DeliveryQuoteSelectionFragment> provideDeliveryQuoteSelectionFragmentProvider;
  public Provider<OrderCheckoutFragment> provideCttFragmentProvider;
  public Provider<PaymentFragment> provideDropInPaymentFragmentProvider;
  public Provider<PaymentFragment2> providePaymentFragmentProvider;
  public Provider<OrderReviewFragment> providesOrderReviewFragmentProvider;
  public Provider<TipFragment> provideTipFragmentProvider;
  /**
   * Declared as ExpirationDateFormatter and cached by DoubleCheck. Every reader within a component
   * therefore shares one formatter object and any state it keeps, whereas the checkout screens
   * created just before it are bare.
   */
  public Provider<ExpirationDateFormatter> providesPaymentEntryWidgetProvider;
  public Provider<IAddCouponToOrderTasker> provideAddCouponToOrderTaskerProvider;
  public Provider<PaymentVerifier> provideTableServicePaymentCoordinatorProvider;
  /**
   * Cached TablePaymentBase: every get() after the first returns the same object. That sets it
   * apart from the table service check and check-code screens, which are stored bare.
   */
  public Provider<TablePaymentBase> providesPaymentFragmentProvider;
  public Provider<IBraintreeTasker> provideBraintreeTaskerProvider;
  /**
   * Declared as CardPaymentFormatter and cached in the same way as the payment entry binding. For
   * example, two get() calls made from different screens in one component return the identical
   * object.
   */
  public Provider<CardPaymentFormatter> providesPaymentWidgetProvider;
  /**
   * Second LocationHelper binding; see provideBeaconHelperProvider. Each of the two fields has its
   * own DoubleCheck, so reading this one never creates or returns the other's instance.
   */
  public Provider<LocationHelper> provideLocationHelperProvider;
  public Provider<ILoadSiteInstructionsTasker> providesGetSiteInstructionsTaskerProvider;
  public Provider<IOrderDetailsFormatter> provideOrderDetailsFormatterProvider;
  public Provider<ICancelOrderTasker> provideCancelOrderTaskerProvider;
  public Provider<OrderCheckInTasker> provideCheckInOrderCoordinatorProvider;
  public Provider<DeliveryStatusServiceManager> provideDeliveryStatusServiceManagerProvider;
  public Provider<CheckInConfirmationFragment> providePostOrderConfirmationFragmentProvider;

  /**
   * Expects all ten modules to be non-null, which build() ensures by checking EngageModule and
   * defaulting the rest. It stores five modules and then creates the bindings one by one. None of
   * the steps calls get(), so only factory and DoubleCheck objects are made here, and each service
   * waits until it is first requested. It ends by handing the remaining batch to initialize3,
   * after which every provider field is set.
   */
  public DaggerEngageComponent(EngageModule engageModule, ButlerModule butlerModule,
      CoordinatorModule coordinatorModule, FormatterModule formatterModule,
      TaskerModule taskerModule, OrderTaskerModule orderTaskerModule,
      CustomerTaskerModule customerTaskerModule, LoyaltyTaskerModule loyaltyTaskerModule,
      UiModule uiModule, NavigationCoordinatorModule navigationCoordinatorModule) {
    this.engageModule = engageModule;
    this.taskerModule = taskerModule;
    this.formatterModule = formatterModule;
    this.navigationCoordinatorModule = navigationCoordinatorModule;
    this.coordinatorModule = coordinatorModule;
    // Locals such as this one are raw Provider, so storing the DoubleCheck in a typed field is an
    // unchecked conversion. The compiler cannot catch a factory that produces the wrong type. The
    // mistake would surface as a ClassCastException where a caller uses the result of get(), not
    // here.
    Provider coreConfigurationFactory = new EngageModule_ProvideCoreConfigurationFactory(engageModule);
    // This wrap-unless-already-wrapped step repeats for nearly every binding: DoubleCheck.provider
    // stores a factory that is already a DoubleCheck as-is, so it is never wrapped twice.
    this.provideCoreConfigurationProvider = DoubleCheck.provider(coreConfigurationFactory);
    // Every ButlerModule binding in the component, 33 in all, is wrapped this way. Each butler is
    // therefore created at most once per component, on the first get(), and shared by all readers.
    // A butler that is never requested is never built.
    Provider serverButlerFactory = new ButlerModule_ProvideServerButlerFactory(butlerModule);
    provideServerButlerProvider = DoubleCheck.provider(serverButlerFactory);
    Provider settingsButlerFactory = new ButlerModule_ProvideSettingsButlerFactory(butlerModule);
    provideSettingsButlerProvider = DoubleCheck.provider(settingsButlerFactory);
    Provider busFactory = new EngageModule_ProvideBusFactory(engageModule);
    provideBusProvider = DoubleCheck.provider(busFactory);
    Provider customerButlerFactory = new ButlerModule_ProvideCustomerButlerFactory(butlerModule);
    provideCustomerButlerProvider = DoubleCheck.provider(customerButlerFactory);
    Provider setFavoriteSitesCoordinatorFactory =
        new CoordinatorModule_ProvideSetFavoriteSitesCoordinatorFactory(coordinatorModule);
    // CoordinatorModule bindings are all wrapped like the butlers, so each coordinator is one
    // shared object per component rather than one per caller. Any state a coordinator carries
    // between calls is therefore shared by every screen or tasker that reads its field.
    provideSetFavoriteSitesCoordinatorProvider = DoubleCheck.provider(setFavoriteSitesCoordinatorFactory);
    Provider imageLoaderFactory = new FormatterModule_ProvideImageLoaderFactory(formatterModule);
    // Cached image loader. StoreInfoDetailsWidget is the inject target that reads it, and it
    // receives the same ImageLoader on every injection within a component.
    provideImageLoaderProvider = DoubleCheck.provider(imageLoaderFactory);
    Provider analyticsHelperFactory = new EngageModule_ProvideAnalyticsHelperFactory(engageModule);
    provideAnalyticsHelperProvider = DoubleCheck.provider(analyticsHelperFactory);
    // Every TaskerModule binding is wrapped as well. For example, two separate get() calls on
    // provideAppReviewTaskerProvider call the factory once, on the first request, and both return
    // that one tasker.
    Provider appReviewTaskerFactory = new TaskerModule_ProvideAppReviewTaskerFactory(taskerModule);
    provideAppReviewTaskerProvider = DoubleCheck.provider(appReviewTaskerFactory);
    Provider appSessionButlerFactory = new ButlerModule_ProvideAppSessionButlerFactory(butlerModule);
    provideAppSessionButlerProvider = DoubleCheck.provider(appSessionButlerFactory);
    Provider beaconHelperFactory = new EngageModule_ProvideBeaconHelperFactory(engageModule);
    provideBeaconHelperProvider = DoubleCheck.provider(beaconHelperFactory);
    Provider cartButlerFactory = new ButlerModule_ProvideCartButlerFactory(butlerModule);
    provideCartButlerProvider = DoubleCheck.provider(cartButlerFactory);
    Provider colorsManagerFactory = new EngageModule_ProvideColorsManagerFactory(engageModule);
    provideColorsManagerProvider = DoubleCheck.provider(colorsManagerFactory);
    Provider contentButlerFactory = new ButlerModule_ProvideContentButlerFactory(butlerModule);
    provideContentButlerProvider = DoubleCheck.provider(contentButlerFactory);
    // The error notification manager is stored as the bare factory, without DoubleCheck. Whether
    // repeated get() calls reuse an instance therefore depends only on EngageModule's factory.
    provideErrorNotificationManagerProvider =
        new EngageModule_ProvideErrorNotificationManagerFactory(engageModule);
    // CustomerTaskerModule is only a constructor parameter and is not passed to initialize3. Each
    // of its seven bindings is therefore created here in the constructor. Adding one inside
    // initialize3 would first require that module in initialize3's parameter list.
    Provider getCustomerInfoTaskerFactory =
        new CustomerTaskerModule_ProvideGetCustomerInfoTaskerFactory(customerTaskerModule);
    provideGetCustomerInfoTaskerProvider = DoubleCheck.provider(getCustomerInfoTaskerFactory);
    Provider loadSettingsTaskerFactory = new TaskerModule_ProvideLoadSettingsTaskerFactory(taskerModule);
    provideLoadSettingsTaskerProvider = DoubleCheck.provider(loadSettingsTaskerFactory);
    Provider loadStringsTaskerFactory = new TaskerModule_ProvideLoadStringsTaskerFactory(taskerModule);
    provideLoadStringsTaskerProvider = DoubleCheck.provider(loadStringsTaskerFactory);
    Provider logoutTaskerFactory = new TaskerModule_ProvideLogoutTaskerFactory(taskerModule);
    provideLogoutTaskerProvider = DoubleCheck.provider(logoutTaskerFactory);
    // Bare EngageModule factory, so get() on the navigation drawer provider passes straight
    // through to that factory, with no caching by this component.
    provideNavigationDrawerFragmentProvider =
        new EngageModule_ProvideNavigationDrawerFragmentFactory(engageModule);
    Provider primingButlerFactory = new ButlerModule_ProvidePrimingButlerFactory(butlerModule);
    providePrimingButlerProvider = DoubleCheck.provider(primingButlerFactory);
    Provider sessionControlsButlerFactory = new ButlerModule_ProvideSessionControlsButlerFactory(butlerModule);
    provideSessionControlsButlerProvider = DoubleCheck.provider(sessionControlsButlerFactory);
    Provider stringsManagerFactory = new EngageModule_ProvideStringsManagerFactory(engageModule);
    provideStringsManagerProvider = DoubleCheck.provider(stringsManagerFactory);
    // UI fragment bindings in this block are assigned as raw UiModule factories, with no DoubleCheck
    // wrapper. To change one to the wrapped form, use the same instanceof pattern as the butler
    // bindings.
    provideAccountViewFragmentProvider = new UiModule_ProvideAccountViewFragmentFactory(uiModule);
    provideAddressManagementFragmentProvider = new UiModule_ProvideAddressManagementFragmentFactory(uiModule);
    provideSavedAddressFragmentProvider = new UiModule_ProvideSavedAddressFragmentFactory(uiModule);
    provideCardManagementFragmentProvider = new UiModule_ProvideCardManagementFragmentFactory(uiModule);
    providesChangePasswordFragmentProvider = new UiModule_ProvidesChangePasswordFragmentFactory(uiModule);
    provideDontSellMyDataFragmentProvider = new UiModule_ProvideDontSellMyDataFragmentFactory(uiModule);
    provideDownloadDataFinalLandingProvider = new UiModule_ProvideDownloadDataFinalLandingFactory(uiModule);
    provideEditAccountInfoFragmentProvider = new UiModule_ProvideEditAccountInfoFragmentFactory(uiModule);
    providePrivacyPolicyFragmentProvider = new UiModule_ProvidePrivacyPolicyFragmentFactory(uiModule);
    provideNotificationCenterFragmentProvider = new UiModule_ProvideNotificationCenterFragmentFactory(uiModule);
    // Local copy that shadows the field of the same name for the rest of the constructor. The
    // field is not reassigned later, so the local and the field refer to the same DoubleCheck. If
    // the field were ever reassigned after this point, code using the bare name here would still
    // see the old provider.
    Provider<CoreConfiguration> provideCoreConfigurationProvider = this.provideCoreConfigurationProvider;
    // The logger factory is given the configuration provider, not a configuration object. No get()
    // is called here, so when the configuration gets built is left to that factory and the
    // logger's DoubleCheck.
    Provider engageLoggerFactory = new EngageModule_ProvideEngageLoggerFactory(engageModule,
        provideCoreConfigurationProvider);
    this.provideEngageLoggerProvider = DoubleCheck.provider(engageLoggerFactory);
    Provider loyaltyBarcodeTaskerFactory =
        new LoyaltyTaskerModule_ProvideLoyaltyBarcodeTaskerFactory(loyaltyTaskerModule);
    provideLoyaltyBarcodeTaskerProvider = DoubleCheck.provider(loyaltyBarcodeTaskerFactory);
    Provider fontButlerFactory = new ButlerModule_ProvideFontButlerFactory(butlerModule);
    provideFontButlerProvider = DoubleCheck.provider(fontButlerFactory);
    Provider loyaltyButlerFactory = new ButlerModule_ProvideLoyaltyButlerFactory(butlerModule);
    provideLoyaltyButlerProvider = DoubleCheck.provider(loyaltyButlerFactory);
    // All FormatterModule bindings are cached, from the image loader to the twitter formatter
    // created in initialize3. Each formatter is built on its first request and then shared by
    // every reader in the component.
    Provider loyaltyPlanFormatterFactory = new FormatterModule_ProvideLoyaltyPlanFormatterFactory(formatterModule);
    provideLoyaltyPlanFormatterProvider = DoubleCheck.provider(loyaltyPlanFormatterFactory);
    Provider messagesButlerFactory = new ButlerModule_ProvideMessagesButlerFactory(butlerModule);
    provideMessagesButlerProvider = DoubleCheck.provider(messagesButlerFactory);
    Provider customerFormatterFactory = new FormatterModule_ProvideCustomerFormatterFactory(formatterModule);
    provideCustomerFormatterProvider = DoubleCheck.provider(customerFormatterFactory);
    Provider timeFormatterFactory = new FormatterModule_ProvideTimeFormatterFactory(formatterModule);
    provideTimeFormatterProvider = DoubleCheck.provider(timeFormatterFactory);
    Provider geocodeHelperFactory = new EngageModule_ProvideGeocodeHelperFactory(engageModule);
    provideGeocodeHelperProvider = DoubleCheck.provider(geocodeHelperFactory);
    Provider addressFormatterFactory = new FormatterModule_ProvideAddressFormatterFactory(formatterModule);
    provideAddressFormatterProvider = DoubleCheck.provider(addressFormatterFactory);
    Provider saveCustomerAddressCoordinatorFactory =
        new CoordinatorModule_ProvideSaveCustomerAddressCoordinatorFactory(coordinatorModule);
    provideSaveCustomerAddressCoordinatorProvider = DoubleCheck.provider(saveCustomerAddressCoordinatorFactory);
    Provider setCustomerInfoTaskerFactory =
        new CustomerTaskerModule_ProvideSetCustomerInfoTaskerFactory(customerTaskerModule);
    provideSetCustomerInfoTaskerProvider = DoubleCheck.provider(setCustomerInfoTaskerFactory);
    Provider deleteCustomerPaymentTaskerFactory =
        new CustomerTaskerModule_ProvideDeleteCustomerPaymentTaskerFactory(customerTaskerModule);
    provideDeleteCustomerPaymentTaskerProvider = DoubleCheck.provider(deleteCustomerPaymentTaskerFactory);
    Provider loadPaymentsCoordinatorFactory =
        new CoordinatorModule_ProvideLoadPaymentsCoordinatorFactory(coordinatorModule);
    provideLoadPaymentsCoordinatorProvider = DoubleCheck.provider(loadPaymentsCoordinatorFactory);
    Provider savePaymentsCoordinatorFactory =
        new CoordinatorModule_ProvideSavePaymentsCoordinatorFactory(coordinatorModule);
    provideSavePaymentsCoordinatorProvider = DoubleCheck.provider(savePaymentsCoordinatorFactory);
    Provider changePasswordTaskerFactory = new TaskerModule_ProvideChangePasswordTaskerFactory(taskerModule);
    provideChangePasswordTaskerProvider = DoubleCheck.provider(changePasswordTaskerFactory);
    Provider messagesTaskerFactory = new TaskerModule_ProvideMessagesTaskerFactory(taskerModule);
    provideMessagesTaskerProvider = DoubleCheck.provider(messagesTaskerFactory);
    Provider loyaltyProfileConfigButlerFactory =
        new ButlerModule_ProvideLoyaltyProfileConfigButlerFactory(butlerModule);
    provideLoyaltyProfileConfigButlerProvider = DoubleCheck.provider(loyaltyProfileConfigButlerFactory);
    Provider paymentFormatterFactory = new FormatterModule_ProvidePaymentFormatterFactory(formatterModule);
    providePaymentFormatterProvider = DoubleCheck.provider(paymentFormatterFactory);
    Provider getPrivacyAgreementContentTaskerFactory =
        new TaskerModule_ProvideGetPrivacyAgreementContentTaskerFactory(taskerModule);
    provideGetPrivacyAgreementContentTaskerProvider = DoubleCheck.provider(getPrivacyAgreementContentTaskerFactory);
    Provider moneyFormatterFactory = new FormatterModule_ProvideMoneyFormatterFactory(formatterModule);
    provideMoneyFormatterProvider = DoubleCheck.provider(moneyFormatterFactory);
    Provider menuFormatterFactory = new FormatterModule_ProvideMenuFormatterFactory(formatterModule);
    provideMenuFormatterProvider = DoubleCheck.provider(menuFormatterFactory);
    // Same shadowing pattern, now for the logger. The local is read right after the logger's
    // DoubleCheck was stored, so it is not null here. Moving the vault wiring above the logger's
    // assignment would pass null into the vault factory instead.
    Provider<EngageLogger> provideEngageLoggerProvider = this.provideEngageLoggerProvider;
    Provider vaultFactory = new EngageModule_ProvideVaultFactory(engageModule, provideEngageLoggerProvider);
    provideVaultProvider = DoubleCheck.provider(vaultFactory);
    Provider orderButlerFactory = new ButlerModule_ProvideOrderButlerFactory(butlerModule);
    provideOrderButlerProvider = DoubleCheck.provider(orderButlerFactory);
    Provider siteButlerFactory = new ButlerModule_ProvideSiteButlerFactory(butlerModule);
    provideSiteButlerProvider = DoubleCheck.provider(siteButlerFactory);
    Provider menuButlerFactory = new ButlerModule_ProvideMenuButlerFactory(butlerModule);
    provideMenuButlerProvider = DoubleCheck.provider(menuButlerFactory);
    Provider orderSetupButlerFactory = new ButlerModule_ProvideOrderSetupButlerFactory(butlerModule);
    provideOrderSetupButlerProvider = DoubleCheck.provider(orderSetupButlerFactory);
    Provider createCartElementsButlerFactory =
        new ButlerModule_ProvideCreateCartElementsButlerFactory(butlerModule);
    provideCreateCartElementsButlerProvider = DoubleCheck.provider(createCartElementsButlerFactory);
    Provider checkoutBlockingButlerFactory = new ButlerModule_ProvideCheckoutBlockingButlerFactory(butlerModule);
    provideCheckoutBlockingButlerProvider = DoubleCheck.provider(checkoutBlockingButlerFactory);
    Provider loadDeliveryQuotesTaskerFactory =
        new TaskerModule_ProvideLoadDeliveryQuotesTaskerFactory(taskerModule);
    provideLoadDeliveryQuotesTaskerProvider = DoubleCheck.provider(loadDeliveryQuotesTaskerFactory);
    Provider siteFormatterFactory = new FormatterModule_ProvideSiteFormatterFactory(formatterModule);
    provideSiteFormatterProvider = DoubleCheck.provider(siteFormatterFactory);
    Provider upsellButlerFactory = new ButlerModule_ProvideUpsellButlerFactory(butlerModule);
    provideUpsellButlerProvider = DoubleCheck.provider(upsellButlerFactory);
    Provider upsellTaskerFactory = new TaskerModule_ProvideUpsellTaskerFactory(taskerModule);
    provideUpsellTaskerProvider = DoubleCheck.provider(upsellTaskerFactory);
    Provider firebaseRemoteConfigTaskerFactory =
        new TaskerModule_ProvideFirebaseRemoteConfigTaskerFactory(taskerModule);
    provideFirebaseRemoteConfigTaskerProvider = DoubleCheck.provider(firebaseRemoteConfigTaskerFactory);
    Provider availableFilesButlerFactory = new ButlerModule_ProvideAvailableFilesButlerFactory(butlerModule);
    provideAvailableFilesButlerProvider = DoubleCheck.provider(availableFilesButlerFactory);
    // Bare UiModule factory placed among wrapped butlers. Whether a binding is cached depends only
    // on the DoubleCheck.provider call, never on where in the constructor it is created.
    provideBarcodeFragmentProvider = new UiModule_ProvideBarcodeFragmentFactory(uiModule);
    Provider deviceButlerFactory = new ButlerModule_ProvideDeviceButlerFactory(butlerModule);
    provideDeviceButlerProvider = DoubleCheck.provider(deviceButlerFactory);
    Provider locationButlerFactory = new ButlerModule_ProvidesLocationButlerFactory(butlerModule);
    providesLocationButlerProvider = DoubleCheck.provider(locationButlerFactory);
    Provider orderHistoryButlerFactory = new ButlerModule_ProvideOrderHistoryButlerFactory(butlerModule);
    provideOrderHistoryButlerProvider = DoubleCheck.provider(orderHistoryButlerFactory);
    Provider loadSitesTaskerFactory = new TaskerModule_ProvideLoadSitesTaskerFactory(taskerModule);
    provideLoadSitesTaskerProvider = DoubleCheck.provider(loadSitesTaskerFactory);
    Provider loyaltyEnrollCustomerTaskerFactory =
        new CustomerTaskerModule_ProvideLoyaltyEnrollCustomerTaskerFactory(customerTaskerModule);
    provideLoyaltyEnrollCustomerTaskerProvider = DoubleCheck.provider(loyaltyEnrollCustomerTaskerFactory);
    Provider authenticationTaskerFactory = new TaskerModule_ProvideAuthenticationTaskerFactory(taskerModule);
    provideAuthenticationTaskerProvider = DoubleCheck.provider(authenticationTaskerFactory);
    Provider mergeAlternateAccountTaskerFactory =
        new TaskerModule_ProvideMergeAlternateAccountTaskerFactory(taskerModule);
    provideMergeAlternateAccountTaskerProvider = DoubleCheck.provider(mergeAlternateAccountTaskerFactory);
    Provider twoFactorAuthenticationTaskerFactory =
        new TaskerModule_ProvideTwoFactorAuthenticationTaskerFactory(taskerModule);
    provideTwoFactorAuthenticationTaskerProvider = DoubleCheck.provider(twoFactorAuthenticationTaskerFactory);
    Provider facebookLoginHelperFactory = new EngageModule_ProvideFacebookLoginHelperFactory(engageModule);
    provideFacebookLoginHelperProvider = DoubleCheck.provider(facebookLoginHelperFactory);
    Provider googleLoginHelperFactory = new EngageModule_ProvideGoogleLoginHelperFactory(engageModule);
    provideGoogleLoginHelperProvider = DoubleCheck.provider(googleLoginHelperFactory);
    Provider loyaltyBarcodeButlerFactory = new ButlerModule_ProvideLoyaltyBarcodeButlerFactory(butlerModule);
    provideLoyaltyBarcodeButlerProvider = DoubleCheck.provider(loyaltyBarcodeButlerFactory);
    Provider paymentButlerFactory = new ButlerModule_ProvidePaymentButlerFactory(butlerModule);
    providePaymentButlerProvider = DoubleCheck.provider(paymentButlerFactory);
    Provider storedValueButlerFactory = new ButlerModule_ProvideStoredValueButlerFactory(butlerModule);
    provideStoredValueButlerProvider = DoubleCheck.provider(storedValueButlerFactory);
    Provider jwtButlerFactory = new ButlerModule_ProvideJwtButlerFactory(butlerModule);
    provideJwtButlerProvider = DoubleCheck.provider(jwtButlerFactory);
    Provider getLoyaltyProfileTaskerFactory =
        new LoyaltyTaskerModule_ProvideGetLoyaltyProfileTaskerFactory(loyaltyTaskerModule);
    provideGetLoyaltyProfileTaskerProvider = DoubleCheck.provider(getLoyaltyProfileTaskerFactory);
    Provider registerCustomerTaskerFactory =
        new CustomerTaskerModule_ProvideRegisterCustomerTaskerFactory(customerTaskerModule);
    provideRegisterCustomerTaskerProvider = DoubleCheck.provider(registerCustomerTaskerFactory);
    Provider updateLoyaltyProfileTaskerFactory =
        new LoyaltyTaskerModule_ProvideUpdateLoyaltyProfileTaskerFactory(loyaltyTaskerModule);
    provideUpdateLoyaltyProfileTaskerProvider = DoubleCheck.provider(updateLoyaltyProfileTaskerFactory);
    Provider deleteAccountTaskerFactory = new TaskerModule_ProvideDeleteAccountTaskerFactory(taskerModule);
    provideDeleteAccountTaskerProvider = DoubleCheck.provider(deleteAccountTaskerFactory);
    Provider facebookLoginTaskerFactory = new TaskerModule_ProvideFacebookLoginTaskerFactory(taskerModule);
    provideFacebookLoginTaskerProvider = DoubleCheck.provider(facebookLoginTaskerFactory);
    Provider googleLoginTaskerFactory = new TaskerModule_ProvideGoogleLoginTaskerFactory(taskerModule);
    provideGoogleLoginTaskerProvider = DoubleCheck.provider(googleLoginTaskerFactory);
    Provider downloadCustomerDataTaskerFactory =
        new CustomerTaskerModule_ProvideDownloadCustomerDataTaskerFactory(customerTaskerModule);
    provideDownloadCustomerDataTaskerProvider = DoubleCheck.provider(downloadCustomerDataTaskerFactory);
    Provider feedbackOrderButlerFactory = new ButlerModule_ProvideFeedbackOrderButlerFactory(butlerModule);
    provideFeedbackOrderButlerProvider = DoubleCheck.provider(feedbackOrderButlerFactory);
    // The developer settings screens are wired as raw UiModule factories, with no DoubleCheck wrapper.
    provideChangeConfigFragmentProvider = new UiModule_ProvideChangeConfigFragmentFactory(uiModule);
    provideCustomFontsFragmentProvider = new UiModule_ProvideCustomFontsFragmentFactory(uiModule);
    provideDevFailedApiCallsFragmentProvider = new UiModule_ProvideDevFailedApiCallsFragmentFactory(uiModule);
    provideDevFailedApiCallDetailFragmentProvider =
        new UiModule_ProvideDevFailedApiCallDetailFragmentFactory(uiModule);
    provideDevSettingFragmentProvider = new UiModule_ProvideDevSettingFragmentFactory(uiModule);
    provideSettingListFragmentProvider = new UiModule_ProvideSettingListFragmentFactory(uiModule);
    Provider customerVoiceNotificationManagerFactory =
        new EngageModule_ProvideCustomerVoiceNotificationManagerFactory(engageModule);
    provideCustomerVoiceNotificationManagerProvider = DoubleCheck.provider(customerVoiceNotificationManagerFactory);
    // The feedback screens are bare UiModule factories, while the notify and submit feedback
    // taskers just after them are cached. Reuse of the screens therefore depends on UiModule,
    // whereas each of those taskers is a single object per component.
    provideFeedbackFragmentProvider = new UiModule_ProvideFeedbackFragmentFactory(uiModule);
    provideFeedbackSuccessFragmentProvider = new UiModule_ProvideFeedbackSuccessFragmentFactory(uiModule);
    Provider notifyFeedbackTaskerFactory = new TaskerModule_ProvideNotifyFeedbackTaskerFactory(taskerModule);
    provideNotifyFeedbackTaskerProvider = DoubleCheck.provider(notifyFeedbackTaskerFactory);
    Provider submitFeedbackTaskerFactory = new TaskerModule_ProvideSubmitFeedbackTaskerFactory(taskerModule);
    provideSubmitFeedbackTaskerProvider = DoubleCheck.provider(submitFeedbackTaskerFactory);
    provideHomeFragmentProvider = new UiModule_ProvideHomeFragmentFactory(uiModule);
    // OrderTaskerModule, like CustomerTaskerModule, is not passed to initialize3. All eight order
    // tasker bindings, this one included, are therefore created in the constructor, and each is
    // wrapped in DoubleCheck.
    Provider loadObmeVoTaskerFactory =
        new OrderTaskerModule_ProvideLoadObmeVoTaskerFactory(orderTaskerModule);
    provideLoadObmeVoTaskerProvider = DoubleCheck.provider(loadObmeVoTaskerFactory);
    Provider orderSetupAutoSelectionButlerFactory =
        new ButlerModule_ProvideOrderSetupAutoSelectionButlerFactory(butlerModule);
    provideOrderSetupAutoSelectionButlerProvider = DoubleCheck.provider(orderSetupAutoSelectionButlerFactory);
    Provider oneTimeButlerFactory = new ButlerModule_ProvideOneTimeButlerFactory(butlerModule);
    provideOneTimeButlerProvider = DoubleCheck.provider(oneTimeButlerFactory);
    provideInformationViewPagerFragmentProvider =
        new UiModule_ProvideInformationViewPagerFragmentFactory(uiModule);
    Provider emailFormatterFactory = new FormatterModule_ProvideEmailFormatterFactory(formatterModule);
    provideEmailFormatterProvider = DoubleCheck.provider(emailFormatterFactory);
    Provider getBaseUriCallTaskerFactory = new TaskerModule_ProvideGetBaseUriCallTaskerFactory(taskerModule);
    provideGetBaseUriCallTaskerProvider = DoubleCheck.provider(getBaseUriCallTaskerFactory);
    Provider getCdnUrlTaskerFactory = new TaskerModule_ProvideGetCdnUrlTaskerFactory(taskerModule);
    provideGetCdnUrlTaskerProvider = DoubleCheck.provider(getCdnUrlTaskerFactory);
    Provider getOrderTaskerFactory = new OrderTaskerModule_ProvideGetOrderTaskerFactory(orderTaskerModule);
    provideGetOrderTaskerProvider = DoubleCheck.provider(getOrderTaskerFactory);
    Provider getServerTimeTaskerFactory = new TaskerModule_ProvideGetServerTimeTaskerFactory(taskerModule);
    provideGetServerTimeTaskerProvider = DoubleCheck.provider(getServerTimeTaskerFactory);
    Provider localNotificationManagerFactory =
        new EngageModule_ProvideLocalNotificationManagerFactory(engageModule);
    provideLocalNotificationManagerProvider = DoubleCheck.provider(localNotificationManagerFactory);
    Provider submitOrderCoordinatorFactory =
        new CoordinatorModule_ProvideSubmitOrderCoordinatorFactory(coordinatorModule);
    provideSubmitOrderCoordinatorProvider = DoubleCheck.provider(submitOrderCoordinatorFactory);
    Provider loginCoordinatorFactory = new CoordinatorModule_ProvideLoginCoordinatorFactory(coordinatorModule);
    provideLoginCoordinatorProvider = DoubleCheck.provider(loginCoordinatorFactory);
    Provider signUpCoordinatorFactory = new CoordinatorModule_ProvideSignUpCoordinatorFactory(coordinatorModule);
    provideSignUpCoordinatorProvider = DoubleCheck.provider(signUpCoordinatorFactory);
    Provider passwordResetTaskerFactory = new TaskerModule_ProvidePasswordResetTaskerFactory(taskerModule);
    providePasswordResetTaskerProvider = DoubleCheck.provider(passwordResetTaskerFactory);
    // Start of a run of fourteen bare UiModule factories for the login, loyalty lookup and
    // registration screens. The delete-account and download-data coordinators created right after
    // them are cached.
    provideCollectMorenformationFragmentProvider =
        new UiModule_ProvideCollectMorenformationFragmentFactory(uiModule);
    provideEmailLoginFragmentProvider = new UiModule_ProvideEmailLoginFragmentFactory(uiModule);
    provideForgotPasswordFragmentProvider = new UiModule_ProvideForgotPasswordFragmentFactory(uiModule);
    provideLoginAuth2FAFragmentProvider = new UiModule_ProvideLoginAuth2FAFragmentFactory(uiModule);
    provideLoginChangePasswordFragmentProvider =
        new UiModule_ProvideLoginChangePasswordFragmentFactory(uiModule);
    provideLoginDeletionFragmentProvider = new UiModule_ProvideLoginDeletionFragmentFactory(uiModule);
    provideLoginDownloadDataFragmentProvider = new UiModule_ProvideLoginDownloadDataFragmentFactory(uiModule);
    provideLoginLandingFragmentProvider = new UiModule_ProvideLoginLandingFragmentFactory(uiModule);
    provideLoyaltyLookupFragmentProvider = new UiModule_ProvideLoyaltyLookupFragmentFactory(uiModule);
    provideLoyaltyLookupPromptProvider = new UiModule_ProvideLoyaltyLookupPromptFactory(uiModule);
    provideLoyaltyLookupEmailSelectionFragmentProvider =
        new UiModule_ProvideLoyaltyLookupEmailSelectionFragmentFactory(uiModule);
    provideLoyaltyLookupVerificationFragmentProvider =
        new UiModule_ProvideLoyaltyLookupVerificationFragmentFactory(uiModule);
    provideRegistrationFragmentProvider = new UiModule_ProvideRegistrationFragmentFactory(uiModule);
    provideGuestRegistrationFragmentProvider = new UiModule_ProvideGuestRegistrationFragmentFactory(uiModule);
    Provider deleteAccountCoordinatorFactory =
        new CoordinatorModule_ProvideDeleteAccountCoordinatorFactory(coordinatorModule);
    provideDeleteAccountCoordinatorProvider = DoubleCheck.provider(deleteAccountCoordinatorFactory);
    Provider downloadDataCoordinatorFactory =
        new CoordinatorModule_ProvideDownloadDataCoordinatorFactory(coordinatorModule);
    provideDownloadDataCoordinatorProvider = DoubleCheck.provider(downloadDataCoordinatorFactory);
    // LoyaltyTaskerModule bindings are split between two places. Eight are created in the
    // constructor. initialize3, which does receive this module, creates the add-stored-value
    // tasker and the table service loyalty tasker.
    Provider getLoyaltyProfileConfigTaskerFactory =
        new LoyaltyTaskerModule_ProvideGetLoyaltyProfileConfigTaskerFactory(loyaltyTaskerModule);
    provideGetLoyaltyProfileConfigTaskerProvider = DoubleCheck.provider(getLoyaltyProfileConfigTaskerFactory);
    Provider checkForProfileExistenceTaskerFactory =
        new TaskerModule_ProvideCheckForProfileExistenceTaskerFactory(taskerModule);
    provideCheckForProfileExistenceTaskerProvider = DoubleCheck.provider(checkForProfileExistenceTaskerFactory);
    Provider transformLoyaltyNumberTaskerFactory =
        new LoyaltyTaskerModule_ProvideTransformLoyaltyNumberTaskerFactory(loyaltyTaskerModule);
    provideTransformLoyaltyNumberTaskerProvider = DoubleCheck.provider(transformLoyaltyNumberTaskerFactory);
    Provider loyaltyPlanTaskerFactory =
        new LoyaltyTaskerModule_ProvideLoyaltyPlanTaskerFactory(loyaltyTaskerModule);
    provideLoyaltyPlanTaskerProvider = DoubleCheck.provider(loyaltyPlanTaskerFactory);
    Provider loadLoyaltyStoredValueTaskerFactory =
        new LoyaltyTaskerModule_ProvideLoadLoyaltyStoredValueTaskerFactory(loyaltyTaskerModule);
    provideLoadLoyaltyStoredValueTaskerProvider = DoubleCheck.provider(loadLoyaltyStoredValueTaskerFactory);
    Provider assignLoyaltyCoordinatorFactory =
        new CoordinatorModule_ProvideAssignLoyaltyCoordinatorFactory(coordinatorModule);
    provideAssignLoyaltyCoordinatorProvider = DoubleCheck.provider(assignLoyaltyCoordinatorFactory);
    Provider getMemberObfuscatedEmailsTaskerFactory =
        new TaskerModule_ProvideGetMemberObfuscatedEmailsTaskerFactory(taskerModule);
    provideGetMemberObfuscatedEmailsTaskerProvider = DoubleCheck.provider(getMemberObfuscatedEmailsTaskerFactory);
    Provider loyaltyMemberLookupCoordinatorFactory =
        new CoordinatorModule_ProvideLoyaltyMemberLookupCoordinatorFactory(coordinatorModule);
    provideLoyaltyMemberLookupCoordinatorProvider = DoubleCheck.provider(loyaltyMemberLookupCoordinatorFactory);
    Provider verifyLoyaltyMemberByEmailTaskerFactory =
        new LoyaltyTaskerModule_ProvideVerifyLoyaltyMemberByEmailTaskerFactory(loyaltyTaskerModule);
    provideVerifyLoyaltyMemberByEmailTaskerProvider = DoubleCheck.provider(verifyLoyaltyMemberByEmailTaskerFactory);
    Provider firebasePerformanceFactory = new EngageModule_ProvideFirebasePerformanceFactory(engageModule);
    provideFirebasePerformanceProvider = DoubleCheck.provider(firebasePerformanceFactory);
    Provider aldeTorTaskerFactory = new TaskerModule_ProvideAldeTorTaskerFactory(taskerModule);
    provideAldeTorTaskerProvider = DoubleCheck.provider(aldeTorTaskerFactory);
    Provider calculateTaxAndTotalTaskerFactory =
        new TaskerModule_ProvideCalculateTaxAndTotalTaskerFactory(taskerModule);
    provideCalculateTaxAndTotalTaskerProvider = DoubleCheck.provider(calculateTaxAndTotalTaskerFactory);
    Provider getDeliveryStatusTaskerFactory = new TaskerModule_ProvideGetDeliveryStatusTaskerFactory(taskerModule);
    provideGetDeliveryStatusTaskerProvider = DoubleCheck.provider(getDeliveryStatusTaskerFactory);
    Provider orderCoordinatorFactory = new CoordinatorModule_ProvideOrderCoordinatorFactory(coordinatorModule);
    provideOrderCoordinatorProvider = DoubleCheck.provider(orderCoordinatorFactory);
    Provider loadAvailableTimesTaskerFactory =
        new TaskerModule_ProvideLoadAvailableTimesTaskerFactory(taskerModule);
    provideLoadAvailableTimesTaskerProvider = DoubleCheck.provider(loadAvailableTimesTaskerFactory);
    Provider submitOrderTaskerFactory = new OrderTaskerModule_ProvideSubmitOrderTaskerFactory(orderTaskerModule);
    provideSubmitOrderTaskerProvider = DoubleCheck.provider(submitOrderTaskerFactory);
    Provider nutritionFormatterFactory = new FormatterModule_ProvideNutritionFormatterFactory(formatterModule);
    provideNutritionFormatterProvider = DoubleCheck.provider(nutritionFormatterFactory);
    Provider orderFormatterFactory = new FormatterModule_ProvideOrderFormatterFactory(formatterModule);
    provideOrderFormatterProvider = DoubleCheck.provider(orderFormatterFactory);
    Provider geocodeTaskerFactory = new TaskerModule_ProvideGeocodeTaskerFactory(taskerModule);
    provideGeocodeTaskerProvider = DoubleCheck.provider(geocodeTaskerFactory);
    // The only binding taken from NavigationCoordinatorModule. That module, whether supplied to
    // the Builder or defaulted by build(), serves this time-selection navigator alone.
    Provider timeNavigationCoordinatorFactory =
        new NavigationCoordinatorModule_ProvideTimeNavigationCoordinatorFactory(navigationCoordinatorModule);
    provideTimeNavigationCoordinatorProvider = DoubleCheck.provider(timeNavigationCoordinatorFactory);
    // Order-setup screens, menu lists and item customization screens follow as bare UiModule
    // factories, eleven in a row. The menu data coordinator created after them is cached.
    provideDeliveryAddressFragmentProvider = new UiModule_ProvideDeliveryAddressFragmentFactory(uiModule);
    provideMultipleMenuListProvider = new UiModule_ProvideMultipleMenuListFactory(uiModule);
    provideOrderModeSelectionFragmentProvider = new UiModule_ProvideOrderModeSelectionFragmentFactory(uiModule);
    provideTimeFragmentProvider = new UiModule_ProvideTimeFragmentFactory(uiModule);
    provideMenutemFragmentProvider = new UiModule_ProvideMenutemFragmentFactory(uiModule);
    provideComboCustomizationFragmentProvider = new UiModule_ProvideComboCustomizationFragmentFactory(uiModule);
    providetemGroupCustomizationFragmentProvider =
        new UiModule_ProvidetemGroupCustomizationFragmentFactory(uiModule);
    provideMainMenuFragmentProvider = new UiModule_ProvideMainMenuFragmentFactory(uiModule);
    provideModifierCustomizationFragmentProvider =
        new UiModule_ProvideModifierCustomizationFragmentFactory(uiModule);
    provideSubMenuFragmentProvider = new UiModule_ProvideSubMenuFragmentFactory(uiModule);
    provideSecretMainMenuFragmentProvider = new UiModule_ProvideSecretMainMenuFragmentFactory(uiModule);
    Provider loadMenuDataCoordinatorFactory =
        new CoordinatorModule_ProvideLoadMenuDataCoordinatorFactory(coordinatorModule);
    provideLoadMenuDataCoordinatorProvider = DoubleCheck.provider(loadMenuDataCoordinatorFactory);
    Provider contentFormatterFactory = new FormatterModule_ProvideContentFormatterFactory(formatterModule);
    provideContentFormatterProvider = DoubleCheck.provider(contentFormatterFactory);
    Provider promiseTimeFormatterFactory = new FormatterModule_ProvidePromiseTimeFormatterFactory(formatterModule);
    providePromiseTimeFormatterProvider = DoubleCheck.provider(promiseTimeFormatterFactory);
    // Cart validation comes from TaskerModule and is cached, so all readers in a component share
    // one CartItemsValidation object.
    Provider cartValidationFactory = new TaskerModule_ProvideCartValidationFactory(taskerModule);
    provideCartValidationProvider = DoubleCheck.provider(cartValidationFactory);
    Provider loadSitesWithEstimatesTaskerFactory =
        new TaskerModule_ProvideLoadSitesWithEstimatesTaskerFactory(taskerModule);
    provideLoadSitesWithEstimatesTaskerProvider = DoubleCheck.provider(loadSitesWithEstimatesTaskerFactory);
    // The last of the three bare EngageModule bindings. A dialog fragment produced here is not
    // cached by this component.
    provideNotificationMessageDialogFragmentProvider =
        new EngageModule_ProvideNotificationMessageDialogFragmentFactory(engageModule);
    Provider favoriteOrdersTaskerFactory =
        new OrderTaskerModule_ProvideFavoriteOrdersTaskerFactory(orderTaskerModule);
    provideFavoriteOrdersTaskerProvider = DoubleCheck.provider(favoriteOrdersTaskerFactory);
    Provider recentOrdersTaskerFactory = new OrderTaskerModule_ProvideRecentOrdersTaskerFactory(orderTaskerModule);
    provideRecentOrdersTaskerProvider = DoubleCheck.provider(recentOrdersTaskerFactory);
    Provider removeSavedOrderTaskerFactory =
        new OrderTaskerModule_ProvideRemoveSavedOrderTaskerFactory(orderTaskerModule);
    provideRemoveSavedOrderTaskerProvider = DoubleCheck.provider(removeSavedOrderTaskerFactory);
    // Order history detail and pager screens are bare factories. The saved-order taskers before
    // them and the historical orders coordinator after them are cached.
    provideOrderHistoryDetailsFragmentProvider =
        new UiModule_ProvideOrderHistoryDetailsFragmentFactory(uiModule);
    providesOrderHistoryViewPagerFragmentProvider =
        new UiModule_ProvidesOrderHistoryViewPagerFragmentFactory(uiModule);
    Provider historicalOrdersCoordinatorFactory =
        new CoordinatorModule_ProvideHistoricalOrdersCoordinatorFactory(coordinatorModule);
    provideHistoricalOrdersCoordinatorProvider = DoubleCheck.provider(historicalOrdersCoordinatorFactory);
    Provider quickOrderCoordinatorFactory =
        new CoordinatorModule_ProvideQuickOrderCoordinatorFactory(coordinatorModule);
    provideQuickOrderCoordinatorProvider = DoubleCheck.provider(quickOrderCoordinatorFactory);
    Provider loadCustomerPaymentTaskerFactory =
        new CustomerTaskerModule_ProvideLoadCustomerPaymentTaskerFactory(customerTaskerModule);
    provideLoadCustomerPaymentTaskerProvider = DoubleCheck.provider(loadCustomerPaymentTaskerFactory);
    Provider connectedPaymentsCoordinatorFactory =
        new CoordinatorModule_ProvideConnectedPaymentsCoordinatorFactory(coordinatorModule);
    provideConnectedPaymentsCoordinatorProvider = DoubleCheck.provider(connectedPaymentsCoordinatorFactory);
    Provider tableServiceButlerFactory = new ButlerModule_ProvideTableServiceButlerFactory(butlerModule);
    provideTableServiceButlerProvider = DoubleCheck.provider(tableServiceButlerFactory);
    Provider braintreeHelperFactory = new EngageModule_ProvideBraintreeHelperFactory(engageModule);
    provideBraintreeHelperProvider = DoubleCheck.provider(braintreeHelperFactory);
    // The checkout screens from here through the tip fragment are left bare, whereas the payment
    // entry widget, payment fragment and payment widget bindings that follow are wrapped. A caller
    // that asks twice for the tip fragment may therefore get two objects, but it always gets the
    // same payment widget.
    provideDeliveryQuoteSelectionFragmentProvider =
        new UiModule_ProvideDeliveryQuoteSelectionFragmentFactory(uiModule);
    provideCttFragmentProvider = new UiModule_ProvideCttFragmentFactory(uiModule);
    provideDropInPaymentFragmentProvider = new UiModule_ProvideDropInPaymentFragmentFactory(uiModule);
    providePaymentFragmentProvider = new UiModule_ProvidePaymentFragmentFactory(uiModule);
    providesOrderReviewFragmentProvider = new UiModule_ProvidesOrderReviewFragmentFactory(uiModule);
    provideTipFragmentProvider = new UiModule_ProvideTipFragmentFactory(uiModule);
    // Unlike the fragments around it, the payment entry widget binding from UiModule is wrapped in
    // DoubleCheck.
    Provider paymentEntryWidgetFactory = new UiModule_ProvidesPaymentEntryWidgetProviderFactory(uiModule);
    providesPaymentEntryWidgetProvider = DoubleCheck.provider(paymentEntryWidgetFactory);
    Provider addCouponToOrderTaskerFactory =
        new OrderTaskerModule_ProvideAddCouponToOrderTaskerFactory(orderTaskerModule);
    provideAddCouponToOrderTaskerProvider = DoubleCheck.provider(addCouponToOrderTaskerFactory);
    Provider tableServicePaymentCoordinatorFactory =
        new CoordinatorModule_ProvideTableServicePaymentCoordinatorFactory(coordinatorModule);
    provideTableServicePaymentCoordinatorProvider = DoubleCheck.provider(tableServicePaymentCoordinatorFactory);
    Provider paymentFragmentFactory = new UiModule_ProvidesPaymentFragmentProviderFactory(uiModule);
    providesPaymentFragmentProvider = DoubleCheck.provider(paymentFragmentFactory);
    Provider braintreeTaskerFactory = new TaskerModule_ProvideBraintreeTaskerFactory(taskerModule);
    provideBraintreeTaskerProvider = DoubleCheck.provider(braintreeTaskerFactory);
    // The payment widget binding is wrapped as well, so all three payment widget and
    // fragment-provider bindings take the DoubleCheck form.
    Provider paymentWidgetFactory = new UiModule_ProvidesPaymentWidgetProviderFactory(uiModule);
    providesPaymentWidgetProvider = DoubleCheck.provider(paymentWidgetFactory);
    Provider locationHelperFactory = new EngageModule_ProvideLocationHelperFactory(engageModule);
    provideLocationHelperProvider = DoubleCheck.provider(locationHelperFactory);
    Provider getSiteInstructionsTaskerFactory =
        new TaskerModule_ProvidesGetSiteInstructionsTaskerFactory(taskerModule);
    providesGetSiteInstructionsTaskerProvider = DoubleCheck.provider(getSiteInstructionsTaskerFactory);
    Provider orderDetailsFormatterFactory =
        new FormatterModule_ProvideOrderDetailsFormatterFactory(formatterModule);
    provideOrderDetailsFormatterProvider = DoubleCheck.provider(orderDetailsFormatterFactory);
    Provider cancelOrderTaskerFactory = new OrderTaskerModule_ProvideCancelOrderTaskerFactory(orderTaskerModule);
    provideCancelOrderTaskerProvider = DoubleCheck.provider(cancelOrderTaskerFactory);
    Provider checkInOrderCoordinatorFactory =
        new CoordinatorModule_ProvideCheckInOrderCoordinatorFactory(coordinatorModule);
    provideCheckInOrderCoordinatorProvider = DoubleCheck.provider(checkInOrderCoordinatorFactory);
    Provider deliveryStatusServiceManagerFactory =
        new EngageModule_ProvideDeliveryStatusServiceManagerFactory(engageModule);
    provideDeliveryStatusServiceManagerProvider = DoubleCheck.provider(deliveryStatusServiceManagerFactory);
    // Last binding created in the constructor body itself. Once this step is done, every field
    // declared from the module fields onward has been assigned, and only the initialize3 batch is
    // still null.
    providePostOrderConfirmationFragmentProvider =
        new UiModule_ProvidePostOrderConfirmationFragmentFactory(uiModule);
    // Must stay the final step, because the initialize3 fields are null until it returns. Only
    // seven modules are passed: the order tasker, customer tasker and navigation coordinator
    // modules are left out, and none of initialize3's bindings uses them.
    initialize3(engageModule, butlerModule, coordinatorModule, formatterModule, taskerModule,
        loyaltyTaskerModule, uiModule);
  }

  /**
   * Wires the second batch of bindings, all from modules in its own parameter list. None of its
   * factories takes another provider, so the order of its steps does not affect what is built. It
   * runs after the constructor has set the earlier fields, so new code added here may read them.
   */
  public final void initialize3(EngageModule engageModule, ButlerModule butlerModule,
      CoordinatorModule coordinatorModule, FormatterModule formatterModule,
      TaskerModule taskerModule, LoyaltyTaskerModule loyaltyTaskerModule, UiModule uiModule) {
    // Order details screen, stored bare like most screens. The legal butler and add-device tasker
    // created after it are cached.
    provideOrderDetailsFragmentProvider = new UiModule_ProvideOrderDetailsFragmentFactory(uiModule);
    Provider legalButlerFactory = new ButlerModule_ProvideLegalButlerFactory(butlerModule);
    provideLegalButlerProvider = DoubleCheck.provider(legalButlerFactory);
    Provider addDeviceTaskerFactory = new TaskerModule_ProvideAddDeviceTaskerFactory(taskerModule);
    provideAddDeviceTaskerProvider = DoubleCheck.provider(addDeviceTaskerFactory);
    // Quick order review, site search, site details and stored value screens are all bare. As with
    // the other screens, whether they are reused is left to UiModule.
    providesQuickOrderReviewFragmentProvider = new UiModule_ProvidesQuickOrderReviewFragmentFactory(uiModule);
    provideSiteSearchMainFragmentProvider = new UiModule_ProvideSiteSearchMainFragmentFactory(uiModule);
    provideSiteDetailsFragmentProvider = new UiModule_ProvideSiteDetailsFragmentFactory(uiModule);
    providesStoredValueFragmentProvider = new UiModule_ProvidesStoredValueFragmentFactory(uiModule);
    Provider addLoyaltyStoredValueTaskerFactory =
        new LoyaltyTaskerModule_ProvideAddLoyaltyStoredValueTaskerFactory(loyaltyTaskerModule);
    provideAddLoyaltyStoredValueTaskerProvider = DoubleCheck.provider(addLoyaltyStoredValueTaskerFactory);
    // Table service bindings gather here. The cache service manager comes from EngageModule, the
    // check and payment taskers from TaskerModule, and the loyalty tasker from
    // LoyaltyTaskerModule. Each sits in its own DoubleCheck, so each is one object per component.
    Provider tableServiceCacheServiceManagerFactory =
        new EngageModule_ProvideTableServiceCacheServiceManagerFactory(engageModule);
    provideTableServiceCacheServiceManagerProvider = DoubleCheck.provider(tableServiceCacheServiceManagerFactory);
    Provider tableServiceCheckTaskerFactory = new TaskerModule_ProvideTableServiceCheckTaskerFactory(taskerModule);
    provideTableServiceCheckTaskerProvider = DoubleCheck.provider(tableServiceCheckTaskerFactory);
    Provider tableServiceLoyaltyTaskerFactory =
        new LoyaltyTaskerModule_ProvideTableServiceLoyaltyTaskerFactory(loyaltyTaskerModule);
    provideTableServiceLoyaltyTaskerProvider = DoubleCheck.provider(tableServiceLoyaltyTaskerFactory);
    Provider savedPaymentInfoTaskerFactory = new TaskerModule_ProvideSavedPaymentInfoTaskerFactory(taskerModule);
    provideSavedPaymentInfoTaskerProvider = DoubleCheck.provider(savedPaymentInfoTaskerFactory);
    Provider tableServicePaymentTaskerFactory =
        new TaskerModule_ProvideTableServicePaymentTaskerFactory(taskerModule);
    provideTableServicePaymentTaskerProvider = DoubleCheck.provider(tableServicePaymentTaskerFactory);
    // The check-code and check screens are bare factories, while the split-check and QR scanner
    // screens just below are wrapped. These two screens and the next two therefore differ in
    // whether get() reuses an object.
    provideTableServiceCheckCodeFragmentProvider =
        new UiModule_ProvideTableServiceCheckCodeFragmentFactory(uiModule);
    provideTableServiceCheckFragmentProvider = new UiModule_ProvideTableServiceCheckFragmentFactory(uiModule);
    // The split-check fragment binding is wrapped in DoubleCheck, unlike most fragment bindings.
    Provider partialPaymentFragmentFactory = new UiModule_ProvidesPartialPaymentFragmentFactory(uiModule);
    providesPartialPaymentFragmentProvider = DoubleCheck.provider(partialPaymentFragmentFactory);
    Provider tableServiceQRCodeScannerFragmentFactory =
        new UiModule_ProvideTableServiceQRCodeScannerFragmentFactory(uiModule);
    provideTableServiceQRCodeScannerFragmentProvider = DoubleCheck.provider(tableServiceQRCodeScannerFragmentFactory);
    Provider tableServiceCoordinatorFactory =
        new CoordinatorModule_ProvideTableServiceCoordinatorFactory(coordinatorModule);
    provideTableServiceCoordinatorProvider = DoubleCheck.provider(tableServiceCoordinatorFactory);
    // The twitter service, butler, login tasker, feed tasker and formatter are wrapped one by one.
    // None of their factories is given another provider, so this group could be reordered without
    // changing what is built.
    Provider twitterServiceFactory = new EngageModule_ProvideTwitterServiceFactory(engageModule);
    provideTwitterServiceProvider = DoubleCheck.provider(twitterServiceFactory);
    Provider twitterButlerFactory = new ButlerModule_ProvideTwitterButlerFactory(butlerModule);
    provideTwitterButlerProvider = DoubleCheck.provider(twitterButlerFactory);
    // The tweet list and tweet detail screens are bare UiModule factories, unlike the twitter
    // services around them.
    provideCompanyTweetsFragmentProvider = new UiModule_ProvideCompanyTweetsFragmentFactory(uiModule);
    provideTwitterDetailViewFragmentProvider = new UiModule_ProvideTwitterDetailViewFragmentFactory(uiModule);
    Provider twitterLoginTaskerFactory = new TaskerModule_ProvideTwitterLoginTaskerFactory(taskerModule);
    provideTwitterLoginTaskerProvider = DoubleCheck.provider(twitterLoginTaskerFactory);
    Provider getCompanyTwitterFeedTaskerFactory =
        new TaskerModule_ProvideGetCompanyTwitterFeedTaskerFactory(taskerModule);
    provideGetCompanyTwitterFeedTaskerProvider = DoubleCheck.provider(getCompanyTwitterFeedTaskerFactory);
    Provider twitterFormatterFactory = new FormatterModule_ProvideTwitterFormatterFactory(formatterModule);
    provideTwitterFormatterProvider = DoubleCheck.provider(twitterFormatterFactory);
    // Assigned to the Object-typed field, so the factory is stored here without any cast. Readers
    // must cast what get() returns.
    provideMessagesViewFragmentProvider = new UiModule_ProvideMessagesViewFragmentFactory(uiModule);
    provideMessageDetailFragmentProvider = new UiModule_ProvideMessageDetailFragmentFactory(uiModule);
    // Final assignment of initialize3. After it returns, every Provider field of the component
    // holds a provider.
    providesDynamicUrlFragmentProvider = new UiModule_ProvidesDynamicUrlFragmentFactory(uiModule);
  }

  // Members injection for the classes that call inject(this) on the component.

  public void inject(ConnectedPaymentsTasker instance) {
    instance.analyticsHelper = provideAnalyticsHelperProvider.get();
    instance.bus = provideBusProvider.get();
    // The context is fetched from engageModule through AppUtilsKt.provideContext on every call,
    // rather than from a cached provider.
    instance.context = AppUtilsKt.provideContext(engageModule);
    // Taken directly from the EngageApiDirector singleton field, not from the graph. It is
    // therefore the same object for every component built in the process.
    instance.engageApiDirector = EngageApiDirector.INSTANCE;
    instance.stringsManager = provideStringsManagerProvider.get();
  }

  /**
   * Fills four fields, all from cached providers. The adapter shares its colors, strings, settings
   * and money formatter objects with the other injected targets of this component. For example,
   * its settingsButler is the same object that CheckInDestinationPicker and StoreInfoDetailsWidget
   * receive.
   */
  public void inject(app.ui.orderdetails.StoreDetailsAdapter instance) {
    instance.colorsManager = provideColorsManagerProvider.get();
    instance.stringsManager = provideStringsManagerProvider.get();
    instance.settingsButler = provideSettingsButlerProvider.get();
    instance.moneyFormatter = provideMoneyFormatterProvider.get();
  }

  /**
   * Sets only the upsell butler. The first widget injected triggers its creation, and every later
   * widget in the same component reuses it.
   */
  public void inject(com.norsarel.ao.core.ui.custom.widget.upsell.UpsellWidget instance) {
    instance.upsellButler = provideUpsellButlerProvider.get();
  }

  /**
   * Sets the order and settings butlers, both cached. Repeated injections of different pickers
   * give each picker the same two butler objects.
   */
  public void inject(com.norsarel.ao.core.ui.custom.widget.checkin.CheckInDestinationPicker instance) {
    instance.orderButler = provideOrderButlerProvider.get();
    instance.settingsButler = provideSettingsButlerProvider.get();
  }

  /**
   * Sets only the address formatter and strings manager. StoreInfoDetailsWidget receives those
   * same two objects plus five more.
   */
  public void inject(com.norsarel.ao.core.ui.custom.widget.orderDetails.StoreDetailsWidget instance) {
    instance.addressFormatter = provideAddressFormatterProvider.get();
    instance.stringsManager = provideStringsManagerProvider.get();
  }

  /**
   * Fills seven fields, the most of any inject method here, each from a cached provider. None of
   * these results is passed into another within this method. Each get() that is the first for its
   * binding simply creates that binding's object, and the others return cached ones.
   */
  public void inject(com.norsarel.ao.core.ui.custom.widget.orderDetails.StoreInfoDetailsWidget instance) {
    instance.addressFormatter = provideAddressFormatterProvider.get();
    instance.settingsButler = provideSettingsButlerProvider.get();
    instance.stringsManager = provideStringsManagerProvider.get();
    instance.imageLoader = provideImageLoaderProvider.get();
    instance.bus = provideBusProvider.get();
    instance.colorsManager = provideColorsManagerProvider.get();
    instance.siteFormatter = provideSiteFormatterProvider.get();
  }

  /**
   * Reads providesLocationButlerProvider, the ILocationButler binding, not either LocationHelper
   * field.
   */
  public void inject(com.norsarel.ao.core.ui.custom.widget.location.CurrentLocationWidget instance) {
    instance.locationButler = providesLocationButlerProvider.get();
    instance.colorsManager = provideColorsManagerProvider.get();
  }

  /**
   * The geocode tasker comes from TaskerModule and is cached, so every search view in a component
   * shares it. It is a different binding from the LocationSearcher held by
   * provideGeocodeHelperProvider.
   */
  public void inject(com.norsarel.ao.core.ui.custom.widget.site.CustomSiteSearchView instance) {
    instance.colorsManager = provideColorsManagerProvider.get();
    instance.stringsManager = provideStringsManagerProvider.get();
    instance.geocodeTasker = provideGeocodeTaskerProvider.get();
  }

  /**
   * The Builder's constructor is private, so this is the only way to obtain a Builder. Each call
   * returns a fresh Builder with no modules set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the modules; every module but EngageModule, which holds the app, defaults to a new
   * instance when it is not set.
   */
  public static final class Builder {
    /**
     * Required. build() throws IllegalStateException while it is still null. The other nine module
     * fields may stay unset and are filled with new instances.
     */
    private EngageModule engageModule;
    private ButlerModule butlerModule;
    private CoordinatorModule coordinatorModule;
    private FormatterModule formatterModule;
    private TaskerModule taskerModule;
    private OrderTaskerModule orderTaskerModule;
    private CustomerTaskerModule customerTaskerModule;
    private LoyaltyTaskerModule loyaltyTaskerModule;
    private UiModule uiModule;
    private NavigationCoordinatorModule navigationCoordinatorModule;

    private Builder() {
    }

    /**
     * Each setter rejects null at once with NullPointerException through
     * Preconditions.checkNotNull. A module can be replaced by calling its setter again, but it can
     * never be cleared back to the default. Each setter returns the same Builder, so calls can be
     * chained.
     */
    public Builder engageModule(EngageModule engageModule) {
      this.engageModule = Preconditions.checkNotNull(engageModule);
      return this;
    }

    public Builder butlerModule(ButlerModule butlerModule) {
      this.butlerModule = Preconditions.checkNotNull(butlerModule);
      return this;
    }

    public Builder coordinatorModule(CoordinatorModule coordinatorModule) {
      this.coordinatorModule = Preconditions.checkNotNull(coordinatorModule);
      return this;
    }

    public Builder formatterModule(FormatterModule formatterModule) {
      this.formatterModule = Preconditions.checkNotNull(formatterModule);
      return this;
    }

    public Builder taskerModule(TaskerModule taskerModule) {
      this.taskerModule = Preconditions.checkNotNull(taskerModule);
      return this;
    }

    public Builder orderTaskerModule(OrderTaskerModule orderTaskerModule) {
      this.orderTaskerModule = Preconditions.checkNotNull(orderTaskerModule);
      return this;
    }

    public Builder customerTaskerModule(CustomerTaskerModule customerTaskerModule) {
      this.customerTaskerModule = Preconditions.checkNotNull(customerTaskerModule);
      return this;
    }

    public Builder loyaltyTaskerModule(LoyaltyTaskerModule loyaltyTaskerModule) {
      this.loyaltyTaskerModule = Preconditions.checkNotNull(loyaltyTaskerModule);
      return this;
    }

    public Builder uiModule(UiModule uiModule) {
      this.uiModule = Preconditions.checkNotNull(uiModule);
      return this;
    }

    public Builder navigationCoordinatorModule(NavigationCoordinatorModule navigationCoordinatorModule) {
      this.navigationCoordinatorModule = Preconditions.checkNotNull(navigationCoordinatorModule);
      return this;
    }

    /**
     * Checks the one required module, fills in every missing optional module, then calls the
     * component constructor. The defaults are written back into the builder's own fields, so
     * calling build() twice on one Builder passes the same module objects to both components. Each
     * component still gets its own factories and DoubleCheck caches.
     */
    public EngageComponent build() {
      // Throws IllegalStateException naming EngageModule if it was never set. This check runs
      // before any default is created, so a failed build leaves the builder's fields unchanged.
      Preconditions.checkBuilderRequirement(engageModule, EngageModule.class);
      // Example: builder().engageModule(m).uiModule(u).build() keeps m and u and creates eight new
      // modules in these steps: butler, coordinator, formatter, tasker, order tasker, customer
      // tasker, loyalty tasker and navigation coordinator.
      if (butlerModule == null) {
        this.butlerModule = new ButlerModule();
      }
      if (coordinatorModule == null) {
        this.coordinatorModule = new CoordinatorModule();
      }
      if (formatterModule == null) {
        this.formatterModule = new FormatterModule();
      }
      if (taskerModule == null) {
        this.taskerModule = new TaskerModule();
      }
      if (orderTaskerModule == null) {
        this.orderTaskerModule = new OrderTaskerModule();
      }
      if (customerTaskerModule == null) {
        this.customerTaskerModule = new CustomerTaskerModule();
      }
      if (loyaltyTaskerModule == null) {
        this.loyaltyTaskerModule = new LoyaltyTaskerModule();
      }
      // A UiModule supplied through uiModule() is kept. A fresh UiModule is created here only when
      // none was given, and all screen factories of the component then share it.
      if (uiModule == null) {
        this.uiModule = new UiModule();
      }
      if (navigationCoordinatorModule == null) {
        this.navigationCoordinatorModule = new NavigationCoordinatorModule();
      }
      // Returned as the EngageComponent interface, so callers see only what that interface
      // declares. Reaching the public provider fields requires a cast to DaggerEngageComponent.
      return new DaggerEngageComponent(engageModule, butlerModule, coordinatorModule,
          formatterModule, taskerModule, orderTaskerModule, customerTaskerModule,
          loyaltyTaskerModule, uiModule, navigationCoordinatorModule);
    }
  }
}
