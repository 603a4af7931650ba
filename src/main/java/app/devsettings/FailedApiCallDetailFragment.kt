/*
 * Shows the details of one failed API call that arrives as a JSON string argument, and lets the
 * user copy or share that raw JSON. onViewCreated parses the argument with Gson into a
 * FailedApiCall, fills in the status, method, endpoint, bodies, headers and timestamp, and wires
 * up the copy and share buttons. If parsing yields null, the views are left unfilled. inject fills
 * the base class's dependency fields from the Dagger component.
 */
package app.devsettings

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import app.failedcalls.FailedApiCall
import app.ui.binding.FailedApiCallDetailBindingBase
import com.google.gson.Gson
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.fragment.BaseViewBindingPageFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Page in the developer settings drawer section; its analytics label is empty and its title comes
 * from a string resource.
 */
class FailedApiCallDetailFragment : BaseViewBindingPageFragment<FailedApiCallDetailBindingBase>() {
    // One "key : value" line per header, showing only the first value of each.
    fun formatHeaders(headers: Map<String, List<String>>): String {
        var result = ""
        // Builds the text by repeated concatenation in the map's iteration order; for example,
        // {Accept=[json, xml]} gives "Accept : json\n". A key whose list is empty makes get(0)
        // throw IndexOutOfBoundsException, and an empty map yields an empty string.
        headers.keys.forEach { key -> result = "$result$key : ${headers[key]?.get(0)}\n" }
        return result
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragBinding?.apply {
            // The JSON string is kept alongside the parsed object because the copy and share
            // actions send this exact text rather than re-serialising failedCall.
            val failedCallJson: String? = arguments?.getString("failed_api_call")
            // Gson returns null for a null string, so a missing argument leaves the screen
            // unfilled instead of failing here; malformed JSON still throws JsonSyntaxException.
            val failedCall: FailedApiCall? = Gson().fromJson(
                    failedCallJson,
                    FailedApiCall::class.java)
            if (failedCall != null) {
                fragDevFailedApiCallDetailStatusTv.text = failedCall.statusCode.toString()
                fragDevFailedApiCallDetailMethodTv.text = failedCall.method
                fragDevFailedApiCallDetailEndpointTv.text = failedCall.endpoint
                // An empty body hides both its label and its text view, so the section disappears
                // rather than showing a blank value; the response body below follows the same
                // rule.
                if (failedCall.requestBody.isNotEmpty()) {
                    fragDevFailedApiCallDetailRequestBodyTv.text = failedCall.requestBody
                } else {
                    fragDevFailedApiCallDetailRequestBodyLabelTv.visibility = View.GONE
                    fragDevFailedApiCallDetailRequestBodyTv.visibility = View.GONE
                }
                if (failedCall.responseBody.isNotEmpty()) {
                    fragDevFailedApiCallDetailResponseBodyTv.text = failedCall.responseBody
                } else {
                    fragDevFailedApiCallDetailResponseBodyLabelTv.visibility = View.GONE
                    fragDevFailedApiCallDetailResponseBodyTv.visibility = View.GONE
                }
                fragDevFailedApiCallDetailRequestHeadersTv.text = formatHeaders(failedCall.requestHeaders)
                fragDevFailedApiCallDetailResponseHeadersTv.text = formatHeaders(failedCall.responseHeaders)
                // The timestamp is read as epoch milliseconds, and the pattern prints a 12-hour
                // time with the AM/PM marker, then the abbreviated month, day and year in the
                // device locale, ending with a space.
                fragDevFailedApiCallDetailTimestampTv.text =
                        SimpleDateFormat(
                                "hh:mm:ss aaa MMM d, yyyy ", Locale.getDefault()
                        ).format(Date(failedCall.timestamp))
                fragDevFailedApiCallDetailDurationTv.text = "${(failedCall.durationMs - failedCall.timestamp) / 1000.0F} sec"
                fragDevFailedApiCallDetailClipBtn.apply {
                    setTextRight("copy")
                    setRightOnClickListener {
                        // baseActivity!! throws if the fragment is no longer attached when the
                        // button is tapped.
                        val clipboard = baseActivity!!
                                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("failedCall", failedCallJson)
                        clipboard.setPrimaryClip(clip)
                        // After the copy, a resource message confirms it as a notification with
                        // the FRENCH_TOAST display type.
                        val builder = Notification.buildFromMessage(
                                getString(R.string.dev_failed_api_call_detail_clip_notification_text))
                        builder.displayType = Notification.DisplayType.FRENCH_TOAST
                        showNotification(
                                builder.build(),
                                false, null,
                                false)
                    }
                }
                fragDevFailedApiCallDetailShareBtn.apply {
                    setTextRight("share")
                    setRightOnClickListener {
                        // The message/rfc822 MIME type steers the chooser towards email apps; the
                        // recipient list holds one empty address, the subject is the endpoint and
                        // the body is the raw JSON.
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "message/rfc822"
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
                        intent.putExtra(Intent.EXTRA_SUBJECT, failedCall.endpoint)
                        intent.putExtra(Intent.EXTRA_TEXT, failedCallJson)
                        // Wrapping the intent in a chooser titled with the instruction string lets
                        // the user pick the target app on each share.
                        startActivity(Intent.createChooser(
                                intent,
                                getString(R.string.dev_failed_api_call_detail_instruction)))
                    }
                }
            }
        }
    }

    override fun inflate(inflater: LayoutInflater) {
        // Inflated with a null parent, not attached, and with no binding component; the cast fixes
        // the generic result to this page's binding type.
        fragBinding = DataBindingUtil
                .inflate<FailedApiCallDetailBindingBase>(inflater,
                        R.layout.frag_dev_failed_api_call_detail, null, false, null) as FailedApiCallDetailBindingBase
    }

    override fun getDrawerModule(): BasePageFragment.DrawerSection {
        return BasePageFragment.DrawerSection.DEVSETTINGS
    }

    override fun getAnalyticsLabel(): String {
        return ""
    }

    override fun getFragmentLabel(): String {
        return getString(R.string.dev_failed_api_call_detail_page_title)
    }

    /**
     * Each dependency field inherited from the base fragment is assigned from the Dagger
     * component, most through provider getters and app, context and navigationMapper through
     * module helpers. The cast throws ClassCastException if the injector is another component
     * type.
     */
    override fun inject() {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        app = provideApp(injector.engageModule)
        analyticsHelper = injector.provideAnalyticsHelperProvider.get()
        bus = injector.provideBusProvider.get()
        colorsManager = injector.provideColorsManagerProvider.get()
        configuration = injector.provideCoreConfigurationProvider.get()
        engageLogger = injector.provideEngageLoggerProvider.get()
        navigationMapper = provideNavigationMapper(injector.engageModule)
        stringsManager = injector.provideStringsManagerProvider.get()
        appSessionButler = injector.provideAppSessionButlerProvider.get()
        barcodeTasker = injector.provideLoyaltyBarcodeTaskerProvider.get()
        cartButler = injector.provideCartButlerProvider.get()
        context = provideContext(injector.engageModule)
        customerButler = injector.provideCustomerButlerProvider.get()
        fontButler = injector.provideFontButlerProvider.get()
        imageLoader = injector.provideImageLoaderProvider.get()
        loyaltyButler = injector.provideLoyaltyButlerProvider.get()
        loyaltyPlanFormatter = injector.provideLoyaltyPlanFormatterProvider.get()
        messagesButler = injector.provideMessagesButlerProvider.get()
        settingsButler = injector.provideSettingsButlerProvider.get()
    }
}
