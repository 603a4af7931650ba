/*
 * Shows a camera scanner for a table-service QR code, turns the decoded text into a check code and
 * asks the table service flow to apply loyalty and fetch that check. The camera runs only between
 * onResume and onPause, with this fragment as the result handler. After a non-QR scan, or once the
 * error notice is dismissed, ScannerRestartTask resumes the preview after half a second. The
 * success and loyalty-failure paths both navigate to the loyalty-applied target.
 */
package app.tableservice.check.ui

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.checkin.payment.TableServiceCheckFlow
import app.di.provideApp
import app.di.provideNavigationMapper
import app.navigation.NavEvent
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.ui.base.fragment.BaseFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R
import javax.inject.Inject
import me.dm7.barcodescanner.zxing.ZXingScannerView

/** Scans a table service QR code and looks up the check it identifies. */
class QrScannerFragment : BaseFragment(), ZXingScannerView.ResultHandler {
    lateinit var svQRCode: ZXingScannerView
    @Inject lateinit var tableServiceCoordinator: TableServiceCheckFlow

    /**
     * Every dependency, tableServiceCoordinator included, is read from the component here by hand.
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
        tableServiceCoordinator = injector.provideTableServiceCoordinatorProvider.get()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.frag_table_service_qr_code_scanner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // svQRCode is lateinit, so it has to be bound here before onResume starts the camera.
        svQRCode = view.findViewById(R.id.frag_table_service_qr_code_scanner_sv)
    }

    override fun onPause() {
        super.onPause()
        svQRCode.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        // The handler is set on every resume, before the camera starts, so decoded results reach
        // handleResult.
        svQRCode.setResultHandler(this)
        svQRCode.startCamera()
    }

    override fun handleResult(rawResult: Result) {
        if (rawResult.barcodeFormat == BarcodeFormat.QR_CODE) {
            val qrText = rawResult.text ?: ""
            // The check code is the "q" query parameter, or else the last six characters
            var checkNumber: String? = ""
            val length = qrText.length
            if (qrText.matches(".*?q.*".toRegex())) {
                val uri = Uri.parse(qrText)
                val q = uri.getQueryParameter("q") ?: ""
                checkNumber = q
            } else if (length >= 6) {
                // With no q at all, the last six characters are the code, so "TABLE0042ABC" gives
                // "042ABC".
                checkNumber = qrText.substring(length - 6, length)
            } else {
                // Text shorter than six characters yields no code and leads to the error and
                // restart.
                checkNumber = null
            }


            if (checkNumber != null) {
                // The first callback navigates straight on. The second shows a loyalty error when
                // asked to, but navigates either way. The third shows the check error and restarts
                // scanning.
                val callbacks = TableServiceCheckFlow.CheckCallbacks(
                        {
                            navigateToTargetFromInitiator(NavEvent.TABLE_SERVICE_LOYALTY_APPLIED,
                                    null, false)
                        },
                        { loyaltyFailed: Boolean ->
                            if (loyaltyFailed) {
                                val notification
                                        = Notification.buildFromMessage(
                                        stringsManager.get(R.string.Error_AssignLoyaltyToCheck_Message))
                                showNotification(notification.build(), false, null, false)
                            }
                            navigateToTargetFromInitiator(NavEvent.TABLE_SERVICE_LOYALTY_APPLIED,
                                    null, false)
                        },
                        {
                            showErrorAndRestart()
                        })
                tableServiceCoordinator.applyLoyaltyAndCheck(checkNumber, true, callbacks)
            } else {
                showErrorAndRestart()
            }
        } else {
            // Non-QR formats get no message; scanning simply resumes after 500 ms.
            Handler().postDelayed(ScannerRestartTask(this), 500)
        }
    }

    /**
     * The restart is scheduled only when the notice is dismissed, so the preview stays paused
     * while the error is on screen.
     */
    fun showErrorAndRestart() {
        val notification
                = Notification.buildFromMessage(stringsManager.get(R.string.Error_GetCheckFromCode_Message))
        notification.actionOnDismiss = Notification.OnActionListener {
            Handler().postDelayed(ScannerRestartTask(this), 500)
        }
        showNotification(notification.build(), false, null, false)
    }
}
