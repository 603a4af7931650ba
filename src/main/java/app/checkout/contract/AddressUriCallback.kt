package app.checkout.contract

import android.net.Uri
import app.checkin.payment.DeepLinkHandler
import p.b.c.g

/**
 * Called when an address link opens and when it closes; uri and callback may be null.
 */
interface AddressUriCallback {

    fun onUriOpened(context: g, uri: Uri?, callback: DeepLinkHandler.DeepLinkCallback?)

    fun onUriClosed(context: g, uri: Uri?, callback: DeepLinkHandler.DeepLinkCallback?)
}
