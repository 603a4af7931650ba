/*
 * Shows one message-center message in an embedded MessageFragment taken from the layout, with a
 * tinted progress bar beside it. inject pulls dependencies by hand from the Dagger component, the
 * fragment arguments are forwarded to the embedded fragment, and onResume reveals the message view
 * and hides the progress bar. The page title comes from the message itself when the inbox has it.
 */
package app.ui.messagedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.unionjoints.engage.R
import com.urbanairship.UAirship
import com.urbanairship.messagecenter.MessageFragment

class MessageDetailFragment : BasePageFragment() {

    /**
     * Both fields are set in onViewCreated, which the fragment lifecycle runs before onResume
     * reads them.
     */
    lateinit var messageFragment: MessageFragment
    lateinit var pbAction: ProgressBar

    override fun getAnalyticsLabel(): String = getString(R.string.analytics_page_message_detail)

    override fun getFragmentLabel(): String {
        // Falls back to the fixed nav-bar title when there are no arguments, when the inbox has no
        // message for the messageId argument, or when that message has no title.
        arguments?.let { args ->
            // Uses the message's own title when the inbox knows the message
            UAirship.shared().inbox.getMessage(args.getString("messageId"))?.title?.let { title ->
                return title
            }
        }
        return stringsManager.get(R.string.MessageDetails_NavBar_Title)
    }

    override fun getDrawerModule(): BasePageFragment.DrawerSection = BasePageFragment.DrawerSection.MESSAGE_CENTER

    override fun inject() {
        // The injector must be a DaggerEngageComponent or this cast throws. Each inherited
        // dependency is then assigned directly from the component's providers or from
        // engageModule.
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
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.frag_urban_airship_message_detail, container, false)

    override fun onResume() {
        super.onResume()
        // The embedded fragment's view may not exist yet, so a null view is skipped rather than
        // shown.
        messageFragment.getView()?.visibility = View.VISIBLE
        pbAction.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageFragment = childFragmentManager.findFragmentById(R.id.frag_urban_airship_message_detail_fm) as MessageFragment
        // Passing this fragment's arguments gives the embedded message view the same bundle,
        // including messageId.
        messageFragment.arguments = arguments
        pbAction = view.findViewById(R.id.frag_urban_airship_message_detail_pb)
        colorsManager.tintProgressBar(pbAction, R.color.progress1)
    }
}
