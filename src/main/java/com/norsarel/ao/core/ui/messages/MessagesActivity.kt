/*
 * Hosts the message center and message detail screens and handles rich push messages that open the
 * app. onCreate first fills the injected fields from the Dagger component. For a rich push view
 * intent, it then keeps the message id as pendingMessageId and, if the app session isn't launched
 * yet, hands the id to the messages butler and starts LaunchActivity. navigateToFragment later
 * picks the fragment named by the bundle's fragment_target, points it at the pending message when
 * the bundle carries no messageId, and routes it into the default container.
 */
package com.norsarel.ao.core.ui.messages

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.di.provideGetAvailableFilesTasker
import app.navigation.ActivityRouter
import app.navigation.NavItem
import app.ui.messagedetail.MessageDetailFragment
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IMessagesButler
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.norsarel.ao.core.ui.launch.LaunchActivity
import com.unionjoints.engage.R
import com.urbanairship.UAirship
import javax.inject.Inject
import javax.inject.Provider

class MessagesActivity : BaseActivity() {

    @field:Inject
    lateinit var messagesButler: IMessagesButler

    @field:Inject
    lateinit var messageCenterFragmentProvider: Provider<Any?>

    @field:Inject
    lateinit var messageDetailFragmentProvider: Provider<MessageDetailFragment>

    private var pendingMessageId: String? = null

    override fun getContentViewId(): Int {
        return R.layout.act_default
    }

    /**
     * Fills both the base class's and this class's dependencies by hand from the Dagger component.
     * The two fragment providers are stored as providers, so get() is called only when navigating.
     */
    override fun inject() {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = injector.provideAnalyticsHelperProvider.get()
        appReviewTasker = injector.provideAppReviewTaskerProvider.get()
        appSessionButler = injector.provideAppSessionButlerProvider.get()
        beaconHelper = injector.provideBeaconHelperProvider.get()
        bus = injector.provideBusProvider.get()
        cartButler = injector.provideCartButlerProvider.get()
        colorsManager = injector.provideColorsManagerProvider.get()
        contentButler = injector.provideContentButlerProvider.get()
        customerButler = injector.provideCustomerButlerProvider.get()
        errorNotificationManagerProvider = injector.provideErrorNotificationManagerProvider
        getAvailableFilesTasker =
            provideGetAvailableFilesTasker(injector.taskerModule)
        getCustomerInfoTasker = injector.provideGetCustomerInfoTaskerProvider.get()
        loadSettingsTasker = injector.provideLoadSettingsTaskerProvider.get()
        loadStringsTasker = injector.provideLoadStringsTaskerProvider.get()
        logoutTasker = injector.provideLogoutTaskerProvider.get()
        navigationDrawerFragmentProvider = injector.provideNavigationDrawerFragmentProvider
        primingButler = injector.providePrimingButlerProvider.get()
        sessionControlButler = injector.provideSessionControlsButlerProvider.get()
        settingsButler = injector.provideSettingsButlerProvider.get()
        stringsManager = injector.provideStringsManagerProvider.get()
        messagesButler = injector.provideMessagesButlerProvider.get()
        messageCenterFragmentProvider = injector.provideMessagesViewFragmentProvider
        messageDetailFragmentProvider = injector.provideMessageDetailFragmentProvider
    }

    override fun getDefaultFirstFragment(): ActivityRouter {
        return ActivityRouter(
            21, "MessageCenterFragment"
        )
    }

    /**
     * Does nothing until the app session reports launched. The bundle must be non-null by the time
     * fragment_target is read, since it is force-unwrapped there.
     */
    override fun navigateToFragment(bundle: Bundle?) {
        if (!appSessionButler.isAppLaunched) {
            // do nothing
            return
        }

        val settingsButler = settingsButler
        if (settingsButler.isUrbanAirshipEnabled && UAirship.isFlying()) {
            val messageId = bundle?.getString("messageId")
            // Only a bundle lacking its own messageId receives the pending one, and then its
            // target is switched to the detail screen. A messageId already in the bundle is left
            // as it is.
            if (messageId == null && pendingMessageId != null) {
                bundle?.putString("messageId", pendingMessageId)
                bundle?.putString(
                    "fragment_target", "MessageDetailFragment"
                )
            }
        }

        val fragmentTarget = bundle!!.getString("fragment_target", null)

        var builder: NavItem.Builder? = null
        if (fragmentTarget != null) {
            // Any target other than the two known names leaves builder null, so no navigation
            // happens. The message center provider yields Any? and is cast to Fragment.
            when (fragmentTarget) {
                "MessageCenterFragment" -> {
                    val fragmentMessageCenter =
                        messageCenterFragmentProvider.get() as Fragment
                    builder = NavItem.Builder(
                        R.id.act_default_container, "MessageCenterFragment", fragmentMessageCenter
                    )
                }

                "MessageDetailFragment" -> {
                    val fragmentMessageDetails =
                        messageDetailFragmentProvider.get() as Fragment
                    builder = NavItem.Builder(
                        R.id.act_default_container, "MessageDetailFragment", fragmentMessageDetails
                    )
                }
            }
        }

        if (builder != null) {
            // The whole bundle, including messageId when set, becomes the fragment's arguments.
            builder.arguments = bundle
            navigationManager.navigateToFragmentInternal(builder.build())
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are already set when the
        // base activity's creation code runs.
        inject()
        val settingsButler = settingsButler
        if (settingsButler.isUrbanAirshipEnabled) {
            if (UAirship.isFlying()) {
                val intent = intent
                if (intent != null) {
                    val data = intent.data
                    // The message id is the scheme-specific part of the intent data, the part
                    // after the scheme's colon.
                    if (data != null && "com.urbanairship.VIEW_RICH_PUSH_MESSAGE" == intent.action) {
                        val messageId = data.schemeSpecificPart
                        if (messageId != null) {
                            pendingMessageId = messageId
                            // When the app session isn't launched, the id is also handed to the
                            // messages butler and LaunchActivity is started in a new task. This
                            // activity still goes on to super.onCreate.
                            if (!appSessionButler.isAppLaunched) {
                                messagesButler.messageId = messageId
                                val i = Intent(this, LaunchActivity::class.java)
                                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(i)
                            }
                        }
                    }
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun getFragmentContainer(): Int {
        return R.id.act_default_container
    }
}
