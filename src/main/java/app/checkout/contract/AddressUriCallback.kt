/*
 * Callbacks for when an address URI is opened or closed, each taking the activity, a nullable URI
 * and an optional deep-link callback.
 */
package app.checkout.contract

import android.net.Uri
import app.checkin.payment.DeepLinkHandler
import androidx.appcompat.app.AppCompatActivity

interface AddressUriCallback {

    fun onUriOpened(context: AppCompatActivity, uri: Uri?, callback: DeepLinkHandler.DeepLinkCallback?)

    fun onUriClosed(context: AppCompatActivity, uri: Uri?, callback: DeepLinkHandler.DeepLinkCallback?)
}
