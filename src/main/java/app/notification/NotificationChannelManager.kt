/*
 * Registers Android notification channel groups and channels, choosing them by settings flags and
 * naming them with localized strings. The dependencies are taken straight from the Dagger
 * component in init. createChannels is the entry point: it assigns notificationManager, returns
 * early below Android 8, creates the ordering and promotion groups and channels, and deletes three
 * channels by fixed id.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import app.di.provideContext

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.unionjoints.engage.R

import javax.inject.Inject

class NotificationChannelManager : ChannelSetup {

    @Inject
    lateinit var settingsButler: ISettingsButler

    @Inject
    lateinit var stringsManager: IStringsManager

    @Inject
    lateinit var context: Context

    /**
     * Assigned only inside createChannels, so calling createChannel first throws an
     * uninitialized-property exception.
     */
    lateinit var notificationManager: NotificationManager

    /**
     * Assigning from the component here makes the fields ready at construction, even though they
     * are also marked for injection.
     */
    init {
        val engageComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent
        context = provideContext(engageComponent.engageModule)
        settingsButler = engageComponent.provideSettingsButlerProvider.get()
        stringsManager = engageComponent.provideStringsManagerProvider.get()
    }

    override fun createChannels() {
        // Set before the version check, so the field is assigned even on devices where no channels
        // are made.
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //Devices < Android 8 need not perform anything
            return
        }

        if (settingsButler.usesOrdering()) {
            val orderGroupName = stringsManager[R.string.Notification_Channel_Group_Order_Name]
            // The group id and its display name are both the localized string, so the group id
            // differs between locales.
            val orderChannelGroup = NotificationChannelGroup(orderGroupName, orderGroupName)
            notificationManager.createNotificationChannelGroup(orderChannelGroup)

            val orderStatusChannelName = stringsManager[R.string.Account_Notification_Center_Order_Status_Divider_Title_Text]
            // The channel id is a fixed constant while its name is localized. Creating a channel
            // that already exists with this id updates its name but leaves its importance
            // unchanged.
            createChannel("Order Status Channel", orderStatusChannelName, NotificationManager.IMPORTANCE_DEFAULT, orderGroupName)

            // Nested inside the ordering check, so the feedback channel exists only when ordering
            // and customer voice are both enabled.
            if (settingsButler.usesCustomerVoice()) {
                val orderFeedbackChannelName = stringsManager[R.string.NotificationChannel_OrderFeedback]
                createChannel("Order Feedback Channel", orderFeedbackChannelName, NotificationManager.IMPORTANCE_LOW, orderGroupName)
            }
        }

        // Independent of the ordering block, so the promotions group can exist without any order
        // channels.
        if (settingsButler.isUrbanAirshipEnabled) {
            val promotionGroupName = stringsManager[R.string.Account_Notification_Center_Promotions_Divider_Title_Text]
            val pushChannelName = stringsManager[R.string.Notification_Channel_Group_Third_Party_Push_Notification_Title]

            val promotionChannelGroup = NotificationChannelGroup(promotionGroupName, promotionGroupName)
            notificationManager.createNotificationChannelGroup(promotionChannelGroup)

            createChannel("Promotions - Push Notifications", pushChannelName, NotificationManager.IMPORTANCE_DEFAULT, promotionGroupName)
        }

        // Runs on every call on Android 8 and later, whatever the flags are.
        notificationManager.deleteNotificationChannel("Order Expiration Channel")
        notificationManager.deleteNotificationChannel("Order Submission Channel")
        notificationManager.deleteNotificationChannel("PUSH_LISTENER_SERVICE")
    }

    /**
     * The group is assigned by name, which works because createChannels creates each group with an
     * id equal to its name.
     */
    fun createChannel(channelId: String, channelName: String, importance: Int, channelGroupName: String) {
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.group = channelGroupName
        notificationManager.createNotificationChannel(channel)
    }
}
