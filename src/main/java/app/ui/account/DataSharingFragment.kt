/*
 * Shows whether the current customer, as held by customerButler, is sharing data, and offers one
 * button to switch that state. inject() fills every dependency by hand from the app's Dagger
 * component. onViewCreated then binds the label and button, loads the background and calls
 * refreshSharingState. That method reads the customer's sharing flag and picks the label text, the
 * button text and which click listener the button gets. Each listener is handed this fragment
 * instance, and buildNotification builds an OK-only pop-up from a string resource.
 */
package app.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.formatter.ITimeFormatter
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker
import com.norsarel.ao.core.control.tasker.messages.IMessagesTasker
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock
import com.norsarel.ao.core.ui.custom.widget.image.BottomCropImageView
import com.unionjoints.engage.R
import javax.inject.Inject

class DataSharingFragment : BasePageFragment() {

    /**
     * Assigned in inject() below, together with the base-class fields, by copying each provider's
     * instance.
     */
    @Inject
    lateinit var timeFormatter: ITimeFormatter
    @Inject
    lateinit var setCustomerInfoTasker: ISetCustomerInfoTasker
    @Inject
    lateinit var messagesTasker: IMessagesTasker

    /**
     * Bound in onViewCreated. Reading either view before then throws
     * UninitializedPropertyAccessException, so refreshSharingState must not run earlier.
     */
    lateinit var tvDataSharing: CustomTextView
    lateinit var bbDataSharing: ButtonBlock

    override fun getFragmentLabel(): String {
        return stringsManager.get(R.string.DataSharing_PageTitle)
    }

    override fun getDrawerModule(): BasePageFragment.DrawerSection {
        return BasePageFragment.DrawerSection.ACCOUNT
    }

    override fun useNavigationMenu(): Boolean {
        return false
    }

    override fun getAnalyticsLabel(): String {
        return getString(R.string.analytics_page_data_sharing)
    }

    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).run {
            app = provideApp(engageModule)
            analyticsHelper = provideAnalyticsHelperProvider.get()
            bus = provideBusProvider.get()
            colorsManager = provideColorsManagerProvider.get()
            configuration = provideCoreConfigurationProvider.get()
            engageLogger = provideEngageLoggerProvider.get()
            navigationMapper = provideNavigationMapper(engageModule)
            stringsManager = provideStringsManagerProvider.get()
            appSessionButler = provideAppSessionButlerProvider.get()
            barcodeTasker = provideLoyaltyBarcodeTaskerProvider.get()
            cartButler = provideCartButlerProvider.get()
            context = provideContext(engageModule)
            customerButler = provideCustomerButlerProvider.get()
            fontButler = provideFontButlerProvider.get()
            imageLoader = provideImageLoaderProvider.get()
            loyaltyButler = provideLoyaltyButlerProvider.get()
            loyaltyPlanFormatter = provideLoyaltyPlanFormatterProvider.get()
            messagesButler = provideMessagesButlerProvider.get()
            settingsButler = provideSettingsButlerProvider.get()
            timeFormatter = provideTimeFormatterProvider.get()
            setCustomerInfoTasker = provideSetCustomerInfoTaskerProvider.get()
            messagesTasker = provideMessagesTaskerProvider.get()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.frag_data_sharing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The background view is only passed to loadBackground and is not kept as a field.
        val backgroundIv = view.findViewById<BottomCropImageView>(R.id.frag_data_sharing_background_iv)
        tvDataSharing = view.findViewById(R.id.frag_data_sharing_tv)
        bbDataSharing = view.findViewById(R.id.frag_data_sharing_bb)
        loadBackground(backgroundIv)
        // Runs last, so both lateinit views are already bound when the sharing flag is read.
        refreshSharingState()
    }

    // Pop-up notification with an OK button for the given message string
    fun buildNotification(stringRes: Int): Notification =
            Notification.buildFromMessage(stringsManager[stringRes]).apply {
                confirmStringResource = R.string.AlertView_Ok
                displayType = Notification.DisplayType.POP_UP
            }.build()


    /**
     * Reads isSharingData on every call, so calling it again after the flag changes rewrites both
     * texts. setOnClickListener replaces the previous listener rather than adding a second one.
     * Example: with the flag true, the label shows the is-sharing text, the button shows the
     * stop-sharing text and a tap goes to DataSharingOptOutClickListener. With it false, the
     * not-sharing and start-sharing texts appear and a tap goes to DataSharingClickListener.
     */
    fun refreshSharingState() {
        if (customerButler.customer.isSharingData) {
            tvDataSharing.text = stringsManager[R.string.DataSharing_IsSharingLabel]
            bbDataSharing.setTextRight(stringsManager[R.string.DataSharing_StopSharingButtonLabel])
            bbDataSharing.setOnClickListener(DataSharingOptOutClickListener(this))
        } else {
            tvDataSharing.text = stringsManager[R.string.DataSharing_IsNotSharingLabel]
            bbDataSharing.setTextRight(stringsManager[R.string.DataSharing_StartSharingButtonLabel])
            bbDataSharing.setOnClickListener(DataSharingClickListener(this))
        }
    }



}
