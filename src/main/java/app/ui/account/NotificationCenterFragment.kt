/*
 * Shows three notification switches (order status push, promotions push and promotions in-app) and
 * saves them when the view is destroyed. Switch states come from the stored customer and
 * messages-tasker preferences, combined with whether the matching Android notification channel is
 * enabled. onPause and onResume toggle the paused flag so that a return to the page re-reads only
 * the channel state. Turning on a push switch whose channel is blocked opens a shared dialog that
 * either sends the user to the system notification settings or, on cancel, re-derives the
 * switches.
 */
package app.ui.account

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import app.di.isChannelEnabled
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import app.navigation.NavEvent
import app.ui.binding.NotificationCenterBinding
import ui.countertext.CounterItem
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker
import com.norsarel.ao.core.control.tasker.messages.IMessagesTasker
import com.norsarel.ao.core.model.customer.Customer
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.fragment.BaseViewBindingPageFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R
import javax.inject.Inject

class NotificationCenterFragment : BaseViewBindingPageFragment<NotificationCenterBinding>() {

    companion object {
        /**
         * Exposed to Java callers as a static field rather than through a getter.
         */
        @JvmField
        val DEFAULT_VALUE = 0
        /**
         * Below Android O there are no notification channels, so nothing counts as blocked and
         * false is returned; from O on it is the negation of isChannelEnabled for the given
         * channel name.
         */
        fun isChannelBlocked(fragment: NotificationCenterFragment, msg: String): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                !isChannelEnabled(fragment.context, msg)
            } else false
        }
    }

    @Inject
    lateinit var setCustomerInfoTasker: ISetCustomerInfoTasker

    @Inject
    lateinit var messagesTasker: IMessagesTasker

    /**
     * Assigned in onViewCreated, so refreshSwitches' non-paused branch and onDestroyView must not
     * run before it.
     */
    lateinit var customer: Customer
    /**
     * Whether the blocked channel popup has already been shown for the latest switch change.
     */
    var channelsChecked = false
    var pushSettingsLoaded = false
    /**
     * This keeps track of if the fragment has been moved from or not
     */
    var paused = false

    override fun getDrawerModule(): BasePageFragment.DrawerSection = BasePageFragment.DrawerSection.ACCOUNT

    override fun getAnalyticsLabel(): String = getTextValue(R.string.analytics_page_account_notification_center)

    override fun getFragmentLabel(): String = stringsManager.get(R.string.Account_Notification_Center_Title_Text)

    /**
     * Recomputes the switch states from the current state and does nothing once fragBinding is
     * null. Because a push switch is only ever set to true here when its channel is enabled, these
     * programmatic changes never make the checked-change listeners open the blocked-channel
     * dialog.
     */
    fun refreshSwitches() {
        val frag = fragBinding
        if (frag != null) {
            // When returning from another screen, such as the system settings opened by the
            // dialog, the two push switches mirror only the channel state and the in-app switch is
            // left as the user set it. The stored preferences would otherwise override choices not
            // yet saved.
            if (paused) {
                frag.fragNotificationCenterOrderStatusPushNotificationsSc.isChecked = isChannelEnabled(context, "Order Status Channel")
                frag.fragNotificationCenterPromotionsPushNotificationsSc.isChecked = isChannelEnabled(context, "Promotions - Push Notifications")
            } else {
                // On the first resume, and from the dialog's cancel action, a push switch is on
                // only if both the stored preference and its channel allow it. For example,
                // cancelling the dialog for a blocked channel turns that switch back off.
                frag.fragNotificationCenterOrderStatusPushNotificationsSc.isChecked = customer.isOrderStatusPushNotificationEnabled &&
                        isChannelEnabled(context, "Order Status Channel")
                frag.fragNotificationCenterPromotionsPushNotificationsSc.isChecked = messagesTasker.isUserNotificationEnabled() &&
                        isChannelEnabled(context, "Promotions - Push Notifications")
                frag.fragNotificationCenterPromotionsInAppMsgSc.isChecked = messagesTasker.isInAppNotificationEnabled()
            }
        }
    }

    override fun useNavigationMenu(): Boolean = false

    override fun inflate(inflater: LayoutInflater) {
        fragBinding = NotificationCenterBinding.inflate(inflater)
    }

    override fun inject() {
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        app = provideApp(component.engageModule)
        analyticsHelper = component.provideAnalyticsHelperProvider.get()
        bus = component.provideBusProvider.get()
        colorsManager = component.provideColorsManagerProvider.get()
        configuration = component.provideCoreConfigurationProvider.get()
        engageLogger = component.provideEngageLoggerProvider.get()
        navigationMapper = provideNavigationMapper(component.engageModule)
        stringsManager = component.provideStringsManagerProvider.get()
        appSessionButler = component.provideAppSessionButlerProvider.get()
        barcodeTasker = component.provideLoyaltyBarcodeTaskerProvider.get()
        cartButler = component.provideCartButlerProvider.get()
        context = provideContext(component.engageModule)
        customerButler = component.provideCustomerButlerProvider.get()
        fontButler = component.provideFontButlerProvider.get()
        imageLoader = component.provideImageLoaderProvider.get()
        loyaltyButler = component.provideLoyaltyButlerProvider.get()
        loyaltyPlanFormatter = component.provideLoyaltyPlanFormatterProvider.get()
        messagesButler = component.provideMessagesButlerProvider.get()
        settingsButler = component.provideSettingsButlerProvider.get()
        setCustomerInfoTasker = component.provideSetCustomerInfoTaskerProvider.get()
        messagesTasker = component.provideMessagesTaskerProvider.get()
    }

    /**
     * Saves the switches while the binding still exists; this has to happen before fragBinding is
     * cleared below.
     */
    override fun onDestroyView() {
        //Now go ahead and record off those values
        val frag = fragBinding
        if (frag != null) {
            // Both messages preferences are written on every view destruction, whether or not they
            // changed.
            messagesTasker.setUserNotification(fragBinding!!.fragNotificationCenterPromotionsPushNotificationsSc.isChecked)
            messagesTasker.setInAppNotification(fragBinding!!.fragNotificationCenterPromotionsInAppMsgSc.isChecked)

            val updated = fragBinding!!.fragNotificationCenterOrderStatusPushNotificationsSc.isChecked
            // The customer is sent to setCustomerInfo only when the order-status choice differs
            // from the stored value, and no callback is passed, so a failure is not reported here.
            if (customer.isOrderStatusPushNotificationEnabled != updated) {
                customer.isOrderStatusPushNotificationEnabled = updated
                setCustomerInfoTasker.setCustomerInfo(customer, null)
            }
        }

        super.onDestroyView()
        fragBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Tells the next refreshSwitches call, made from onResume, to read only the channel state.
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // The refresh runs before paused is cleared, so the paused branch applies to returns and
        // the preference branch applies to the first resume.
        refreshSwitches()
        paused = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Setup the page
        fragBinding?.let { frag ->

            frag.fragNotificationCenterOrderStatusPushNotificationsSc.let { orderStatusSwitch ->
                orderStatusSwitch.text = stringsManager.get(R.string.Account_Notification_Center_Order_Status_Push_Notification_Switch_Text)
                orderStatusSwitch.contentDescription = stringsManager.get(R.string.Account_Notification_Center_Order_Status_Divider_Title_Text)
                colorsManager.tintSwitch(orderStatusSwitch, R.color.secondary, R.color.mediumGray);
            }

            frag.fragNotificationCenterPromotionsPushNotificationsSc.let { promotionsPushButton ->
                promotionsPushButton.text = stringsManager.get(R.string.Account_Notification_Center_Promotions_Push_Notification_Switch_Text)
                promotionsPushButton.contentDescription = stringsManager.get(R.string.Account_Notification_Center_Promotions_Divider_Title_Text)
                colorsManager.tintSwitch(promotionsPushButton, R.color.secondary, R.color.mediumGray);
            }

            frag.fragNotificationCenterPromotionsInAppMsgSc.let { inAppSwitch ->
                inAppSwitch.text = stringsManager.get(R.string.Account_Notification_Center_Promotions_In_App_Msg_Switch_Text)
                inAppSwitch.contentDescription = stringsManager.get(R.string.Account_Notification_Center_Promotions_Divider_Title_Text)
                colorsManager.tintSwitch(inAppSwitch, R.color.secondary, R.color.mediumGray);
            }

            // The order-status group is hidden when the app does not use ordering.
            if (!settingsButler.usesOrdering()) {
                frag.fragNotificationCenterOrderStatusG.visibility = View.GONE
            }

            // Without Urban Airship the whole promotions group is hidden; with it, the
            // data-sharing opt-in link is shown only when CCPA is enabled.
            if (!settingsButler.isUrbanAirshipEnabled()) {
                frag.fragNotificationCenterPromotionsG.visibility = View.GONE
            } else if (settingsButler.isCCPAEnabled()) {
                val optInText = stringsManager.get(R.string.Account_Notification_Center_Data_Sharing_Opt_In_Text)
                val paramIndicator = stringsManager.get(R.string.replacement_indicator)
                val clickText = stringsManager.get(R.string.Account_Notification_Center_Data_Sharing_Opt_In_Button_Label)
                val discTextItem = CounterItem(
                        clickText,
                        paramIndicator,
                        NavEvent.DATA_SHARING_PRESSED
                )
                setClickableTextView(
                        frag.fragNotificationCenterDataSharingOptInTv,
                        optInText,
                        listOf(discTextItem),
                        colorsManager.getThemeColor(R.color.linkText),
                        false)
                frag.fragNotificationCenterDataSharingOptInTv.visibility = View.VISIBLE
            }
        }

        customer = customerButler.customer

        // One dialog instance is built here and shared by both push switches.
        val builder = Notification.buildFromMessage(stringsManager.get(R.string.Account_Notification_Center_Push_Settings_Alert_Body))
        builder.cancelStringResource = R.string.Global_No
        builder.confirmStringResource = R.string.Notification_Center_Dialog_Confirm
        // Cancelling re-derives the switches, which turns off the push switch whose channel is
        // still blocked.
        builder.actionOnCancel = Notification.OnActionListener {
            refreshSwitches()
        }
        builder.displayType = Notification.DisplayType.OPTION_POP_UP
        builder.actionOnConfirm = Notification.OnActionListener {
            // Lets the user re-enable the blocked channel in the system settings
            startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName))
        }
        val notice = builder.build()

        fragBinding?.let { frag ->
            frag.fragNotificationCenterOrderStatusPushNotificationsSc.setOnCheckedChangeListener { _, isChecked ->
                channelsChecked = false
                if (isChecked && isChannelBlocked(this, "Order Status Channel")) {
                    channelsChecked = true
                    showNotification(notice, false, null, false)
                }
            }
            frag.fragNotificationCenterOrderStatusPushNotificationsSc.setOnClickListener {
                // Shows the dialog only if the checked-change handler did not already show it for
                // this change and the switch is on with its channel blocked.
                if (!channelsChecked && frag.fragNotificationCenterOrderStatusPushNotificationsSc.isChecked &&
                        isChannelBlocked(this, "Order Status Channel")) {
                    showNotification(notice, false, null, false)
                }
            }

            frag.fragNotificationCenterPromotionsPushNotificationsSc.setOnCheckedChangeListener { _, isChecked ->
                channelsChecked = false
                if (isChecked && isChannelBlocked(this, "Promotions - Push Notifications")) {
                    channelsChecked = true
                    showNotification(notice, false, null, false)
                }
            }
            frag.fragNotificationCenterPromotionsPushNotificationsSc.setOnClickListener {
                // Promotions counterpart of the order-status click check, using the same shared
                // channelsChecked flag.
                if (!channelsChecked && frag.fragNotificationCenterPromotionsPushNotificationsSc.isChecked &&
                        isChannelBlocked(this, "Promotions - Push Notifications")) {
                    showNotification(notice, false, null, false)
                }
            }
        }
    }
}
